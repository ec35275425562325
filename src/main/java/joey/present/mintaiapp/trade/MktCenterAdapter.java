/*
 * List adapter that shows each marketList entry of JYMktCenterView as a jc_listitem row with name,
 * buy, sell, high and low strings. Each row also has buy and sell buttons that open JYJcView for
 * that row. Row views are recycled through a ViewHolder kept in the view tag.
 */
package joey.present.mintaiapp.trade;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import joey.present.mintaiapp.R;

final class MktCenterAdapter extends BaseAdapter {
	
	final JYMktCenterView view;		

	MktCenterAdapter(JYMktCenterView context) {
        this.view = context;
	}

	@Override
	public final int getCount() {
		// A null marketList counts as empty, so the list shows no rows before data arrives.
		if(view.marketList != null){
    		return view.marketList.size();
    	}else{
    		return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Child views are looked up only for a freshly inflated row; recycled rows reuse the
		// holder from the tag, so a new child view needs a ViewHolder field and a lookup here.
		if (convertView == null) {
			holder = new ViewHolder(view);
			convertView = view.inflater.inflate(R.layout.jc_listitem, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.symbol);

			holder.buyView = (TextView) convertView.findViewById(R.id.price);
			holder.sellView = (TextView) convertView.findViewById(R.id.value);
			holder.buyButton = (ImageButton) convertView.findViewById(R.id.buydetail);
			holder.sellButton = (ImageButton) convertView.findViewById(R.id.selldetail);
			

			holder.highView = (TextView) convertView.findViewById(R.id.change);
			
			holder.lowView = (TextView) convertView.findViewById(R.id.change_4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Colors are set on every bind, so a recycled row keeps the same styling.
		holder.nameView.setTextColor(Color.WHITE);
		holder.buyView.setTextColor(Color.YELLOW);
		holder.sellView.setTextColor(Color.YELLOW);
		holder.highView.setTextColor(Color.RED);
		holder.lowView.setTextColor(Color.GREEN);

		holder.nameView.setText(view.marketList.get(position).get("Name"));
		holder.lowView.setText(view.marketList.get(position).get("Low"));
		holder.highView.setText(view.marketList.get(position).get("High"));
		holder.buyView.setText(view.marketList.get(position).get("Buy"));
		holder.sellView.setText(view.marketList.get(position).get("Sell"));

		// Listeners are replaced on each bind so a recycled row's buttons use its current
		// position; "1" marks buy and "2" sell.
		holder.buyButton.setOnClickListener(new JcViewClickListener(view,position,"1"));
		holder.sellButton.setOnClickListener(new JcViewClickListener(view,position,"2"));
		
		return convertView;
	}
	
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
