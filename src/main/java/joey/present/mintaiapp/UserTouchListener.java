/*
 * Touch handler for the user button on the start screen. It shows the pressed background while the
 * finger is down. On release it reads the stored user id from private preferences. With no stored
 * id it opens the first trading screen. Otherwise it opens the user management screen in login
 * mode.
 */
package joey.present.mintaiapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import joey.present.mintaiapp.trade.JYFirstView;
import joey.present.mintaiapp.trade.JYUserManageView;

final class UserTouchListener implements View.OnTouchListener{
	
	final StartView startView;

	UserTouchListener(StartView startView) {
		this.startView = startView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.mybutn_user_hed);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.mybutn_user);
			// The preferences object is stored on the start screen, so it is shared with other
			// code that uses that field.
			startView.preferences = startView.getSharedPreferences("userdata",
			    Context.MODE_PRIVATE);
			String userid = startView.preferences.getString("userid", "");
			// A missing key returns the default "", so a user who has never saved an id takes this
			// branch.
			if ((userid == null) || ("".equals(userid))) {
				Intent intent = new Intent(startView, JYFirstView.class);
				startView.startActivity(intent);
			} else {
				if (userid.length() <= 0) {
					Intent intent = new Intent(startView, JYFirstView.class);
					startView.startActivity(intent);
				} else {
					Intent intent = new Intent(startView, JYUserManageView.class);
					Bundle bundle = new Bundle();
					// The userid extra is passed as an empty string even when a stored id exists.
					bundle.putString("userid", "");
					bundle.putString("usermanage", "login");
					intent.putExtras(bundle);
					startView.startActivity(intent);
				}
			}
		}
		return false;
	}
}
