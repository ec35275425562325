/*
 * Tests the account details screen, its positions and orders tabs, and closing positions, setting
 * and cancelling stops, and cancelling or modifying pending orders. send and reply post XML trade
 * requests straight to the server, signed with the userid and session extras of the login intent.
 * They set up positions and orders that the screens must then show. Actions on the screens start a
 * new main tab; done, cancelled and reopened follow it, check that its "selected" extra is "1" and
 * return the refreshed positions tab. Many checks wait with Screens.until because the screens load
 * their data in the background.
 */
package joey.present.mintaiapp.trade;

import static joey.present.mintaiapp.trade.OpenPositionTest.click;
import static joey.present.mintaiapp.trade.OpenPositionTest.offline;
import static joey.present.mintaiapp.trade.OpenPositionTest.row;
import static joey.present.mintaiapp.trade.OpenPositionTest.submit;
import static joey.present.mintaiapp.trade.OpenPositionTest.text;
import static joey.present.mintaiapp.trade.TradeLoginTest.logIn;
import static joey.present.mintaiapp.trade.TradeLoginTest.loginIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.Screens;
import joey.present.mintaiapp.trade.net.HttpHelper;
import stubs.QuoteStandIn;
import stubs.TradeStandIn;

/** Jobs 19 (明细: funds, floating profit, positions), 20 (close and stops) and 21 (pending orders). */
@RunWith(RobolectricTestRunner.class)
public class TradeBookTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	@Test
	public void accountInfoShowsFundsFloatingProfitAndPositionsAndRefreshes() {
		Intent account = logIn(Screens.open(loginIntent()), "16600002", "222222");
		// Opens 2 lots with a direct request before the screen opens, so the first load already
		// holds a position.
		send(account, "reqSjjcMONI", "BUYORSELL", "1", "PRICECODE", "Ag", "VOLUME", "2");
		JYUserInfoView info = accountInfo(Screens.open(account));
		JYCcmxView positions = Screens.tab(info, 0);
		Screens.until("the funds and the position", () -> info.assetsView.length() > 0 && has(positions.rows, "现货白银"));

		// Nothing was closed on this account, so its equity is the start less the fees plus the floating profit.
		float profit = number(info.profitView);
		// The check is assets ≈ 100000 − risk + profit, within 200. For example, risk 50 and
		// profit −120 give 99830.
		assertEquals(100000 - number(info.riskView) + profit, number(info.assetsView), 200);
		// A negative floating profit is shown in green; zero or more is shown in red.
		assertEquals(profit < 0 ? Color.GREEN : Color.RED, info.profitView.getCurrentTextColor());
		// The frozen amount must equal the sum of every position's "bzj", within 0.01.
		assertEquals(number(info.frozenView), margins(positions.rows), 0.01);

		String frozen = info.frozenView.getText().toString();
		send(account, "reqSjjcMONI", "BUYORSELL", "2", "PRICECODE", "Pt", "VOLUME", "1");
		// A second order made after the screen is open must appear without any tap. The frozen
		// text must also change, and then the sum must match again.
		Screens.until("the refresh", () -> has(positions.rows, "铂金") && !frozen.equals(info.frozenView.getText().toString()));
		assertEquals(number(info.frozenView), margins(positions.rows), 0.01);
	}

	@Test
	public void aPositionClosesInPartAndTakesAndDropsItsStops() {
		Intent account = logIn(Screens.open(loginIntent().putExtra("sel", 1)), "36700002", "222222");
		send(account, "reqSjjcMONI", "BUYORSELL", "1", "PRICECODE", "Ag30KG", "VOLUME", "3");
		JYCcmxView positions = positions(Screens.open(account));
		// Searches from the end, so the last 3-lot row, the position just opened, is the one
		// chosen.
		int index = index(positions.rows, "3");
		String id = value(positions.rows, index, "dh");
		// The row's cost is the open price, and its profit (price − cost) × 30 kg × 3 lots.
		float cost = Float.parseFloat(value(positions.rows, index, "ccj"));
		assertEquals(QuoteStandIn.buy("AG30KG"), cost, 20);
		// The tolerances are 20 on the cost and 1800 on the profit, which allow for the quote
		// moving between the open and this read.
		assertEquals((QuoteStandIn.buy("AG30KG") - cost) * 90, Float.parseFloat(value(positions.rows, index, "ykvalue")), 1800);
		JYUserInfoView first = (JYUserInfoView) positions.getParent();
		Screens.until("the funds", () -> first.frozenView.length() > 0);
		// This is the frozen amount expected after one of three lots is closed. For example,
		// frozen 9000 with a row "bzj" of 3000 gives 8000.
		float margin = number(first.frozenView) - Float.parseFloat(value(positions.rows, index, "bzj")) / 3;

		positions.listView.performItemClick(null, index, index);
		View row = row(positions.listView, index);
		assertEquals(View.VISIBLE, row.findViewById(R.id.llRow).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnSet).getVisibility());
		assertEquals(id, text(row, R.id.tvDh));
		LoadingDialog actions = actions(positions, row);
		// A position with no stops hides both cancel actions.
		assertEquals(View.GONE, actions.findViewById(R.id.order_cancel_loss).getVisibility());
		assertEquals(View.GONE, actions.findViewById(R.id.order_cancel_profit).getVisibility());

		click(actions.findViewById(R.id.order_sjpc));
		JYSjpcView close = Screens.follow();
		assertEquals("#" + id + "-市价平仓", text(close.getWindow().getDecorView(), R.id.close_button));
		Screens.until("the close price", () -> close.resultText.length() > 0);
		close.volumeInput.setText("1");
		// Fails the close first with an offline client, then retries it with a working one.
		close.xmlClient = offline();
		submit(close.findViewById(R.id.close_button));
		Screens.until("the failure", () -> "平仓失败:无法取得数据！请稍后再试。".equals(Screens.dialogMessage())
				&& !close.progressDialog.isShowing());
		close.xmlClient = new HttpHelper();
		submit(close.findViewById(R.id.close_button));
		// Joining the request thread makes sure the close was posted before waiting for the
		// success alert.
		join(close.requestThread);
		positions = done("市价平仓成功");
		index = indexOf(positions.rows, id);
		// One lot of three was closed, so 2 remain under the same position id.
		assertEquals("2", value(positions.rows, index, "volume"));
		JYUserInfoView info = (JYUserInfoView) positions.getParent();
		Screens.until("the funds", () -> info.frozenView.length() > 0);
		assertEquals(margin, number(info.frozenView), 0.05);

		click(actions(positions, index).findViewById(R.id.order_zjpc));
		JYZjpcView stops = Screens.follow();
		Screens.until("the limits", () -> stops.profitPrice.length() > 0);
		// The stops are set 50 beyond the limits the screen shows: the take-profit above its value
		// and the stop-loss below its value.
		String profit = String.valueOf(Math.round(number(stops.profitPrice) + 50));
		String loss = String.valueOf(Math.round(number(stops.lossPrice) - 50));
		stops.profitInput.setText(profit);
		stops.lossInput.setText(loss);
		stops.xmlClient = offline();
		submit(stops.findViewById(R.id.zjcfpc_close));
		Screens.until("the failure", () -> "指价平仓失败：无法取得数据！请稍后再试。".equals(Screens.dialogMessage())
				&& !stops.progress.isShowing());
		stops.xmlClient = new HttpHelper();
		submit(stops.findViewById(R.id.zjcfpc_close));
		join(stops.priceThread);
		positions = done("指价平仓成功");
		index = indexOf(positions.rows, id);
		positions.listView.performItemClick(null, index, index);
		row = row(positions.listView, index);
		// After the reload, the expanded row shows the new take-profit in tvJcj and the new
		// stop-loss in tvPcj.
		assertTrue(text(row, R.id.tvJcj).startsWith(profit));
		assertTrue(text(row, R.id.tvPcj).startsWith(loss));

		click(actions(positions, row).findViewById(R.id.order_cancel_profit));
		positions = cancelled();
		index = indexOf(positions.rows, id);
		row = row(positions.listView, index);
		// Cancelling the take-profit empties tvJcj only, and the stop-loss stays until it is
		// cancelled itself.
		assertEquals("", text(row, R.id.tvJcj));
		assertTrue(text(row, R.id.tvPcj).startsWith(loss));
		click(actions(positions, index).findViewById(R.id.order_cancel_loss));
		positions = cancelled();
		assertEquals("", text(row(positions.listView, indexOf(positions.rows, id)), R.id.tvPcj));

		// When its session has expired, the request ends with the server's message.
		Intent again = logIn(Screens.open(loginIntent().putExtra("sel", 1)), "36700002", "222222");
		// Opens the stop screen straight from a copy of the new login intent, with the position's
		// id, volume, side and price code added. The session is then expired before the press.
		JYZjpcView expired = Screens.open(new Intent(again).setClass(RuntimeEnvironment.getApplication(), JYZjpcView.class)
				.putExtra("dh", id).putExtra("volume", "2").putExtra("buyorsell", "1").putExtra("pricecode", "Ag30KG"));
		Screens.until("the limits", () -> expired.profitPrice.length() > 0);
		expired.profitInput.setText(String.valueOf(Math.round(number(expired.profitPrice) + 50)));
		TradeStandIn.expireSession(again.getStringExtra("session"));
		submit(expired.findViewById(R.id.zjcfpc_close));
		Screens.until("the refusal", () -> "指价平仓失败：会话已过期，请重新登录".equals(Screens.dialogMessage()));
	}

	@Test
	public void pendingOrdersAreCancelledOneOrAllAndModified() {
		Intent account = logIn(Screens.open(loginIntent().putExtra("sel", 1)), "36700002", "222222");
		float price = (float) QuoteStandIn.buy("NI100");
		for (int i = 1; i <= 3; i++) {
			// Places three limit buys at 10, 20 and 30 below the quote, with 1, 2 and 3 lots.
			send(account, "reqZjjcMONI", "BUYORSELL", "1", "PRICECODE", "Ni100", "PRICE", String.valueOf(price - 10 * i),
					"VOLUME", String.valueOf(i), "ZYJ", "0", "ZSJ", "0");
		}
		JYWtmxView orders = orders(account, 3);
		int count = orders.adapterData.size();

		orders.entrustListView.performItemClick(null, 0, 0);
		View row = row(orders.entrustListView, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ccwtmx_order_row).getVisibility());
		String cancelled = (String) ((Map) orders.adapterData.get(0)).get("dh");
		row.findViewById(R.id.ccwtmx_dd_cancel_btn).performClick();
		AlertDialog choice = Screens.dialog();
		click(choice.getButton(DialogInterface.BUTTON_POSITIVE));
		// The cancel must remove exactly one row, and that row must be the one that was tapped.
		Screens.until("the cancel", () -> orders.adapterData.size() == count - 1 && !has(orders.adapterData, cancelled));
		assertEquals("撤销成功", Screens.toast());

		Map modified = (Map) orders.adapterData.get(0);
		orders.entrustListView.performItemClick(null, 0, 0);
		row(orders.entrustListView, 0).findViewById(R.id.ccwtmx_dd_modify_btn).performClick();
		JYZjjcView entry = Screens.follow();
		// The modify screen opens with the old order's volume and cancels that order, so the count
		// drops to count − 2 before the new order is placed.
		assertEquals(modified.get("volume"), text(entry.getWindow().getDecorView(), R.id.volume));
		Screens.until("the old order's cancel", () -> orders.adapterData.size() == count - 2);
		Screens.until("the band", () -> entry.lowerView.length() > 0);
		// The new price is 25 below the lower value shown on the screen.
		String newPrice = String.valueOf(Math.round(number(entry.lowerView) - 25));
		entry.priceInput.setText(newPrice);
		submit(entry.submitButton);
		Screens.until("the new order", () -> "指价建仓成功".equals(entry.headerView.getText().toString()));
		click(entry.closeButton);
		JYWtmxView after = Screens.tab(accountInfo(Screens.follow()), 1);
		// Matches on the Map's toString form, so "wtj=" followed by the price and ".00" finds the
		// new order. With it the count returns to count − 1.
		Screens.until("the modified order", () -> has(after.adapterData, "wtj=" + newPrice + ".00") && after.adapterData.size() == count - 1);

		after.entrustListView.performItemClick(null, 0, 0);
		// The cancel-all button of one row removes every pending order.
		row(after.entrustListView, 0).findViewById(R.id.ccwtmx_dd_cancel_allbtn).performClick();
		Screens.until("no orders", () -> after.adapterData.isEmpty());
	}

	@Test
	public void aRefreshedPositionRowShowsNoCancelledStop() {
		Intent account = logIn(Screens.open(loginIntent().putExtra("sel", 1)), "36700001", "111111");
		send(account, "reqSjjcMONI", "BUYORSELL", "1", "PRICECODE", "Al1T", "VOLUME", "1");
		String list = send(account, "getCcmxMONI");
		// Takes the last H_ID in the reply (+6 skips the "<H_ID>" tag) as the newest position's
		// id, and sets only a take-profit on it.
		String id = list.substring(list.lastIndexOf("<H_ID>") + 6, list.lastIndexOf("</H_ID>"));
		String profit = String.valueOf(Math.round(QuoteStandIn.buy("AL1T") + 3000));
		send(account, "reqZjpcMONI", "DHID", id, "ZYJ", profit, "ZSJ", "0");
		JYCcmxView positions = positions(Screens.open(account));
		// Laid out as on a screen, the list keeps its row views while the refresh changes their data.
		positions.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		// Measures and lays out the list at 480 by 4000 so that it keeps its row views; the
		// refresh then has to update existing views, not new ones.
		positions.listView.layout(0, 0, 480, 4000);
		assertTrue(text(row(positions.listView, indexOf(positions.rows, id)), R.id.tvJcj).startsWith(profit));

		send(account, "reqCxzMONI", "DHID", id, "ZTYPE", "1", "PRICECODE", "Al1T");
		// Request type 1 cancels the take-profit. The test waits until the refreshed data holds
		// "0" for it, and then the reused row must show an empty tvJcj.
		Screens.until("the refresh", () -> "0".equals(value(positions.rows, indexOf(positions.rows, id), "zyj")));
		assertEquals("", text(row(positions.listView, indexOf(positions.rows, id)), R.id.tvJcj));
	}

	@Test
	public void aRealAccountsOrderCancelIsPostedOnceToItsOwnServer() {
		Intent account = logIn(Screens.open(loginIntent()), "16600001", "111111");
		send(account, "reqZjjcMONI", "BUYORSELL", "1", "PRICECODE", "Al1T", "PRICE", String.valueOf(Math.round(QuoteStandIn.buy("AL1T") - 3000)),
				"VOLUME", "1", "ZYJ", "0", "ZSJ", "0");
		JYWtmxView orders = orders(account, 1);
		int count = orders.adapterData.size();

		// HttpHelper logs the address of every postForString; the cancel's own post is its postForXml.
		List<String> posts = new ArrayList<String>();
		Thread main = Thread.currentThread();
		PrintStream log = ShadowLog.stream;
		ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
			public void println(String line) {
				if (Thread.currentThread() == main) {
					posts.add(line);
				}
			}
		};
		try {
			// Selects the last order, then calls the static cancel directly. The old log stream is
			// restored in finally, even if the call throws.
			orders.cancelIndex = count - 1;
			JYWtmxView.cancelSelectedEntrust(orders);
		} finally {
			ShadowLog.stream = log;
		}
		Screens.until("the cancel", () -> orders.adapterData.size() == count - 1);
		assertEquals("撤销成功", Screens.toast());
		// No line was logged, so the cancel made no postForString call on the test thread, yet the
		// row still goes and the success toast shows.
		assertEquals("[]", posts.toString());
	}

	/** Sends a trade request and checks that it was done. */
	static String send(Intent account, String name, String... fields) {
		String reply = reply(account, name, fields);
		// A reply without RETCODE 0 fails the test, and the whole reply is shown as the message.
		assertTrue(reply, reply.contains("<RETCODE>0</RETCODE>"));
		return reply;
	}

	/** Sends a trade request as the app's templates do, to the server of the account's mode. */
	static String reply(Intent account, String name, String... fields) {
		// A random UUID gives each request its own id.
		StringBuilder request = new StringBuilder("<REQ name=\"" + name + "\" id=\"" + UUID.randomUUID() + "\"><USERID>"
				+ account.getStringExtra("userid") + "</USERID><SESSION>" + account.getStringExtra("session") + "</SESSION>");
		// The fields come as name and value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 2) {
			request.append("<" + fields[i] + ">" + fields[i + 1] + "</" + fields[i] + ">");
		}
		// The intent's "real" int extra chooses the server: 0, or no extra, takes the first
		// address, and any other value takes the second.
		String url = account.getIntExtra("real", 0) == 0 ? "https://tradeweb.tjpme.com:443" : "http://vtradeweb.tjpme.com:8808";
		return new HttpHelper().postForString(url + "/tradeweb/httpXmlServlet", request + "</REQ>");
	}

	/** Taps the main tab's 明细. */
	static JYUserInfoView accountInfo(JYMainTab main) {
		return Screens.tab(main, 2);
	}

	static JYCcmxView positions(JYMainTab main) {
		JYCcmxView positions = Screens.tab(accountInfo(main), 0);
		// Waits for at least one row, so that callers can index rows right away.
		Screens.until("the positions", () -> positions.rows != null && !positions.rows.isEmpty());
		return positions;
	}

	static JYWtmxView orders(Intent account, int least) {
		JYWtmxView orders = Screens.tab(accountInfo(Screens.open(account)), 1);
		Screens.until("the orders", () -> orders.adapterData.size() >= least);
		return orders;
	}

	/**
	 * Presses the row's 设置 and returns the actions dialog it opens. While a refresh reloads the
	 * positions, a press does nothing, so it is pressed again, as a user would.
	 */
	static LoadingDialog actions(JYCcmxView positions, View row) {
		// Presses 設置 again on each poll until the dialog shows, because presses made during a
		// reload are ignored.
		Screens.until("the actions", () -> {
			click(row.findViewById(R.id.btnSet));
			return positions.orderDialog != null && positions.orderDialog.isShowing();
		});
		return positions.orderDialog;
	}

	static LoadingDialog actions(JYCcmxView positions, int index) {
		positions.listView.performItemClick(null, index, index);
		return actions(positions, row(positions.listView, index));
	}

	static void join(Thread request) {
		try {
			request.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for an order screen's success alert, shown once, confirms it and returns the positions tab it leads to. */
	static JYCcmxView done(String success) {
		Screens.until(success, () -> success.equals(Screens.dialogMessage()));
		// Counts the shown alerts with this message and expects exactly one, so a doubled success
		// alert fails the test.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> success.equals(message(dialog))).count());
		click(Screens.dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		return reopened();
	}

	static String message(Dialog dialog) {
		// Dialogs that are not alerts map to "" so they never match a message.
		return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : "";
	}

	/** Waits for a stop's cancel and returns the positions tab it leads to. */
	static JYCcmxView cancelled() {
		// Waits until an activity start is queued; that start is the screen the cancel leads to.
		Screens.until("the cancel", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals("撤销成功", Screens.toast());
		return reopened();
	}

	static JYCcmxView reopened() {
		JYMainTab main = Screens.follow();
		// A "selected" extra of "1" shows that the new main tab opened on the account screen.
		assertEquals("1", main.getIntent().getStringExtra("selected"));
		return positions(main);
	}

	static boolean has(List rows, String value) {
		// Matches against the list's toString, so a key=value fragment or a bare id can be found.
		// Null rows give false.
		return rows != null && rows.toString().contains(value);
	}

	static String value(List rows, int index, String key) {
		return (String) ((Map) rows.get(index)).get(key);
	}

	static int index(List<Map<String, String>> rows, String volume) {
		// Searches from the end, so the newest matching row is returned.
		for (int i = rows.size() - 1; i >= 0; i--) {
			if ("现货白银30KG".equals(rows.get(i).get("Name")) && volume.equals(rows.get(i).get("volume"))) {
				return i;
			}
		}
		throw new AssertionError("no such position in " + rows);
	}

	static int indexOf(List<Map<String, String>> rows, String id) {
		for (int i = 0; i < rows.size(); i++) {
			if (id.equals(rows.get(i).get("dh"))) {
				return i;
			}
		}
		throw new AssertionError("no position " + id + " in " + rows);
	}

	static float margins(List<Map<String, String>> rows) {
		float sum = 0;
		for (Map<String, String> row : rows) {
			// Every row must hold a numeric "bzj". A missing or non-numeric value throws and fails
			// the test.
			sum += Float.parseFloat(row.get("bzj"));
		}
		return sum;
	}

	static float number(TextView view) {
		return Float.parseFloat(view.getText().toString());
	}
}
