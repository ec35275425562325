package joey.present.util;

import android.util.Log;

/** The app's one log, under the tag "mintai". */
public class Logger {

	private static final Logger INSTANCE = new Logger();

	public static Logger getInstance() {
		return INSTANCE;
	}

	public void log(String message) {
		Log.i("mintai", String.valueOf(message));
	}
}
