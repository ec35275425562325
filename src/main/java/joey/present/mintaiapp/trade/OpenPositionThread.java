/*
 * Background worker for opening a position at market price, bound to the open-position view.
 * Actions 1 and 2 reload the quote and report total 1 or 4 to the constructor's handler, or total
 * 2 with errorMessage set on failure. Action 3 fills the reqSjjcMONI.xml template from the account
 * fields and the view's order inputs, posts it, and stores the REP and RESULT values on the view.
 * It sends total 2 through view.handler, preceded by total 9 for RESULT codes -201 or -2001.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class OpenPositionThread extends Thread {

	final JYSjjcView view;

	Handler handler;

	/**
	 * Set through setAction before start. Any value other than 1, 2 or 3 makes run return without
	 * sending a message.
	 */
	int action;
	
	OpenPositionThread(final JYSjjcView view, final Handler handler) {
		super();
		this.view = view;
		this.handler = handler;
	}

	public final void setAction(int action) {
		this.action = action;
	}

	public final void run() {
		if (1 == action) {
			try {
				view.loadQuote();

				Message msg = this.handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 1);
				msg.setData(b);
				view.errorMessage="";
				this.handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = this.handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 2);
				msg.setData(b);
				view.errorMessage="无法取得数据！请稍后再试。";
				this.handler.sendMessage(msg);
			}
		} else if (2 == action) {
			try {
				view.loadQuote();

				Message msg = this.handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 4);
				msg.setData(b);
				view.errorMessage="";
				this.handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = this.handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 2);
				msg.setData(b);
				view.errorMessage="无法取得数据！请稍后再试。";
				this.handler.sendMessage(msg);
			}
		}else if (3 == action) {
			try {

				Document doc1;
				// 得到网页信息
				if (view.real==0) {
					InputStream inputStream =view. getResources()
							.getAssets().open("reqSjjcMONI.xml");
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

					BufferedReader reader = new BufferedReader(
							inputStreamReader);

					String line = "";
					String document = "";
					// readLine drops line terminators, so the template is joined into one line
					// before replacement.
					while ((line = reader.readLine()) != null) {
						document+= line;
					}
					reader.close();

					String id = UUID.randomUUID().toString();
					String xml = "";
					// 替换参数为可变参数
					String s = document;
					String s1 = id;
					String s2 = s.replace("uuid", s1);
					String s3 = s2.replace("para_userid", view.userId);
					String s4 = s3.replace("para_session", view.session);
					// buyOrSell is passed through unchanged here, unlike the close worker, which
					// maps "1" to "2" and everything else to "1".
					String s5 = s4.replace("para_buyorsell", view.buyOrSell);
					
					// para_setlimit comes from volumeEdit. An empty field sends "0"; any other
					// text is sent as typed.
					String scale = view.volumeEdit.getText().toString();
					
					if (scale!=null && !"".equals(scale)) {
						s5 = s5.replace("para_setlimit",scale);
					}else {
						s5 = s5.replace("para_setlimit","0");
					}
					
					
					// para_pricecode must be replaced before para_price, because para_price is its
					// prefix and would otherwise corrupt it.
					String s6 = s5.replace("para_pricecode",
							view.code);
					// The price comes from priceView and the volume from volumeView, while
					// para_zyj and para_zsj are always sent as "0".
					String s7 = view.priceView.getText().toString();
					String s8 = s6.replace("para_price", s7);
					
					String s9 = view.volumeView.getText()
							.toString();
					String s10 = s8.replace("para_volume", s9);
					String s11 = s10.replace("para_zyj", "0");
					String s12 = s11.replace("para_zsj", "0");
					String s13 = s12.replace("para_departid", view.departId);
					xml = s13;
					String url = "https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet";
					// 得到网页信息
					doc1 = view.xmlClient.postForXml(url,xml);
					NodeList nodeList = doc1.getElementsByTagName("REP");
					// Only the last REP element's attributes remain on the view. A missing
					// attribute makes getNamedItem return null, and the call then throws into the
					// catch.
					for (int m = 0; m < nodeList.getLength(); m++) {
						Element element = (Element) nodeList.item(m);
						view.repResult = element.getAttributes().getNamedItem(
								"retcode").getNodeValue();
						System.out.println("市价建仓 result : "
								+ view.repResult);
						view.repMessage = element.getAttributes().getNamedItem(
								"message").getNodeValue();
						System.out.println("市价建仓 message : "
								+ view.repMessage);
					}
				}else {
					InputStream inputStream = view.getResources()
							.getAssets().open("reqSjjcMONI.xml");
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);// 读取内容格式，
																			// 输入流

					BufferedReader reader = new BufferedReader(
							inputStreamReader);

					String line = "";
					String document = "";
					while ((line = reader.readLine()) != null) {
						document += line;
					}
					reader.close();

					String id = UUID.randomUUID().toString();
					String xml = "";
					// 替换参数为可变参数
					String s = document;
					String s1 = id;
					String s2 = s.replace("uuid", s1);
					String s3 = s2.replace("para_userid", view.userId);
					String s4 = s3.replace("para_session", view.session);
					String s5 = s4.replace("para_buyorsell", view.buyOrSell);
					
					String scale = view.volumeEdit.getText().toString();
					
					if (scale!=null && !"".equals(scale)) {
						s5 = s5.replace("para_setlimit",scale);
					}else {
						s5 = s5.replace("para_setlimit","0");
					}
					
					
					String s6 = s5.replace("para_pricecode",
							view.code);
					String s7 = view.priceView.getText().toString();
					String s8 = s6.replace("para_price", s7);
					
					String s9 = view.volumeView
							.getText().toString();
					String s10 = s8.replace("para_volume", s9);
					String s11 = s10.replace("para_zyj", "0");
					String s12 = s11.replace("para_zsj", "0");
					String s13 = s12.replace("para_departid", view.departId);
					xml = s13;
					String url = "http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet";
					// 得到网页信息
					doc1 = view.xmlClient.postForXml(url,xml);
					NodeList nodeList = doc1.getElementsByTagName("REP");
					for (int m = 0; m < nodeList.getLength(); m++) {
						Element element = (Element) nodeList.item(m);
						view.repResult = element.getAttributes().getNamedItem(
								"retcode").getNodeValue();
						System.out.println("市价建仓 result : "
								+ view.repResult);
						view.repMessage = element.getAttributes().getNamedItem(
								"message").getNodeValue();
						System.out.println("市价建仓 message : "
								+ view.repMessage);
					}
				}
				NodeList nodeList2 = doc1.getElementsByTagName("RESULT");
				for (int m = 0; m < nodeList2.getLength(); m++) {

					Element element = (Element) nodeList2.item(m);
					String res = view.xmlClient.getElementText(element, "RETCODE");
					System.out.println("实盘rescode : " + res);
					// A code of -201 or -2001 queues total 9 for the handler. Processing goes on,
					// and total 2 is still sent.
					if ("-201".equals(res) || "-2001".equals(res)) {
						Message msg = view.handler.obtainMessage();

						Bundle b = new Bundle();
						b.putInt("total", 9);
						msg.setData(b);
						view.handler.sendMessage(msg);
					}
				}
				NodeList nodeList3 = doc1.getElementsByTagName("RESULT");
				// resultCode and resultMessage are not cleared first, so when no RESULT element
				// exists the bundle carries whatever the view held before.
				for (int m = 0; m < nodeList3.getLength(); m++) {

					Element element = (Element) nodeList3.item(m);
					view.resultCode = view.xmlClient.getElementText(element, "RETCODE");
					System.out.println("实盘result : " + view.resultCode);
					view.resultMessage = view.xmlClient.getElementText(element, "MESSAGE");
					System.out.println("实盘message : " + view.resultMessage);
				}
				
				// The result goes to view.handler rather than to the constructor's handler used by
				// actions 1 and 2.
				Message msg = view.handler.obtainMessage();

				Bundle b = new Bundle();
				b.putInt("total", 2);
				b.putString("message", view.resultMessage);
				b.putString("result", view.resultCode);
				msg.setData(b);
				view.handler.sendMessage(msg);
			} catch (Exception e) {
				// On any failure this branch dismisses the progress dialog itself and sends total
				// 2 with a generic message and no result key.
				view.progressDialog.dismiss();
				e.printStackTrace();
				Message msg = view.handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 2);
				b.putString("message", "无法取得数据！请稍后再试。");
				msg.setData(b);
				view.handler.sendMessage(msg);
			}
		}
	}
}
