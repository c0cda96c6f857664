/*
 * Sets the top bar title to the cart string when start() runs, and opens the cart page through
 * AliTradeHelper with the view's activity. The constructor registers the presenter with its view.
 */
package com.selsanix.buy.presenter;

import com.selsanix.buy.R;
import com.selsanix.buy.contract.TopbarContract;
import com.selsanix.buy.util.AliTradeHelper;

public class CartPresenter implements TopbarContract.TopbarPresenter {
  private final TopbarContract.TopbarView view;

  public CartPresenter(TopbarContract.TopbarView view) {
    this.view = view;
    // The presenter registers itself here, so the view can call start() and openCart() on it once
    // constructed.
    view.setPresenter(this);
  }

  @Override public void start() {
    view.getTitleView().setText(R.string.shopcar);
  }

  /**
   * The cart action opens the cart page through AliTradeHelper.
   */
  @Override public void openCart() {
    AliTradeHelper.openCartPage(view.getActivity());
  }

}
