/*
 * Handles account-list messages: code 1, posted by UserManageItemClickListener after a row is
 * picked, shows the logout-or-delete dialog on the UI thread.
 */
package joey.present.mintaiapp.trade;

import android.os.Handler;
import android.os.Message;

final class UserManageHandler extends Handler {
    final JYUserManageView view;

    UserManageHandler(JYUserManageView view) {
        super();

        this.view = view;
    }

    public final void handleMessage(Message message) {
        int total = message.getData().getInt("total");
        if(total == 1) {
            this.view.showLogoutOrDeleteDialog();
        }
    }
}
