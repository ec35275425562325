/*
 * Handles the confirm button of the empty-input alert by dismissing that dialog. The user stays on
 * the login form with the typed values kept.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

final class RegEmptyDialogListener
        implements DialogInterface.OnClickListener {
    final RegLoginListener listener;

    RegEmptyDialogListener(RegLoginListener paramRegLoginListener) {
        this.listener = paramRegLoginListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
