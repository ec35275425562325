/*
 * Drives an instrument's detail screen under Robolectric. detail opens a market's quote list and
 * taps its first row, and chart switches the resulting DetailTab to its K-line tab and waits for
 * candles. The tests then check ticks and a pushed price, the chart's period, zoom, redraw and
 * refresh, the error for an unknown code, and the watch-list shown on home. Every wait goes
 * through Screens.until, which idles the main looper until the app's background work has
 * delivered.
 */
package joey.present.mintaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import joey.present.model.Quote;
import stubs.QuoteStandIn;
import stubs.StandIns;

/** Jobs 9 and 10: an instrument's ticks and K-line chart, and the watch-list. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	/** The detail of the first instrument of market, opened from its quote list. */
	static DetailTab detail(String market, String name, String ex) {
		PriceViewGG quotes = Screens.open(QuoteListTest.market(PriceViewGG.class, market, name, ex));
		// names waits until the name list has an adapter; tapping row 0 before that would click an
		// empty list.
		QuoteListTest.names(quotes);
		((ListView) quotes.findViewById(R.id.quoteList)).performItemClick(null, 0, 0);
		// The tap only records the DetailTab intent; follow opens that recorded intent, because
		// Robolectric doesn't launch it.
		return Screens.follow();
	}

	static KLineView chart(DetailTab detail) {
		// Tab 1 holds the K-line screen, which content opens from the tab's intent because
		// Robolectric's TabHost starts nothing.
		detail.getTabHost().setCurrentTab(1);
		KLineView kline = QuoteListTest.content(detail);
		// Candles load off the main thread, so callers get back a chart with at least one candle
		// to read.
		Screens.until("the candles", () -> kline.chart.candles != null && !kline.chart.candles.isEmpty());
		return kline;
	}

	static String time(List candles, int i) {
		// The candle list is untyped, hence the cast to Quote.
		return ((Quote) candles.get(i)).getQuoteTime();
	}

	@Test
	public void ticksGrowAndChartChangesPeriodZoomsRedrawsAndRefreshes() {
		DetailTab detail = detail("gj", "国际贵金属", "1");
		FenbiView fenbi = QuoteListTest.content(detail);
		ListView ticks = (ListView) fenbi.findViewById(R.id.fenbiList);
		Screens.until("the ticks", () -> ticks.getAdapter() != null);
		assertTrue(ticks.getAdapter().getCount() >= 50);
		// The price must not move before the screen subscribes to XAU, or the push would reach no
		// one.
		Screens.until("the tick subscription", () -> StandIns.subscriberCount("XAU") > 0);
		QuoteStandIn.move("XAU", 2400.5);
		// The pushed tick may land in any row, so every row is scanned; 2400.5 must show as
		// 2400.50, with two decimals.
		Screens.until("the pushed tick", () -> {
			for (int i = 0; i < ticks.getAdapter().getCount(); i++) {
				if ("2400.50".equals(QuoteListTest.text(QuoteListTest.row(fenbi, R.id.fenbiList, i), R.id.fenbi_price))) {
					return true;
				}
			}
			return false;
		});

		KLineView kline = chart(detail);
		KLineChart chart = kline.chart;
		// Daily candles carry a yyyy-MM-dd time and monthly ones a yyyy-MM time, which is how the
		// period switch is told apart.
		assertTrue(time(chart.candles, 0).matches("\\d{4}-\\d\\d-\\d\\d"));
		List daily = chart.candles;
		kline.findViewById(R.id.kline1mon).performClick();
		// The wait compares by reference, so it needs the monthly load to replace the list object
		// rather than refill it.
		Screens.until("the monthly candles", () -> chart.candles != daily && !chart.candles.isEmpty());
		assertTrue(time(chart.candles, 0).matches("\\d{4}-\\d\\d"));
		assertEquals(R.drawable.periodbtn_selected,
				shadowOf(kline.findViewById(R.id.kline1mon).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.periodbtn,
				shadowOf(kline.findViewById(R.id.kline1d).getBackground()).getCreatedFromResId());

		// From 45 visible candles, one zoom-in gives 36, and two zoom-outs from there give 54, so
		// each step is 9 candles; redraw goes back to 45.
		kline.findViewById(R.id.klineZoomIn).performClick();
		assertEquals(36, chart.visibleCount);
		kline.findViewById(R.id.klineZoomOut).performClick();
		kline.findViewById(R.id.klineZoomOut).performClick();
		assertEquals(54, chart.visibleCount);
		kline.findViewById(R.id.klineRedraw).performClick();
		assertEquals(45, chart.visibleCount);

		List monthly = chart.candles;
		// The refresh swaps in a new list, and its first candle keeps the monthly time, so refresh
		// reloads the current period rather than the daily one.
		Screens.until("the 10 s refresh", () -> chart.candles != monthly);
		assertEquals(time(monthly, 0), time(chart.candles, 0));
	}

	@Test
	public void chartOfUnknownInstrumentShowsError() {
		// The chart is opened directly with code NONE, for which the server returns no data, so
		// the fetch error dialog is expected.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLineView.class);
		intent.putExtra("code", "NONE");
		Screens.open(intent);
		Screens.until("the error", () -> "无法取得数据！请稍后再试。".equals(Screens.dialogMessage()));
	}

	@Test
	public void watchListSavesOnceAndHomeListsItsQuotes() {
		// Clears the optional preferences so that saves from earlier tests can't turn the first
		// save into "already saved".
		RuntimeEnvironment.getApplication().getSharedPreferences("optional", 0).edit().clear().commit();
		KLineView gold = chart(detail("gj", "国际贵金属", "1"));
		gold.findViewById(R.id.klineSave).performClick();
		Screens.until("saved", () -> "已加入自选".equals(Screens.toast()));
		// A second save of the same instrument gets a different toast, and the home list below
		// still holds gold only once.
		gold.findViewById(R.id.klineSave).performClick();
		Screens.until("already saved", () -> "已在自选中".equals(Screens.toast()));
		KLineView dollar = chart(detail("wh", "外汇", "4"));
		dollar.findViewById(R.id.klineSave).performClick();
		Screens.until("saved", () -> "已加入自选".equals(Screens.toast()));

		// Home's menu_main_position button opens MainTab on the saved list, whose names come in
		// the order the instruments were saved.
		StartView home = Screens.open(StartView.class);
		Screens.press(home.findViewById(R.id.menu_main_position));
		MainTab tab = Screens.follow();
		PriceViewGG saved = QuoteListTest.content(tab);
		assertEquals(Arrays.asList("伦敦金", "美元指数"), QuoteListTest.names(saved));
		// The second row's last price must be filled, so the saved list loads live quotes and not
		// just names.
		assertNotEquals("", QuoteListTest.text(QuoteListTest.row(saved, R.id.quoteList, 1), R.id.lastPrice));
	}
}
