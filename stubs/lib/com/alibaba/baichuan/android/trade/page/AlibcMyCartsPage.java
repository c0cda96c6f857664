// Stand-in for the Alibaba trade SDK (not served): the user's cart, a page without a url of its own.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {

    @Override
    public String getUrl() {
        return null;
    }
}
