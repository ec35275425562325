/*
 * Receives datagrams on the service's socket while the service is running. It extracts the text
 * between the first "[" and the first "]", and forwards it to the handler unless it equals the
 * previous message.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 获取资讯热播的线程
 *
 */
public final class NewsOnTopReceiveThread extends Thread {
	/** 展示服务 **/
	final NewsOnTopService service;

	/** Handler对象 **/
	Handler handler;

	/** 超时 **/
	private long timeout = 10000L;

	/**
	 * 构造函数
	 * 
	 * @param mview
	 */
	NewsOnTopReceiveThread(final NewsOnTopService mview,
			final Handler serviceHandler) {
		service = mview;
		handler = serviceHandler;
	}

	@Override
	public final void run() {
		while (service.running) {
			try {
				service.socket.receive(service.receivePacket);
				// Each received packet lowers the shared heartbeatCount by one.
				service.heartbeatCount = service.heartbeatCount - 1;
				// Only the received packet's bytes are decoded.
				String imei = new String(service.receivePacket.getData(), 0,
						service.receivePacket.getLength(), "UTF-8");
				// 提取方括号中的消息内容
				if (imei.indexOf("[") >= 0 && imei.indexOf("]") >= 0) {
					// "x[hi]y" yields "hi". If "]" comes before "[", substring throws and the
					// catch drops the packet.
					String message = imei.substring(imei.indexOf("[") + 1,
							imei.indexOf("]"));
					if (!message.equals(service.lastMessage)) {
						Message msgRet = handler.obtainMessage();
						Bundle dataBundle = new Bundle();
						dataBundle.putString("message", message);
						msgRet.setData(dataBundle);
						handler.sendMessage(msgRet);
					}
					// lastMessage is updated even when it is unchanged, so a repeat stays
					// suppressed until a different message arrives.
					service.lastMessage = message;
				}
			} catch (Exception e) {
			}
		}
	}
}
