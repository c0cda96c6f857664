// Stand-in for the Alibaba trade SDK (not served): the base of the pages AlibcTrade shows.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    /** The page's address, or null for a page without one of its own. */
    public abstract String getUrl();
}
