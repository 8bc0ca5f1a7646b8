/*
 * Confirms a booking for one chosen resource and time slot, then leads the user to payment.
 * onCreate reads the resource list, a display time and the slot list from the Intent, and keeps
 * only slots with remaining capacity as two parallel lists of labels and book dates. findView
 * fills the header and a wheel whose picked index selects a book date. The confirm button posts
 * the patient id, slot date, typed or spoken notes and uploaded report paths through commandfirm.
 * Its reply stores the prices and orderId, and commandBankNum then fetches bound cards and opens
 * the payment screen. The patient can be switched from a family-list dialog, report photos are
 * uploaded on a worker thread and come back through mHandler as removable thumbnails, and a card
 * picked in ChangePayWayActivity leads to a confirmation dialog whose submit reloads orders and
 * returns to MainActivity.
 */
package com.zalsabex.zs.activitys.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.zalsabex.zs.activitys.usercenter.AppointmentPayAcitvity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.main.GetOrdersBean;
import com.zalsabex.zs.bean.main.GetOrdersTo;
import com.zalsabex.zs.bean.main.bookresource.FindBookResourceBean;
import com.zalsabex.zs.bean.main.firstvisit.OrderConfirmBean;
import com.zalsabex.zs.bean.main.firstvisit.OrderConfirmTo;
import com.zalsabex.zs.bean.main.firstvisit.OrderDepaBean;
import com.zalsabex.zs.bean.main.order.OrderSubmitBean;
import com.zalsabex.zs.bean.main.order.OrderSubmitTo;
import com.zalsabex.zs.bean.usercenter.bink.FindBindCardNoBean;
import com.zalsabex.zs.bean.usercenter.bink.FindBindCardNoTo;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysTo;
import com.zalsabex.zs.utils.AesUtil;
import com.zalsabex.zs.utils.DensityUtils;
import com.zalsabex.zs.utils.LogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.MySpinnerAdapter;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.zalsabex.zs.widget.iflytek.IflytekListener;
import com.zalsabex.zs.widget.wheels.ArrayWheelAdapter;
import com.zalsabex.zs.widget.wheels.OnWheelChangedListener;
import com.zalsabex.zs.widget.wheels.WheelView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Util;
import util.net.FormFile;
import util.net.NetTool;
import util.other.ChoiceImage;
import util.other.ImageLoader;
import util.ui.BindView;

import widget.Callback;
import widget.CornerImageView;

@Layout(R.layout.vieworderconfirm)
public class OrderConfirmActivity extends BaseActivity implements BaseInterfaceActivity {
	/**
	 * Slot picker: its items are the labels in mentTimelist, and its selected index names the same
	 * position in bookDatelist.
	 */
	@BindView(id = R.id.wl_wheel)
	private WheelView wl_wheel;
	@BindView(canClick = true, id = R.id.et_troubleSay)
	private EditText et_troubleSay;
	@BindView(canClick = true, id = R.id.et_doctorSay)
	private EditText et_doctorSay;
	@BindView(canClick = true, id = R.id.iv_troubleSay)
	private LinearLayout iv_troubleSay;
	@BindView(canClick = true, id = R.id.iv_doctorSay)
	private LinearLayout iv_doctorSay;
	/**
	 * Row that receives the report thumbnails added by newview; the confirm handler reads its
	 * children from index 1 on.
	 */
	@BindView(canClick = false, id = R.id.iv_imgss)
	private LinearLayout iv_imgs;
	@BindView(canClick = true, id = R.id.btn_confirmsure)
	private Button btn_confirmsure;
	@BindView(canClick = true, id = R.id.btn_confirmchange)
	private Button btn_confirmchange;
	@BindView(canClick = true, id = R.id.tv_showwho)
	TextView tv_showwho;
	@BindView(canClick = true, id = R.id.tv_showwhotwo)
	TextView tv_showwhotwo;
	@BindView(canClick = true, id = R.id.tv_showwhiletime)
	private TextView tv_showwhiletime;
	@BindView(canClick = true, id = R.id.tv_showorderdepa)
	private TextView tv_showorderdepa;
	@BindView(canClick = true, id = R.id.tv_showregistrationdepa)
	private TextView tv_showregistrationdepa;
	@BindView(canClick = true, id = R.id.add_image_btn)
	private ImageView add_image_btn;
	Dialog takedialog;
	/**
	 * Order id from the confirm reply; it is passed to the payment screen and used as the id of
	 * the submit request in orderConfirmSure.
	 */
	String orderId;
	/**
	 * The four prices come from commandfirm's reply and are forwarded unchanged as Intent extras;
	 * the confirmation dialog displays privatePrice alone.
	 */
	double healthPrice;
	double privatePrice;
	double bizPrice;
	double totalPrice;
	Context context;
	/**
	 * Read from the "mylist" extra in onCreate; findView and the confirm request use element 0, so
	 * the list must hold at least one entry.
	 */
	private ArrayList<OrderDepaBean> doctorlist;
	/**
	 * 就诊开始时间
	 */
	private String strtime;
	/**
	 * 开始说话
	 */
	private RecognizerDialog mIatone;
	/**
	 * Second recognizer, for the doctor-note field; onClick gives each dialog its target EditText,
	 * and onDestroy releases both.
	 */
	private RecognizerDialog mIattwo;

	/**
	 * 选择完上传文件 返回的halder
	 */
	private final int upload_fail = 0, upload_success = 1;
	Dialog dialog;

	/**
	 * 完善照片选择器
	 */
	ChoiceImage choiceImage = null;
	/**
	 * strimgkey and strkey are filled by getjson from the bank list asset and keep their previous
	 * values when the issuer code is absent.
	 */
	private String strimgkey;
	private String strkey;
	/**
	 * Card returned by ChangePayWayActivity under request code 2.
	 */
	private FindBindCardNoBean findbindbean;

	@Override
	public void findView() {
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "预约确认", null, null);
		// The patient defaults to the family member held by the base class; kinship "-1" marks the
		// account holder, shown as "我" with no relation suffix, and without a member the logged-in
		// user's id is used.
		MyFamilysBean myFamilysBean = getMyFamilysBean();
		try {
			if (myFamilysBean != null) {

				if (getMyFamilysBean().getKinship().equals("-1")) {
					tv_showwho.setText("我");
					id_ = getMyFamilysBean().getId_();
				} else {
					tv_showwho.setText(getMyFamilysBean().getRealName());
					tv_showwhotwo.setText("(" + getMyFamilysBean().getKinshipName() + ")");
					id_ = getMyFamilysBean().getId_();
				}

			} else {
				tv_showwho.setText("我");
				id_ = getUserBean().getUsersDto().getUserId();
			}
		} catch (Exception e) {
			// A failure while reading the member or user is printed, and the rest of findView
			// still runs.
			System.out.println(e);
		}

		tv_showwhiletime.setText(strtime);
		tv_showorderdepa.setText(doctorlist.get(0).getName());
		// Shows the first resource's registration price with two decimals, e.g. 12.5 becomes
		// "12.50元".
		tv_showregistrationdepa.setText(String.format("%.2f", (double) doctorlist.get(0).getRegPrice()) + "元");
		// bookDatelist is filled only from slots with remaining capacity, so it may be empty.
		if (mentTimelist.size() > 0) {
			// Preselects the first slot's book date, so confirming without touching the wheel
			// still sends a date.
			menttime = bookDatelist.get(0);
			wl_wheel.setTextSize(DensityUtils.sp2px(context, 14));
			// 设置可见条目数量
			wl_wheel.setVisibleItems(3);
			// Non-cyclic, so the wheel stops at the first and last slot instead of wrapping.
			wl_wheel.setCyclic(false);
			wl_wheel.setAdapter(new ArrayWheelAdapter<String>(mentTimelist.toArray(new String[mentTimelist.size()])));
			wl_wheel.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// onCreate appends to mentTimelist and bookDatelist together, so the wheel
					// index of a label is also the index of its book date.
					menttime = bookDatelist.get(newValue);
					System.out.println("选择时间段：" + bookDatelist.get(newValue));
				}
			});
		}

	}

	@Override
	public void fillData() {
	}

	/**
	 * Renders each slot label as a centred 14sp dark TextView; getItem and getItemId return no
	 * data.
	 */
	BaseAdapter monthAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return mentTimelist.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(OrderConfirmActivity.this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setTextColor(Color.parseColor("#303030"));
			tv.setText(mentTimelist.get(position));
			tv.setGravity(Gravity.CENTER);
			return tv;
		}
	};
	/**
	 * Parallel lists: entry i of both comes from the same slot with remaining capacity.
	 */
	List<String> bookDatelist = new ArrayList<>();
	ArrayList<String> mentTimelist = new ArrayList<>();
	/**
	 * Book date of the selected slot, sent as the order date; it stays null when no slot has
	 * capacity.
	 */
	String menttime;
	private PopupWindow popupWindow;
	private ListView lv_group;

	/**
	 * 在 view 下方弹出下拉选择列表
	 */
	private void MyshowSpinner(View view, ArrayList<String> list) {
		// Null or empty lists show nothing. Otherwise the items are copied into a new list for
		// MySpinnerAdapter, and the popup is sized from the anchor's visible rectangle and shown
		// below the anchor.
		if (list != null && list.size() != 0) {
			View groupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.group_list, null);
			Rect rect = new Rect();
			view.getGlobalVisibleRect(rect);
			lv_group = (ListView) groupView.findViewById(R.id.lvGroup);
			lv_group.setBackgroundResource(R.drawable.draw_vertical_rectangle_res);
			ArrayList<String> items = new ArrayList<String>();
			if (items != null) {
				items.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				items.add(list.get(i));
			}
			MySpinnerAdapter adapter = new MySpinnerAdapter(context, items);
			lv_group.setAdapter(adapter);
			// Width matches the anchor and height is three anchor heights, e.g. a visible rect of
			// 300 by 40 pixels gives a 300 by 120 popup.
			popupWindow = new PopupWindow(groupView, rect.right - rect.left, (rect.bottom - rect.top) * 3);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// Setting a background together with focusable and outside-touchable lets a touch
			// outside the popup close it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			popupWindow.showAsDropDown(view);
		}
	}

	/**
	 * Handles the confirm reply: it stores prices and orderId, then chains the bank-card query. On
	 * failure, the server message is shown.
	 */
	private BaseCommand<OrderConfirmBean> commandfirm = new BaseCommand<OrderConfirmBean>() {

		@Override
		public void success(OrderConfirmBean bean) {
			bean.getVisitType();
			healthPrice = bean.getHealthPrice();
			privatePrice = bean.getPrivatePrice();
			bizPrice = bean.getBizPrice();
			totalPrice = bean.getTotalPrice();
			orderId = bean.getOrderId();
			// The waiting dialog closes before the card query opens its own.
			dismiss();
			if (NetUtil.checkNet(context)) {
				showDialog();
				FindBindCardNoTo q = new FindBindCardNoTo();
				q.setToken(getUserBean().getToken());
				commandBankNum.request(q, 3).post();
			} else {
				Util.showToast(context, getResources().getString(R.string.noNetWork));
			}

		}

		@Override
		public String getAction() {
			return HospitalApi.orderConfirmPath;
		}

		@Override
		public void failure(int errorNo, String strMsg) {
			super.failure(errorNo, strMsg);
			showToast(context, strMsg);
			dismiss();
		}

		@Override
		public Class<OrderConfirmBean> getClz() {
			return OrderConfirmBean.class;
		}

		public void error(Throwable t) {
			super.error(t);
			dismiss();

		};
	};
	/**
	 * 获取当前账户下面所有银行卡信息
	 */
	BaseCommand<ArrayList<FindBindCardNoBean>> commandBankNum = new BaseCommand<ArrayList<FindBindCardNoBean>>() {

		public void error(Throwable t) {
			super.error(t);
			dismiss();

		};

		// Success takes the first bound card, or an empty bean when none are bound, and starts the
		// payment screen with the stored prices and order id.
		public void success(ArrayList<FindBindCardNoBean> list) {
			dismiss();
			FindBindCardNoBean bean = new FindBindCardNoBean();
			if (list.size() > 0) {
				bean = list.get(0);
			}
			Intent intent = new Intent(OrderConfirmActivity.this, AppointmentPayAcitvity.class);
			intent.putExtra("FindBindCardNoBean", bean);
			intent.putExtra("healthPrice", healthPrice);
			intent.putExtra("privatePrice", privatePrice);
			intent.putExtra("bizPrice", bizPrice);
			intent.putExtra("totalPrice", totalPrice);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		};

		@Override
		public String getAction() {
			return PersonalApi.findBindCardNoPath;
		}

		// Stores the reply's page number in pageNo, which btn_confirmchange then sends with the
		// family list request.
		@Override
		public void page(PageBean page) {
			super.page(page);
			pageNo = page.getPageNo();
		}

		@Override
		public void failure(int errorNo, String strMsg) {
			super.failure(errorNo, strMsg);
			dismiss();
		}

		// Paired with getClz returning List, this names the element type of the expected list.
		@Override
		public Class<?> getType() {
			return FindBindCardNoBean.class;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

	};

	// 获取默认账户
	private BaseCommand<FindBindCardNoBean> commanddefaultCard = new BaseCommand<FindBindCardNoBean>() {
		public void error(Throwable t) {
			super.error(t);
			dismiss();

		};

		// Starts the same payment screen as commandBankNum, but from a single default-card reply,
		// and closes the waiting dialog after starting it.
		public void success(FindBindCardNoBean bean) {
			Intent intent = new Intent(OrderConfirmActivity.this, AppointmentPayAcitvity.class);
			intent.putExtra("FindBindCardNoBean", bean);
			intent.putExtra("healthPrice", healthPrice);
			intent.putExtra("privatePrice", privatePrice);
			intent.putExtra("bizPrice", bizPrice);
			intent.putExtra("totalPrice", totalPrice);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			dismiss();
		};

		@Override
		public String getAction() {
			return PersonalApi.defaultCardNoPath;
		}

		@Override
		public void failure(int errorNo, String strMsg) {
			super.failure(errorNo, strMsg);
			showToast(context, strMsg);
			dismiss();
		}

		@Override
		public Class<FindBindCardNoBean> getClz() {
			return FindBindCardNoBean.class;
		}

	};

	MyFamilysBean myfamilysbean;
	String id_;
	int pageNo = 1;
	/**
	 * Page size for the family list request, taken from AppConfig.maxRetries.
	 */
	private int pageSize = AppConfig.maxRetries;
	/**
	 * 查询亲属列表
	 */
	private BaseCommand<ArrayList<MyFamilysBean>> commandlist = new BaseCommand<ArrayList<MyFamilysBean>>() {
		// Replaces myfamilylist with the sorted reply, refreshes the grid adapter and opens the
		// patient dialog.
		public void success(ArrayList<MyFamilysBean> list) {
			dismiss();
			if (myfamilylist != null) {
				myfamilylist.clear();
			}
			// Sorting relies on the natural ordering of MyFamilysBean.
			Collections.sort(list);
			myfamilylist.addAll(list);
			changeheadsadapter.notifyDataSetChanged();
			changeheads();
		};

		public void error(Throwable t) {
			super.error(t);
			dismiss();

		};

		@Override
		public String getAction() {
			return PersonalApi.myFamilysPath;
		}

		@Override
		public void page(PageBean page) {
			super.page(page);
		}

		@Override
		public void failure(int errorNo, String strMsg) {
			super.failure(errorNo, strMsg);
			dismiss();
		}

		@Override
		public Class<?> getType() {
			return MyFamilysBean.class;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

	};

	List<MyFamilysBean> myfamilylist = new ArrayList<MyFamilysBean>();
	/**
	 * Each call inflates a fresh item without reusing convertView. The entry whose id matches
	 * myfamilysbean, or before any pick the base class's member, gets the selection mark.
	 */
	BaseAdapter changeheadsadapter = new BaseAdapter() {
		ChangeHeadViewHolder holder = null;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder = new ChangeHeadViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_head, parent, false);
			holder.iv_gridhead = (RoundAngleImageView) convertView.findViewById(R.id.iv_addrelativehead);
			holder.iv_selector = (ImageView) convertView.findViewById(R.id.iv_selector);
			holder.tv_relativesnames = (TextView) convertView.findViewById(R.id.tv_relativesnames);
			holder.tv_relativesnamestwo = (TextView) convertView.findViewById(R.id.tv_relativesnamestwo);
			convertView.setTag(holder);

			MyFamilysBean snsimgpojo2 = myfamilylist.get(position);
			if (snsimgpojo2.getKinship().equals("-1")) {
				holder.tv_relativesnames.setText("我");
			} else {
				holder.tv_relativesnames.setText(snsimgpojo2.getRealName());
				holder.tv_relativesnamestwo.setText("(" + snsimgpojo2.getKinshipName() + ")");
			}
			holder.iv_gridhead.setScaleType(ImageView.ScaleType.FIT_XY);

			BitmapUtils bitmapUtils = new BitmapUtils(context);

			bitmapUtils.configDefaultLoadingImage(R.drawable.father);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.father);

			// 设置图片的显示格式
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

			// 加载图片
			bitmapUtils.display(holder.iv_gridhead, snsimgpojo2.getHead());
			// mGridView is assigned in changeheads before this adapter is set on it, so it is
			// non-null here; the listener is replaced on every item.
			mGridView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));

			// Assigning the matched entry back keeps myfamilysbean pointing at the object in the
			// current list, not an older copy with the same id.
			if (myfamilysbean != null) {
				if (myfamilysbean.getId_().equals(snsimgpojo2.getId_())) {
					holder.iv_selector.setVisibility(View.VISIBLE);
					myfamilysbean = snsimgpojo2;
				}
			} else {
				if (getMyFamilysBean() != null) {
					if (getMyFamilysBean().getId_().equals(snsimgpojo2.getId_())) {
						holder.iv_selector.setVisibility(View.VISIBLE);
						myfamilysbean = snsimgpojo2;
					}
				}
			}

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; the click handler reads the position through getItemId
			// instead.
			return position;
		}

		@Override
		public int getCount() {
			return myfamilylist.size();
		}
	};
	GridView mGridView;

	/**
	 * 更换就诊人弹窗。
	 */
	final void changeheads() {
		// A pick only changes myfamilysbean and the marks; the save button copies it into id_ and
		// the header, while close keeps the previous patient.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_changeheads, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_changeheads_close);
		mGridView = (GridView) view.findViewById(R.id.gv_defaultheads);
		Button btn_save = (Button) view.findViewById(R.id.btn_editheadsave);

		mGridView.setAdapter(changeheadsadapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The redraw requested here runs after this handler returns, so the myfamilysbean
				// assigned next already drives the selection marks.
				changeheadsadapter.notifyDataSetChanged();
				// getItemId returns the position, so id indexes myfamilylist directly.
				myfamilysbean = myfamilylist.get((int) id);

			}
		});

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				id_ = myfamilysbean.getId_();
				if (myfamilysbean.getKinship().equals("-1")) {
					tv_showwho.setText("我");
					// Clears a relation suffix left from an earlier non-self pick.
					tv_showwhotwo.setText("");
				} else {
					tv_showwho.setText(myfamilysbean.getRealName());
					tv_showwhotwo.setText("(" + myfamilysbean.getKinshipName() + ")");
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		// Back and outside touches do not close it; only the close and save buttons do.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// 获取当前Activity所在的窗体
		Display d = getWindowManager().getDefaultDisplay();

		Window dialogWindow = dialog.getWindow();

		// 获取对话框宽高
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// The dialog is the display width minus 80 pixels, e.g. 1080 gives 1000.
		lp.width = (int) (d.getWidth() - 80);
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * Thumbnail whose delete request is in flight, set by newview's close callback and reset by
	 * every outcome of command.
	 */
	CornerImageView iv;

	/**
	 * Delete request for one report image. Success removes iv from its parent row, and success,
	 * failure and error all set iv back to null so another delete can start.
	 */
	private BaseCommand<NullBean> command = new BaseCommand<NullBean>() {

		@Override
		public String getAction() {
			return HospitalApi.deleteFilePath;
		}

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}


		public void success(NullBean catagory) {
			((LinearLayout) (iv.getParent())).removeView(iv);
			iv = null;
			dismiss();
		}

		public void failure(int errorNo, String strMsg) {
			super.failure(errorNo, strMsg);
			iv = null;
			showToast(context, strMsg);
			dismiss();
		}

		public void error(Throwable t) {
			super.error(t);
			iv = null;
			dismiss();

		};

	};
	/**
	 * After a successful submit, it reloads the first ten orders; that reply moves on to
	 * MainActivity.
	 */
	BaseCommand<OrderSubmitBean> commandsubmit = new BaseCommand<OrderSubmitBean>() {

		@Override
		public String getAction() {
			return HospitalApi.orderSubmitPath;
		}

		@Override
		public Class<OrderSubmitBean> getClz() {
			return OrderSubmitBean.class;
		}


		public void success(OrderSubmitBean catagory) {
			getorderdata(1, 10, true);
			dismiss();
		}

		public void failure(int errorNo, String strMsg) {
			super.failure(errorNo, strMsg);
			showToast(context, strMsg);
			dismiss();
		}

		public void error(Throwable t) {
			super.error(t);
			dismiss();

		};

	};

	/**
	 * 删除一张图片的 请求
	 * 
	 */
	final void deletereport(String filePath, String thumPath) {
		// Sends a form-encoded string rather than a transfer object; filePath and thumPath are the
		// server paths captured at upload.
		command.request("filePath=" + filePath + "&thumPath=" + thumPath + "&token=" + getUserBean().getToken(), 3)
				.post();
	}

	/**
	 * Builds the payment confirmation for a chosen card: the amount line shows privatePrice, the
	 * card row shows the bank name with the card's tail digits, tapping the row reopens the card
	 * picker, and pay submits the order.
	 */
	private void orderConfirmSure(final double healthPrice, final double privatePrice, final double bizPrice,
			final double totalPrice, final String orderId, final FindBindCardNoBean bean) {

		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_orderconfirmsure, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_confirmsure_close);
		Button btn_paysure = (Button) view.findViewById(R.id.btn_paysure);
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		RelativeLayout rout_defaultcard = (RelativeLayout) view.findViewById(R.id.rout_defaultcard);
		TextView tv_defaultbankcardno = (TextView) view.findViewById(R.id.tv_defaultbankcardno);
		tv_money.setText(String.format("%.2f", privatePrice) + "元");
		try {
			// getjson must run before the card text is built, since it sets strkey; a lookup error
			// is printed and the earlier strkey is kept.
			getjson(bean.getIssInsCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Utils.isEmpty(bean.getBankCardId())) {
			tv_defaultbankcardno.setText("请选择银行卡");
		} else {

			// For bank name N and card id 1234, the row reads "N（尾号：1234）".
			tv_defaultbankcardno.setText(strkey + "（尾号：" + bean.getBankCardId() + "）");
		}
		rout_defaultcard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChangePayWayActivity.class);
				Bundle bundle = new Bundle();
				// Passes the current card only when it has an id, so the picker otherwise opens
				// without a preselection.
				if (bean.getBankCardId() == null) {
				} else {
					bundle.putSerializable("findbindcardnobean", bean);
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, 2);
				// Closed here because onActivityResult opens a fresh dialog with the returned
				// card.
				dialog.dismiss();
			}
		});
		btn_paysure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetUtil.checkNet(context)) {
					showDialog("请稍等...");
					OrderSubmitTo to = new OrderSubmitTo();
					to.setId(orderId);
					to.setQueryUserId(getUserBean().getUsersDto().getUserId());
					to.setBankCardNo(bean.getBankCardNo());
					to.setImie(getMyUUID(context));
					to.setToken(getUserBean().getToken());
					commandsubmit.request(to, 3).post();
					// The dialog closes only after the request is sent; without network it stays
					// open and a toast is shown.
					dialog.dismiss();
				} else {
					Util.showToast(context, getResources().getString(R.string.noNetWork));
				}
			}
		});

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// 获取当前Activity所在的窗体
		Display d = getWindowManager().getDefaultDisplay();

		Window dialogWindow = dialog.getWindow();

		// 获取对话框宽高
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = (int) (d.getWidth() - 80);
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * showTakePhotoDialog() 选择拍照或从相册中获取
	 */
	private void showTakePhotoDialog() {
		// Offers camera or gallery through one reused ChoiceImage; the results arrive in
		// onActivityResult as request codes 1000 and 2000.
		takedialog = new Dialog(OrderConfirmActivity.this, R.style.dialog);
		View view = LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.dialog_updatehead, null);
		ImageView iv_takephotoquxiao = (ImageView) view.findViewById(R.id.iv_takephotoquxiao);
		Button btn_takephoto = (Button) view.findViewById(R.id.btn_takephoto);
		Button btn_photo = (Button) view.findViewById(R.id.btn_photo);

		if (choiceImage == null) {
			choiceImage = new ChoiceImage(OrderConfirmActivity.this);
		}
		btn_takephoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The camera is started only with mounted external storage; otherwise a toast is
				// shown and the dialog stays open.
				if (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {
					choiceImage.goCamera();
					// 访问有sd
					takedialog.dismiss();
				} else {
					Toast.makeText(context, "没sdcard", 1000).show();
					// 无sd

				}

			}
		});

		btn_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choiceImage.goGallery();
				takedialog.dismiss();
			}
		});

		iv_takephotoquxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takedialog.dismiss();
			}
		});
		takedialog.setContentView(view);
		takedialog.setCancelable(false);
		takedialog.setCanceledOnTouchOutside(false);
		takedialog.show();

		Window dialogWindow = takedialog.getWindow();

		// 获取对话框宽高
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Width is the screen width in pixels minus 80.
		lp.width = getResources().getDisplayMetrics().widthPixels - 80;
		takedialog.getWindow().setAttributes(lp);

	}

	/**
	 * Parses strTime with the given pattern; on a parse failure it prints the trace and returns
	 * null.
	 */
	private static Date stringToDate(String strTime, String formatType) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		Date date = null;
		try {
			date = formatter.parse(strTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	private Map<String, Map<String, List<GetOrdersBean>>> mapDate = new HashMap<String, Map<String, List<GetOrdersBean>>>();
	private List<String> listdate = new ArrayList<String>();
	/**
	 * 查询数据：起始位置，每页显示条数
	 * 
	 * @param page
	 * @param pageSize
	 * @param is
	 *            是否在查询时候显示等待框
	 */
	final void getorderdata(int page, int pageSize, boolean is) {
		// The reply goes to commandorder, which stores the list and moves to MainActivity. Without
		// network, only a toast is shown.
		if (NetUtil.checkNet(context)) {
			if (is) {
				showDialog("请稍等...");
			}

			GetOrdersTo to = new GetOrdersTo();
			to.setId(getUserBean().getUsersDto().getUserId());
			to.setPageNo(page);
			to.setPageSize(pageSize);
			to.setToken(getUserBean().getToken());

			commandorder.request(to, 3).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	private BaseCommand<List<GetOrdersBean>> commandorder = new BaseCommand<List<GetOrdersBean>>() {

		@Override
		public Class<?> getType() {
			return GetOrdersBean.class;
		}

		@Override
		public String getAction() {
			return HospitalApi.getOrdersPath;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public void page(PageBean page) {
			super.page(page);
		}

		@Override
		public void failure(int errorNo, String strMsg) {
			super.failure(errorNo, strMsg);
			dismiss();
		}

		@Override
		public void error(Throwable t) {
			super.error(t);
			dismiss();
		}

		@Override
		public void success(List<GetOrdersBean> list) {
			// Hands the list to the base class, starts MainActivity and finishes this screen, so
			// going back does not return to the confirmed form.
			dismiss();
			setGetOrdersBean(list);
			Intent intent = new Intent(OrderConfirmActivity.this.context, MainActivity.class);
			startActivity(intent);
			finish();
		}

	};
	/**
	 * 更新照片 选择照片失败 成功
	 */
	Handler mHandler = new Handler() {

		// Created with the activity on the main thread, so this runs there even though upload
		// posts from a worker thread. Failure messages carry an empty bundle, so the four strings
		// are null and go unused.
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			String pathimg = b.getString("pathimg");
			String rootPath = b.getString("rootPath");
			String filePath = b.getString("filePath");
			String thumPath = b.getString("thumPath");
			switch (msg.what) {
			case upload_fail:
				Utils.toast("上传失败");
				dialog.dismiss();
				break;
			case upload_success:
				Utils.toast("上传成功");
				// The bundle supplies the thumbnail URL and the server paths for the new view.
				newview(pathimg, rootPath, filePath, thumPath);
				dialog.dismiss();
				break;
			}
		}
	};

	/**
	 * 点击多图 后加入界面
	 */
	final void newview(String pathimg, final String rootPath, final String filePath, final String thumPath) {
		// Adds a 65dp square thumbnail with an 8dp left margin. Its path is the server filePath,
		// which the confirm button later collects as a report path, and its close button deletes
		// both server files.
		CornerImageView iv = new CornerImageView(this);
		iv.openCloseBtn(new Callback<CornerImageView>() {

			@Override
			public void back(CornerImageView... t) {
				CornerImageView img = t[0];
				// Stores the tapped view for the delete command. Its success callback removes
				// this.iv from its parent, so a tap while a delete is pending is ignored.
				if (OrderConfirmActivity.this.iv != null) {
					return;
				}
				OrderConfirmActivity.this.iv = img;
				deletereport(filePath, thumPath);
			}
		});
		// At a density of 2.0 this is 130 pixels, and the margin below is 16.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				65, this.getResources().getDisplayMetrics());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(px, px);
		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				8, this.getResources().getDisplayMetrics());
		lp.leftMargin = left;
		iv.setLayoutParams(lp);
		iv.setPath(filePath);
		iv_imgs.addView(iv);
		// Loads the thumbnail URL into the view with rounded corners, using the launcher icon as
		// the placeholder.
		new ImageLoader(iv, 512, ImageLoader.CURRENT_ROOT_DIR,
				R.drawable.ic_launcher, true).setCorner(true)
				.execute(pathimg);

	}

	/**
	 * 上传就诊人照片
	 * 
	 * @param pathimg
	 */
	final void upload(String pathimg) {
		// Runs on the worker thread started by upload_img. It posts one image as multipart data to
		// the book server, decrypts and parses the reply, and reports through mHandler. Any
		// exception ends in upload_fail, and the finally block disconnects.
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		String filePath = null;
		try {

			String name = "file";// File参数名
			String end = "\r\n";
			String Hyphens = "--";
			String boundary = "------WebKitFormBoundaryUey8ljRiiZqhZHBu";// 间隔字符

			// The sign covers the literal "uploadFiletoken=", the token and the region code, and
			// is sent as a query parameter next to the token.
			String form = "uploadFiletoken=" + getUserBean().getToken()
					+ AppConfig.regionCode;
			String sign = Utils.createSign(form);
			String bookUrl = AppConfig.bookServer + HospitalApi.uploadFilePath;
			String head = "?token=" + getUserBean().getToken();
			head += "&sign=" + sign;

			bookUrl += head;

			URL url = new URL(bookUrl);
			con = (HttpURLConnection) url.openConnection();
			/** 设置是输出流 */
			con.setDoOutput(true);
			/** 设置是输入流 */
			con.setDoInput(true);
			/** 不使用缓存 */
			con.setUseCaches(false);
			/** 设置请求方式 */
			con.setRequestMethod("POST");
			/** 设置请求属性 */
			con.setRequestProperty("connection", "Keep-Alive");
			con.setRequestProperty(
					"user-agent",
					"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
			con.setRequestProperty("Charsert", "UTF-8");

			/** 设置Content-Type属性，做请求参数的拼接就会改变form-data */
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			/** 设置DataOutputStream，getOutputStream父类方法，获取输出流 */
			ds = new DataOutputStream(con.getOutputStream());

			// Closing delimiter, "--" plus the boundary plus "--" between line breaks, which ends
			// the multipart body.
			byte[] end_data = (end + Hyphens + boundary + Hyphens + end).getBytes();// 定义最后数据分隔线

			List<String> list = new ArrayList<String>();
			list.add(pathimg);

			/** 拼接请求字符串 */
			StringBuilder sb_head = new StringBuilder();
			/** 拼接数据到DataOutputStream中 */
			sb_head.append(Hyphens).append(boundary).append(end);
			// A first part with no field name and an empty body comes before the file part.
			sb_head.append("Content-Disposition: form-data;").append(end)
					.append(end);
			ds.write(sb_head.toString().getBytes("utf-8"));
			ds.write("\r\n".getBytes("utf-8"));

			for (int i = 0; i < list.size(); i++) {
				String strpath = list.get(i);
				File file = new File(strpath);
				StringBuilder sb = new StringBuilder();// 拼接数据
				sb.append(Hyphens).append(boundary).append(end);

				// The field name is "file" plus the index, so the single image is sent as "file0".
				sb.append("Content-Disposition: form-data;" + "name=\"" + name
						+ i + "\";" + "filename=\"" + file.getName() + "\""
						+ end);
				sb.append("Content-Type:application/octet-stream" + end + end);

				ds.write(sb.toString().getBytes());
				DataInputStream is = new DataInputStream(new FileInputStream(
						file));
				byte[] buffer = new byte[1024];
				int len = 0, sum = 0;
				// Copies the file into the request body in blocks of up to 1024 bytes.
				while ((len = is.read(buffer)) != -1) {

					ds.write(buffer, 0, len);
					sum++;
				}
				ds.write("\r\n".getBytes());
				is.close();
			}
			ds.write(end_data);
			// Closing the stream finishes the body before the reply is read.
			ds.close();
			/** 获取服务器返回的数据 */
			System.out.println("发送POST请求end！");
			byte[] data = NetTool.read(con.getInputStream());
			try {
				// The reply is AES-decrypted with a fixed key, read as UTF-8 text and
				// Base64-decoded; if any step throws, data keeps the raw bytes and is parsed as it
				// is.
				data = AesUtil.base64Decode(new String(AesUtil.aesDecrypt(data,
						"AES_KEY_PLACEHOLDER".getBytes()), "utf-8"));
				LogUtil.v(new String(data));
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String strdata = new String(data, "utf-8");

			String rootPath = null;
			String thumPath = null;

			JSONObject jb = new JSONObject(strdata);
			// A reply that posts neither message, such as one without "code", is reported as a
			// failure after these checks.
			boolean reported = false;
			// Success needs code "0" and a data string holding a JSON array. Each element with
			// thumPath posts one success, using rootPath and filePath from that element or an
			// earlier one; rootPath "/r/" and thumPath "t.jpg" give pathimg "/r/t.jpg".
			if (jb.has("code")) {
				if (jb.getString("code").equals("0")) {
					if (jb.has("data")) {
						String datastring = jb.getString("data");
						JSONArray data1 = new JSONArray(datastring);
						for (int i = 0; i < data1.length(); i++) {
							JSONObject data2 = data1.getJSONObject(i);
							if (data2.has("rootPath")) {
								rootPath = data2.getString("rootPath");
								System.out.println("filePath:" + rootPath);
							}
							if (data2.has("filePath")) {
								filePath = data2.getString("filePath");
								System.out.println("filePath:" + filePath);
							}
							if (data2.has("thumPath")) {
								thumPath = data2.getString("thumPath");
								pathimg = rootPath + thumPath;
								System.out.println("圖片路徑：" + pathimg);

								Message msg = new Message();
								msg.what = upload_success;
								Bundle bundle = new Bundle();
								bundle.putString("pathimg", pathimg);
								bundle.putString("rootPath", rootPath);
								bundle.putString("filePath", filePath);
								bundle.putString("thumPath", thumPath);
								msg.setData(bundle);
								mHandler.sendMessage(msg);
								reported = true;

							}
						}
					}
				} else {
					// Any code other than "0" reports failure at once.
					mHandler.sendEmptyMessage(upload_fail);
					reported = true;
				}
			}
			if (!reported) {
				mHandler.sendEmptyMessage(upload_fail);
			}

		} catch (Exception e) {
			System.out.println("发送POST请求出现异常！" + e);
			e.printStackTrace();
			Utils.toast("上传失败");
			mHandler.sendEmptyMessage(upload_fail);
		} finally {
			if (con != null) {
				con.disconnect();
			}

		}
	}

	/**
	 * Views of one patient grid item, stored as the item's tag.
	 */
	class ChangeHeadViewHolder {
		public RoundAngleImageView iv_gridhead;
		public ImageView iv_selector;
		public TextView tv_relativesnames;
		public TextView tv_relativesnamestwo;
	}

	/**
	 * Voice buttons open a recognizer that writes into the matching note field, the add button
	 * opens the photo dialog, confirm builds and posts the order, and change loads the family
	 * list.
	 */
	@Override
	protected void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.iv_troubleSay:
			mIatone.setListener(IflytekListener.recogizerdialog(et_troubleSay));
			mIatone.show();
			Utils.toast("请开始说话");
			break;
		case R.id.iv_doctorSay:
			mIattwo.setListener(IflytekListener.recogizerdialog(et_doctorSay));
			mIattwo.show();
			Utils.toast("请开始说话");
			break;
		case R.id.add_image_btn:

			showTakePhotoDialog();
			break;

		case R.id.btn_confirmsure:
			StringBuilder sb = new StringBuilder();
			// Starts at child 1, so child 0 of the image row is never sent as a report path.
			for (int i = 1; i < iv_imgs.getChildCount(); i++) {
				CornerImageView iv = (CornerImageView) iv_imgs.getChildAt(i);
				String str = iv.getPath();
				sb.append("reportPaths=" + str + "&");
			}
			String fullPath = sb.toString();
			if (!Utils.isEmpty(fullPath)) {
				// Removes the leading "reportPaths=" (12 characters) and the trailing "&": paths a
				// and b give "reportPaths=a&reportPaths=b&", which becomes "a&reportPaths=b".
				fullPath = fullPath.substring(12, fullPath.length() - 1);
				System.out.println(fullPath);
			}
			if (NetUtil.checkNet(context)) {
				showDialog();
				OrderConfirmTo to = new OrderConfirmTo();
				to.setId(id_);
				// The resource type is held as a string and parsed here; a non-numeric value
				// throws NumberFormatException.
				to.setResourceType(Integer
						.valueOf(doctorlist.get(0).getResourceType()));
				to.setResourceCode(doctorlist.get(0).getCode());
				to.setResourceName(doctorlist.get(0).getTitle());
				to.setResourceLevel(doctorlist.get(0).getResourceLevel());
				to.setOrderDate(menttime);
				to.setDoctorSay(et_doctorSay.getText().toString());
				to.setIllnessDemo(et_troubleSay.getText().toString());
				to.setReportPaths(fullPath);
				// Order flag, source and visit type are sent as fixed values.
				to.setOrderFlag(0);
				to.setSource(0);
				to.setToken(getUserBean().getToken());
				to.setVisitType(1);
				commandfirm.request(to, 3).post();
			} else {
				Util.showToast(context, getResources().getString(R.string.noNetWork));
			}
	
			break;
		case R.id.btn_confirmchange:
			if (NetUtil.checkNet(context)) {
				showDialog();
				MyFamilysTo to = new MyFamilysTo();
				to.setId(getUserBean().getUsersDto().getUserId());
				to.setPageNo(pageNo);
				to.setPageSize(pageSize);
				to.setToken(getUserBean().getToken());
				// Uses the pageNo last stored by commandBankNum's page callback, or 1 before that.
				commandlist.request(to, 1).post();
			} else {
				Util.showToast(context, getResources().getString(R.string.noNetWork));
			}
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
	}

	/**
	 * The three extras are read before findView, which needs doctorlist, strtime and the slot
	 * lists; reading "strtime" assumes the Intent has extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		doctorlist = (ArrayList<OrderDepaBean>) getIntent().getSerializableExtra("mylist");
		strtime = getIntent().getExtras().getString("strtime");
		ArrayList<FindBookResourceBean> appresourcelist = (ArrayList<FindBookResourceBean>) getIntent().getSerializableExtra("appresourcelist");
		for (int i = 0; i < appresourcelist.size(); i++) {
			// Slots with no remaining count are dropped, e.g. counts 2, 0 and 5 leave two entries
			// in each list.
			if (appresourcelist.get(i).getRemainCount() > 0) {
				mentTimelist.add(appresourcelist.get(i).getAppointmentTime());
				bookDatelist.add(appresourcelist.get(i).getBookDate());
			}

		}

		// Both recognizers are built with the same init listener from IflytekListener.
		mIatone = new RecognizerDialog(this, IflytekListener.initiflytek());
		mIattwo = new RecognizerDialog(this, IflytekListener.initiflytek());
		findView();
		fillData();
	}

	@Override
	public void onDestroy() {
		// Each recognizer's running session is cancelled before the recognizer is destroyed.
		super.onDestroy();
		mIatone.cancel();
		mIatone.destroy();
		mIattwo.cancel();
		mIattwo.destroy();
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles camera (1000), gallery (2000) and card picker (2) results; results other than
		// RESULT_OK are ignored.
		if (resultCode == OrderConfirmActivity.this.RESULT_OK) {
			switch (requestCode) {
			// 拍摄照片
			case 1000:

				String f = choiceImage.getF().getAbsolutePath();
				// ChoiceImage keeps the camera output file, so its path is uploaded directly.
				upload_img(choiceImage.getF().getAbsolutePath());
				break;
			// 选取图片
			case 2000:

				Uri uri = data.getData();
				// Resolves the gallery Uri to a file path before uploading.
				upload_img(new File(choiceImage.getAbsoluteImagePath(uri, context)).getAbsolutePath());
				break;
			case 2:
			
				Bundle extras = data.getExtras();
				if (extras != null) {
					findbindbean = (FindBindCardNoBean) extras.getSerializable("findbindcardnobean");
					if (findbindbean != null) {
						// Reopens the confirmation dialog with the stored prices and the newly
						// chosen card.
						orderConfirmSure(healthPrice, privatePrice, bizPrice, totalPrice, orderId, findbindbean);
					}
				}
				break;
			}
		}
	}

	// 上传图片
	private boolean upload_img(final String imgPath) {

		// Shows a progress dialog stored in dialog and runs upload on a new thread. mHandler
		// closes the dialog on both outcomes, and the catch here covers exceptions escaping
		// upload; the result is true in every case.
		dialog = ProgressDialog.show(this, null, "正在上传…");
		new Thread(new Runnable() {
			public void run() {
				try {
					upload(imgPath);
				} catch (Exception e) {
					dialog.dismiss();
				}

			}
		}).start();

		return true;
	}

	/**
	 * 上传就诊人照片
	 * 
	 * @param pathimg
	 */
	private void uploadtwo(String pathimg) {
		// Alternative upload through NetTool.upload with the same signed URL. It sends
		// upload_success as an empty message for code "0" with data and upload_fail for another
		// code, and sends nothing for a null reply, a reply without code, a timeout or another
		// exception.
		String form = "uploadFiletoken=" + getUserBean().getToken()
				+ AppConfig.regionCode;
		String sign = Utils.createSign(form);
		String bookUrl = AppConfig.bookServer + HospitalApi.uploadFilePath;
		String head = "?token=" + getUserBean().getToken();
		head += "&sign=" + sign;

		bookUrl += head;
		Map<String, String> params = new HashMap<String, String>();

		params.put("token", getUserBean().getToken());
		params.put("sign", sign);
		File file = new File(pathimg);
		FormFile[] files = { new FormFile(file.getName(), file, "file", null) };
		try {
			String resultJSON = NetTool
					.upload(bookUrl, null, files);
			if (resultJSON != null) {
				JSONObject jb1 = new JSONObject(resultJSON);
				if (jb1.has("code")) {
					if (jb1.getString("code").equals("0")) {
						if (jb1.has("data")) {
							mHandler.sendEmptyMessage(upload_success);
						}
					} else {
						mHandler.sendEmptyMessage(upload_fail);
					}
				}

			}

		} catch (SocketTimeoutException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads BankNameList.json from assets. If it has a key equal to the issuer code, element 0 of
	 * that array becomes strkey, shown as the bank name, and element 1 becomes strimgkey;
	 * otherwise both fields stay unchanged.
	 */
	private void getjson(String IssInsCode) throws IOException, JSONException {

		String fromAssets = Utils.getFromAssets("BankNameList.json", context);
		JSONObject jb = new JSONObject(fromAssets);
		if (jb.has(IssInsCode)) {
			JSONArray jsonBankmessage = jb.getJSONArray(IssInsCode);

			strkey = jsonBankmessage.getString(0);
			strimgkey = jsonBankmessage.getString(1);
		}
	}

}
