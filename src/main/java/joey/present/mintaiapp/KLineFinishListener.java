/*
 * Click handler that closes the K-line activity by calling finish, whatever view was clicked.
 */
package joey.present.mintaiapp;

import android.view.View;

final class KLineFinishListener
        implements View.OnClickListener {
    final KLineView view;

    KLineFinishListener(KLineView paramKLineView) {
        this.view = paramKLineView;
    }

    @Override
    public final void onClick(View paramView) {
        this.view.finish();
    }
}
