/*
 * Pairs the feedback presenter, whose only action besides start is submit, with a view that
 * exposes its tag layout, content and contact fields and hosting activity.
 */
package com.selsanix.buy.contract;

import android.app.Activity;
import android.widget.EditText;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;
import com.selsanix.buy.widget.flowlayout.TagFlowLayout;

/**
 * 描述:意见反馈合同类
 */
public class FeedbackContract {

    public interface FeedbackPresenter extends Presenter<FeedbackView> {
        void submit();
    }

    public interface FeedbackView extends MvpView<FeedbackPresenter> {
        TagFlowLayout getTagLayout();

        EditText getContentEdit();

        EditText getContactEdit();

        Activity getActivity();
    }

}
