/*
 * Logs an account in, sends it two one-lot market trades, then opens the history tab's screen on
 * its own and checks how its filtered record list reacts to the type and direction spinners and to
 * a row click. The trades are sent before the main screen opens, so the wait for two records can
 * be met. select and row read the screen's public filteredRecords and listView fields directly.
 */
package joey.present.mintaiapp.trade;

import static joey.present.mintaiapp.trade.TradeLoginTest.choose;
import static joey.present.mintaiapp.trade.TradeLoginTest.logIn;
import static joey.present.mintaiapp.trade.TradeLoginTest.loginIntent;
import static joey.present.mintaiapp.trade.TradeLoginTest.tabScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.Screens;
import joey.present.mintaiapp.trade.net.HttpHelper;

/** Job 22: the 历史 tab lists the account's trades, filters them, opens a row, and says when none match. */
@RunWith(RobolectricTestRunner.class)
public class TradeHistoryTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	@Test
	public void listsFiltersAndOpensTrades() {
		// The returned intent carries the userid, session and departid extras that trade copies
		// into each order.
		Intent intent = logIn(Screens.open(loginIntent()), "16600003", "333333");
		trade(intent, "Ag", "1");
		trade(intent, "Cu", "2");
		JYMainTab main = Screens.open(intent);
		JYUserHistoryView history = tabScreen(main, "tab4");
		// Waits for exactly two records, so any earlier trade on this account would keep the wait
		// from ending.
		Screens.until("the trades", () -> history.filteredRecords != null && history.filteredRecords.size() == 2);

		select(history, R.id.typeSpinner, 1);
		assertEquals("现货白银", history.filteredRecords.get(0).get("Name"));
		// Silver combined with direction position 2 matches nothing, so the screen shows an alert
		// instead of rows.
		select(history, R.id.directionSpinner, 2);
		AlertDialog none = Screens.dialog();
		assertEquals("未搜索到选定的历史交易记录", Screens.dialogMessage());
		assertTrue(none.isShowing());
		// The alert closes by itself; the test only waits and never dismisses it.
		Screens.until("the alert to close", () -> !none.isShowing());
		// Back to type position 0 with direction still at 2 leaves the copper trade, which was
		// sent with buyOrSell "2".
		select(history, R.id.typeSpinner, 0);
		assertEquals("现货铜", history.filteredRecords.get(0).get("Name"));
		assertEquals("卖", history.filteredRecords.get(0).get("buyorsell"));

		View collapsed = row(history);
		assertEquals(View.GONE, collapsed.findViewById(R.id.history_detail).getVisibility());
		assertEquals(Color.RED, ((TextView) collapsed.findViewById(R.id.history_profit)).getCurrentTextColor());
		// The click sets detflag to "1" later, so the row is built again after the wait; collapsed
		// still shows the old state.
		history.listView.performItemClick(null, 0, 0);
		Screens.until("the detail", () -> "1".equals(history.filteredRecords.get(0).get("detflag")));
		View detail = row(history);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.history_detail).getVisibility());
		assertFalse(((TextView) detail.findViewById(R.id.history_dealid)).getText().toString().isEmpty());
	}

	/** A market open of one lot, sent as the app's order screen sends it. */
	static void trade(Intent account, String code, String buyOrSell) {
		String request = "<REQ name=\"reqSjjcMONI\" id=\"" + java.util.UUID.randomUUID() + "\"><USERID>"
				+ account.getStringExtra("userid") + "</USERID><SESSION>" + account.getStringExtra("session")
				+ "</SESSION><BUYORSELL>" + buyOrSell + "</BUYORSELL><SETLIMIT>0</SETLIMIT><PRICECODE>" + code
				+ "</PRICECODE><PRICE>0</PRICE><VOLUME>1</VOLUME><ZYJ>0</ZYJ><ZSJ>0</ZSJ><DEPARTID>"
				+ account.getStringExtra("departid") + "</DEPARTID></REQ>";
		String reply = new HttpHelper().postForString("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", request);
		// The reply is the failure message, so a rejected order shows the server's answer.
		assertTrue(reply, reply.contains("<RETCODE>0</RETCODE>"));
	}

	/** Picks a filter entry (the app reloads only 1.5 s after its last request) and waits for the new list. */
	static void select(JYUserHistoryView history, int spinner, int position) {
		// The wait compares identity, so it ends only when the screen assigns a new list, not when
		// it refills the old one.
		List<Map<String, String>> before = history.filteredRecords;
		try {
			// 1600 ms is 100 ms past the 1.5 s window, so the selection is not ignored.
			Thread.sleep(1600);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		choose((Spinner) history.findViewById(spinner), position);
		Screens.until("the filtered list", () -> history.filteredRecords != before);
	}

	static View row(JYUserHistoryView history) {
		// A null convertView makes the adapter build a fresh row from the current record.
		return history.listView.getAdapter().getView(0, null, history.listView);
	}
}
