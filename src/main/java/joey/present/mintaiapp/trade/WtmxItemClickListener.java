/*
 * Toggles which pending-order row is expanded: tapping the open row sets selectedRow to -1,
 * tapping any other row selects it, and the rows are then rebuilt.
 */
package joey.present.mintaiapp.trade;

import android.view.View;
import android.widget.AdapterView;

/* 点击委托条目, 展开或收起它的明细和操作按钮 */
final class WtmxItemClickListener implements AdapterView.OnItemClickListener {
	final JYWtmxView view;

	WtmxItemClickListener(JYWtmxView view) {
		super();
		this.view = view;
	}

	public final void onItemClick(AdapterView<?> parent, View row, int position, long id) {
		if (view.selectedRow == position) {
			view.selectedRow = -1;
		} else {
			view.selectedRow = position;
		}
		view.updateEntrustRows();
	}
}
