/*
 * Stores the picked account's index in the view's selectedIndex and posts code 1, so
 * UserManageHandler opens the action dialog for it; a long press does the same.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class UserManageItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final JYUserManageView view;

    UserManageItemClickListener(JYUserManageView view) {
        super();

        this.view = view;
    }

    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        this.view.selectedIndex = position;
        Message message = this.view.handler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("total", 1);
        message.setData(data);
        this.view.handler.sendMessage(message);
    }

    public final boolean onItemLongClick(AdapterView parent, View itemView, int position, long id) {
        onItemClick(parent, itemView, position, id);
        // Returning true consumes the long press, so a normal click does not also fire when it
        // ends.
        return true;
    }
}
