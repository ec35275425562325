/*
 * Reports a successful login from a background thread. In mode 1, set by markLogin, it reads the
 * auto-login checkbox and sends total 1 with that flag under "autologin" to the handler. If that
 * throws, it sends total 3 without the flag. With mode left at 0, run sends nothing.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class RegLoginThread extends Thread {
    final MTRegView view;
    Handler handler;
    int mode;

    RegLoginThread(MTRegView paramMTRegView, Handler paramHandler) {
        this.view = paramMTRegView;
        this.handler = paramHandler;
    }

    public final void markLogin() {
        this.mode = 1;
    }

    @Override
    public final void run() {
        if (1 == this.mode)
            try {
                Message localMessage = this.handler.obtainMessage();
                // The checkbox state is taken here and travels in the Bundle, so the handler gets
                // it together with the message.
                boolean bool = this.view.autoLoginCheck.isChecked();
                Bundle localBundle = new Bundle();
                localBundle.putInt("total", 1);
                localBundle.putBoolean("autologin", bool);
                Log.i("LOG", "autologin : " + bool);
                localMessage.setData(localBundle);
                this.handler.sendMessage(localMessage);
            } catch (Exception localException) {
                Message localMessage = this.handler.obtainMessage();
                Bundle localBundle = new Bundle();
                localBundle.putInt("total", 3);
                localMessage.setData(localBundle);
                this.handler.sendMessage(localMessage);
            }
    }
}
