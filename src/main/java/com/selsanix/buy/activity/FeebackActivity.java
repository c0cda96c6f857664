/*
 * Runs the feedback screen. onCreate inflates the layout and initViews looks up the top bar, tag
 * layout, contact and content fields and submit button. A FeedbackPresenter is then created with
 * this activity as its view and started. The FeedbackView getters give the presenter the tag
 * layout, both text fields and the activity. Back and cancel clicks close the screen, and a submit
 * click goes to the presenter.
 */
package com.selsanix.buy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.contract.FeedbackContract;
import com.selsanix.buy.presenter.FeedbackPresenter;
import com.selsanix.buy.widget.flowlayout.TagFlowLayout;
import com.selsanix.icon.IconView;

/**
 * Feedback screen. It shows the tag layout and the contact and content fields, and hands the
 * actual submit to FeedbackPresenter.
 */
public class FeebackActivity extends BaseActivity implements View.OnClickListener,FeedbackContract.FeedbackView {

    private IconView backButton;
    private TextView titleView;

    private IconView cancelButton;

    private TagFlowLayout tagLayout;

    private EditText contactEdit;
    private EditText contentEdit;

    private Button submitButton;

    /**
     * Assigned only in setPresenter. Both onCreate's start() call and the submit branch of onClick
     * dereference it, so it must already be set when either runs.
     */
    private FeedbackContract.FeedbackPresenter presenter;

    /**
     * Must run after setContentView because every findViewById here searches the act_feeback
     * layout. It also runs before the presenter is created, so the getters return views instead of
     * null.
     */
    private void initViews() {
        backButton = (IconView) findViewById(R.id.ib_back);
        titleView = (TextView) findViewById(R.id.tv_topbar_title);

        titleView.setText(R.string.feeback_title);

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        cancelButton = (IconView) findViewById(R.id.ib_cancel);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(View.VISIBLE);

        tagLayout = (TagFlowLayout) findViewById(R.id.tfl_fee_worlds);

        contactEdit = (EditText) findViewById(R.id.tv_contact);

        contentEdit = (EditText) findViewById(R.id.tv_content);

        submitButton = (Button) findViewById(R.id.btn_feeback_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public TagFlowLayout getTagLayout() {
        return tagLayout;
    }

    @Override
    public void setPresenter(FeedbackContract.FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public EditText getContentEdit() {
        return contentEdit;
    }

    @Override
    public EditText getContactEdit() {
        return contactEdit;
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * Compares against ids read from the fields, so initViews must have run first. Back and cancel
     * both only finish the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == cancelButton.getId()) {
            finish();
        } else if (v.getId() == submitButton.getId()) {
            presenter.submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feeback);
        initViews();
        // the presenter registers itself through setPresenter
        new FeedbackPresenter(this);
        presenter.start();
    }
}
