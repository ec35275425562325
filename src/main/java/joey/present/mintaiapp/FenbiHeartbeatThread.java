/*
 * Starts FenbiView's tick subscription and keeps it alive. The first message, code 7, makes
 * FenbiViewHandler start FenbiConnectThread. After that, while view.running holds, a keep-alive
 * goes out every 10 s over view.packet, the login packet built by that thread.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Message;

final class FenbiHeartbeatThread extends Thread {
    final FenbiView view;
    private long intervalMillis = 10000L;
    
    FenbiHeartbeatThread(final FenbiView view) {
        this.view = view;
    }
    
    @Override
    public final void run() {
        Message message = this.view.handler.obtainMessage();
        final Bundle data = new Bundle();
        data.putInt("total", 7);
        message.setData(data);
        this.view.statusMessage = "";
        this.view.handler.sendMessage(message);
        // running is checked only after each 10 s sleep, so stopping can lag by up to that long.
        while (this.view.running) {
            try {
                sleep(this.intervalMillis);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // setData replaces the login bytes in the shared packet. Until the connect thread has
            // set socket and packet, the send throws and the error is swallowed.
            final String s = String.format("active,active");
            final byte[] bytes = s.getBytes();
            try {
                this.view.packet.setData(bytes);
                this.view.socket.send(this.view.packet);
            }
            catch (Exception ex2) {}
        }
    }
}
