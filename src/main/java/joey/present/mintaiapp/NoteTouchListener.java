/*
 * Touch listener for StartView's note button. It swaps the button's background on press and
 * release. On release it reads the registration state and the account id from the "mintai"
 * preferences. A registered account mt1001 to mt1007 opens MainTab with "jiepan" set to "1" to
 * "7"; an unregistered user goes to MTRegView.
 */
package joey.present.mintaiapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class NoteTouchListener implements View.OnTouchListener {
	
	/**
	 * Its preferences field is reassigned on each release.
	 */
	final StartView startView;
	
	NoteTouchListener(StartView startView) {
		this.startView = startView;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.mybutn_note_hed);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.mybutn_note);
			// Preferences are reread on each release, so a registration saved after the screen
			// opened is seen.
			startView.preferences = startView
			    .getSharedPreferences("mintai", Context.MODE_PRIVATE);
			// Only the value "regok" counts as registered; the "" default and any other value lead
			// to the registration screen.
			String regState = startView.preferences.getString("new_mintaiJP", "");
			// Selects which "jiepan" number MainTab receives.
			String jiepan_info = startView.preferences.getString("mintaiZH", "");
			Log.i("LOG", "示例账号 : " + jiepan_info);
			if ("regok".equals(regState)) {
				// A registered account outside mt1001 to mt1007 matches no branch, and nothing
				// starts.
				if ("mt1001".equals(jiepan_info)) {
					// 跳转到第一界盘
					Intent intent = new Intent(startView, MainTab.class);
					// Every branch builds the same extras except "jiepan": "selected" picks
					// "mintaitab" and "btn" is "1".
					Bundle bundle = new Bundle();
					bundle.putString("selected", "mintaitab");
					bundle.putString("btn", "1");
					bundle.putString("jiepan", "1");
					intent.putExtras(bundle);
					startView.startActivity(intent);
				} else if ("mt1002".equals(jiepan_info)) {
					// 跳转到第二界盘
					Intent intent = new Intent(startView, MainTab.class);
					Bundle bundle = new Bundle();
					bundle.putString("selected", "mintaitab");
					bundle.putString("btn", "1");
					bundle.putString("jiepan", "2");
					intent.putExtras(bundle);
					startView.startActivity(intent);
				} else if ("mt1003".equals(jiepan_info)) {
					// 跳转到第三界盘
					Intent intent = new Intent(startView, MainTab.class);
					Bundle bundle = new Bundle();
					bundle.putString("selected", "mintaitab");
					bundle.putString("btn", "1");
					bundle.putString("jiepan", "3");
					intent.putExtras(bundle);
					startView.startActivity(intent);
				} else if ("mt1004".equals(jiepan_info)) {
					// 跳转到第四界盘
					Intent intent = new Intent(startView, MainTab.class);
					Bundle bundle = new Bundle();
					bundle.putString("selected", "mintaitab");
					bundle.putString("btn", "1");
					bundle.putString("jiepan", "4");
					intent.putExtras(bundle);
					startView.startActivity(intent);
				} else if ("mt1005".equals(jiepan_info)) {
					// 跳转到第五界盘
					Intent intent = new Intent(startView, MainTab.class);
					Bundle bundle = new Bundle();
					bundle.putString("selected", "mintaitab");
					bundle.putString("btn", "1");
					bundle.putString("jiepan", "5");
					intent.putExtras(bundle);
					startView.startActivity(intent);
				} else if ("mt1006".equals(jiepan_info)) {
					// 跳转到第六界盘
					Intent intent = new Intent(startView, MainTab.class);
					Bundle bundle = new Bundle();
					bundle.putString("selected", "mintaitab");
					bundle.putString("btn", "1");
					bundle.putString("jiepan", "6");
					intent.putExtras(bundle);
					startView.startActivity(intent);
				} else if ("mt1007".equals(jiepan_info)) {
					// 跳转到第七界盘
					Intent intent = new Intent(startView, MainTab.class);
					Bundle bundle = new Bundle();
					bundle.putString("selected", "mintaitab");
					bundle.putString("btn", "1");
					bundle.putString("jiepan", "7");
					intent.putExtras(bundle);
					startView.startActivity(intent);
				}
			} else {
				// 直接跳注册页面
				Intent intent = new Intent(startView, MTRegView.class);
				startView.startActivity(intent);
			}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
