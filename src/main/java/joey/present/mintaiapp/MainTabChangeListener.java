/*
 * Reacts to tab switches in MainTab. "tab1" returns to StartView and closes the tab activity.
 * "tab5" closes it and opens the trade screen: the first-use view when no user id is stored, the
 * user-management view otherwise. Any other tab id does nothing here.
 */
package joey.present.mintaiapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TabHost;

import joey.present.mintaiapp.trade.JYFirstView;
import joey.present.mintaiapp.trade.JYUserManageView;

final class MainTabChangeListener
        implements TabHost.OnTabChangeListener {
    final MainTab tab;

    MainTabChangeListener(MainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onTabChanged(String tabId) {
        if ("tab1".equals(tabId)) {
            Intent intent = new Intent(this.tab, StartView.class);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.tab.startActivity(intent);
            this.tab.finish();
        }
        if ("tab5".equals(tabId)) {
            // finish only schedules the close, so the activity still serves as the context for the
            // preference read and startActivity below.
            this.tab.finish();
            SharedPreferences preferences = this.tab.getSharedPreferences("userdata", Context.MODE_PRIVATE);
            String userId = preferences.getString("userid", "");
            // A missing key yields the "" default, so a missing id and an empty stored id both
            // lead to JYFirstView.
            if ((null == userId) || ("".equals(userId))) {
                Intent intent = new Intent(this.tab, JYFirstView.class);
                this.tab.startActivity(intent);
            } else {
                Intent intent = new Intent(this.tab, JYUserManageView.class);
                Bundle extras = new Bundle();
                // The userid extra is always the empty string, not the stored id.
                extras.putString("userid", "");
                extras.putString("usermanage", "login");
                intent.putExtras(extras);
                this.tab.startActivity(intent);
            }
        }
    }
}
