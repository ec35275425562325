/*
 * Copies the entered user id and password into the owner's fields, then starts a login only when
 * the request is not throttled and neither field is empty.
 */
package joey.present.mintaiapp.trade;

import android.view.View;
import joey.present.mintaiapp.trade.net.HttpHelper;

// Login with username and password
final class LoginClickListener implements View.OnClickListener {
  
  LoginClickListener(JYLoginView jyloginview) {
    owner = jyloginview;
  }
  
  @Override
  public final void onClick(View view) {
    owner.userId = owner.userIdEdit.getText().toString();
    owner.password = owner.passwordEdit.getText().toString();
    
    // Throttled clicks are dropped silently, but the fields copied above still hold the new input.
    if (!HttpHelper.isRequestThrottled()) {
      if ("".equals(owner.userId)) {            
        owner.showAlert("提示", "用户名不能为空!");
      } else if ("".equals(owner.password)) {
        owner.showAlert("提示", "密码不能为空!");
      } else {
        owner.performLogin();
      }
    }
  }
  
  final JYLoginView owner;
}
