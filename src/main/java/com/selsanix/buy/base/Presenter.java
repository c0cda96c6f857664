/*
 * Presenters declare a single start method, typed by their paired view.
 */
package com.selsanix.buy.base;

public interface Presenter<T extends MvpView> {

    void start();
}
