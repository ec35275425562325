/*
 * Touch handler for the encyclopedia-style button on the start screen. It shows the pressed
 * background on finger down. On release it restores the background and opens the selection screen.
 */
package joey.present.mintaiapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

final class SelectTouchListener implements View.OnTouchListener {
	final StartView startView;

	SelectTouchListener(StartView startView) {
		this.startView = startView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.mybutn_pedia_hed);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.mybutn_pedia);
			Intent intent = new Intent(startView, SelectView.class);
			Bundle bundle = new Bundle();
			// The selection screen receives "started" = "gold" as its only extra.
			bundle.putString("started", "gold");
			intent.putExtras(bundle);
			startView.startActivity(intent);
		}
		return false;
	}
}
