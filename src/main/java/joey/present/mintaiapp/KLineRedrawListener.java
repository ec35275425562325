/*
 * Click handler that calls redraw on the K-line view. The clicked view itself is not used.
 */
package joey.present.mintaiapp;

import android.view.View;

final class KLineRedrawListener
        implements View.OnClickListener {
    final KLineView view;

    KLineRedrawListener(KLineView paramKLineView) {
        this.view = paramKLineView;
    }

    @Override
    public final void onClick(View paramView) {
        this.view.redraw();
    }
}
