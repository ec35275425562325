/*
 * Opens the news tab from home and checks its channel buttons, the first page of headlines,
 * switching channels, paging through the "more" row and opening an article, and the error alert
 * when the news server is down. rows reads titles from the adapter's map items and page builds the
 * expected rows from FeedStandIn's headlines, and the test compares the two; MinTaiRoomTest reuses
 * rows.
 */
package joey.present.mintaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import joey.present.util.QuoteFetcher;
import stubs.FeedStandIn;

/** Job 12: home's news button → the news tab (NewsView) → a headline's article (InforDetailView). */
@RunWith(RobolectricTestRunner.class)
public class NewsViewTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	private static NewsView openNews() {
		StartView home = Screens.open(StartView.class);
		Screens.press(home.findViewById(R.id.menu_main_view_analyzer));
		MainTab tab = Screens.follow();
		// The news screen is tab 1 of MainTab, and Screens.tab starts it inside the host because
		// Robolectric's TabHost doesn't.
		return Screens.tab(tab, 1);
	}

	/** The list's row titles. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// A missing adapter gives an empty list rather than an exception, so rows can be polled
		// inside until.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add((String) ((Map) adapter.getItem(i)).get("newsTypeHead"));
		}
		return rows;
	}

	/** The first count headlines of channel, then the "more" row. */
	private static List<String> page(String channel, int count) {
		// Copies the sublist, because it is a view and adding the "more" row to it would change
		// the backing list.
		List<String> rows = new ArrayList<String>(FeedStandIn.headlines(channel).subList(0, count));
		rows.add("点击查看更多资讯");
		return rows;
	}

	@Test
	public void tabsHeadlinesOlderHeadlinesAndArticle() {
		NewsView news = openNews();
		ListView list = (ListView) news.findViewById(R.id.newslist);
		LinearLayout tabs = (LinearLayout) news.findViewById(R.id.llTabContainer);
		List<String> channels = FeedStandIn.channelNames();
		Screens.until("the first channel's headlines", () -> list.getAdapter() != null);
		assertEquals(channels.size(), tabs.getChildCount());
		for (int i = 0; i < channels.size(); i++) {
			assertEquals(channels.get(i), ((Button) tabs.getChildAt(i)).getText().toString());
		}
		assertEquals(page(channels.get(0), 10), rows(list));

		tabs.getChildAt(1).performClick();
		Screens.until("the second channel's headlines", () -> page(channels.get(1), 10).equals(rows(list)));

		// Position 10 is the "more" row after ten headlines; tapping it loads the next ten, giving
		// twenty headlines followed by the "more" row.
		list.performItemClick(null, 10, 0);
		Screens.until("older headlines", () -> page(channels.get(1), 20).equals(rows(list)));

		// This is row 3 of the second channel; fetching the article's loaded URL again must give
		// that headline as an h3.
		list.performItemClick(null, 3, 0);
		InforDetailView detail = Screens.follow();
		String url = shadowOf((WebView) detail.findViewById(R.id.infor_article)).getLastLoadedUrl();
		String title = FeedStandIn.headlines(channels.get(1)).get(3);
		assertTrue(url, new QuoteFetcher().fetch(url).contains("<h3>" + title + "</h3>"));
	}

	@Test
	public void newsServerDownShowsTheErrorAlert() {
		// setDown is undone in finally so that later tests get a working news server.
		FeedStandIn.setDown(true);
		try {
			openNews();
			Screens.until("the error alert", () -> "无法初始化程序！请检查网络问题，重启程序".equals(Screens.dialogMessage()));
		} finally {
			FeedStandIn.setDown(false);
		}
	}
}
