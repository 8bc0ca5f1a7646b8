/*
 * Builds a screen for confirming a repeat-prescription order and then paying for it. onCreate
 * reads the prescription list and the selected index from the intent. findView shows the patient,
 * department, price and a checkbox list of drugs. fillData loads bookable dates and time slots
 * into mapdate, key, datekey and orderDate, which the date and time popups then update. Photos are
 * uploaded on a worker thread and reported back through mHandler as removable thumbnails.
 * Confirming chains these requests: commandfirm, then commanddefaultCard, then the payment dialog
 * from orderConfirmSure, then commandsubmit, and finally commandorder, which opens MainActivity
 * and closes this screen.
 */
package com.zalsabex.zs.activitys.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseCommand;
import base.Layout;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.main.GetOrdersBean;
import com.zalsabex.zs.bean.main.GetOrdersTo;
import com.zalsabex.zs.bean.main.bookresource.FindBookResourceBean;
import com.zalsabex.zs.bean.main.bookresource.FindBookResourceTo;
import com.zalsabex.zs.bean.main.dosage.DosageBean;
import com.zalsabex.zs.bean.main.dosage.DosageSureTo;
import com.zalsabex.zs.bean.main.dosage.DrugList;
import com.zalsabex.zs.bean.main.firstvisit.OrderConfirmBean;
import com.zalsabex.zs.bean.main.order.OrderSubmitBean;
import com.zalsabex.zs.bean.main.order.OrderSubmitTo;
import com.zalsabex.zs.bean.usercenter.bink.FindBindCardNoBean;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import widget.JListView;
import com.zalsabex.zs.widget.MySpinnerAdapter;
import com.zalsabex.zs.widget.iflytek.IflytekListener;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Util;
import util.other.ChoiceImage;
import util.other.ImageLoader;
import util.ui.BindView;

import widget.Callback;
import widget.CornerImageView;

@Layout(R.layout.view_dosagesure)
public class DosageSure extends BaseActivity 
						implements BaseInterfaceActivity  { 	
	
	/**
	 * Holds the two views of one drug row; drugadapter creates a new holder for every row it
	 * builds.
	 */
	class Holder{
		public TextView tv_drugname;
		 public CheckBox cb_drugname;
		
	}
	/**
	 * Shows a dropdown popup under v that lists the strings in key2 and stores the list in
	 * lv_group, so the caller must attach its item listener after this returns. It does nothing
	 * for a null or empty list, and lv_group then keeps its earlier value.
	 */
	@SuppressWarnings("deprecation")
	private void MyshowSpinner(View v,List<String> key2) {	
		
		if(key2==null||key2.size()==0){
			return;
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view_theme = inflater.inflate(R.layout.group_list, null);
		Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);
		lv_group = (ListView) view_theme.findViewById(R.id.lvGroup);
		lv_group.setBackgroundResource(R.drawable.draw_vertical_rectangle_res);
		ArrayList<String> adapter_list = new ArrayList<String>();
		if(adapter_list != null) {
			adapter_list.clear();
		}
		for(int i=0;i<key2.size();i++){
		
			adapter_list.add(key2.get(i));
		}
		MySpinnerAdapter adapter = new MySpinnerAdapter(context, adapter_list);	
		lv_group.setAdapter(adapter);
		// The popup is as wide as the anchor's visible area and three times its height; for
		// example, a 300x40 px anchor gives a 300x120 px popup.
		popupWindow = new PopupWindow(view_theme, rect.right - rect.left,(rect.bottom - rect.top) * 3);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that the focusable, outside-touchable popup can be
		// dismissed by touching outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager manager = (WindowManager)context.getSystemService(WINDOW_SERVICE); 
		popupWindow.showAsDropDown(v);
		
	}
	PopupWindow popupWindow;
	/**
	 * Same as MyshowSpinner, but each row shows a slot's appointment time and the list goes into
	 * lv_group2 and popupWindow2, so date and time popups are tracked separately.
	 */
	@SuppressWarnings("deprecation")
	private void MyshowSpinner2(View v,List<FindBookResourceBean> key2) {	
		
		if(key2==null||key2.size()==0){
			return;
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view_theme = inflater.inflate(R.layout.group_list, null);
		Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);
		lv_group2 = (ListView) view_theme.findViewById(R.id.lvGroup);
		lv_group2.setBackgroundResource(R.drawable.draw_vertical_rectangle_res);
		ArrayList<String> adapter_list = new ArrayList<String>();
		if(adapter_list != null) {
			adapter_list.clear();
		}
		for(int i=0;i<key2.size();i++){
		
			adapter_list.add(key2.get(i).getAppointmentTime());
		}
		MySpinnerAdapter adapter = new MySpinnerAdapter(context, adapter_list);	
		lv_group2.setAdapter(adapter);
		popupWindow2 = new PopupWindow(view_theme, rect.right - rect.left,(rect.bottom - rect.top) * 3);
		popupWindow2.setFocusable(true);
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		WindowManager manager = (WindowManager)context.getSystemService(WINDOW_SERVICE);
		popupWindow2.showAsDropDown(v);
		
	}
	PopupWindow popupWindow2;
	private ListView lv_group;
	private ListView lv_group2;
	Context context;
	@BindView(id = R.id.lv_sldosage, canClick = false)
	private JListView lv_sldosage;
	@BindView(id = R.id.tv_dosagetime, canClick = true)
	TextView tv_dosagetime;
	@BindView(id = R.id.tv_dosagedates, canClick = true)
	TextView tv_dosagedates;
	@BindView(id = R.id.iv_imgss,canClick = false)
	private LinearLayout iv_imgs;
	@BindView(id = R.id.btn_confirmsure, canClick = true)
	private Button btn_confirmsure;
	@BindView(id = R.id.et_troubleSay,canClick = true)
	private EditText et_troubleSay;
	@BindView(id = R.id.et_doctorSay,canClick = true)
	private EditText et_doctorSay;
	@BindView(id = R.id.iv_troubleSay,canClick = true)
	private LinearLayout iv_troubleSay;
	@BindView(id = R.id.iv_doctorSay, canClick = true)
	private LinearLayout iv_doctorSay;
	@BindView(id = R.id.tv_dosagewho, canClick = true)
	private TextView tv_showwho;
	@BindView(id = R.id.tv_dosagewhotwo, canClick = true)
	private TextView tv_showwhotwo;
	@BindView(id = R.id.tv_showdosageorderdepa, canClick = true)
	private TextView tv_showdosageorderdepa;
	@BindView(id = R.id.tv_showdosagemoney, canClick = true)
	private TextView tv_showdosagemoney;
	@BindView(id = R.id.add_image_btn, canClick = true)
	private ImageView add_image_btn;
	private List<String> headlists=new ArrayList<String>();
	private List<String> pathlist=new ArrayList<String>();
	private String head;
	private String id_;
	private RecognizerDialog mIatone;// 讯飞说
	private RecognizerDialog mIattwo;// 讯飞说
	ChoiceImage choiceImage=null;
	private List<DosageBean> dosagelist;
	List<DrugList> druglist;
	private int position;
	private final int upload_fail = 0;
	private final int upload_success = 1;
	Dialog dialog;
	Dialog takedialog;
	/**
	 * Loads the booking resources. Each returned date that has remaining places becomes a key in
	 * mapdate and in key, mapped to its slots that still have remaining places. The first date is
	 * then preselected.
	 */
	private BaseCommand<ArrayList<FindBookResourceBean>> commandresource = new BaseCommand<ArrayList<FindBookResourceBean>>() {

		@Override
		public String getAction() {
			return HospitalApi.findBookResourcePath;
		}

		@Override
		public void page(PageBean bean) {
		}

		// Works with getType to describe the reply as a list of FindBookResourceBean, which
		// matches the list that success receives.
		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public Class<?> getType() {
			return FindBookResourceBean.class;
		}

		@Override
		public void success(ArrayList<FindBookResourceBean> beanlist) {
			dismiss();
			// Dates are parsed from getBookDate and formatted again as yyyy-MM-dd, so the map keys
			// and the popup rows share one zero-padded form.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			for (int i = 0; i < beanlist.size(); i++) {
				if (beanlist.get(i).getRemainCount()>0) {
					String dateString = sdf.format(stringToDate(beanlist.get(i).getBookDate(), "yyyy-MM-dd"));
					// A fresh list is made for each date, so each mapdate entry owns its own slot
					// list.
					timeBean = new ArrayList<FindBookResourceBean>();
					for(int j=0;j<beanlist.get(i).getAppResourceList().size();j++){
						if (beanlist.get(i).getAppResourceList().get(j).getRemainCount()>0) {
							timeBean.add(beanlist.get(i).getAppResourceList().get(j));
						}
					}
					mapdate.put(dateString, timeBean);
					key.add(dateString);
				}
			}
			// Preselects the first date and its first slot and fills datekey and orderDate.
			// Without this, orderDate stays empty and confirming stops with a prompt to choose a
			// time.
			if (key.size()>0) {
				for (int i = 0; i < key.size(); i++) {
					if (mapdate.get(key.get(0)).size()>0) {
						List<FindBookResourceBean> mBean = mapdate.get(key.get(0));
						String stime = mBean.get(0).getAppointmentTime();
						tv_dosagetime.setText(stime);
						tv_dosagedates.setText(key.get(0));
						datekey=key.get(0);
						orderDate=mBean.get(0).getBookDate();
					}else{
						tv_dosagetime.setText("暂无预约时间");
					}
				}
			}else{
				tv_dosagedates.setText("暂无预约时间");
			}
		}

		@Override
		public void error(Throwable e) {
			super.error(e);
			dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			dismiss();
		}
	};
	/**
	 * Parses dateString with the given pattern. On a parse error it prints the stack trace and
	 * returns null.
	 */
	@SuppressLint("SimpleDateFormat")
	static Date stringToDate(String dateString,String parttern){
		SimpleDateFormat sdf = new SimpleDateFormat(parttern);
		Date ret = null;
		try {
			ret=sdf.parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Submits the prescription order. On success it keeps the prices and orderId in fields,
	 * because commanddefaultCard's success and the card-change result read them later to build the
	 * payment dialog. It then asks for the user's default bank card.
	 */
	private BaseCommand<OrderConfirmBean> commandfirm = new BaseCommand<OrderConfirmBean>() {

		@Override
		public String getAction() {
			return HospitalApi.addContinuedDrugsPath;
		}

		@Override
		public Class<OrderConfirmBean> getClz() {
			return OrderConfirmBean.class;
		}

		@Override
		public void success(OrderConfirmBean orderConfirmBean) {
			int mVisitType = orderConfirmBean.getVisitType();
			healthPrice = orderConfirmBean.getHealthPrice();
			privatePrice = orderConfirmBean.getPrivatePrice();
			bizPrice = orderConfirmBean.getBizPrice();
			totalPrice = orderConfirmBean.getTotalPrice();
			orderId = orderConfirmBean.getOrderId();
			dismiss();
			if(NetUtil.checkNet(context)){
				showDialog();
				commanddefaultCard.request("token=" + getUserBean().getToken(), 3).post();
			}else{
				Util.showToast(context, getResources().getString(R.string.noNetWork));
			}

		}

		@Override
		public void error(Throwable e) { 
			super.error(e);
			dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			showToast(context, msg);
			dismiss();
		}

	};
	/**
	 * Shows the payment dialog for privatePrice with two decimals, so 12.5 appears as "12.50元".
	 * The bank name comes from getjson. The card row opens ChangePayWayActivity with request code
	 * 2, and onActivityResult reopens this dialog with the chosen card. The pay button submits
	 * orderId with the card number through commandsubmit.
	 */
	final void orderConfirmSure(final double healthPrice, final double privatePrice, final double bizPrice, final double totalPrice, final String orderId,final FindBindCardNoBean bean2) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_orderconfirmsure, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_confirmsure_close);
		Button btn_paysrue = (Button) view.findViewById(R.id.btn_paysure);
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		RelativeLayout rout_defaultcard = (RelativeLayout) view.findViewById(R.id.rout_defaultcard);
		final TextView tv_defaultbankcardno = (TextView) view.findViewById(R.id.tv_defaultbankcardno);
		tv_money.setText(String.format("%.2f", privatePrice) + "元");
		// getjson sets strkey only when the issuer code is in the asset file, so otherwise the
		// card text uses whatever strkey already held.
		try {
			getjson(bean2.getIssInsCode());
		  } catch (Exception e) {
			e.printStackTrace();
		}
		if (Utils.isEmpty(bean2.getBankCardId())) {
			tv_defaultbankcardno.setText("请选择银行卡");
		} else {
			tv_defaultbankcardno.setText(strkey+ "（尾号：" + bean2.getBankCardId() + "）");
		}
		rout_defaultcard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ChangePayWayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("findbindcardnobean", bean2);
				intent.putExtras(bundle);
				// The dialog is closed here because the card-change result builds a new one.
				startActivityForResult(intent, 2);
				dialog.dismiss();
			}
		});
		btn_paysrue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog closes only after a request is sent. With no network it stays open
				// and shows a toast.
				if(NetUtil.checkNet(context)){
					showDialog("请稍等...");
					OrderSubmitTo orderSubmitTo = new OrderSubmitTo();
					orderSubmitTo.setId(orderId);
					orderSubmitTo.setQueryUserId(getUserBean().getUsersDto().getUserId());
					orderSubmitTo.setBankCardNo(bean2.getBankCardNo());
					orderSubmitTo.setImie(getMyUUID(context));
					orderSubmitTo.setToken(getUserBean().getToken());
					commandsubmit.request(orderSubmitTo, 3).post();
					dialog.dismiss();
				}else{
					Util.showToast(context, getResources().getString(R.string.noNetWork));
				}
				}
		 });
		iv_close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
		}); 
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The dialog is made 80 px narrower than the display. This has to happen after show(),
		// once the window exists.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth() - 80; // 设置宽度
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Gets the default bound card. On success it opens the payment dialog with the prices that
	 * commandfirm stored.
	 */
	BaseCommand<FindBindCardNoBean> commanddefaultCard = new BaseCommand<FindBindCardNoBean>() {

		@Override
		public String getAction() {
			return PersonalApi.defaultCardNoPath;
		}

		@Override
		public Class<FindBindCardNoBean> getClz() {
			return FindBindCardNoBean.class;
		}

		@Override
		public void success(FindBindCardNoBean findBindCardNoBean) {
			orderConfirmSure(healthPrice, privatePrice, bizPrice,totalPrice, orderId, findBindCardNoBean);
			dismiss();
		}

		@Override
		public void error(Throwable e) {
			super.error(e);
			dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			showToast(context, msg);
			dismiss();
		}

	};
	/**
	 * Set only from the card-change result, and then passed to orderConfirmSure.
	 */
	private FindBindCardNoBean findbindbean;
	/**
	 * Bank display name and image key read by getjson from the first two entries of the issuer's
	 * array.
	 */
	private String strkey;
	private String strimgkey;

	/**
	 * Sends each click to its handler by view id, after the superclass handler runs.
	 */
	@Override
	protected void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		/**
		 * 点击讯飞听写控件
		 */
		case R.id.iv_troubleSay:
			// Each recognizer is tied to its own text field, so dictated text goes into the
			// matching field.
			mIatone.setListener(IflytekListener.recogizerdialog(et_troubleSay));
			mIatone.show();
			Utils.toast("请开始说话");
			break;
		case R.id.iv_doctorSay:
			mIattwo.setListener(IflytekListener.recogizerdialog(et_doctorSay));
			mIattwo.show();
			Utils.toast("请开始说话");
			break;
		/**
		 * 添加图片按钮
		 */
		case R.id.add_image_btn:
			showTakePhotoDialog();
			break;
		/**
		 * 确定按钮
		 */	
		case R.id.btn_confirmsure:
			// Confirming does nothing at all, with no message, for a user whose status is 2.
			if(getUserBean().getUsersDto().getStatus()==2){
				return;
			}
			StringBuilder reportPaths = new StringBuilder();
			 // Starts at index 1, so the first child of iv_imgs is skipped. Each later child is
			 // read as a CornerImageView and gives the path set in newview.
			 for (int i = 1; i < iv_imgs.getChildCount(); i++) {
				 String path2 = ((CornerImageView) iv_imgs.getChildAt(i)).getPath();
				 reportPaths.append("reportPaths="+path2+"&");
			 }
			 String RePaths = reportPaths.toString();
			if (!Utils.isEmpty(RePaths)) {
				// Removes the leading 12-character "reportPaths=" and the trailing "&". For two
				// paths a and b, "reportPaths=a&reportPaths=b&" becomes "a&reportPaths=b", which
				// is then sent as one parameter value.
				RePaths=RePaths.substring(12, RePaths.length()-1);
				System.out.println(RePaths);
			} 
			// Checks that at least one drug is chosen and then that a slot date exists, in that
			// order. The report paths are built before these checks either way.
			if (listdrug.size()==0) {
				Utils.toast("请选择药品");
				return;
			}
			if(Utils.isEmpty(orderDate)){
				Utils.toast("请选择时间");
				return;
			}
			if(NetUtil.checkNet(context)){
				showDialog();
				// position is the index passed in by the previous screen, so the recipe,
				// department and level sent here come from the same prescription shown in
				// findView.
				DosageBean mybean = dosagelist.get(position);
				DosageSureTo dosagesureto = new DosageSureTo();
				dosagesureto.setDrugsList(listdrug);
				dosagesureto.setRecipeNo(mybean.getRecipeNo());
				Map<String,Object> mapparams = new HashMap<String, Object>();
				mapparams.put("token", getUserBean().getToken());
				mapparams.put("source", 0);
				mapparams.put("orderFlag", 0);
				mapparams.put("reportPaths", RePaths);
				mapparams.put("illnessDemo", et_troubleSay.getText().toString());
				mapparams.put("doctorSay", et_doctorSay.getText().toString());
				mapparams.put("orderDate", orderDate.trim());
				mapparams.put("resourceLevel", mybean.getResourceLevel());
				mapparams.put("resourceCode", mybean.getDepaCode().trim());
				mapparams.put("resourceType", Integer.valueOf(mybean.getAppointmentType()));
				mapparams.put("id", id_);
				mapparams.put("visitType", 3);
				// The DosageSureTo with the chosen drugs becomes the JSON body and mapparams
				// carries the other fields. The reply is handled by commandfirm.
				this.commandfirm.request(dosagesureto, 3, mapparams).postJson();
				}else{
					Util.showToast(context, getResources().getString(R.string.noNetWork));
				}
			break;
			
		// The item listener can be set only after MyshowSpinner has created lv_group. Checking
		// key.size() first makes sure the popup and lv_group exist.
		case R.id.tv_dosagedates:
			if (key.size()>0) {
				MyshowSpinner(tv_dosagedates, key);
				lv_group.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						datekey = key.get(position);
						tv_dosagedates.setText(datekey);
						// Choosing a date resets the time to the first slot of that date, if it
						// has one, and takes orderDate from it.
						List<FindBookResourceBean> slots = mapdate.get(datekey);
						if (slots.size()>0) {
							tv_dosagetime.setText(slots.get(0).getAppointmentTime());
							orderDate = slots.get(0).getBookDate();
						} else {
							tv_dosagetime.setText("暂无预约时间");
							orderDate = null;
						}
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
					}
				});
			}
			break;
		case R.id.tv_dosagetime:	
		  // The time popup lists only the slots of the date in datekey. A null datekey or a date
		  // with no slots opens nothing.
		  if (mapdate.size()>0) {
				List<FindBookResourceBean> list = mapdate.get(datekey);
				if(list!=null && list.size()>0){
					MyshowSpinner2(tv_dosagetime, list);
					lv_group2.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Picking a time also replaces orderDate with that slot's bookDate,
							// which is the value confirming sends.
							tv_dosagetime.setText(list.get(position).getAppointmentTime());
							orderDate = list.get(position).getBookDate();
							if (popupWindow2 != null) {
								popupWindow2.dismiss();
							}
						}
					});
				}
		  }
			break;
		default:
			break;
		}
	}
	/**
	 * Shows the camera/gallery chooser. choiceImage is made once and reused, because
	 * onActivityResult reads the captured file and resolves gallery paths through the same object.
	 */
	private void showTakePhotoDialog() {
		 takedialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_updatehead, null);
		ImageView iv_quxiao = (ImageView) view.findViewById(R.id.iv_takephotoquxiao);
		Button btn_paizhao = (Button) view.findViewById(R.id.btn_takephoto);
		Button btn_xiangce = (Button) view.findViewById(R.id.btn_photo);		
			if (choiceImage == null) {
				choiceImage = new ChoiceImage(this);
			}
			btn_paizhao.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					// The camera is started only when external storage is mounted; otherwise a
					// toast is shown and the dialog stays open.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == true) {
						choiceImage.goCamera();
						takedialog.dismiss();
					} else {
						Toast.makeText(context, "没sdcard", 1000).show();
					}
				}
			});
			btn_xiangce.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					choiceImage.goGallery();
					takedialog.dismiss();
				}
			});
		iv_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takedialog.dismiss();
			}
		});
		takedialog.setContentView(view);
		takedialog.setCancelable(false);
		takedialog.setCanceledOnTouchOutside(false);
		takedialog.show();
		WindowManager.LayoutParams lp = takedialog.getWindow().getAttributes();
		// Dialog width is the screen width in pixels minus 80.
		lp.width = getResources().getDisplayMetrics().widthPixels - 80; // 设置宽度
		takedialog.getWindow().setAttributes(lp);
	}    
	/**
	 * Maps each bookable date string to its slots with remaining places. It is filled by
	 * commandresource and read by both popups.
	 */
	Map<String,ArrayList<FindBookResourceBean>> mapdate=new HashMap<String, ArrayList<FindBookResourceBean>>();
	ArrayList<FindBookResourceBean> timeBean;
	/**
	 * Bookable dates in reply order. They are the popup rows and index 0 is preselected.
	 */
	List<String> key = new ArrayList<String>();
	/**
	 * The selected date key, used to look up its slots in mapdate.
	 */
	String datekey;
	/**
	 * bookDate of the selected slot; confirming needs it to be non-empty.
	 */
	String orderDate;
	@SuppressLint("HandlerLeak")
	Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String strimg = bundle.getString("pathimg");
			String rootPath = bundle.getString("rootPath");
			String filePath = bundle.getString("filePath");
			String thumPath = bundle.getString("thumPath");
			switch (msg.what) {
			case upload_fail:
		         Utils.toast("上传失败");
		         dialog.dismiss();
				break;
			case upload_success:
				 Utils.toast("上传成功");
				 // The thumbnail is added before the progress dialog held in the dialog field, set
				 // by upload_img, is dismissed.
				 newview(strimg, rootPath, filePath, thumPath);
				 dialog.dismiss();
				 break;
			default:
				break;
			}
		};
	};
	/**
	 * Adds a 65dp square thumbnail with an 8dp left margin to iv_imgs; at a density of 2.0 that is
	 * 130 px with a 16 px margin. The view stores filePath, which confirming collects as a report
	 * path, and its close button deletes filePath and thumPath on the server.
	 */
	final void newview(String strimg,String rootPath,final String filePath,final String thumPath){
		CornerImageView iv = new CornerImageView(DosageSure.this);
		iv.openCloseBtn(new Callback<CornerImageView>() {
			@Override
			public void back(CornerImageView... vs) {
				// The tapped view is kept in the field iv because the delete command's success
				// removes that view from its parent; a second delete before the first returns
				// is ignored.
				if (DosageSure.this.iv != null) {
					return;
				}
				DosageSure.this.iv = vs[0];
				deletereport(filePath, thumPath);
			}
		});
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65,
				getResources().getDisplayMetrics());
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,width);
		layoutParams.leftMargin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		iv.setLayoutParams(layoutParams);
		iv.setPath(filePath);
		iv_imgs.addView(iv);
		new ImageLoader(iv, 512, ImageLoader.CURRENT_ROOT_DIR, R.drawable.ic_launcher, true)
		 			 .setCorner(true)
		 			 .execute(strimg);
	}
	/**
	 * Runs on the background thread started by upload_img and never touches views directly; it
	 * reports only through mHandler, with what 1 for each returned item that has a thumPath and
	 * what 0 for a non-"0" code, a reply with no such item, or any exception.
	 */
	final void upload(String absolutepath) { 
		String BOUNDARY = "------WebKitFormBoundaryUey8ljRiiZqhZHBu"; // 定义数据分隔线
		URL url;
		HttpURLConnection conn = null;
		try {
			// The URL carries the token and a sign computed over a fixed prefix, the token and the
			// region code.
			String strurl = AppConfig.bookServer+HospitalApi.uploadFilePath;
			String signsource = "uploadFiletoken="+getUserBean().getToken()+AppConfig.regionCode;
			String sign = Utils.createSign(signsource);
			strurl = strurl + "?token=" + getUserBean().getToken() + "&sign=" + sign;
			url = new URL(strurl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent","Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
			conn.setRequestProperty("Charsert","UTF-8");
			//把头设置为一致
			conn.setRequestProperty("Content-Type", "multipart/form-data"+ ";boundary=" + BOUNDARY);

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			StringBuilder sb = new StringBuilder();

			// The closing boundary is prepared first and written last, after every file part.
			sb.append("\r\n--").append(BOUNDARY).append("--").append("\r\n");

			byte[] bytes1 = sb.toString().getBytes();
			List<String> imgpath = new ArrayList<String>();
			imgpath.add(absolutepath);
			
			StringBuilder s1 = new StringBuilder();
			// An opening part with an empty Content-Disposition is written before the file parts.
			s1.append("--").append(BOUNDARY).append("\r\n");
			s1.append("Content-Disposition: form-data;").append("\r\n\r\n");
			byte[] b1 = s1.toString().getBytes("utf-8");
			ds.write(b1);
			ds.write("\r\n".getBytes("utf-8"));
			for (int i = 0; i < imgpath.size(); i++) {
				String filepath = imgpath.get(i);
				File file = new File(filepath);
				String filename = file.getName();
				// Each file part is named file plus its index and keeps the file's own name. The
				// only list entry is absolutepath, so the single part is file0.
				String stringone = "--------WebKitFormBoundaryUey8ljRiiZqhZHBu"
						+ "\r\n" + "Content-Disposition: form-data;name=\""
						+ "file" + i + "\";filename=\"" + filename + "\"\r\n"
						+ "Content-Type:application/octet-stream" + "\r\n\r\n";

				byte[] bytes = stringone.getBytes();
				ds.write(bytes);
				int count = 0;
				DataInputStream in = new DataInputStream(new FileInputStream(
						file));
				int bytess = 0;
				byte[] bufferOut = new byte[1024];
				// Copies the file into the request in 1024-byte chunks until read returns -1.
				while ((bytess = in.read(bufferOut)) != -1) {
					ds.write(bufferOut, 0, bytess);

					count++;
				}

				ds.write("\r\n".getBytes());
				in.close();
			}
			ds.write(bytes1);
			ds.close();
			System.out.println("发送POST请求end！");
			// Each response line is parsed on its own as a JSON object; a line that is not JSON
			// throws and is reported as a failure.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = null;
			boolean reported = false;
			while ((line = reader.readLine()) != null) {
				System.out.println("URL的响应--" + line);
				JSONObject json = new JSONObject(line);
				if (json.has("code")) {
					if (json.getString("code").equals("0")) {
						if (json.has("data")) {
							String data=json.getString("data");
						 	JSONArray array=new JSONArray(data);
					        String filePath,rootPath=null;
					        String thumbPath;//相对路径
					        filePath=null;
							// rootPath and filePath are declared outside the loop, so an item that
							// lacks them reuses the previous item's values when building pathimg.
							for(int i=0;i<array.length();i++){
							JSONObject item=array.getJSONObject(i);
							if (item.has("rootPath")) {
								rootPath=item.getString("rootPath");
								System.out.println("filePath:" + rootPath);
							}
							if (item.has("filePath")) {
								filePath=item.getString("filePath");
								System.out.println("filePath:" + filePath);
							}
							if (item.has("thumPath")) {
							    thumbPath=item.getString("thumPath");
								String pathimg=rootPath+thumbPath;
								System.out.println("图片路径："+pathimg);
								
								Message msg=new Message();
								 msg.what=1;
							     Bundle b=new Bundle();
							     b.putString("pathimg", pathimg);
							     b.putString("rootPath", rootPath);
							     b.putString("filePath", filePath);
							     b.putString("thumPath", thumbPath);
							     msg.setData(b);
							     mHandler.sendMessage(msg);
							     reported = true;
							 }
						    }
						}
					}else{
					    mHandler.sendEmptyMessage(0);
					    reported = true;
					}
				}
			}
			// Without this, a reply with code "0" but no item holding a thumPath would never close
			// the progress dialog.
			if (!reported) {
				mHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			System.out.println("发送POST请求出现异常！" + e);
			e.printStackTrace();
			Utils.toast("上传失败");
		    mHandler.sendEmptyMessage(0);
			return;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	/**
	 * Shows the progress dialog in the dialog field for mHandler to dismiss, then runs upload on a
	 * new thread so the network work stays off the main thread. It returns true in every case.
	 */
	private boolean upload_img(final String  imgpath){
		dialog = ProgressDialog.show(this, null, "正在上传…");
			new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					upload(imgpath);
				} catch (Exception e) {
					dialog.dismiss();
				}			
			}
		}).start();
		return true;
 }
	/**
	 * Handles the reply to a thumbnail delete. Success removes the view held in iv from its
	 * parent. Every outcome clears iv so that the next delete tap is accepted.
	 */
	private BaseCommand<NullBean> command = new BaseCommand<NullBean>() {
		@Override
		public void success(NullBean bean) {
			((LinearLayout)iv.getParent()).removeView(iv);
			iv = null;
			dismiss();
		}
		
		@Override
		public void error(Throwable e) {
			super.error(e);
			iv = null;
			dismiss();
		}
		
		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			iv = null;
			showToast(context, msg);
			dismiss();
		}
		
		@Override
		public String getAction() {
			return HospitalApi.deleteFilePath;
		}
		
		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}
	};
	CornerImageView iv;
	/**
	 * Sends filePath, thumPath and the token as form fields. The reply goes to command, which
	 * reads the iv field set just before this call.
	 */
	final void deletereport(String filePath,String thumPath) {
		command.request("filePath=" + filePath + "&" + "thumPath=" + thumPath+"&token="+getUserBean().getToken(), 3).post(); 
		
	}
	String orderId;
	/**
	 * 提交订单
	 */
	BaseCommand<OrderSubmitBean> commandsubmit = new BaseCommand<OrderSubmitBean>() {
		// After a successful payment submit it loads the first page of 10 orders with a progress
		// dialog, and commandorder then leaves this screen.
		public void success(OrderSubmitBean data) {	
			getorderdata(1, 10, true);
			dismiss();
		};

		public Class<OrderSubmitBean> getClz() {
			return OrderSubmitBean.class;
		};

		public String getAction() {
			return HospitalApi.orderSubmitPath;
		};

		@Override
		public void error(Throwable e) {
			super.error(e);
			dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			showToast(context, msg);
			dismiss();
		}

	};
	// 信息
	double healthPrice;
	/**
	 * Set by commandfirm's success and passed to orderConfirmSure both from commanddefaultCard and
	 * from the card-change result.
	 */
	double privatePrice;
	double bizPrice;
	double totalPrice;
	/**
	 * Asks for the first page of up to 100 booking resources for the selected prescription's
	 * department, appointment type and resource level.
	 */
	@Override
	public void fillData() {
		if(NetUtil.checkNet(context)){
			showDialog("请稍等...");
			FindBookResourceTo findBookResourceTo = new FindBookResourceTo();
			findBookResourceTo.setDeptCode(dosagelist.get(position).getDepaCode());
			findBookResourceTo.setAppointmentType(dosagelist.get(position).getAppointmentType());
			findBookResourceTo.setResourceLevel(dosagelist.get(position).getResourceLevel());
			findBookResourceTo.setPageNo(1);
			findBookResourceTo.setPageSize(100);
			findBookResourceTo.setToken(getUserBean().getToken());
			this.commandresource.request(findBookResourceTo, 3).post();
		}else{
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	@SuppressWarnings("null")
	@Override
	public void findView() {
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回",
				"配药确定", null, null);
		try {
			if (getMyFamilysBean().getKinship().equals("-1")) {
				tv_showwho.setText("我");
				id_=getMyFamilysBean().getId_();
			} else {
				tv_showwho.setText(getMyFamilysBean().getRealName());
				tv_showwhotwo.setText("("+getMyFamilysBean().getKinshipName()+")");
				id_=getMyFamilysBean().getId_();
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		tv_showdosageorderdepa.setText(dosagelist.get(position).getDepaName());
		tv_showdosagemoney.setText(String.format("%.2f",(double) dosagelist.get(position).getDepaPrice())+"元");
		druglist.size();
		lv_sldosage.setAdapter(drugadapter);
		drugadapter.notifyDataSetChanged();
	}
	/**
	 * Drugs ticked in the list. Confirming needs at least one, and the list is sent as the order's
	 * drug list.
	 */
	List<DrugList> listdrug = new ArrayList<DrugList>();
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 1000 uploads the file held by choiceImage. Request code 2000 resolves
			// the returned gallery Uri to a file path first.
			case 1000:
				String path = choiceImage.getF().getAbsolutePath();
				upload_img(choiceImage.getF().getAbsolutePath());
				break;
			case 2000:
				Uri localUri = data.getData();
				String string = choiceImage.getAbsoluteImagePath(localUri, context);
				File file = new File(string);
				upload_img(file.getAbsolutePath());
                break;
			// Request code 2 brings back the chosen card and reopens the payment dialog with the
			// stored prices and orderId.
			case 2:
				Bundle bundle=data.getExtras();
				if (bundle!=null){
					FindBindCardNoBean findBindBeanTwo = (FindBindCardNoBean) bundle.getSerializable("findbindcardnobean");
					this.findbindbean = findBindBeanTwo;
					orderConfirmSure(healthPrice, privatePrice, bizPrice,totalPrice, orderId,findbindbean);
				}
			default:
				break;
			}
		}
	}

	/**
	 * 处方药单adapter
	 */
	private BaseAdapter drugadapter = new BaseAdapter() {
		Holder holder=null;
		@Override
		public int getCount() {
			return druglist.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		// Inflates a new row on every call instead of reusing convertView. Ticking a box adds the
		// drug at that position to listdrug, and unticking removes the first equal entry.
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			holder=new Holder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_selectordrugs, parent,
					false);	
			holder.tv_drugname = (TextView) convertView.findViewById(R.id.tv_drugname);
			holder.cb_drugname = (CheckBox) convertView.findViewById(R.id.cb_drugname);
			holder.tv_drugname.setText(druglist.get(position).getDrugName());
			holder.cb_drugname
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							if (isChecked) { // 选中
								DrugList druglist2 = druglist.get(position);
								listdrug.add(druglist2);
							} else {
								DrugList druglist2 = druglist.get(position);
								listdrug.remove(druglist2);
							}
						}
					});
			return convertView;
		}
	};
	private Map<String, Map<String, List<GetOrdersBean>>> mapDate = new HashMap<String, Map<String, List<GetOrdersBean>>>();
	private List<String> listdate=new ArrayList<String>();
	/**
	 * Requests the given page of the user's orders. The progress dialog is shown only when isLoad
	 * is true.
	 */
	final void getorderdata(int pageNo,int pageSize,boolean isLoad) {
		if (NetUtil.checkNet(context)) {
			if(isLoad){
			showDialog("请稍等...");}
			GetOrdersTo getorderto = new GetOrdersTo();
			getorderto.setId(getUserBean().getUsersDto().getUserId());
			getorderto.setPageNo(pageNo);
			getorderto.setPageSize(pageSize);
			getorderto.setToken(getUserBean().getToken());
			this.commandorder.request(getorderto, 3).post();
		} else {
			Util.showToast(context,getResources().getString(R.string.noNetWork));
		}
	}
	/**
	 * Loads the user's orders after payment. On success it stores them through setGetOrdersBean,
	 * opens MainActivity and finishes this activity.
	 */
	private BaseCommand<List<GetOrdersBean>> commandorder = new BaseCommand<List<GetOrdersBean>>() {

		@Override
		public String getAction() {
			return HospitalApi.getOrdersPath;
		}

		public void page(PageBean bean) {
			super.page(bean);

		};

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public Class<?> getType() {
			return GetOrdersBean.class;
		}

		@Override
		public void success(List<GetOrdersBean> getOrderBean) {
			dismiss();
			setGetOrdersBean(getOrderBean);
		    Intent intent=new Intent(context,MainActivity.class);
		    startActivity(intent);
		    finish();
		}

		@Override
		public void error(Throwable e) {
			super.error(e);
			dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			dismiss();
		}
	};
	/**
	 * Cancels and releases both speech recognizers created in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIatone.cancel();
		mIatone.destroy();
		mIattwo.cancel();
		mIattwo.destroy();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Neither orientation branch does anything beyond the superclass call.
		super.onConfigurationChanged(newConfig);
		// 检测屏幕的方向：纵向或横向
		if (this.getResources().getConfiguration().orientation == 2/* 横屏 */) {

		} else if (this.getResources().getConfiguration().orientation == 1/* 竖屏 */) {

		}
	}
	/**
	 * Reads the BankNameList.json asset and, when it has an entry for key, sets strkey and
	 * strimgkey from the first two items. An absent key leaves both unchanged.
	 */
	private void getjson(String key) throws IOException, JSONException {
		String rs = Utils.getFromAssets("BankNameList.json",context);
		JSONObject rs2 = new JSONObject(rs);
		if (rs2.has(key)) {
			JSONArray data = rs2.getJSONArray(key);
			strkey = data.getString(0);
			strimgkey = data.getString(1);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before findView and fillData, since both use it.
		context = this;
		// 获取上一个页面传过来的数据
		dosagelist = (List<DosageBean>) getIntent().getSerializableExtra("dosagelist");
		// The intent must carry both extras; position selects the prescription whose drugs fill
		// druglist, which drugadapter uses.
		position = getIntent().getExtras().getInt("position");
		druglist = dosagelist.get(position).getDrugList();
		mIatone =  new RecognizerDialog(DosageSure.this,IflytekListener.initiflytek());
	    mIattwo =  new RecognizerDialog(DosageSure.this,IflytekListener.initiflytek());		
		// findView runs before fillData, so the header and drug list are shown before the booking
		// request is sent.
		findView();
		fillData();
	}
}
