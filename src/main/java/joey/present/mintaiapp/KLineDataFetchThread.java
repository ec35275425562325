package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class KLineDataFetchThread extends Thread {
    final KLineView view;
    Handler handler;
    int mode;

    KLineDataFetchThread(KLineView paramKLineView, Handler paramHandler) {
        this.view = paramKLineView;
        this.handler = paramHandler;
    }

    public final void markFetch() {
        this.mode = 1;
    }

    @Override
    public final void run() {
        if (1 == this.mode)
            try {
                this.view.loadData(this.view.stockCode);
                Message localMessage = this.handler.obtainMessage();
                Bundle localBundle = new Bundle();
                localBundle.putInt("total", 1);
                localMessage.setData(localBundle);
                view.errorMessage = "";
                this.handler.sendMessage(localMessage);
            } catch (Exception localException2) {
                this.view.progressDialog.dismiss();
                Message localMessage2 = this.handler.obtainMessage();
                Bundle localBundle2 = new Bundle();
                localBundle2.putInt("total", 2);
                localMessage2.setData(localBundle2);
                view.errorMessage = "无法取得数据！请稍后再试。";
                this.handler.sendMessage(localMessage2);
            }
        else if (2 == this.mode)
            try {
                this.view.loadData(this.view.stockCode);
                Message localMessage1 = this.handler.obtainMessage();
                Bundle localBundle1 = new Bundle();
                localBundle1.putInt("total", 4);
                localMessage1.setData(localBundle1);
                view.errorMessage = "";
                this.view.progressDialog.dismiss();
                this.handler.sendMessage(localMessage1);
            } catch (Exception localException1) {
                this.view.progressDialog.dismiss();
                Message localMessage3 = this.handler.obtainMessage();
                Bundle localBundle3 = new Bundle();
                localBundle3.putInt("total", 2);
                localMessage3.setData(localBundle3);
                view.errorMessage = "无法取得数据！请稍后再试。";
                this.handler.sendMessage(localMessage3);
            }
    }
}
