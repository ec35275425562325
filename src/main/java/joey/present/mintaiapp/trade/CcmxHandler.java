/*
 * Runs on the thread its Handler is created on and turns messages posted for a JYCcmxView into UI
 * work, dispatching on the integer stored under the "total" key of the message data. Codes 9, 1, 2
 * and 4 call the alert, row-building, order-dialog and list-refresh steps on the view. Code 3
 * reports the result of a cancel request and, on success, reopens JYMainTab with the login extras.
 * Code 5 opens one of two screens for the selected position, and code 6 forwards a type to
 * cancelStop; other codes do nothing.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import joey.present.model.Position;

final class CcmxHandler extends Handler {
    final JYCcmxView view;

    CcmxHandler(JYCcmxView view) {
        super();

        this.view = view;
    }

    /**
     * The checks are separate ifs rather than else-ifs, but total holds one value, so at most one
     * branch runs; a message without a "total" key reads as 0 and does nothing.
     */
    public final void handleMessage(Message message) {
        int total = message.getData().getInt("total");
        if(total == 9) {
            this.view.showAlert("账号失效", "请重新登录");
        }

        if(total == 1) {
            this.view.buildRows();
        }

        if(total == 2) {
            try {
                // Any exception while showing the order dialog is swallowed, so a failure leaves
                // the screen as it was with no notice.
                this.view.showOrderDialog();
            }
            catch(Exception e) {
            }
        }

        if(total == 3) {
            String result = message.getData().getString("result");
            // Success is the result "0" or an empty string; any other value, including a missing
            // one (null), takes the failure branch and shows the server message. Example: "0"
            // shows the success toast, "-1" shows the failure toast.
            if(!"0".equals(result) && !"".equals(result)) {
                Toast.makeText(this.view.getApplicationContext(), "撤销失败:" + message.getData().getString("message"), 4000).show();
            }
            else {
                Toast.makeText(this.view.getApplicationContext(), "撤销成功", 4000).show();
                // Returning to JYMainTab carries the view's session, user, department and
                // real-account values so the tab screen keeps the login state; "selected" is sent
                // as the string "1".
                Intent intent = new Intent(this.view, JYMainTab.class);
                Bundle extras = new Bundle();
                extras.putString("session", this.view.sessionId);
                extras.putString("userid", this.view.userId);
                extras.putString("departid", this.view.departId);
                extras.putString("selected", "1");
                extras.putInt("real", this.view.realAccount);
                intent.putExtras(extras);
                this.view.startActivity(intent);
            }
        }

        // Assumes the list's adapter is a CcmxListAdapter; any other adapter type would throw
        // ClassCastException here.
        if(total == 4) {
            ((CcmxListAdapter)this.view.listView.getAdapter()).notifyDataSetChanged();
        }

        if(total == 5) {
            try {
                // The position is looked up by the view's selectedIndex, so that index must be set
                // before code 5 is posted; an out-of-range index throws and is swallowed by the
                // catch below, opening nothing.
                Position position = this.view.positions.get(this.view.selectedIndex);
                // Type 0 opens JYSjpcView and any other type opens JYZjpcView; both receive the
                // same extras built from the selected position.
                if(message.getData().getInt("type") == 0) {
                    Intent intent = new Intent(this.view, JYSjpcView.class);
                    Bundle extras = new Bundle();
                    extras.putString("session", this.view.sessionId);
                    extras.putString("userid", this.view.userId);
                    extras.putString("departid", this.view.departId);
                    extras.putString("buyorsell", position.getType());
                    extras.putInt("real", this.view.realAccount);
                    extras.putString("dh", position.getDealId());
                    extras.putString("volume", position.getVolume());
                    extras.putString("pricecode", position.getPriceCode());
                    intent.putExtras(extras);
                    this.view.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(this.view, JYZjpcView.class);
                    Bundle extras = new Bundle();
                    extras.putString("session", this.view.sessionId);
                    extras.putString("userid", this.view.userId);
                    extras.putString("departid", this.view.departId);
                    extras.putString("buyorsell", position.getType());
                    extras.putInt("real", this.view.realAccount);
                    extras.putString("dh", position.getDealId());
                    extras.putString("volume", position.getVolume());
                    extras.putString("pricecode", position.getPriceCode());
                    intent.putExtras(extras);
                    this.view.startActivity(intent);
                }
            }
            catch(Exception e) {
            }
        }

        if(total == 6) {
            try {
                int type = message.getData().getInt("type");
                // The integer type is passed to cancelStop as its decimal string, for example 2
                // becomes "2".
                this.view.cancelStop("" + type);
            }
            catch(Exception e) {
            }
        }
    }
}
