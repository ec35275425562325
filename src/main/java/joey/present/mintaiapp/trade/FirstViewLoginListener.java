/*
 * Routes a tap on the first screen by login state: with no user id it opens JYLoginView with empty
 * credentials, otherwise it opens JYUserManageView in its login mode.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/* 登陆按钮的监听*/
final class FirstViewLoginListener implements View.OnClickListener {
  final JYFirstView view;
  FirstViewLoginListener(JYFirstView firstView) {
    view = firstView;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public void onClick(View v) {
    // A null user id and an empty one are treated alike, so both lead to the login screen.
    if (view.userId==null||"".equals(view.userId)) {
      Intent localIntent = new Intent(view, JYLoginView.class);
      Bundle localBundle = new Bundle();
      localBundle.putString("userid", "");
      localBundle.putString("password", "");
      localBundle.putInt("sel", 0);
      localIntent.putExtras(localBundle);
      view.startActivity(localIntent);
    } else {
      Intent localIntent = new Intent(view, JYUserManageView.class);
      Bundle localBundle = new Bundle();
      // Both paths pass an empty "userid" extra; only the target screen and the other extras
      // differ.
      localBundle.putString("userid", "");
      localBundle.putString("usermanage", "login");
      localIntent.putExtras(localBundle);
      view.startActivity(localIntent);
    }
  }
}
