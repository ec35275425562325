package joey.present.mintaiapp.trade;

import android.view.View;

/**
 * Button that only closes the current view.
 */
final class FinishClickListener implements View.OnClickListener {
	final JYSjjcView view;

	FinishClickListener(JYSjjcView view){
		this.view = view;
	}
	@Override
	public void onClick(View arg0) {
		view.finish();
	}
}
