/*
 * Shows each message sent by the receive thread as a long toast, reading the text from the
 * "message" entry of the message's data bundle.
 */
package joey.present.mintaiapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 资讯顶部消息回调处理
 *
 */
final class NewsOnTopMessageHandler extends Handler {

	/** 展示服务 **/
	final NewsOnTopService service;

	/**
	 * 构造函数
	 * 
	 * @param mview
	 *            展示服务
	 */
	NewsOnTopMessageHandler(final NewsOnTopService mview) {
		service = mview;
	}

	@Override
	public final void handleMessage(final Message msg) {

		String message = msg.getData().getString("message");
		Toast toast = Toast.makeText(service.getApplicationContext(), message,
				Toast.LENGTH_LONG);
		toast.show();
	}
}
