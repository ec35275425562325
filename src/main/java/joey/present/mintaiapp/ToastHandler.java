/*
 * Handler that shows the "message" string from each received message's data as a long toast. It
 * uses the application context, so the toast does not depend on the activity's window.
 */
package joey.present.mintaiapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {

	final StartView startView;

	ToastHandler(StartView startView) {
		this.startView = startView;
	}

	@Override
	public final void handleMessage(Message message) {
		String getmessage = message.getData().getString("message");
		Toast.makeText(startView.getApplicationContext(), getmessage, Toast.LENGTH_LONG).show();
	}
}
