/*
 * Button handler for the up-to-date alert. It only dismisses the dialog and starts nothing.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

final class VersionOkListener
        implements DialogInterface.OnClickListener {
    final VersionCheckHandler handler;

    VersionOkListener(VersionCheckHandler paramVersionCheckHandler) {
        this.handler = paramVersionCheckHandler;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
