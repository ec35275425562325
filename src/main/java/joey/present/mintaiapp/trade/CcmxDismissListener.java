/*
 * Closes the owning JYCcmxView's order dialog when the clicked view is tapped.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

final class CcmxDismissListener implements View.OnClickListener {
    final JYCcmxView view;

    CcmxDismissListener(JYCcmxView v) {
        this.view = v;
    }

    public final void onClick(View v) {
        this.view.orderDialog.dismiss();
    }
}
