/*
 * Shows the signed-in user's bills grouped by date, with a filter for the whole family or one
 * family member. On start it checks the user's certificate number: without one it shows the empty
 * view, otherwise it fetches the family list, builds the filter labels and then asks for the first
 * bill page. Each bill page is grouped by date into findbillmap, with datekeys keeping the order
 * in which dates first arrive, and the adapter draws one row per date holding one child view per
 * bill. Paging state (pageNo, noLoad, isRefresh) is updated from the page callback, and
 * pull-to-refresh, load-more and the filter popup all go back through getdata.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.usercenter.bill.FindBillsBean;
import com.zalsabex.zs.bean.usercenter.bill.FindBillsTo;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysTo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.MySpinnerAdapter;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;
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

/**
 * 账单查询
 */
@Layout(R.layout.view_bill)
public class BillAcitvity<include> extends BaseActivity implements BaseInterfaceActivity, IXListViewListener {

	@BindView(id = R.id.lv_bill, canClick = false)
	PullListView lv_bill;
	@BindView(id = R.id.rout_allfamilytwo, canClick = true)
	private RelativeLayout rout_allfamilytwo;
	@BindView(id = R.id.tv_myallfamilytwo, canClick = true)
	TextView tv_myallfamilytwo;
	@BindView(id = R.id.tv_record, canClick = true)
	private TextView tv_record;
	@BindView(id = R.id.viewNodatabill, canClick = false)
	RelativeLayout viewNodatabill;
	@BindView(id = R.id.iv_xian_leftbill, canClick = true)
	ImageView iv_xian_leftbill;
	@BindView(id = R.id.rout_myallfamilytwo, canClick = true)
	RelativeLayout rout_myallfamilytwo;
	Context context;
	/**
	 * Last page number reported by the bill request's page callback; load-more asks for the page
	 * after it.
	 */
	int pageNo = 1;
	/**
	 * Bills per request, taken from AppConfig.maxRetries.
	 */
	int pageSize = AppConfig.maxRetries;
	PopupWindow popupWindow;
	/**
	 * Filter labels: index 0 is the whole-family entry and index i+1 names familylist entry i, so
	 * both lists must keep the same order.
	 */
	ArrayList<String> list;
	private ListView lv_group;
	/**
	 * "1" queries with the signed-in user's own certificate; "0" queries the chosen member using
	 * CertificateNo and CertificateType.
	 */
	String isAll = "1";
	/**
	 * Set once the last page has arrived; it blocks onLoadMore until a refresh or a filter change
	 * clears it.
	 */
	boolean noLoad;
	List<MyFamilysBean> familylist = new ArrayList<MyFamilysBean>();

	String CertificateNo;
	int CertificateType;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		findView();
		getfamilydata();
	}

	/**
	 * True while the list is being dragged or flung, as tracked by the scroll listener below.
	 */
	boolean scroll = false;

	@Override
	public void findView() {
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "账单", null, null);
		lv_bill.setXListViewListener(this);
		lv_bill.setPullLoadEnable(true);
		lv_bill.setAdapter(Billadapter);

		lv_bill.setOnScrollListener(new OnScrollListener() {

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is the idle scroll state, so any other state counts as scrolling.
				if (scrollState == 0) {
					scroll = false;
				} else {
					scroll = true;
				}
			}
		});
	}
	/**
	 * Family-member request; its success builds the filter labels and starts the first bill query.
	 */
	private BaseCommand<ArrayList<MyFamilysBean>> commandlist = new BaseCommand<ArrayList<MyFamilysBean>>() {
		@Override
		public String getAction() {
			return PersonalApi.myFamilysPath;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public Class<?> getType() {
			return MyFamilysBean.class;
		}

		@Override
		public void success(final ArrayList<MyFamilysBean> clz) {
			dismiss();
			familylist.addAll(clz);
			list = new ArrayList<String>();
			list.add("全家人");
			for (int i = 0; i < clz.size(); i++) {
				// The member whose id matches the signed-in user is relabelled 我, so that label
				// reads name(我).
				if (clz.get(i).getId_().equals(getUserBean().getUsersDto().getUserId())) {
					clz.get(i).setKinshipName("我");
				}
				list.add(clz.get(i).getRealName() + "(" + clz.get(i).getKinshipName() + ")");
			}
			// Bills are requested only from here, after the family list arrives; if the family
			// request fails, this path makes no bill request.
			getdata(pageNo, pageSize, isAll);
		}

		@Override
		public void page(final PageBean page) {
			super.page(page);
		}

		@Override
		public void failure(int code, String msg) {
			super.failure(code, msg);
			dismiss();
		}
		
		public void error(Throwable ex){
			super.error(ex);
			dismiss();
		}
	};
	/**
	 * The parameters shadow the fields of the same names; the field pageNo changes only when the
	 * page callback reports it.
	 */
	final void getdata(int pageNo, int pageSize, String isAll) {
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			FindBillsTo to = new FindBillsTo();
			to.setIsAll(isAll);
			// Only a single-member query sends the member's card; the whole-family query sends the
			// user's own card type and number.
			if(isAll.equals("0")){
				to.setCardType(String.valueOf(CertificateType));
				to.setCardNo(CertificateNo);
			}else{
				to.setCardType(String.valueOf(getUserBean().getUsersDto().getCertificateType()));
				to.setCardNo(getUserBean().getUsersDto().getCertificateNo());
			}
			to.setPageNo(pageNo);
			to.setPageSize(pageSize);
			to.setToken(getUserBean().getToken());
			command.request(to, 2).post();
		} else {
			Util.showToast(context, this.getResources().getString(R.string.noNetWork));
			// Stops any pull indicator so the list does not stay in its refreshing or loading
			// state while offline.
			noLoad();
		}
	}
	/**
	 * 获取全家人信息
	 */
	private void getfamilydata() {
		// A user without a certificate number gets the empty view, and no request is made.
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
				// Asks for the first page of 10 members, which caps the filter at 10 members plus
				// the whole-family entry.
				commandlist.request(to, 1).post();
			} else {
				Util.showToast(context, this.getResources().getString(R.string.noNetWork));
			}

		}
	}
	/**
	 * Null until some bill response is non-empty; after that, empty responses no longer switch to
	 * the empty view.
	 */
	Boolean isHasData;
	private BaseCommand<ArrayList<FindBillsBean>> command = new BaseCommand<ArrayList<FindBillsBean>>() {
		@Override
		public String getAction() {
			return PersonalApi.findBillsPath;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public Class<?> getType() {
			return FindBillsBean.class;
		}

		@Override
		public void success(final ArrayList<FindBillsBean> clz) {
			if (clz.size() > 0) {
				if (isHasData == null) {
					isHasData = true;

				}
				rout_myallfamilytwo.setVisibility(View.VISIBLE);
				viewNodatabill.setVisibility(View.GONE);
				iv_xian_leftbill.setVisibility(View.VISIBLE);
				lv_bill.setVisibility(View.VISIBLE);
				// Bills are bucketed by their date string, and datekeys records each new date once
				// in arrival order; for example, dates A, B, A give keys [A, B], with A holding
				// two bills.
				for (int i = 0; i < clz.size(); i++) {
					String key = clz.get(i).getDate();
					if (!findbillmap.containsKey(key)) {
						List<FindBillsBean> blist = new ArrayList<FindBillsBean>();
						blist.add(clz.get(i));
						findbillmap.put(key, blist);
						datekeys.add(key);
					} else {
						findbillmap.get(key).add(clz.get(i));
					}
				}
				Billadapter.notifyDataSetChanged();
			} else {
				// With no earlier data, an empty result shows the empty view; the divider image is
				// hidden on every empty result.
				if (isHasData == null) {
					rout_myallfamilytwo.setVisibility(View.GONE);
					viewNodatabill.setVisibility(View.VISIBLE);
					lv_bill.setVisibility(View.GONE);
				}
				iv_xian_leftbill.setVisibility(View.GONE);

			}
			dismiss();
		}

		@Override
		public void page(PageBean bean) {
			super.page(bean);

			// Page 1 means a fresh query (first load, refresh or filter change), so the groups
			// built so far are dropped.
			pageNo = bean.getPageNo();
			if (pageNo == 1) {
				clearData();
			}
			noLoad();
			// Reaching the total page count sets noLoad and turns off pull-to-load; for example,
			// with totalPage 3 this happens once page 3 is reported.
			if (pageNo == bean.getTotalPage()) {
				noLoad = true;
				lv_bill.showNodata();
				lv_bill.setPullLoadEnable(false);
			}
			if (bean.getTotalPage() < 1) {
				lv_bill.showNodata();
			}
			if (isRefresh) {
				System.out.println("isRefresh===" + isRefresh);
				lv_bill.setRefreshTime(Utils.getCurrentDate());
				isRefresh = false;
			}
		}

		@Override
		public void failure(int errorId, String error) {
			dismiss();
			// The base class's failure handling is skipped when the user's status is 2, but the
			// pull indicators are still stopped.
			if (getUserBean().getUsersDto().getStatus() != 2) {
				super.failure(errorId, error);
			}
			noLoad();
		}
		
		public void error(Throwable ex){
			super.error(ex);
			dismiss();
		}
	};
	boolean isRefresh;
	@Override
	public void onRefresh() {
		// Resets to page 1 so the page callback clears the old groups before the new ones are
		// shown.
		pageNo = 1;
		isRefresh = true;
		getdata(pageNo, pageSize, isAll);
		noLoad = false;
	}

	@Override
	public void onLoadMore() {
		// Requests the next page only while more pages remain; otherwise it just disables
		// pull-to-load again.
		if (!noLoad) {
			getdata(pageNo + 1, pageSize, isAll);
		} else {
			lv_bill.setPullLoadEnable(false);

		}
	}

	/**
	 * Ends both the refresh and the load-more indicators; it is called after each page, on failure
	 * and when offline.
	 */
	final void noLoad() {
		lv_bill.stopRefresh();
		lv_bill.stopLoadMore();
	}

	private final class ViewHolder {
		public LinearLayout lout_rens;
		public TextView tv_medicalrecorddate, tv_medicalrecorddepa, tv_medicalrecordillness, tv_medicalrecordkinship,
				tv_year;
		public CornerImageView iv_medicalrecordhead;
	}
	@Override
	public void fillData() {
	}

	/**
	 * 显示家庭成员筛选框
	 * @param view
	 * @param list
	 */
	@SuppressWarnings("deprecation")
	private void showSpinner(View view, ArrayList<String> list) {
		// Empty or missing labels show nothing, and lv_group is then not created.
		if ((list == null) || (list.size() == 0))
			return;

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		View contentView = layoutInflater.inflate(R.layout.group_list, null);

		Rect anchorFrame = new Rect();

		view.getGlobalVisibleRect(anchorFrame);
		lv_group = ((ListView) contentView.findViewById(R.id.lvGroup));
		lv_group.setBackgroundResource(R.drawable.spiner);
		MySpinnerAdapter adapter = new MySpinnerAdapter(context, list);
		lv_group.setAdapter(adapter);
		
		// The popup matches the anchor's visible width and is six anchor heights tall; for
		// example, a 300x48 px anchor gives a 300x288 px popup.
		popupWindow = new PopupWindow(contentView, anchorFrame.right - anchorFrame.left, (anchorFrame.bottom - anchorFrame.top) * 6);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable, together with focus and outside touch, lets a tap outside the
		// popup close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		WindowManager windowManager = (WindowManager)  context.getSystemService(Context.WINDOW_SERVICE);  
		popupWindow.showAsDropDown(view);
	}
	/**
	 * 重写onClick方法
	 */
	@Override
	protected void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_record:
			Intent intent = new Intent(context, FirstVisitActivity.class);
			intent.putExtra("visitType", 1);
			startActivity(intent);
			break;
		case R.id.tv_myallfamilytwo:// 查询全家人
			// lv_group only exists after showSpinner has run, so the item listener is attached
			// right after it; this guard matches showSpinner's own early return.
			if (!(list == null || list.size() == 0)) {
				showSpinner(rout_allfamilytwo, list);
				lv_group.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						tv_myallfamilytwo.setText(list.get(position));
						if (list.get(position).equals("全家人")) {
							isAll = "1";
						}else{
							isAll = "0";
							// Position 0 is the whole-family label, so member positions are offset
							// by one into familylist.
							MyFamilysBean familydto=familylist.get(position-1);
							CertificateNo=familydto.getCertificateNo();
							CertificateType=familydto.getCertificateType();
						}
						// Starting again from page 1 with noLoad cleared makes the page callback
						// replace the old groups and re-enables load-more.
						pageNo = 1;
						noLoad = false;
						getdata(pageNo, pageSize, isAll);
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
					}
				});
			}
			break;
		}
	}

	/**
	 * Dates in first-arrival order; each one is a row of the adapter and a key of findbillmap.
	 */
	ArrayList<String> datekeys = new ArrayList<String>();
	/**
	 * Bills per date string; each key also appears exactly once in datekeys.
	 */
	Map<String, List<FindBillsBean>> findbillmap = new HashMap<String, List<FindBillsBean>>();
	/**
	 * 按照日期分组
	 */
	BaseAdapter Billadapter = new BaseAdapter() {

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// Each row is inflated fresh rather than reusing the recycled view, and its child list
			// is cleared and refilled below.
			view = LayoutInflater.from(context).inflate(R.layout.item_medicalrecord, parent, false);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_medicalrecorddate);
			TextView tv_year = (TextView) view.findViewById(R.id.tv_year);
			LinearLayout lout_rens = (LinearLayout) view.findViewById(R.id.lout_rens);
			lout_rens.removeAllViews();
			// 显示每个人的账单
			String time = datekeys.get(position);
			String yearformat = "yyyy";
			String yearTime = new SimpleDateFormat(yearformat).format(stringToDate(time, "yyyy-MM-dd"));
			int currenty = Calendar.getInstance().get(Calendar.YEAR);
			// The year label appears only for dates from an earlier year than the current one;
			// dates in the current year show just MM/dd.
			if (stringToDate(yearTime, yearformat).getTime() < stringToDate(currenty + "", yearformat).getTime()) {
				tv_year.setVisibility(View.VISIBLE);
				tv_year.setText(yearTime);
			}
			String timeFormat = "MM/dd";
			String result =new SimpleDateFormat(timeFormat).format(stringToDate(time, "yyyy-MM-dd"));
			tv_time.setText(result);
			lout_rens.removeAllViews();
			// Adds one child view per bill on this date, passing the last index so that the final
			// child drops its divider.
			for (int j = 0; j < findbillmap.get(time).size(); j++) {
				final FindBillsBean bean = findbillmap.get(time).get(j);
				lout_rens.addView(add(context, bean, j, findbillmap.get(time).size() - 1));
			}
			return view;
		}

		@Override
		public int getCount() {
			return datekeys.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
	};

	/**
	 * Returns null if parsing fails, after printing the stack trace.
	 */
	static Date stringToDate(String str, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = simpleDateFormat.parse(str);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return date;
	}

	/**
	 * Re-enables pull-to-load and empties both grouping structures together, so datekeys and
	 * findbillmap stay in step.
	 */
	public void clearData() {
		lv_bill.setPullLoadEnable(true);
		if (datekeys != null) {
			datekeys.clear();
		}
		if (findbillmap != null) {
			findbillmap.clear();
		}
		Billadapter.notifyDataSetChanged();
	}

	/**
	 * position is the bill's index within its date group and count is that group's last index.
	 */
	final View add(Context context, final FindBillsBean bean, int position, int count) {
		View view = LayoutInflater.from(context).inflate(R.layout.itemchile_medicalrecord, null);
		RoundAngleImageView iv_medicalrecordhead = (RoundAngleImageView) view
				.findViewById(R.id.iv_medicalrecordhead);
		TextView tv_medicalrecordkinship = (TextView) view.findViewById(R.id.tv_medicalrecordkinship);
		TextView tv_medicalrecordillness = (TextView) view.findViewById(R.id.tv_medicalrecordillness);
		TextView tv_medicalrecorddepa = (TextView) view.findViewById(R.id.tv_medicalrecorddepa);
		TextView tv_medicalrecordkinshiptwo = (TextView) view.findViewById(R.id.tv_medicalrecordkinshiptwo);
		LinearLayout lout_line = (LinearLayout) view.findViewById(R.id.lout_line);

		iv_medicalrecordhead.setScaleType(ScaleType.CENTER_CROP);
		// The divider is hidden only on the group's last child; for example, with three bills
		// count is 2 and the child at index 2 has no line.
		if (position == count) {
			lout_line.setVisibility(View.GONE);
		}
		BitmapUtils bitmapUtils = new BitmapUtils(BillAcitvity.this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.father);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.father);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.display(iv_medicalrecordhead, bean.getKinshipEntity().getHead());
		// Replaces the list's scroll listener so that image loads pause while the list is flung
		// but not during an ordinary touch scroll.
		lv_bill.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));

		// Kinship "-1" is shown as 我 with no kinship suffix; other bills show the real name plus
		// the kinship name in parentheses.
		if (bean.getKinshipEntity().getKinship().equals("-1")) {
			tv_medicalrecordkinship.setText("我");
		} else {
			tv_medicalrecordkinship.setText(bean.getKinshipEntity().getRealName());
			tv_medicalrecordkinshiptwo.setText("(" + bean.getKinshipEntity().getKinshipName() + ")");
		}
		tv_medicalrecordillness.setText(bean.getIllnessName());
		// The cost is shown with two decimals and a 元 suffix; for example, 12.5 becomes 12.50元.
		tv_medicalrecorddepa.setText(String.format("%.2f", bean.getTotalCost())+ "元");
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a bill opens the detail screen with the whole bean passed as a
				// Serializable under the key FindBillsBean.
				Intent intent = new Intent(BillAcitvity.this, BillNextAcitvity.class);
				Bundle bulders = new Bundle();
				bulders.putSerializable("FindBillsBean", bean);
				intent.putExtras(bulders);
				startActivity(intent);
			}
		});

		return view;
	}
}
