/*
 * Lets the user choose a head image for a relative and then submit the relative to the server.
 * onCreate copies realName, certificateNo, kinship and the myfamily flag from the intent, then
 * fillData fetches default heads into two index-aligned lists, full image URLs and server-relative
 * paths, shown by a horizontal adapter. A tap stores the index in selector, and rebinding that row
 * copies its path into head. The confirm button fetches agreement text, whose dialog opens a
 * confirmation dialog that posts the add request; a photo taken or picked is uploaded on a worker
 * thread and inserted first in both lists.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.activitys.main.MainActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.user.login.GetLawsInfoBean;
import com.zalsabex.zs.bean.usercenter.family.AddRelativeTo;
import com.zalsabex.zs.bean.usercenter.family.DefaultHeadBean;
import com.zalsabex.zs.bean.usercenter.family.HeadsBean;
import com.zalsabex.zs.bean.usercenter.family.heads.Headlists;
import com.zalsabex.zs.bean.usercenter.family.heads.Paths;
import com.zalsabex.zs.utils.AsyncBitmapLoader;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.TakePhoto;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.HorizontalListView;
import com.zalsabex.zs.widget.RoundAngleImageView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import util.Util;
import util.ui.BindView;

import com.lidroid.xutils.BitmapUtils;

@Layout(R.layout.view_addrelativehead)
public class AddrelativeHeadsActivity extends BaseActivity implements BaseInterfaceActivity
{
	@BindView(canClick = false, id = R.id.lout_imgs)
	HorizontalListView lout_imgs;
	@BindView(id = R.id.btn_addrelativeheadsure, canClick = true)
	private Button btn_addrelativeheadsure;
	@BindView(id = R.id.add_image_btn, canClick = true)
	private ImageView add_image_btn;
	/**
	 * Full image URLs (root plus path) shown by the adapter; index-aligned with path, so every
	 * insert must go into both lists at the same position.
	 */
	List<Headlists> headlists = new ArrayList<>();
	Context context;
	/**
	 * Extras passed in by the starting activity and copied unchanged into the add request; they
	 * stay null when the intent has no extras.
	 */
	String realName, certificateNo, kinship;
	/**
	 * Read from the "myfamily" extra; 1 sends the user to MyfamilyAcitvity after a successful add,
	 * any other value, including 0 when the extra is absent, to MainActivity.
	 */
	int fromto;
	/**
	 * Created on the first opening of the photo dialog; onActivityResult dereferences it, so photo
	 * results are only expected after that dialog has been shown.
	 */
	TakePhoto takePhoto = null;
	/**
	 * Message codes sent from the upload thread to mHandler.
	 */
	private final int upload_fail = 0;
	private final int upload_success = 1;
	/**
	 * Local file sent by upload(); set in onActivityResult just before upload_img starts the
	 * thread.
	 */
	private String img_path;
	/**
	 * Progress dialog shown while uploading; mHandler dismisses it on either result.
	 */
	Dialog dialog;
	Dialog addrelativessure;
	/**
	 * Server-relative head paths in the same order as headlists; the value sent as head comes from
	 * here, not from the full URL.
	 */
	List<Paths> path = new ArrayList<>();
	/**
	 * Index of the chosen head in both lists; null until a tap or a successful upload, and while
	 * null no row is highlighted and head stays unset.
	 */
	Integer selector;
	/**
	 * Path sent as the relative's head; only written inside the adapter's getView when the
	 * selected row is bound, so it stays null if nothing was selected.
	 */
	String head;
	Dialog takedialog;

	// 对话框
	final void adddialog(String title, String content)
	{
		// Shows the agreement text returned by getLawsInfo; a null title falls back to a fixed
		// heading. Only the confirm button leads on to addrelativessure, while the close icon just
		// dismisses.
		final Dialog dialog = new Dialog(this.context, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_registerxieyi,
				null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_registerxiyetitle);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_registerxiye_close);
		WebView tv_content = (WebView) view.findViewById(R.id.tv_registerxiyecontent);
		Button btn_sure = (Button) view.findViewById(R.id.btn_registerxiyesure);
		if (title != null){
			tvTitle.setText(title);
		}else{
			tvTitle.setText("添加亲人协议");
		}
		// A background colour of 0 is fully transparent, so the dialog's own background shows
		// behind the HTML.
		tv_content.setBackgroundColor(0);
		tv_content.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
		iv_close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				addrelativessure();
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		// Width is the screen width minus 80 pixels, e.g. a 1080-pixel screen gives 1000; the
		// height keeps the layout's value.
		layoutParams.width = d.getWidth() - 80; // 设置dialog宽度为屏幕宽度减80
		dialog.getWindow().setAttributes(layoutParams);
	}

	// 添加想亲人的确认对话框
	final void addrelativessure()
	{
		// Kept in a field, unlike the agreement dialog, because commandaddrelative's success and
		// failure dismiss it.
		addrelativessure = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_addrelativessure, null);
		ImageView iv_addrelativesurequxiao = (ImageView) view.findViewById(R.id.iv_addrelativesurequxiao);
		Button btn_addrelativesuresure = (Button) view.findViewById(R.id.btn_addrelativesuresure);
		TextView tv_addrelativesuretitle = (TextView) view.findViewById(R.id.tv_addrelativesuretitle);
		tv_addrelativesuretitle.setText("温馨提示");
		btn_addrelativesuresure.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Builds the request from the intent extras, the logged-in user's id and token,
				// and head as chosen through the adapter; certificate type and client type are
				// fixed at 1. The progress shown here is closed by the command's dismiss() calls.
				if (NetUtil.checkNet(context)){
					showDialog();
					AddRelativeTo arto = new AddRelativeTo();
					arto.setId(getUserBean().getUsersDto().getUserId());
					arto.setKinship(kinship);
					arto.setHead(head);
					arto.setRealName(realName);
					arto.setCertificateType(1);
					arto.setCertificateNo(certificateNo);
					arto.setClientType(1);
					arto.setImie(getMyUUID(context));
					arto.setToken(getUserBean().getToken());
					commandaddrelative.request(arto, 1).post();
				}else{
    				Util.showToast(context, getResources().getString(R.string.noNetWork));
				}

			}
		});
		iv_addrelativesurequxiao.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				addrelativessure.dismiss();
			}
		});
		addrelativessure.setContentView(view);
		addrelativessure.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams layoutParams = addrelativessure.getWindow()
				.getAttributes();
		layoutParams.width = d.getWidth() - 80; // 设置dialog宽度为屏幕宽度减80
		addrelativessure.getWindow().setAttributes(layoutParams);
	}

	private void showTakePhotoDialog()
	{
		// Offers camera capture or a gallery pick; both hand their results to onActivityResult.
		// The gallery button closes this dialog at once, while after the camera it is closed once
		// the upload starts.
		takedialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_updatehead, null);
		ImageView iv_takephotoquxiao = (ImageView) view.findViewById(R.id.iv_takephotoquxiao);
		Button btn_takephoto = (Button) view.findViewById(R.id.btn_takephoto);
		Button btn_photo = (Button) view.findViewById(R.id.btn_photo);
		// 拍照用
		if (takePhoto == null){
			takePhoto = new TakePhoto(this, this);
		}
		btn_takephoto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 判读是否有存储卡
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

					takePhoto.doTakePhoto();
				}else{
					Toast.makeText(context, "没sdcard", 1000).show();
				}

			}
		});
		btn_photo.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				takePhoto.doPickPhotoFromGallery();

				takedialog.dismiss();
			}
		});
		iv_takephotoquxiao.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				takedialog.dismiss();
			}
		});
		takedialog.setContentView(view);
		takedialog.show();

		WindowManager.LayoutParams layoutParams = takedialog.getWindow().getAttributes();
		// Same screen-width-minus-80 rule as the other dialogs, taken from display metrics instead
		// of the Display.
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - 80; // 设置dialog宽度为屏幕宽度减80
		takedialog.getWindow().setAttributes(layoutParams);

	}

	public AddrelativeHeadsActivity()
	{
	}

	/**
	 * 获取可添加的默认头像
	 */
	private BaseCommand<DefaultHeadBean> commanddefaultheads = new BaseCommand<DefaultHeadBean>()
	{

		@Override
		public String getAction()
		{
			return PersonalApi.getDefaultHeadsPath;
		}

		@Override
		public void success(DefaultHeadBean object)
		{
			// Fills both lists in one loop so index i refers to the same head in each; the URL is
			// imageRoot and the path joined with nothing between, e.g. root "R/" and path "a.png"
			// give "R/a.png". Entries are appended, so a repeated response adds them again.
			String imageRoot = object.getImageRoot();
			List<HeadsBean> heads = object.getHeads();
			for (int i = 0; i < heads.size(); i++){

				String head = imageRoot + heads.get(i).getPath();
				Headlists headlist = new Headlists();
				headlist.setHeads(head);
				headlists.add(headlist);
				String paths = heads.get(i).getPath();
				Paths path2 = new Paths();
				path2.setPaths(paths);
				path.add(path2);
			}
			// The adapter is attached only once data has arrived; dismiss() closes the progress
			// shown by fillData.
			lout_imgs.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			dismiss();
		}

		@Override
		public Class<DefaultHeadBean> getClz()
		{
			return DefaultHeadBean.class;
		}

		@Override
		public void failure(int code, String desc)
		{
			super.failure(code, desc);
			showToast(context, desc);
			dismiss();
		}

		@Override
		public void error(Throwable error)
		{
			super.error(error);
			dismiss();
		}
	};

	/**
	 * 横向的图片集合适配器
	 */
	BaseAdapter adapter = new BaseAdapter()
	{
		// Replaced by a new ViewHolder on every getView call.
		ViewHolder holder = null;

		@Override
		public int getCount()
		{
			return headlists.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			// Returning the position lets onItemClick use id directly as the list index.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a fresh row and builds a new BitmapUtils, so convertView is never
			// reused; only the selected row's indicator is made visible here.
			holder = new ViewHolder(AddrelativeHeadsActivity.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_head, parent, false);
			RoundAngleImageView imageView = (RoundAngleImageView) convertView.findViewById(R.id.iv_addrelativehead);
			holder.iv_addrelativehead = imageView;
			holder.iv_selector = (ImageView) convertView.findViewById(R.id.iv_selector);
			convertView.setTag(convertView);
			holder.iv_addrelativehead.setScaleType(ImageView.ScaleType.FIT_XY);
			BitmapUtils httpUtils = new BitmapUtils(context);
			httpUtils.configDefaultLoadingImage(R.drawable.doctor);
			// The doctor drawable serves as both the loading and the failure placeholder; RGB_565
			// stores 2 bytes per pixel instead of 4.
			httpUtils.configDefaultLoadFailedImage(R.drawable.doctor);
			httpUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			httpUtils.display(holder.iv_addrelativehead, headlists.get(position).getHeads());
			// Binding the selected row also writes its path into head, so head only changes when
			// notifyDataSetChanged makes the list rebind that row.
			if (selector != null){
				if (selector.intValue() == position){
					holder.iv_selector.setVisibility(View.VISIBLE);
					head = path.get(selector).getPaths();
				}
			}
			return convertView;
		}
	};
	/**
	 * 添加亲人
	 */
	BaseCommand<NullBean> commandaddrelative = new BaseCommand<NullBean>()
	{

		@Override
		public String getAction()
		{
			return PersonalApi.addFamilyPath;
		}

		@Override
		public void success(NullBean object)
		{

			// On success the confirmation dialog closes, the screen chosen by fromto is started
			// and this activity finishes.
			addrelativessure.dismiss();
			if (fromto == 1){
				startActivity(new Intent(AddrelativeHeadsActivity.this, MyfamilyAcitvity.class));
			}else{
				startActivity(new Intent(AddrelativeHeadsActivity.this, MainActivity.class));
			}
			finish();
			dismiss();
		}

		@Override
		public Class<NullBean> getClz()
		{
			return NullBean.class;
		}

		@Override
		public void failure(int code, String desc)
		{
			super.failure(code, desc);
			showToast(context, desc);
			dismiss();
			addrelativessure.dismiss();
		}

		@Override
		public void error(Throwable error)
		{
			// On error only the progress is closed; the confirmation dialog stays open.
			super.error(error);
			dismiss();
		}
	};

	/**
	 * Static, so it is shared by all instances and outlives this activity; holds the last photo
	 * taken or picked.
	 */
	public static Bitmap bitmap;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Any result other than RESULT_OK, such as a cancel, is ignored and leaves the photo
		// dialog open.
		if (resultCode == android.app.Activity.RESULT_OK){
			switch (requestCode)
			{
			case 3:// 取返回的图片并保存到存储卡
				// Code 3 carries a bitmap in the "data" extra; it is saved to a new file under the
				// sdcard directory, the previous photo file is deleted and replaced, and that new
				// file is uploaded.
				Bitmap b = (Bitmap) data.getExtras().get("data");
				bitmap = b;
				File f = AsyncBitmapLoader
						.saveBmbToSCard(b, TakePhoto.getSdcardDir()
								+ takePhoto.getPhotoFileName());
				takePhoto.mCurrentPhotoFile.delete();
				takePhoto.mCurrentPhotoFile = f;
				img_path = takePhoto.mCurrentPhotoFile.toString();
				upload_img();
				takedialog.dismiss();
				break;
			case 3021:
				// Code 3021 uploads takePhoto's current file as is, after loading it as a bitmap.
				bitmap = takePhoto.getBitmapForFilePath();
				img_path = takePhoto.mCurrentPhotoFile.toString();
				upload_img();
				takedialog.dismiss();
				break;
			case 3023:
				// Code 3023 only starts the crop on the current photo file; nothing is uploaded
				// for this code.
				takePhoto.doCropTakePhoto(takePhoto.mCurrentPhotoFile);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
		}else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
		}
	}

	final void upload()
	{
		// Runs on the worker thread from upload_img: it signs "uploadHead", "token=", the token
		// and the region code, posts the file at img_path as multipart/form-data, and reads the
		// reply as JSON lines. Every path ends by sending at least one result message to mHandler,
		// which closes the progress dialog.
		HttpURLConnection con = null;
		try{
			String a = "uploadHead" + "token=" + this.getUserBean().getToken()
					+ AppConfig.regionCode;// 加密前字符串
			String qian = Utils.createSign(a);
			String TEST_URL = AppConfig.loginServer
					+ PersonalApi.uploadHeadPath + "?" + "token="
					+ this.getUserBean().getToken() + "&sign=" + qian;
			System.out.println("url:" + AppConfig.loginServer + PersonalApi.uploadHeadPath);
			URL url = new URL(TEST_URL);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("connection", "Keep-Alive");
			con.setRequestProperty("user-agent",
					"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
			con.setRequestProperty("Charsert", "UTF-8");
			String PREFIX = "--", LINE_END = "\r\n";
			String BOUNDARY = "------WebKitFormBoundaryUey8ljRiiZqhZHBu"; // 数据分隔线
			con.setRequestProperty("Content-Type", "multipart/form-data"
					+ ";boundary=" + BOUNDARY);
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			// Closing marker: CRLF, "--", the boundary, "--", CRLF.
			byte[] end_data = (LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();// 数据结束标志
			List<String> file = new ArrayList<String>();
			file.add(img_path);
			// First part is a boundary line and a Content-Disposition header without a name,
			// followed by an empty body.
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX); // 必须多两道线
			sb.append(BOUNDARY);
			sb.append(LINE_END);
			sb.append("Content-Disposition: form-data;");
			sb.append(LINE_END);
			sb.append(LINE_END);
			ds.write(sb.toString().getBytes("utf-8"));
			ds.write(LINE_END.getBytes("utf-8"));
			// One part per entry in file, which holds only img_path, so the field is named
			// "file0"; each part gets a delimiter, headers, the raw bytes copied in 1024-byte
			// chunks and a closing CRLF.
			for (int i = 0; i < file.size(); i++){
				String filePath = file.get(i);
				File filess = new File(filePath);
				StringBuilder splitBuilder = new StringBuilder();
				splitBuilder.append("Content-Disposition: form-data;")
						.append("name=\"").append("file").append(i)
						.append("\";filename=\"").append(filess.getName())
						.append("\"\r\n");
				String body = splitBuilder.toString();
				String body1 = "--------WebKitFormBoundaryUey8ljRiiZqhZHBu\r\n";
				String body2 = "Content-Type:application/octet-stream\r\n\r\n";
				ds.write((body1 + body + body2).getBytes());
				DataInputStream fStream = new DataInputStream(
						new FileInputStream(filess));
				int j = 0;
				byte[] buffer1 = new byte[1024];
				int renum;
				while ((renum = fStream.read(buffer1)) != -1){
					ds.write(buffer1, 0, renum);
					j += 1;
				}
				ds.write(LINE_END.getBytes());
				fStream.close();
			}
			ds.write(end_data);
			ds.close();
			System.out.println("发送POST请求end！");
			// 读取URL的响应
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			String line = null;
			boolean reported = false;
			// Each response line is parsed as its own JSON object; code "0" with data.thumPath
			// reports success, any other code reports failure.
			while ((line = reader.readLine()) != null){
				System.out.println("URL的响应--" + line);
				JSONObject object = new JSONObject(line);
				if (object.has("code")){
					String code = object.getString("code");
					// Code "0" without data or thumPath is reported as a failure after the loop.
					if (code.equals("0")){
						if (object.has("data")){
							String data = object.getString("data");
							JSONObject dataobject = new JSONObject(data);
							String imgroot = null;
							if (dataobject.has("rootPath")){
								imgroot = dataobject.getString("rootPath");
							}
							if (dataobject.has("thumPath")){
								final String head = dataobject.getString("thumPath");
								final String imgrootf = imgroot;
								// The lists are changed on the main thread, where the adapter
								// reads them, before upload_success is handled.
								mHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										Paths pathss = new Paths();
										pathss.setPaths(head);
										path.add(0, pathss);
										Headlists headlist = new Headlists();
										headlist.setHeads(imgrootf + head);
										headlists.add(0, headlist);
										// The uploaded image is placed first in both lists and
										// selected.
										selector = 0;
									}
								});
								System.out.println("图片路径：" + imgroot + head);
								mHandler.sendEmptyMessage(upload_success);
								reported = true;
							}
						}
					}else{
						mHandler.sendEmptyMessage(upload_fail);
						reported = true;
					}
				}
			}
			if (!reported) {
				mHandler.sendEmptyMessage(upload_fail);
			}
		}catch (Exception e){
			System.out.println("发送POST请求出现异常！" + e);
			e.printStackTrace();
			Utils.toast("上传失败");
			// Network, file and JSON errors all end here and report upload_fail.
			mHandler.sendEmptyMessage(upload_fail);
		}finally
		{
			// The connection is released whether or not the upload succeeded.
			if (con != null){
				con.disconnect();
				con = null;
			}
		}
	}

	private boolean upload_img()
	{
		// Shows the progress dialog and starts upload() on a new thread; returns true at once,
		// before the upload ends, so the return value says nothing about the result.
		dialog = ProgressDialog.show(this, null, "正在上传…");
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try{

					upload();
				}catch (Exception e){
					dialog.dismiss();
				}
			}

		}).start();
		return true;
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there; upload_success
	 * rebinds the list, which now has the upload at index 0 with selector 0, so head takes its
	 * path.
	 */
	Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case upload_success:
				Utils.toast("上传成功");
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				break;
			case upload_fail:
				Utils.toast("上传失败");
				dialog.dismiss();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void fillData()
	{
		// The head request needs a network connection, but the click listener below is set either
		// way.
		if (NetUtil.checkNet(context)){
			showDialog();
		commanddefaultheads.request("token="+ this.getUserBean().getToken(), 1).post();
		}else{
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
		lout_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// id equals position because getItemId returns the position; the rebind then shows
				// the indicator and updates head.
				selector = (int) id;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void findView()
	{
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "添加亲人",
				null, null);

	}

	@Override
	protected void onCreate(Bundle savedInstance)
	{

		super.onCreate(savedInstance);
		// Must be set before fillData, which uses context for the network check and the adapter's
		// inflater.
		context = this;
		Bundle data = getIntent().getExtras();
		if (data != null){
			realName = data.getString("realName");
			certificateNo = data.getString("certificateNo");
			kinship = data.getString("kinship");
			// getInt yields 0 when the key is missing, which selects MainActivity after adding.
			fromto = data.getInt("myfamily");
		}
		findView();
		fillData();

	}

	@Override
	protected void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.btn_addrelativeheadsure:
			// Submission starts by fetching agreement type 2; the add request is sent only after
			// both the agreement and the confirmation dialog are confirmed.
			getLawsInfo(2);
			break;
		case R.id.add_image_btn:
			showTakePhotoDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取协议内容
	 */
	public void getLawsInfo(int lawsType) {
		// A new command per call; success closes the progress and opens adddialog, while failure
		// and error only close the progress.
		BaseCommand<GetLawsInfoBean> commandgetlaws = new BaseCommand<GetLawsInfoBean>() {

			@Override
			public String getAction() {
				return  PersonalApi.getLawsInfoPath;
			}

			@Override
			public void success(GetLawsInfoBean object) {
				GetLawsInfoBean lawsObject = object;
				dismiss();
				adddialog(lawsObject.getTitle(), lawsObject.getContent());
			}
			@Override
			public void failure(int code, String desc) {
				super.failure(code, desc);
				dismiss();
			}

			@Override
			public void error(Throwable error) {
				super.error(error);
				dismiss();
			}

			@Override
			public Class<GetLawsInfoBean> getClz() {
				return GetLawsInfoBean.class;
			}
		};
		if (NetUtil.checkNet(context)){
			showDialog("请稍等...");
			commandgetlaws.request("lawsType="+lawsType, 2).post();
		}else{
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}
}
