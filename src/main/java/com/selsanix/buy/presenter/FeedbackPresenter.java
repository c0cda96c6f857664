/*
 * Backs the feedback form. start takes the content and contact fields from the view and fills a
 * tag layout with three problem categories. A tap on a category records its position as the
 * feedback type. submit checks the type, the content and the contact in that order and shows a
 * toast for the first one missing. Only when all three are present does it send them through
 * ApiClient. start must run before submit, because submit reads the two fields that start stores.
 */
package com.selsanix.buy.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selsanix.buy.R;
import com.selsanix.buy.adapter.FeeTitleAdapter;
import com.selsanix.buy.api.ApiClient;
import com.selsanix.buy.api.ApiCodes;
import com.selsanix.buy.api.ApiUrls;
import com.selsanix.buy.api.ResponseCallback;
import com.selsanix.buy.bean.Result;
import com.selsanix.buy.contract.FeedbackContract;
import com.selsanix.buy.util.ResUtil;
import com.selsanix.buy.widget.flowlayout.FlowLayout;
import com.selsanix.buy.widget.flowlayout.TagFlowLayout;
import com.selsanix.common.Log.Logger;
import com.selsanix.common.http.rest.Response;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FeedbackPresenter implements FeedbackContract.FeedbackPresenter {

    private final FeedbackContract.FeedbackView view;
    private EditText contentEdit, contactEdit;
    /**
     * -1 means no category has been tapped yet, and submit will not send while it holds -1. After
     * a tap it holds the tag index, 0 to 2.
     */
    private int selectedType = -1;

    private FeeTitleAdapter typeAdapter;

    public FeedbackPresenter(FeedbackContract.FeedbackView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        contentEdit = view.getContentEdit();
        contactEdit = view.getContactEdit();

        // The order of these labels sets the type number that is sent: position 0 is
        // commodity_problem, 1 is businessmen_problem and 2 is system_problem.
        List<String> mVals = new ArrayList<>();
        mVals.add(ResUtil.getString(R.string.commodity_problem));
        mVals.add(ResUtil.getString(R.string.businessmen_problem));
        mVals.add(ResUtil.getString(R.string.system_problem));

        typeAdapter = new FeeTitleAdapter(mVals);

        TagFlowLayout mFlowLayout = view.getTagLayout();
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Each tap overwrites the value, so the last tapped tag is the one sent.
                selectedType = position;
                return false;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnTagSelectListener() {
            @Override
            public void onTagSelect(Set<Integer> selectPosSet) {
                // Selection changes are only logged; the type comes from the click listener above.
                Logger.d("choose:" + selectPosSet.toString());
            }
        });
        mFlowLayout.setAdapter(typeAdapter);
    }

    @Override
    public void submit() {
        // Only the first failed check shows a toast. For example, with no type and empty content,
        // only enter_type appears and the content is not checked.
        if (selectedType == -1) {
            Toast.makeText(view.getActivity(), ResUtil.getString(R.string.enter_type), Toast.LENGTH_SHORT).show();
        } else if (contentEdit.getText().length() == 0) {
            Toast.makeText(view.getActivity(), ResUtil.getString(R.string.enter_feeback), Toast.LENGTH_SHORT).show();
        } else if (contactEdit.getText().length() == 0) {
            Toast.makeText(view.getActivity(), ResUtil.getString(R.string.enter_contact), Toast.LENGTH_SHORT).show();
        } else {
            String content = contentEdit.getText().toString();
            String contact = contactEdit.getText().toString();
            // The type sent is the raw tag position recorded in start.
            ApiClient.getInstance().sendFeedback(selectedType, content, contact, new ResponseCallback<Result>() {
                @Override
                public void onSucceed(int what, Response<Result> response) {
                    // Only the feedback request id with HTTP 200 and the success code shows the
                    // success toast and closes the screen. Any other response leaves the form open.
                    if (what == ApiCodes.feedback) {
                        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK
                                && ApiUrls.successCode.equals(response.get().getCode())) { // 响应码
                            Logger.i(response.get().toString());
                            Toast.makeText(view.getActivity(), ResUtil.getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
                            // Closing the activity happens only on the success path; the form
                            // stays filled otherwise.
                            view.getActivity().finish();
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<Result> response) {
                    // A failed send says so and leaves the form open, to be sent again.
                    Toast.makeText(view.getActivity(), ResUtil.getString(R.string.submit_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
