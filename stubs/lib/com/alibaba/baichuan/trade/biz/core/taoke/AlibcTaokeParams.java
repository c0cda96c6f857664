// Stand-in for the Alibaba trade SDK (not served): the affiliate parameters of a trade page.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    private String adzoneid;
    private String pid;
    private String subPid;
    private String unionId;
    public Map<String, String> extraParams;

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSubPid(String subPid) {
        this.subPid = subPid;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
