/*
 * Lists the four market names in a ListView through SelectAdapter. codeList, nameList and exList
 * are parallel, so index i of each list describes the same market.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Market picker: one row per market. A tap opens MainTab on that market's quotes.
 */
public class SelectView extends Activity {

	List itemList;
	/**
	 * Same order as nameList and exList; for example, index 3 is "ttj", "天交所" and exchange "8".
	 */
	List codeList = Arrays.asList("gj", "wh", "sge", "ttj");
	List nameList = Arrays.asList("国际贵金属", "外汇", "上海黄金", "天交所");
	List exList = Arrays.asList("1", "4", "5", "8");
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select);
		inflater = LayoutInflater.from(this);

		// Each row map holds the market name under "text".
		itemList = new ArrayList();
		for (int i = 0; i < nameList.size(); i++) {
			Map item = new HashMap();
			item.put("text", nameList.get(i));
			itemList.add(item);
		}
		ListView list = (ListView) findViewById(R.id.selectList);
		list.setAdapter(new SelectAdapter(this));
		list.setOnItemClickListener(new SelectItemClickListener(this));
		findViewById(R.id.selectBack).setOnClickListener(new SelectFinishListener(this));
	}
}
