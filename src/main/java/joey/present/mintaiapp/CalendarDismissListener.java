/*
 * Dialog button handler that closes the dialog it is attached to; the stored calendar screen is
 * kept but never read.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

final class CalendarDismissListener implements
		DialogInterface.OnClickListener {
	final CalendarView calendarView;

	CalendarDismissListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
