/*
 * Shows a news screen for one live room, chosen by the "jiepan" extra. onCreate sets up empty
 * lists and views, then calls showDialog(0). onCreateDialog builds a spinner and starts
 * MinTaiDataThread with this activity and the handler, in mode 0 for dialog 0 or mode 1 for dialog
 * 1. initData, initView, loadData and hideProgress are package-visible entry points to the static
 * helpers, for classes that hold this activity. channels and titles grow together. newsItems is
 * replaced by a normal load and appended to by a load-more, and fillNewsList turns it into list
 * rows plus one trailing prompt row.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import joey.present.util.QuoteFetcher;
import joey.present.model.Channel;
import joey.present.model.NewsItem;

import org.xml.sax.SAXException;

public class MinTaiView extends Activity {
	Button selectedButton;
	private ListView newsList;
	/**
	 * channels and titles stay parallel, because addRoomChannel adds to both in the same step.
	 */
	List channels;
	List titles;
	/**
	 * Replaced wholesale by a normal load and extended by a load-more. fillNewsList reads it to
	 * build the rows.
	 */
	List newsItems;
	LinearLayout tabLayout;
	private HorizontalScrollView tabScroll;
	ProgressDialog progressDialog;
	MinTaiDataThread dataThread;
	private final String newsTypeKey = "newsType";
	private final String newsTypeHeadKey = "newsTypeHead";
	private final String newsTypeTimeKey = "newsTypeTime";
	private final String defaultScale = "1.00";
	private TextView titleView;
	private boolean loadingMore = false;
	private boolean dataFetching = false;
	String currentType = ""; 
	/**
	 * Value of the "jiepan" extra. Only "1" through "7" select a room; any other value, null
	 * included, adds no channel.
	 */
	String roomType;
	/**
	 * Holds the text of the tab that addChannelButtons highlights first.
	 */
	String category = "";
	String errorMessage = "";
	private String lastTitle = "";
	QuoteFetcher fetcher = new QuoteFetcher();
	final Handler handler = new MinTaiViewHandler(this);
	
	/**
	 * Adds tab buttons in channel order. Only the first button is highlighted, and its text
	 * becomes category. With an empty channel list, no buttons are added and selectedButton and
	 * category keep their previous values.
	 */
	static void addChannelButtons(MinTaiView view) {
		for (int i = 0; i < view.channels.size(); i++) {
			Channel channel = (Channel) view.channels.get(i);
			Button button = new Button(view);
			button.setText(channel.getName());
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.layout.buttontwo);
			// The size is in raw pixels, so it does not scale with screen density or the user's
			// font size.
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 23.0F);
			button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Every tab gets its own listener instance, each built with this activity.
			button.setOnClickListener(new MinTaiTabClickListener(view));
			// The first tab starts out selected
			if (i == 0) {
				view.selectedButton = button;
				view.selectedButton.setTextColor(Color.BLACK);
				view.selectedButton.setBackgroundResource(R.drawable.inforbtnversion);
				view.category = (String) button.getText();
			}
			view.tabLayout.addView(button);
		}
	}
	
	/**
	 * Picks a feed by tab name. With channels [A]: name "A" and more false set newsItems to A's
	 * feed; name "A" and more true append the items from fetchMoreNews(""); an unmatched name
	 * loads the first channel's feed, whatever more is. A null name throws NullPointerException.
	 */
	static void loadNews(MinTaiView view, String name, boolean more) throws IOException,
			ParserConfigurationException, SAXException {
		// The last channel with a matching name wins
		Channel found = null;
		for (int index = 0; index < view.channels.size(); index++) {
			Channel channel = (Channel) view.channels.get(index);
			if (name.equals(channel.getName())) {
				found = channel;
			}
		}
		if (found != null) {
			// A load-more adds to the current list and returns early, so newsItems is not replaced
			// below.
			if (more) {
				List list = QuoteFetcher.fetchMoreNews("");
				for (int i = 0; i < list.size(); i++) {
					view.newsItems.add((NewsItem) list.get(i));
				}
				return;
			}
			view.newsItems = QuoteFetcher.fetchNews(found.getUrl());
		} else {
			// When no channel matched, the first channel is used, which throws
			// IndexOutOfBoundsException if channels is empty.
			String url = ((Channel) view.channels.get(0)).getUrl();
			view.newsItems = QuoteFetcher.fetchNews(url);
		}
	}
	
	/**
	 * Adds at most one channel, always with id "1", to both titles and channels. For example,
	 * roomType "3" adds one channel, and its name becomes the only title.
	 */
	static void addRoomChannel(MinTaiView view) {
		if ("1".equals(view.roomType)) {
			Channel channel = new Channel();
			channel.setId("1");
			channel.setName("银海领航直播室");
			channel.setUrl("http://zixun.feeds.example/data/shout3.xml");
			view.titles.add(channel.getName());
			view.channels.add(channel);
		} else if ("2".equals(view.roomType)) {
			Channel channel = new Channel();
			channel.setId("1");
			channel.setName("淘金者客栈直播室");
			channel.setUrl("http://zixun.feeds.example/data/shout2.xml");
			view.titles.add(channel.getName());
			view.channels.add(channel);
		} else if ("3".equals(view.roomType)) {
			Channel channel = new Channel();
			channel.setId("1");
			channel.setName("银领财富直播室");
			channel.setUrl("http://zixun.feeds.example/data/shout1.xml");
			view.titles.add(channel.getName());
			view.channels.add(channel);
		} else if ("4".equals(view.roomType)) {
			Channel channel = new Channel();
			channel.setId("1");
			channel.setName("银屏金屋直播室");
			channel.setUrl("http://zixun.feeds.example/data/shout4.xml");
			view.titles.add(channel.getName());
			view.channels.add(channel);
		} else if ("5".equals(view.roomType)) {
			Channel channel = new Channel();
			channel.setId("1");
			channel.setName("白银大智慧直播室");
			channel.setUrl("http://zixun.feeds.example/data/shout6.xml");
			view.titles.add(channel.getName());
			view.channels.add(channel);
		} else if ("6".equals(view.roomType)) {
			Channel channel = new Channel();
			channel.setId("1");
			channel.setName("银动天下直播室");
			channel.setUrl("http://zixun.feeds.example/data/shout7.xml");
			view.titles.add(channel.getName());
			view.channels.add(channel);
		} else if ("7".equals(view.roomType)) {
			Channel channel = new Channel();
			channel.setId("1");
			channel.setName("智慧银家直播室");
			channel.setUrl("http://zixun.feeds.example/data/shout8.xml");
			view.titles.add(channel.getName());
			view.channels.add(channel);
		}
	}
	
	/**
	 * Maps each news item to a row with title and time, then adds one last row with a fixed prompt
	 * and an empty time. So n items give n+1 rows, and position n is the prompt.
	 */
	public final void fillNewsList(){
		List<Map> list = new ArrayList();
		for (int i=0; i<newsItems.size(); i++){
			Map map = new HashMap();
			NewsItem item = (NewsItem) newsItems.get(i);
			map.put(newsTypeHeadKey, item.getTitle());
			map.put(newsTypeTimeKey, item.getTime());
			list.add(map);
		}
		Log.i("LOG", "数据大小 : " + newsItems.size());
		Map map = new HashMap();
		map.put(newsTypeHeadKey, "点击查看更多资讯");
		map.put(newsTypeTimeKey, "");
		list.add(map);
		// Keys and view ids pair by position: the head text goes to newstype_head and the time to
		// newstype_time.
		MinTaiListAdapter adapter = new MinTaiListAdapter(this, this, list, new String[]{newsTypeHeadKey,newsTypeTimeKey},
				new int[]{R.id.newstype_head,R.id.newstype_time});
		newsList.setAdapter(adapter);
	}
	
	/**
	 * Buttons are built from channels, so initView adds none unless initData has filled channels
	 * first.
	 */
	void initData() {
		addRoomChannel(this);
	}

	void initView() {
		addChannelButtons(this);
	}

	void loadData(String name, boolean more) throws IOException, ParserConfigurationException,
			SAXException {
		loadNews(this, name, more);
	}

	/**
	 * The list is filled before the spinner is dismissed. Both touch views, so this has to run on
	 * the UI thread.
	 */
	void hideProgress() {
		fillNewsList();
		progressDialog.dismiss();
	}

	protected final void showAlert(String title, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new DialogDismissClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mintai);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen has to be
        // started with a bundle holding "jiepan".
        roomType = extras.getString("jiepan");
        channels = new ArrayList();
        titles = new ArrayList();
        newsItems = new ArrayList();
        tabScroll = (HorizontalScrollView)findViewById(R.id.tabScroller);
        newsList = (ListView) findViewById(R.id.newslist);
        titleView = (TextView) findViewById(R.id.text_title);
        tabLayout = (LinearLayout) findViewById(R.id.llTabContainer);
        
        // Android calls onCreateDialog only the first time id 0 is shown for this activity. That
        // call starts the data thread, so loading begins here.
        showDialog(0);
        ImageButton closeButton = (ImageButton) findViewById(R.id.btnMintaiClose);
        closeButton.setOnClickListener(new MinTaiCloseClickListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The message is fixed when the dialog is created. Later showDialog(0) calls reuse
			// this dialog and keep that text.
			if (dataFetching)
				progressDialog.setMessage("取得数据...");
			else
				progressDialog.setMessage("初始化数据...");
			progressDialog.setTitle("请等待");
			// Cancelable, so back closes the spinner, but the thread already started keeps
			// running.
			progressDialog.setCancelable(true);
			// A new thread is made for each dialog creation, and the field then points at the
			// newest one.
			dataThread = new MinTaiDataThread(this, handler);
			dataThread.setMode(0);
			dataThread.start();
			dialog = progressDialog;	
			break;
		// Id 1 always shows the fetching message and runs the thread in mode 1.
		case 1:
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("取得数据...");
			progressDialog.setTitle("请等待");
			progressDialog.setCancelable(true);
			dataThread = new MinTaiDataThread(this, handler);
			dataThread.setMode(1);
			dataThread.start();
			dialog = progressDialog;	
			break;
		// Other ids get no dialog.
		default:
			dialog = null;
			break;
		}
		return dialog;
	}
	
	private boolean alive_my = false;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive_my = false;
	}
	
}
