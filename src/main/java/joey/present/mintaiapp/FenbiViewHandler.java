package joey.present.mintaiapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Acts on the "total" code in each message of FenbiView's threads: 1 shows the loaded ticks, 2 the
 * error, 7 (the heartbeat has started) subscribes to the instrument's ticks, 4 adds a pushed tick.
 */
final class FenbiViewHandler extends Handler {
	final FenbiView view;

	FenbiViewHandler(FenbiView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		int total = msg.getData().getInt("total");

		if (1 == total) {
			view.showTicks();
		}
		if (2 == total) {
			Toast.makeText(view, view.statusMessage, Toast.LENGTH_LONG).show();
		}
		if (7 == total) {
			new FenbiConnectThread(view).start();
		}
		if (4 == total) {
			if (view.running) {
				view.addTick();
			}
		}
	}
}
