/*
 * Close button of CalendarView: a tap finishes the calendar activity and nothing else.
 */
package joey.present.mintaiapp;

import android.view.View;

/**
 * 日历窗口关闭按钮事件监听
 *
 */
final class CalendarCloseListener implements View.OnClickListener {
	final CalendarView calendarView;

	CalendarCloseListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	public final void onClick(View v) {
		calendarView.finish();
	}
}
