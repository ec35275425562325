/*
 * Responds to the refresh broadcast by resetting the owner's selected detail index to -1 and
 * redrawing its list.
 */
package joey.present.mintaiapp.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
  RefreshReceiver(JYCcmxView jyccmxview) {
    super();
    this.owner = jyccmxview;
  }
  
  @Override
  public final void onReceive(final Context context, Intent intent) {
    String intentActionName = intent.getAction();
    if (intentActionName.equals("example.present.tradeapp.refresh")) {
      // The index is reset even when the list does not exist yet.
      owner.detailIndex = -1;
      if(owner.listView!=null){
    
        // Assumes the list's adapter is a CcmxListAdapter; notifyDataSetChanged makes the list
        // rebind its rows.
        CcmxListAdapter ccmxListAdapter= (CcmxListAdapter) owner.listView.getAdapter();
        ccmxListAdapter.notifyDataSetChanged();
      }
    }

  }
  
  final JYCcmxView owner;
}
