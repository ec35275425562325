/*
 * Shows the user's trade history with product and direction filters. loadRecords fills a request
 * template from assets with a random UUID, the user id and the session, posts it to one of two
 * endpoints chosen by realMode, and turns each REC element into a Position whose display name and
 * unit size depend on its CO_I code. filterRecords turns those records into display maps, keeps
 * the ones that match both spinners, refreshes the list adapter, and briefly shows a notice when
 * nothing is left. The records field is shared by the two synchronized methods, and
 * HistoryLoadThread instances started in onCreate and onResume drive loading and post through
 * uiHandler.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import joey.present.model.Position;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.trade.net.AppConstants;
import joey.present.mintaiapp.trade.net.HttpHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JYUserHistoryView extends Activity {

	HistoryLoadThread historyLoader;
	private String session;
	private String userId;
	private String departId;
	String errorMessage;
	private int realMode;
	LayoutInflater inflater;
	HttpHelper xmlClient = new HttpHelper();

	ListView listView;
	/**
	 * Holds raw Position objects. It is null until the first loadRecords, and each load replaces
	 * it.
	 */
	private List records;
	/**
	 * Rebuilt from records on every filterRecords call. Each map has the keys Name, buyorsell,
	 * volume, cjprice, ykvalue, hstime, dh, sxf and detflag.
	 */
	List<Map<String,String>> filteredRecords;
	private boolean busy = false;
	private Spinner typeSpinner;
	private Spinner directionSpinner;
	final Handler uiHandler = new UserHistoryHandler(this);
	
	final synchronized void loadRecords(){
		try {
			// The list is replaced before the request, so a failed load leaves an empty or partial
			// list rather than stale records.
			records = new ArrayList();
			Document document;
			if (this.realMode==0) {
				//实盘
				InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open("getHistoryMONI.xml"));  
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);  
				String line1,xml="";
				while ((line1 = bufferedReader.readLine()) != null)  {
					xml += line1;  
				}
				bufferedReader.close();
				xml=xml.replace("uuid",UUID.randomUUID().toString());
				xml=xml.replace("para_userid",this.userId);
				xml=xml.replace("para_session",this.session);
				// A realMode of 0 posts to the port 443 endpoint and any other value posts to the
				// port 8808 endpoint. Both branches read the same asset template.
				document = xmlClient.postForXml("https://tradeweb.exchange.example:443/tradeweb/httpXmlServlet", xml);
			} else {
				//模拟
				InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open("getHistoryMONI.xml"));  
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);  
				String line1,xml="";
				while ((line1 = bufferedReader.readLine()) != null)  {
					xml += line1;  
				}
				bufferedReader.close();
				xml=xml.replace("uuid",UUID.randomUUID().toString());
				xml=xml.replace("para_userid",this.userId);
				xml=xml.replace("para_session",this.session);
				document = xmlClient.postForXml("http://vtradeweb.exchange.example:8808/tradeweb/httpXmlServlet", xml);
			}
			
			// Every RESULT element whose RETCODE is -201 or -2001 sends code 9 under "total" to
			// the handler. Parsing of REC elements still continues afterwards.
			NodeList rootList = document.getElementsByTagName("RESULT");
			for(int i = 0; i < rootList.getLength(); i++)  
	        {
	            Element root = (Element) rootList.item(i);
	            String retCode=xmlClient.getElementText(root, "RETCODE");
	            if ("-201".equals(retCode) || "-2001".equals(retCode)) {
	    			Message message = this.uiHandler.obtainMessage();
	    			Bundle data = new Bundle();
	    			data.putInt("total", 9);
	    			message.setData(data);
	    			this.uiHandler.sendMessage(message);
	    		}
	        }
			
			NodeList itemList = document.getElementsByTagName("REC");
			for (int i = 0; i < itemList.getLength(); i++) {
				Element itemElement = (Element) itemList.item(i);
				Position record = new Position();
				record.setPriceCode(xmlClient.getElementText(itemElement, "CO_I"));
				record.setDealNo(xmlClient.getElementText(itemElement, "TR_N"));
				// The first nine codes must match exactly, while Cu through Al1T ignore case. For
				// example "Pd100" gives 迷你钯金 with unit size "100", and "AL" gives 现货铝 with "5". An
				// unlisted code gets no name or unit size set.
				if("Ag".equals(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("现货白银");
	    			record.setUnitSize("15");
	    		}else if("Pt".equals(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("铂金");
	    			record.setUnitSize("1000");
	    		}else if("Pd".equals(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("钯金");
	    			record.setUnitSize("1000");
	    		}else if("Ag1000".equals(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("迷你白银");
	    			record.setUnitSize("1");
	    		}else if("Pt100".equals(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("迷你铂金");
	    			record.setUnitSize("100");
	    		}else if("Pd100".equals(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("迷你钯金");
	    			record.setUnitSize("100");
	    		}else if("Ni".equals(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("现货镍");
	    			record.setUnitSize("1000");
	    		}else if("Ni100".equals(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("现货镍100");
	    			record.setUnitSize("100");
	    		}else if("Ag30KG".equals(xmlClient.getElementText(itemElement, "CO_I"))){
					record.setPriceName("现货白银30KG");
					record.setUnitSize("30");
				}else if("Cu".equalsIgnoreCase(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("现货铜");
	    			record.setUnitSize("5");
	    		}else if("Cu1T".equalsIgnoreCase(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("现货铜1T");
	    			record.setUnitSize("1");
	    		}else if("Al".equalsIgnoreCase(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("现货铝");
	    			record.setUnitSize("5");
	    		}else if("Al1T".equalsIgnoreCase(xmlClient.getElementText(itemElement, "CO_I"))){
	    			record.setPriceName("现货铝1T");
	    			record.setUnitSize("1");
	    		}
				record.setTime(xmlClient.getElementText(itemElement, "TI"));
				// TY "1" is a buy
				if ("1".equals(xmlClient.getElementText(itemElement, "TY"))) {
					record.setBuyOrSellText("买");
				}else{
					record.setBuyOrSellText("卖");
				}
				// The raw TY value is kept so filterRecords can compare it against the direction
				// codes "1" and "2".
				record.setDirection(xmlClient.getElementText(itemElement, "TY"));
				record.setPrice(xmlClient.getElementText(itemElement, "PR"));
				
				record.setVolume(xmlClient.getElementText(itemElement, "QTY"));
				
				// LIQPL goes through parseToTwoDecimals, and the result is later formatted again
				// with AppConstants.priceFormat for the list.
				record.setProfit(xmlClient.parseToTwoDecimals(xmlClient.getElementText(itemElement, "LIQPL")));
				record.setCommission(xmlClient.getElementText(itemElement, "COMM"));
				
				records.add(record);
			}
			
		  }catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final synchronized void filterRecords()
	{
		String name = "";
		//现货白银
		if (typeSpinner.getSelectedItemPosition() == 1) {
			name = "AG";
		}
		//钯金
		else if(typeSpinner.getSelectedItemPosition() == 2) {
			name = "PD";
		}
		//铂金
		else if (typeSpinner.getSelectedItemPosition() == 3) {
			name = "PT";
		}
		//迷你白银
		else if (typeSpinner.getSelectedItemPosition() == 4) {
			name = "AG1000";
		}
		else if (typeSpinner.getSelectedItemPosition() == 5) {
			name = "PD100";
		}
		else if (typeSpinner.getSelectedItemPosition() == 6) {
			name = "PT100";
		}
		else if (typeSpinner.getSelectedItemPosition() == 7) {
			name = "NI";
		}
		else if (typeSpinner.getSelectedItemPosition() == 8) {
			name = "NI100";
		}else if (typeSpinner.getSelectedItemPosition() == 9) {
			name = "AG30KG";
		}else if (typeSpinner.getSelectedItemPosition() == 10) {
			name = "CU";
		}else if (typeSpinner.getSelectedItemPosition() == 11) {
			name = "CU1T";
		}else if (typeSpinner.getSelectedItemPosition() == 12) {
			name = "AL";
		}else if (typeSpinner.getSelectedItemPosition() == 13) {
			name = "AL1T";
		}
		String b = "";
		// Position 1 gives "1" and position 2 gives "2". Any other position leaves b empty, which
		// means both directions.
		if (directionSpinner.getSelectedItemPosition() == 1) {
			b = "1";
		}
		else if (directionSpinner.getSelectedItemPosition() == 2) {
			b = "2";
		}
		filteredRecords = new ArrayList();
		// Requires a prior loadRecords, because records starts as null.
		for(int i=0;i<records.size();i++){
			Position p=(Position)records.get(i);
			Log.i("temp","getPriceCode->"+p.getPriceCode());
			Log.i("temp","getPricename->"+p.getPriceName());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Name", p.getPriceName());
			map.put("buyorsell", p.getBuyOrSellText());
			map.put("volume", p.getVolume());
			map.put("cjprice", p.getPrice());
			map.put("ykvalue", String.valueOf(AppConstants.priceFormat.format(p.getProfit())));
			map.put("hstime", p.getTime());
			map.put("dh", p.getDealNo());
			map.put("sxf", p.getCommission());
			map.put("detflag", "0");
			// An empty name or direction acts as a wildcard. Product codes compare ignoring case,
			// while direction must match exactly. For example, with name "CU" and b "2", a record
			// with CO_I "Cu" and TY "2" is kept and one with TY "1" is dropped.
			if("".equalsIgnoreCase(name) && "".equals(b)){
				filteredRecords.add(map);
			}else if("".equalsIgnoreCase(name) && b.equals(p.getDirection())){
				filteredRecords.add(map);
			}else if(name.equalsIgnoreCase(p.getPriceCode()) && "".equals(b)){
				filteredRecords.add(map);
			}else if(name.equalsIgnoreCase(p.getPriceCode()) && b.equals(p.getDirection())){
				filteredRecords.add(map);
			}
		}

		((HistoryListAdapter)listView.getAdapter()).notifyDataSetChanged();
		// The notice is cancelable. The timer and the dialog are handed to UserHistoryDismissTask,
		// which is scheduled once 2000 ms later.
		if (filteredRecords.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("未搜索到选定的历史交易记录");
			builder.setCancelable(true);
			AlertDialog processingAlert = builder.create();
			processingAlert.show();
			Timer timer = new Timer();
			UserHistoryDismissTask task = new UserHistoryDismissTask(this, processingAlert, timer);
			timer.schedule(task, 2000);
		}
	}
	
	protected final void showAlert(String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text);
		builder.setTitle(title);
		// The confirm button is wired to UserHistoryUserManageListener rather than a plain
		// dismiss.
		builder.setNegativeButton("确认", new UserHistoryUserManageListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_history);
		
		Bundle bundle = getIntent().getExtras();
		session = bundle.getString("session");
		userId = bundle.getString("userid");
		departId = bundle.getString("departid");
		realMode = bundle.getInt("real");
		typeSpinner = (Spinner) findViewById(R.id.typeSpinner);
		// The order of the entries in entrust_detail_product must match the position-to-code
		// mapping in filterRecords, and entrust_detail_direction must match its 1 and 2 checks.
		ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(this, R.array.entrust_detail_product, R.layout.spinner_list_item);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setSelection(0);
		typeSpinner.setOnItemSelectedListener(new UserHistoryTypeSpinnerListener(this));
		directionSpinner=(Spinner)findViewById(R.id.directionSpinner);
		ArrayAdapter<CharSequence> directionAdapter = ArrayAdapter.createFromResource(this, R.array.entrust_detail_direction, R.layout.spinner_list_item);
		directionSpinner.setAdapter(directionAdapter);
		directionSpinner.setSelection(0);
		directionSpinner.setOnItemSelectedListener(new UserHistoryDirectionSpinnerListener(this));
		listView=(ListView)findViewById(R.id.history_listview);
		// The adapter is set here because filterRecords casts listView.getAdapter() to
		// HistoryListAdapter.
		HistoryListAdapter adapter = new HistoryListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserHistoryItemClickListener(this));
		inflater=(LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		    
		// requestLoad is called before start, on a loader that is new for each load.
		historyLoader = new HistoryLoadThread(this, uiHandler);
		historyLoader.requestLoad();
		historyLoader.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android calls onResume right after onCreate, so a fresh launch starts two loaders, one
		// from each method.
		historyLoader = new HistoryLoadThread(this, uiHandler);
		historyLoader.requestLoad();
		historyLoader.start();
	}


}
