/*
 * Opens the update address when the optional-update alert is confirmed. The text of
 * view.versionInfo from index 2 to its end is parsed as a URI and sent in an ACTION_VIEW intent.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class VersionUpdateListener
        implements DialogInterface.OnClickListener {
    final VersionCheckHandler handler;

    VersionUpdateListener(VersionCheckHandler paramVersionCheckHandler) {
        this.handler = paramVersionCheckHandler;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent localIntent = new Intent("android.intent.action.VIEW");
        // A versionInfo shorter than 2 characters makes substring throw.
        localIntent.setData(Uri.parse(this.handler.view.versionInfo.substring(2, this.handler.view.versionInfo.length())));
        this.handler.view.startActivity(localIntent);
    }
}
