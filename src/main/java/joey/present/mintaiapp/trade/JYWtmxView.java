/*
 * Shows the account's pending orders in a list whose rows can be expanded, cancelled or modified.
 * loadEntrustList posts an XML request built from an asset template to one of two servers chosen
 * by isRealTrade. It turns each returned REC element into a Position with a name, unit and quote
 * code, prices it from quoteList and keeps only records flagged STA 1 and SE_F 1.
 * updateEntrustRows then flattens entrustList into adapterData maps for the list. fetchQuotes,
 * loadEntrustList and updateEntrustRows share the activity's lock, and quotes must be fetched
 * before orders load. The worker threads are handed uiHandler, and cancelSelectedEntrust reports
 * its result through it.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.trade.net.AppConstants;
import joey.present.mintaiapp.trade.net.HttpHelper;
import joey.present.model.Position;
import joey.present.model.Quote;
import joey.present.util.QuoteFetcher;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JYWtmxView extends Activity {
	String session;
	String userId;
	String departId;
    String errorMessage;
    /**
     * A value of 0 selects the first server in loadEntrustList and cancelSelectedEntrust, the
     * price-filtered row display and the raw time text. Any other value selects the second server
     * and turns times into a formatted date. It is read from the "real" extra.
     */
    int isRealTrade;

	/**
	 * Position objects from the last load; cancelIndex and the row positions index into it.
	 */
	List entrustList;
	private List quoteList;
	/**
	 * One map per entry of entrustList, in the same order; updateEntrustRows rebuilds it and the
	 * adapter reads it.
	 */
	List adapterData = new ArrayList();
	ListView entrustListView;
	HttpHelper xmlClient = new HttpHelper();
	LayoutInflater inflater;
	private QuoteFetcher quoteFetcher = new QuoteFetcher();
	EntrustQueryThread queryThread;
	/**
	 * Set true just before the query thread starts and in enableRefresh, and false in onPause.
	 */
	boolean running = false;
	/**
	 * -1 means no row is expanded; getView shows the order detail row only at this position.
	 */
	int selectedRow = -1;
	int cancelIndex;
	EntrustRefreshThread refreshThread;
	private class EntrustListAdapter extends BaseAdapter {
		public int getCount() {
			return adapterData.size();
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(R.layout.wtmx_row, null);
			}
			Map item = (Map)adapterData.get(position);
			((TextView)convertView.findViewById(R.id.ccwtmx_name)).setText((String)item.get("Name"));
			((TextView)convertView.findViewById(R.id.ccwtmx_buyorsell)).setText((String)item.get("buyorsell"));
			((TextView)convertView.findViewById(R.id.ccwtmx_volume)).setText((String)item.get("volume"));
			((TextView)convertView.findViewById(R.id.ccwtmx_wteweig)).setText((String)item.get("wtjia"));
			((TextView)convertView.findViewById(R.id.ccwtmx_cjprice)).setText((String)item.get("cjprice"));
			// A nonzero mode shows the drfd text and the current price as given. Otherwise
			// nowprice and ykvalue are parsed as floats and shown only when above zero, so a
			// ykvalue of "-3.50" or "0.00" leaves the cell blank while "12.00" is shown. Both
			// values must parse, or getView throws NumberFormatException.
			if(isRealTrade != 0){
				((TextView)convertView.findViewById(R.id.ccwtmx_bdjprice)).setText((String)item.get("drfd"));
				((TextView)convertView.findViewById(R.id.ccwtmx_nowprice)).setText((String)item.get("nowprice"));
				((TextView)convertView.findViewById(R.id.ccwtmx_cjprice)).setTextColor(Color.WHITE);
				((TextView)convertView.findViewById(R.id.ccwtmx_volume)).setTextColor(Color.WHITE);
			}else{
				if(Float.parseFloat((String)item.get("nowprice"))>0){
					((TextView)convertView.findViewById(R.id.ccwtmx_nowprice)).setText((String)item.get("nowprice"));
				}else{
					((TextView)convertView.findViewById(R.id.ccwtmx_nowprice)).setText("");
				}
				if(Float.parseFloat((String)item.get("ykvalue"))>0){
					((TextView)convertView.findViewById(R.id.ccwtmx_bdjprice)).setText((String)item.get("ykvalue"));
				}else{
					((TextView)convertView.findViewById(R.id.ccwtmx_bdjprice)).setText("");
				}
				((TextView)convertView.findViewById(R.id.ccwtmx_cjprice)).setTextColor(Color.YELLOW);
				((TextView)convertView.findViewById(R.id.ccwtmx_volume)).setTextColor(Color.YELLOW);
				((TextView)convertView.findViewById(R.id.ccwtmx_cjprice_flag)).setTextColor(Color.YELLOW);
			}


			((TextView)convertView.findViewById(R.id.ccwtmx_wttime)).setText((String)item.get("wttime"));
			
			// Visibility, backgrounds and texts are set on every call because rows are recycled,
			// and a reused view would otherwise keep another row's state.
			if(selectedRow == position)
				convertView.findViewById(R.id.ccwtmx_order_row).setVisibility(View.VISIBLE);
			else
				convertView.findViewById(R.id.ccwtmx_order_row).setVisibility(View.GONE);
			
			convertView.findViewById(R.id.ccwtmx_order_row).setBackgroundResource(R.drawable.listrow);
			convertView.findViewById(R.id.ccwtmx_order_row_margin).setBackgroundResource(R.drawable.listrow);
			convertView.findViewById(R.id.ccwtmx_order_row_wtprice).setBackgroundResource(R.drawable.listrow);
			convertView.findViewById(R.id.ccwtmx_order_row_wtjustify).setBackgroundResource(R.drawable.listrow);
			
			((TextView)convertView.findViewById(R.id.ccwtmx_dd_margin)).setText((String)item.get("bzj"));
			((TextView)convertView.findViewById(R.id.ccwtmx_dd_price)).setText((String)item.get("wtj"));
			((TextView)convertView.findViewById(R.id.ccwtmx_dd_volume)).setText((String)item.get("wtl"));
			((TextView)convertView.findViewById(R.id.ccwtmx_dd_zzj)).setText((String)item.get("zsj"));
			((TextView)convertView.findViewById(R.id.ccwtmx_dd_zyj)).setText((String)item.get("zyj"));
			
			// New listeners are made on each bind so that each one carries the current position,
			// not the position the recycled view was first built for.
			convertView.findViewById(R.id.ccwtmx_dd_cancel_allbtn).setOnClickListener(new EntrustListAllCancelListener(JYWtmxView.this, position));
			
			convertView.findViewById(R.id.ccwtmx_dd_cancel_btn).setOnClickListener(new EntrustListCancelListener(JYWtmxView.this, position));
			convertView.findViewById(R.id.ccwtmx_dd_modify_btn).setOnClickListener(new EntrustListModifyListener(JYWtmxView.this, position));
			return convertView;
		}
	}


	final synchronized void fetchQuotes(){
		// Replaces quoteList on each call. loadEntrustList reads quoteList without a null check,
		// so this must have run first.
		quoteList = quoteFetcher.fetchQuotes("http://m.fx678.com/quotelist.aspx?key=ttj","ttj");
	}


	final synchronized void loadEntrustList(){
		try{
			//收取委托单列表信息 
			entrustList = new ArrayList();
			Document dom;
			// Both modes send the same template with the uuid, user id and session placeholders
			// filled in; only the target server differs.
			if(isRealTrade==0){
				InputStreamReader isr = new InputStreamReader(this.getResources().getAssets().open("getWtmxBuyMONI.xml"));
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				String tempStr = "";
				while((line=br.readLine())!=null){
					tempStr = tempStr+line;
				}
				br.close();
				tempStr = tempStr.replace("uuid", UUID.randomUUID().toString());
				tempStr = tempStr.replace("para_userid", userId);
				tempStr = tempStr.replace("para_session", session);
				
				dom = xmlClient.postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", tempStr);
			}else{
				InputStreamReader isr = new InputStreamReader(this.getResources().getAssets().open("getWtmxBuyMONI.xml"));
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				String tempStr = "";
				while((line=br.readLine())!=null){
					tempStr = tempStr+line;
				}
				br.close();
				tempStr = tempStr.replace("uuid", UUID.randomUUID().toString());
				tempStr = tempStr.replace("para_userid", userId);
				tempStr = tempStr.replace("para_session", session);
				
				dom = xmlClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", tempStr);
			}

			NodeList retList = dom.getElementsByTagName("REC");
			for(int i=0;i<retList.getLength();i++){
				Element entrustEl = (Element)retList.item(i);
				Position position = new Position();
				position.setOrderNo(xmlClient.getElementText(entrustEl,"OR_N"));
				// Maps the product code in CO_I to a display name, contract unit and quote code.
				// The first nine tests are case-sensitive and the last four ignore case. A code
				// that matches none of them leaves these three fields unset here.
				if("Ag".equals(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("现货白银");
					position.setUnit("15");
					position.setCode("XAGUSD");
				}else if("Pt".equals(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("铂金");
					position.setUnit("1000");
					position.setCode("PT");
				}else if("Pd".equals(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("钯金");
					position.setUnit("1000");
					position.setCode("PD");
				}else if("Ag1000".equals(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("迷你白银");
					position.setUnit("1");
					position.setCode("AG1000");
				}else if("Pt100".equals(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("迷你铂金");
					position.setUnit("100");
					position.setCode("PT100");						
				}else if("Pd100".equals(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("迷你钯金");
					position.setUnit("100");
					position.setCode("PD100");
				}else if("Ni".equals(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("现货镍");
					position.setUnit("1000");
					position.setCode("NI");
				}else if("Ni100".equals(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("现货镍100");
					position.setUnit("100");
					position.setCode("NI100");
				}else if("Ag30KG".equals(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("现货白银30KG");
					position.setUnit("30");
					position.setCode("AG30KG");
				}else if("Cu".equalsIgnoreCase(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("现货铜");
					position.setCode("CU");
					position.setUnit("5");
				}else if("Cu1T".equalsIgnoreCase(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("现货铜1T");
					position.setCode("CU1T");
					position.setUnit("1");							
				}else if("Al".equalsIgnoreCase(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("现货铝");
					position.setCode("AL");
					position.setUnit("5");							
				}else if("Al1T".equalsIgnoreCase(xmlClient.getElementText(entrustEl,"CO_I"))){
					position.setName("现货铝1T");
					position.setCode("AL1T");
					position.setUnit("1");							
				}

				position.setProductId(xmlClient.getElementText(entrustEl,"CO_I"));
				position.setType(xmlClient.getElementText(entrustEl,"TYPE"));

				//set new price
				for(int j=0;j<quoteList.size();j++){
					Quote quote = (Quote)quoteList.get(j);
					if(quote.getCode().equals(position.getCode())){
						if("1".equals(position.getType())){
							position.setMarketPrice(quote.getBuy());
						}else{
							position.setMarketPrice(quote.getSell());
						}
					}
				}

				position.setTime(xmlClient.getElementText(entrustEl,"TIME"));
				position.setTakeProfit(xmlClient.getElementText(entrustEl,"STOP_PROFIT"));
				position.setStopLoss(xmlClient.getElementText(entrustEl,"STOP_LOSS"));//止损价

				if("1".equals(xmlClient.getElementText(entrustEl,"TYPE")))
					position.setDirection("买");
				else
					position.setDirection("卖");

				position.setEntrustPrice(xmlClient.getElementText(entrustEl,"PRI"));
				position.setQuantity(xmlClient.getElementText(entrustEl,"QTY"));

				// Example: a price of 3.50, an entrust price of 3.40 and unit 15 give 0.10 × 15 =
				// 1.5, and a type "2" order turns that into -1.5.
				float priceDiff = xmlClient.parseToTwoDecimals(position.getPrice())- xmlClient.parseToTwoDecimals(position.getEntrustPrice());
				float profit = priceDiff * xmlClient.parseToTwoDecimals(position.getUnit());

				//如果是卖出
				if("2".equals(position.getType())){
					profit = profit * -1;							
				}

				position.setProfit(profit);
				position.setMargin(xmlClient.getElementText(entrustEl,"F_MAR"));//保证金

				// Only records with STA "1" and SE_F "1" are kept and marked as entrusted; all
				// others are parsed and then dropped.
				if("1".equals(xmlClient.getElementText(entrustEl,"STA"))){
					//状态
					if("1".equals(xmlClient.getElementText(entrustEl,"SE_F"))){
						position.setStatus("已委托");
						entrustList.add(position);
					}
				}					

			}

		}catch(Exception e){
			e.printStackTrace();
		}

	}

	static void enableRefresh(JYWtmxView view){
		view.running = true;
	}

	// Sends the cancel request for the entrust at cancelIndex and reports the result to the handler
	static void cancelSelectedEntrust(JYWtmxView view){
		try{
			// cancelIndex must be a valid index into entrustList. The request fills the same
			// placeholders as loadEntrustList, plus para_dhid taken from the chosen order.
			Position position = (Position)view.entrustList.get(view.cancelIndex);
			Document dom;
			if(view.isRealTrade==0){
				InputStreamReader isr = new InputStreamReader(view.getResources().getAssets().open("reqCxjcMONI.xml"));
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				String tempStr = "";
				while((line=br.readLine())!=null){
					tempStr = tempStr+line;
				}
				br.close();
				tempStr = tempStr.replace("uuid", UUID.randomUUID().toString());
				tempStr = tempStr.replace("para_userid", view.userId);
				tempStr = tempStr.replace("para_session", view.session);
				tempStr = tempStr.replace("para_dhid", position.getDhId());

				dom = view.xmlClient.postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", tempStr);
			}else{
				InputStreamReader isr = new InputStreamReader(view.getResources().getAssets().open("reqCxjcMONI.xml"));
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				String tempStr = "";
				while((line=br.readLine())!=null){
					tempStr = tempStr+line;
				}
				br.close();
				tempStr = tempStr.replace("uuid", UUID.randomUUID().toString());
				tempStr = tempStr.replace("para_userid", view.userId);
				tempStr = tempStr.replace("para_session", view.session);
				tempStr = tempStr.replace("para_dhid", position.getDhId());

				dom = view.xmlClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", tempStr);
			}

			// For each RESULT whose RETCODE is -201 or -2001, the handler first gets a message
			// with total 9; the total 2 message below is sent as well.
			NodeList resultList = dom.getElementsByTagName("RESULT");
			for(int i=0;i<resultList.getLength();i++){
				Element resultEl = (Element)resultList.item(i);
				String retCode = view.xmlClient.getElementText(resultEl,"RETCODE");
				if("-201".equals(retCode) || "-2001".equals(retCode)){
					Message msg = view.uiHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("total", 9);
					msg.setData(bundle);
					view.uiHandler.sendMessage(msg);
				}
			}

			// If several RESULT elements arrive, only the last one's RETCODE and MESSAGE are
			// reported. Example: a single RESULT with RETCODE -201 sends total 9, then total 2
			// with result "-201".
			NodeList messageList = dom.getElementsByTagName("RESULT");
			String result = "";
			String message = "";
			for(int i=0;i<messageList.getLength();i++){
				Element resultEl = (Element)messageList.item(i);
				result = view.xmlClient.getElementText(resultEl,"RETCODE");
				message = view.xmlClient.getElementText(resultEl,"MESSAGE");
				System.out.println("result : " + result);
			}
			Message msg = view.uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 2);
			bundle.putString("message", message);
			bundle.putString("result", result);
			msg.setData(bundle);
			view.uiHandler.sendMessage(msg);
		}catch(Exception e){
			e.printStackTrace();
			// On failure a total 2 message is still sent, but without the message or result keys.
			Message msg = view.uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 2);
			msg.setData(bundle);
			view.uiHandler.sendMessage(msg);
		}
	}

	public final synchronized void updateEntrustRows(){
		// A new list is built and swapped in before the adapter is notified. notifyDataSetChanged
		// acts on the list view, so this must run on the UI thread.
		adapterData = new ArrayList();


		for(int i=0;i<entrustList.size();i++){
			Position position = (Position)entrustList.get(i);
			Map map = new HashMap();
			map.put("Name", position.getName());
			map.put("wtjia", position.getEntrustPrice());
			map.put("buyorsell", position.getBuyOrSell());
			map.put("volume",position.getVolume());
			map.put("cjprice", position.getDealPrice());
			map.put("nowprice", position.getPrice());
			// ykvalue and drfd hold the same formatted profit/loss. The entrust price is likewise
			// stored under wtjia, wtj and ccj, and the volume under volume and wtl.
			map.put("ykvalue", String.valueOf(AppConstants.priceFormat.format(position.getProfitLoss())));
			if(isRealTrade==0){
				map.put("wttime", position.getTime());
			}else{
				// The time is read as a millisecond count whose last three digits are cut off and
				// replaced by zeros, so it shows whole seconds. Example: "12345678" becomes
				// "12345", then 12345000 ms, formatted in the device's default time zone. A string
				// shorter than three characters throws.
				String longTime = position.getTime();
				longTime = longTime.substring(0, (longTime.length()-3));
				Long time = 1000 * Long.parseLong(longTime);
				map.put("wttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
			}
			map.put("wtzt", position.getStatusText());
			map.put("zsj", position.getStopLoss());
			map.put("dh", position.getDhId());
			map.put("ccj", position.getEntrustPrice());
			map.put("zyj", position.getTakeProfit());
			map.put("bors", position.getBuyOrSell());
			map.put("drfd", String.valueOf(AppConstants.priceFormat.format(position.getProfitLoss())));
			map.put("wtj", position.getEntrustPrice());
			map.put("wtl", position.getVolume());
			map.put("bzj", position.getMargin());
			map.put("zt", position.getStatusText());
			if(selectedRow == i){
				map.put("detflag", "1");
			}else{
				map.put("detflag", "0");
			}
			adapterData.add(map);

		}
		((EntrustListAdapter)entrustListView.getAdapter()).notifyDataSetChanged();
	}
	protected final void showMessageDialog(String titleText,String tipText){
		// Dialogs use the parent activity as their context, so this activity must be hosted inside
		// a parent, as onCreate also requires for the inflater.
		AlertDialog.Builder builder=new AlertDialog.Builder(JYWtmxView.this.getParent());
        builder.setMessage(tipText);
        builder.setTitle(titleText);
        builder.setNegativeButton("确认", new MessageOkListener(this));
        builder.create().show();  
	}
	
	/**
	 * As a field initializer it already exists when onCreate hands it to the worker threads.
	 */
	final Handler uiHandler = new WtmxHandler(this);

	protected final void showCancelDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(JYWtmxView.this.getParent());
        builder.setTitle("请选择");
        builder.setPositiveButton("撤销委托", new CancelEntrustListener(JYWtmxView.this));
        builder.setNegativeButton("取消", new CancelDialogListener(this));
        builder.create().show();  
	}
	
	protected final void showNoticeDialog(String title,String msg){
		AlertDialog.Builder builder=new AlertDialog.Builder(this.getParent());
        builder.setMessage(msg); //信息提示块
        builder.setTitle(title); //标题
        builder.setNegativeButton("确认", new NoticeOkListener(JYWtmxView.this));
        builder.create().show();  
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_in);

		Bundle bundle = getIntent().getExtras();
		session = bundle.getString("session");
		userId = bundle.getString("userid");
		departId = bundle.getString("departid");
		// Bundle.getInt returns 0 for a missing "real" key, and that selects the isRealTrade 0
		// path.
		isRealTrade = bundle.getInt("real");


		entrustListView = (ListView)findViewById(R.id.wtmx_listview);
		// The adapter is attached before inflater is set. adapterData is still empty at that
		// point, so getView cannot run until rows are loaded.
		entrustListView.setAdapter(new EntrustListAdapter());
		
		entrustListView.setOnItemClickListener(new WtmxItemClickListener(this));
		
		inflater =(LayoutInflater) this.getParent().getSystemService(LAYOUT_INFLATER_SERVICE);
		refreshThread = new EntrustRefreshThread(this,uiHandler);
		refreshThread.init();
		refreshThread.start();

		queryThread = new EntrustQueryThread(this,uiHandler);
		// running is set before the query thread starts, so the flag is already true when that
		// thread begins.
		running = true;
		queryThread.start();


	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping is signalled only through running. The thread is not interrupted, and dropping
		// the reference does not end it.
		running = false;
		queryThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any expanded row and starts a WtmxStartThread on every resume, including the
		// first one after onCreate.
		selectedRow = -1;

		new WtmxStartThread(this).start();

	}	

}
