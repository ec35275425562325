/*
 * Checks the market picker and the quote screens fed by the quote server. Tests cover the picker's
 * four markets, a market's names and pushed prices with the derived change, rate, buy, sell and
 * amplitude, the about dialog and the back button, forex decimals, and trading rows with their
 * detail taps. They also cover MainTab's home and trade tabs. The static helpers read rows through
 * the list adapters, open tab screens by hand and push prices until a row shows them; DetailTest
 * and NewsViewTest reuse them.
 */
package joey.present.mintaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import joey.present.mintaiapp.trade.JYFirstView;
import joey.present.mintaiapp.trade.JYUserManageView;
import joey.present.util.QuoteFetcher;
import stubs.QuoteStandIn;

/** Jobs 7, 8 and 11: the market picker, the quote lists with live prices, MainTab's bar. */
@RunWith(RobolectricTestRunner.class)
public class QuoteListTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	/** Row position of the list with id list, as its adapter draws it. */
	static View row(Activity screen, int list, int position) {
		ListView view = (ListView) screen.findViewById(list);
		// The adapter builds the row view itself, so a row can be read even when the list hasn't
		// laid it out.
		return view.getAdapter().getView(position, null, view);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static float number(View row, int id) {
		// Strips "%" so that percent columns parse; unparsable text becomes 0 through toFloat.
		return QuoteFetcher.toFloat(text(row, id).replace("%", ""));
	}

	/** The names in the name column, once the list has loaded. */
	static List<String> names(Activity screen) {
		ListView names = (ListView) screen.findViewById(R.id.nameList);
		// The wait for the adapter lets callers use names as the sign that the list has loaded.
		Screens.until("the quote list", () -> names.getAdapter() != null);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < names.getAdapter().getCount(); i++) {
			shown.add(text(row(screen, R.id.nameList, i), R.id.nameView));
		}
		return shown;
	}

	/** Moves code on the quote server and waits until the quote row at position shows it. */
	static View pushed(Activity screen, int position, String code, double price) {
		QuoteStandIn.move(code, price);
		// The tolerance is 0.5% of price: for 2500, any shown last price within 12.5 passes.
		Screens.until("the pushed price of " + code, () -> Math.abs(
				number(row(screen, R.id.quoteList, position), R.id.lastPrice) - price) < price * 0.005);
		// The row is built again after the wait so that the caller reads the current values.
		return row(screen, R.id.quoteList, position);
	}

	/** The screen of tab's current tab, opened from the intent the tab hands it (Robolectric's TabHost starts none). */
	static <T extends Activity> T content(TabActivity tab) {
		// The tab's intent is read through Robolectric's shadow, and its screen is opened on its
		// own, not inside the tab.
		TabHost.TabSpec spec = shadowOf(tab.getTabHost()).getCurrentTabSpec();
		return Screens.open(((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent());
	}

	static Intent market(Class<?> screen, String selected, String name, String ex) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("selected", selected);
		intent.putExtra("selectedname", name);
		intent.putExtra("selectedex", ex);
		intent.putExtra("btn", "0");
		return intent;
	}

	@Test
	public void pickerOpensMarketWithLivePricesAboutAndBack() {
		StartView home = Screens.open(StartView.class);
		Screens.press(home.findViewById(R.id.menu_main_view_select));
		SelectView select = Screens.follow();
		List<String> markets = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			markets.add(text(row(select, R.id.selectList, i), R.id.unittxt));
		}
		assertEquals(Arrays.asList("国际贵金属", "外汇", "上海黄金", "天交所"), markets);

		((ListView) select.findViewById(R.id.selectList)).performItemClick(null, 0, 0);
		MainTab tab = Screens.follow();
		PriceViewGG quotes = content(tab);
		assertEquals("国际贵金属", ((TextView) quotes.findViewById(R.id.titleText)).getText().toString());
		assertEquals(Arrays.asList("伦敦金", "伦敦银", "伦敦铂金", "伦敦钯金"), names(quotes));

		View row = pushed(quotes, 0, "XAU", 2500);
		// XAU's change is measured from 2350, so a shown last of 2500 gives a change of 150 and a
		// rate of 150 / 2350 * 100 ≈ 6.38.
		float change = number(row, R.id.lastPrice) - 2350;
		assertEquals(change, number(row, R.id.change), 0.006);
		assertEquals(change / 2350 * 100, number(row, R.id.changeRate), 0.006);

		// Menu item 1 brings up the about dialog, whose message starts with the expected name and
		// version.
		shadowOf(quotes).clickMenuItem(1);
		assertTrue(Screens.dialogMessage().startsWith("示例金业v1.2.7"));
		quotes.findViewById(R.id.backbtn).performClick();
		assertTrue(quotes.isFinishing());
	}

	@Test
	public void foreignExchangeChangeHasFourDecimalsExceptYen() {
		PriceViewGG quotes = Screens.open(market(PriceViewGG.class, "wh", "外汇", "4"));
		assertEquals(Arrays.asList("美元指数", "欧元美元", "英镑美元", "美元日元"), names(quotes));
		// EURUSD's change must show four decimals, and USDJPY's only two.
		assertTrue(text(pushed(quotes, 1, "EURUSD", 1.1), R.id.change).matches("-?\\d+\\.\\d{4}"));
		assertTrue(text(pushed(quotes, 3, "USDJPY", 160), R.id.change).matches("-?\\d+\\.\\d{2}"));
	}

	@Test
	public void tradingMarketShowsBuySellAndAmplitudeLive() {
		// as JYMainTab's 行情 tab opens it
		PriceViewTTJ quotes = Screens.open(market(PriceViewTTJ.class, "ttj", "天交所", "8"));
		assertEquals(14, names(quotes).size());
		assertEquals("现货黄金", names(quotes).get(13));

		View row = pushed(quotes, 13, "XAUUSD", 420);
		float last = number(row, R.id.lastPrice);
		// On this market, XAUUSD's buy is last + 0.2 and its sell is last − 0.2, and change and
		// amplitude are based on 390: a last of 420 gives a change of 30, and a range of 5 gives
		// an amplitude of 5 / 390 * 100 ≈ 1.28.
		assertEquals(last + 0.2, number(row, R.id.buy), 0.006);
		assertEquals(last - 0.2, number(row, R.id.sell), 0.006);
		assertEquals(last - 390, number(row, R.id.change), 0.006);
		float range = number(row, R.id.highPrice) - number(row, R.id.lowPrice);
		assertEquals(range / 390 * 100, number(row, R.id.amplitude), 0.006);

		quotes.findViewById(R.id.backbtn).performClick();
		assertTrue(quotes.isFinishing());
	}

	@Test
	public void tradingRowsInProductOrderOpenOneDetail() {
		PriceViewTTJ quotes = Screens.open(market(PriceViewTTJ.class, "ttj", "天交所", "8"));
		assertEquals(Arrays.asList("现货白银", "钯金", "铂金", "迷你白银"), names(quotes).subList(0, 4));
		assertEquals(Arrays.asList("PT"), details(quotes, 2));
		// row 3, AG1000, opens no detail of its own but 现货镍's
		assertEquals(Arrays.asList("NI"), details(quotes, 3));
	}

	/** The codes of the details that a tap on the quote row at position starts. */
	static List<String> details(Activity screen, int position) {
		((ListView) screen.findViewById(R.id.quoteList)).performItemClick(null, position, 0);
		List<String> codes = new ArrayList<String>();
		// Every recorded start is drained, so a tap that starts more than one detail shows up as
		// several codes, and none is left over for the next tap.
		for (Intent next = Screens.nextStarted(); next != null; next = Screens.nextStarted()) {
			codes.add(next.getStringExtra("code"));
		}
		return codes;
	}

	@Test
	public void mainTabHomeAndTradeTabs() {
		MainTab tab = Screens.open(market(MainTab.class, "gj", "国际贵金属", "1"));
		// Tab 0 starts StartView and finishes MainTab, so each later check opens a fresh MainTab.
		tab.getTabHost().setCurrentTab(0);
		Intent home = Screens.nextStarted();
		assertEquals(StartView.class.getName(), home.getComponent().getClassName());
		assertTrue(tab.isFinishing());

		tab = Screens.open(market(MainTab.class, "gj", "国际贵金属", "1"));
		tab.getTabHost().setCurrentTab(2);
		assertEquals(JYFirstView.class.getName(), Screens.nextStarted().getComponent().getClassName());

		// With a userid stored in userdata, the trade tab opens account management in login mode
		// instead of JYFirstView.
		tab.getSharedPreferences("userdata", 0).edit().putString("userid", "8001").commit();
		tab = Screens.open(market(MainTab.class, "gj", "国际贵金属", "1"));
		tab.getTabHost().setCurrentTab(2);
		Intent accounts = Screens.nextStarted();
		assertEquals(JYUserManageView.class.getName(), accounts.getComponent().getClassName());
		assertEquals("login", accounts.getStringExtra("usermanage"));
	}
}
