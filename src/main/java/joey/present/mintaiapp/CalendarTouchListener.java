/*
 * Touch handler for the calendar button on the start screen. It shows the pressed background while
 * the finger is down, restores the normal one on release, and then opens the calendar screen.
 */
package joey.present.mintaiapp;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class CalendarTouchListener implements View.OnTouchListener {
	
	final StartView startView;
	
	CalendarTouchListener(StartView startView) {
		this.startView = startView;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.mybutn_calendar_hed);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.mybutn_calendar);
			Intent intent = new Intent(startView, CalendarView.class);
			startView.startActivity(intent);
		}
		// Returning false lets the view's own touch handling run as well.
		return false;
	}

}
