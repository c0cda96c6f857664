/*
 * Receives a list of grabs through setGrabs, or a clear request.
 */
package com.selsanix.buy.callback;

import com.selsanix.buy.bean.Grab;

import java.util.ArrayList;

public interface GrabCallback {

    void setGrabs(ArrayList<Grab> grabs);

    void clear();
}
