/*
 * Views receive their presenter through setPresenter, typed by the generic parameter.
 */
package com.selsanix.buy.base;

public interface MvpView<T extends Presenter> {

    void setPresenter(T presenter);

}
