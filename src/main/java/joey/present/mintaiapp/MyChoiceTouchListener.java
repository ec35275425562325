/*
 * Touch handler for the "my choice" button on the start screen. It swaps to the pressed background
 * on finger down. On finger up it restores the background and opens the tab screen with extras
 * naming the tab and a button index.
 */
package joey.present.mintaiapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

final class MyChoiceTouchListener implements View.OnTouchListener {
	final StartView startView;

	MyChoiceTouchListener(StartView startView) {
		this.startView = startView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.mybutn_mychoice_hed);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.mybutn_mychoice);
			Intent intent = new Intent(startView, MainTab.class);
			// The extras are "selected" = "mychoicetab" and "btn" = "0"; the news button sends the
			// same shape of bundle with a different tab key.
			Bundle bundle = new Bundle();
			bundle.putString("selected", "mychoicetab");
			bundle.putString("btn", "0");
			intent.putExtras(bundle);
			startView.startActivity(intent);
		}
		return false;
	}

}
