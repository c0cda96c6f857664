// Stand-in for the Alibaba trade SDK (not served): the kind of a trade result.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART, TYPEPAY
}
