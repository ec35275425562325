/*
 * Tests the trade tab's market centre and opening a position, first at the market price and then
 * at a limit price. marketCentre logs in and waits for the 13 quote rows, and entry presses a
 * row's buy or sell button. Each order screen is first given an HttpHelper from offline(), to see
 * the failure path, and then a normal HttpHelper, to see the success path. accountScreen follows
 * the result screen to the main tab's account screen, where the new position or pending order is
 * looked for. Presses on order buttons go through submit, which sleeps before each press.
 */
package joey.present.mintaiapp.trade;

import static joey.present.mintaiapp.trade.TradeLoginTest.logIn;
import static joey.present.mintaiapp.trade.TradeLoginTest.loginIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.Screens;
import joey.present.mintaiapp.StartView;
import joey.present.mintaiapp.trade.net.HttpHelper;
import stubs.QuoteStandIn;

/** Jobs 17 (the 交易 tab's market centre) and 18 (open a position at the market or a limit price). */
@RunWith(RobolectricTestRunner.class)
public class OpenPositionTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	@Test
	public void marketCentreListsAndRefreshesTheQuotes() {
		// Rows 0 and 12 are the first and last of the 13 rows that marketCentre waits for.
		JYMktCenterView market = marketCentre("16600001", "111111", false);
		ListView list = (ListView) market.findViewById(R.id.listview);
		assertEquals("现货白银", text(row(list, 0), R.id.symbol));
		assertEquals("现货铝1T", text(row(list, 12), R.id.symbol));
		QuoteStandIn.move("XAGUSD", 7500);
		// The quote is moved to 7500, and the test waits until row 0 shows a price above 7000,
		// which proves the list refreshed.
		Screens.until("the refreshed price", () -> Float.parseFloat(text(row(list, 0), R.id.price)) > 7000);

		// Options menu item 1 shows an about dialog whose message begins with the app name and
		// version, and ImageButton02 goes back to StartView.
		shadowOf(market).clickMenuItem(1);
		assertTrue(Screens.dialogMessage().startsWith("示例商行v1.2.7"));
		market.findViewById(R.id.ImageButton02).performClick();
		assertEquals(StartView.class.getName(), Screens.nextStarted().getComponent().getClassName());
	}

	@Test
	public void opensAtTheMarketPriceAndThePositionShows() {
		JYJcView entry = entry(marketCentre("16600001", "111111", false), 1, R.id.buydetail);
		assertEquals("现货钯金", entry.titleView.getText().toString());
		entry.volumeInput.setText("");
		click(entry.findViewById(R.id.btn_submit_jc));
		// An empty volume is refused with a prompt before any order screen opens.
		assertEquals("请输入手数", Screens.dialogMessage());
		// An emptied volume counts as 0 for the ±1/±5 buttons.
		int[][] fromEmpty = {{R.id.jc_up, 1}, {R.id.jc_page_up, 5}, {R.id.jc_down, 1}, {R.id.jc_page_down, 1}};
		// Each pair holds a button and the volume it gives from empty. Down and page down floor at
		// 1, so 0 − 1 shows 1 and does not go negative.
		for (int[] step : fromEmpty) {
			entry.volumeInput.setText("");
			click(entry.findViewById(step[0]));
			assertEquals(String.valueOf(step[1]), entry.volumeInput.getText().toString());
		}

		entry.volumeInput.setText("3");
		click(entry.findViewById(R.id.jc_page_up));
		click(entry.findViewById(R.id.jc_up));
		// From 3, page up adds 5 to make 8 and up makes 9. Down makes 8 and page down makes 3. A
		// second page down would give −2 but stops at 1.
		assertEquals("9", entry.volumeInput.getText().toString());
		click(entry.findViewById(R.id.jc_down));
		click(entry.findViewById(R.id.jc_page_down));
		assertEquals("3", entry.volumeInput.getText().toString());
		click(entry.findViewById(R.id.jc_page_down));
		assertEquals("1", entry.volumeInput.getText().toString());

		// The volume is 1 at this point, so the position checked at the end must have volume 1.
		click(entry.findViewById(R.id.ImageButton05));
		JYSjjcView order = Screens.follow();
		assertEquals("买入", text(order.getWindow().getDecorView(), R.id.jcBuyOrSell));
		Screens.until("the live price", () -> order.priceView.getText().length() > 0);
		// The offline client fails the request, and the screen must show the failure title and
		// close its progress dialog before the normal client is put back and the order is resent.
		order.xmlClient = offline();
		submit(order.submitButton);
		Screens.until("the failure", () -> "建仓失败:无法取得数据！请稍后再试。".equals(order.titleView.getText().toString())
				&& !order.progressDialog.isShowing());
		order.xmlClient = new HttpHelper();
		submit(order.submitButton);
		Screens.until("the result", () -> "建仓成功".equals(order.titleView.getText().toString()));

		JYCcmxView positions = (JYCcmxView) accountScreen(order.closeButton, 0);
		Screens.until("the position", () -> has(positions.rows, "钯金", "volume", "1"));
	}

	@Test
	public void limitOpenChecksTheBandAndTheStopsThenPlacesAPendingOrder() {
		JYJcView entry = entry(marketCentre("36700001", "111111", true), 0, R.id.selldetail);
		// Choosing spinner entry 1 makes the submit button open the limit order screen JYZjjcView
		// instead of the market one.
		entry.periodSpinner.setSelection(1);
		click(entry.findViewById(R.id.btn_submit_jc));
		JYZjjcView order = Screens.follow();
		Screens.until("the band", () -> order.upperView.getText().length() > 0);
		float lower = Float.parseFloat(order.lowerView.getText().toString());
		float upper = Float.parseFloat(order.upperView.getText().toString());

		// A price midway between the lower and upper values shown on the screen is refused.
		order.priceInput.setText(String.valueOf((lower + upper) / 2));
		submit(order.submitButton);
		Screens.until("the refusal", () -> "指价不符合条件！".equals(Screens.dialogMessage()));

		// A sell's take-profit lies below its price, at least 12 below for silver.
		String price = String.valueOf(Math.round(upper + 300));
		// The price is set to 300 above upper. A take-profit 5 below that price is refused,
		// because the comment above requires at least 12 below it for silver.
		order.priceInput.requestFocus();
		order.priceInput.setText(price);
		View takeProfit = order.findViewById(R.id.zyjprice);
		takeProfit.requestFocus();
		((TextView) takeProfit).setText(String.valueOf(Math.round(upper + 295)));
		submit(order.submitButton);
		Screens.until("the refusal", () -> "止盈价不符合条件！".equals(Screens.dialogMessage()));

		((TextView) takeProfit).setText(String.valueOf(Math.round(upper + 200)));
		order.httpHelper = offline();
		submit(order.submitButton);
		Screens.until("the failure", () -> "指价建仓失败:无法取得数据！请稍后再试。".equals(order.headerView.getText().toString()));
		order.httpHelper = new HttpHelper();
		submit(order.submitButton);
		Screens.until("the result", () -> "指价建仓成功".equals(order.headerView.getText().toString()));

		JYWtmxView orders = (JYWtmxView) accountScreen(order.closeButton, 1);
		// The pending order must carry the accepted take-profit, compared by prefix under the
		// "zyj" key.
		Screens.until("the pending order", () -> has(orders.adapterData, "现货白银", "zyj", String.valueOf(Math.round(upper + 200))));
	}

	/** Logs in and returns the 交易 tab's market centre once it lists the quotes. */
	static JYMktCenterView marketCentre(String userId, String password, boolean simulated) {
		JYLoginView login = Screens.open(loginIntent());
		if (simulated) {
			TradeLoginTest.simulated(login);
		}
		JYMainTab main = Screens.open(logIn(login, userId, password));
		JYMktCenterView market = Screens.tab(main, 0);
		ListView list = (ListView) market.findViewById(R.id.listview);
		// Waits until all 13 quotes have loaded, since the tests then read rows by fixed position.
		Screens.until("the quotes", () -> list.getAdapter().getCount() == 13);
		return market;
	}

	/** Presses the buy or sell button of a market row and returns the order entry it opens. */
	static JYJcView entry(JYMktCenterView market, int position, int button) {
		row((ListView) market.findViewById(R.id.listview), position).findViewById(button).performClick();
		return Screens.follow();
	}

	/** Presses the result screen's button to 明细 and returns the inner tab's screen. */
	static Object accountScreen(View toMainTab, int tab) {
		toMainTab.performClick();
		JYMainTab main = Screens.follow();
		// Tab 2 of the main tab is the account screen JYUserInfoView, and the requested inner tab
		// is taken from it.
		return Screens.tab((JYUserInfoView) Screens.tab(main, 2), tab);
	}

	/** An HttpHelper cut off from the servers, as when the network is down: its connections are refused. */
	static HttpHelper offline() {
		HttpHelper helper = new HttpHelper();
		try {
			Field client = HttpHelper.class.getDeclaredField("httpClient");
			client.setAccessible(true);
			((HttpClient) client.get(helper)).getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", 9));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return helper;
	}

	/**
	 * Builds the row view from the adapter with no view to reuse, so the row shows the adapter's
	 * current data.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Idling the main looper after the click runs the dialogs and screen changes the click posted.
	 */
	static void click(View button) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses an order button the way a user does, outside the 1.5 s in which it ignores presses. */
	static void submit(View button) {
		try {
			// Sleeps 1600 ms, longer than the 1.5 s in which the button ignores presses, so every
			// press counts, even one that comes right after the previous press.
			Thread.sleep(1600);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		click(button);
	}

	/**
	 * Matches a row on its exact "Name" and on a prefix of the chosen field. For example, "1" also
	 * accepts "1.00" or "10". Null rows give false, so the check can be polled before the list has
	 * loaded.
	 */
	static boolean has(List rows, String name, String key, String value) {
		if (rows != null) {
			for (Object row : rows) {
				Map map = (Map) row;
				if (name.equals(map.get("Name")) && String.valueOf(map.get(key)).startsWith(value)) {
					return true;
				}
			}
		}
		return false;
	}
}
