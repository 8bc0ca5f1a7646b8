/*
 * Shows the signed-in user's appointment records grouped by creation day, with a dropdown that
 * narrows them to one family member. On create the screen first loads the family list, and that
 * request's success callback builds the dropdown labels and then requests the first page of
 * records, so the first record request waits for the member list. Each page of records is merged
 * into a date-keyed map plus an ordered key list that the list adapter reads: one row per day,
 * with one child view per record. Paging state (pageNo, noLoad, isRefresh) is shared by the
 * pull-to-refresh callbacks, the dropdown and the server's page info. Tapping a record opens its
 * detail screen, and an OK result from it reloads the list.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.activitys.main.FirstVisitActivity;
import com.zalsabex.zs.activitys.main.MainActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.usercenter.bill.AppointmentRecordBean;
import com.zalsabex.zs.bean.usercenter.bill.FindBillsTo;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysTo;
import com.zalsabex.zs.utils.DateUtil;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.MySpinnerAdapter;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Util;
import util.ui.BindView;
import widget.CornerImageView;

@Layout(R.layout.view_appointment_record)
public class AppointmentRecordAcitvity extends BaseActivity implements View.OnClickListener, BaseInterfaceActivity, PullListView.IXListViewListener {
	@BindView (id = R.id.iv_xian_leftbill, canClick = true)
	ImageView iv_xian_leftbill;
	@BindView (id = R.id.lv_bill, canClick = false)
	PullListView lv_bill;
	@BindView (id = R.id.tv_myallfamilytwo, canClick = true)
	TextView tv_myallfamilytwo;
	@BindView (id = R.id.tv_record, canClick = true)
	private TextView tv_record;
	@BindView (id = R.id.rout_allfamilytwo, canClick = true)
	private RelativeLayout rout_allfamilytwo;
	@BindView (id = R.id.viewNodatabill, canClick = false)
	RelativeLayout viewNodatabill;
	@BindView (id = R.id.rout_myallfamilytwo, canClick = false)
	RelativeLayout rout_myallfamilytwo;
	/**
	 * Stays null until the first non-empty record response sets it to true, so a later empty
	 * response keeps the list visible instead of switching to the no-data view.
	 */
	Boolean isHasData;//判断数据是否为空
	private ListView lv_group;
	/**
	 * Dropdown labels: index 0 is always "全家人", and index i (for i ≥ 1) is the label of familylist
	 * entry i-1.
	 */
	ArrayList<String> list;
	PopupWindow popupWindow;
	/**
	 * Last page number reported by the server; page() overwrites it, and onLoadMore asks for
	 * pageNo + 1.
	 */
	int pageNo = 1;
	int pageSize = AppConfig.maxRetries;
	/**
	 * "1" means all family members, "0" means only the member in currUid; getdata only sends the
	 * id when the value is not "1".
	 */
	String isAll = "1";
	String currUid;// 当前选择的成员id
	boolean isRefresh;
	/**
	 * Set once the server reports the last page; onLoadMore then stops requesting and turns off
	 * pull-to-load.
	 */
	boolean noLoad;
	List<MyFamilysBean> familylist = new ArrayList<MyFamilysBean>();
	String CertificateNo;
	int CertificateType;
	Context context;
	/**
	 * Value of the "INTENT_TYPE" extra, defaulting to 99; a value of 104 makes the back button
	 * open MainActivity instead of finishing.
	 */
	private int openType = 99;
	@Override
	public void findView() {
		openType = getIntent().getIntExtra("INTENT_TYPE", 99);
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "预约记录", null, null);
		tv_left.setOnClickListener(this);
		lv_bill.setXListViewListener(this);
		lv_bill.setPullLoadEnable(true);
		lv_bill.setAdapter(Billadapter);
		// Tracks whether the list is moving through the scroll field; add() later installs a
		// different scroll listener on the same list, which takes this one's place.
		lv_bill.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					scroll = false;
				} else {
					scroll = true;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		
	}
	/**
	 * Empties the day map and key list and re-enables pull-to-load; it is called when page 1
	 * arrives, so a refresh or member switch starts from an empty list.
	 */
	public void clearData(){
		lv_bill.setPullLoadEnable(true);
		if(datekeys!=null) datekeys.clear();
		if(findbillmap!=null) findbillmap.clear();
		Billadapter.notifyDataSetChanged();
	}
	/**
	 * True while the list is being scrolled or flung and false once it goes idle.
	 */
	boolean scroll = false;
	@Override
	public void fillData() {

	}

	private BaseCommand<ArrayList<MyFamilysBean>> commandlist = new BaseCommand<ArrayList<MyFamilysBean>>() {

		public String getAction() {
			return PersonalApi.myFamilysPath;
		}

		// Member entries are appended to familylist, but the label list is rebuilt from scratch,
		// and the record request only starts after the labels are ready.
		public void success(ArrayList<MyFamilysBean> list) {
			dismiss();
			// 记得在添加一个全家人啊
			familylist.addAll(list);
			AppointmentRecordAcitvity.this.list = new ArrayList<String>();
			AppointmentRecordAcitvity.this.list.add("全家人");
			for (int i = 0; i < list.size(); i++) {
				// The entry whose id equals the signed-in user's id has its kinship renamed to "我"
				// before its label is built, so its label reads "name(我)".
				if (list.get(i).getId_().equals(getUserBean().getUsersDto().getUserId())) {
					list.get(i).setKinshipName("我");
				}
				AppointmentRecordAcitvity.this.list.add(list.get(i).getRealName() + "(" + list.get(i).getKinshipName() + ")");
			}
			getdata(pageNo, pageSize, isAll);
		};

		// Code -1 is passed to the base handling; any other code shows the server message in a
		// dialog. The progress dialog is dismissed in both cases.
		public void failure(int code, String message) {
			if (code == -1) {
				super.failure(code, message);
			} else {
				DialogUtil.createCommonDialog(AppointmentRecordAcitvity.this, message);
			}
			dismiss();
		};

		public Class<?> getClz() {
			return java.util.List.class;
		};

		public Class<?> getType() {
			return MyFamilysBean.class;
		};

		public void error(Throwable error) {
			super.error(error);
			dismiss();
		};

		public void page(PageBean pb) {
			super.page(pb);
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result triggers a reload. Request code 104 comes from a record's detail
		// screen and reloads the current page with the current member filter.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 104:
			this.getdata(pageNo, pageSize, isAll);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_myallfamilytwo:
			if(list == null || list.size() == 0){
				return;
			}
			// showSpinner creates lv_group, so the item listener can only be attached after that
			// call.
			showSpinner(rout_allfamilytwo, list);
			lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					tv_myallfamilytwo.setText(list.get(position));
					if (list.get(position).equals("全家人")) {
						isAll = "1";
					} else {
						isAll = "0";
						// Subtracting one skips the leading "全家人" label; for example, position 2
						// selects familylist entry 1, and its id, certificate number and type are
						// stored.
						MyFamilysBean bean = familylist.get(position - 1);
						currUid = bean.getId_();
						CertificateNo = bean.getCertificateNo();
						CertificateType = bean.getCertificateType();
					}
					// A member change restarts paging at page 1 and allows more pages again; page
					// 1's page info then clears the previous member's rows.
					pageNo = 1;
					noLoad = false;
					getdata(pageNo, pageSize, isAll);
					if (popupWindow!=null) {
						popupWindow.dismiss();
					}
				}
			});
			break;
		case R.id.tv_left:
			// When opened with type 104 the back button launches MainActivity and leaves this
			// screen on the stack; any other type closes the screen.
			if(this.openType == 104){
				startActivity(new Intent(context, MainActivity.class));
			}else{
				finish();
			}
			break;
		case R.id.tv_record:
			// The record button opens FirstVisitActivity with visitType 1.
			Intent ints = new Intent(context, FirstVisitActivity.class);
			ints.putExtra("visitType", 1);
			startActivity(ints);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		findView();
		// The view setup must run before the family request, because its callbacks use the list
		// view and adapter.
		getfamilydata();
	}

	private void getfamilydata() {
		// A user without a certificate number gets the no-data view, and no family or record
		// request is made.
		if (Utils.isEmpty(getUserBean().getUsersDto().getCertificateNo())) {
			rout_myallfamilytwo.setVisibility(View.GONE);
			viewNodatabill.setVisibility(View.VISIBLE);
			iv_xian_leftbill.setVisibility(View.GONE);
			lv_bill.setVisibility(View.GONE);
		} else {
			if (NetUtil.checkNet(context)) {
				showDialog("请稍等...");
				MyFamilysTo to = new MyFamilysTo();
				to.setId(getUserBean().getUsersDto().getUserId());
				to.setPageNo(1);
				to.setPageSize(10);
				to.setToken(getUserBean().getToken());
				// The family request asks for page 1 with 10 entries; only those entries become
				// dropdown options.
				commandlist.request(to, 1).post();
			} else {
				Util.showToast(context, getResources().getString(R.string.noNetWork));
			}
		}
	}
	/**
	 * Maps each "short date" string from DateUtil to the records created that day, in arrival
	 * order.
	 */
	Map<String, List<AppointmentRecordBean>> findbillmap = new HashMap<String, List<AppointmentRecordBean>>(); // 按日期分类账单
	/**
	 * Day keys in first-seen order; the adapter's row count and row order come from this list.
	 */
	ArrayList<String> datekeys = new ArrayList<String>();

	private BaseCommand<ArrayList<AppointmentRecordBean>> command = new BaseCommand<ArrayList<AppointmentRecordBean>>() {

		public String getAction() {
			return PersonalApi.getBooksPath;
		}

		public void success(ArrayList<AppointmentRecordBean> list) {

			if (list.size() > 0) {
				// Only the first non-empty response sets the flag, and the no-data view is hidden
				// on every non-empty response.
				if (isHasData == null) {
					isHasData = true;
				}
				rout_myallfamilytwo.setVisibility(View.VISIBLE);
				viewNodatabill.setVisibility(View.GONE);
				iv_xian_leftbill.setVisibility(View.VISIBLE);
				lv_bill.setVisibility(View.VISIBLE);
				for (int i = 0; i < list.size(); i++) {
					String date = DateUtil.getStringDateShort(list.get(i).getCreateTime());
					// A day's first record creates its bucket and appends the key; later records
					// that day, even from a later page, go into the existing bucket, so a day
					// spanning two pages stays one row.
					if (!findbillmap.containsKey(date)) {
						List<AppointmentRecordBean> tmpList = new ArrayList<AppointmentRecordBean>();
						tmpList.add(list.get(i));
						findbillmap.put(date, tmpList);
						datekeys.add(date);
					} else {
						findbillmap.get(date).add(list.get(i));
					}
				}
				Billadapter.notifyDataSetChanged();
			} else {
				// An empty response shows the no-data view only if no records have ever arrived;
				// the left line image is hidden either way.
				if (isHasData == null) {
					rout_myallfamilytwo.setVisibility(View.GONE);
					viewNodatabill.setVisibility(View.VISIBLE);
					lv_bill.setVisibility(View.GONE);
				}
				iv_xian_leftbill.setVisibility(View.GONE);
			}
			dismiss();
		};

		// Stops the refresh and load-more indicators before reporting the error, so the list
		// doesn't stay stuck in a loading state.
		public void failure(int code, String message) {
			dismiss();
			noLoad();
			if (code == -1) {
				super.failure(code, message);
			} else {
				DialogUtil.createCommonDialog(AppointmentRecordAcitvity.this, message);
			}
		};

		public Class<?> getClz() {
			return java.util.List.class;
		};

		public Class<?> getType() {
			return AppointmentRecordBean.class;
		};

		public void error(Throwable error) {
			super.error(error);
			dismiss();
		};

		public void page(PageBean pb) {
			super.page(pb);
			// The server's page number replaces the local one; page 1 clears the rows already
			// shown.
			pageNo = pb.getPageNo();
			if(pageNo==1){
				clearData();
			}
			noLoad();
			// Reaching the total page count ends paging: with totalPage 3, the response for page 3
			// sets noLoad, shows the no-data footer and turns off pull-to-load.
			if (pageNo == pb.getTotalPage()) {
				noLoad = true;
				lv_bill.showNodata();
				lv_bill.setPullLoadEnable(false);
			}
			// A total below 1 means the filter has no records at all, so the no-data footer is
			// shown.
			if (pb.getTotalPage() < 1) {
				lv_bill.showNodata();
			}
			// The refresh time is updated only after a pull-to-refresh, and the flag is then
			// cleared.
			if (isRefresh) {
				System.out.println("isRefresh===" + isRefresh);
				lv_bill.setRefreshTime(Utils.getCurrentDate());
				isRefresh = false;
			}
		};
	};

	/**
	 * Posts a page request for records with a progress dialog. With no network it shows a toast
	 * and stops the list indicators instead.
	 */
	final void getdata(int pageNo, int pageSize, String isAll) {
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			FindBillsTo to = new FindBillsTo();
			to.setIsAll(isAll);
			to.setIsAll(null);
			// A member id is attached only for a single-member filter; "全家人" sends none.
			if (!isAll.equals("1")) {
				to.setId(currUid);
			}
			to.setPageNo(pageNo);
			to.setPageSize(pageSize);
			to.setToken(getUserBean().getToken());

			command.request(to, 8).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
			noLoad();
		}
	}

	/**
	 * Builds the dropdown as a popup anchored below parentView; an empty label list shows nothing.
	 */
	private void showSpinner(View parentView, ArrayList<String> list) {
		if(list == null || list.size() == 0){
			return;
		}
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pview = li.inflate(R.layout.group_list, null);
		Rect parentViewBound = new Rect();
		parentView.getGlobalVisibleRect(parentViewBound);
		this.lv_group = (ListView) pview.findViewById(R.id.lvGroup);
		this.lv_group.setBackgroundResource(R.drawable.spiner);
		MySpinnerAdapter adapter = new MySpinnerAdapter(context, list);
		this.lv_group.setAdapter(adapter);
		// The popup is as wide as the anchor's visible bounds and six times its height.
		this.popupWindow = new PopupWindow(pview, parentViewBound.right - parentViewBound.left, (parentViewBound.bottom - parentViewBound.top) * 6);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		// Focusable, outside-touchable and given a background drawable, so a tap outside the popup
		// dismisses it.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		popupWindow.showAsDropDown(parentView);

	}

	/**
	 * One row per day key: getView reads the key at position, formats it and adds one child view
	 * per record in that day's bucket.
	 */
	BaseAdapter Billadapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_medicalrecord, parent, false);
			TextView tv_medicalrecorddate = (TextView) view.findViewById(R.id.tv_medicalrecorddate);
			
			TextView tv_year = (TextView) view.findViewById(R.id.tv_year);
			LinearLayout lout_rens = (LinearLayout) view.findViewById(R.id.lout_rens);
			lout_rens.removeAllViews();
			// Keys have the "yyyy-MM-dd" form; the year and the "MM/dd" text are both parsed from
			// this string.
			String recordtime = datekeys.get(position);// 得到记录的时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
			String recordyear = formatter.format(stringToDate(recordtime, "yyyy-MM-dd"));//得到年份

			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			Date ymd = AppointmentRecordAcitvity.stringToDate(recordyear, "yyyy");
			Date nowyear = AppointmentRecordAcitvity.stringToDate(String.valueOf(year), "yyyy");
			// The year label is shown only for keys from an earlier year than the current one;
			// rows from the current year show only month and day.
			if (ymd.getTime() < nowyear.getTime()) {// 记录的年份早于当前年份时才显示记录的年份
				tv_year.setVisibility(View.VISIBLE);
				tv_year.setText(recordyear);
			}
			SimpleDateFormat formatterTwo = new SimpleDateFormat("MM/dd");
			String recorddate = formatterTwo.format(stringToDate(recordtime, "yyyy-MM-dd"));
			tv_medicalrecorddate.setText(recorddate);// 得到记录的月日
			lout_rens.removeAllViews();
			// index and size-1 are passed so that add() can hide the divider under the day's last
			// record.
			for (int i = 0; i < findbillmap.get(recordtime).size(); i++) {
				AppointmentRecordBean bean = findbillmap.get(recordtime).get(i);
				lout_rens.addView(add(context, bean,i,findbillmap.get(recordtime).size()-1));
			}
			return view;
		}

	
		@Override
		public int getCount() {
			return datekeys.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the day's data; callers that need records
			// must use datekeys and findbillmap.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	};

	/**
	 * 定义动态添加的view
	 */
	final View add(Context mContext, final AppointmentRecordBean bean,int index,int maxIndex) {
		// Builds one record's child view: avatar, name label, department, status text and
		// suggested visit time, plus a click that opens the detail screen.
		View views = LayoutInflater.from(mContext).inflate(R.layout.itemchile_appointment_record, null);
		RoundAngleImageView button = (RoundAngleImageView) views.findViewById(R.id.iv_medicalrecordhead);
		TextView textView = (TextView) views.findViewById(R.id.tv_medicalrecordkinship);
		TextView tv_state = (TextView) views.findViewById(R.id.tv_app_state);
		TextView tv_dep_name = (TextView) views.findViewById(R.id.tv_depa_name);
		TextView tv_record_time = (TextView) views.findViewById(R.id.tv_record_time);
		LinearLayout lout_line = (LinearLayout) views.findViewById(R.id.lout_line);
		button.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// The last record in a day gets no divider line below it.
		if(index == maxIndex){
			lout_line.setVisibility(View.GONE);
		}
		
		// The avatar shows the "father" drawable while loading and when loading fails; decoding
		// uses RGB_565.
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.father);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.father);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.display(button, bean.getHead());
		
		// This runs once per record view, and each call sets a new PauseOnScrollListener on the
		// whole list, replacing the previous scroll listener.
		lv_bill.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));

		String reaName = bean.getRealName();
		String kinshinName = bean.getKinshipName();
		// With both names present the label is "name(kinship)"; with only one present, that one is
		// shown; with neither, the label is empty.
		if (!Utils.isEmpty(reaName) && !Utils.isEmpty(kinshinName)) {
			textView.setText(reaName + "(" + kinshinName + ")");
		} else {
			String text = "";
			if (!Utils.isEmpty(reaName)) {
				text = reaName;
			}
			if (!Utils.isEmpty(kinshinName)) {
				text = kinshinName;
			}
			textView.setText(text);
		}

		String dep_name = bean.getDepaName();
		if (!Utils.isEmpty(dep_name)) {
			tv_dep_name.setText(dep_name);
		}

		// Status 1, 2 and 3 map to the booked, fully refunded and visited texts; any other value
		// leaves the status blank.
		int state = bean.getBookStatus();
		String statestring = "";
		if (state == 1) {
			statestring = "预约成功";
		} else if (state == 2) {
			statestring = "已全额退款";
		} else if (state == 3) {
			statestring = "已挂号就诊";
		}

		tv_state.setText(statestring);

		String time = bean.getSuggVisitTime();
		if (!Utils.isEmpty(time)) {
			tv_record_time.setText(time);

		}
		views.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppointmentRecordAcitvity.this, AppointmentRecordDetailAcitvity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("FindBillsBean", bean);
				intent.putExtras(bundle);
				// Opened with request code 104, so an OK result lands in onActivityResult and
				// reloads the list.
				startActivityForResult(intent, 104);
			}
		});
		return views;
	}

	/**
	 * Stops both the pull-to-refresh and the load-more animations; it is called on page info, on
	 * failure and when there is no network.
	 */
	final void noLoad() {
		lv_bill.stopRefresh();
		lv_bill.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// A pull-down always goes back to page 1 and re-enables loading more pages.
		pageNo = 1;
		isRefresh = true;
		getdata(pageNo, pageSize, isAll);
		noLoad = false;

	}

	@Override
	public void onLoadMore() {
		if (!noLoad) {
			// The next page is requested without advancing the field; the server's page info then
			// sets it.
			getdata(pageNo + 1, pageSize, isAll);
		} else {
			// Once the last page is known, a further pull-up only turns off pull-to-load.
			lv_bill.setPullLoadEnable(false);
		}
	}
	/**
	 * Parses dateStr with a new formatter in the given pattern; if parsing fails, the trace is
	 * printed and null is returned.
	 */
	static Date stringToDate(String dateStr, String formatStr) {
		SimpleDateFormat formater = new SimpleDateFormat(formatStr);
		Date myDate = null;
		try {
			myDate = formater.parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myDate;
	}



/**
 * Field holder for one record row's views, kept as an inner class of the activity.
 */
class ViewHolder {
	public CornerImageView iv_medicalrecordhead;
	public TextView tv_medicalrecorddate;
	public TextView tv_medicalrecorddepa;
	public TextView tv_medicalrecordillness;
	public TextView tv_medicalrecordkinship;
	public TextView tv_year;
	public LinearLayout lout_rens;

	/**
	 * The private constructor still lets the enclosing activity create instances, because it is an
	 * inner class.
	 */
	private ViewHolder() {
	}

}
}
