/*
 * Click listener that finishes the close-position activity, whichever view was clicked.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

final class CloseViewListener implements View.OnClickListener {
	final JYSjpcView view;

	CloseViewListener(JYSjpcView view) {
		super();
		this.view = view;
	}

	public final void onClick(View v) {
		view.finish();
	}
}
