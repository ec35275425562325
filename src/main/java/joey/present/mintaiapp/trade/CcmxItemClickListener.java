package joey.present.mintaiapp.trade;

import android.view.View;
import android.widget.AdapterView;

/* 点击持仓条目, 展开或收起它的明细 */
final class CcmxItemClickListener implements AdapterView.OnItemClickListener {
    final JYCcmxView view;

    CcmxItemClickListener(JYCcmxView v) {
        this.view = v;
    }

    /**
     * Opens the tapped row's detail and its 设置 button, or closes it if it is the open one.
     */
    public final void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        if (this.view.detailIndex == position) {
            this.view.detailIndex = -1;
        }
        else {
            this.view.detailIndex = position;
        }
        this.view.buildRows();
    }
}
