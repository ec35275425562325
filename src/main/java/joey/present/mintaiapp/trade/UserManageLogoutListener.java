package joey.present.mintaiapp.trade;

import android.content.DialogInterface;
import android.content.Intent;

final class UserManageLogoutListener implements DialogInterface.OnClickListener {
    final JYUserManageView view;

    UserManageLogoutListener(JYUserManageView view) {
        super();

        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The user list is updated before JYFirstView opens. This screen is not finished.
        this.view.updateUserList();
        Intent intent = new Intent(this.view, JYFirstView.class);
        this.view.startActivity(intent);
    }
}
