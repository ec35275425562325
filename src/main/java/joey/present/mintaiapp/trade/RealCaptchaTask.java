package joey.present.mintaiapp.trade;

import android.util.Log;

/**
 * Runnable that loads the real-account captcha on the view.
 */
final class RealCaptchaTask implements Runnable {
	final JYLoginView view;
	RealCaptchaTask(JYLoginView view){
		this.view = view;
	}
	public final void run() {
		Log.i("temp","Shipan Runnable");
		view.loadRealCaptcha();
	}
}
