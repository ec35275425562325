/*
 * Robolectric tests that open CalendarView from the home screen and drive it through its buttons
 * and date picker. One checks that the list shows CalendarStandIn's entries for each chosen day;
 * the other sets CalendarStandIn down and expects the error alert, which its negative button
 * closes.
 */
package joey.present.mintaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.CalendarStandIn;

/** Job 14: home's calendar button → CalendarView: choose a day, load it, its entries. */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	/**
	 * Presses the home screen's menu_main_setup item and returns the activity that press started,
	 * through Screens.follow.
	 */
	private static CalendarView openCalendar() {
		StartView home = Screens.open(StartView.class);
		Screens.press(home.findViewById(R.id.menu_main_setup));
		return Screens.follow();
	}

	/**
	 * Months shift by one because the picker counts them from 0 and LocalDate from 1, so March is
	 * 3 here and 2 in updateDate. Idling the main looper after confirming runs the click's posted
	 * work before the caller continues.
	 */
	private static void choose(CalendarView calendar, LocalDate day) {
		calendar.findViewById(R.id.btnCalendarChoose).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Collects each row's "event" value in adapter order; a list with no adapter yet gives an
	 * empty list.
	 */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add((String) ((Map) adapter.getItem(i)).get("event"));
		}
		return rows;
	}

	@Test
	public void chosenDayListsItsEntries() {
		CalendarView calendar = openCalendar();
		ListView list = (ListView) calendar.findViewById(R.id.newslist);
		calendar.findViewById(R.id.btnCalendarLoad).performClick();
		assertNull("nothing chosen, nothing loads", calendar.progressDialog);

		// Loading two days in turn checks that the second load replaces the first day's rows,
		// since equals needs an exact match.
		for (LocalDate day : new LocalDate[] {LocalDate.now().plusDays(1), LocalDate.now().plusDays(2)}) {
			choose(calendar, day);
			calendar.findViewById(R.id.btnCalendarLoad).performClick();
			List<String> events = CalendarStandIn.events(day.toString());
			// Polls until the rows equal CalendarStandIn's events for the day, keyed by the date's
			// yyyy-MM-dd text.
			Screens.until(day + "'s entries", () -> events.equals(rows(list)));
		}
	}

	@Test
	public void serverDownShowsTheErrorAlert() {
		CalendarStandIn.setDown(true);
		try {
			CalendarView calendar = openCalendar();
			choose(calendar, LocalDate.now().plusDays(1));
			calendar.findViewById(R.id.btnCalendarLoad).performClick();
			Screens.until("the error alert", () -> "无法取得数据！请稍后再试。".equals(Screens.dialogMessage()));
			AlertDialog alert = Screens.dialog();
			alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(alert.isShowing());
		} finally {
			// Reset in finally so later tests find the server up even when this one fails.
			CalendarStandIn.setDown(false);
		}
	}
}
