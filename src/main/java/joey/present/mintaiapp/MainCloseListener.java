/*
 * Click handler that finishes the main activity, whatever view was clicked.
 */
package joey.present.mintaiapp;

import android.view.View;

final  class MainCloseListener implements View.OnClickListener {
    final MainView view;

    MainCloseListener(MainView paramMainView) {
        this.view = paramMainView;
    }

    @Override
    public final void onClick(View paramView) {
        this.view.finish();
    }
}
