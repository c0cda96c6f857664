package com.selsanix.buy.adapter;

import java.util.List;

/**
 * The feedback types, shown as tags.
 */
public class FeeTitleAdapter extends FlowTagAdapter {

    public FeeTitleAdapter(List<String> titles) {
        super(titles);
    }
}
