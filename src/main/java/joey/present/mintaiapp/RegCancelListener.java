/*
 * Closes the MTRegView registration screen when its button is clicked.
 */
package joey.present.mintaiapp;

import android.view.View;

final class RegCancelListener
        implements View.OnClickListener {
    final MTRegView view;

    RegCancelListener(MTRegView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        this.view.finish();
    }
}
