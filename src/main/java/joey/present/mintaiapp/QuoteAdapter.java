/*
 * Binds the FenbiView's rows, a list of maps, to fenbi_row list items that show the time, fprice
 * and fvolume values. Each row's price text is colored by the sign of its UpDown value. Inflated
 * rows are recycled through a QuoteRowHolder stored as the view's tag.
 */
package joey.present.mintaiapp;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

import joey.present.util.QuoteFetcher;

final class QuoteAdapter extends BaseAdapter {
    final FenbiView view;
    
    QuoteAdapter(final FenbiView view) {
        this.view = view;
    }

    @Override
    public final int getCount() {
        // A null row list counts as empty instead of failing, so the list can be shown before any
        // data has loaded.
        return this.view.rows != null ? this.view.rows.size() : 0;
    }

    @Override
    public final long getItemId(final int position) {
        return 0L;
    }

    @Override
    public final Object getItem(final int n) {
        return null;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        QuoteRowHolder holder;
        // Only a fresh row is inflated and has its three TextViews looked up. A recycled row gets
        // its holder back from the tag, which saves repeated findViewById calls.
        if (inflate == null) {
            holder = new QuoteRowHolder(this.view);
            inflate = view.inflater.inflate(R.layout.fenbi_row, null);
            holder.time = (TextView)inflate.findViewById(R.id.fenbi_time);
            holder.price = (TextView)inflate.findViewById(R.id.fenbi_price);
            holder.volume = (TextView)inflate.findViewById(R.id.fenbi_volume);
            inflate.setTag(holder);
        }
        else {
            holder = (QuoteRowHolder)inflate.getTag();
        }
        // Reset to white first, because a recycled row keeps the color of whatever row it showed
        // before. A zero change stays white, "-0.12" turns green and "0.12" turns red.
        holder.price.setTextColor(Color.WHITE);
        final String s = (String)((Map)this.view.rows.get(n)).get("UpDown");
        if (QuoteFetcher.toFloat(s) != 0.0f) {
            if (QuoteFetcher.toFloat(s) < 0.0f) {
                holder.price.setTextColor(Color.GREEN);
            }
            else {
                holder.price.setTextColor(Color.RED);
            }
        }
        holder.time.setText((String)((Map)this.view.rows.get(n)).get("time"));
        holder.price.setText((String)((Map)this.view.rows.get(n)).get("fprice"));
        holder.volume.setText((String)((Map)this.view.rows.get(n)).get("fvolume"));
        return inflate;
    }
}
