package joey.present.mintaiapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import joey.present.util.QuoteFetcher;

/**
 * K-line chart of one instrument: a period button each for 5 minutes, day, week and month (the
 * chosen one highlighted), zoom, redraw, back, and adding the instrument to the watch-list. While
 * the screen is in front the candles are fetched again every 10 s.
 */
public class KLineView extends Activity {

	/** Candles shown when the screen opens or is redrawn. */
	static final int DEFAULT_COUNT = 45;

	String stockCode;
	String stockName;
	String stockEx;
	SharedPreferences preferences;
	String errorMessage;
	ProgressDialog progressDialog;
	String period = "1d";
	long periodLength = 36000000L;
	Button selectedButton;
	final Handler handler = new KLineViewHandler(this);
	KLineDataFetchThread fetchThread;
	boolean polling;
	int visibleCount = DEFAULT_COUNT;
	KLineChart chart;
	List kLineData = new ArrayList();
	QuoteFetcher quoteFetcher = new QuoteFetcher();

	/** The candles of stockCode for period; none is an error. */
	final void loadData(String stockCode) throws Exception {
		List candles = quoteFetcher.fetchQuotes("http://m.fx678.com/kline.aspx?code=" + stockCode + "&period=" + period, stockCode);
		if (candles.isEmpty()) {
			throw new IOException("no candles for " + stockCode);
		}
		kLineData = candles;
	}

	/** Empties the chart while another period loads. */
	final void prepareReload() {
		kLineData = new ArrayList();
		chart.update(kLineData, visibleCount);
	}

	/** Draws the candles again at the default zoom. */
	final void redraw() {
		visibleCount = DEFAULT_COUNT;
		chart.update(kLineData, visibleCount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kline);
		Bundle extras = getIntent().getExtras();
		stockCode = extras.getString("code");
		stockName = extras.getString("name");
		stockEx = extras.getString("ex");
		preferences = getSharedPreferences("optional", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.klineTitle)).setText(stockName);
		chart = (KLineChart) findViewById(R.id.klineChart);

		findViewById(R.id.kline5m).setOnClickListener(new KLineMinutePeriodListener(this));
		findViewById(R.id.kline1d).setOnClickListener(new KLineDayPeriodListener(this));
		findViewById(R.id.kline1w).setOnClickListener(new KLineWeekPeriodListener(this));
		findViewById(R.id.kline1mon).setOnClickListener(new KLineMonthPeriodListener(this));
		selectedButton = (Button) findViewById(R.id.kline1d);
		findViewById(R.id.klineZoomIn).setOnClickListener(new KLineZoomInListener(this));
		findViewById(R.id.klineZoomOut).setOnClickListener(new KLineZoomOutListener(this));
		findViewById(R.id.klineRedraw).setOnClickListener(new KLineRedrawListener(this));
		findViewById(R.id.klineBack).setOnClickListener(new KLineFinishListener(this));
		findViewById(R.id.klineSave).setOnClickListener(new OptionalSaveController(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("取得数据...");
		progressDialog.setTitle("请等待");
		progressDialog.setCancelable(true);
		progressDialog.show();
		fetchThread = new KLineDataFetchThread(this, handler);
		fetchThread.markFetch();
		fetchThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		polling = true;
		new KLinePollThread(this, handler).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		polling = false;
	}
}
