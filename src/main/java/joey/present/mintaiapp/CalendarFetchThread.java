/*
 * Loads CalendarView's entries for the chosen day off the UI thread and reports the outcome to the
 * handler as a "total" code in the message data. markFetch must be called before start, because
 * run does nothing while mode keeps its default of 0.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 日历数据取得线程
 *
 */
final class CalendarFetchThread extends Thread {
	final CalendarView view;
	Handler handler;
	int mode;

	CalendarFetchThread(CalendarView calendarView, Handler handler) {
		this.view = calendarView;
		this.handler = handler;
	}

	public final void markFetch() {
		this.mode = 1;
	}

	@Override
	public final void run() {
		// Codes sent: 1 after a load, 2 on error with errorMessage set.
		if (1 == this.mode) {
			try {
				this.view.loadEntries();
				Message message = this.handler.obtainMessage();
				Bundle data = new Bundle();
				data.putInt("total", 1);
				message.setData(data);
				this.view.errorMessage = "";
				this.handler.sendMessage(message);
			} catch (Exception e) {
				this.view.progressDialog.dismiss();
				Message message = this.handler.obtainMessage();
				Bundle data = new Bundle();
				data.putInt("total", 2);
				message.setData(data);
				// Set before the send, since CalendarViewHandler shows this text for code 2.
				this.view.errorMessage = "无法取得数据！请稍后再试。";
				this.handler.sendMessage(message);
			}
		}
	}
}
