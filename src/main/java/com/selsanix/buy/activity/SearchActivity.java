/*
 * A search screen built from two lists, a tag flow, an empty view, and a header and footer, all
 * reached by SearchPresenter through the SearchView getters. The keyboard's search action passes
 * the trimmed keyword to presenter.onSearch, and the clear icon calls onClear. The search type
 * travels in the intent, and the presenter reads it back with getSearchType.
 */
package com.selsanix.buy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsanix.buy.R;
import com.selsanix.buy.base.BaseActivity;
import com.selsanix.buy.contract.SearchContract;
import com.selsanix.buy.presenter.SearchPresenter;
import com.selsanix.buy.widget.flowlayout.TagFlowLayout;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

/**
 * Search screen for goods (type 1) or coupons (type 3): history and tags until a search, then its
 * results or the empty view.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchContract.SearchView {

    private static final String EXTRA_TYPE = "search_type";

    private SearchContract.SearchPresenter presenter;
    private XRecyclerView historyView;
    private XRecyclerView resultView;
    private EditText editText;

    /**
     * HomeActivity passes 1 or 3, depending on its current tab.
     */
    public static Intent newIntent(Context context, int searchType) {
        return new Intent(context, SearchActivity.class).putExtra(EXTRA_TYPE, searchType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        historyView = initList(R.id.xrv_history);
        resultView = initList(R.id.xrv_result);
        editText = (EditText) findViewById(R.id.et_search);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimmed, so "  shoes " searches for "shoes" and a keyword of only spaces becomes
                // empty.
                String keyword = v.getText().toString().trim();
                // Other IME actions and empty keywords do nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && keyword.length() > 0) {
                    presenter.onSearch(keyword);
                }
                // Returns true even when nothing was searched, so the editor action always counts
                // as handled.
                return true;
            }
        });
        // Must call setPresenter during construction, since presenter.start() and both listeners
        // use that field.
        new SearchPresenter(this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        } else if (v.getId() == R.id.iv_clear) {
            presenter.onClear();
        }
    }

    @Override
    public void setPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public XRecyclerView getRecyclerView() {
        // The contract's general list getter returns the history list; the results list comes from
        // getResultView.
        return historyView;
    }

    @Override
    public XRecyclerView getResultView() {
        return resultView;
    }

    @Override
    public LinearLayout getEmptyView() {
        // Like the other view getters below, this looks the view up on every call rather than
        // caching it.
        return (LinearLayout) findViewById(R.id.ll_search_empty);
    }

    @Override
    public TagFlowLayout getTagLayout() {
        return (TagFlowLayout) findViewById(R.id.tfl_tags);
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RelativeLayout getHeaderLayout() {
        return (RelativeLayout) findViewById(R.id.rl_search_result);
    }

    @Override
    public LinearLayout getFooterLayout() {
        return (LinearLayout) findViewById(R.id.ll_search_footer);
    }

    @Override
    public int getSearchType() {
        // Defaults to 1, goods, when the extra is missing.
        return getIntent().getIntExtra(EXTRA_TYPE, 1);
    }
}
