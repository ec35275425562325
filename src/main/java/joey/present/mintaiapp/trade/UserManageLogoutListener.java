package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class UserManageLogoutListener implements DialogInterface.OnClickListener {
    final JYUserManageView view;

    UserManageLogoutListener(JYUserManageView view) {
        super();

        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Deleting the current user opens JYFirstView and finishes this screen.
        JYUserManageView.deleteSelectedUser(this.view);
    }
}
