/*
 * Dialog button listener that dismisses the dialog, then has JYUserManageView delete the user at
 * the index stored by UserManageItemClickListener.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class UserManageDeleteListener implements DialogInterface.OnClickListener {
    final JYUserManageView view;

    UserManageDeleteListener(JYUserManageView view) {
        super();

        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        JYUserManageView.deleteSelectedUser(this.view);
    }
}
