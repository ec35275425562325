/*
 * Background loop for the PriceViewGG screen. While the activity's running flag stays set, it
 * sleeps, clears the activity's receiving flag, and sends a keep-alive datagram through the
 * activity's shared socket and send packet.
 */
package joey.present.mintaiapp;

final class GGHeartbeatThread extends Thread {
	final PriceViewGG activity;
	/**
	 * Pause between keep-alives in milliseconds: 10000 ms is ten seconds.
	 */
	private long interval = 10000;

	GGHeartbeatThread(PriceViewGG activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.running) {
			try {
				sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// With receiving cleared, GridAdapter removes any last-price highlight the next time
			// it redraws a row.
			activity.receiving = false;
			// Keep-alive packet for the quote server
			String s = String.format("active,active");
			byte data[] = s.getBytes();
			// A failed send is swallowed, so the loop just tries again on the next tick.
			try {
				activity.sendPacket.setData(data);
				activity.socket.send(activity.sendPacket);
			} catch (Exception ex) {

			}
		}
	}
}
