package com.selsanix.buy.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;
import com.selsanix.buy.widget.indicator.IndicatorPager;

public class ActivityResultContract {

    /**
     * The view forwards its activity results here. The current tab comes from the presenter, not the
     * view.
     */
    public interface ActivityResultPresenter extends Presenter<ActivityResultView> {

        /**
         * Moves to the tab with the given index.
         */
        void selectTab(int tabIndex);

        int getCurrentTab();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface ActivityResultView extends MvpView<ActivityResultPresenter> {

        FragmentManager getSupportFragmentManager();

        Activity getActivity();

        LinearLayout getSearchLayout();

        EditText getEditText();

        IndicatorPager getIndicator();
    }
}
