/*
 * Shows the user's login state on the mine screen and signs in or out through AlibcLogin. start()
 * sets the first text, then picks the second and third texts from App.isLogin(). onLogin copies
 * the session into App's login user before setting the login flag. onLogout only clears the flag.
 * Both then set the same text pairs that start() uses for each state.
 */
package com.selsanix.buy.presenter;

import android.widget.TextView;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.selsanix.buy.App;
import com.selsanix.buy.R;
import com.selsanix.buy.contract.TextContract;
import com.selsanix.common.Log.Logger;

public class MinePresenter implements TextContract.TextPresenter{
  private final TextContract.TextView2 view;
  private final String TAG = "FragMyPresenterImpl";

  public MinePresenter(TextContract.TextView2 view){
    this.view = view;
    view.setPresenter(this);
  }
  @Override public void start() {
    view.getFirstTextView().setText(R.string.my_shoping);
    TextView thirdTextView = view.getThirdTextView();
    TextView secondTextView = view.getSecondTextView();
    // The second text shows the login state and the third the action on offer, so a logged-in user
    // sees logout.
    if(App.getInstance().isLogin()){
      secondTextView.setText(R.string.taobao_auth);
      thirdTextView.setText(R.string.logout);
    }else{
      secondTextView.setText(R.string.taobao_not_auth);
      thirdTextView.setText(R.string.go_auth);
    }
  }

  @Override public void onLogin() {
    AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
      @Override public void onFailure(int code, String msg) {
        // A failed login only logs; the login flag and the texts stay as they were.
        Logger.d("taobao login fail code:" + code + " msg:" + msg);
      }

      @Override public void onSuccess(int code) {
        // The session is read inside onSuccess, and its fields are copied before setLogin(true),
        // so code that reads isLogin() afterwards finds the login user filled.
        Session session = AlibcLogin.getInstance().getSession();
        App.getInstance().getLoginUser().setAva(session.avatarUrl);
        App.getInstance().getLoginUser().setNick(session.nick);
        App.getInstance().getLoginUser().setOpenId(session.openId);
        App.getInstance().getLoginUser().setOpenSid(session.openSid);
        App.getInstance().setLogin(true);
        view.getSecondTextView().setText(R.string.taobao_auth);
        view.getThirdTextView().setText(R.string.logout);
      }
    });
  }

  @Override public void onLogout() {
    AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
      @Override public void onFailure(int code, String msg) {
        // A failed logout only logs, leaving the login flag and the texts unchanged.
        Logger.d("logout error  code:"+code+" msg:"+msg);
      }

      @Override public void onSuccess(int code) {
          // Only the flag is reset; the fields onLogin copied into the login user stay set.
          App.getInstance().setLogin(false);
          view.getThirdTextView().setText(R.string.go_auth);
          view.getSecondTextView().setText(R.string.taobao_not_auth);
      }
    });

  }

}
