/*
 * Finishes the JYZjpcView activity when the view this listener is attached to is clicked.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

final class ZjpcCloseListener implements View.OnClickListener {
    final JYZjpcView view;

    ZjpcCloseListener(JYZjpcView v) {
        this.view = v;
    }

    public final void onClick(View v) {
        this.view.finish();
    }
}
