/*
 * Home screen that shows a strip of the user's family members and, below it, the user's visit
 * orders grouped by visit date and then by family member, with queue status, check items and an
 * end-visit action. Orders come from commandorder, or from getGetOrdersBean when the view is first
 * built, and pass through getResult, which drops visits recorded as ended in the local MainlistDB.
 * getFillAllResult then fills mapDate and listdate for the list adapter and reloads the family
 * strip through getdata. Ending a visit writes a row into that database under the key getResult
 * looks up, then reloads the orders, so that visit is hidden. A bound MessageService pushes
 * messages: a payload whose data is 1 reloads the orders, and an error schedules a reconnect three
 * seconds later.
 */
package com.zalsabex.zs.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.actions.SystemApi;
import com.zalsabex.zs.activitys.main.DosageActivity;
import com.zalsabex.zs.activitys.main.FirstVisitActivity;
import com.zalsabex.zs.activitys.main.SubsequentVisitActivity;
import com.zalsabex.zs.activitys.more.MessageActivity;
import com.zalsabex.zs.activitys.usercenter.AddRelativeActivity;
import com.zalsabex.zs.activitys.usercenter.BindBankCardActivity;
import com.zalsabex.zs.activitys.usercenter.SetPayCodeActivity;
import com.zalsabex.zs.base.BaseApplication;
import com.zalsabex.zs.base.BaseFragment;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.main.GetOrdersBean;
import com.zalsabex.zs.bean.main.GetOrdersTo;
import com.zalsabex.zs.bean.main.VisitList;
import com.zalsabex.zs.bean.main.order.DeleteGuiDeTo;
import com.zalsabex.zs.bean.main.order.QueryPatWaitBean;
import com.zalsabex.zs.bean.main.order.QueryPatWaitTo;
import com.zalsabex.zs.bean.more.feek.FeekTo;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysTo;
import com.zalsabex.zs.bean.usercenter.message.SYSBean;
import com.zalsabex.zs.bean.usercenter.message.SystemMessageBean;
import com.zalsabex.zs.db.MainlistDB;
import com.zalsabex.zs.db.OrderListBean;
import com.zalsabex.zs.db.SysMessageDB;
import com.zalsabex.zs.utils.LogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.HorizontalListView;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.mimelia.socket.MessageService;
import com.mimelia.socket.MessageBinder;
import com.mimelia.socket.MessageCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import util.Util;
import util.ui.BindView;
import widget.CornerImageView;

/**** 就诊提醒***/
@Layout(R.layout.view_main)
public class MainFragment extends BaseFragment implements ServiceConnection {
	@BindView(id = R.id.hlv_home, canClick = false)
	private HorizontalListView hlv_home;
	@BindView(id = R.id.tv_homeright, canClick = true)
	private TextView tv_homeright;
	@BindView(id = R.id.tv_homeleft, canClick = true)
	ImageView tv_homeleft;
	@BindView(id = R.id.lout_nulldate, canClick = false)
	private RelativeLayout lout_nulldate;
	@BindView(id = R.id.lout_homeorderlist, canClick = true)
	RelativeLayout lout_homeorderlist;
	@BindView(id = R.id.lout_homeorder, canClick = true)
	LinearLayout lout_homeorder;
	@BindView(id = R.id.lv_homeorderlist, canClick = false)
	private ListView lv_homeorderlist;
	@BindView(id = R.id.lout_hlvhome, canClick = true)
	private LinearLayout lout_hlvhome;
	@BindView(id = R.id.btn_order, canClick = true)
	private Button btn_order;
	/**
	 * Set to the host activity in onActivityCreated, so the adapters and request helpers that
	 * inflate views or check the network need that step to have run first.
	 */
	Context context;
	@BindView(id = R.id.tv_homerighttwo, canClick = true)
	private TextView tv_homerighttwo;
	@BindView(id = R.id.rlout_refresh, canClick = true)
	RelativeLayout rlout_refresh;
	/**
	 * Raw screen point of the previous touch event while the refresh button is dragged; it is
	 * updated on every move so each step moves the button by the change since the last event only.
	 */
	int lastX;
	int lastY;
	Dialog addfeekback;
	private BaseApplication baseApp;
	private boolean ischange, isRefresh;
	private boolean isfirst;
	boolean isBindMs;
	MessageBinder serviceBinder;

	private boolean stop;
	private boolean noLoad;
	/**
	 * Raw point where the current touch went down. It is kept unchanged until ACTION_UP so a
	 * release close to it counts as a tap rather than a drag.
	 */
	int lastXtwo;
	int lastYtwo;
	private int resultsize;
	MainlistDB mdb;
	String insuranceCard;
	/**
	 * Holds the queue text view of the most recently built order row, because add() overwrites it
	 * for each row; commandwait writes refreshed queue details into whichever view it points to.
	 */
	TextView tv_pdrenshu;
	/*** 我的家人列表 *****/
	List<MyFamilysBean> myfamilylist = new ArrayList<MyFamilysBean>();
	/**
	 * Paging values shared by every getorderdata call: the handler, the socket callback, the
	 * refresh tap and the end-visit dialog. Each of these requests page 1 with the size taken from
	 * AppConfig.maxRetries.
	 */
	int pageNo = 1;
	int pageSize = AppConfig.maxRetries;

	/**
	 * Index of the highlighted family member in hlv_home. It starts at 0, so the first member is
	 * selected until the user taps another one.
	 */
	int selector;

	/**
	 * Runs on the thread that created the fragment, so the socket callback can post work here from
	 * another thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted with a delay by onError, so a socket error leads to a reconnect attempt three
			// seconds later; if that attempt fails too, onError schedules the next one.
			case 40961:
				serviceBinder.connect();
				break;
			// Reloads the order list with the loading dialog shown.
			case 40962:
				getorderdata(pageNo, pageSize, true);
				break;
			}
		};
	};
	/**
	 * Receives events from MessageService after onServiceConnected passes it to
	 * serviceBinder.init. Methods that touch views switch to the UI thread and first check
	 * getActivity(), because events can arrive after the fragment has left its activity.
	 */
	MessageCallback callback = new MessageCallback() {

		@Override
		public void onError(final String error) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});

			}
			// Queues the reconnect message even when the fragment is detached, so reconnect
			// attempts continue without an activity.
			handler.sendEmptyMessageDelayed(40961, 3000);

		}

		@Override
		public void onMessage(String message) {
			System.out.println("长链接-message:" + message);
			try {
				// Expects a JSON object. String.valueOf turns both a numeric 1 and the string "1"
				// into "1", so either form triggers a reload; other values, a missing "data" key
				// or text that is not valid JSON only print output.
				JSONObject jsonObject = new JSONObject(message);
				if (jsonObject.has("data")) {
					String result = String.valueOf(jsonObject.get("data"));
					if (result.equals("1")) {
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getorderdata(pageNo, pageSize, true);
								}
							});
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLogout() {

		}

		@Override
		public void onLogin() {
			if (getActivity() != null) {

				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LogUtil.e("LOGIN SUCCESS!");
					}
				});
			}
		}

		// Shows the failure text as a toast; the code is ignored.
		@Override
		public void onFailure(int code, final String error) {
			if (getActivity() != null) {

				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Util.showToast(getActivity(), error);
					}
				});

			}
		}

		// Called once the socket is up. It logs in with the current user id and then reports the
		// connection. A missing user or an exception is only printed, so the socket stays
		// connected but not logged in.
		@Override
		public void onConnected() {
			try {
				if (!Utils.isEmpty(getUserBean().getUsersDto().getUserId())) {
					serviceBinder.login(getUserBean().getUsersDto().getUserId());
					serviceBinder.connected();
					System.out.println("连接成功");
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		@Override
		public void replaceMsg(String encode, String newMsg) {
			System.out.println("message:" + newMsg);
		}
	};

	/*** 获取就诊人 */
	private BaseCommand<ArrayList<MyFamilysBean>> commandlist = new BaseCommand<ArrayList<MyFamilysBean>>() {

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public String getAction() {
			return PersonalApi.myFamilysPath;
		}

		@Override
		public Class<?> getType() {
			return MyFamilysBean.class;
		}

		// Replaces the family list with the server result sorted by MyFamilysBean's natural
		// ordering, then redraws the strip, where the selected entry also sets insuranceCard.
		@Override
		public void success(ArrayList<MyFamilysBean> result) {
			dismiss();
			if (myfamilylist != null) {
				myfamilylist.clear();
			}
			Collections.sort(result);
			myfamilylist.addAll(result);
			hommedeadsadapter.notifyDataSetChanged();
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			dismiss();
		}

		@Override
		public void error(Throwable ex) {
			super.error(ex);
			dismiss();
		}

		@Override
		public void page(PageBean pageBean) {
			super.page(pageBean);
		}

	};
	/*** 就诊人列表的适配器 *******/
	BaseAdapter hommedeadsadapter = new BaseAdapter() {
		HomeHeadsViewHolder holder;

		// One extra cell after the family members acts as the add-relative button. With three
		// members the count is 4, and position 3 is the button.
		@Override
		public int getCount() {
			return myfamilylist.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// A new view is inflated for each call, and the holder exists only to collect this view's
		// children.
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder = new HomeHeadsViewHolder();
			View view = LayoutInflater.from(context).inflate(R.layout.item_homehead, parent, false);
			holder.iv_addrelativehead = (RoundAngleImageView) view.findViewById(R.id.iv_homeaddrelativehead);
			holder.iv_selector = (ImageView) view.findViewById(R.id.iv_homeselector);
			holder.tv_headwho = (TextView) view.findViewById(R.id.tv_homeheadwho);
			holder.tv_homeheadwhotwo = (TextView) view.findViewById(R.id.tv_homeheadwhotwo);
			view.setTag(view);
			CornerImageView imageView = new CornerImageView(context);
			// The last cell gets the add-button background and no member data, because the next
			// check excludes it.
			if (getCount() - 1 == position) {
				holder.iv_addrelativehead.setBackgroundResource(R.drawable.btn_addimg_selector);
			}
			// True for every position except the last, so myfamilylist.get(position) stays in
			// range.
			if (position + 1 < getCount()) {
				MyFamilysBean familysBean = myfamilylist.get(position);
				// A member whose id equals the logged-in user's id is labelled "我"; any other
				// member shows the real name followed by the kinship name in brackets.
				if (familysBean.getId_().equals(getUserBean().getUsersDto().getUserId())) {
					holder.tv_headwho.setText("我");
				} else {
					holder.tv_headwho.setText(familysBean.getRealName());
					holder.tv_homeheadwhotwo.setText("("+familysBean.getKinshipName()+")");
				}
				
				
				holder.iv_addrelativehead.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapUtils bitmapUtils  = new BitmapUtils(getActivity()); 
				bitmapUtils.configDefaultLoadingImage(R.drawable.father);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.father);
				bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
				bitmapUtils.display(holder.iv_addrelativehead, familysBean.getHead());

				// Redrawing the selected cell also publishes that member: its insurance card is
				// stored for the dosage booking in addrelative, and the member is passed to
				// setMyFamilysBean.
				if (selector == position) {
					holder.iv_selector.setVisibility(View.VISIBLE);
					System.out.println(selector + "==" + position);
					insuranceCard = myfamilylist.get(selector).getInsuranceCard();
					setMyFamilysBean(myfamilylist.get(selector));
				}
			}
			return view;
		}

	};
	/*就诊列表 、按就诊人分类所有的数据**/
	Map<String, Map<String, List<GetOrdersBean>>> mapDate = new HashMap<String, Map<String, List<GetOrdersBean>>>();
	/*listDate、 存放就诊日期**/
	List<String> listdate = new ArrayList<String>();
	/** 就诊数据源*/
	private BaseCommand<List<GetOrdersBean>> commandorder = new BaseCommand<List<GetOrdersBean>>() {

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public String getAction() {
			return HospitalApi.getOrdersPath;
		}

		@Override
		public Class<?> getType() {
			return GetOrdersBean.class;
		}

		// 成功
		@Override
		public void success(List<GetOrdersBean> result) {
			// Clears the grouped data before regrouping. getResult filters the orders and regroups
			// them; the unfiltered list is passed to setGetOrdersBean, and onActivityCreated reads
			// orders back through getGetOrdersBean.
			dismiss();
			if (mapDate != null) {
				mapDate.clear();
			}
			if (listdate != null) {
				listdate.clear();
			}
			getResult(result);
			setGetOrdersBean(result);
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			dismiss();
		}

		@Override
		public void error(Throwable ex) {
			super.error(ex);
			dismiss();
		}

		@Override
		public void page(PageBean pageBean) {
			super.page(pageBean);
		}
	};
	/** 就诊数据填充*/
	private BaseAdapter adapter = new BaseAdapter() {
		// One list row per date in listdate; getView builds the whole row, including one child
		// view per order on that date.
		ViewHolder holder = null;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder = new ViewHolder();
			View view = LayoutInflater.from(context).inflate(R.layout.item_homeorderlist, parent, false);
			holder.lout_addlouts = (LinearLayout) view.findViewById(R.id.lout_addlouts);
			holder.tv_date = (TextView) view.findViewById(R.id.tv_date);

			holder.tv_date.setText(listdate.get(position));//时间

			int size = listdate.size();
			// Every date in listdate has an entry in mapDate because getFillAllResult adds both
			// together. For each family member on that date, every order is appended through
			// add(), which gives only a group's first order its person header.
			Map<String, List<GetOrdersBean>> map = mapDate.get(listdate.get(position));
			int size2 = map.size();

			Set<String> keySet = map.keySet();
			for (String string : keySet) {
				List<GetOrdersBean> list = map.get(string);
				for (int i = 0; i < list.size(); i++) {
					holder.lout_addlouts.addView(add(list,i,list.size()));
				}
			}

			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return listdate.size();
		}
	};
	
	/*** 添加就诊列表项 */
	final View add(List<GetOrdersBean> list, final int i, int size) {
		// Builds one order card. The person header is visible only for index 0 of the group, so a
		// member with three orders on the same date shows the header once. The card's text depends
		// on visitType, guiDeType and dealStatus, and its buttons refresh the queue, open feedback
		// or end the visit.
		View view = LayoutInflater.from(context).inflate(R.layout.item_chilemain, null);
		TextView tv_kinship = (TextView) view.findViewById(R.id.tv_kinship);
		TextView tv_kinshiptwo = (TextView) view.findViewById(R.id.tv_kinshiptwo);
		RelativeLayout rout_head = (RelativeLayout) view.findViewById(R.id.rout_homelisthead);
		RoundAngleImageView iv_homelisthead = (RoundAngleImageView) view.findViewById(R.id.iv_homelisthead);
		TextView tv_showordernumber = (TextView) view.findViewById(R.id.tv_showordernumber);// 订单号
		TextView tv_getorderstime = (TextView) view.findViewById(R.id.tv_getorderstime);// 就诊时间
		TextView tv_showpaystatus = (TextView) view.findViewById(R.id.tv_showpaystatus);// 支付状态
		TextView tv_getordersdepa = (TextView) view.findViewById(R.id.tv_getordersdepa);// 科室
		TextView tv_getordersdoctorname = (TextView) view.findViewById(R.id.tv_getordersdoctorname);// 医生
		TextView tv_getordersvisit = (TextView) view.findViewById(R.id.tv_getordersvisit);// 就诊类型
		LinearLayout llout_getorderscheck = (LinearLayout) view.findViewById(R.id.llout_getorderscheck);// 检查单
		LinearLayout lout_pdsize = (LinearLayout) view.findViewById(R.id.lout_pdsize);// 排队
		// Assigned to the shared field rather than to a local variable, so the most recently built
		// card's queue text is the one commandwait updates.
		tv_pdrenshu = (TextView) view.findViewById(R.id.tv_pdrenshu);// 排队人数
		TextView tv_promptone = (TextView) view.findViewById(R.id.tv_promptone);
		TextView tv_prompttwo = (TextView) view.findViewById(R.id.tv_prompttwo);
		Button btn_howlong = (Button) view.findViewById(R.id.btn_howlong);
		ImageButton ib_getordersclose = (ImageButton) view.findViewById(R.id.ib_getordersclose);
		ImageButton ib_Feedback = (ImageButton) view.findViewById(R.id.ib_Feedback);
		final GetOrdersBean getList = list.get(i);
		if (i == 0) {
			rout_head.setVisibility(View.VISIBLE);
		} else {
			rout_head.setVisibility(View.GONE);
		}
		
		 
		iv_homelisthead.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BitmapUtils bitmapUtils  = new BitmapUtils(getActivity()); 
		bitmapUtils.configDefaultLoadingImage(R.drawable.father);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.father);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.display(iv_homelisthead, getList.getHead());
		
		
		// The scroll listener is replaced on every card with one bound to this card's BitmapUtils,
		// so only the last card's loader is paused while the list scrolls.
		lv_homeorderlist.setOnScrollListener(
			new PauseOnScrollListener(bitmapUtils, false, true));

		// A kinship of "-1" marks the user's own order, shown as "我"; other orders show the name
		// and kinship in brackets.
		if (getList.getKinship().equals("-1")) {
			tv_kinship.setText("我");
		} else {
			tv_kinship.setText(getList.getRealName());
			tv_kinshiptwo.setText("(" + getList.getKinshipName() + ")");
		}

		// A comma follows a non-empty department or doctor name only when visitType is not 0,
		// because a visit-type label is then placed after them.
		if (!Utils.isEmpty(getList.getDepaName()) && getList.getVisitType() != 0) {
			tv_getordersdepa.setText(getList.getDepaName() + ",");
		} else {
			tv_getordersdepa.setText(getList.getDepaName());
		}
		if (!Utils.isEmpty(getList.getDoctorName()) && getList.getVisitType() != 0) {
			tv_getordersdoctorname.setText(getList.getDoctorName() + ",");
		} else {
			tv_getordersdoctorname.setText(getList.getDoctorName());
		}

		tv_getorderstime.setText(getList.getSuggVisitTime());
		// Types 1, 2 and 3 match the visitType extras sent by addrelative for first visit,
		// follow-up and dosage; any other value leaves the label empty.
		if (getList.getVisitType() == 1) {
			tv_getordersvisit.setText("初诊");
		} else if (getList.getVisitType() == 2) {
			tv_getordersvisit.setText("复诊");
		} else if (getList.getVisitType() == 3) {
			tv_getordersvisit.setText("配药");
		}
		// 预约、挂号、检查 、排队
		if (!Utils.isEmpty(getList.getGuiDeType())) {
			// Queue types HZPD and QD show the queue panel and the refresh button; every other
			// type lists its check items instead.
			if (getList.getGuiDeType().equals("HZPD") || getList.getGuiDeType().equals("QD")) {

				lout_pdsize.setVisibility(View.VISIBLE);
				btn_howlong.setVisibility(View.VISIBLE);

				if (getList.getDealStatus() == 1) {
					tv_pdrenshu.setText("已经轮到你啦~赶紧去看医生呀！");
				} else if (getList.getDealStatus() == 2) {
					tv_pdrenshu.setText("已经过号了，去自助机重新签到吧。");
				} else if (getList.getDealStatus() == 0) {
					// dealStatus 0 means still waiting. The waiting time is parsed as a long, cast
					// to int and divided by 60, so "750" shows 12 minutes; an empty value shows 0.
					// A non-numeric value makes parseLong throw.
					int time = 0;
					if (!Utils.isEmpty(getList.getWaitDiagnTime())) {
						time = (int) Long.parseLong(getList.getWaitDiagnTime()) / 60;
					}
					String number = getList.getSequence();
					// An empty queue count is shown as 0 people ahead.
					if (Utils.isEmpty(getList.getLineUpCount())) {
						tv_pdrenshu.setText("你的候诊号为" + number + ",前面还有0人在排队,预计还有" + time + "分钟");
					} else {
						tv_pdrenshu.setText("你的候诊号为" + number + ",前面还有" + getList.getLineUpCount() + "人在排队,预计还有"
								+ time + "分钟");
					}
				}
				// Asks for fresh queue figures with this order's department and doctor codes; the
				// answer is written to tv_pdrenshu.
				btn_howlong.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						queryPatWait(getList.getDepaCode(), getList.getDoctorCode());
					}
				});

			} else {// 检查单
				// Adds one check row per visit item and passes the last index, so addcheck can
				// hide the divider under the final row.
				if (getList.getVisitList().size() > 0) {
					for (int j = 0; j < getList.getVisitList().size(); j++) {
						String address = getList.getVisitList().get(j).getAddress();
						String guiDeType = getList.getVisitList().get(j).getGuiDeType();
						llout_getorderscheck.addView(addcheck(getList.getVisitList().get(j).getSerialNo() + "",
								guiDeType, address, j, getList.getVisitList().size() - 1));
					}
				}
			}
			// Status label chosen by guiDeType; both queue types show "候诊中", and any type not
			// listed falls back to "接下来".
			if (getList.getGuiDeType().equals("YY")) {
				tv_showpaystatus.setText("已预约");
			} else if (getList.getGuiDeType().equals("QXYY")) {
				tv_showpaystatus.setText("已取消预约");
			} else if (getList.getGuiDeType().equals("GH")) {
				tv_showpaystatus.setText("已挂号");
			} else if (getList.getGuiDeType().equals("QXGH")) {
				tv_showpaystatus.setText("已取消挂号");
			} else if (getList.getGuiDeType().equals("QD")) {
				tv_showpaystatus.setText("候诊中");
			} else if (getList.getGuiDeType().equals("HZPD")) {
				tv_showpaystatus.setText("候诊中");
			} else if (getList.getGuiDeType().equals("JZZ")) {
				tv_showpaystatus.setText("就诊中");
			} else {
				tv_showpaystatus.setText("接下来");
			}
		}
		ib_Feedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addfeekbackdialog();
			}
		});
		// Opens the end-visit confirmation for this order, which can hide the order once it is
		// recorded locally.
		ib_getordersclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delecctordialog(getList);
			}
		});

		return view;
	}

	/**** 增加检查项次***/
	private View addcheck(final String serialNo, final String guiDeType, String address, int i, int size) {
		// Builds one check-item row. The parameter size is the last index, not a count, so i ==
		// size hides the divider of the final row: with three items the third gets index 2 and
		// size 2.
		View view = LayoutInflater.from(context).inflate(R.layout.item_chilecheck, null);
		TextView tv_aacheak = (TextView) view.findViewById(R.id.tv_aacheak);
		
		TextView tv_xxaddress = (TextView) view.findViewById(R.id.tv_xxaddress);
		View viewxian = view.findViewById(R.id.view_checkxian);
		Button btn_takechecklists = (Button) view.findViewById(R.id.btn_takechecklists);

		tv_xxaddress.setText(address);

		if (i == size) {
			viewxian.setVisibility(View.GONE);
		}
		// Only the JC_YCJCD type shows the remove button, which sends the item's serial number as
		// the cure number to deleteGuiDe.
		if ("JC_YCJCD".equals(guiDeType)) {
			btn_takechecklists.setVisibility(View.VISIBLE);
			btn_takechecklists.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteGuiDe(serialNo);
				}
			});
		}
		return view;
	}

	/*** 意见反馈  ****/
	final void addfeekbackdialog() {
		// The dialog is stored in a field so commandfeek.success can dismiss it as well.
		addfeekback = new Dialog(getActivity(), R.style.dialog);
		View view = getLayoutInflater(null).inflate(R.layout.dialog_addfeekback, null);
		ImageView iv_addfeekback_close = (ImageView) view.findViewById(R.id.iv_addfeekback_close);
		final EditText et_addfeekback = (EditText) view.findViewById(R.id.et_addfeekback);
		Button btn_addfeedback = (Button) view.findViewById(R.id.btn_addfeedback);
		iv_addfeekback_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addfeekback.dismiss();
			}
		});
		btn_addfeedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String feekcontent = et_addfeekback.getText().toString();
				// Empty text only shows a prompt and keeps the dialog open; without a network
				// connection a toast is shown and nothing is sent.
				if (Utils.isEmpty(feekcontent)) {
					Utils.toast("请输入反馈内容");
				} else {
					if (NetUtil.checkNet(context)) {
						showDialog("请稍等...");
						String id = null;
						if (getUserBean() != null) {
							id = getUserBean().getUsersDto().getUserId();
						} else {
							id = "";
						}
						FeekTo feekTo = new FeekTo();
						feekTo.setUserId(id);
						feekTo.setContent(feekcontent);
						// Sends the content with the user id, a fixed doctor id of "1" and the
						// user's token.
						feekTo.setDoctorId("1");
						feekTo.setToken(getUserBean().getToken());
						commandfeek.request(feekTo, 2).post();
						// The dialog closes as soon as the request is posted; the result is
						// reported by commandfeek.
						addfeekback.dismiss();
					} else {
						Util.showToast(context, getResources().getString(R.string.noNetWork));
					}
				}
			}
		});

		addfeekback.setContentView(view);
		addfeekback.setCancelable(true);
		addfeekback.setCanceledOnTouchOutside(true);
		addfeekback.show();

		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = addfeekback.getWindow().getAttributes();
		// The width is set after show(), to the display width minus 80 pixels; on a 1080-pixel
		// screen that is 1000.
		lp.width = display.getWidth() - 80; // 设置宽度
		addfeekback.getWindow().setAttributes(lp);
	}

	class HomeHeadsViewHolder {
		public RoundAngleImageView iv_addrelativehead;
		public ImageView iv_selector;
		public TextView tv_homeheadwhotwo;
		public TextView tv_headwho;
	}

	/**
	 * Reads the context, the application and its MainlistDB, then defers the rest of the setup by
	 * 100 ms on a new handler, with a loading dialog shown meanwhile.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.i("MainFragment-->onActivityCreated");
		context = getActivity();
		baseApp = (BaseApplication) getActivity().getApplication();
		mdb = baseApp.getMainListDB();
		// When the extras have no resultsize, the field keeps its default of 0.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			resultsize = bundle.getInt("resultsize");
		}
		showDialog("请稍等...");
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The result of bindService is kept so onDestroy unbinds only after a successful
				// bind; the binder reaches this fragment through onServiceConnected.
				isBindMs = getActivity().bindService(new Intent(getActivity(), MessageService.class),
						MainFragment.this, Context.BIND_AUTO_CREATE);
				// finview attaches the family adapter before getResult starts the family request,
				// whose success calls notifyDataSetChanged on that adapter.
				finview();
				// Renders the orders obtained from getGetOrdersBean through the same filter and
				// grouping as a server response.
				getResult(getGetOrdersBean());
				imagemove();
				if (getUserBean() != null) {
					// Requests one message per page, so commandmsg.page can compare the total page
					// count against the number of locally stored messages.
					String params = "pageNo=" + 1 + "&pageSize=" + 1 + "&token=" + getUserBean().getToken();
					commandmsg.request(params, 2).post();
				}
			};
		}, 100);
	}

	/**
	 * Request code 1 comes from AddRelativeActivity, started from the add cell, so returning from
	 * it reloads the family strip.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			getdata();
			break;
		}
	}

	/**
	 * Connects the family strip to its adapter. A tap moves the selection, and a tap on the add
	 * cell routes the user according to the account state.
	 */
	final void finview() {
		hlv_home.setAdapter(hommedeadsadapter);
		hlv_home.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hommedeadsadapter.notifyDataSetChanged();
				// The adapter's item id equals the position, so selector becomes the tapped index.
				// The redraw requested just above picks up the new value when it runs.
				selector = (int) id;
				// A tap on the add cell resets the selection to the first member and chooses a
				// screen.
				if (selector == (hommedeadsadapter.getCount() - 1)) {
					selector = 0;
					String payCode = "";
					String certificateNo = "";
					UserBean lgb = getUserBean();
					if (lgb != null) {
						payCode = lgb.getUsersDto().getPayCode();
						certificateNo = lgb.getUsersDto().getCertificateNo();
					}
					// Without a certificate number the user is first sent to set a pay code, or to
					// bind a bank card if a pay code exists. With a certificate number
					// AddRelativeActivity opens for a result.
					if (Utils.isEmpty(certificateNo)) {
						if (Utils.isEmpty(payCode))// 未设置支付密码
						{
							Intent intent = new Intent(context, SetPayCodeActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(context, BindBankCardActivity.class);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(context, AddRelativeActivity.class);
						intent.putExtra("myfamily", 0);
						startActivityForResult(intent, 1);
					}
				}
			}
		});
		hommedeadsadapter.notifyDataSetChanged();
	}

	/*** 按就诊日期和就诊人分组并显示 ****/
	private void getFillAllResult(List<GetOrdersBean> result) {
		if (mapDate != null) {
			mapDate.clear();
		}
		if (listdate != null) {
			listdate.clear();
		}
		// A non-empty list shows the order list and the right-hand buttons and sets ischange, so
		// the first tap on tv_homeright switches to the booking panel. An empty list shows the
		// empty state and the booking panel and hides those buttons.
		if (result.size() > 0) {
			lout_homeorder.setVisibility(View.GONE);
			lout_nulldate.setVisibility(View.GONE);
			lout_homeorderlist.setVisibility(View.VISIBLE);
			tv_homerighttwo.setVisibility(View.VISIBLE);
			tv_homeright.setVisibility(View.VISIBLE);
			tv_homeright.setText("预约");
			ischange = true;
		} else {
			lout_homeorder.setVisibility(View.VISIBLE);
			lout_nulldate.setVisibility(View.VISIBLE);
			lout_homeorderlist.setVisibility(View.GONE);
			tv_homerighttwo.setVisibility(View.GONE);
			tv_homeright.setVisibility(View.GONE);
		}

		// Groups by order date, then by kinship name, and listdate keeps the dates in the order
		// they first appear. For orders A(d1, me), B(d2, me) and C(d1, son), listdate is [d1, d2],
		// d1 maps to me:[A] and son:[C], and d2 maps to me:[B].
		for (int i = 0; i < result.size(); i++) {
			String date = result.get(i).getOrderDate();
			String kinshipName = result.get(i).getKinshipName();
			// The inner maps are HashMaps, so the order of member groups within one date does not
			// follow the input.
			if (!mapDate.containsKey(date)) {

				Map<String, List<GetOrdersBean>> map = new HashMap<String, List<GetOrdersBean>>();
				if (!map.containsKey(kinshipName)) {
					List<GetOrdersBean> list = new ArrayList<GetOrdersBean>();
					list.add(result.get(i));
					map.put(kinshipName, list);
				} else {
					map.get(kinshipName).add(result.get(i));
				}

				listdate.add(date);
				mapDate.put(date, map);
			} else {
				if (!mapDate.get(date).containsKey(kinshipName)) {
					List<GetOrdersBean> list = new ArrayList<GetOrdersBean>();
					list.add(result.get(i));
					mapDate.get(date).put(kinshipName, list);
				} else {
					mapDate.get(date).get(kinshipName).add(result.get(i));
				}
			}
		}
		// Setting the adapter again makes the list rebuild every row from the new groups.
		lv_homeorderlist.setAdapter(adapter);
		// Each regrouping also reloads the family list from the server.
		getdata();

	}

	/**** 过滤掉本地已记录为结束的就诊项 **/
	final void getResult(List<GetOrdersBean> result) {
		// Keeps the orders that have no local end record. The local lookup key is the order id,
		// the user id, the guide type and the start day, the same four values delecctordialog
		// stores.
		List<GetOrdersBean> listAllResult = new ArrayList<GetOrdersBean>();
		String uId = null;
		if (getUserBean() != null && getUserBean().getUsersDto() != null
				&& getUserBean().getUsersDto().getUserId() != null) {
			uId = getUserBean().getUsersDto().getUserId();
		}
		for (int i = 0; i < result.size(); i++) {
			String id = result.get(i).getId_();
			// String.valueOf turns a null guide type into "null", so the lookup still gets four
			// arguments.
			String guideType = String.valueOf(result.get(i).getGuiDeType());
			// Reduces the start time to a yyyy-MM-dd day, so a record matches whatever time of day
			// the order had.
			String startTimeSlice = getStartTimeSlice(result.get(i).getStartTimeSlice());
			ArrayList<VisitList> visitList = result.get(i).getVisitList();
			List<OrderListBean> findAll = mdb.findAll(OrderListBean.class, "id_=? and uId=? and guiDeType=? and startTimeSlice=?",id,uId,guideType,startTimeSlice);
			if (findAll.size() > 0) {
				List<Integer> serialNoList = new ArrayList<Integer>();
				boolean isoutData = false;
				for (int j = 0; j < findAll.size(); j++) {
					for (int l = 0; l < findAll.get(j).getVisitList().size(); l++) {
						serialNoList.add(findAll.get(j).getVisitList().get(l).getSerialNo());
					}
				}

				// A stored record exists here. An order with no visit items counts as ended and is
				// dropped; otherwise its visit serial numbers are looked up in the serial numbers
				// saved with the record.
				if (visitList.size() < 1) {
					isoutData = true;
				} else {
					for (int k = 0; k < visitList.size(); k++) {
						int serialNo = visitList.get(k).getSerialNo();
						isoutData = isPresence(serialNoList, serialNo);
					}
				}
				if (!isoutData) {
					listAllResult.add(result.get(i));
				}
			} else {
				// No end record means the order is shown.
				listAllResult.add(result.get(i));
				continue;
			}
		}
		getFillAllResult(listAllResult);
	}

	/*** 获取就诊时间*****/
	final String getStartTimeSlice(long startTimeSlice) {
		// Formats epoch milliseconds as a yyyy-MM-dd day in the device's default time zone; 0
		// gives 1970-01-01 in a UTC zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(new Date(startTimeSlice));
		return time;
	}

	/***** 获取家人列表数据 *****/
	private void getdata() {
		// Asks for the first 10 family members only. Nothing is sent when no user is stored, and
		// exceptions while building the request are printed.
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			MyFamilysTo params = new MyFamilysTo();
			try {
				if (getUserBean() != null) {
					params.setId(getUserBean().getUsersDto().getUserId());
					params.setPageNo(1);
					params.setPageSize(10);
					params.setToken(getUserBean().getToken());
					commandlist.request(params, 1).post();
				}
			} catch (Exception e) {
				System.out.println("家人列表" + e);
			}
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	/**** 获取 就诊人 预约单据 **/
	final void getorderdata(int pageNo, int pageSize, boolean isneedDialog) {
		// Posts the order request with the given paging. The dialog flag lets callers skip the
		// loading dialog; every caller in this fragment passes true.
		if (NetUtil.checkNet(context)) {
			if (isneedDialog) {
				showDialog("请稍等...");
			}
			GetOrdersTo getOrdersTo = new GetOrdersTo();
			getOrdersTo.setId(getUserBean().getUsersDto().getUserId());
			getOrdersTo.setPageNo(pageNo);
			getOrdersTo.setPageSize(pageSize);
			getOrdersTo.setToken(getUserBean().getToken());
			commandorder.request(getOrdersTo, 3).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	/** 刷新图片*/
	final void imagemove() {
		// Makes the floating refresh button draggable within the screen, and treats a short press
		// as a refresh.
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();

		final int screenWidth = dm.widthPixels;// 屏幕宽度（像素）
		// The bottom bound is the screen height minus 10 pixels.
		final int screenHeight = dm.heightPixels - 10;

		rlout_refresh.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Both point pairs start at the touch-down position: one pair follows the drag,
				// the other stays for the tap test.
				case MotionEvent.ACTION_DOWN: {
					lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
					lastY = (int) event.getRawY();
					lastXtwo = (int) event.getRawX();
					lastYtwo = (int) event.getRawY();
				}
					break;
				case MotionEvent.ACTION_MOVE: {
					// Moves the button by the change since the previous event, then clamps each
					// edge to the screen.
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;
					int l = v.getLeft() + dx;
					int b = v.getBottom() + dy;
					int r = v.getRight() + dx;
					int t = v.getTop() + dy;
					// 下面判断移动是否超出屏幕
					if (l < 0) {
						l = 0;
						r = l + v.getWidth();
					}
					if (t < 0) {
						t = 0;
						b = t + v.getHeight();
					}
					// Clamping keeps the width. On a 1080-pixel screen a 150-pixel button whose
					// new right edge is 1150 gets right 1080 and left 930.
					if (r > screenWidth) {
						r = screenWidth;
						l = r - v.getWidth();
					}
					if (b > screenHeight) {
						b = screenHeight;
						t = b - v.getHeight();
					}
					// Places the view directly at the clamped bounds, then stores this event's
					// point for the next move.
					rlout_refresh.layout(l, t, r, b);
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					rlout_refresh.postInvalidate();
				}
					break;
				case MotionEvent.ACTION_UP: {
					// A release within 5 pixels of the touch-down point on both axes counts as a
					// tap. Down at (100, 200) and up at (103, 198) reloads the orders; up at (110,
					// 200) does not.
					if (Math.abs(lastXtwo - (int) event.getRawX()) <= 5 && Math.abs(lastYtwo - (int) event.getRawY()) <= 5) {
						getorderdata(pageNo, pageSize, true);
					}
				}
					break;
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still receives it.
				return false;
			}
		});
	}

	/*** 位于 ***/
	private boolean isPresence(List<Integer> serialno, Integer no) {
		// Returns true as soon as no equals one stored serial number; an empty list gives false.
		boolean isOutData = false;
		for (int i = 0; i < serialno.size(); i++) {
			if (serialno.get(i).equals(no)) {
				isOutData = true;
				break;
			}
		}
		return isOutData;
	}

	/**
	 * Parses the text with the given pattern; a parse failure prints the stack trace and returns
	 * null.
	 */
	private static Date stringToDate(String dateStr, String formatStr) {

		SimpleDateFormat dd = new SimpleDateFormat(formatStr);
		Date date = null;
		try {
			date = dd.parse(dateStr);// 将字符串转为时间日期
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;

	}

	class ViewHolder {
		public ImageView iv_myfamilyhead;
		public LinearLayout lout_addlouts;
		public TextView tv_date;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onClick(View v) {
		// The display height is the distance the booking panel slides in or out in the
		// tv_homeright case.
		Display d = getActivity().getWindowManager().getDefaultDisplay();

		int height = d.getHeight();
		AnimationSet as = new AnimationSet(false);

		switch (v.getId()) {
		case R.id.tv_homeleft:
			Intent intent = new Intent(context, MessageActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_homeright:// 下拉菜单
			// ischange true means the order list is visible. The booking panel then slides up from
			// one screen height below over 500 ms, the list hides when the animation starts, the
			// panel shows when it ends, and the button reads "就诊提醒".
			if (ischange) {
				Animation translateAnimation = new TranslateAnimation(0, 0, height, 0);
				translateAnimation.setDuration(500);
				as.addAnimation(translateAnimation);
				lout_homeorder.startAnimation(translateAnimation);
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						lout_homeorderlist.setVisibility(View.GONE);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						lout_homeorder.setVisibility(View.VISIBLE);
					}
				});
				tv_homeright.setText("就诊提醒");
				ischange = false;
			} else {
				// The reverse path slides the panel down by one screen height, hides it when the
				// animation starts and shows the order list at the end, and the button reads "预约"
				// again.
				Animation translateAnimation = new TranslateAnimation(0, 0, 0, height);
				translateAnimation.setDuration(500);
				as.addAnimation(translateAnimation);
				lout_homeorder.startAnimation(translateAnimation);
				translateAnimation.setRepeatMode(Animation.REVERSE);
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						lout_homeorder.setVisibility(View.GONE);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						lout_homeorderlist.setVisibility(View.VISIBLE);
					}
				});
				tv_homeright.setText("预约");
				ischange = true;
			}
			break;

		// Opens the booking choices with the insurance card of the member last drawn as selected.
		case R.id.btn_order:
			addrelative(insuranceCard);
			break;
		}

	}

	/**** 添加预约单据 **/
	@SuppressLint("InflateParams")
	private void addrelative(final String insuranceCard) {
		// Shows three booking choices. Each starts its screen with the visitType 1, 2 or 3 that
		// add() later shows as first visit, follow-up or dosage, then closes the dialog.
		final Dialog dlg_order = new Dialog(getActivity(), R.style.dialog);
		LayoutInflater mInflater = getLayoutInflater(null);
		View layout = mInflater.inflate(R.layout.dialog_order, null);
		ImageView iv_orderdialog_close = (ImageView) layout.findViewById(R.id.iv_orderdialog_close);
		Button btn_firstvisit = (Button) layout.findViewById(R.id.btn_firstvisit);
		Button btn_subsequentvisit = (Button) layout.findViewById(R.id.btn_subsequentvisit);
		Button btn_dosage = (Button) layout.findViewById(R.id.btn_dosage);
		iv_orderdialog_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg_order.dismiss();
			}
		});
		btn_firstvisit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FirstVisitActivity.class);
				intent.putExtra("visitType", 1);
				startActivity(intent);
				dlg_order.dismiss();
			}
		});
		btn_subsequentvisit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SubsequentVisitActivity.class);
				intent.putExtra("visitType", 2);
				startActivity(intent);
				dlg_order.dismiss();
			}
		});
		btn_dosage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DosageActivity.class);
				intent.putExtra("visitType", 3);
				// Only the dosage screen receives the selected member's insurance card, which is
				// null until a selected cell has been drawn.
				intent.putExtra("insuranceCard", insuranceCard);
				startActivity(intent);
				dlg_order.dismiss();
			}
		});
		dlg_order.setContentView(layout);
		dlg_order.show();

		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg_order.getWindow().getAttributes();
		lp.width = display.getWidth() - 60; // 设置宽度
		dlg_order.getWindow().setAttributes(lp);
	}

	/*** 显示第二个弹出框 */
	final void delecctorDialogTwo(GetOrdersBean getlist) {
		// Reminder shown after a recipe visit is ended. It names the check items still outstanding
		// from the order's visit list.
		final Dialog dlg_order = new Dialog(getActivity(), R.style.dialog);
		LayoutInflater mInflater = getLayoutInflater(null);
		View layout = mInflater.inflate(R.layout.dialog_delector, null);
		ImageView iv_delector_close = (ImageView) layout.findViewById(R.id.iv_delector_close);
		Button btn_delectorback = (Button) layout.findViewById(R.id.btn_delectorback);
		TextView tv_delectorcontent = (TextView) layout.findViewById(R.id.tv_delectorcontent);

		// With one item its check name is used, and an empty name falls back to the generic text.
		// With several items the names are joined with commas.
		if (getlist.getVisitList().size() == 1) {
			String lisName = getlist.getVisitList().get(0).getLisName();
			String address = getlist.getVisitList().get(0).getAddress();
			if (Utils.isEmpty(lisName)) {
				tv_delectorcontent.setText(Html.fromHtml("就诊结束了！" + "<br>" + "可是事情还没做呢~" + "记得" + "到" + "去完成哦~"));
			} else {
				tv_delectorcontent.setText(Html.fromHtml("就诊结束了！" + "<br>" + "可是" + lisName + "检查还没做呢~" + "记得" + "到" + "去完成哦~"));
			}
		} else {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < getlist.getVisitList().size(); i++) {
				String lisName = getlist.getVisitList().get(i).getLisName();
				stringBuilder.append(lisName + ",");
			}
			String st = stringBuilder.toString();
			// Removes the trailing comma (none when the check list is empty). A result of length 1
			// or less means there were no usable names, so the generic text is shown.
			String substring = st.substring(0, Math.max(0, st.length() - 1));
			if (substring.length() > 1) {
				tv_delectorcontent.setText(Html.fromHtml("就诊结束了！" + "<br>" + "可是" + substring + "检查还没做呢~" + "记得" + "到" + "去完成哦~"));
			} else {
				tv_delectorcontent
						.setText(Html.fromHtml("就诊结束了！" + "<br>" + "可是" + "事情还没做呢~" + "记得" + "到" + "去完成哦~"));
			}
		}

		btn_delectorback.setText("知道了");

		iv_delector_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg_order.dismiss();
			}
		});
		btn_delectorback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg_order.dismiss();
			}
		});
		dlg_order.setContentView(layout);

		dlg_order.setCancelable(true);
		dlg_order.setCanceledOnTouchOutside(true);
		dlg_order.show();

		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg_order.getWindow().getAttributes();
		lp.width = display.getWidth() - 80; // 设置宽度
		dlg_order.getWindow().setAttributes(lp);
	}

	/*** 显示弹出框 */
	final void delecctordialog(final GetOrdersBean order) {
		// Confirms ending a visit; the close icon only dismisses the dialog.
		final Dialog dlg_order = new Dialog(getActivity(), R.style.dialog);
		LayoutInflater mInflater = getLayoutInflater(null);
		View layout = mInflater.inflate(R.layout.dialog_delector, null);
		ImageView iv_delector_close = (ImageView) layout.findViewById(R.id.iv_delector_close);
		Button btn_delectorback = (Button) layout.findViewById(R.id.btn_delectorback);
		TextView tv_delectorcontent = (TextView) layout.findViewById(R.id.tv_delectorcontent);

		tv_delectorcontent.setText(Html.fromHtml("事情还没做完哦，" + "<br>" + " 真的要结束这次就诊了吗？"));
		btn_delectorback.setText("结束了");
		iv_delector_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg_order.dismiss();
			}
		});
		btn_delectorback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An order with an empty guide type only closes the dialog: nothing is stored and
				// nothing is reloaded.
				dlg_order.dismiss();
				if (!Utils.isEmpty(order.getGuiDeType())) {
					// A recipe order also shows the reminder listing its open check items, and is
					// then recorded like any other order.
					if (order.getGuiDeType().equals("recipe")) {
						delecctorDialogTwo(order);
					}
					// The stored row uses the same id, user id, guide type and start-day key that
					// getResult queries, together with the visit list whose serial numbers
					// getResult compares.
					OrderListBean guiDeType = new OrderListBean();
					guiDeType.setId_(order.getId_());
					guiDeType.setuId(getUserBean().getUsersDto().getUserId());
					guiDeType.setGuiDeType(order.getGuiDeType());
					guiDeType.setStartTimeSlice(getStartTimeSlice(order.getStartTimeSlice()));
 					guiDeType.setVisitList(order.getVisitList());
					// replace stores the record under that key. The reload that follows runs the
					// new orders through getResult, which hides the ended order.
					mdb.replace(guiDeType);
					getorderdata(pageNo, pageSize, true);
				}

			}
		});
		dlg_order.setContentView(layout);

		dlg_order.setCancelable(true);
		dlg_order.setCanceledOnTouchOutside(true);
		dlg_order.show();

		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg_order.getWindow().getAttributes();
		lp.width = display.getWidth() - 80; // 设置宽度
		dlg_order.getWindow().setAttributes(lp);
	}

	/** 删除检查项次 */
	final void deleteGuiDe(String cureNo) {
		// Sends the removal with the item's serial number as the cure number. The result only
		// closes the loading dialog; the list is not reloaded here.
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			DeleteGuiDeTo deleteGuiDeTo = new DeleteGuiDeTo();
			deleteGuiDeTo.setCureNo(cureNo);
			deleteGuiDeTo.setToken(getUserBean().getToken());
			commanddelete.request(deleteGuiDeTo, 3).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	/*** 删除结果 ****/
	private BaseCommand<String> commanddelete = new BaseCommand<String>() {

		@Override
		public void success(String result) {
			dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			dismiss();
		}

		@Override
		public void error(Throwable ex) {
			super.error(ex);
			dismiss();
		}

		@Override
		public Class<String> getClz() {
			return String.class;
		}

		@Override
		public String getAction() {
			return HospitalApi.deleteGuiDePath;
		}
	};
	/**
	 * Result of the feedback request. Success shows a toast and also closes the feedback dialog,
	 * and a failure shows the server message.
	 */
	BaseCommand<NullBean> commandfeek = new BaseCommand<NullBean>() {

		@Override
		public void error(Throwable ex) {
			super.error(ex);
			dismiss();
		}

		@Override
		public void success(NullBean data) {
			Utils.toast("反馈成功");
			dismiss();
			addfeekback.dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			showToast(context, msg);
			dismiss();
		}

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}

		@Override
		public String getAction() {
			return SystemApi.addFeedbackPath;
		}
	};

	/*** 系统提示消息 ***/
	BaseCommand<ArrayList<SystemMessageBean>> commandmsg = new BaseCommand<ArrayList<SystemMessageBean>>() {

		@Override
		public String getAction() {
			return PersonalApi.findMessageListPath;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public Class<?> getType() {
			return SystemMessageBean.class;
		}

		// Uses only the paging data of the message request. With one message per page, more pages
		// than messages stored locally for the user starts the frame animation on the left icon.
		// Otherwise the animation is stopped and the grey icon is shown; any error is printed.
		@Override
		public void page(PageBean pageBean) {
			super.page(pageBean);
			int totalPage = pageBean.getTotalPage();
			SysMessageDB dBhelper = new SysMessageDB(getActivity());
			try {
				List<SYSBean> selectAll = dBhelper.findAll(SYSBean.class, "userId=?",
						getUserBean().getUsersDto().getUserId());
				if (totalPage > selectAll.size()) {
					tv_homeleft.setBackgroundResource(R.anim.frame);
					AnimationDrawable ad = (AnimationDrawable) tv_homeleft.getBackground();
					tv_homeleft.setImageDrawable(null);
					ad.start();
				} else {
					tv_homeleft.setBackgroundResource(R.anim.frame);
					AnimationDrawable ad = (AnimationDrawable) tv_homeleft.getBackground();
					ad.stop();
					tv_homeleft.setBackgroundResource(R.drawable.iv_grayhorn);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
		}

		@Override
		public void error(Throwable ex) {
			super.error(ex);
		}

		@Override
		public void success(ArrayList<SystemMessageBean> result) {
		}
	};

	/**
	 * Refreshed queue figures for the card whose button was pressed. Unlike add(), it parses the
	 * waiting time with Integer.parseInt, so "750" again gives 12 minutes.
	 */
	private BaseCommand<QueryPatWaitBean> commandwait = new BaseCommand<QueryPatWaitBean>() {

		@Override
		public void error(Throwable ex) {
			super.error(ex);
			dismiss();
		}

		@Override
		public void success(QueryPatWaitBean data) {
			dismiss();
			int time = 0;
			if (!Utils.isEmpty(data.getWaitDiagnTime())) {
				time = Integer.parseInt(data.getWaitDiagnTime()) / 60;
			}
			// Writes into the shared queue view, which belongs to the most recently built card,
			// and only when such a card exists.
			if (tv_pdrenshu != null) {
				String number = data.getSequence();
				if (Utils.isEmpty(data.getPatWaitCount())) {
					tv_pdrenshu.setText("你的候诊号为" + number + ",前面还有0人在排队,预计还有" + time + "分钟");
				} else {
					tv_pdrenshu.setText("你的候诊号为" + number + ",前面还有" + data.getPatWaitCount() + "人在排队,预计还有" + time
							+ "分钟");
				}
			}
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			dismiss();
		}

		@Override
		public Class<QueryPatWaitBean> getClz() {
			return QueryPatWaitBean.class;
		}

		@Override
		public String getAction() {
			return HospitalApi.queryPatWaitPath;
		}
	};

	/**
	 * Identifies the patient by the logged-in user's certificate number and type; without a user
	 * the request carries only the department and doctor codes.
	 */
	final void queryPatWait(String deptCode, String doctorCode) {
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			QueryPatWaitTo queryPatWaitTo = new QueryPatWaitTo();
			if (getUserBean() != null) {
				queryPatWaitTo.setCardNo(getUserBean().getUsersDto().getCertificateNo());
				queryPatWaitTo.setCardType(String.valueOf(getUserBean().getUsersDto().getCertificateType()));
				queryPatWaitTo.setToken(getUserBean().getToken());
			}
			queryPatWaitTo.setDeptCode(deptCode);
			queryPatWaitTo.setDoctorCode(doctorCode);
			commandwait.request(queryPatWaitTo, 3).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 仅在服务绑定成功后解绑
		if (isBindMs) {
			getActivity().unbindService(MainFragment.this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only a MessageService binding is used. The callback is installed before connect, so the
	 * socket's events reach this fragment, and when connect returns true the user id is logged in
	 * at once. Failures are logged and leave the binder unused.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LogUtil.i("onServiceConnected-->" + name);
		if (name.getShortClassName().endsWith("MessageService")) {
			try {
				serviceBinder = ((MessageBinder) service);
				serviceBinder.init(callback);
				if (serviceBinder.connect()) {
					try {
						if (!Utils.isEmpty(getUserBean().getUsersDto().getUserId())) {
							serviceBinder.login(getUserBean().getUsersDto().getUserId());
						}
					} catch (Exception e) {
						LogUtil.e("onServiceConnected--:!" + e);
					}
				}
			} catch (Exception e) {
				LogUtil.e("onServiceConnected--:!" + e);
			}
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		LogUtil.e("onServiceDisconnected--:!" + name);
	}

}
