package joey.present.mintaiapp.trade;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows view.filteredRecords, one string map per row; "detflag" set to "1" picks the expanded
 * layout, anything else the collapsed one.
 */
final class HistoryListAdapter extends BaseAdapter {
    final JYUserHistoryView view;

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    HistoryListAdapter(JYUserHistoryView view, byte unused) {
        this(view);
    }

    HistoryListAdapter(JYUserHistoryView view) {
        super();

        this.view = view;
    }

    public final int getCount() {
        int count = 0;
        // A null list counts as empty, so the adapter can be attached before any data has loaded.
        if(this.view.filteredRecords != null) {
            count = this.view.filteredRecords.size();
        }

        return count;
    }

    public final Object getItem(int position) {
        // Rows read view.filteredRecords directly, so getItem and getItemId carry no data.
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused. Every call inflates a fresh row, so flipping "detflag"
        // needs only notifyDataSetChanged and never gets a recycled row of the other layout.
        View row;
        // Records without "detflag" use the collapsed layout.
        if("1".equals(this.view.filteredRecords.get(position).get("detflag"))) {
            HistoryViewHolder holder = new HistoryViewHolder(this.view, ((byte)0));
            row = this.view.inflater.inflate(2130903052, null);
            holder.detailLayout = (LinearLayout)row.findViewById(2131296321);
            holder.nameText = (TextView)row.findViewById(2131296314);
            holder.directionText = (TextView)row.findViewById(2131296315);
            holder.volumeText = (TextView)row.findViewById(2131296316);
            holder.priceText = (TextView)row.findViewById(2131296317);
            holder.profitText = (TextView)row.findViewById(2131296319);
            holder.timeText = (TextView)row.findViewById(2131296336);
            holder.dealIdText = (TextView)row.findViewById(2131296324);
            holder.feeText = (TextView)row.findViewById(2131296337);
            row.setTag(holder);
            holder.nameText.setText(this.view.filteredRecords.get(position).get("Name"));
            holder.directionText.setText(this.view.filteredRecords.get(position).get("buyorsell"));
            holder.volumeText.setText(this.view.filteredRecords.get(position).get("volume"));
            holder.priceText.setText(this.view.filteredRecords.get(position).get("cjprice"));
            // Colors are ARGB ints: -16777216 is opaque black, -16711936 opaque green (a loss) and
            // -65536 opaque red.
            holder.profitText.setTextColor(-16777216);
            if(this.view.xmlClient.parseToTwoDecimals(this.view.filteredRecords.get(position).get("ykvalue")) < 0.0f) {
                holder.profitText.setTextColor(-16711936);
            }
            else {
                holder.profitText.setTextColor(-65536);
            }
            holder.profitText.setText(this.view.filteredRecords.get(position).get("ykvalue"));
            holder.timeText.setText(this.view.filteredRecords.get(position).get("hstime"));
            holder.dealIdText.setText(this.view.filteredRecords.get(position).get("dh"));
            holder.feeText.setText(this.view.filteredRecords.get(position).get("sxf"));
            Log.i("goods", "商品" + this.view.filteredRecords.get(position));
        }
        else {
            HistoryViewHolder holder = new HistoryViewHolder(this.view, ((byte)0));
            // Both layouts must contain every view ID looked up below, or the setText calls throw
            // NullPointerException.
            row = this.view.inflater.inflate(2130903051, null);
            holder.detailLayout = (LinearLayout)row.findViewById(2131296321);
            holder.nameText = (TextView)row.findViewById(2131296314);
            holder.directionText = (TextView)row.findViewById(2131296315);
            holder.volumeText = (TextView)row.findViewById(2131296316);
            holder.priceText = (TextView)row.findViewById(2131296317);
            holder.profitText = (TextView)row.findViewById(2131296319);
            holder.timeText = (TextView)row.findViewById(2131296336);
            holder.dealIdText = (TextView)row.findViewById(2131296324);
            holder.feeText = (TextView)row.findViewById(2131296337);
            row.setTag(holder);
            holder = (HistoryViewHolder)row.getTag();
            // 8 is View.GONE and 0 is View.VISIBLE, so the collapsed row hides its detail block.
            holder.detailLayout.setVisibility(8);
            if("1".equals(this.view.filteredRecords.get(position).get("detflag"))) {
                holder.detailLayout.setVisibility(0);
            }

            holder.nameText.setText(this.view.filteredRecords.get(position).get("Name"));
            holder.directionText.setText(this.view.filteredRecords.get(position).get("buyorsell"));
            holder.volumeText.setText(this.view.filteredRecords.get(position).get("volume"));
            holder.priceText.setText(this.view.filteredRecords.get(position).get("cjprice"));
            holder.profitText.setTextColor(-16777216);
            if(this.view.xmlClient.parseToTwoDecimals(this.view.filteredRecords.get(position).get("ykvalue")) < 0.0f) {
                holder.profitText.setTextColor(-16711936);
            }
            else {
                holder.profitText.setTextColor(-65536);
            }
            holder.profitText.setText(this.view.filteredRecords.get(position).get("ykvalue"));
            holder.timeText.setText(this.view.filteredRecords.get(position).get("hstime"));
            holder.dealIdText.setText(this.view.filteredRecords.get(position).get("dh"));
            holder.feeText.setText(this.view.filteredRecords.get(position).get("sxf"));
            Log.i("goods", "商品" + this.view.filteredRecords.get(position));
        }

        return row;
    }

    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
