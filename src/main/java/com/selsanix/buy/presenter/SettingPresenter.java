/*
 * Fills the settings title bar. start makes both icons visible, sets the title to setting_title,
 * and sets the subtitle to now_verion with the app's current version name inserted. The view is
 * given this presenter in the constructor, and start must run before anything is shown.
 */
package com.selsanix.buy.presenter;

import android.view.View;
import android.widget.TextView;

import com.selsanix.buy.App;
import com.selsanix.buy.R;
import com.selsanix.buy.contract.IconTitleContract;
import com.selsanix.buy.util.ResUtil;
import com.selsanix.common.utils.AppUtils;
import com.selsanix.icon.IconView;

public class SettingPresenter implements IconTitleContract.IconTitlePresenter {

    private final IconTitleContract.IconTitleView view;

    public SettingPresenter(IconTitleContract.IconTitleView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        IconView leftIcon = view.getLeftIcon();
        IconView rightIcon = view.getRightIcon();
        TextView titleView = view.getTitleView();
        TextView subtitleView = view.getSubtitleView();

        leftIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        // The version name comes from AppUtils for the App instance and is passed as the format
        // argument of now_verion.
        String nowVer = ResUtil.getString(R.string.now_verion, AppUtils.getAppVersionName(App.getInstance()));
        subtitleView.setText(nowVer);
        titleView.setText(R.string.setting_title);
    }
}
