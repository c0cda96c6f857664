package com.selsanix.buy.contract;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selsanix.buy.base.MvpView;
import com.selsanix.buy.base.Presenter;
import com.selsanix.buy.widget.flowlayout.TagFlowLayout;
import com.selsanix.buy.widget.xrecyclerview.XRecyclerView;

public class SearchContract {

    /**
     * onSearch takes the keyword to search for. onClear is a separate action with no argument.
     */
    public interface SearchPresenter extends Presenter<SearchView> {

        void onClear();

        void onSearch(String keyName);
    }

    /**
     * Has two recycler views, one from getRecyclerView and one from getResultView. getSearchType
     * is the search type, an int the presenter reads.
     */
    public interface SearchView extends MvpView<SearchPresenter> {

        XRecyclerView getRecyclerView();

        XRecyclerView getResultView();

        LinearLayout getEmptyView();

        TagFlowLayout getTagLayout();

        EditText getEditText();

        Activity getActivity();

        RelativeLayout getHeaderLayout();

        LinearLayout getFooterLayout();

        int getSearchType();
    }
}
