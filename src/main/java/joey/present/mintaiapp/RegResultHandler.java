/*
 * Saves the auto-login choice when RegLoginThread reports success. Only total 1 is acted on: a
 * checked box stores "regok" plus the account name, and an unchecked one stores "regnot". Other
 * totals, such as 3, are ignored.
 */
package joey.present.mintaiapp;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class RegResultHandler extends Handler {
    final MTRegView view;

    RegResultHandler(MTRegView paramMTRegView) {
        this.view = paramMTRegView;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        int i = paramMessage.getData().getInt("total");
        // getBoolean returns false when the key is absent, as in a total-3 message.
        boolean bool = paramMessage.getData().getBoolean("autologin");
        if (i == 1) {
            Log.i("LOG", "handler ---- > autologin : " + bool);
            if (bool) {
                SharedPreferences.Editor localEditor2 = this.view.preferences.edit();
                localEditor2.putString("new_mintaiJP", "regok");
                localEditor2.putString("mintaiZH", this.view.account);
                localEditor2.commit();
                Log.i("LOG", "保存密码 : new_mintaiJPregok");
            } else {
                // The unchecked path leaves any earlier "mintaiZH" value in place; only the flag
                // changes.
                SharedPreferences.Editor localEditor1 = this.view.preferences.edit();
                localEditor1.putString("new_mintaiJP", "regnot");
                localEditor1.commit();
                Log.i("LOG", "保存密码 : new_mintaiJPregnot");
            }
        }
    }
}
