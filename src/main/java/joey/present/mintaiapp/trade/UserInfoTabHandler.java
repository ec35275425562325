/*
 * Handles user-info screen messages by their "total" code. Code 9 shows the re-login alert, and
 * code 1, posted by UserInfoLoadThread, closes the progress dialog and shows the account info.
 * Code 2, posted by UserInfoTabClickListener, clears the TabHost and rebuilds it with a JYCcmxView
 * tab and a JYWtmxView tab, both given the view's extras. It then selects the requested tab and
 * colors the two indicator buttons to match; any exception during code 2 is swallowed.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TabHost;

import java.lang.reflect.Field;

import joey.present.mintaiapp.trade.net.AppConstants;

final class UserInfoTabHandler extends Handler {
    final JYUserInfoView view;

    UserInfoTabHandler(JYUserInfoView view) {
        super();

        this.view = view;
    }

    public final void handleMessage(Message message) {
        int total = message.getData().getInt("total");
        if(total == 9) {
            try {
                this.view.showAlertDialog("账号失效", "请重新登录");
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        if(total == 1) {
            this.view.progressDialog.dismiss();
            JYUserInfoView.showAccountInfo(this.view);
        }

        if(total == 2) {
            try {
                int tabNo = message.getData().getInt("tabno");
                this.view.tabHost = this.view.getTabHost();
                // clearAllTabs removes the old tabs, so both tab activities are set up again from
                // fresh intents.
                this.view.tabHost.clearAllTabs();
                Intent intent = new Intent(this.view, JYCcmxView.class);
                intent.putExtras(this.view.extras);
                TabHost.TabSpec spec = this.view.tabHost.newTabSpec("tab1").setIndicator(this.view.createTabIndicator("持仓明细", 0)).setContent(intent);
                // setContent is called a second time on the same intent, now carrying
                // FLAG_ACTIVITY_CLEAR_TOP, which replaces the content given in the chained call
                // above.
                spec.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                this.view.tabHost.addTab(spec);
                intent = new Intent(this.view, JYWtmxView.class);
                intent.putExtras(this.view.extras);
                spec = this.view.tabHost.newTabSpec("tab2").setIndicator(this.view.createTabIndicator("委托明细", 1)).setContent(intent);
                spec.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                this.view.tabHost.addTab(spec);
                // Only tab numbers 0 and 1 recolor the indicators.
                if(tabNo == 0) {
                    this.view.positionTab.setBackgroundColor(AppConstants.themeColor);
                    this.view.entrustTab.setBackgroundColor(Color.GRAY);
                }
                else if(tabNo == 1) {
                    this.view.positionTab.setBackgroundColor(Color.GRAY);
                    this.view.entrustTab.setBackgroundColor(AppConstants.themeColor);
                }

                // reset the current tab so that setCurrentTab below takes effect
                try {
                    // mCurrentTab is a private field of TabHost reached by reflection; if it is
                    // missing or cannot be set, the stack trace is printed and setCurrentTab still
                    // runs.
                    Field currentTabField = this.view.tabHost.getClass().getDeclaredField("mCurrentTab");
                    currentTabField.setAccessible(true);
                    currentTabField.setInt(this.view.tabHost, 0);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                // Example: tabno 1 shows the JYWtmxView tab, with the entrust indicator in the
                // theme color and the position indicator grey.
                this.view.tabHost.setCurrentTab(tabNo);
            }
            catch(Exception e) {
            }
        }
    }
}
