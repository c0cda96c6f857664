// Stand-in for the Alibaba trade SDK (not served): how a page is shown.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean backUrl) {
    }
}
