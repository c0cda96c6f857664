/*
 * Pairs a presenter that has login and logout actions with a view, TextView2, that exposes three
 * TextViews: first, second and third.
 */
package com.selsanix.buy.contract;

import android.widget.TextView;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;

public class TextContract {
    public interface TextPresenter extends Presenter<TextView2> {

        void onLogin();
        void onLogout();
    }

    public interface TextView2 extends MvpView<TextPresenter> {

        TextView getFirstTextView();

        TextView getSecondTextView();

        TextView getThirdTextView();
    }
}
