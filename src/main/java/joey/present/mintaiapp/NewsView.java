/*
 * The activity calls showDialog(0) in onCreate, and onCreateDialog builds the progress dialog and
 * starts a NewsDataThread in mode 0, which runs initData and then loadData off the main thread and
 * reports back through handler. The worker threads write channels, newsItems, errorMessage and
 * progressDialog, and the main thread reads them. initData must fill channels before initView or
 * loadData run, because loadData falls back to the first channel. Tab clicks, the "load more" row
 * and the refresh threads reload through currentChannel, and onDestroy clears running.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import joey.present.model.Channel;
import joey.present.model.NewsItem;
import joey.present.util.QuoteFetcher;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * News: one tab per channel of the news server and the selected channel's headlines, ending in a
 * row that loads older ones. Data is loaded on NewsDataThread while a progress dialog is shown;
 * NewsRefreshThreads reload a channel as often as its refresh key says.
 */
public class NewsView extends Activity {
	/**
	 * The highlighted tab; initView points it at the first button.
	 */
	Button tabButton;
	private ListView newsList;
	/**
	 * Channel objects in server order, filled only by initData on the worker thread.
	 */
	List channels;
	/**
	 * Replaced whole by a normal load and appended to by a "more" load; its size is the start
	 * offset of the next page.
	 */
	List newsItems;
	LinearLayout tabLayout;
	ProgressDialog progressDialog;
	NewsDataThread dataThread;
	/**
	 * Name of the selected tab; NewsDataThread reads it for modes 1 and 3.
	 */
	String currentChannel = "";
	/**
	 * Worker threads set this before sending code 2, so the handler can show it.
	 */
	String errorMessage = "";
	/**
	 * Set in onCreate before the refresh threads start, and cleared in onDestroy.
	 */
	boolean running;
	/** Headline links are relative to this address. */
	String baseUrl = "http://m.feeds.example";
	/** The channel list: channel elements with name, url and refresh attributes. */
	private final String channelsUrl = "http://m.feeds.example/news/channels.xml";
	final Handler handler = new NewsViewHandler(this);

	/** Reads the channel list from the news server. */
	void initData() throws IOException, ParserConfigurationException, SAXException {
		// One blocking call fetches and parses the whole list, so it must run off the main thread;
		// network or parse errors propagate to NewsDataThread, which reports code 2.
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(channelsUrl)
				.getElementsByTagName("channel");
		for (int i = 0; i < list.getLength(); i++) {
			Element element = (Element) list.item(i);
			Channel channel = new Channel();
			channel.setName(element.getAttribute("name"));
			channel.setUrl(element.getAttribute("url"));
			channel.setRefreshKey(element.getAttribute("refresh"));
			// The list is never cleared, so a second call would add every channel again.
			channels.add(channel);
		}
	}

	/** Adds a tab button for each channel; the first starts out selected. */
	void initView() {
		// With no channels, no buttons are added and currentChannel stays "".
		for (int i = 0; i < channels.size(); i++) {
			Channel channel = (Channel) channels.get(i);
			Button button = new Button(this);
			button.setText(channel.getName());
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.layout.buttontwo);
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 23.0F);
			button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			button.setOnClickListener(new NewsTabClickListener(this));
			// The first tab gets black text and the highlighted background, and its label becomes
			// currentChannel, which later reloads target.
			if (i == 0) {
				tabButton = button;
				tabButton.setTextColor(Color.BLACK);
				tabButton.setBackgroundResource(R.drawable.inforbtnversion);
				currentChannel = (String) button.getText();
			}
			tabLayout.addView(button);
		}
	}

	/**
	 * Loads the named channel's headlines (the first channel's when no name matches); with more set,
	 * appends the page after those already shown.
	 */
	void loadData(String name, boolean more) throws IOException, ParserConfigurationException,
			SAXException {
		Channel found = null;
		// The loop does not break, so if two channels share a name, the last one is used.
		for (int index = 0; index < channels.size(); index++) {
			Channel channel = (Channel) channels.get(index);
			if (name.equals(channel.getName())) {
				found = channel;
			}
		}
		if (found != null) {
			if (more) {
				// Example: with 20 headlines shown, the address ends in "&start=20", so the next
				// page follows them; the early return leaves newsItems appended to, not replaced.
				List list = QuoteFetcher.fetchMoreNews(found.getUrl() + "&start=" + newsItems.size());
				for (int i = 0; i < list.size(); i++) {
					newsItems.add((NewsItem) list.get(i));
				}
				return;
			}
			newsItems = QuoteFetcher.fetchNews(found.getUrl());
		} else {
			// Mode 0 passes "", which lands here unless a channel has an empty name; an empty
			// channel list throws here, and the caller turns that into code 2.
			newsItems = QuoteFetcher.fetchNews(((Channel) channels.get(0)).getUrl());
		}
	}

	/** One row per headline plus a trailing "load more" row. */
	void hideProgress() {
		List<Map> list = new ArrayList();
		for (int i = 0; i < newsItems.size(); i++) {
			Map map = new HashMap();
			NewsItem item = (NewsItem) newsItems.get(i);
			map.put("newsTypeHead", item.getTitle());
			map.put("newsTypeTime", item.getTime());
			list.add(map);
		}
		// The extra row sits at position newsItems.size(), one past the last headline.
		Map map = new HashMap();
		map.put("newsTypeHead", "点击查看更多资讯");
		map.put("newsTypeTime", "");
		list.add(map);
		newsList.setAdapter(new NewsListAdapter(this, this, list, new String[] {"newsTypeHead",
				"newsTypeTime"}, new int[] {R.id.newstype_head, R.id.newstype_time}));
		progressDialog.dismiss();
	}

	void showAlert(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new NewsDialogDismissListener(this));
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		channels = new ArrayList();
		newsItems = new ArrayList();
		newsList = (ListView) findViewById(R.id.newslist);
		tabLayout = (LinearLayout) findViewById(R.id.llTabContainer);
		newsList.setOnItemClickListener(new NewsItemClickListener(this));
		// Managed dialogs call onCreateDialog only on first show, so the data thread starts once
		// per activity instance.
		showDialog(0);
		ImageButton closeButton = (ImageButton) findViewById(R.id.btnMintaiClose);
		closeButton.setOnClickListener(new NewsCloseClickListener(this));
		running = true;
		// Three refresh threads, one for each option, all sharing this activity's handler.
		String[] options = {"1", "2", "3"};
		for (int i = 0; i < options.length; i++) {
			NewsRefreshThread refreshThread = new NewsRefreshThread(this, handler);
			refreshThread.setRefreshOption(options[i]);
			refreshThread.start();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 0) {
			return null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("初始化数据...");
		progressDialog.setTitle("请等待");
		// The dialog can be cancelled with back, and the load keeps running behind it.
		progressDialog.setCancelable(true);
		// The load starts as the dialog is created, so it runs while the dialog is on screen.
		dataThread = new NewsDataThread(this, handler);
		dataThread.setMode(0);
		dataThread.start();
		return progressDialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
	}
}
