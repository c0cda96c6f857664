// Stand-in for the Alibaba trade SDK (not served): the user's orders, a page without a url of its own.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    public AlibcMyOrdersPage(int status, boolean allOrder) {
    }

    @Override
    public String getUrl() {
        return null;
    }
}
