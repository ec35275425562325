/*
 * Dialog listener that dismisses the clicked dialog and does nothing else, whichever button was
 * pressed.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class ZjpcDismissListener implements DialogInterface.OnClickListener {
    final JYZjpcView view;

    ZjpcDismissListener(JYZjpcView v) {
        this.view = v;
    }

    public final void onClick(DialogInterface d, int i) {
        d.dismiss();
    }
}
