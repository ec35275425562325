package joey.present.mintaiapp;

import android.widget.TextView;

final class ItemHolder {
	final SelectView selectView;

	private ItemHolder(SelectView selectView) {
		this.selectView = selectView;
	}

	ItemHolder(SelectView selectView, byte unused) {
		this(selectView);
	}

	public TextView label;
}
