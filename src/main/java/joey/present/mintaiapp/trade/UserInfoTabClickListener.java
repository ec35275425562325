/*
 * Click listener for the two tab buttons of JYUserInfoView, each bound to a tab index. It greys
 * both buttons, switches the TabHost to its own tab when another tab is showing, and then
 * highlights the clicked button in the theme color.
 */
package joey.present.mintaiapp.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import joey.present.mintaiapp.trade.net.AppConstants;

final class UserInfoTabClickListener implements View.OnClickListener {
    final JYUserInfoView view;
    private int tabIndex;

    UserInfoTabClickListener(JYUserInfoView view, int tabIndex) {
        super();

        this.view = view;
        this.tabIndex = tabIndex;
    }

    public final void onClick(View clicked) {
        this.view.positionTab.setBackgroundColor(Color.GRAY);
        this.view.entrustTab.setBackgroundColor(Color.GRAY);
        // With no TabHost yet, only the button colors change.
        if(this.view.tabHost != null) {
            if(this.tabIndex != this.view.tabHost.getCurrentTab()) {
                this.view.tabHost.setCurrentTab(this.tabIndex);
            }
            else if(this.tabIndex == 0) {
                Message message = this.view.handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("total", 2);
                data.putInt("tabno", this.tabIndex);
                message.setData(data);
                this.view.errorMessage = "";
                this.view.handler.sendMessage(message);
            }
        }

        try {
            // Any error while setting the highlight color is ignored.
            clicked.setBackgroundColor(AppConstants.themeColor);
        }
        catch(Exception e) {
        }
    }
}
