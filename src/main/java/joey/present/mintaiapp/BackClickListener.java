package joey.present.mintaiapp;

import android.view.View;

/**
 * Back button of PriceViewGG: finishes the activity.
 */
final class BackClickListener implements View.OnClickListener {
	final PriceViewGG activity;

	BackClickListener(PriceViewGG activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
