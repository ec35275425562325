/*
 * Click listener that opens JYLoginView with an empty user id, an empty password and sel 0.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class UserManageLoginClickListener implements View.OnClickListener {
    final JYUserManageView view;

    UserManageLoginClickListener(JYUserManageView view) {
        super();

        this.view = view;
    }

    public final void onClick(View clicked) {
        Intent intent = new Intent(this.view, JYLoginView.class);
        Bundle extras = new Bundle();
        extras.putString("userid", "");
        extras.putString("password", "");
        extras.putInt("sel", 0);
        intent.putExtras(extras);
        // Unlike UserManageAccountSelectListener, this does not finish the account screen, so Back
        // returns to it.
        this.view.startActivity(intent);
    }
}
