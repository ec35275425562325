/*
 * Keeps PriceViewTTJ's subscription alive by sending "active,active" on its socket every 10
 * seconds while running holds.
 */
package joey.present.mintaiapp;

final class TTJHeartbeatThread extends Thread {
	final PriceViewTTJ view;
	
	TTJHeartbeatThread(PriceViewTTJ view) {
		this.view = view;
	}

	/**
	 * The loop sleeps first, so the first keepalive goes out 10 s after start.
	 */
	private long interval = 10000;
	
	public final void run() {
        while (view.running) {
            try {
                sleep(interval); 
            } catch (java.lang.InterruptedException e) {
                e.printStackTrace();
            }
            
            view.receiving = false;
            String updata = String.format("active,active");
            byte[] arrupdata = updata.getBytes();
            try {
            	// Replacing only the data keeps the login packet's address and port; send errors
            	// are ignored, and the loop goes on.
            	view.sendPacket.setData(arrupdata);
				view.socket.send(view.sendPacket);
			} catch (Exception e) {
			}
        }
    }
}
