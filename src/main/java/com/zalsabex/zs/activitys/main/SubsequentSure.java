/*
 * Lets the user confirm a follow-up visit, pay for it and return to MainActivity. The visit is the
 * entry at position in the SubsequentBean list passed in the launching intent. On start it
 * requests bookable resources and keeps the dates with remaining slots in key and mapdate, which
 * the date and time pickers read and which set orderDate. The confirm button sends an
 * order-confirm request; its reply stores prices and orderId, a default-card request follows, and
 * that reply opens the payment dialog, whose submit reloads orders and finishes the activity.
 * Separately, picked photos are uploaded on a worker thread, shown as CornerImageView thumbnails
 * through mHandler and deletable through the server, and their paths are sent as reportPaths.
 */
package com.zalsabex.zs.activitys.main;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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
import com.zalsabex.zs.bean.main.firstvisit.OrderConfirmBean;
import com.zalsabex.zs.bean.main.firstvisit.OrderConfirmTo;
import com.zalsabex.zs.bean.main.order.OrderSubmitBean;
import com.zalsabex.zs.bean.main.order.OrderSubmitTo;
import com.zalsabex.zs.bean.main.subsequentvisit.SubsequentBean;
import com.zalsabex.zs.bean.usercenter.bink.FindBindCardNoBean;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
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

/**
 * Relies on BaseActivity helpers such as getUserBean, getMyFamilysBean, showDialog and dismiss;
 * every request callback below calls dismiss to close the loading dialog it opened.
 */
@Layout(R.layout.view_dosagesure)
public class SubsequentSure extends BaseActivity implements
		BaseInterfaceActivity {
	@BindView(id = R.id.lout_sldosage, canClick = false)
	private LinearLayout lout_sldosage;
	@BindView(id = R.id.tv_dosagewho, canClick = true)
	private TextView tv_showwho;
	@BindView(id = R.id.tv_dosagewhotwo, canClick = true)
	private TextView tv_showwhotwo;
	@BindView(id = R.id.tv_dosagedates, canClick = true)
	TextView tv_dosagedates;
	@BindView(id = R.id.tv_dosagetime, canClick = true)
	TextView tv_dosagetime;
	@BindView(id = R.id.tv_showdosagemoney, canClick = true)
	private TextView tv_showdosagemoney;
	@BindView(id = R.id.tv_showdosageorderdepa, canClick = true)
	private TextView tv_showdosageorderdepa;
	@BindView(id = R.id.tv_showdosageorderdoctor, canClick = true)
	private TextView tv_showdosageorderdoctor;
	@BindView(id = R.id.et_troubleSay, canClick = true)
	private EditText et_troubleSay;
	@BindView(id = R.id.et_doctorSay, canClick = true)
	private EditText et_doctorSay;
	@BindView(id = R.id.btn_confirmsure, canClick = true)
	private Button btn_confirmsure;
	@BindView(id = R.id.iv_troubleSay, canClick = true)
	private LinearLayout iv_troubleSay;
	@BindView(id = R.id.iv_doctorSay, canClick = true)
	private LinearLayout iv_doctorSay;
	/**
	 * Holds the report thumbnails added by newview; the confirm button reads its children from
	 * index 1 on and casts each one to CornerImageView.
	 */
	@BindView(id = R.id.iv_imgss, canClick = false)
	private LinearLayout iv_imgs;
	@BindView(id = R.id.add_image_btn, canClick = true)
	private ImageView add_image_btn;
	private List<String> headlists = new ArrayList<String>();
	private List<String> pathlist = new ArrayList<String>();
	ChoiceImage choiceImage = null;
	Context context;
	private ListView lv_group;
	private ListView lv_group2;
	private List<SubsequentBean> subsequentlist;
	PopupWindow popupWindow;
	PopupWindow popupWindow2;
	private RecognizerDialog mIatone;
	private RecognizerDialog mIattwo;
	/**
	 * Index into subsequentlist of the visit being confirmed, read once in onCreate; findView,
	 * fillData and the confirm button all read that entry.
	 */
	private int position;
	/**
	 * Patient id taken from the family bean in findView and sent as the order's id; stays null if
	 * reading the family bean throws.
	 */
	private String id_;
	/**
	 * Book date of the chosen slot; null until the resource reply or a picker sets it, and the
	 * confirm button refuses to send while it is empty.
	 */
	String orderDate = null;
	Dialog dialog;
	/**
	 * Bank label set by getjson from the issuer code; keeps its previous value when the code is
	 * not in the asset, and is null before the first match.
	 */
	private String strkey;
	private String strimgkey;
	private String head;
	private FindBindCardNoBean findbindbean;
	/**
	 * What codes for the mHandler messages that upload posts from its worker thread.
	 */
	private final int upload_fail = 0x000;
	private final int upload_success = 0x001;
	ArrayList<FindBookResourceBean> timeBean;
	/**
	 * Maps each normalized yyyy-MM-dd date that has remaining capacity to its slots that still
	 * have capacity; key holds the same dates in reply order for the date picker.
	 */
	Map<String, ArrayList<FindBookResourceBean>> mapdate = new HashMap<String, ArrayList<FindBookResourceBean>>();
	List<String> key = new ArrayList<String>();
	/**
	 * Prices and orderId from the confirm reply are kept here so the payment dialog can be rebuilt
	 * after the card is changed in onActivityResult.
	 */
	double healthPrice;
	double privatePrice;
	double bizPrice;
	double totalPrice;
	String orderId;
	/**
	 * Date currently shown in tv_dosagedates; the time picker lists the slots in
	 * mapdate.get(datekey).
	 */
	String datekey;
	/**
	 * Reply handler for the resource request sent by fillData; every outcome closes the loading
	 * dialog.
	 */
	private BaseCommand<ArrayList<FindBookResourceBean>> commandresource = new BaseCommand<ArrayList<FindBookResourceBean>>() {

		@Override
		public String getAction() {

			return HospitalApi.findBookResourcePath;

		}

		// Together with getType, declares the reply as a list of FindBookResourceBean, matching
		// the command's type argument.
		@SuppressWarnings("unchecked")
		@Override
		public Class<?> getClz() {

			return List.class;

		}

		@Override
		public Class<?> getType() {
			return FindBookResourceBean.class;
		}

		@Override
		public void success(ArrayList<FindBookResourceBean> bean) {
			dismiss();
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			for (int i = 0; i < bean.size(); i++) {

				// A date is kept only when its own remaining count is positive, and within it only
				// slots with a positive remaining count go into timeBean; a date whose slots count
				// 0, 2 and 1 keeps the last two.
				if (bean.get(i).getRemainCount() > 0) {
					// Parsing and re-formatting normalizes the book date, so the key matches the
					// yyyy-MM-dd form shown in the picker.
					String dateKey = sf.format(stringToDate(bean.get(i)
							.getBookDate(), "yyyy-MM-dd"));
					timeBean = new ArrayList<FindBookResourceBean>();
					for (int j = 0; j < bean.get(i).getAppResourceList().size(); j++) {

						if (bean.get(i).getAppResourceList().get(j)
								.getRemainCount() > 0) {
							timeBean.add(bean.get(i).getAppResourceList()
									.get(j));
						}

					}

					mapdate.put(dateKey, timeBean);
					key.add(dateKey);

				}

			}
			// Preselects the first kept date and its first slot, so orderDate is set without using
			// a picker. If that date has no slots, only a placeholder time is shown and orderDate
			// stays unset; with no kept dates, the date view gets the placeholder instead.
			if (key.size() > 0) {
				for (int i = 0; i < key.size(); i++) {

					if (mapdate.get(key.get(0)).size() > 0) {

						List<FindBookResourceBean> bookList = mapdate
								.get(key.get(0));
						String time = bookList.get(0).getAppointmentTime();
						tv_dosagetime.setText(time);
						tv_dosagedates.setText(key.get(0));
						datekey = key.get(0);
						// orderDate comes from the slot's own book date, not from the normalized
						// key.
						orderDate = bookList.get(0).getBookDate();

					} else {
						tv_dosagetime.setText("暂无预约时间");
					}

				}
			} else {
				tv_dosagedates.setText("暂无预约时间");
			}
		}

		@Override
		public void page(PageBean bean) {
		}

		@Override
		public void error(Throwable t) {
			super.error(t);
			dismiss();

		};

		@Override
		public void failure(int errType, String error) {
			super.failure(errType, error);
			dismiss();
		}

	};
	/**
	 * Handles the order-confirm request sent by the confirm button; on failure the server's
	 * message is shown.
	 */
	private BaseCommand<OrderConfirmBean> commandfirm = new BaseCommand<OrderConfirmBean>() {

		@Override
		public String getAction() {
			return HospitalApi.orderConfirmPath;
		}

		@Override
		public Class<OrderConfirmBean> getClz() {
			return OrderConfirmBean.class;
		}

		@Override
		public void success(OrderConfirmBean bean) {
			bean.getVisitType();
			// The prices and orderId go into fields before the card request, because
			// commanddefaultCard.success and the card-change result both pass these fields to
			// orderConfirmSure.
			healthPrice = bean.getHealthPrice();
			privatePrice = bean.getPrivatePrice();
			bizPrice = bean.getBizPrice();
			totalPrice = bean.getTotalPrice();
			orderId = bean.getOrderId();
			dismiss();
			// The card request goes out only when there is network, and the loading dialog is
			// shown again for it after the dismiss above.
			if (NetUtil.checkNet(context)) {
				showDialog();
				commanddefaultCard.request(
						"token=" + getUserBean().getToken(),
						3).post();
			} else {
				Util.showToast(context,
						getResources().getString(R.string.noNetWork));
			}
		};

		@Override
		public void failure(int errType, String error) {
			super.failure(errType, error);
			showToast(context, error);
			dismiss();
		}

		@Override
		public void error(Throwable t) {
			super.error(t);
			dismiss();
		};

	};
	/**
	 * Fetches the user's default card after a confirm; its success opens the payment dialog.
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
		public void success(FindBindCardNoBean bean) {
			// Opens the payment dialog with the default card; bean may carry an empty card id,
			// which the dialog shows as a prompt to choose a card.
			orderConfirmSure(healthPrice, privatePrice, bizPrice, totalPrice,
					orderId, bean);
			dismiss();
		}

		@Override
		public void failure(int errType, String error) {
			super.failure(errType, error);
			showToast(context, error);
			dismiss();
		}

		@Override
		public void error(Throwable t) {
			super.error(t);
			dismiss();
		};

	};
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only success messages carry data; for upload_fail the bundle is empty and these four
			// strings read as null, which that case never uses.
			Bundle bd = msg.getData();
			String path = bd.getString("pathimg");
			String imgloca = bd.getString("rootPath");
			String localpath = bd.getString("filePath");
			String thumPath = bd.getString("thumPath");
			switch (msg.what) {
			case upload_fail:
				Utils.toast("上传失败");
				// dialog is the ProgressDialog set by upload_img, so each upload result closes it.
				dialog.dismiss();
				break;
			case upload_success:
				Utils.toast("上传成功");
				// The handler was created with the activity on the main thread, so newview runs
				// there and may add views even though upload runs on a worker thread.
				newview(path, imgloca, localpath, thumPath);
				dialog.dismiss();
				break;
			}
		}
	};
	/**
	 * Thumbnail whose delete request is in flight; while it is non-null, newview's callback
	 * ignores further delete taps.
	 */
	CornerImageView iv;

	/**
	 * Asks the server to delete an uploaded file by its filePath and thumPath; command handles the
	 * reply and removes iv on success.
	 */
	final void deletereport(String filePath, String thumPath) {
		command.request(
				"filePath=" + filePath + "&thumPath=" + thumPath + "&token="
						+ getUserBean().getToken(), 3)
				.post();
	}

	/**
	 * Handles the file-delete request sent by deletereport.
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

		// iv is the image whose delete request is pending. It is stored in newview's callback
		// just before deletereport, so the view is removed only after the server confirms the
		// delete.
		@Override
		public void success(NullBean bean) {
			((LinearLayout) iv.getParent()).removeView(iv);
			iv = null;
			dismiss();
		}

		// Clearing iv on failure keeps the thumbnail on screen and lets the user tap delete again.
		public void failure(int errType, String error) {
			super.failure(errType, error);
			iv = null;
			showToast(context, error);
			dismiss();
		};

		@Override
		public void error(Throwable t) {
			super.error(t);
			iv = null;
			dismiss();
		};

	};

	@SuppressLint("HandlerLeak")
	private void MyshowSpinner(View view, List<String> list) {

		if (list == null || list.size() == 0) {
			return;
		}
		View v = ((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.group_list, null);
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		lv_group = (ListView) v.findViewById(R.id.lvGroup);
		lv_group
				.setBackgroundResource(R.drawable.draw_vertical_rectangle_res);
		// Copies list into g, so the adapter gets its own list rather than the caller's.
		ArrayList<String> g = new ArrayList<String>();
		if (g != null) {
			g.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			g.add(list.get(i));

		}
		MySpinnerAdapter adapter = new MySpinnerAdapter(context, g);
		lv_group.setAdapter(adapter);

		popupWindow = new PopupWindow(v, rect.right - rect.left, (rect.bottom
				- rect.top)
				* 3);
		// Focusable and outside-touchable with a background drawable, so a touch outside the popup
		// closes it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		popupWindow.showAsDropDown(view);
	}

	@SuppressLint("HandlerLeak")
	private void MyshowSpinner2(View view, List<FindBookResourceBean> list) {

		if (list == null || list.size() == 0) {
			return;
		}
		View v = ((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.group_list, null);
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		lv_group2 = (ListView) v.findViewById(R.id.lvGroup);
		lv_group2
				.setBackgroundResource(R.drawable.draw_vertical_rectangle_res);
		ArrayList<String> g = new ArrayList<String>();
		if (g != null) {
			g.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			g.add(list.get(i).getAppointmentTime());

		}
		MySpinnerAdapter adapter = new MySpinnerAdapter(context, g);
		lv_group2.setAdapter(adapter);

		popupWindow2 = new PopupWindow(v, rect.right - rect.left,
				(rect.bottom - rect.top) * 3);
		popupWindow2.setFocusable(true);
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());

		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		popupWindow2.showAsDropDown(view);
	}

	@SuppressWarnings("unused")
	private void getjson(String issInsCode) throws IOException, JSONException {
		String re = Utils.getFromAssets("BankNameList.json", context);
		JSONObject jsonobj = new JSONObject(re);
		if (jsonobj.has(issInsCode)) {

			JSONArray arr = jsonobj.getJSONArray(issInsCode);
			strkey = arr.getString(0);
			strimgkey = arr.getString(1);
		}
	}

	/**
	 * Adds one uploaded report thumbnail: p is the image loaded into it, localpath is the server
	 * filePath kept on the view for reportPaths and for delete, and thumPath is also sent on
	 * delete.
	 */
	final void newview(String p, String loca, final String localpath, final String thumPath) {

		final CornerImageView iv = new CornerImageView(SubsequentSure.this);
		iv.openCloseBtn(new Callback<CornerImageView>() {
			@Override
			public void back(CornerImageView... imageView) {
				// Only one delete may be pending at a time; a tap while another is in flight is
				// ignored until command clears iv.
				if (SubsequentSure.this.iv != null) {
					return;
				}
				CornerImageView iv = imageView[0];
				SubsequentSure.this.iv = iv;
				deletereport(localpath, thumPath);
			}
		});

		// A 65 dp square with an 8 dp left margin; at a density of 2.0 that is 130 px and 16 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				65, getResources().getDisplayMetrics());
		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(px, px);
		pa.leftMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
						.getDisplayMetrics());
		iv.setLayoutParams(pa);
		iv.setPath(localpath);
		iv_imgs.addView(iv);
		// Loads p with ic_launcher as the placeholder and rounded corners.
		ImageLoader il = new ImageLoader(iv, 512,
				ImageLoader.CURRENT_ROOT_DIR, R.drawable.ic_launcher, true);
		il.setCorner(true);
		il.execute(p);

	}

	/**
	 * Builds the modal payment dialog for orderId, with the amount, the card from bean, a row to
	 * change cards and a pay button. Only privatePrice is displayed. It can run more than once for
	 * one order, from commanddefaultCard and from the card-change result, and creates a new dialog
	 * each time.
	 */
	final void orderConfirmSure(double healthPrice, double privatePrice,
			double bizPrice, double totalPrice, final String orderId,
			final FindBindCardNoBean bean) {
		Display currentDisplay;
		// This local dialog shadows the field used for upload progress, so closing it leaves the
		// upload dialog alone.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = getLayoutInflater().inflate(
				R.layout.dialog_orderconfirmsure, null);
		ImageView actionBarLeftBtn = (ImageView) view
				.findViewById(R.id.iv_confirmsure_close);
		Button btn_paysure = (Button) view.findViewById(R.id.btn_paysure);
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		RelativeLayout rout_defaultcard = (RelativeLayout) view
				.findViewById(R.id.rout_defaultcard);
		TextView tv_defaultbankcardno = (TextView) view
				.findViewById(R.id.tv_defaultbankcardno);
		// Two decimals: 12.5 becomes 12.50, followed by the currency sign.
		tv_money.setText(String.format("%.2f", privatePrice) + "元");
		// getjson has to run first, because the card label below uses the strkey it sets.
		try {
			getjson(bean.getIssInsCode());
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		// An empty card id shows a prompt to pick a card instead of the bank label and tail
		// number.
		if (Utils.isEmpty(bean.getBankCardId())) {
			tv_defaultbankcardno.setText("请选择银行卡");

		} else {
			tv_defaultbankcardno.setText(strkey + "（尾号："
					+ bean.getBankCardId() + "）");
		}

		// Changing cards passes bean to ChangePayWayActivity with request code 2; onActivityResult
		// then rebuilds this dialog with the returned bean, which is why this one is dismissed.
		rout_defaultcard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ChangePayWayActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("findbindcardnobean", bean);
				i.putExtras(b);
				startActivityForResult(i, 2);
				dialog.dismiss();

			}
		});

		btn_paysure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The submit uses orderId from the confirm reply and the chosen card's number;
				// commandsubmit handles the reply.
				if (NetUtil.checkNet(context)) {
					showDialog("请稍等...");
					OrderSubmitTo to = new OrderSubmitTo();
					to.setId(orderId);
					to.setQueryUserId(getUserBean().getUsersDto().getUserId());
					to.setBankCardNo(bean.getBankCardNo());
					to.setImie(getMyUUID(context));
					to.setToken(getUserBean().getToken());
					commandsubmit.request(to, 3).post();
					dialog.dismiss();
				} else {
					Util.showToast(context,
							getResources().getString(R.string.noNetWork));
				}

			}
		});

		actionBarLeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		// Back and outside touches do not close it; only the close icon, pay or the card row do.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The width is set after show, to the display width less 80 px; a 1080 px display gives
		// 1000.
		currentDisplay = getWindowManager().getDefaultDisplay();
		LayoutParams windowLayoutParams = dialog.getWindow().getAttributes();
		windowLayoutParams.width = (int) (currentDisplay.getWidth() - 80);
		dialog.getWindow().setAttributes(windowLayoutParams);
	}

	// 选择照片方式
	Dialog takedialog;

	/**
	 * Offers camera or gallery through one ChoiceImage kept across calls, so onActivityResult can
	 * read the camera file from the same instance.
	 */
	private void showTakePhotoDialog() {
		takedialog = new Dialog(SubsequentSure.this, R.style.dialog);
		View view = LayoutInflater.from(SubsequentSure.this).inflate(
				R.layout.dialog_updatehead, null);

		ImageView iv_quxiaos = (ImageView) view
				.findViewById(R.id.iv_takephotoquxiao);
		Button btn_takephoto = (Button) view.findViewById(R.id.btn_takephoto);
		Button btn_photo = (Button) view.findViewById(R.id.btn_photo);
		// 新建立拍照对象
		if (choiceImage == null) {
			choiceImage = new ChoiceImage(SubsequentSure.this);
		}

		btn_takephoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera needs mounted external storage; otherwise a toast is shown and the
				// dialog stays open.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					choiceImage.goCamera();
					takedialog.dismiss();
				} else {
					Toast.makeText(context, "没sdcard", 1000).show();
				}
			}
		});

		btn_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choiceImage.goGallery();
				takedialog.dismiss();

			}
		});

		iv_quxiaos.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takedialog.dismiss();

			}
		});

		takedialog.setContentView(view);
		takedialog.setCancelable(false);
		takedialog.setCanceledOnTouchOutside(false);
		takedialog.show();

		LayoutParams windowLayoutParams = takedialog.getWindow()
				.getAttributes();
		// Same sizing as the payment dialog: screen width less 80 px, applied after show.
		windowLayoutParams.width = getResources().getDisplayMetrics().widthPixels - 80;

		takedialog.getWindow().setAttributes(windowLayoutParams);
	}

	/**
	 * Handles the order submit sent from the payment dialog's pay button.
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
		public void success(OrderSubmitBean bean) {
			// Reloads the first page of ten orders with a loading dialog; commandorder then leaves
			// this screen.
			getorderdata(
					1,
					10,
					true);
			dismiss();
		}

		@Override
		public void failure(int errType, String error) {
			super.failure(errType, error);
			showToast(context, error);
			dismiss();
		}

		@Override
		public void error(Throwable t) {
			super.error(t);
			dismiss();
		};

	};

	/**
	 * Requests page i of the user's orders with j per page; without network it only shows a toast.
	 */
	final void getorderdata(int i, int j,
			boolean showLoading) {
		if (NetUtil.checkNet(context)) {
			if (showLoading) {
				showDialog("请稍等...");
			}
			GetOrdersTo getOrdersTo = new GetOrdersTo();
			getOrdersTo.setId(getUserBean().getUsersDto().getUserId());
			getOrdersTo.setPageNo(i);
			getOrdersTo.setPageSize(j);
			getOrdersTo.setToken(getUserBean().getToken());
			commandorder.request(getOrdersTo, 3).post();
		} else {
			Util.showToast(context,
					getResources().getString(R.string.noNetWork));
		}
	}

	private Map<String, Map<String, List<GetOrdersBean>>> mapDate = new HashMap<String, Map<String, List<GetOrdersBean>>>();
	private BaseCommand<List<GetOrdersBean>> commandorder = new BaseCommand<List<GetOrdersBean>>() {

		@Override
		public String getAction() {
			return HospitalApi.getOrdersPath;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public Class<?> getType() {
			return GetOrdersBean.class;
		}

		@Override
		public void success(List<GetOrdersBean> bean) {
			dismiss();
			// Stores the orders through the base class, then starts MainActivity and finishes this
			// activity, which ends the flow.
			setGetOrdersBean(bean);
			Intent orderPaySuccess = new Intent(context, MainActivity.class);
			startActivity(orderPaySuccess);
			finish();

		}

		@Override
		public void page(PageBean bean) {
			super.page(bean);
		}

		@Override
		public void error(Throwable t) {
			super.error(t);
			dismiss();
		}

		public void failure(int errType, String error) {
			super.failure(errType, error);
			dismiss();
		};

	};

	/**
	 * Parses strTime with a new formatter on each call; prints the stack trace and returns null
	 * when parsing fails.
	 */
	static Date stringToDate(String strTime, String formatType) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		Date date = null;
		try {
			date = formatter.parse(strTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Blocking multipart POST of one image file to the upload path, run from upload_img's worker
	 * thread. The URL carries the token and a sign made by Utils.createSign over uploadFiletoken
	 * plus the token plus the region code. Each outcome ends in mHandler: a success message per
	 * returned thumbnail, or upload_fail.
	 */
	final void upload(String imgpath) {
		HttpURLConnection con = null;
		try {
			// 服务器上传地址
			String token = "uploadFiletoken=" + getUserBean().getToken()
					+ AppConfig.regionCode;
			String sing = Utils.createSign(token);
			String action = AppConfig.bookServer + HospitalApi.uploadFilePath
					+ "?token=" + getUserBean().getToken() + "&sign=" + sing;
			URL con_URL = new URL(action);
			// 文件传输的连接路径
			con = (HttpURLConnection) con_URL.openConnection();
			con.setDoOutput(true); // 使用URL连接进行输出
			con.setDoInput(true); // 使用URL连接进行输入
			con.setUseCaches(false); // 忽略任何缓冲区
			con.setRequestMethod("POST"); // 设定通过工作方式

			// 设置一般请求属性
			con.setRequestProperty("connection", "Keep-Alive");
			con.setRequestProperty(
					"user-agent",
					"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
			con.setRequestProperty("Charsert", "UTF-8");

			// The same boundary is used in the header and in every part, so changing one means
			// changing the other.
			String BOUNDARY = "------WebKitFormBoundaryUey8ljRiiZqhZHBu";
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + BOUNDARY);

			// 换成数据流形式
			DataOutputStream out = new DataOutputStream(
					con.getOutputStream());

			// The closing delimiter is the boundary followed by two dashes and is written after
			// all parts.
			String multipart_form_data = "\r\n--" + BOUNDARY + "--\r\n";
			// 传文件
			byte[] end_data = multipart_form_data.getBytes();
			List<String> files = new ArrayList<String>();
			files.add(imgpath);

			// 这个意思分隔符是一个开始的--然后是Boundary，然后“CRCL”，这只是一种约定
			String line = "--" + BOUNDARY + "\r\n"
					+ "Content-Disposition: form-data;" + "\r\n" + "\r\n";
			// The first part carries only a bare Content-Disposition and an empty body, ahead of
			// the file parts.
			out.write(line.getBytes("utf-8"));
			out.write("\r\n".getBytes("utf-8"));

			// 传输文件开始

			for (int i = 0; i < files.size(); i++) {
				// Each file becomes part file0, file1 and so on, named by its base name, sent as
				// application/octet-stream and copied in 1024-byte chunks.
				String upfile = files.get(i);
				File fileUpfile = new File(upfile);
				// 将上载的文件名由绝对路径截短为文件名
				String fileStr = "Content-Disposition: form-data;"
						+ "name=\"file" + i + "\";" + "filename=\""
						+ fileUpfile.getName() + "\"" + "\r\n";
				String boundaryMessage2 = "--" + BOUNDARY + "\r\n"
						+ fileStr + "Content-Type:"
						+ "application/octet-stream" + "\r\n\r\n";
				out.write(boundaryMessage2.getBytes());
				DataInputStream in = new DataInputStream(
						new FileInputStream(fileUpfile));
				int bytes = 0, count = 0;
				byte[] bufferOut = new byte[1024];
				while ((bytes = in.read(bufferOut)) != -1) {
					out.write(bufferOut, 0, bytes);
					count++;
				}
				out.write("\r\n".getBytes());
				in.close();
			}

			// 写入结束分隔线
			out.write(end_data);

			// Closing the output ends the body; reading the input stream below then waits for the
			// server's reply.
			out.close();

			System.out.println("发送POST请求end！");
			// 定义BufferedReader输入流来读取URL的响应
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			// Each response line is parsed as one JSON object. A code of "0" with a data array is
			// treated as success, and each element that has thumPath sends one success message.
			// A reply that sends neither message is reported as a failure.
			boolean reported = false;
			while ((line = reader.readLine()) != null) {
				System.out.println("URL的响应--" + line);
				JSONObject obj = new JSONObject(line);
				if (obj.has("code")) {
					String code = obj.getString("code");
					if (code.equals("0")) {
						if (obj.has("data")) {
							String data = obj.getString("data");
							JSONArray arr = new JSONArray(data);
							String filePath = null;
							String rootPath = null;
							String thumPath = null;
							String imgPath = null;
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj2 = arr.getJSONObject(i);

								if (obj2.has("rootPath")) {
									rootPath = obj2.getString("rootPath");
									System.out.println("filePath:" + rootPath);
								}
								if (obj2.has("filePath")) {
									filePath = obj2.getString("filePath");
									System.out.println("filePath:" + filePath);
								}
								if (obj2.has("thumPath")) {
									thumPath = obj2.getString("thumPath");
									// rootPath and thumPath are held outside the loop, so an
									// element without rootPath reuses the rootPath of an earlier
									// element.
									imgPath = rootPath + thumPath;
									System.out.println("圖片路徑：" + imgPath);
									Message msg = new Message();
									msg.what = upload_success;
									Bundle b = new Bundle();
									b.putString("pathimg", imgPath);
									b.putString("rootPath", rootPath);
									b.putString("filePath", filePath);
									b.putString("thumPath", thumPath);
									msg.setData(b);
									mHandler.sendMessage(msg);
									reported = true;
								}
							}
						}
					} else {

						// A non-zero code is a failure.
						mHandler.sendEmptyMessage(upload_fail);
						reported = true;

					}
				}
			}
			if (!reported) {
				mHandler.sendEmptyMessage(upload_fail);
			}
		} catch (Exception e) {
			System.out.println("发送POST请求出现异常！" + e);
			e.printStackTrace();
			Utils.toast("上传失败");
			// Any exception, including a reply line that is not JSON, ends as upload_fail, so the
			// progress dialog still closes.
			mHandler.sendEmptyMessage(upload_fail);
		} finally {
			// disconnect runs on every path, success or failure.
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * Shows the progress dialog in the dialog field, then runs upload on a new thread; mHandler
	 * closes that dialog. Always returns true.
	 */
	private boolean upload_img(final String imgPath) {
		dialog = ProgressDialog.show(SubsequentSure.this, null, "正在上传…");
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

	};

	@Override
	public void fillData() {

		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			FindBookResourceTo to = new FindBookResourceTo();
			if (!Utils.isEmpty(subsequentlist.get(position)
					.getDoctorCode())) {
				to.setDeptCode(subsequentlist.get(position).getDoctorCode());
			} else {
				to.setDeptCode(subsequentlist.get(position).getDepaCode());
			}
			to.setAppointmentType(subsequentlist.get(position)
					.getResourceType());
			to.setResourceLevel(subsequentlist.get(position)
					.getResourceLevel());
			to.setPageNo(1);
			to.setPageSize(100);
			to.setToken(getUserBean().getToken());
			commandresource.request(to, 3).post();
		} else {
			Util.showToast(context,
					getResources().getString(R.string.noNetWork));
		}
	}

	@Override
	public void findView() {
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回",
				"复诊确定", null, null);
		lout_sldosage.setVisibility(View.GONE);
		try {
			if (getMyFamilysBean().getKinship().equals("-1")) {
				tv_showwho.setText("我");
				id_ = getMyFamilysBean().getId_();
			} else {
				tv_showwho.setText(getMyFamilysBean().getRealName());
				tv_showwhotwo.setText("(" + getMyFamilysBean().getKinshipName()
						+ ")");
				id_ = getMyFamilysBean().getId_();
			}
		} catch (Exception e) {
			System.out.println(e);
		}

		tv_showdosageorderdepa.setText(subsequentlist.get(position)
				.getDepaName());
		tv_showdosageorderdoctor
				.setText(subsequentlist.get(position).getDoctorName());
		// The registration price is shown with two decimals.
		tv_showdosagemoney.setText(String.format("%.2f", (double) subsequentlist.get(
				position).getRegPrice())
				+ "元");

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1000:

			if (resultCode == RESULT_OK) {
				choiceImage.getF().getAbsolutePath();

				upload_img(choiceImage.getF().getAbsolutePath());

			}
			break;
		case 2000:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				File file = new File(choiceImage.getAbsoluteImagePath(uri,
						context));
				upload_img(file.getAbsolutePath());
			}
			break;

		case 2:
			// -1 is the value of RESULT_OK.
			if (resultCode == -1) {
				Bundle b = data.getExtras();
				if (b != null) {
					findbindbean = (FindBindCardNoBean) b
							.getSerializable("findbindcardnobean");

					orderConfirmSure(healthPrice, privatePrice, bizPrice,
							totalPrice, orderId, findbindbean);
				}
				break;
			}
		}

	};

	@Override
	protected void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each text field has its own recognizer; the listener is set before show so the
		// recognized text goes into that field.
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
		case R.id.btn_confirmsure: {
			// When the user's status is 2, this click does nothing. The two branches below build
			// the same confirm request and differ only in reportPaths.
			if (!(getUserBean().getUsersDto().getStatus() == 2)) {
				StringBuilder sb = new StringBuilder();
				int childCount = iv_imgs.getChildCount();
				// Starts at child 1, so the first child is left out; every later child is cast to
				// CornerImageView, so only thumbnails added by newview may follow it.
				for (int i = 1; i < childCount; i++) {
					View v_ = iv_imgs.getChildAt(i);
					String path = ((CornerImageView) v_).getPath();
					sb.append("reportPaths=" + path + "&");
				}

				String string = sb.toString();
				String report = string;
				if (!Utils.isEmpty(string)) {
					// Drops the leading reportPaths= (12 characters) and the trailing &, so paths
					// a and b give a&reportPaths=b.
					report = string.substring(
							12,
							string.length() - 1);
					System.out.println(report);
					if (Utils.isEmpty(orderDate)) {
						Utils.toast("请选择时间");
					} else if (NetUtil.checkNet(context)) {
						showDialog();
						OrderConfirmTo to = new OrderConfirmTo();
						to.setId(id_);
						// The resource code and name prefer the doctor's and fall back to the
						// department's when empty; the resource type must be an integer string or
						// valueOf throws.
						to.setResourceType(Integer.valueOf(subsequentlist
								.get(position).getResourceType()));
						if (!Utils.isEmpty(subsequentlist.get(position)
								.getDoctorCode())) {
							to.setResourceCode(subsequentlist.get(position)
									.getDoctorCode());
						} else {
							to.setResourceCode(subsequentlist.get(position)
									.getDepaCode());
						}
						if (!Utils.isEmpty(subsequentlist.get(position)
								.getDoctorName())) {
							to.setResourceName(subsequentlist.get(position)
									.getDoctorName());
						} else {
							to.setResourceName(subsequentlist.get(position)
									.getDepaName());
						}
						to.setResourceLevel(subsequentlist.get(position)
								.getResourceLevel());
						to.setOrderDate(orderDate);
						to.setDoctorSay(et_doctorSay.getText().toString());
						to.setIllnessDemo(et_troubleSay.getText()
								.toString());
						to.setReportPaths(report);
						to.setOrderFlag(0);
						to.setSource(0);
						to.setToken(getUserBean().getToken());
						to.setVisitType(2);
						commandfirm.request(to, 3)
								.post();
					} else {
						Util.showToast(context, getResources().getString(
								R.string.noNetWork));
					}
				} else if (Utils.isEmpty(orderDate)) {
					Utils.toast("请选择时间");
				} else if (NetUtil.checkNet(context)) {
					// Same request as above, with report left as the empty string because no
					// thumbnail was added.
					showDialog();
					OrderConfirmTo to = new OrderConfirmTo();
					to.setId(id_); // 用户id
					to.setResourceType(Integer.valueOf(subsequentlist.get(
							position).getResourceType()));// 复诊

					if (!Utils.isEmpty(subsequentlist.get(position)
							.getDoctorCode())) {

						to.setResourceCode(subsequentlist.get(position)
								.getDoctorCode()); // 科室id 医生id（预约资源）（必填）
					} else {

						to.setResourceCode(subsequentlist.get(position)
								.getDepaCode());
					}
					if (!Utils.isEmpty(subsequentlist.get(position)
							.getDoctorName())) {
						to.setResourceName(subsequentlist.get(position)
								.getDoctorName());
					} else {

						to.setResourceName(subsequentlist.get(position)
								.getDepaName());
					}
					to.setResourceLevel(subsequentlist.get(position)
							.getResourceLevel());
					to.setOrderDate(orderDate);
					to.setDoctorSay(et_doctorSay.getText().toString());
					to.setIllnessDemo(et_troubleSay.getText().toString());
					to.setReportPaths(report);
					to.setOrderFlag(0);
					to.setSource(0);
					to.setToken(getUserBean().getToken());
					to.setVisitType(2);
					commandfirm.request(to, 3).post();
				} else {
					Util.showToast(context, getResources().getString(
							R.string.noNetWork));
				}
			}
		}
			break;
		case R.id.tv_dosagedates:
			// The date picker opens only when kept dates exist; MyshowSpinner sets lv_group, so
			// the listener has to be attached after that call.
			if (key.size() > 0) {
				MyshowSpinner(tv_dosagedates, key);
				lv_group.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Choosing a date resets the time to that date's first slot and orderDate
						// to its book date, or clears orderDate when the date has no slots, so
						// confirm then asks for a time.
						datekey = key.get(position);
						tv_dosagedates.setText(datekey);
						if (mapdate.get(datekey).size() > 0) {
							tv_dosagetime.setText(mapdate.get(datekey).get(0)
									.getAppointmentTime());
							orderDate = mapdate.get(datekey).get(0).getBookDate();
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
			// Needs a current datekey; its slot list feeds MyshowSpinner2, and the tapped position
			// indexes that same list.
			if (mapdate.size() > 0 && datekey != null) {
				final ArrayList<FindBookResourceBean> list = mapdate
						.get(datekey);
				if (list.size() > 0) {
					MyshowSpinner2(tv_dosagetime, list);
					lv_group2.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {

							tv_dosagetime.setText(list.get(position)
									.getAppointmentTime());
							orderDate = list.get(position).getBookDate();
							if (popupWindow2 != null) {
								popupWindow2.dismiss();
							}
						}
					});
				}
			}
			break;

		}

	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else {
			int orientation = this.getResources().getConfiguration().orientation;

		}

	}

	/**
	 * Order matters: context, subsequentlist and position must be set before findView and fillData
	 * read them, and the recognizers before any click. The intent must carry the subsequentlist
	 * and position extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		subsequentlist = (List<SubsequentBean>) getIntent()
				.getSerializableExtra("subsequentlist");
		Bundle b = getIntent().getExtras();
		position = b.getInt("position");
		mIatone = new RecognizerDialog(this, IflytekListener.initiflytek());
		mIattwo = new RecognizerDialog(this, IflytekListener.initiflytek());
		findView();
		fillData();

	}

	@Override
	protected void onDestroy() {
		// Cancels and releases both speech recognizer dialogs created in onCreate.
		super.onDestroy();
		mIatone.cancel();
		mIatone.destroy();
		mIattwo.cancel();
		mIattwo.destroy();

	}

}
