/*
 * Opens JYLoginView filled in with the clicked saved account's user id, password and user type,
 * then finishes the account list.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class UserManageAccountSelectListener implements AdapterView.OnItemClickListener {
    final JYUserManageView view;

    UserManageAccountSelectListener(JYUserManageView view) {
        super();

        this.view = view;
    }

    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // Positions at or past the end of users are ignored.
        if(this.view.users.size() > position) {
            Intent intent = new Intent(this.view, JYLoginView.class);
            Bundle extras = new Bundle();
            extras.putString("userid", this.view.users.get(position).get("userid"));
            extras.putString("password", this.view.users.get(position).get("password"));
            // usertype is parsed as a decimal int for the "sel" extra, for example "1" gives 1; a
            // missing or non-numeric value throws NumberFormatException.
            extras.putInt("sel", Integer.valueOf(this.view.users.get(position).get("usertype")).intValue());
            intent.putExtras(extras);
            this.view.startActivity(intent);
            this.view.finish();
        }
    }
}
