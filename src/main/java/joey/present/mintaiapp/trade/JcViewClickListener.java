/*
 * Click handler for one market row that opens JYJcView with the market view's session, user,
 * department and real flag, plus the buy or sell type and that row's price code.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class JcViewClickListener implements View.OnClickListener {
	final JYMktCenterView view;
	private int position;
	private String type;
	
	JcViewClickListener(JYMktCenterView view, int index, String type)
	{
		this.view = view;
		position = index;
		this.type = type;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(view,JYJcView.class);
		Bundle bundle = new Bundle();
		bundle.putString("session",view.session);
		bundle.putString("userid",view.userId);
		bundle.putString("departid",view.departId);
		bundle.putString("buyorsell", type);
		bundle.putInt("real", view.real);
		// position is fixed at construction, so the code comes from whatever row sits at that
		// index in marketList when the click happens.
		bundle.putString("pricecode", view.marketList.get(position).get("Code"));
		intent.putExtras(bundle);
		view.startActivity(intent);
	}

}
