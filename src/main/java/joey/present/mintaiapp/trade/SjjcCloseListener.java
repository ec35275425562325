/*
 * Click handler that finishes the JYSjjcView activity it was built with.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

final class SjjcCloseListener implements View.OnClickListener {
	final JYSjjcView view;

	SjjcCloseListener(JYSjjcView view){
		this.view = view;
	}
	@Override
	public void onClick(View arg0) {
		view.finish();
	}
}
