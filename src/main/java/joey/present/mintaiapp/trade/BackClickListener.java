package joey.present.mintaiapp.trade;

import android.view.View;

/**
 * Button that only closes the limit-open view.
 */
final class BackClickListener implements View.OnClickListener {
	final JYZjjcView view;

	BackClickListener(JYZjjcView view){
		this.view = view;
	}
	@Override
	public void onClick(View arg0) {
		view.finish();
	}
}
