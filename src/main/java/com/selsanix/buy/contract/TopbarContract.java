package com.selsanix.buy.contract;

import android.app.Activity;
import android.widget.TextView;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;

public class TopbarContract {

    public interface TopbarPresenter extends Presenter<TopbarView> {
        /**
         * The cart action goes to the presenter, not the view.
         */
        void openCart();
    }

    public interface TopbarView extends MvpView<TopbarPresenter> {

        TextView getTitleView();

        Activity getActivity();
    }
}
