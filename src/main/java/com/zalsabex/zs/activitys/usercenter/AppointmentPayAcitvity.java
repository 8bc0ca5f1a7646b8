/*
 * Shows the amount due for an appointment order and runs its payment flow. findView reads the
 * prices, order id and an optional card bean from the launching intent, then labels the button for
 * binding or for paying. When AppConfig.debugEnabled is false and a card is bound, the button
 * fetches the default card, and orderConfirmSure opens a confirmation dialog whose pay button
 * submits the order and opens the record detail screen. Without a card the button routes to
 * setting a pay code or binding a card. onActivityResult either closes this screen or reopens the
 * dialog with a card picked in ChangePayWayActivity, and the price fields and cardNoBean are
 * shared across these callbacks.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.activitys.main.ChangePayWayActivity;
import com.zalsabex.zs.activitys.main.MainActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.main.GetOrdersBean;
import com.zalsabex.zs.bean.main.GetOrdersTo;
import com.zalsabex.zs.bean.main.order.OrderSubmitBean;
import com.zalsabex.zs.bean.main.order.OrderSubmitTo;
import com.zalsabex.zs.bean.usercenter.bink.FindBindCardNoBean;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.appointment_pay)
public class AppointmentPayAcitvity extends BaseActivity implements View.OnClickListener, BaseInterfaceActivity {

	@BindView(id = R.id.ll_warning, canClick = false)
	private LinearLayout ll_warning;
	@BindView(id = R.id.tv_price, canClick = false)
	private TextView tv_price;
	// 立即绑定/付款
	@BindView(id = R.id.btn_bind, canClick = true)
	private Button btn_bind;

	/**
	 * Order submit command. On success it opens the record detail screen with INTENT_TYPE 104 and
	 * the returned order id, and request code 104 is not among those onActivityResult handles.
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

		@Override
		public void success(OrderSubmitBean model) {
			Intent intent = new Intent(AppointmentPayAcitvity.this, AppointmentRecordDetailAcitvity.class);
			Bundle extras = new Bundle();
			extras.putInt("INTENT_TYPE", 104);
			extras.putString("INTENT_DATA", model.getOrderId());
			intent.putExtras(extras);
			startActivityForResult(intent, 104);
			dismiss();
		}

		@Override
		public void failure(int error, String msg) {
			// Error code -1 falls back to the base handling; any other code shows the server
			// message in a dialog. Both paths close the progress dialog.
			if (error == -1) {
				super.failure(error, msg);
			} else {
				DialogUtil.createCommonDialog(AppointmentPayAcitvity.this, msg);
			}
			dismiss();
		}

		@Override
		public void error(Throwable ex) {
			super.error(ex);
			dismiss();
		}

	};
	/**
	 * strkey and strimgkey take the first and second entries of the asset array for the last
	 * issuer code looked up, and they keep their earlier values when a code is not found.
	 */
	private String strkey;
	private String strimgkey;
	/**
	 * Response is a list: getClz gives the container and getType the element class. On success it
	 * stores the orders, opens MainActivity and finishes this screen.
	 */
	private BaseCommand<List<GetOrdersBean>> commandorder = new BaseCommand<List<GetOrdersBean>>() {

		@Override
		public String getAction() {
			return HospitalApi.getOrdersPath;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public Class<?> getType() {
			return GetOrdersBean.class;
		}

		@Override
		public void success(List<GetOrdersBean> model) {
			dismiss();
			setGetOrdersBean(model);
			Intent i = new Intent(context, MainActivity.class);
			startActivity(i);
			finish();

		}

		@Override
		public void page(PageBean page) {
			super.page(page);
		}

		@Override
		public void failure(int error, String msg) {
			if (error == -1) {
				super.failure(error, msg);
			} else {
				DialogUtil.createCommonDialog(AppointmentPayAcitvity.this, msg);
			}
			dismiss();
		}

		@Override
		public void error(Throwable ex) {
			super.error(ex);
			dismiss();
		}

	};
	/**
	 * On success the server's default card replaces cardNoBean and opens the confirmation dialog
	 * with the prices read in findView.
	 */
	private BaseCommand<FindBindCardNoBean> commanddefaultCard = new BaseCommand<FindBindCardNoBean>() {

		@Override
		public void success(FindBindCardNoBean model) {
			dismiss();
			cardNoBean = model;
			orderConfirmSure(healthPrice, privatePrice, bizPrice, totalPrice, orderId, model);
		}

		@Override
		public void failure(int error, String msg) {
			super.failure(error, msg);
			showToast(context, msg);
			dismiss();
		}

		@Override
		public void error(Throwable ex) {
			super.error(ex);
			dismiss();
		}

		@Override
		public String getAction() {
			return PersonalApi.defaultCardNoPath;
		}

		@Override
		public Class<FindBindCardNoBean> getClz() {
			return FindBindCardNoBean.class;
		}

	};
	FindBindCardNoBean cardNoBean;
	double healthPrice;
	double privatePrice;
	double bizPrice;
	double totalPrice;
	String orderId;

	/**
	 * BankNameList.json maps issuer codes to arrays. A missing code changes nothing, so a name
	 * from an earlier lookup can still show. Read and parse failures are thrown to the caller.
	 */
	private void getjson(String cardNo) throws IOException, JSONException {
		String result = Utils.getFromAssets("BankNameList.json", context);
		JSONObject j = new JSONObject(result);
		if (j.has(cardNo)) {
			JSONArray array = j.getJSONArray(cardNo);
			strkey = array.getString(0);
			strimgkey = array.getString(1);
		}

	}

	/** 获取订单 */
	private void getorderdata(int pageNo, int pageCount, boolean isD) {
		// The request is posted whenever the network is up; isD only decides whether a progress
		// dialog shows first.
		if (NetUtil.checkNet(this.context)) {
			if (isD) {
				showDialog("请稍等...");
			}
			GetOrdersTo l = new GetOrdersTo();
			l.setId(getUserBean().getUsersDto().getUserId());
			l.setPageNo(pageNo);
			l.setPageSize(pageCount);
			l.setToken(getUserBean().getToken());
			commandorder.request(l, 3).post();
		} else {
			Util.showToast(AppointmentPayAcitvity.this, this.getResources().getString(R.string.noNetWork));
		}
	}

	@Override
	public void findView() {
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "预约支付", null, null);
		Intent intent = getIntent();
		// The card bean is optional. A null bean is treated like one with an empty card id.
		cardNoBean = (FindBindCardNoBean) intent.getSerializableExtra("FindBindCardNoBean");
		// Any missing price defaults to 0.
		healthPrice = intent.getDoubleExtra("healthPrice", 0.00);
		privatePrice = intent.getDoubleExtra("privatePrice", 0.00);
		bizPrice = intent.getDoubleExtra("bizPrice", 0.00);
		totalPrice = intent.getDoubleExtra("totalPrice", 0.00);
		orderId = intent.getStringExtra("orderId");
		// An empty bank card id shows the warning and the bind label; otherwise the warning is
		// hidden and the label reads pay.
		if (cardNoBean != null) {
			if (Utils.isEmpty(cardNoBean.getBankCardId())) {
				ll_warning.setVisibility(View.VISIBLE);
				btn_bind.setText("绑定银行卡");
			} else {
				ll_warning.setVisibility(View.GONE);
				btn_bind.setText("付款");
			}
		} else {
			ll_warning.setVisibility(View.VISIBLE);
			btn_bind.setText("绑定银行卡");
		}
		// Only privatePrice is shown, with two decimals, so 12.5 becomes 12.50元.
		tv_price.setText(String.format("%.2f", privatePrice) + "元");
	}

	/**
	 * Builds a non-cancelable dialog that shows privatePrice and a label for bean. bean is
	 * dereferenced at once, so callers must pass a card bean.
	 */
	final void orderConfirmSure(double healthPrice, double privatePrice, double bizPrice, double totalPrice, final String orderId, final FindBindCardNoBean bean) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_orderconfirmsure, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);

		ImageView iv_confirmsure_close;
		final Button btn_pay;
		TextView tv_money;
		RelativeLayout rout_defaultcard;
		TextView tv_defaultbankcardno;
		int mScreenWidth;

		iv_confirmsure_close = (ImageView) layout.findViewById(R.id.iv_confirmsure_close);
		btn_pay = (Button) layout.findViewById(R.id.btn_paysure);
		tv_money = (TextView) layout.findViewById(R.id.tv_money);
		rout_defaultcard = (RelativeLayout) layout.findViewById(R.id.rout_defaultcard);
		tv_defaultbankcardno = (TextView) layout.findViewById(R.id.tv_defaultbankcardno);

		tv_money.setText(String.format("%.2f", privatePrice) + "元");
		// A failed lookup is only printed, so the dialog still opens with whatever strkey holds.
		try {
			getjson(bean.getIssInsCode());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (Utils.isEmpty(bean.getBankCardId())) {
			tv_defaultbankcardno.setText("请选择银行卡");
		} else {
			// When Utils.isEmpty reports the name empty, it is replaced by an empty string. For
			// example, with no name and card id 1234 the label reads （尾号：1234）.
			if (Utils.isEmpty(strkey)) {
				strkey = "";
			}
			tv_defaultbankcardno.setText(strkey + "（尾号：" + bean.getBankCardId() + "）");
		}
		rout_defaultcard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChangePayWayActivity.class);
				Bundle extras = new Bundle();
				// The current card is passed to the picker only when it has a card id. The
				// picker's choice returns in onActivityResult under request code 2.
				if (bean.getBankCardId() != null) {
					extras.putSerializable("findbindcardnobean", bean);
				}
				intent.putExtras(extras);
				startActivityForResult(intent, 2);
				// The dialog closes here and is rebuilt from onActivityResult with the chosen
				// card.
				dialog.dismiss();
			}
		});
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetUtil.checkNet(context)) {
					showDialog("请稍等...");// 此按钮事件最前面调用
					OrderSubmitTo to = new OrderSubmitTo();
					to.setId(orderId);
					to.setQueryUserId(getUserBean().getUsersDto().getUserId());
					// The submit sends the bank card number, not the card id used for display.
					to.setBankCardNo(bean.getBankCardNo());
					to.setImie(getMyUUID(context));
					to.setToken(getUserBean().getToken());
					commandsubmit.request(to, 3).post();
					// The dialog closes right after posting; the outcome is handled by
					// commandsubmit.
					dialog.dismiss();
				} else {
					Util.showToast(context, AppointmentPayAcitvity.this.getResources().getString(R.string.noNetWork));
				}

			}
		});
		iv_confirmsure_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(layout);
		// Back and outside touches do not close the dialog, so it ends only through the close
		// icon, the card row or the pay button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The width is set after show, as the screen width minus 80 pixels; a 1080 pixel screen
		// gives a 1000 pixel dialog.
		dialog.show();
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		mScreenWidth = defaultDisplay.getWidth();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = mScreenWidth - 80;
		dialog.getWindow().setAttributes(params);
	}

	@Override
	public void fillData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled. If the card picker is cancelled, the dialog stays closed.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					cardNoBean = (FindBindCardNoBean) extras.getSerializable("findbindcardnobean");
					if (cardNoBean != null) {
						orderConfirmSure(healthPrice, privatePrice, bizPrice, totalPrice, orderId, cardNoBean);
					}
				}
			} else if (requestCode == 105) {
				// Request codes 105 and 106 come from setting a pay code or binding a card, and
				// both close this screen instead of refreshing it.
				finish();
			} else if (requestCode == 106) {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind:
			// When AppConfig.debugEnabled is true, the button does nothing.
			if (!AppConfig.debugEnabled) {
				// With a bound card, the default card is fetched again before the dialog opens,
				// instead of using the bean from the intent.
				if (cardNoBean != null && !Utils.isEmpty(cardNoBean.getBankCardId())) {
					if (NetUtil.checkNet(context)) {
						showDialog();
						commanddefaultCard.request("token=" + getUserBean().getToken(), 3).post();
					} else {
						Util.showToast(context, AppointmentPayAcitvity.this.getResources().getString(R.string.noNetWork));
					}
					return;
				}
				// 绑定卡
				String payCode = getUserBean()!=null?getUserBean().getUsersDto().getPayCode():"";
				if (Utils.isEmpty(payCode)) {
					Intent intent = new Intent(AppointmentPayAcitvity.this, SetPayCodeActivity.class);
					startActivityForResult(intent, 105);
				} else {
					Intent intent = new Intent(AppointmentPayAcitvity.this, BindBankCardActivity.class);
					startActivityForResult(intent, 106);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is used by the commands, toasts and dialogs built later. fillData is empty, so
		// findView is the only setup step.
		context = this;
		findView();
	}
}
