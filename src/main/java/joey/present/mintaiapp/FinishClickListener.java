/*
 * View click listener that finishes the PriceViewTTJ activity it was given, closing that screen
 * when the view is tapped.
 */
package joey.present.mintaiapp;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	final PriceViewTTJ activity;

	FinishClickListener(PriceViewTTJ activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
