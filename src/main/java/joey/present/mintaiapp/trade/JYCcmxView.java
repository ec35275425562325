/*
 * Shows the account's open positions for a trading session whose ids arrive in the launching
 * intent's extras. loadQuotes fills the quote list that loadPositions matches each holding
 * against. loadPositions posts an XML request built from an asset template and turns each REC
 * element into a Position. buildRows then flattens positions into string maps for CcmxListAdapter.
 * All three hold the activity's lock, so rows are never built from a half-filled list. Results
 * reach the UI through CcmxHandler as Messages keyed by "total": 3 for a stop-cancel reply, and 9
 * for RETCODE -201 or -2001.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import joey.present.model.Position;
import joey.present.model.Quote;
import joey.present.util.QuoteFetcher;
import joey.present.mintaiapp.R;
import joey.present.mintaiapp.trade.net.AppConstants;
import joey.present.mintaiapp.trade.net.HttpHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JYCcmxView extends Activity {
    /**
     * A value of 0 selects the HTTPS endpoint and shows open times as stored. Any other value
     * selects the plain HTTP endpoint and converts open times from epoch milliseconds.
     */
    int realAccount;
    String userId;
    String sessionId;
    String departId;
    String errorMessage;
    LayoutInflater inflater;
    ListView listView;
    CcmxQueryThread refreshThread;
    CcmxRefreshThread heartbeat;
    /**
     * Replaced by loadPositions. Its indexes line up with rows and are what selectedIndex points
     * into.
     */
    List<Position> positions;
    /**
     * Filled by loadQuotes with Quote objects whose code is compared against each Position's code.
     */
    private List quotes;
    List rows;
    boolean running;
    /**
     * Index of the row that buildRows flags as detailed. The value -1 means none, and onResume
     * restores that.
     */
    int detailIndex;
    /**
     * Index into positions used by the order dialog and by stop requests. It must be in range
     * whenever either one runs.
     */
    int selectedIndex;
    LoadingDialog orderDialog;
    private DecimalFormat priceFormat;
    HttpHelper xmlClient;
    private QuoteFetcher quoteHelper;
    private BroadcastReceiver refreshReceiver;
    /**
     * Receives the status Messages posted by the methods here. The int under "total" selects which
     * case the handler handles.
     */
    final Handler handler;
    
    public JYCcmxView() {
        this.priceFormat = new DecimalFormat("0.00");
        this.xmlClient = new HttpHelper();
        this.quoteHelper = new QuoteFetcher();
        this.running = false;
        this.detailIndex = -1;
        this.refreshReceiver = new RefreshReceiver(this);
        this.handler = new CcmxHandler(this);
    }

    // Sends the stop request of the given type for the selected position and posts the server's reply
    static void sendStopRequest(final JYCcmxView view, final String stopType) {
        // Read before any network work, so selectedIndex must point at an existing position or
        // this throws before the catch below can post anything useful.
        final Position position = view.positions.get(view.selectedIndex);
        try {
            Document document;
            // Both branches fill the same reqCxzMONI.xml template and differ only in endpoint. The
            // HTTPS one is used when realAccount is 0.
            if (view.realAccount == 0) {
                final InputStreamReader inputStreamReader = new InputStreamReader(view.getResources().getAssets().open("reqCxzMONI.xml"));
                final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                while (true) {
                    final String s = bufferedReader.readLine();
                    if (s == null) {
                        break;
                    }
                    line = String.valueOf(line) + s;
                }
                bufferedReader.close();
                // Each placeholder is a plain substring replace. "uuid" gets a fresh random UUID
                // per request, para_dhid the deal id, para_ztype the stop type, and para_pricecode
                // the raw contract code that loadPositions stored.
                final String replace = line.replace("uuid", UUID.randomUUID().toString()).replace("para_userid", view.userId).replace("para_session", view.sessionId).replace("para_dhid", position.getDealId()).replace("para_ztype", stopType).replace("para_pricecode", position.getContractCode());
                document = view.xmlClient.postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", replace);
            }
            else {
                final InputStreamReader inputStreamReader2 = new InputStreamReader(view.getResources().getAssets().open("reqCxzMONI.xml"));
                final BufferedReader bufferedReader2 = new BufferedReader(inputStreamReader2);
                String line2 = "";
                while (true) {
                    final String s2 = bufferedReader2.readLine();
                    if (s2 == null) {
                        break;
                    }
                    line2 = String.valueOf(line2) + s2;
                }
                bufferedReader2.close();
                final String replace2 = line2.replace("uuid", UUID.randomUUID().toString()).replace("para_userid", view.userId).replace("para_session", view.sessionId).replace("para_dhid", position.getDealId()).replace("para_ztype", stopType).replace("para_pricecode", position.getContractCode());
                document = view.xmlClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", replace2);
            }
            // Every RESULT whose RETCODE is -201 or -2001 posts its own total-9 message, and those
            // messages go out before the total-3 reply below.
            final NodeList elementsByTagName = document.getElementsByTagName("RESULT");
            for (int i = 0; i < elementsByTagName.getLength(); ++i) {
                final Element element = (Element)elementsByTagName.item(i);
                final String s3 = HttpHelper.getElementText(element, "RETCODE");
                if ("-201".equals(s3) || "-2001".equals(s3)) {
                    final Message message = view.handler.obtainMessage();
                    final Bundle data = new Bundle();
                    data.putInt("total", 9);
                    message.setData(data);
                    view.handler.sendMessage(message);
                }
            }
            final NodeList elementsByTagName2 = document.getElementsByTagName("RESULT");
            String retCode = "";
            String resultMessage = "";
            // If there are several RESULT elements, only the last one's code and message are
            // reported. If there are none, both stay empty strings.
            for (int n = 0; n < elementsByTagName2.getLength(); ++n) {
                final Element element2 = (Element)elementsByTagName2.item(n);
                retCode = HttpHelper.getElementText(element2, "RETCODE");
                resultMessage = HttpHelper.getElementText(element2, "MESSAGE");
            }
            final Message message2 = view.handler.obtainMessage();
            final Bundle data2 = new Bundle();
            data2.putInt("total", 3);
            data2.putString("message", resultMessage);
            data2.putString("result", retCode);
            message2.setData(data2);
            view.handler.sendMessage(message2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // A failure while reading the template or posting still sends total 3 so the screen
            // hears back. That message has an empty text and no "result" key.
            final Message message3 = view.handler.obtainMessage();
            final Bundle data3 = new Bundle();
            data3.putInt("total", 3);
            data3.putString("message", "");
            message3.setData(data3);
            view.handler.sendMessage(message3);
        }
    }
    
    // Cancels the selected position's take-profit ("1") or stop-loss ("2") on a worker thread
    final void cancelStop(final String stopType) {
        // Runs on a new thread because the request does network I/O on the calling path. The reply
        // arrives later through the handler.
        new Thread() {
            public void run() {
                sendStopRequest(JYCcmxView.this, stopType);
            }
        }.start();
    }

    static void startRefreshing(JYCcmxView view) {
        // Only sets the flag; onPause clears it again.
        view.running = true;
    }

    /**
     * Synchronized with loadPositions, so the list is never swapped while holdings are being
     * priced against it.
     */
    final synchronized void loadQuotes() {
        this.quotes = this.quoteHelper.fetchQuotes("http://m.fx678.com/quotelist.aspx?key=ttj", "ttj");
    }
    
    final synchronized void loadPositions() {
        try {
            // positions is replaced at the start. A failure partway through leaves only the
            // holdings that were added before it.
            this.positions = new ArrayList();
            Document document;
            if (this.realAccount == 0) {
                final InputStreamReader inputStreamReader = new InputStreamReader(this.getResources().getAssets().open("getCcmxMONI.xml"));
                final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                while (true) {
                    final String s = bufferedReader.readLine();
                    if (s == null) {
                        break;
                    }
                    line = String.valueOf(line) + s;
                }
                bufferedReader.close();
                // The template receives a fresh UUID plus the user and session ids, with no
                // per-position fields.
                final String replace = line.replace("uuid", UUID.randomUUID().toString()).replace("para_userid", this.userId).replace("para_session", this.sessionId);
                document = this.xmlClient.postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", replace);
                // A second identical post fetches the raw reply text only to print it. Only the
                // Document from the first post is parsed.
                final String reply = this.xmlClient.postForString("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", replace);
                System.out.println("\u8fd4\u56de\u7684\u5b9e\u76d8\u8d26\u6237\u4fe1\u606f : " + reply);
            }
            else {
                final InputStreamReader inputStreamReader2 = new InputStreamReader(this.getResources().getAssets().open("getCcmxMONI.xml"));
                final BufferedReader bufferedReader2 = new BufferedReader(inputStreamReader2);
                String line2 = "";
                while (true) {
                    final String s2 = bufferedReader2.readLine();
                    if (s2 == null) {
                        break;
                    }
                    line2 = String.valueOf(line2) + s2;
                }
                bufferedReader2.close();
                final String replace2 = line2.replace("uuid", UUID.randomUUID().toString()).replace("para_userid", this.userId).replace("para_session", this.sessionId);
                document = this.xmlClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", replace2);
            }
            final NodeList elementsByTagName = document.getElementsByTagName("RESULT");
            for (int n = 0; n < elementsByTagName.getLength(); ++n) {
                final Element element = (Element)elementsByTagName.item(n);
                final String s3 = HttpHelper.getElementText(element, "RETCODE");
                // Each RESULT with RETCODE -201 or -2001 posts total 9, but parsing continues, so
                // the records below are still read.
                if ("-201".equals(s3) || "-2001".equals(s3)) {
                    final Message message = this.handler.obtainMessage();
                    final Bundle data = new Bundle();
                    data.putInt("total", 9);
                    message.setData(data);
                    this.handler.sendMessage(message);
                }
            }
            // Each REC element is one holding. Its CO_I contract code decides the display name,
            // the quote code and the lot size; for example, "Ag" gives XAGUSD with lot size 15.
            final NodeList elementsByTagName2 = document.getElementsByTagName("REC");
            for (int i = 0; i < elementsByTagName2.getLength(); ++i) {
                final Element element2 = (Element)elementsByTagName2.item(i);
                final Position position = new Position();
                position.setHoldId(HttpHelper.getElementText(element2, "H_ID"));
                // The last four codes (Cu, Cu1T, Al, Al1T) are compared ignoring case and the rest
                // exactly. An unknown code leaves name, code and lot size unset, so no quote can
                // match it.
                if ("Ag".equals(HttpHelper.getElementText(element2, "CO_I"))) {
                    position.setName("现货白银");
                    position.setCode("XAGUSD");
                    position.setLots("15");
                }
                else {
                    if ("Pt".equals(HttpHelper.getElementText(element2, "CO_I"))) {
                        position.setName("铂金");
                        position.setCode("PT");
                        position.setLots("1000");
                    }
                    else {
                        if ("Pd".equals(HttpHelper.getElementText(element2, "CO_I"))) {
                            position.setName("钯金");
                            position.setCode("PD");
                            position.setLots("1000");
                        }
                        else {
                            if ("Ag1000".equals(HttpHelper.getElementText(element2, "CO_I"))) {
                                position.setName("迷你白银");
                                position.setCode("AG1000");
                                position.setLots("1");
                            }
                            else {
                                if ("Pt100".equals(HttpHelper.getElementText(element2, "CO_I"))) {
                                    position.setName("迷你铂金");
                                    position.setCode("PT100");
                                    position.setLots("100");
                                }
                                else {
                                    if ("Pd100".equals(HttpHelper.getElementText(element2, "CO_I"))) {
                                        position.setName("迷你钯金");
                                        position.setCode("PD100");
                                        position.setLots("100");
                                    }
                                    else {
                                        if ("Ni".equals(HttpHelper.getElementText(element2, "CO_I"))) {
                                            position.setName("现货镍");
                                            position.setCode("NI");
                                            position.setLots("1000");
                                        }
                                        else {
                                            if ("Ni100".equals(HttpHelper.getElementText(element2, "CO_I"))) {
                                                position.setName("现货镍100");
                                                position.setCode("NI100");
                                                position.setLots("100");
                                            }
                                            else {
                                                if ("Ag30KG".equals(HttpHelper.getElementText(element2, "CO_I"))) {
                                                    position.setName("现货白银30KG");
                                                    position.setCode("AG30KG");
                                                    position.setLots("30");
                                                }
                                                else {
                                                    if ("Cu".equalsIgnoreCase(HttpHelper.getElementText(element2, "CO_I"))) {
                                                        position.setName("现货铜");
                                                        position.setCode("CU");
                                                        position.setLots("5");
                                                    }
                                                    else {
                                                        if ("Cu1T".equalsIgnoreCase(HttpHelper.getElementText(element2, "CO_I"))) {
                                                            position.setName("现货铜1T");
                                                            position.setCode("CU1T");
                                                            position.setLots("1");
                                                        }
                                                        else {
                                                            if ("Al".equalsIgnoreCase(HttpHelper.getElementText(element2, "CO_I"))) {
                                                                position.setName("现货铝");
                                                                position.setCode("AL");
                                                                position.setLots("5");
                                                            }
                                                            else {
                                                                if ("Al1T".equalsIgnoreCase(HttpHelper.getElementText(element2, "CO_I"))) {
                                                                    position.setName("现货铝1T");
                                                                    position.setCode("AL1T");
                                                                    position.setLots("1");
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The raw CO_I is kept apart from the mapped code because sendStopRequest sends it
                // as para_pricecode.
                position.setContractCode(HttpHelper.getElementText(element2, "CO_I"));
                position.setType(HttpHelper.getElementText(element2, "TY"));
                position.setOrderTime(HttpHelper.getElementText(element2, "OR_T"));
                position.setStopProfit(HttpHelper.getElementText(element2, "STOP_PROFIT"));
                position.setStopLoss(HttpHelper.getElementText(element2, "STOP_LOSS"));
                // A TY value of "1" labels the holding as a buy; any other value labels it as a
                // sell.
                if ("1".equals(HttpHelper.getElementText(element2, "TY"))) {
                    position.setDirection("买");
                }
                else {
                    position.setDirection("卖");
                }
                // Needs quotes already loaded by loadQuotes. A type "1" holding takes the quote's
                // buy price and others take the sell price. If several quotes share the code, the
                // last one wins.
                for (int j = 0; j < this.quotes.size(); ++j) {
                    final Quote quote = (Quote) this.quotes.get(j);
                    if (quote.getCode().equals(position.getCode())) {
                        if ("1".equals(position.getType())) {
                            position.setLatestPrice(quote.getBuy());
                        }
                        else {
                            position.setLatestPrice(quote.getSell());
                        }
                    }
                }
                position.setHoldPrice(HttpHelper.getElementText(element2, "H_P"));
                position.setVolume(HttpHelper.getElementText(element2, "C_QTY"));
                // (market - cost) * lot size * volume, negated for type "2"
                float marketPrice = HttpHelper.parseToTwoDecimals(position.getMarketPrice());
                // Example: market 10.50, cost 10.00, lots 15 and volume 2 give 0.50 × 15 × 2 =
                // 15.0, which is stored as -15.0 for a type "2" holding.
                final float priceDiff = marketPrice - HttpHelper.parseToTwoDecimals(position.getCostPrice());
                float profit = priceDiff * HttpHelper.parseToTwoDecimals(position.getLots());
                final float totalProfit = profit * HttpHelper.parseToTwoDecimals(position.getVolume());
                if ("2".equals(position.getType())) {
                    profit = totalProfit * -1.0f;
                }
                else {
                    profit = totalProfit;
                }
                position.setProfitLoss(profit);
                position.setMarketPrice(HttpHelper.getElementText(element2, "MAR"));
                position.setMargin(HttpHelper.getElementText(element2, "PR"));
                // Holdings with volume "0" are still built but are not added to the list.
                if (!"0".equals(position.getVolume())) {
                    this.positions.add(position);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Ends by notifying the list's adapter, which Android requires on the main thread, so callers
     * must run there.
     */
    public final synchronized void buildRows() {
        // Rows are rebuilt from scratch on each call, one map per position in the same order, so
        // row i describes positions.get(i).
        this.rows = new ArrayList();
        for (int i = 0; i < this.positions.size(); ++i) {
            final Position position = positions.get(i);
            final Map<String, String> map = new HashMap<String, String>();
            // Direction, volume, float profit, market price and deal price each appear under two
            // keys, so either key name yields the same value.
            map.put("Name", position.getName());
            map.put("buyorsell", position.getDirection());
            map.put("volume", position.getVolume());
            map.put("cjprice", position.getDealPrice());
            map.put("nowprice", position.getMarketPrice());
            map.put("ykvalue", String.valueOf(AppConstants.priceFormat.format(position.getFloatProfit())));
            if (realAccount == 0) {
                map.put("jctime", position.getOpenTime());
            }
            else {
                // Dropping the last three characters leaves epoch seconds
                final String openTime = position.getOpenTime();
                // For example, "1234567890123" becomes 1234567890 seconds, which is 1234567890000
                // ms. A value shorter than three characters, or one that is not numeric, throws
                // here because nothing in this method catches it.
                final long millis = Long.parseLong(openTime.substring(0, openTime.length() - 3)) * 1000L;
                final Date date = new Date(millis);
                // Formatted in the device's default time zone, so the same open time can display
                // differently on different devices.
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                map.put("jctime", simpleDateFormat.format(date));
            }
            map.put("zsj", position.getStopLoss());
            map.put("dh", position.getDealId());
            map.put("zyj", position.getStopProfit());
            map.put("bors", position.getDirection());
            map.put("ccj", position.getCostPrice());
            map.put("drfd", String.valueOf(AppConstants.priceFormat.format(position.getFloatProfit())));
            map.put("ccl", position.getVolume());
            map.put("bzj", position.getMargin());
            map.put("pcj", position.getMarketPrice());
            map.put("jcj", position.getDealPrice());
            // detflag "1" marks the single row at detailIndex. With detailIndex at -1, every row
            // gets "0".
            if (this.detailIndex == i) {
                map.put("detflag", "1");
            }
            else {
                map.put("detflag", "0");
            }
            this.rows.add(map);
        }
        ((CcmxListAdapter)listView.getAdapter()).notifyDataSetChanged();
    }
    
    protected final void showAlert(final String title, final String message) {
        try {
            // The dialog is built on the parent activity, so this screen is expected to be
            // embedded in one. Any exception while building or showing is swallowed and no dialog
            // appears.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setNegativeButton("确认", new CcmxUserManageListener(this));
            builder.create().show();
        }
        catch (Exception ex) {}
    }
    
    protected final void showOrderDialog() {
        // A new dialog is created on every call, replacing any earlier one held in orderDialog.
        this.orderDialog = new LoadingDialog(this.getParent());
        final Button button = (Button)this.orderDialog.findViewById(R.id.order_sjpc);
        button.setOnClickListener(new CcmxSjpcListener(this));
        final Button button2 = (Button)this.orderDialog.findViewById(R.id.order_zjpc);
        button2.setOnClickListener(new CcmxZjpcListener(this));
        // Uses selectedIndex to choose which stop buttons to show, so it must already be set when
        // the dialog opens.
        final Position position = this.positions.get(this.selectedIndex);
        final Button button3 = (Button)this.orderDialog.findViewById(R.id.order_cancel_loss);
        // A stop-loss of "0" hides its cancel button. The listener is attached either way.
        if ("0".equals(position.getStopLoss())) {
            button3.setVisibility(View.GONE);
        }
        button3.setOnClickListener(new CcmxCancelLossListener(this));
        final Button button4 = (Button)this.orderDialog.findViewById(R.id.order_cancel_profit);
        // The same rule applies to the take-profit cancel button.
        if ("0".equals(position.getStopProfit())) {
            button4.setVisibility(View.GONE);
        }
        button4.setOnClickListener(new CcmxCancelProfitListener(this));
        final Button button5 = (Button)this.orderDialog.findViewById(R.id.order_dismiss);
        button5.setOnClickListener(new CcmxDismissListener(this));
        this.orderDialog.show();
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        // requestWindowFeature has to come before any content is set, because Android rejects it
        // afterwards.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        this.setContentView(R.layout.jyccmx);
        // The extras must be present. "real" defaults to 0 when absent, which selects the HTTPS
        // endpoint.
        final Bundle extras = this.getIntent().getExtras();
        this.sessionId = extras.getString("session");
        this.userId = extras.getString("userid");
        this.departId = extras.getString("departid");
        this.realAccount = extras.getInt("real");
        this.listView = (ListView)this.findViewById(R.id.ccmx_listview);
        this.listView.setAdapter(new CcmxListAdapter(this));
        this.listView.setOnItemClickListener(new CcmxItemClickListener(this));
        this.inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        (this.refreshThread = new CcmxQueryThread(this, this.handler)).setModeRefresh();
        // The query thread is put in refresh mode before it starts.
        this.refreshThread.start();
        this.heartbeat = new CcmxRefreshThread(this, this.handler);
        // running is set true before the heartbeat thread starts, and onPause clears it again.
        this.running = true;
        this.heartbeat.start();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("joey.present.mintaiapp.refresh");
        // The receiver registered here is unregistered in onDestroy, so the two calls stay paired
        // across the activity's lifetime.
        this.registerReceiver(this.refreshReceiver, intentFilter);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // onResume does not recreate the heartbeat after this; it starts a CcmxStartThread
        // instead.
        this.running = false;
        this.heartbeat = null;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // No row is shown as detailed after returning to the screen.
        this.detailIndex = -1;
        new CcmxStartThread(this).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        this.unregisterReceiver(this.refreshReceiver);
    }
}
