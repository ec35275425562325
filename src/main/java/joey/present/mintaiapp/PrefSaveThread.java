/*
 * Adds the view's current stock to a saved list on a background thread and reports to the view's
 * handler. Codes, names and exchanges live in three comma-joined preference strings that stay
 * parallel by position. A code already present yields total 6 with nothing written. Otherwise the
 * strings are extended, committed, and total 3 is sent.
 */
package joey.present.mintaiapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

final class PrefSaveThread extends Thread
{
	final OptionalSaveController controller;

	PrefSaveThread(OptionalSaveController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void run()
	{
		SharedPreferences.Editor editor = this.controller.view.preferences.edit();
		String codes = this.controller.view.preferences.getString("prefoptional", "");
		String names = this.controller.view.preferences.getString("prefoptionalname", "");
		String exchanges = this.controller.view.preferences.getString("prefex", "");
		// With nothing saved yet, each string becomes the single current value, with no leading
		// comma.
		if ("".equals(codes))
		{
			editor.putString("prefoptional", this.controller.view.stockCode);
			editor.putString("prefoptionalname", this.controller.view.stockName);
			editor.putString("prefex", this.controller.view.stockEx);
		}
		else
		{
			String[] savedCodes = codes.split(",");
			// Only codes are compared, not names or exchanges. The loop body is just the if; the
			// appends below run once, after no code matched.
			for (int i = 0; i < savedCodes.length; i++)
				if (this.controller.view.stockCode.equals(savedCodes[i]))
				{
					// already saved: report with total 6 and stop
					Message message = this.controller.view.handler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("total", 6);
					message.setData(bundle);
					this.controller.view.handler.sendMessage(message);
					return;
				}
				// Example: saved "600000" with code "000001" gives "600000,000001", and the names
				// and exchanges grow the same way.
				String newCodes = codes + "," + this.controller.view.stockCode;
				String newExchanges = exchanges + "," + this.controller.view.stockEx;
				String newNames = names + "," + this.controller.view.stockName;
				editor.putString("prefoptional", newCodes);
				editor.putString("prefex", newExchanges);
				editor.putString("prefoptionalname", newNames);
		}
		// commit writes synchronously, which this worker thread can afford. The duplicate path
		// returned earlier without committing.
		editor.commit();
		Message message = this.controller.view.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("total", 3);
		message.setData(bundle);
		this.controller.view.handler.sendMessage(message);
	}
}
