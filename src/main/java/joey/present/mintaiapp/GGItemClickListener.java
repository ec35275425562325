package joey.present.mintaiapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import joey.present.model.Quote;

/**
 * Opens DetailTab for the tapped row of PriceViewGG, whose rows follow fetchedQuotes. It passes
 * code, name, the selected value and the exchange in the extras.
 */
final class GGItemClickListener implements AdapterView.OnItemClickListener {
	final PriceViewGG activity;

	GGItemClickListener(PriceViewGG activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Quote quote = (Quote) activity.fetchedQuotes.get(position);
		Intent intent = new Intent(activity, DetailTab.class);
		Bundle b = new Bundle();
		b.putString("code", quote.getCode());
		b.putString("name", quote.getName());
		b.putString("selected", activity.selectedCode);
		b.putString("ex", activity.exchange);
		intent.putExtras(b);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
