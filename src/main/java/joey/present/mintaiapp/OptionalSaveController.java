package joey.present.mintaiapp;

import android.view.View;

/**
 * The watch-list button of KLineView: saves the instrument on a PrefSaveThread.
 */
final class OptionalSaveController implements View.OnClickListener {
	final KLineView view;

	OptionalSaveController(KLineView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		new PrefSaveThread(this).start();
	}
}
