/*
 * Dialog button listener whose only action is to dismiss the dialog it is attached to.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class UserManageCancelListener implements DialogInterface.OnClickListener {
    final JYUserManageView view;

    UserManageCancelListener(JYUserManageView view) {
        super();

        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
