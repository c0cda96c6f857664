/*
 * Declares a presenter with nothing beyond start and a view that exposes a title, a subtitle and
 * left and right icons.
 */
package com.selsanix.buy.contract;

import android.widget.TextView;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;
import com.selsanix.icon.IconView;

public class IconTitleContract {

    public interface IconTitlePresenter extends Presenter<IconTitleView> {
    }

    public interface IconTitleView extends MvpView<IconTitlePresenter> {
        TextView getTitleView();

        IconView getLeftIcon();

        IconView getRightIcon();

        TextView getSubtitleView();
    }
}
