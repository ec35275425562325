/*
 * Item click handler for the selection list. It passes the tapped entry's code, name and exchange
 * value, taken from three lists at the same position, to the tab screen, together with "btn" =
 * "0".
 */
package joey.present.mintaiapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final SelectView selectView;

	SelectItemClickListener(SelectView selectView) {
		this.selectView = selectView;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
		// Only the code list's size is checked, so the name and exchange lists must be at least as
		// long as the code list.
		if (selectView.codeList.size() > position) {
			String selected = (String) selectView.codeList.get(position);
			String selectedname = (String) selectView.nameList.get(position);
			String selectedex = (String) selectView.exList.get(position);
			Intent intent = new Intent(selectView, MainTab.class);
			Bundle bundle = new Bundle();
			bundle.putString("selected", selected);
			bundle.putString("selectedname", selectedname);
			bundle.putString("selectedex", selectedex);
			bundle.putString("btn", "0");
			intent.putExtras(bundle);
			selectView.startActivity(intent);
		}
	}
}
