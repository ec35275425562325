/*
 * Lists one chosen day's economic calendar. The date dialog (id 0) writes selection through
 * CalendarDateSetListener. loadEntries then runs on CalendarFetchThread and replaces entries, and
 * CalendarViewHandler, back on the UI thread, calls showEntries to bind them or showAlert with
 * errorMessage. selection, entries and errorMessage are the state these classes share, so
 * loadEntries must finish before showEntries reads entries.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import joey.present.model.NewsItem;
import joey.present.util.QuoteFetcher;

import org.xml.sax.SAXException;

/**
 * Economic calendar: the user chooses a day (dialog 0), then loads that day's entries, each a time
 * and an event, read on CalendarFetchThread while a progress dialog is shown.
 */
public class CalendarView extends Activity {
	/** The chosen day, yyyy-MM-dd; "" until one is chosen. */
	String selection = "";
	/**
	 * Holds raw NewsItem objects; loadEntries replaces the whole list rather than appending to it.
	 */
	List entries = new ArrayList();
	String errorMessage = "";
	ProgressDialog progressDialog;
	CalendarFetchThread fetchThread;
	TextView titleView;
	private ListView entryList;
	/** The day's entries, in the news feed's format (title = event, time). */
	private final String calendarUrl = "http://m.feeds.example/calendar.aspx?date=";
	final Handler handler = new CalendarViewHandler(this);

	/**
	 * Runs on the worker thread. The date is appended as given, so an empty selection requests the
	 * URL with no date value.
	 */
	void loadEntries() throws IOException, ParserConfigurationException, SAXException {
		entries = QuoteFetcher.fetchNews(calendarUrl + selection);
	}

	/**
	 * Each NewsItem becomes a map keyed time and event, which the adapter binds to newstype_time
	 * and newstype_head of the mtlist row. An empty list leaves the view empty but still dismisses
	 * the progress dialog.
	 */
	void showEntries() {
		List list = new ArrayList();
		for (int i = 0; i < entries.size(); i++) {
			NewsItem entry = (NewsItem) entries.get(i);
			Map map = new HashMap();
			map.put("time", entry.getTime());
			map.put("event", entry.getTitle());
			list.add(map);
		}
		entryList.setAdapter(new SimpleAdapter(this, list, R.layout.mtlist, new String[] {"event",
				"time"}, new int[] {R.id.newstype_head, R.id.newstype_time}));
		progressDialog.dismiss();
	}

	void showAlert(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new CalendarDismissListener(this));
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, as Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		titleView = (TextView) findViewById(R.id.text_title);
		entryList = (ListView) findViewById(R.id.newslist);
		Button chooseButton = (Button) findViewById(R.id.btnCalendarChoose);
		chooseButton.setOnClickListener(new CalendarViewClickListener(this));
		Button loadButton = (Button) findViewById(R.id.btnCalendarLoad);
		loadButton.setOnClickListener(new CalendarLoadListener(this));
		ImageButton closeButton = (ImageButton) findViewById(R.id.btnMintaiClose);
		closeButton.setOnClickListener(new CalendarCloseListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 0) {
			return null;
		}
		// Calendar.MONTH is zero-based like DatePicker's month, so today's fields seed the dialog
		// unchanged.
		Calendar today = Calendar.getInstance();
		return new DatePickerDialog(this, new CalendarDateSetListener(this),
				today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}
}
