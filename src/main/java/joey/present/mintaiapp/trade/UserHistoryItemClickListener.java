/*
 * Toggles a clicked history record between its collapsed and detail forms, then posts code 4 to
 * the view's handler so UserHistoryHandler has the adapter redraw the list on the UI thread.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class UserHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final JYUserHistoryView view;

    UserHistoryItemClickListener(JYUserHistoryView view) {
        super();

        this.view = view;
    }

    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // Clicks at positions at or past the end of filteredRecords are ignored, which also avoids
        // an index error.
        if(this.view.filteredRecords.size() > position) {
            // toggle the detail row of the clicked record
            if("0".equals(this.view.filteredRecords.get(position).get("detflag"))) {
                this.view.filteredRecords.get(position).put("detflag", "1");
            }
            else {
                // Any value other than "0", including "1" or a missing key, becomes "0"; a record
                // with no detflag therefore needs two clicks before it shows as expanded.
                this.view.filteredRecords.get(position).put("detflag", "0");
            }

            // The record map is changed in place; the message only asks for a redraw.
            Message message = this.view.uiHandler.obtainMessage();
            Bundle data = new Bundle();
            data.putInt("total", 4);
            message.setData(data);
            this.view.errorMessage = "";
            this.view.uiHandler.sendMessage(message);
        }
    }
}
