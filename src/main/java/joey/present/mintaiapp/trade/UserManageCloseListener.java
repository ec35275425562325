/*
 * Click listener that closes the account-management screen by finishing its activity.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

final class UserManageCloseListener implements View.OnClickListener {
    final JYUserManageView view;

    UserManageCloseListener(JYUserManageView view) {
        super();

        this.view = view;
    }

    public final void onClick(View clicked) {
        this.view.finish();
    }
}
