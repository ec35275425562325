/*
 * Lists the user accounts saved on the device and lets the selected one be logged out or removed.
 * The accounts live in the "userdata" preferences as five parallel comma-separated strings
 * (userid, usertype, username, departid, depart), plus one password entry keyed by each id.
 * onCreate splits these strings into one map per user, skipping repeated ids, and the adapter
 * renders those maps. showLogoutOrDeleteDialog and deleteSelectedUser both act on the row at
 * selectedIndex; deleteSelectedUser writes the shortened strings back and rebuilds the list from
 * them. The "usermanage" extra decides which click listeners the list and the account button get.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.mintaiapp.R;

public class JYUserManageView extends Activity {
	String currentUserId;//当前用户
	private String userManageMode;
	LayoutInflater inflater;
	SharedPreferences prefs;
	/**
	 * One map per saved user with keys userid, username, usertype, password, departid, depart and
	 * islogin; the adapter, the dialog and the delete path all index into it.
	 */
	List<Map<String,String>> users;
	ListView userListView;
	/**
	 * Row index into users that showLogoutOrDeleteDialog and deleteSelectedUser act on; it must be
	 * a valid index whenever either of them runs.
	 */
	int selectedIndex;
	private class UserListAdapter extends BaseAdapter {
		public int getCount() {
			return users.size();
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(R.layout.jymanage_rows, null);
			}
			Map item = (Map)users.get(position);
			((TextView)convertView.findViewById(R.id.usermanage_username)).setText((String)item.get("username"));
			((TextView)convertView.findViewById(R.id.usermanage_depart)).setText((String)item.get("depart"));
			// islogin is "1" only for currentUserId, and other rows show " X". Both branches set
			// the text, so a recycled row never keeps the previous row's mark.
			if("1".equals(item.get("islogin"))){
				((TextView)convertView.findViewById(R.id.usermanage_islogin)).setText("");
			}else if("0".equals(item.get("islogin"))){
				((TextView)convertView.findViewById(R.id.usermanage_islogin)).setText(" X");
			}

			return convertView;
		}
	}

	final Handler handler = new UserManageHandler(this);

	// Removes the selected user from the stored lists and reloads the list view
	static void deleteSelectedUser(JYUserManageView view){
		SharedPreferences.Editor editor = view.prefs.edit();
		String ids = "";
		String types = "";
		String names = "";
		String departIds = "";
		String departs = "";
		// Rejoins every user except the one at selectedIndex, and the first kept user starts each
		// string without a leading comma. Example: users a, b, c with selectedIndex 1 give ids
		// "a,c". Deleting the only user writes empty strings.
		for(int i=0;i<view.users.size();i++){
			if(i != view.selectedIndex){
				Map user = (Map)view.users.get(i);
				if("".equals(ids)){
					ids = (String)user.get("userid");
					types = (String)user.get("usertype");
					names = (String)user.get("username");
					departIds = (String)user.get("departid");
					departs = (String)user.get("depart");
				}else{
					ids = ids+","+user.get("userid");
					types = types+","+user.get("usertype");
					names = names+","+user.get("username");
					departIds = departIds+","+user.get("departid");
					departs = departs+","+user.get("depart");
				}
			}
		}
		editor.putString("userid", ids);
		editor.putString("usertype", types);
		editor.putString("username", names);
		editor.putString("departid", departIds);
		editor.putString("depart", departs);
		editor.commit();

		// This must read the old users list, before it is replaced below, to learn whether the
		// deleted row was the logged-in user; if it was, the app goes back to JYFirstView.
		// finish() does not leave this method, so the reload below still runs.
		if(view.currentUserId.equals(((Map)view.users.get(view.selectedIndex)).get("userid"))){
			view.startActivity(new Intent(view, JYFirstView.class));
			view.finish();
		}

		view.users = new ArrayList();
		// The list is rebuilt from the just-committed preferences so that it matches what was
		// stored. No duplicate check is needed here because the written strings came from the
		// already de-duplicated list.
		String[] idArray = view.prefs.getString("userid", "").split(",");
		String[] typeArray = view.prefs.getString("usertype", "").split(",");
		String[] departIdArray = view.prefs.getString("departid", "").split(",");
		String[] nameArray = view.prefs.getString("username", "").split(",");
		String[] departArray = view.prefs.getString("depart", "").split(",");
		for(int i=0;i<idArray.length;i++){
			Map maps = new HashMap();
			maps.put("userid", idArray[i]);
			maps.put("username", nameArray[i]);
			maps.put("usertype", typeArray[i]);
			maps.put("password", view.prefs.getString(idArray[i], ""));
			maps.put("departid", departIdArray[i]);
			maps.put("depart", departArray[i]);
			if(view.currentUserId.equals(idArray[i])){
				maps.put("islogin", "1");
			}else{
				maps.put("islogin", "0");
			}
			view.users.add(maps);
		}
		((UserListAdapter)view.userListView.getAdapter()).notifyDataSetChanged();
	}

	protected final void showLogoutOrDeleteDialog(){
		// The logged-in user gets a three-button dialog (logout, cancel, logout and delete), while
		// any other user only gets a delete confirmation.
		if(currentUserId.equals(((Map)users.get(selectedIndex)).get("userid"))){
			AlertDialog.Builder builder=new AlertDialog.Builder(JYUserManageView.this);
            builder.setMessage("请选择注销或删除当前用户"); //信息提示块
            builder.setTitle("提示"); //标题
            builder.setPositiveButton("注销", new LogoutClickListener(this));
            builder.setNegativeButton("取消", new UserManageCancelListener(this)); 
            builder.setNeutralButton("注销并删除", new UserManageLogoutListener(this));
            builder.create().show();  
		}else{
	        AlertDialog.Builder builder=new AlertDialog.Builder(JYUserManageView.this);
	        builder.setMessage("删除所选用户？"); //信息提示块
	        builder.setTitle("提示"); //标题
	        builder.setPositiveButton("确认", new UserManageDeleteListener(this));
	        builder.setNegativeButton("取消", new UserManageCancelListener(this)); 
	        builder.create().show();  
		}


	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jymanage);
		Bundle bundle = getIntent().getExtras();
		// The starting intent must carry extras with "userid", because currentUserId.equals is
		// called while rows are built.
		currentUserId = bundle.getString("userid");
		userManageMode = bundle.getString("usermanage");
		ImageButton userClose = (ImageButton)findViewById(R.id.user_close);
		userClose.setOnClickListener(new UserManageCloseListener(this));
		ImageButton accountQuery = (ImageButton)findViewById(R.id.account_query);

		inflater =(LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

		prefs = this.getSharedPreferences("userdata",0);
		users = new ArrayList();
		String strIds = prefs.getString("userid", "");
		
		String strTypes = prefs.getString("usertype", "");
		String strDepartIds = prefs.getString("departid", "");
		String strNames = prefs.getString("username", "");
		String strDeparts = prefs.getString("depart", "");

		// The five arrays are read together by index, so the stored strings must hold the same
		// number of entries in the same order.
		String[] ids = strIds.split(",");
		String[] types = strTypes.split(",");
		String[] departIds = strDepartIds.split(",");
		String[] names = strNames.split(",");
		String[] departs = strDeparts.split(",");
		String temp = "";
		for(int i=0;i<ids.length;i++){
			System.out.println("users-------------->"+ids[i]);
			// temp collects every id seen so far, each followed by a comma, and the leading comma
			// lets a whole id be matched. Example: temp "a,b," becomes ",a,b,", which contains
			// ",b,", so a second b is skipped and only the first occurrence is kept.
			if((("," + temp).indexOf("," + ids[i] + ","))<0){
				Map maps = new HashMap();
				maps.put("userid", ids[i]);
				maps.put("username", names[i]);
				maps.put("usertype", types[i]);
				maps.put("password", prefs.getString(ids[i], ""));
				maps.put("departid", departIds[i]);
				maps.put("depart", departs[i]);

				if(currentUserId.equals(ids[i])){
					maps.put("islogin", "1");
				}else{
					maps.put("islogin", "0");
				}
				users.add(maps);
			}
			temp = temp+ids[i]+",";
		}

		userListView = (ListView)findViewById(R.id.usermanage_listview);
		userListView.setAdapter(new UserListAdapter());
		

		// Only the "sys" mode changes behaviour here. Both branches set the same button image but
		// attach different listeners to the button and to the list rows.
		if("sys".equals(userManageMode)){
			accountQuery.setBackgroundResource(R.drawable.zhlogin_btn);
			accountQuery.setOnClickListener(new UserManageLoginClickListener(this));
			userListView.setOnItemClickListener(new UserManageItemClickListener(this));
		}else{
			accountQuery.setBackgroundResource(R.drawable.zhlogin_btn);
			accountQuery.setOnClickListener(new UserManageRelogListener(this));
			userListView.setOnItemClickListener(new UserManageAccountSelectListener(this));
		}

		// Long-press uses the same listener in both modes.
		userListView.setOnItemLongClickListener(new UserManageItemClickListener(this));

	}

}
