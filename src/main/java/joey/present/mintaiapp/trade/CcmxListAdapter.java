/*
 * Feeds the position list in JYCcmxView: the row count and every cell's text come straight from
 * the maps in view.rows, looked up by position and key. Each bind shows or hides the row's detail
 * block and button from the "detflag" value, colours the profit fields by sign, and blanks zero
 * prices. Each bind also gives the button a click listener that carries the row's position.
 */
package joey.present.mintaiapp.trade;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import joey.present.mintaiapp.R;

final class CcmxListAdapter extends BaseAdapter {
	final JYCcmxView view;

	CcmxListAdapter(JYCcmxView v) {
		this.view = v;
	}

	/**
	 * A null rows list counts as zero rows, so the list draws empty until the first load fills it.
	 */
	public final int getCount() {
		return this.view.rows != null ? this.view.rows.size() : 0;
	}

	/**
	 * No item object is exposed; getView reads the row map from view.rows by position instead.
	 */
	public final Object getItem(int i) {
		return null;
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		CcmxRowHolder holder = null;
		// Reuse is decided by looking up the child currently on screen at this position (position
		// minus first visible position), not by convertView; when no such child exists a new row
		// is inflated and its holder built.
		View v = parent.getChildAt(position - this.view.listView.getFirstVisiblePosition());
		if (v == null) {
			holder = new CcmxRowHolder(this.view);
			rowView = this.view.inflater.inflate(R.layout.row_ccmx, null);
			holder.a = (LinearLayout) rowView.findViewById(R.id.llRow);
			holder.b = (TextView) rowView.findViewById(R.id.tvName);
			holder.c = (TextView) rowView.findViewById(R.id.tvBors);
			holder.d = (TextView) rowView.findViewById(R.id.tvCcl);
			holder.e = (TextView) rowView.findViewById(R.id.tvBzj);
			holder.f = (TextView) rowView.findViewById(R.id.tvNowPrice);
			holder.g = (TextView) rowView.findViewById(R.id.tvYkval);
			holder.h = (TextView) rowView.findViewById(R.id.tvJcTime);
			holder.i = (TextView) rowView.findViewById(R.id.tvPcj);
			holder.j = (TextView) rowView.findViewById(R.id.tvDh);
			holder.k = (TextView) rowView.findViewById(R.id.tvJcj);
			holder.l = (TextView) rowView.findViewById(R.id.tvCcj);
			holder.m = (TextView) rowView.findViewById(R.id.tvZsj);
			holder.n = (TextView) rowView.findViewById(R.id.tvDrfd);
			holder.o = (TextView) rowView.findViewById(R.id.tvMizswz);
			holder.p = (TextView) rowView.findViewById(R.id.tvZnzhqk);
			holder.q = (TextView) rowView.findViewById(R.id.tvZhwyj);
			holder.r = (TextView) rowView.findViewById(R.id.tvMazs);
			holder.s = (Button) rowView.findViewById(R.id.btnSet);
			// The holder is stored as the tag so the reuse branch can get it back without
			// repeating the findViewById lookups.
			rowView.setTag(holder);
		} else {
			rowView = v;
			holder = (CcmxRowHolder) v.getTag();
		}

		// Both are reset to hidden first because a reused row may still show them from an earlier
		// bind; only a "detflag" of exactly "1" makes them visible again.
		holder.a.setVisibility(View.GONE);
		holder.s.setVisibility(View.GONE);
		if ("1".equals((String) ((Map) this.view.rows.get(position)).get("detflag"))) {
			holder.a.setVisibility(View.VISIBLE);
			holder.s.setVisibility(View.VISIBLE);
		}
		
		holder.b.setText((String) ((Map) this.view.rows.get(position)).get("Name"));
		holder.c.setText((String) ((Map) this.view.rows.get(position)).get("buyorsell"));
		holder.d.setText((String) ((Map) this.view.rows.get(position)).get("volume"));
		holder.e.setText((String) ((Map) this.view.rows.get(position)).get("ccj"));
		holder.f.setText((String) ((Map) this.view.rows.get(position)).get("nowprice"));
		holder.g.setTextColor(Color.BLACK);
		holder.n.setTextColor(Color.BLACK);
		// Sign of the parsed "ykvalue" picks the colour for both this field and the "drfd" field:
		// "-1.50" gives green, "0" or "3.20" gives red.
		if (this.view.xmlClient.parseToTwoDecimals((String) ((Map) this.view.rows.get(position)).get("ykvalue")) < 0.0f) {
			holder.n.setTextColor(Color.GREEN);
			holder.g.setTextColor(Color.GREEN);
		} else {
			holder.n.setTextColor(Color.RED);
			holder.g.setTextColor(Color.RED);
		}
		holder.g.setText((String) ((Map) this.view.rows.get(position)).get("ykvalue"));
		holder.h.setText((String) ((Map) this.view.rows.get(position)).get("jctime"));
		// A stop or target value of "0" is shown as an empty field rather than a zero price.
		if (!"0".equals((String) ((Map) this.view.rows.get(position)).get("zsj"))) {
			holder.i.setText((String) ((Map) this.view.rows.get(position)).get("zsj"));
		} else {
			holder.i.setText("");
		}
		holder.j.setText((String) ((Map) this.view.rows.get(position)).get("dh"));
		if (!"0".equals((String) ((Map) this.view.rows.get(position)).get("zyj"))) {
			holder.k.setText((String) ((Map) this.view.rows.get(position)).get("zyj"));
		} else {
			holder.k.setText("");
		}
		holder.l.setText((String) ((Map) this.view.rows.get(position)).get("bors"));
		holder.m.setText((String) ((Map) this.view.rows.get(position)).get("ccj"));
		holder.n.setText((String) ((Map) this.view.rows.get(position)).get("drfd"));
		holder.o.setText((String) ((Map) this.view.rows.get(position)).get("ccl"));
		holder.p.setText((String) ((Map) this.view.rows.get(position)).get("bzj"));
		holder.q.setText((String) ((Map) this.view.rows.get(position)).get("pcj"));
		holder.r.setText((String) ((Map) this.view.rows.get(position)).get("jcj"));
		// A new listener is attached on every bind so the button acts on the row now at this
		// position, not the row the view last showed.
		holder.s.setOnClickListener(new CcmxSelectClickListener(this.view, position));

		return rowView;
	}

	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
