/*
 * Click handler that closes the selection screen.
 */
package joey.present.mintaiapp;

import android.view.View;

final class SelectFinishListener implements View.OnClickListener {
	final SelectView selectView;

	SelectFinishListener(SelectView selectView) {
		this.selectView = selectView;
	}

	public final void onClick(View v) {
		selectView.finish();
	}
}
