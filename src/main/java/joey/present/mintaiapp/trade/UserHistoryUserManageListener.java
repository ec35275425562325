/*
 * Dialog button listener that leaves the history screen for JYUserManageView in login mode with an
 * empty user id.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class UserHistoryUserManageListener implements DialogInterface.OnClickListener {
    final JYUserHistoryView view;

    UserHistoryUserManageListener(JYUserHistoryView view) {
        super();

        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this.view, JYUserManageView.class);
        Bundle extras = new Bundle();
        extras.putString("userid", "");
        extras.putString("usermanage", "login");
        intent.putExtras(extras);
        this.view.startActivity(intent);
        // Finishing after startActivity removes the history screen from the back stack, so Back
        // does not return to it.
        this.view.finish();
    }
}
