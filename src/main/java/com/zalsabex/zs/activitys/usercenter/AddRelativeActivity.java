/*
 * Lets the user add a family member by choosing a relationship and entering a name and ID number.
 * Tapping the relationship field posts KinshipsCommand, whose success refills getkinships and
 * calls addrelative() to show a dialog of kinship groups. Tapping a group opens a popup of that
 * group's entries, and picking one stores its code in kinship and closes both. The confirm button
 * validates the inputs and posts NextCommand, which reads realName, certificateNo, kinship and
 * fromto from this activity to choose the next screen. Each request follows showDialog(), and the
 * commands' success, failure and error callbacks call dismiss().
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.usercenter.family.AddRelativeTo;
import com.zalsabex.zs.bean.usercenter.family.DictDataListBean;
import com.zalsabex.zs.bean.usercenter.family.GetKinshipsBean;
import com.zalsabex.zs.bean.usercenter.family.UserStatusTo;
import com.zalsabex.zs.utils.IdcardUtils;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.MySpinnerAdapter;

import java.util.ArrayList;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_addrelative)
public class AddRelativeActivity extends BaseActivity implements BaseInterfaceActivity{

	@BindView(id = R.id.et_addrelativerealname)
	private EditText et_addrelativerealname;
	@BindView(canClick = true, id = R.id.et_addrelativecertificateno)
	private EditText et_addrelativecertificateno;
	@BindView(canClick = true, id = R.id.tv_addrelativerelationship)
	TextView tv_addrelativerelationship;
	@BindView(canClick = true, id = R.id.btn_addrelativesure)
	private Button btn_addrelativesure;
	/**
	 * Kinship groups from the last KinshipsCommand success. KinshipAdapter reads its size and rows
	 * directly from this list, so the list is cleared and refilled in place rather than replaced.
	 */
	ArrayList<GetKinshipsBean>getkinships=new ArrayList<GetKinshipsBean>();
	/**
	 * Dialog listing the kinship groups, rebuilt by each addrelative() call. Picking an entry in
	 * the spinner popup also dismisses it.
	 */
	Dialog updatepassworddialog;
	
	private ListView lv_group;
	
	PopupWindow popupWindow;
	
	/**
	 * Value of the myfamily extra, or 0 when the extra is absent. NextCommand forwards it under
	 * the same key.
	 */
	int fromto;
	
	/**
	 * Dict code of the chosen relationship, set from the popup and sent on by NextCommand. It is
	 * null until a choice is made.
	 */
	String kinship;
	String realName;
	String certificateNo;
	
	
	private BaseCommand<Integer> commandnext = new NextCommand(this);
	private BaseCommand<ArrayList<GetKinshipsBean>> commandgetkinships = new KinshipsCommand(
			this);
	private BaseAdapter getkinshipsadapter=new KinshipAdapter(this);
	
	
	
	
	
	
	Dialog addrelativessure;
	
   /**
    * Posts the confirmation made in addrelativessure(). Its success closes that dialog and
    * finishes this activity with result 1.
    */
   BaseCommand<NullBean> commandaddrelative = new AddRelativeCommand(this);
	
	
	/**
	 * Builds and shows the kinship-group dialog. KinshipsCommand.success calls it after
	 * getkinships has been refilled, so the adapter shows the fresh groups.
	 */
	final void addrelative()
    {
    	updatepassworddialog = new Dialog(this,
				R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_addrelative,
				null);
		ImageView iv_addrelative_close=(ImageView) view.findViewById(R.id.iv_addrelative_close);
		ListView lv_getkinships=(ListView) view.findViewById(R.id.lv_getkinships);
	      lv_getkinships.setAdapter(getkinshipsadapter);
		// One list serves every group tap. It is cleared and refilled with the tapped group's
		// entries, then passed to MyshowSpinner, whose item clicks index into this same list.
		final ArrayList<DictDataListBean> list = new ArrayList<DictDataListBean>();
	      
		lv_getkinships.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View mview,
					int position, long Id) {
				if(list!=null){
					list.clear();
				}
			     // Id equals the position here because KinshipAdapter.getItemId returns the
			     // position.
			     list.addAll(getkinships.get((int)Id).getDictDataList());
			     
			     MyshowSpinner(mview, list);
			}
		});
		
		iv_addrelative_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updatepassworddialog.dismiss();
			}
		});
		updatepassworddialog.setContentView(view);
		updatepassworddialog.setCancelable(true);
		updatepassworddialog.setCanceledOnTouchOutside(true);
		updatepassworddialog.show();
		Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		LayoutParams p = updatepassworddialog.getWindow().getAttributes();  //获取对话框当前的参数值
		// The dialog is the screen width minus 80 pixels wide, so a 1080-pixel display gives 1000.
		// The width is set on the window after show().
		p.width = (int) (display.getWidth() - 80);
		updatepassworddialog.getWindow().setAttributes(p);
    }
	@Override
	public void findView() {
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "添加亲人", null, null);
	}

	@Override
	public void fillData() {
		
	}
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before any command or NetUtil check uses it.
		context=this;
		findView();
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			fromto=bundle.getInt("myfamily");
			
		}
		
	}
	
	
	
	@Override
	protected void onClick(View v) {
		super.onClick(v);
		// Both inputs are read on every click, before the switch, so the fields NextCommand later
		// reads match what was typed at the last click.
		realName= et_addrelativerealname.getText().toString();
		certificateNo=et_addrelativecertificateno.getText().toString();
		switch (v.getId()) {
		case R.id.tv_addrelativerelationship:
			// The relationship list is fetched from the server on each tap. Without a network only
			// a toast is shown.
			if(NetUtil.checkNet(context)){
				showDialog();
				commandgetkinships
					.request("token=" + getUserBean().getToken(), 1).post();
			}else{
				Util.showToast(context, getResources().getString(R.string.noNetWork));
			}
			break;
		case R.id.btn_addrelativesure:
			// Checks run in order: empty name, empty ID number, then IdcardUtils.validateCard.
			// Only the first failure is reported, and no request is sent.
			if(Utils.isEmpty(realName)){
				Utils.toast("请输入姓名");
				
			}else if(Utils.isEmpty(certificateNo))
			{
				Utils.toast("请输入身份证");
				
			}else if(!IdcardUtils.validateCard(certificateNo)){
				Utils.toast("身份证格式不正确");
			}
			
			else{
				
				if(NetUtil.checkNet(context)){
					showDialog();
					// The status check sends the current user's id, token and the entered ID
					// number. The returned code picks the next screen in NextCommand.
					UserStatusTo to=new UserStatusTo();
					to.setId(getUserBean().getUsersDto().getUserId());
					to.setCertificateNo(certificateNo);
					to.setFlag(1);
					to.setToken(getUserBean().getToken());
					commandnext.request(to, 1).post();
				}else{
					Util.showToast(context, getResources().getString(R.string.noNetWork));
				}
			}
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * Shows a confirmation dialog for the given name and ID number. Its confirm button posts
	 * AddRelativeTo with the current kinship, and AddRelativeCommand closes the dialog on success
	 * or failure.
	 */
	private void addrelativessure(final String realName,final String certificateNo) {
		addrelativessure = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_addrelativessure,
				null);
		ImageView iv_addrelativesurequxiao=(ImageView) view.findViewById(R.id.iv_addrelativesurequxiao);
		Button btn_addrelativesuresure=(Button) view.findViewById(R.id.btn_addrelativesuresure);
		btn_addrelativesuresure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(NetUtil.checkNet(context)){
					showDialog();
					AddRelativeTo to=new AddRelativeTo();
					to.setId(getUserBean().getUsersDto().getUserId());
					to.setKinship(kinship);
					to.setRealName(realName);
					to.setCertificateType(0);
					to.setCertificateNo(certificateNo);
					
					to.setClientType(1);
					to.setImie(getMyUUID(context));
					to.setToken(getUserBean().getToken());
					commandaddrelative.request(to, 1).post();
				}else{
					Util.showToast(context, getResources().getString(R.string.noNetWork));
				}
			
			}
		});
		
		
		iv_addrelativesurequxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addrelativessure.dismiss();
			}
		});
		addrelativessure.setContentView(view);
		addrelativessure.show();
		
		Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		LayoutParams p = addrelativessure.getWindow().getAttributes();  //获取对话框当前的参数值
		p.width = (int) (display.getWidth() - 80);
		addrelativessure.getWindow().setAttributes(p);
	}
	/**
	 * 显示下拉框
	 */
	public void MyshowSpinner(View view,final ArrayList<DictDataListBean> list) {
		// A group with no entries opens no popup, so the group dialog stays open for another
		// choice.
		if(list==null||list.size()==0){
			
			return;
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取自定义布局文件的视图
		View popupWindow_view = inflater.inflate(R.layout.group_list, null);
		
		// The tapped row's visible bounds size the popup: the same width and three times the
		// height, so a row spanning y 200 to 260 gives a popup 180 pixels tall.
		Rect rect = new Rect();
		// 获取点击控件的矩形框
		view.getGlobalVisibleRect(rect);
		lv_group = (ListView) popupWindow_view.findViewById(R.id.lvGroup);
		
		lv_group.setBackgroundResource(R.drawable.spiner);	
		ArrayList<String> names = new ArrayList<String>();
		
		if(names!=null){
			names.clear();
		}
		for(int i=0;i<list.size();i++){
			names.add(list.get(i).getDictName());
		}
		MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(context, names);
		lv_group.setAdapter(mySpinnerAdapter);
		// 设置PopupWindow自定义视图
		popupWindow = new PopupWindow(popupWindow_view, rect.right - rect.left, (rect.bottom - rect.top)*3);
		

		lv_group.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Picking an entry closes the group dialog as well as the popup. It stores the
				// entry's dict code in kinship and shows the entry's name in the relationship
				// field.
				updatepassworddialog.dismiss();
				kinship=list.get(position).getDictCode();
				tv_addrelativerelationship.setText(list.get(position).getDictName());
				
				popupWindow.dismiss();
				
				
				
			}
		});
		// 获取屏幕和焦点
		popupWindow.setFocusable(true);
		// Making the popup outside-touchable and giving it a background drawable lets a touch
		// outside close it without a choice.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		popupWindow.showAsDropDown(view);
	}

}
