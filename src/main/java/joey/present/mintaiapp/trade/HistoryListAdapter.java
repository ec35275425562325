/*
 * Feeds the history list of a JYUserHistoryView from its filteredRecords, a list of string maps,
 * inflating a new row on every call. Each record's "detflag" value picks the layout: "1" inflates
 * history_row_detail, anything else inflates history_row with its detail block hidden. Both
 * branches fill the same text fields from the record and color the profit field by the sign of its
 * parsed value. UserHistoryItemClickListener flips detflag and posts a message that makes
 * UserHistoryHandler call notifyDataSetChanged, which rebuilds the rows in their new form.
 */
package joey.present.mintaiapp.trade;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import joey.present.mintaiapp.R;

final class HistoryListAdapter extends BaseAdapter {
    final JYUserHistoryView view;

    HistoryListAdapter(JYUserHistoryView view) {
        super();

        this.view = view;
    }

    /**
     * A null filteredRecords counts as an empty list, so before the first load the list shows no
     * rows instead of throwing.
     */
    public final int getCount() {
        int count = 0;
        if(this.view.filteredRecords != null) {
            count = this.view.filteredRecords.size();
        }

        return count;
    }

    /**
     * Returns null here and id 0 below for every position; UserHistoryItemClickListener reads
     * record data from filteredRecords by index instead.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is not reused; every call inflates a fresh row, so a recycled row of the other
     * layout is never handed back in the wrong form.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // Only the exact string "1" selects the detail layout; "0", a missing key or any other
        // value falls through to the collapsed layout.
        if("1".equals(this.view.filteredRecords.get(position).get("detflag"))) {
            // The holder is stored as the row's tag, but within this call its fields are used
            // directly.
            HistoryViewHolder holder = new HistoryViewHolder(this.view);
            row = this.view.inflater.inflate(R.layout.history_row_detail, null);
            holder.detailLayout = (LinearLayout)row.findViewById(R.id.history_detail);
            holder.nameText = (TextView)row.findViewById(R.id.history_name);
            holder.directionText = (TextView)row.findViewById(R.id.history_direction);
            holder.volumeText = (TextView)row.findViewById(R.id.history_volume);
            holder.priceText = (TextView)row.findViewById(R.id.history_price);
            holder.profitText = (TextView)row.findViewById(R.id.history_profit);
            holder.timeText = (TextView)row.findViewById(R.id.history_time);
            holder.dealIdText = (TextView)row.findViewById(R.id.history_dealid);
            holder.feeText = (TextView)row.findViewById(R.id.history_fee);
            row.setTag(holder);
            holder.nameText.setText(this.view.filteredRecords.get(position).get("Name"));
            holder.directionText.setText(this.view.filteredRecords.get(position).get("buyorsell"));
            holder.volumeText.setText(this.view.filteredRecords.get(position).get("volume"));
            holder.priceText.setText(this.view.filteredRecords.get(position).get("cjprice"));
            // Green marks a loss.
            holder.profitText.setTextColor(Color.BLACK);
            // parseToTwoDecimals on xmlClient turns ykvalue into a float; below zero paints the
            // text green, zero or above red. Example: "-3.50" is green, "0.00" is red. The text
            // shown below is the raw string, not the parsed number.
            if(this.view.xmlClient.parseToTwoDecimals(this.view.filteredRecords.get(position).get("ykvalue")) < 0.0f) {
                holder.profitText.setTextColor(Color.GREEN);
            }
            else {
                holder.profitText.setTextColor(Color.RED);
            }
            holder.profitText.setText(this.view.filteredRecords.get(position).get("ykvalue"));
            holder.timeText.setText(this.view.filteredRecords.get(position).get("hstime"));
            holder.dealIdText.setText(this.view.filteredRecords.get(position).get("dh"));
            holder.feeText.setText(this.view.filteredRecords.get(position).get("sxf"));
            // Logs the whole record map under the tag "goods" for every row built.
            Log.i("goods", "商品" + this.view.filteredRecords.get(position));
        }
        else {
            HistoryViewHolder holder = new HistoryViewHolder(this.view);
            row = this.view.inflater.inflate(R.layout.history_row, null);
            holder.detailLayout = (LinearLayout)row.findViewById(R.id.history_detail);
            holder.nameText = (TextView)row.findViewById(R.id.history_name);
            holder.directionText = (TextView)row.findViewById(R.id.history_direction);
            holder.volumeText = (TextView)row.findViewById(R.id.history_volume);
            holder.priceText = (TextView)row.findViewById(R.id.history_price);
            holder.profitText = (TextView)row.findViewById(R.id.history_profit);
            holder.timeText = (TextView)row.findViewById(R.id.history_time);
            holder.dealIdText = (TextView)row.findViewById(R.id.history_dealid);
            holder.feeText = (TextView)row.findViewById(R.id.history_fee);
            row.setTag(holder);
            // Reading the tag back returns the holder that was just stored on the row.
            holder = (HistoryViewHolder)row.getTag();
            // The collapsed row hides its detail block.
            holder.detailLayout.setVisibility(View.GONE);
            if("1".equals(this.view.filteredRecords.get(position).get("detflag"))) {
                holder.detailLayout.setVisibility(View.VISIBLE);
            }

            holder.nameText.setText(this.view.filteredRecords.get(position).get("Name"));
            holder.directionText.setText(this.view.filteredRecords.get(position).get("buyorsell"));
            holder.volumeText.setText(this.view.filteredRecords.get(position).get("volume"));
            holder.priceText.setText(this.view.filteredRecords.get(position).get("cjprice"));
            holder.profitText.setTextColor(Color.BLACK);
            if(this.view.xmlClient.parseToTwoDecimals(this.view.filteredRecords.get(position).get("ykvalue")) < 0.0f) {
                holder.profitText.setTextColor(Color.GREEN);
            }
            else {
                holder.profitText.setTextColor(Color.RED);
            }
            holder.profitText.setText(this.view.filteredRecords.get(position).get("ykvalue"));
            holder.timeText.setText(this.view.filteredRecords.get(position).get("hstime"));
            holder.dealIdText.setText(this.view.filteredRecords.get(position).get("dh"));
            holder.feeText.setText(this.view.filteredRecords.get(position).get("sxf"));
            Log.i("goods", "商品" + this.view.filteredRecords.get(position));
        }

        return row;
    }

    /**
     * Only delegates to the base class; calling it makes the list ask getCount and getView again,
     * which picks up detflag changes.
     */
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
