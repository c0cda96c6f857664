/*
 * A settings screen whose top bar icons, title and version line are filled in by SettingPresenter
 * through the IconTitleView getters. Clicks are matched by view identity: back finishes the
 * screen, the feedback icon opens FeebackActivity, and the version line runs checkVersion.
 * checkVersion compares the server's soft_code with the installed version code. It then shows
 * either a download dialog or a toast saying the app is up to date.
 */
package com.selsanix.buy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selsanix.buy.R;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.api.ApiUrls;
import com.selsanix.buy.api.ResponseCallback;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.bean.Result;
import com.selsanix.buy.bean.Version;
import com.selsanix.buy.contract.IconTitleContract;
import com.selsanix.buy.presenter.SettingPresenter;
import com.selsanix.buy.widget.dialog.DownloadDialog;
import com.selsanix.common.http.rest.Response;
import com.selsanix.common.utils.AppUtils;
import com.selsanix.icon.Icon;
import com.selsanix.icon.IconView;

/**
 * Settings: the version line checks for an update; the right icon opens the feedback screen.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, IconTitleContract.IconTitleView {

    private IconTitleContract.IconTitlePresenter presenter;
    private IconView leftIcon;
    private IconView rightIcon;
    private TextView versionView;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        leftIcon = (IconView) findViewById(R.id.ib_back);
        rightIcon = (IconView) findViewById(R.id.ib_cancel);
        // The right icon reuses the ib_cancel view and is switched to the feedback icon here,
        // before the presenter starts.
        rightIcon.setIcon(Icon.FEEDBACK);
        versionView = (TextView) findViewById(R.id.tv_version);
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        versionView.setOnClickListener(this);
        // Must call setPresenter during construction, because the next line reads the presenter
        // field.
        new SettingPresenter(this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference against the stored fields, not by id.
        if (v == leftIcon) {
            finish();
        } else if (v == rightIcon) {
            startActivity(new Intent(this, FeebackActivity.class));
        } else if (v == versionView) {
            checkVersion();
        }
    }

    /**
     * Offers the download when the server's version code is above this app's.
     */
    private void checkVersion() {
        ApiClient.getInstance().checkVersion(this, new ResponseCallback<Result>() {
            @Override
            public void onSucceed(int what, Response<Result> response) {
                Result result = response.get();
                // A missing body or any code other than success ends quietly, with no toast.
                if (result == null || !ApiUrls.successCode.equals(result.getCode())) {
                    return;
                }
                // The data object is turned back into JSON text and parsed again as a Version.
                Version version = JSON.parseObject(result.getData().toString(), Version.class);
                // The comparison is strict: with an installed code of 12, a server code of 12
                // gives the latest-version toast, while 13 offers the dialog.
                if (version.getSoft_code() > AppUtils.getAppVersionCode(SettingActivity.this)) {
                    new DownloadDialog(SettingActivity.this, getString(R.string.update_title), version, true,
                            getString(R.string.update_now)).show();
                } else {
                    Toast.makeText(SettingActivity.this, R.string.version_latest, Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures show nothing.
            @Override
            public void onFailed(int what, Response<Result> response) {
            }
        });
    }

    @Override
    public void setPresenter(IconTitleContract.IconTitlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public TextView getTitleView() {
        // Looked up on every call from the included top bar.
        return (TextView) findViewById(R.id.tv_topbar_title);
    }

    @Override
    public IconView getLeftIcon() {
        return leftIcon;
    }

    @Override
    public IconView getRightIcon() {
        return rightIcon;
    }

    @Override
    public TextView getSubtitleView() {
        // The version line is the subtitle view that the presenter fills in.
        return versionView;
    }
}
