/*
 * Worker for JYZjpcView that runs one job chosen by mode and reports to a Handler with a "total"
 * code. Modes 1 and 2 fetch a quote and post 1 or 4 to the constructor's handler, or 2 after
 * setting view.errorMessage on failure. Mode 3 fills an asset XML template with the form fields
 * and session, posts it to one of two endpoints picked by view.real, and copies the reply codes
 * onto the view. It then posts total 2 with the result to view.uiHandler. Any other mode does
 * nothing.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class ZjpcRequestThread extends Thread {
    final JYZjpcView view;
    /**
     * Read once at the start of run; it must be set through setMode or directly before start(),
     * because the default 0 matches no branch.
     */
    int mode;
    Handler handler;

    ZjpcRequestThread(JYZjpcView v, Handler h) {
        this.view = v;
        this.handler = h;
    }

    public final void setMode(int m) {
        this.mode = m;
    }

    /**
     * Escapes markup characters so field values cannot break the XML template, for example "a<b"
     * becomes "a&lt;b"; a null value stays null, and passing it to replace throws, which the catch
     * reports as the generic failure.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public final void run() {
        Document doc = null;
        if (1 == this.mode) {
            try {
                this.view.fetchQuote();
                Message message = this.handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("total", 1);
                message.setData(bundle);
	            this.view.errorMessage = "";
	            this.handler.sendMessage(message);
            }
            catch (Exception e) {
            	Message message = this.handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("total", 2);
                message.setData(bundle);
	            this.view.errorMessage = "无法取得数据！请稍后再试。";
	            this.handler.sendMessage(message);
            }
        } else if (2 == this.mode) {
            try {
                this.view.fetchQuote();
                Message message = this.handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("total", 4);
                message.setData(bundle);
                this.view.errorMessage = "";
                this.handler.sendMessage(message);
            }
            catch (Exception e) {
                Message message = this.handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("total", 2);
                message.setData(bundle);
                this.view.errorMessage = "无法取得数据！请稍后再试。";
                this.handler.sendMessage(message);
            }
        } else if (3 == this.mode) {
            // Fill the request template from assets and submit the close order
            try {
            	// These are shared by the REP loop in either branch and by the RESULT pass after
            	// it.
            	NodeList nodes;
                int i;
                // Both branches read the same template and substitute the same fields; only the
                // endpoint the request goes to differs.
                if (this.view.real == 0) {
                    InputStreamReader ir = new InputStreamReader(this.view.getResources().getAssets().open("reqZjpcMONI.xml"));
                    BufferedReader br = new BufferedReader(ir);
                    String strTmp = "";
                    // Lines are joined without separators, so a placeholder split across two
                    // template lines would not be matched.
                    while (true) {
                        String data = br.readLine();
                        if (data == null) {
                            break;
                        } else {
                            strTmp += data;
                        }
                    }
                    br.close();
                    // The volume, profit and loss values are read from the widgets on this
                    // background thread, just before the request is built.
                    String volumeFromWeb = this.view.volumeView.getText().toString();
                    String str_zyj = this.view.profitInput.getText().toString();
                    String str_zsj = this.view.lossInput.getText().toString();
                    // String.replace swaps every occurrence of each placeholder, and "uuid" gets a
                    // new random value on each request. The "para_zyj" and "para_zsj" placeholders
                    // are still left at this point and are filled below.
                    String xmlmess = strTmp.replace("uuid", UUID.randomUUID().toString()).replace("para_userid", xmlText(this.view.userId)).replace("para_session", xmlText(this.view.session)).replace("para_buyorsell", xmlText(this.view.buySell)).replace("para_pricecode", xmlText(this.view.priceCode)).replace("para_dhid", xmlText(this.view.orderNo)).replace("para_volume", xmlText(volumeFromWeb));
                    // An empty profit or loss field is sent as "0" rather than as an empty value.
                    if (str_zyj == null || "".equals(str_zyj)) {
                        xmlmess = xmlmess.replace("para_zyj", "0");
                    } else {
                        xmlmess = xmlmess.replace("para_zyj", xmlText(str_zyj));
                    }
                    if (str_zsj == null || "".equals(str_zsj)) {
                        xmlmess = xmlmess.replace("para_zsj", "0");
                    } else {
                        xmlmess = xmlmess.replace("para_zsj", xmlText(str_zsj));
                    }
                    doc = this.view.xmlClient.postForXml("https://live.example:443/tradeweb/httpXmlServlet", xmlmess);
                    nodes = doc.getElementsByTagName("REP");
                    // Every REP element posts its own total-2 message, so a reply with two REP
                    // elements gives two dialogs. A missing retcode or message attribute makes
                    // getNamedItem return null and the lookup throw, which ends in the catch.
                    for (i = 0; i < nodes.getLength(); i++) {
                        Element element = (Element) nodes.item(i);
                        this.view.repResult = element.getAttributes().getNamedItem("retcode").getNodeValue();
                        System.out.println("市价平仓 result : " + this.view.repResult);
                        this.view.repMessage = element.getAttributes().getNamedItem("message").getNodeValue();
                        System.out.println("市价平仓 message : " + this.view.repMessage);
                        // These values do not last: the RESULT pass below resets them to "" and
                        // then overwrites them.
                        this.view.resultCode = this.view.xmlClient.getElementText(element, "retcode");
                        this.view.resultMessage = this.view.xmlClient.getElementText(element, "message");
                        Message message = this.view.uiHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("total", 2);
                        bundle.putString("message", this.view.repMessage);
                        bundle.putString("result", this.view.repResult);
                        message.setData(bundle);
                        this.view.uiHandler.sendMessage(message);
                    }
                } else {
                	InputStreamReader ir2 = new InputStreamReader(this.view.getResources().getAssets().open("reqZjpcMONI.xml"));
                	BufferedReader br2 = new BufferedReader(ir2);
                	String strTmp2 = "";
                    while (true) {
                        String data = br2.readLine();
                        if (data == null) {
                            break;
                        } else {
                            strTmp2 += data;
                        }
                    }
                    br2.close();
                	String volumeFromWeb2 = this.view.volumeView.getText().toString();
                	String str_zyj2 = this.view.profitInput.getText().toString();
                    String str_zsj2 = this.view.lossInput.getText().toString();
                    String xmlmess2 = strTmp2.replace("uuid", UUID.randomUUID().toString()).replace("para_userid", xmlText(this.view.userId)).replace("para_session", xmlText(this.view.session)).replace("para_buyorsell", xmlText(this.view.buySell)).replace("para_pricecode", xmlText(this.view.priceCode)).replace("para_dhid", xmlText(this.view.orderNo)).replace("para_volume", xmlText(volumeFromWeb2));
	                if (str_zyj2 == null || "".equals(str_zyj2)) {
	                    xmlmess2 = xmlmess2.replace("para_zyj", "0");
	                } else {
	                    xmlmess2 = xmlmess2.replace("para_zyj", xmlText(str_zyj2));
	                }
	                if (str_zsj2 == null || "".equals(str_zsj2)) {
	                    xmlmess2 = xmlmess2.replace("para_zsj", "0");
	                } else {
	                    xmlmess2 = xmlmess2.replace("para_zsj", xmlText(str_zsj2));
	                }
	                // Same REP handling as the other branch; only the endpoint differs.
	                doc = this.view.xmlClient.postForXml("http://demo.example:8808/tradeweb/httpXmlServlet", xmlmess2);
	                nodes = doc.getElementsByTagName("REP");
                    for (i = 0; i < nodes.getLength(); i++) {
                        Element element = (Element) nodes.item(i);
                        this.view.repResult = element.getAttributes().getNamedItem("retcode").getNodeValue();
                        System.out.println("市价平仓 result : " + this.view.repResult);
                        this.view.repMessage = element.getAttributes().getNamedItem("message").getNodeValue();
                        System.out.println("市价平仓 message : " + this.view.repMessage);
                        this.view.resultCode = this.view.xmlClient.getElementText(element, "retcode");
                        this.view.resultMessage = this.view.xmlClient.getElementText(element, "message");
                        Message message = this.view.uiHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("total", 2);
                        bundle.putString("message", this.view.repMessage);
                        bundle.putString("result", this.view.repResult);
                        message.setData(bundle);
                        this.view.uiHandler.sendMessage(message);
                    }
                }
                // Runs after either branch on the same reply document.
                nodes = doc.getElementsByTagName("RESULT");
                // Reset first so a reply without RESULT leaves both empty; with several RESULT
                // elements the last one wins.
                this.view.resultCode = "";
                this.view.resultMessage = "";
                for (i = 0; i < nodes.getLength(); i++) {
                	Element element = (Element) nodes.item(i);
                    this.view.resultCode = this.view.xmlClient.getElementText(element, "RETCODE");
                    this.view.resultMessage = this.view.xmlClient.getElementText(element, "MESSAGE");
                }
                // A reply without REP (e.g. an expired session) ends the request with its RESULT.
                if (doc.getElementsByTagName("REP").getLength() == 0) {
                    // With neither REP nor RESULT in the reply, this message carries empty result
                    // and message strings.
                    Message message = this.view.uiHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putInt("total", 2);
                    bundle.putString("message", this.view.resultMessage);
                    bundle.putString("result", this.view.resultCode);
                    message.setData(bundle);
                    this.view.uiHandler.sendMessage(message);
                }
            }
            catch (Exception ie) {
                ie.printStackTrace();
                // Any failure (missing asset, network error, bad reply, null field) sends total 2
                // with the generic error text and no "result" key, so the handler still dismisses
                // its progress dialog.
                Message message = this.view.uiHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("total", 2);
                bundle.putString("message", "无法取得数据！请稍后再试。");
                message.setData(bundle);
                this.view.uiHandler.sendMessage(message);
            }
        }
    }
}
