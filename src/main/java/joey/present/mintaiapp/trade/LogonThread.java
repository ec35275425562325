/*
 * Background logon worker for JYLoginView that, in mode 1, fills the logon.xml asset template with
 * the entered user id, password and captcha and stores it on the view. It then calls the real or
 * simulated logon chosen by the spinner and copies department id, department name and user name
 * out of REC elements. The outcome goes to view.handler as the int "total": 1 on success, 2 on any
 * exception.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class LogonThread extends Thread {
	final JYLoginView view;
	Handler handler;
	int mode;
	
	LogonThread(JYLoginView view, Handler handler) {
		this.view = view;
		this.handler = handler; 
	}

	/**
	 * Only mode 1 is handled, so run does nothing unless this is called before start.
	 */
	public final void setMode()
	{
		this.mode = 1;
	}
	public final void run() {
		// mode is read once into a local, so a change after run begins has no effect.
		int mode = this.mode;
		
	    if (1 == mode) {
	    	try {	
				String resultStr = "";
				InputStream buffer = view.getResources().getAssets().open("logon.xml");
				InputStreamReader isr = new InputStreamReader(buffer);
				BufferedReader br = new BufferedReader(isr);
				String line;
				// readLine drops line terminators, so the template lines are joined with no
				// separator.
				while ((line = br.readLine()) != null) {
					resultStr += line;
				}
				isr.close();
				
				view.userId = view.userIdEdit.getText().toString();
				view.password = view.passwordEdit.getText().toString();
				
				
				// Every occurrence of each placeholder is replaced, in the order user id,
				// password, captcha; for example para_userid with user id 1001 becomes 1001.
				view.logonXml = resultStr.replace("para_userid", view.userId).replace("para_password", view.password).replace("Mima", view.captcha);
				
				Log.i("temp", "--------849");
				//如果选择的登录类型是实盘登录
				if(view.loginTypeSpinner.getSelectedItemPosition()==0){
					
					// With several REC entries, only the last entry's values remain in departId,
					// departName and userName.
					view.logonReal();
					Log.i("temp", "--------854");
					// Both branches expect view.departXml and view.nameXml to hold parsed
					// documents once the logon call returns.
					NodeList nodeList = view.departXml.getElementsByTagName("REC");
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element itemElement = (Element) nodeList.item(i);
						view.departId = view.httpHelper.getElementText(itemElement, "E_M_ID");
						view.departName = view.httpHelper.getElementText(itemElement, "E_M_N");
						System.out.println("实盘itemsdepart : " +view.departId); 
						System.out.println("实盘itemsdepart : " +view.departName);
					}
					
					NodeList nodeList_real = view.nameXml.getElementsByTagName("REC");
					for (int i = 0; i < nodeList_real.getLength(); i++) {
						Element itemElement = (Element) nodeList_real.item(i);
						
						view.userName = view.httpHelper.getElementText(itemElement, "FN");
						System.out.println("实盘itemsname : " +view.userName);
					}
					
				}
				else{
					view.logonSimulated();
					Log.i("temp", "--------874");
					if(view.departXml == null)
					{
						Log.i("temp", "DepartPostGetXml==null");
						
					}
					NodeList nodeList = view.departXml.getElementsByTagName("REC");
					Log.i("temp", "--------878");
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element itemElement = (Element) nodeList.item(i);
						view.departId = view.httpHelper.getElementText(itemElement, "E_M_ID");
						view.departName = view.httpHelper.getElementText(itemElement, "E_M_N");
						System.out.println("模拟itemsdepart : " +view.departId); 
						System.out.println("模拟itemsdepart : " +view.departName);
					}
						
					Log.i("temp", "--------885");
					NodeList nodeList_sim = view.nameXml.getElementsByTagName("REC");
					for (int i = 0; i < nodeList_sim.getLength(); i++) {
						Element itemElement = (Element) nodeList_sim.item(i);
						view.userName = view.httpHelper.getElementText(itemElement, "FN");
						System.out.println("模拟itemsname : " +view.userName);
					}
					Log.i("temp", "--------892");
					// Only the simulated branch runs this follow-up step.
					view.afterSimulateLogon();
					
				}
				
			    // Reached only if every step above succeeded; total 1 tells the handler the logon
			    // finished.
			    Message message = view.handler.obtainMessage();

			    Bundle b = new Bundle();
			    b.putInt("total", 1);
			    message.setData(b);
			    view.handler.sendMessage(message);

			} catch (Exception e) {
				// Any exception, from reading the asset to parsing REC elements, lands here, and
				// the progress dialog is closed before total 2 is sent.
				view.progressDialog.dismiss();
			    Message message = view.handler.obtainMessage();

			    Bundle b = new Bundle();
			    b.putInt("total", 2);
			    message.setData(b);
			    view.handler.sendMessage(message);
			}
	    }
	}
}
