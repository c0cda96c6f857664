// Stand-in for the Alibaba trade SDK (not served): a trade result (a cart addition or a payment).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public AlibcResultType resultType;
    public AlibcPayResult payResult;
}
