/*
 * Turns posted login outcomes into UI actions for JYLoginView. On success it checks the user id
 * prefix against the chosen login type, records the account in the owner's preferences, opens
 * JYMainTab and finishes the login screen. On failure it picks an alert text from the owner's
 * loginRetCode. Other "total" values do nothing. It reads owner fields such as sessionId,
 * userName, departId and loginRetCode, so these must be set before the message is sent.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class LoginResultHandler extends Handler {
  
  // "total" 1: login succeeded, 2: login failed
  @Override
  public final void handleMessage(Message message) {
    String joinedNames = "";
    int i = 0;
    
    int total = message.getData().getInt("total");
    if (total == 1) {
      // Dismissed before any branch, so every success path leaves the dialog closed.
      this.owner.progressDialog.dismiss();
      // Requires a user id of at least three characters. Spinner position 0 passes only with
      // prefix "166" and position 1 only with "367"; any other position passes both checks. For
      // example, "1661234" at position 0 reaches the session check, while "3671234" at position 0
      // gets the alert in the outer else.
      String userNoPrefix = this.owner.userId.substring(0, 3);
      if ("166".equals(userNoPrefix)
          || this.owner.loginTypeSpinner.getSelectedItemPosition() != 0) {
        // 0-真实 1-模拟
        if ("367".equals(userNoPrefix)
            || this.owner.loginTypeSpinner.getSelectedItemPosition() != 1) {
          // An empty session id or user name is treated as a failed login, and nothing is stored.
          if ("".equals(this.owner.sessionId)
              || "".equals(this.owner.userName)) {
            this.owner.progressDialog.dismiss();
            this.owner.showAlert("登录", "登录失败，请重新登录");
          } else {
            // With saving on, the account is added to five parallel comma-joined lists (userid,
            // usertype, username, departid, depart), where one position holds one saved account
            // across all five.
            if (this.owner.saveAccount) {
              SharedPreferences.Editor editor = this.owner.preferences
                  .edit();
              String userIds = this.owner.preferences.getString(
                  "userid", "");
              if (userIds != null
                  && ("," + userIds + ",").indexOf("," + this.owner.userId + ",") < 0) {
                String userTypes = this.owner.preferences.getString(
                    "usertype", "");
                String userNames = this.owner.preferences.getString(
                    "username", "");
                
                String deptIds = this.owner.preferences.getString(
                    "departid", "");
                String depts = this.owner.preferences.getString(
                    "depart", "");
                // An empty list takes the values directly, avoiding a leading comma; otherwise
                // each list gets a comma and the new value, so "a,b" becomes "a,b,c".
                if ("".equals(userIds)) {
                  editor.putString("userid", this.owner.userId);
                  editor.putString("usertype", String
                      .valueOf(this.owner.loginTypeSpinner
                          .getSelectedItemPosition()));
                  editor.putString("username", this.owner.userName);
                  editor.putString("departid", this.owner.departId);
                  editor.putString("depart", this.owner.departName);
                } else {
                  editor.putString("userid", userIds + ","
                      + this.owner.userId);
                  editor.putString("usertype", userTypes
                      + ","
                      + String
                          .valueOf(this.owner.loginTypeSpinner
                              .getSelectedItemPosition()));
                  editor.putString("username", userNames + ","
                      + this.owner.userName);
                  editor.putString("departid", deptIds + ","
                      + this.owner.departId);
                  editor.putString("depart", depts + ","
                      + this.owner.departName);
                }
              }
              // The password is stored under a key equal to the user id. When it is not
              // remembered, an empty string overwrites any earlier one.
              if (this.owner.rememberPassword) {
                editor.putString(this.owner.userId,
                    this.owner.password);
              } else {
                editor.putString(this.owner.userId, "");
              }
              editor.commit();
            } else {
              // With saving off, no account is added; an account already in the list only has its
              // name refreshed at its position.
              SharedPreferences.Editor editor = this.owner.preferences
                  .edit();
              String userIds = this.owner.preferences.getString(
                  "userid", "");
              if (userIds != null) {
                String[] userIdsArray = userIds.split(",");
                // -1 means not found, which leaves the name list untouched; if the id occurs more
                // than once, the last position wins.
                int userIndex = -1;
                i = 0;
                while (i < userIdsArray.length) {
                  if (userIdsArray[i]
                      .equals(this.owner.userId)) {
                    userIndex = i;
                  }
                  i++;
                }
                if (userIndex >= 0) {
                  String userNames = this.owner.preferences
                      .getString("username", "");
                  String[] userNamesArray = userNames.split(",");
                  userNamesArray[userIndex] = this.owner.userName;
                  i = 0;
                  // Rejoins the names with commas and no trailing one, so ["x","y"] with index 1
                  // and name "z" becomes "x,z".
                  while (i < userNamesArray.length) {
                    if (i == 0) {
                      joinedNames = joinedNames + userNamesArray[i];
                    } else {
                      joinedNames = joinedNames + "," + userNamesArray[i];
                    }
                    i++;
                  }
                  editor.putString("username", joinedNames);
                }
              }
              // Same password rule as the saving branch.
              if (this.owner.rememberPassword) {
                editor.putString(this.owner.userId,
                    this.owner.password);
              } else {
                editor.putString(this.owner.userId, "");
              }
              editor.commit();
            }
            // The main tab receives the session, ids, "selected" set to "0" and the spinner
            // position as "real". Finishing removes the login screen from the back stack.
            Intent intent = new Intent(this.owner, JYMainTab.class);
            Bundle bundle = new Bundle();
            bundle.putString("session", this.owner.sessionId);
            bundle.putString("userid", this.owner.userId);
            bundle.putString("departid", this.owner.departId);
            bundle.putString("selected", "0");
            bundle.putInt("real",
                this.owner.loginTypeSpinner.getSelectedItemPosition());
            intent.putExtras(bundle);
            this.owner.startActivity(intent);
            this.owner.finish();
          }
        } else {
          this.owner
              .showAlert(
                  "登录",
                  "对不起，由于您不是示例金业模拟盘客户，所以无法使用手机交易，您可以点击预约转户进行免费转户。");
        }
      } else {
        this.owner
            .showAlert(
                "登录",
                "对不起，由于您不是示例金业实盘客户，所以无法使用手机交易，您可以点击预约转户进行免费转户。");
      }
    }
    // Checked independently of the success branch. Three return codes get their own alerts; any
    // other code, null included, is logged and falls back to the captcha alert.
    if (total == 2) {
      this.owner.progressDialog.dismiss();
      if ("10017".equals(this.owner.loginRetCode)) {
        this.owner.showAlert("登录", "登录密码错误");
      } else if ("1015".equals(this.owner.loginRetCode)) {
        this.owner.showAlert("登录", "验证码输入有误或已过期！");
      } else if ("10016".equals(this.owner.loginRetCode)) {
        this.owner.showAlert("登录", "交易代码不存在");
      } else {
        Log.i("temp", "验证码错误->login_retcode->"
            + this.owner.loginRetCode);
        this.owner.showAlert("登录", "验证码错误");
      }
    }
  }
  
  final JYLoginView owner;
  
  LoginResultHandler(JYLoginView jyloginview) {
    super();
    this.owner = jyloginview;
  }
}
