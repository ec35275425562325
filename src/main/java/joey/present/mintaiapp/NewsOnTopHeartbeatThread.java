package joey.present.mintaiapp;

/**
 * 资讯心跳线程
 *
 */
final class NewsOnTopHeartbeatThread extends Thread {
	/** 展示服务 **/
	final NewsOnTopService service;

	/**
	 * 构造函数
	 * 
	 * @param mview
	 */
	NewsOnTopHeartbeatThread(final NewsOnTopService mview) {
		service = mview;
	}

	@Override
	public final void run() {
		// The loop ends once the service stops running (onDestroy clears running).
		while (service.running) {
			try {
				// One heartbeat every 8 seconds, which is about 7 or 8 packets a minute.
				Thread.sleep(8000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			String activeStr = String.format("active,active");
			byte[] data = activeStr.getBytes();

			try {
				// sendPacket is shared with the service. Send failures are swallowed so the
				// heartbeat continues.
				service.sendPacket.setData(data);
				service.socket.send(service.sendPacket);
			} catch (Exception ex) {

			}
		}
	}
}
