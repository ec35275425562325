/*
 * Handles the confirm button of the wrong-credentials alert by dismissing it. The login form and
 * its typed values stay as they were.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

final class RegErrorDialogListener
        implements DialogInterface.OnClickListener {
    final RegLoginListener listener;

    RegErrorDialogListener(RegLoginListener paramRegLoginListener) {
        this.listener = paramRegLoginListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
