/*
 * Checks the login form on click against a fixed table of seven account names that share one fixed
 * password. Empty input or a mismatch shows a confirm-only alert and keeps this activity open. A
 * match starts a RegLoginThread, which posts the auto-login choice to the view's handler. It then
 * opens MainTab with extras naming the tab to select and the matched account number, and finishes
 * this activity. Account and password are stored on the view, so the result handler can save the
 * account name later.
 */
package joey.present.mintaiapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RegLoginListener
        implements View.OnClickListener {
    final MTRegView view;

    RegLoginListener(MTRegView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Both fields are read fresh on every click, so the view holds the text from the latest
        // press.
        this.view.account = this.view.accountInput.getText().toString();
        this.view.password = this.view.passwordInput.getText().toString();
        // The empty check comes first, so an empty field never reaches the account comparison. The
        // return stops the branches below.
        if (("".equals(this.view.account)) || ("".equals(this.view.password))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
            builder.setMessage("账户名或密码为空！");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new RegEmptyDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        // Accounts are matched with exact, case-sensitive String.equals. The seven names differ
        // only in the last digit, and that digit becomes the "jiepan" extra; for example, mt1003
        // with the right password sends jiepan "3".
        if ("mt1001".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                // markLogin must come before start. With mode left at 0, the thread's run sends
                // nothing, and no preference would be saved.
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                // MainTab is asked to select the "mintaitab" tab, and "btn" is "1" in every
                // branch.
                Intent intent = new Intent(this.view, MainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("selected", "mintaitab");
                bundle.putString("btn", "1");
                bundle.putString("jiepan", "1");
                intent.putExtras(bundle);
                this.view.startActivity(intent);
                // finish is called right after the thread starts, without waiting for its result
                // message.
                this.view.finish();
            } else {
                // A known account with a wrong password gets the same alert as an unknown account,
                // so the message does not say which part was wrong.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
                builder.setMessage("账户名密码错误！");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if ("mt1002".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent intent = new Intent(this.view, MainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("selected", "mintaitab");
                bundle.putString("btn", "1");
                bundle.putString("jiepan", "2");
                intent.putExtras(bundle);
                this.view.startActivity(intent);
                this.view.finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
                builder.setMessage("账户名密码错误！");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if ("mt1003".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent intent = new Intent(this.view, MainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("selected", "mintaitab");
                bundle.putString("btn", "1");
                bundle.putString("jiepan", "3");
                intent.putExtras(bundle);
                this.view.startActivity(intent);
                this.view.finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
                builder.setMessage("账户名密码错误！");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if ("mt1004".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent intent = new Intent(this.view, MainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("selected", "mintaitab");
                bundle.putString("btn", "1");
                bundle.putString("jiepan", "4");
                intent.putExtras(bundle);
                this.view.startActivity(intent);
                this.view.finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
                builder.setMessage("账户名密码错误！");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if ("mt1005".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent intent = new Intent(this.view, MainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("selected", "mintaitab");
                bundle.putString("btn", "1");
                bundle.putString("jiepan", "5");
                intent.putExtras(bundle);
                this.view.startActivity(intent);
                this.view.finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
                builder.setMessage("账户名密码错误！");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if ("mt1006".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent intent = new Intent(this.view, MainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("selected", "mintaitab");
                bundle.putString("btn", "1");
                bundle.putString("jiepan", "6");
                intent.putExtras(bundle);
                this.view.startActivity(intent);
                this.view.finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
                builder.setMessage("账户名密码错误！");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if ("mt1007".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent intent = new Intent(this.view, MainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("selected", "mintaitab");
                bundle.putString("btn", "1");
                bundle.putString("jiepan", "7");
                intent.putExtras(bundle);
                this.view.startActivity(intent);
                this.view.finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
                builder.setMessage("账户名密码错误！");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            // Any name outside the seven, including one that differs only in letter case, ends
            // here with the error alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
            builder.setMessage("账户名密码错误！");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new RegErrorDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
