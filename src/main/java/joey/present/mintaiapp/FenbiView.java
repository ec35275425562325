package joey.present.mintaiapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ListView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.model.Quote;
import joey.present.util.QuoteFetcher;

/**
 * Tick list (分笔) of one instrument, newest first: loaded from the quote server, then each tick
 * pushed over UDP to the subscribers of its code is added on top.
 */
public class FenbiView extends Activity {

	List rows;
	LayoutInflater inflater;
	final Handler handler = new FenbiViewHandler(this);
	String statusMessage;
	boolean running;
	DatagramSocket socket;
	DatagramPacket packet;
	/** The code of the instrument whose ticks load. */
	String code;
	ProgressDialog loadingDialog;
	QuoteFetcher quoteFetcher = new QuoteFetcher();
	/** The last tick pushed. */
	Quote tick;
	ListView tickList;

	private static Map tickRow(Quote quote) {
		Map row = new HashMap();
		row.put("time", quote.getQuoteTime());
		row.put("fprice", quote.getLast());
		row.put("fvolume", quote.getVolume());
		row.put("UpDown", quote.getUpDown());
		return row;
	}

	final void loadData(String code) throws Exception {
		List ticks = quoteFetcher.fetchQuotes("http://m.fx678.com/fenbi.aspx?code=" + code, code);
		List loaded = new ArrayList();
		for (int i = 0; i < ticks.size(); i++) {
			loaded.add(0, tickRow((Quote) ticks.get(i)));
		}
		rows = loaded;
	}

	/** Shows the loaded rows; from now on pushed ticks are added to them. */
	final void showTicks() {
		loadingDialog.dismiss();
		tickList.setAdapter(new QuoteAdapter(this));
		running = true;
		new FenbiHeartbeatThread(this).start();
	}

	final void addTick() {
		rows.add(0, tickRow(tick));
		((QuoteAdapter) tickList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenbi);
		code = getIntent().getExtras().getString("code");
		inflater = LayoutInflater.from(this);
		tickList = (ListView) findViewById(R.id.fenbiList);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("取得数据...");
		loadingDialog.setTitle("请等待");
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		DataLoadThread loader = new DataLoadThread(this, handler);
		loader.requestLoad();
		loader.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
		if (socket != null) {
			socket.close();
		}
	}
}
