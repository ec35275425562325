/*
 * Turns a click on the attached view into the calendar view's showDialog call with dialog id 0.
 */
package joey.present.mintaiapp;

import android.view.View;

/**
 * 日历视图点击事件监听
 *
 */
final class CalendarViewClickListener implements View.OnClickListener {

	/** 日历视图 **/
	final CalendarView calendarView;

	/**
	 * 构造函数
	 * 
	 * @param cv
	 *            日历视图
	 */
	CalendarViewClickListener(final CalendarView cv) {
		calendarView = cv;
	}

	@Override
	public final void onClick(final View v) {
		calendarView.showDialog(0);
	}
}
