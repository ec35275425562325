/*
 * Confirm action for the close-success dialog: dismisses it, opens JYMainTab with the Zjpc view's
 * session, user, department and real-mode values, and finishes the Zjpc view.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class MainTabRedirectListener implements DialogInterface.OnClickListener {
    final JYZjpcMessageHandler handler;

    MainTabRedirectListener(JYZjpcMessageHandler h) {
        this.handler = h;
    }

    public final void onClick(DialogInterface d, int i) {
        d.dismiss();
        Intent intent = new Intent(this.handler.view, JYMainTab.class);
        // CLEAR_TOP brings an existing JYMainTab in the task to the front and removes the
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("session", this.handler.view.session);
        bundle.putString("userid", this.handler.view.userId);
        bundle.putString("departid", this.handler.view.departId);
        bundle.putString("selected", "1");
        bundle.putInt("real", this.handler.view.real);
        intent.putExtras(bundle);
        this.handler.view.startActivity(intent);
        // Finishing here means Back cannot return to the completed close form.
        this.handler.view.finish();
    }
}
