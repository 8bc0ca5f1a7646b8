/*
 * Collects a mobile number, requires the user to accept an agreement, then opens the check-code
 * screen with the number and an optional card number. onCreate stores the context and the optional
 * extras, then calls findView and fillData, which set the title and keep isselector in step with
 * the checkbox. onClick routes by view id. The question icon opens a static help dialog, and the
 * agreement text fetches the agreement over the network and shows it in a dialog whose confirm
 * button ticks the checkbox. The next button validates its input before moving on.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.activitys.login.UserRegisterCheckCode;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.user.login.GetLawsInfoBean;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;

import util.Util;
import util.ui.BindView;

// 添加银行卡
@Layout(R.layout.view_addbankcard)
@Deprecated
public class AddBankCardActivity extends BaseActivity implements
		BaseInterfaceActivity {

	/**
	 * Set in onCreate before findView and fillData, and used by getLawsInfo and servicedialog for
	 * the network check, the dialog and the Intent, so those must not run before onCreate.
	 */
	private Context context;
	@BindView(id = R.id.et_addbankcardmobile, canClick = true)
	private EditText et_addbankcardmobile;
	@BindView(id = R.id.btn_addbankcardnext, canClick = true)
	private Button btn_addbankcardnext;
	@BindView(id = R.id.iv_question, canClick = true)
	private ImageView iv_question;
	@BindView(id = R.id.cb_servicexieyi, canClick = true)
	CheckBox cb_servicexieyi;
	@BindView(id = R.id.tv_servicexieyi, canClick = true)
	private TextView tv_servicexieyi;
	/**
	 * Agreement flag: the checkbox listener in fillData mirrors it, the confirm button in
	 * servicedialog sets it true, and the next button refuses to proceed while it is false.
	 */
	boolean isselector;
	private String mobile;
	/**
	 * Both come from the launching extras and stay null when those extras are absent.
	 */
	private String binkno;
	private String changebink;

	private void addservice() {

		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_servicexiyi,
				null);
		ImageView iv_serviceclose = (ImageView) view
				.findViewById(R.id.iv_mobilesh_close);

		iv_serviceclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();
		// The dialog is the display width minus 80 pixels, so a display 1080 wide gives a dialog
		// 1000 wide.
		lp.width = display.getWidth() - 80;
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * Shows the fetched agreement title and its HTML body in a dialog. The close icon only
	 * dismisses it, while the confirm button also records acceptance.
	 */
	final void servicedialog(String title, String msg) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = getLayoutInflater()
				.inflate(R.layout.dialog_registerxieyi, null);
		TextView tv_registerxiyetitle = (TextView) view
				.findViewById(R.id.tv_registerxiyetitle);
		ImageView iv_registerxiye_close = (ImageView) view
				.findViewById(R.id.iv_registerxiye_close);
		WebView tv_registerxiyecontent = (WebView) view
				.findViewById(R.id.tv_registerxiyecontent);
		Button btn_registerxiyesure = (Button) view
				.findViewById(R.id.btn_registerxiyesure);
		tv_registerxiyetitle.setText(title);

		// Colour 0 is fully transparent, so the dialog's own background shows behind the HTML.
		tv_registerxiyecontent.setBackgroundColor(0);
		tv_registerxiyecontent.loadDataWithBaseURL(null, msg,
				 "text/html", "utf-8", null);
		iv_registerxiye_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		btn_registerxiyesure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				isselector = true;
				// setChecked fires the fillData listener when the state changes, and that listener
				// assigns the same true value again.
				cb_servicexieyi.setChecked(isselector);
			}
		});
		dialog.setContentView(view);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();
		lp.width = display.getWidth() - 80;
		dialog.getWindow().setAttributes(lp);
	}

	@Override
	public void fillData() {
		cb_servicexieyi
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isselector = isChecked;
					}
				});

	}

	@Override
	public void findView() {

		Drawable leftTitleDrawable = getResources().getDrawable(
				R.drawable.ic_brack);
		initTitle(leftTitleDrawable, "返回", "添加银行卡", null, null);

	}

	/**
	 * Posts "lawsType=" plus the given number to the laws path. On success it closes the waiting
	 * dialog and passes the model's title and content to servicedialog. Failure and error run the
	 * base handling, then only close the waiting dialog.
	 */
	public void getLawsInfo(final int secondStatus) {
		BaseCommand<GetLawsInfoBean> baseCommand = new BaseCommand<GetLawsInfoBean>() {

			@Override
			public String getAction() {
				return PersonalApi.getLawsInfoPath;
			}

			@Override
			public Class<GetLawsInfoBean> getClz() {
				return GetLawsInfoBean.class;
			}

			@Override
			public void success(GetLawsInfoBean model) {
				dismiss();
				servicedialog(model.getTitle(), model.getContent());

			}

			@Override
			public void failure(int error, String msg) {
				super.failure(error, msg);
				dismiss();

			}

			@Override
			public void error(Throwable t) {
				super.error(t);
				dismiss();
			}

		};
		// With no network only a toast is shown and no waiting dialog is opened, so there is
		// nothing to dismiss.
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			baseCommand.request("lawsType=" + secondStatus, 2)
					.post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}

	}

	@Override
	protected void onClick(View v) {
		super.onClick(v);
		// The field is read on every click, before the switch, so the next button checks the text
		// as it stands at that moment.
		mobile = et_addbankcardmobile.getText().toString();
		switch (v.getId()) {
		case R.id.iv_question:
			addservice();
			break;
		case R.id.tv_servicexieyi:
			getLawsInfo(4);
			break;
		case R.id.btn_addbankcardnext:
			// Checks run in order (empty, then format, then agreement), and the first to fail
			// shows its toast and stops. For example, "123" passes the empty check but fails the
			// format check.
			if (Utils.isEmpty(mobile)) {
				Utils.toast("请输入手机号码");
			} else if (!Utils.isMobileNO(mobile)) {
				Utils.toast("请输入正确的手机号");
			} else if (!isselector) {
				Utils.toast("请勾选协议");
			} else {
				Intent intent = new Intent(context, UserRegisterCheckCode.class);
				intent.putExtra("mobile", mobile);
				intent.putExtra("binkno", binkno);
				intent.putExtra("inbankmobile", "inbankmobile");
				// In the change mode the flag is forwarded and this screen finishes, so going back
				// skips it. Otherwise it stays beneath the check-code screen.
				if(changebink!=null&&changebink.equals("changebink")){
					intent.putExtra("changebink", "changebink");
					startActivity(intent);
					finish();
				}else{
					startActivity(intent);
				}
				
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// getExtras returns null when the Intent carries no extras, and then binkno is forwarded
		// as null.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			binkno = b.getString("binkno");
			changebink = b.getString("changebink");
		}
		// Runs after context is assigned, because the views and listeners set here rely on this
		// activity being set up.
		findView();
		fillData();
	}

}
