package joey.present.mintaiapp.trade;

import android.util.Log;

/**
 * Runnable that starts the real-account login on the view.
 */
final class LoginRefreshRunnable implements Runnable {
	final JYLoginView view;
	LoginRefreshRunnable(JYLoginView view){
		this.view = view;
	}
	public final void run() {
		Log.i("temp","Shipan Runnable");
		view.loadRealCaptcha();
	}
}
