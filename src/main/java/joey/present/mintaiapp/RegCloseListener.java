/*
 * Click handler that finishes the registration-login activity, whatever view was clicked.
 */
package joey.present.mintaiapp;

import android.view.View;

final class RegCloseListener
        implements View.OnClickListener {
    final MTRegView view;

    RegCloseListener(MTRegView paramMTRegView) {
        this.view = paramMTRegView;
    }

    @Override
    public final void onClick(View paramView) {
        this.view.finish();
    }
}
