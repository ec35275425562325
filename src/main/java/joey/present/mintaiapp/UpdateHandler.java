package joey.present.mintaiapp;

import android.os.Handler;
import android.os.Message;

/**
 * Acts on the "total" code in each message of PriceViewGG's threads. Code 1 starts the heartbeat
 * and shows the rows. Code 4 applies the newest live quote, but only while the activity is running.
 */
final class UpdateHandler extends Handler {
	final PriceViewGG activity;

	UpdateHandler(PriceViewGG activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int total = msg.getData().getInt("total");

		if (1 == total) {
			activity.subscriber = new GGHeartbeatThread(activity);
			activity.subscriber.start();
			activity.loadQuoteRows();
		}
		if (4 == total) {
			if (activity.running) {
				activity.updateQuotes();
			}
		}
	}
}
