/*
 * Shows the line items of one bill passed in through the intent extras and lets the user ask for
 * refunds on eligible items. onCreate reads the FindBillsBean, fills the header views in findView,
 * then requests page 1 through command. Its page callback stores the server's page number and
 * turns off load-more on the last page, while success replaces or appends rows in
 * medicalRecordlist, which the adapter renders. A row's refund button opens a dialog that posts
 * the reason through commandcancelOrder; on success the list reloads from page 1 and a second
 * dialog shows the refund details.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.usercenter.bill.CancelReservationBean;
import com.zalsabex.zs.bean.usercenter.bill.FindBillNextBean;
import com.zalsabex.zs.bean.usercenter.bill.FindBillsBean;
import com.zalsabex.zs.bean.visitsRecord.MedicalRecordTo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_billnext)
public class BillNextAcitvity extends BaseActivity implements BaseInterfaceActivity, IXListViewListener {

	@BindView(id = R.id.tv_billnextwho, canClick = false)
	private TextView tv_billnextwho;

	@BindView(id = R.id.tv_billnextillnessname, canClick = false)
	private TextView tv_billnextillnessname;

	@BindView(id = R.id.tv_billnexttime, canClick = false)
	private TextView tv_billnexttime;

	@BindView(id = R.id.tv_billnextdepa, canClick = false)
	private TextView tv_billnextdepa;

	@BindView(id = R.id.tv_totalCost, canClick = false)
	private TextView tv_totalCost;

	@BindView(id = R.id.tv_billnextdoctorname, canClick = false)
	private TextView tv_billnextdoctorname;

	@BindView(id = R.id.iv_billnexthead, canClick = false)
	private RoundAngleImageView iv_billnexthead;

	@BindView(id = R.id.tv_billnexttype, canClick = false)
	private TextView tv_billnexttype;

	@BindView(id = R.id.lv_billnext, canClick = false)
	PullListView lv_billnext;

	/**
	 * The bill being shown, read from the extras in onCreate and used by findView, every list
	 * request, the adapter's card check and the refund request.
	 */
	FindBillsBean findBillsBean;

	/**
	 * Rows rendered by adapter; cleared for page 1 and appended to for later pages.
	 */
	List<FindBillNextBean> medicalRecordlist = new ArrayList<FindBillNextBean>();

	Context context;

	/**
	 * Holds the last page number reported by the server in page(), so onLoadMore can ask for the
	 * next one.
	 */
	int pageNo = 1;
	int pageSize = AppConfig.maxRetries;

	/**
	 * Set by onRefresh so the next page callback stamps the list's refresh time, then cleared
	 * there.
	 */
	boolean isRefresh;
	/**
	 * True once the server's page number equals its total page count; onLoadMore then only
	 * disables loading instead of requesting.
	 */
	boolean noLoad;

	/**
	 * The open refund dialog, kept in a field so the confirm and close handlers can dismiss it.
	 */
	Dialog orderconfirmsure;

	@SuppressWarnings("unchecked")
	private BaseCommand<ArrayList<FindBillNextBean>> command = new BaseCommand<ArrayList<FindBillNextBean>>() {

		@Override
		public void error(Throwable t) {
			super.error(t);
			dismiss();
		}

		@Override
		public void failure(int errorCode, String errorMsg) {
			super.failure(errorCode, errorMsg);
			dismiss();
			noLoad();
		}

		@Override
		public void success(ArrayList<FindBillNextBean> result) {
			dismiss();
			if (medicalRecordlist != null && pageNo == 1) {
				medicalRecordlist.clear();
			}
			// The first page replaces the list; later pages are appended to it.
			medicalRecordlist.addAll(result);
			adapter.notifyDataSetChanged();
		}

		@Override
		public Class<?> getType() {
			return FindBillNextBean.class;
		}

		// The list type and element type returned here pair with the ArrayList of FindBillNextBean
		// that success receives.
		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public void page(PageBean pageBean) {
			super.page(pageBean);
			// The server's page number replaces the local one. Example: with 3 total pages, once
			// page 3 arrives pageNo equals 3, noLoad becomes true and load-more is switched off.
			pageNo = pageBean.getPageNo();
			if (pageNo == 1) {
				clearData();
			}
			// Both pull indicators are stopped on every page response.
			noLoad();
			if (pageNo == pageBean.getTotalPage()) { // 已到最大页
				noLoad = true;
				lv_billnext.showNodata();
				lv_billnext.setPullLoadEnable(false);
			}
			// A total below 1 means there are no pages, so the no-data footer is shown.
			if (pageBean.getTotalPage() < 1) {
				lv_billnext.showNodata();
			}
			if (isRefresh) {
				System.out.println("isRefresh===" + isRefresh);
				lv_billnext.setRefreshTime(Utils.getCurrentDate());
				isRefresh = false;
			}

		}

		@Override
		public String getAction() {
			return PersonalApi.billsDetailPath;
		}

	};

	/**
	 * Builds the list request from the bill's cure number and appointment flag plus the page, size
	 * and user token; with no network it shows a toast and stops the pull indicators instead.
	 */
	final void getdata(int PageNo, int PageSize) {
		if (NetUtil.checkNet(context)) {
			showDialog();
			MedicalRecordTo medicalRecordTo = new MedicalRecordTo();
			medicalRecordTo.setCureNo(findBillsBean.getCureNo());
			medicalRecordTo.setIsAppointment(findBillsBean.getIsAppointment());
			medicalRecordTo.setPageNo(PageNo);
			medicalRecordTo.setPageSize(PageSize);
			medicalRecordTo.setToken(getUserBean().getToken());
			command.request(medicalRecordTo, 2).post();
		} else {
			Util.showToast(context, this.getResources().getString(R.string.noNetWork));
			noLoad();
		}
	}

	@Override
	public void fillData() {

	}

	private String strkey, strimgkey;

	/**
	 * 将账户类型编码转换成汉字
	 */
	private String getjiejika(String string) {
		// Codes 00 to 06 map to fixed labels; any other code returns an empty string, and a null
		// code throws NullPointerException from equals.
		String strname = "";
		if (string.equals("00")) {
			strname = "未知";
		} else if (string.equals("01")) {
			strname = "借记账户";
		} else if (string.equals("02")) {
			strname = "贷记账户";
		} else if (string.equals("03")) {
			strname = "准贷记账户";
		} else if (string.equals("04")) {
			strname = "借贷合一账户";
		} else if (string.equals("05")) {
			strname = "预付费账户";
		} else if (string.equals("06")) {
			strname = "半开放预付费账户";
		}
		return strname;
	}

	@SuppressWarnings("unused")
	private void getjson(String cardNumber) throws IOException, JSONException {
		// Reads the bundled asset as one JSON object keyed by card number; when the key exists,
		// element 0 goes to strkey and element 1 to strimgkey, otherwise both keep their earlier
		// values. Read and parse errors reach the caller.
		String getFromAssets = Utils.getFromAssets("BankNameList.json", context);
		JSONObject object = new JSONObject(getFromAssets);
		if (object.has(cardNumber)) {
			JSONArray jsonArray = object.getJSONArray(cardNumber);
			strkey = jsonArray.getString(0);
			strimgkey = jsonArray.getString(1);
		}
	}

	BaseAdapter adapter = new BaseAdapter() {
		// One holder reference is shared by all getView calls and reassigned on each call, so it
		// only refers to the row being built.
		ViewHolder holder = null;

		@Override
		public int getCount() {
			return medicalRecordlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row's bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_billnext, parent, false);
				holder.tv_subjectName = (TextView) convertView.findViewById(R.id.tv_subjectName);
				holder.tv_totalFee = (TextView) convertView.findViewById(R.id.tv_totalFee);
				holder.btn_we_refund = (Button) convertView.findViewById(R.id.btn_we_refund);
				holder.tv_weiwancheng = (TextView) convertView.findViewById(R.id.tv_weiwancheng);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// bean is final so the click listener below captures this row's item; the listener is
			// set again on every call, so a recycled view never keeps a former row's item.
			final FindBillNextBean bean = medicalRecordlist.get(position);

			bean.getBookId();

			holder.tv_subjectName.setText(bean.getSubjectName().trim());

			if (bean.getClassId() == 3) {
				holder.tv_totalFee.setText(String.format("%.2f", bean.getTotalFee()) + "元");
			} else {
				holder.tv_totalFee.setText(String.format("%.2f", bean.getTotalFee()) + "元");
			}

			// Refund button visibility is only updated when the bill's ID card matches the
			// logged-in user's certificate number. Otherwise the row keeps the layout's hidden
			// button.
			if (findBillsBean.getIdCard().trim().equals(getUserBean().getUsersDto().getCertificateNo())) {

				if (bean.getClassId() == 3 && bean.getCanRefund() == 1) {
					holder.btn_we_refund.setVisibility(View.VISIBLE);
				} else {
					holder.btn_we_refund.setVisibility(View.GONE);
				}
			}

			// The label is shown only for refunded items and hidden otherwise, so recycled rows
			// do not keep an earlier state.
			if (bean.getCanRefund() == 2) {
				holder.tv_weiwancheng.setVisibility(View.VISIBLE);
				holder.tv_weiwancheng.setText("已退款");
			} else {
				holder.tv_weiwancheng.setVisibility(View.GONE);
			}

			holder.btn_we_refund.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The trimmed appointment serial number becomes the id sent in the cancel
					// request.
					orderConfirmSure(bean.getHealthPrice(), bean.getBizPrice(), bean.getTotalFee(),
							bean.getAppointmentSerialNo().trim(), bean.getClassId());
				}
			});

			return convertView;
		}
	};

	final void orderConfirmSure(double healthPrice, double bizPrice, double totalFee, final String idString, int classId) {
		orderconfirmsure = new Dialog(context, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_cancelorder, null);
		ImageView iv_cancelorder_close = (ImageView) view.findViewById(R.id.iv_cancelorder_close);

		TextView tvcancelordermoney = (TextView) view.findViewById(R.id.tv_cancelordermoney);
		TextView tv_showhealthMoneytwo = (TextView) view.findViewById(R.id.tv_showhealthMoneytwo);

		final EditText et_cancelorder = (EditText) view.findViewById(R.id.et_cancelorder);
		Button btn_cancelorder = (Button) view.findViewById(R.id.btn_cancelorder);

		// Both amounts use two decimals, e.g. 12.5 is shown as 12.50 followed by the unit.
		tv_showhealthMoneytwo.setText(String.format("%.2f", healthPrice) + "元");

		tvcancelordermoney.setText(String.format("%.2f", totalFee) + "元");

		btn_cancelorder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String cancelDemo = et_cancelorder.getText().toString();
				// An empty reason only shows a prompt; with a reason but no network a toast is
				// shown and the dialog stays open.
				if (!Utils.isEmpty(cancelDemo)) {
					if (NetUtil.checkNet(context)) {
						showDialog();
						// The body is a query string built by concatenation; the dialog closes
						// right after posting, and the outcome comes back through
						// commandcancelOrder's callbacks.
						commandcancelOrder.request("id=" + idString + "&cardNo=" + findBillsBean.getIdCard().trim() + "&imie="
								+ getMyUUID(context) + "&cancelDemo=" + cancelDemo + "&token=" + getUserBean().getToken(), 3).post();
						orderconfirmsure.dismiss();
					} else {
						Util.showToast(context, BillNextAcitvity.this.getResources().getString(R.string.noNetWork));
					}
				} else {
					Utils.toast("请输入退款理由");
				}
			}
		});

		iv_cancelorder_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				orderconfirmsure.dismiss();
			}
		});

		orderconfirmsure.setContentView(view);
		orderconfirmsure.show();

		// The dialog window is widened after showing to the display width minus 80 pixels, e.g. a
		// 1080-pixel display gives 1000.
		Display d = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = orderconfirmsure.getWindow().getAttributes();

		p.width = d.getWidth() - 80;
		orderconfirmsure.getWindow().setAttributes(p);
	}

	BaseCommand<CancelReservationBean> commandcancelOrder = new BaseCommand<CancelReservationBean>() {

		@Override
		public void error(Throwable t) {
			super.error(t);
			dismiss();
		}

		@Override
		public void failure(int errorCode, String errorMsg) {
			super.failure(errorCode, errorMsg);
			// Failures show the server's message as a toast; errors only close the progress
			// dialog.
			showToast(context, errorMsg);
			dismiss();
		}

		@Override
		public void success(CancelReservationBean result) {
			dismiss();

			// After a refund, the list is reloaded from page 1 so the item's new refund state
			// appears. The tips dialog then shows the refunded amount, the target card and the
			// expected arrival date.
			getdata(1, pageSize);
			adapter.notifyDataSetChanged();

			// The paid price from the response is shown as the refunded amount.
			refundTips(result.getPayPrice(), result.getToAccountCard(), result.getToAccountDate());
		}

		@Override
		public Class<CancelReservationBean> getClz() {
			return CancelReservationBean.class;
		}

		@Override
		public String getAction() {
			return HospitalApi.cancelOrderPath;
		}
	};

	/**
	 * Shows the refunded amount to two decimals, the account it goes to and the expected arrival
	 * text; both the confirm button and the close icon dismiss it.
	 */
	final void refundTips(double healthPrice, String toAccountCard, String toAccountDate) {
		final Dialog refundTips = new Dialog(context, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_refundtips, null);
		ImageView iv_refundTips_close = (ImageView) view.findViewById(R.id.iv_refundTips_close);

		Button btn_refundTipssure = (Button) view.findViewById(R.id.btn_refundTipssure);

		TextView tv_showrefundprice = (TextView) view.findViewById(R.id.tv_showrefundprice);
		TextView tv_showrefundtransferred = (TextView) view.findViewById(R.id.tv_showrefundtransferred); // 转账到
		TextView tv_showarrivaltime = (TextView) view.findViewById(R.id.tv_showarrivaltime); // 预计到账时间：
		tv_showrefundprice.setText(String.format("%.2f", healthPrice) + "元");
		tv_showrefundtransferred.setText(toAccountCard);
		tv_showarrivaltime.setText(toAccountDate);

		btn_refundTipssure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refundTips.dismiss();
			}
		});

		iv_refundTips_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refundTips.dismiss();
			}
		});

		refundTips.setContentView(view);
		refundTips.show();

		// Same width rule as the refund confirmation dialog.
		Display d = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = refundTips.getWindow().getAttributes();

		p.width = d.getWidth() - 80;
		refundTips.getWindow().setAttributes(p);
	}

	@Override
	public void findView() {
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "账单详情", null, null);
		// A kinship of -1 marks the user themselves; any other value shows the relative's real
		// name followed by the relationship name in parentheses.
		if (findBillsBean.getKinshipEntity().getKinship().equals("-1")) {
			tv_billnextwho.setText("我");
		} else {
			tv_billnextwho
					.setText(findBillsBean.getKinshipEntity().getRealName() + "(" + findBillsBean.getKinshipEntity().getKinshipName() + ")");
		}
		tv_billnextillnessname.setText(findBillsBean.getIllnessName());
		new SimpleDateFormat("yyyy-MM-dd HH-hh-mm");
		tv_billnexttime.setText(findBillsBean.getDate());
		tv_billnextdepa.setText(findBillsBean.getRegName().trim());
		tv_totalCost.setText(String.format("%.2f", findBillsBean.getTotalCost()) + "元");
		// The adapter, pull listener and load-more flag are set up here, before onCreate sends the
		// first request.
		lv_billnext.setAdapter(adapter);
		lv_billnext.setXListViewListener(this);
		lv_billnext.setPullLoadEnable(true);

		iv_billnexthead.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The avatar loads from the relative's head URL, showing the doctor drawable while loading
		// and on failure; RGB_565 uses two bytes per pixel instead of four.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.doctor);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.doctor);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.display(iv_billnexthead, findBillsBean.getKinshipEntity().getHead());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set before findView and getdata, which both use it.
		context = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The bill is read from the extras under the key FindBillsBean.
			findBillsBean = (FindBillsBean) extras.getSerializable("FindBillsBean");
		}
		findView();
		getdata(pageNo, pageSize);
	}

	@Override
	public void onLoadMore() {
		// Unless the last page was reached, asks for the page after the last one the server
		// reported; e.g. after page 2 it requests page 3.
		if (!noLoad) {
			getdata(pageNo + 1, pageSize);
		} else {
			lv_billnext.setPullLoadEnable(false);
		}

	}

	@Override
	public void onRefresh() {
		// Refresh empties the list, returns to page 1 and clears the last-page flag so load-more
		// works again; isRefresh makes the page callback update the refresh time.
		clearData();
		pageNo = 1;
		isRefresh = true;
		getdata(pageNo, pageSize);
		noLoad = false;
	}

	/**
	 * 停止刷新
	 */
	final void noLoad() {
		lv_billnext.stopRefresh();
		lv_billnext.stopLoadMore();
	}

	public void clearData() {
		// Load-more is enabled again because an emptied list is no longer on its last page.
		lv_billnext.setPullLoadEnable(true);
		if (medicalRecordlist != null) {
			medicalRecordlist.clear();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Holds one row's views, stored as the view tag so getView reuses them without looking them up
	 * again.
	 */
	class ViewHolder {
		public TextView tv_subjectName;
		public TextView tv_totalFee;
		public Button btn_we_refund;
		public TextView tv_weiwancheng;
	}
}
