/*
 * Touch handler for the free-registration button. It shows the pressed background on finger down.
 * On release it restores the background and opens a fixed registration web page through a VIEW
 * intent.
 */
package joey.present.mintaiapp;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

final class RegisterTouchListener implements View.OnTouchListener {
	final StartView startView;

	RegisterTouchListener(StartView startView) {
		this.startView = startView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.btn_register_bted);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.btn_register_bt);
			String queryurl = "http://www.broker.example/web/M_FreeAccountReg.aspx?kind=android";
			// A VIEW intent with an http URI hands the page to whichever browser the system picks.
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(queryurl));
			startView.startActivity(intent);
		}
		return false;
	}
}
