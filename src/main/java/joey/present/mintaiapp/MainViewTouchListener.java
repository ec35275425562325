/*
 * Touch handler for the main quote button on the start screen. It swaps to the pressed background
 * on finger down, restores it on finger up, and then opens the main screen.
 */
package joey.present.mintaiapp;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class MainViewTouchListener implements View.OnTouchListener {
	final StartView startView;

	MainViewTouchListener(StartView startView) {
		this.startView = startView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.mybutn_big5_hed);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.mybutn_big5);
			Intent intent = new Intent(startView, MainView.class);
			startView.startActivity(intent);
		}
		// Returning false leaves the event to the view's own touch handling too.
		return false;
	}

}
