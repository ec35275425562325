/*
 * Dialog button that dismisses the dialog, opens JYUserManageView in login mode with an empty user
 * id, and finishes the JYZjpcView it came from.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class ZjpcUserManageListener implements DialogInterface.OnClickListener {
    final JYZjpcView view;

    ZjpcUserManageListener(JYZjpcView v) {
        this.view = v;
    }

    public final void onClick(DialogInterface d, int i) {
        d.dismiss();
        Intent intent = new Intent(this.view, JYUserManageView.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", "");
        bundle.putString("usermanage", "login");
        intent.putExtras(bundle);
        this.view.startActivity(intent);
        // Finishing after starting the login screen keeps back navigation from returning to this
        // view.
        this.view.finish();
    }
}
