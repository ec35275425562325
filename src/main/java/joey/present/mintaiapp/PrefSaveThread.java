package joey.present.mintaiapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

final class PrefSaveThread extends Thread
{
	final OptionalSaveController controller;

	PrefSaveThread(OptionalSaveController paramOptionalSaveController)
	{
		this.controller = paramOptionalSaveController;
	}

	@Override
	public final void run()
	{
		SharedPreferences.Editor localEditor = this.controller.view.preferences.edit();
		String str1 = this.controller.view.preferences.getString("prefoptional", "");
		String str2 = this.controller.view.preferences.getString("prefoptionalname", "");
		String str3 = this.controller.view.preferences.getString("prefex", "");
		if ("".equals(str1))
		{
			localEditor.putString("prefoptional", this.controller.view.stockCode);
			localEditor.putString("prefoptionalname", this.controller.view.stockName);
			localEditor.putString("prefex", this.controller.view.stockEx);
		}
		else
		{
			String[] arrayOfString = str1.split(",");
			for (int i = 0; i < arrayOfString.length; i++)
				if (this.controller.view.stockCode.equals(arrayOfString[i]))
				{
					// already saved: report with total 6 and stop
					Message localMessage3 = this.controller.view.handler.obtainMessage();
					Bundle localBundle = new Bundle();
					localBundle.putInt("total", 6);
					localMessage3.setData(localBundle);
					this.controller.view.handler.sendMessage(localMessage3);
					return;
				}
				String str4 = str1 + "," + this.controller.view.stockCode;
				String str5 = str3 + "," + this.controller.view.stockEx;
				String str6 = str2 + "," + this.controller.view.stockName;
				localEditor.putString("prefoptional", str4);
				localEditor.putString("prefex", str5);
				localEditor.putString("prefoptionalname", str6);
		}
		localEditor.commit();
		Message localMessage2 = this.controller.view.handler.obtainMessage();
		Bundle localBundle1 = new Bundle();
		localBundle1.putInt("total", 3);
		localMessage2.setData(localBundle1);
		this.controller.view.handler.sendMessage(localMessage2);
	}
}
