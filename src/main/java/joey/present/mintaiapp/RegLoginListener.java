package joey.present.mintaiapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RegLoginListener
        implements View.OnClickListener {
    final MTRegView view;

    RegLoginListener(MTRegView paramMTRegView) {
        this.view = paramMTRegView;
    }

    @Override
    public final void onClick(View paramView) {
        this.view.account = this.view.accountInput.getText().toString();
        this.view.password = this.view.passwordInput.getText().toString();
        if (("".equals(this.view.account)) || ("".equals(this.view.password))) {
            AlertDialog.Builder localBuilder6 = new AlertDialog.Builder(this.view);
            localBuilder6.setMessage("账户名或密码为空！");
            localBuilder6.setTitle("提示");
            localBuilder6.setPositiveButton("确认", new RegEmptyDialogListener(this));
            AlertDialog localAlertDialog3 = localBuilder6.create();
            localAlertDialog3.show();
            return;
        }
        if ("mt1001".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent localIntent1 = new Intent(this.view, MainTab.class);
                Bundle localBundle1 = new Bundle();
                localBundle1.putString("selected", "mintaitab");
                localBundle1.putString("btn", "1");
                localBundle1.putString("jiepan", "1");
                localIntent1.putExtras(localBundle1);
                this.view.startActivity(localIntent1);
                this.view.finish();
            } else {
                AlertDialog.Builder localBuilder5 = new AlertDialog.Builder(this.view);
                localBuilder5.setMessage("账户名密码错误！");
                localBuilder5.setTitle("提示");
                localBuilder5.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog localAlertDialog2 = localBuilder5.create();
                localAlertDialog2.show();
            }
        } else if ("mt1002".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent localIntent3 = new Intent(this.view, MainTab.class);
                Bundle localBundle3 = new Bundle();
                localBundle3.putString("selected", "mintaitab");
                localBundle3.putString("btn", "1");
                localBundle3.putString("jiepan", "2");
                localIntent3.putExtras(localBundle3);
                this.view.startActivity(localIntent3);
                this.view.finish();
            } else {
                AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(this.view);
                localBuilder2.setMessage("账户名密码错误！");
                localBuilder2.setTitle("提示");
                localBuilder2.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog localAlertDialog1 = localBuilder2.create();
                localAlertDialog1.show();
            }
        } else if ("mt1003".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent localIntent4 = new Intent(this.view, MainTab.class);
                Bundle localBundle4 = new Bundle();
                localBundle4.putString("selected", "mintaitab");
                localBundle4.putString("btn", "1");
                localBundle4.putString("jiepan", "3");
                localIntent4.putExtras(localBundle4);
                this.view.startActivity(localIntent4);
                this.view.finish();
            } else {
                AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(this.view);
                localBuilder2.setMessage("账户名密码错误！");
                localBuilder2.setTitle("提示");
                localBuilder2.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog localAlertDialog1 = localBuilder2.create();
                localAlertDialog1.show();
            }
        } else if ("mt1004".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent localIntent5 = new Intent(this.view, MainTab.class);
                Bundle localBundle5 = new Bundle();
                localBundle5.putString("selected", "mintaitab");
                localBundle5.putString("btn", "1");
                localBundle5.putString("jiepan", "4");
                localIntent5.putExtras(localBundle5);
                this.view.startActivity(localIntent5);
                this.view.finish();
            } else {
                AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(this.view);
                localBuilder2.setMessage("账户名密码错误！");
                localBuilder2.setTitle("提示");
                localBuilder2.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog localAlertDialog1 = localBuilder2.create();
                localAlertDialog1.show();
            }
        } else if ("mt1005".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent localIntent6 = new Intent(this.view, MainTab.class);
                Bundle localBundle6 = new Bundle();
                localBundle6.putString("selected", "mintaitab");
                localBundle6.putString("btn", "1");
                localBundle6.putString("jiepan", "5");
                localIntent6.putExtras(localBundle6);
                this.view.startActivity(localIntent6);
                this.view.finish();
            } else {
                AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(this.view);
                localBuilder2.setMessage("账户名密码错误！");
                localBuilder2.setTitle("提示");
                localBuilder2.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog localAlertDialog1 = localBuilder2.create();
                localAlertDialog1.show();
            }
        } else if ("mt1006".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent localIntent7 = new Intent(this.view, MainTab.class);
                Bundle localBundle7 = new Bundle();
                localBundle7.putString("selected", "mintaitab");
                localBundle7.putString("btn", "1");
                localBundle7.putString("jiepan", "6");
                localIntent7.putExtras(localBundle7);
                this.view.startActivity(localIntent7);
                this.view.finish();
            } else {
                AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(this.view);
                localBuilder2.setMessage("账户名密码错误！");
                localBuilder2.setTitle("提示");
                localBuilder2.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog localAlertDialog1 = localBuilder2.create();
                localAlertDialog1.show();
            }
        } else if ("mt1007".equals(this.view.account)) {
            if ("166166".equals(this.view.password)) {
                this.view.loginThread = new RegLoginThread(this.view, this.view.handler);
                this.view.loginThread.markLogin();
                this.view.loginThread.start();
                Intent localIntent8 = new Intent(this.view, MainTab.class);
                Bundle localBundle8 = new Bundle();
                localBundle8.putString("selected", "mintaitab");
                localBundle8.putString("btn", "1");
                localBundle8.putString("jiepan", "7");
                localIntent8.putExtras(localBundle8);
                this.view.startActivity(localIntent8);
                this.view.finish();
            } else {
                AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(this.view);
                localBuilder2.setMessage("账户名密码错误！");
                localBuilder2.setTitle("提示");
                localBuilder2.setPositiveButton("确认", new RegErrorDialogListener(this));
                AlertDialog localAlertDialog1 = localBuilder2.create();
                localAlertDialog1.show();
            }
        } else {
            AlertDialog.Builder localBuilder5 = new AlertDialog.Builder(this.view);
            localBuilder5.setMessage("账户名密码错误！");
            localBuilder5.setTitle("提示");
            localBuilder5.setPositiveButton("确认", new RegErrorDialogListener(this));
            AlertDialog localAlertDialog2 = localBuilder5.create();
            localAlertDialog2.show();
        }
    }
}
