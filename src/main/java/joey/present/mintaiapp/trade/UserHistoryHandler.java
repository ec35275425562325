/*
 * Handles history-screen messages by their "total" code: 9 shows the re-login alert, 1 (posted by
 * HistoryLoadThread after loading) filters the records, and 4 refreshes the list.
 */
package joey.present.mintaiapp.trade;

import android.os.Handler;
import android.os.Message;

final class UserHistoryHandler extends Handler {
    final JYUserHistoryView view;

    UserHistoryHandler(JYUserHistoryView view) {
        super();

        this.view = view;
    }

    public final void handleMessage(Message message) {
        int total = message.getData().getInt("total");
        if(total == 9) {
            this.view.showAlert("账号失效", "请重新登录");
        }

        if(total == 1) {
            this.view.filterRecords();
        }

        // Code 4 is posted by UserHistoryItemClickListener after it toggles a row's detflag.
        if(total == 4) {
            ((HistoryListAdapter)this.view.listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
