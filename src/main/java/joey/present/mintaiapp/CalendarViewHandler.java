/*
 * Turns the worker's codes into UI work on the handler's thread, where CalendarView's views can be
 * touched.
 */
package joey.present.mintaiapp;

import android.os.Handler;
import android.os.Message;

/**
 * 日历视图消息处理
 *
 */
final class CalendarViewHandler extends Handler {
	final CalendarView calendarView;

	CalendarViewHandler(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes: 1 lists the entries, 2 shows errorMessage.
		int total = msg.getData().getInt("total");
		// The checks are independent; any other code, including a missing one read as 0, is
		// ignored.
		if (total == 1) {
			calendarView.showEntries();
		}
		if (total == 2) {
			calendarView.showAlert("异常", calendarView.errorMessage);
		}
	}
}
