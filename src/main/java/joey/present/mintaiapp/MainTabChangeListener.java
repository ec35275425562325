package joey.present.mintaiapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TabHost;

import joey.present.mintaiapp.trade.JYFirstView;
import joey.present.mintaiapp.trade.JYUserManageView;

final class MainTabChangeListener
        implements TabHost.OnTabChangeListener {
    final MainTab tab;

    MainTabChangeListener(MainTab paramMainTab) {
        this.tab = paramMainTab;
    }

    @Override
    public final void onTabChanged(String paramString) {
        String str = null;
        Object localObject;
        if ("tab1".equals(paramString)) {
            localObject = new Intent(this.tab, StartView.class);
            ((Intent) localObject).addCategory("android.intent.category.HOME");
            ((Intent) localObject).addFlags(67108864);
            this.tab.startActivity((Intent) localObject);
            this.tab.finish();
        }
        if ("tab5".equals(paramString)) {
            this.tab.finish();
            SharedPreferences localSharedPreferences = this.tab.getSharedPreferences("userdata", 0);
            str = localSharedPreferences.getString("userid", "");
            if ((null == str) || ("".equals(str))) {
                Intent localIntent1 = new Intent(this.tab, JYFirstView.class);
                this.tab.startActivity(localIntent1);
            } else {
                Intent localIntent2 = new Intent(this.tab, JYUserManageView.class);
                Bundle localBundle = new Bundle();
                localBundle.putString("userid", "");
                localBundle.putString("usermanage", "login");
                localIntent2.putExtras(localBundle);
                this.tab.startActivity(localIntent2);
            }
        }
    }
}
