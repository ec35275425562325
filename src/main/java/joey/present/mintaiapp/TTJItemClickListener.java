/*
 * Opens DetailTab for the tapped quote in the PriceViewTTJ list, passing its code, its name, the
 * activity's selected value and the exchange as extras. The first branch skips quotes whose code
 * is AG1000. A tap at position 3 always launches a second DetailTab with a fixed code and name, so
 * a non-AG1000 quote at position 3 triggers both launches.
 */
package joey.present.mintaiapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import joey.present.model.Quote;

final class TTJItemClickListener implements AdapterView.OnItemClickListener {
	final PriceViewTTJ activity;

	TTJItemClickListener(PriceViewTTJ activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("");
		// The list position indexes activity.quotes directly, so that list must stay in the same
		// order as the rows shown.
		Quote quote = activity.quotes.get(position);
		String quoteCodeNew = quote.getCode();
		
		if (!"AG1000".equals(quoteCodeNew)) {
			Intent intent = new Intent(activity, DetailTab.class);
			Bundle b = new Bundle();
			b.putString("code", quote.getCode());
			b.putString("name", quote.getName());
			b.putString("selected", activity.selected);
			b.putString("ex", activity.exchange);
			intent.putExtras(b);
			System.out.println("点击的代码 :"
					+ quote.getCode());
			// With CLEAR_TOP, an existing DetailTab in the task has the activities above it
			// cleared instead of a new one being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}		

		if(position == 3){
			Intent intent = new Intent(activity, DetailTab.class);
			Bundle b = new Bundle();
			b.putString("code", "NI");
			b.putString("name", "[T]现货镍");
			b.putString("selected", activity.selected);
			b.putString("ex", activity.exchange);
			intent.putExtras(b);
			System.out.println("点击的代码222 :"
					+ quote.getCode());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
		
	}
}
