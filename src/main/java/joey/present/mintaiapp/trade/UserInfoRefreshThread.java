/*
 * Loops while the view's dataLoaded flag is true, sleeping for the interval and then starting a
 * fresh UserInfoLoadThread to reload the user-info screen.
 */
package joey.present.mintaiapp.trade;

import android.os.Handler;

final class UserInfoRefreshThread extends Thread {
    final JYUserInfoView view;
    private long interval;
    Handler handler;

    UserInfoRefreshThread(JYUserInfoView view, Handler handler) {
        super();

        // Interval in milliseconds: 10000 ms is one reload every 10 seconds.
        this.interval = 10000;
        this.view = view;
        this.handler = handler;
    }

    public final void run() {
        while(this.view.dataLoaded) {
            try {
                // An interrupt is only logged; the loop still starts a load and then checks
                // dataLoaded again, so clearing that flag is the only way to stop the thread.
                this.sleep(this.interval);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }

            try {
                this.view.userInfoThread = new UserInfoLoadThread(this.view, this.view.handler);
                this.view.userInfoThread.task = 1;
                this.view.userInfoThread.start();
            }
            catch(Exception e) {
            }
        }
    }
}
