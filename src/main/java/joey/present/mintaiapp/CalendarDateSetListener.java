/*
 * Records the day picked in CalendarView's date dialog as the query date and shows it in the
 * title.
 */
package joey.present.mintaiapp;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 日历日期选择事件监听
 *
 */
final class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {
	final CalendarView calendarView;

	CalendarDateSetListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int day) {
		// month counts from 0.
		calendarView.selection = String.format("%04d-%02d-%02d", year, month + 1, day);
		// Zero padding makes month 0 and day 7 end in -01-07; the title repeats that same string.
		calendarView.titleView.setText("财经日历 " + calendarView.selection);
	}
}
