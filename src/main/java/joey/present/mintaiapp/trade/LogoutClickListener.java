package joey.present.mintaiapp.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final JYUserManageView view;

    LogoutClickListener(JYUserManageView view) {
        super();

        this.view = view;
    }

    /**
     * Logs out without deleting: opens the account list in login mode and finishes this screen,
     * which also closes the tab host it lives in.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this.view, JYUserManageView.class);
        Bundle extras = new Bundle();
        extras.putString("userid", "");
        extras.putString("usermanage", "login");
        intent.putExtras(extras);
        this.view.startActivity(intent);
        this.view.finish();
    }
}
