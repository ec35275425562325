/*
 * Shows a list of three fixed service rows. Each row is kept at the same index in four parallel
 * lists: items holds a map for the adapter under the key "text", and exes, names and codes hold
 * the plain text. Because of this, a position from the item click listener indexes all four lists
 * alike. reload fetches upgrade text for a hard-coded client version into versionInfo and then
 * signals the handler. Every pause and resume is reported to the analytics agent.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.util.QuoteFetcher;

public class MainView extends Activity {

	LayoutInflater inflater;
	private ListView listView = null;
	private TextView versionText;
	/**
	 * exes, names, codes and items are parallel, so entry i of each describes row i of the list.
	 */
	List exes = null;
	List names = null;
	List codes = null;
	List items = null;
	int selectedIndex;
	int clickCount = 0;
	String versionInfo = "";
	private QuoteFetcher fetcher = new QuoteFetcher();
	final Handler handler = new VersionCheckHandler(this);
	/**
	 * versionInfo is assigned before message 0 is sent, so whatever handles the message reads the
	 * fetched text.
	 */
	public final void reload(){
		// The client's own version string travels in the query of the upgrade request.
		String url = "http://m.feeds.example/Upgrade.aspx?ver=MINTAI_ANDROID_V1.2.7";
		versionInfo = fetcher.fetch(url);
		handler.sendEmptyMessage(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainview);
        ImageButton closeButton = (ImageButton) findViewById(R.id.btnMintaiClose);
        closeButton.setOnClickListener(new MainCloseListener(this));
        versionText = (TextView) findViewById(R.id.text_version);
        versionText.setOnClickListener(new MainTitleListener(this));
        
        inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList();
        exes = new ArrayList();
        names = new ArrayList();
        codes = new ArrayList();
        // Each row map holds one entry under "text", which is the key the row adapter reads.
        Map<String, String> map = new HashMap(); 
        // For now code, name and ex are all the same display text.
        String text = "示例金业";
      
        map.put("text", text);
        items.add(map);
        exes.add(text);
        names.add(text);
        codes.add(text);

        // Each row needs a new map: reusing the first one would make every row share it and show
        // the last text.
        map = new HashMap();
        text = "版本更新";
        map.put("text", text);
        items.add(map);
        exes.add(text);
        names.add(text);
        codes.add(text);

        // Third row, position 2: the feedback mail.
        map = new HashMap();
        text = "意见反馈";
        map.put("text", text);
        items.add(map);
        exes.add(text);
        names.add(text);
        codes.add(text);
        
        // The adapter and click listener are attached only after all four lists hold three
        // entries, so positions 0 to 2 are valid in each.
        listView = (ListView)findViewById(R.id.listServices);
        MainViewListAdapter adapter = new MainViewListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MainItemClickListener(this));
	}
	
	/**
	 * Each onPause report pairs with the onResume report before it, which lets the analytics agent
	 * bound a session.
	 */
	@Override
	public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }

}
