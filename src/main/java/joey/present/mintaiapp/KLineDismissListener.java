/*
 * Dialog button handler for the K-line screen. It only dismisses the dialog whose button was
 * pressed, whatever the button index.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

final class KLineDismissListener
        implements DialogInterface.OnClickListener {
    final KLineView view;

    KLineDismissListener(KLineView paramKLineView) {
        this.view = paramKLineView;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
