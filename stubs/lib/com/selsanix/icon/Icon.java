// Stand-in for the maker's icon library (com.selsanix.icon): the icons the app uses, each with a short text.
package com.selsanix.icon;

public enum Icon {
    BACK("＜"),
    CLOSE("×"),
    FEEDBACK("反馈"),
    SEARCH("搜索"),
    CLEAR("清空"),
    GRAB("抢购"),
    ARROW_RIGHT("＞");

    final String text;

    Icon(String text) {
        this.text = text;
    }
}
