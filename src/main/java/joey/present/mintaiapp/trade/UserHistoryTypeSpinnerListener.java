/*
 * Reloads the history in the background whenever a type spinner item is selected, unless
 * HttpHelper reports that requests are throttled, in which case the selection changes without a
 * reload.
 */
package joey.present.mintaiapp.trade;

import android.view.View;
import android.widget.AdapterView;

import joey.present.mintaiapp.trade.net.HttpHelper;

final class UserHistoryTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final JYUserHistoryView view;

    UserHistoryTypeSpinnerListener(JYUserHistoryView view) {
        super();

        this.view = view;
    }

    public final void onItemSelected(AdapterView parent, View itemView, int position, long id) {
        boolean throttled = HttpHelper.isRequestThrottled();
        if(throttled) {
            return;
        }

        // A new HistoryLoadThread is made for each selection, since a Thread can be started only
        // once; historyLoader is overwritten with it.
        this.view.historyLoader = new HistoryLoadThread(this.view, this.view.uiHandler);
        this.view.historyLoader.requestLoad();
        this.view.historyLoader.start();
    }

    public final void onNothingSelected(AdapterView parent) {
    }
}
