/*
 * Lets the user pick a new avatar for the family member whose familyId comes in the launch intent,
 * either from server default heads or from a photo that is taken or chosen, cropped and uploaded,
 * and then saves it with an edit-user request. The default-heads reply fills two parallel lists:
 * headlists holds full image URLs for display and path holds the relative paths sent to the
 * server. The grid shows a take-photo tile at position 0 and list entry p-1 at position p. The
 * shared selector and head fields carry a choice from a tap, through the next redraw, to the save
 * button. Uploads run on a worker thread and report back through mHandler, which then saves the
 * uploaded head.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.user.login.EditUserTo;
import com.zalsabex.zs.bean.user.login.UsersDto;
import com.zalsabex.zs.bean.usercenter.family.DefaultHeadBean;
import com.zalsabex.zs.bean.usercenter.family.HeadsBean;
import com.zalsabex.zs.bean.usercenter.family.heads.Headlists;
import com.zalsabex.zs.bean.usercenter.family.heads.Paths;
import com.zalsabex.zs.utils.AesUtil;
import com.zalsabex.zs.utils.LogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.RoundAngleImageView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import util.Util;
import util.net.NetTool;
import util.other.ChoiceImage;
import util.other.ImageUtil;
import util.ui.BindView;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.BitmapUtils;

@Layout(R.layout.view_edithead)
public class EditHeadActivity extends BaseActivity implements BaseInterfaceActivity {
    /**
     * Item taps are not routed through the base click binding; they go to the item listener set in
     * fillData.
     */
    @BindView(id = R.id.gv_defaultheads, canClick = false)
    GridView mGridView;

    /**
     * Bound as clickable, so its taps reach onClick below.
     */
    @BindView(id = R.id.btn_editheadsave, canClick = true)
    private Button btn_editheadsave;

    /**
     * Read from the "familyId" intent extra and sent as the id of the edited user; it stays null
     * when the intent has no extras.
     */
    private String familyId;

    /**
     * Index i in headlists and in path always refers to the same head; every change adds to,
     * clears or inserts into both lists together.
     */
    List<Headlists> headlists = new ArrayList<Headlists>();// 图片链接
    List<Paths> path = new ArrayList<Paths>();// 图片路径
    Context context;
    /**
     * Relative path of the chosen head. It is set only when a selected tile is drawn or an upload
     * succeeds, and saving is refused while it is empty.
     */
    String head;
    /**
     * Created on the first photo dialog and reused by onActivityResult to start cropping and to
     * find the camera file.
     */
    ChoiceImage choiceImage = null;
    Dialog takedialog;

    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "头像", null,
                null);
        // The adapter is attached before any data arrives, so at first the grid shows only the
        // take-photo tile.
        mGridView.setAdapter(adapter);
    }

    @Override
    public void fillData() {
        //gridview中内容点击事件的响应
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当所点击的为拍照项时，弹出相应对话框
                if ((int) id == 0) {
                    showTakePhotoDialog();


                } else {
                    // Tapping the third tile sets selector to 2; the redraw below marks that tile
                    // and sets head to path index 1.
                    selector = (int) id;
                }
                // The redraw is needed, not cosmetic: a tile selection assigns head only inside
                // getView, so a new selection takes effect only after the grid re-renders.
                adapter.notifyDataSetChanged();
            }
        });

        //请求服务器端数据刷新gridview
        if (NetUtil.checkNet(context)) {
            showDialog();
            // The reply goes to the commanddefaultheads callbacks, each of which closes the dialog
            // opened above.
            commanddefaultheads.request("token=" + getUserBean().getToken(), 1).post();
        } else {
            Util.showToast(context, getResources().getString(R.string.noNetWork));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Uri uri = null;
        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {

            // Gallery and camera results both lead to startCrop, whose result comes back as 30000;
            // only the cropped image is uploaded.
            switch (requestCode) {

                //从图库返回的路径
                case 2000:
                    uri = data.getData();
                    choiceImage.startCrop(uri, this);
                    break;
                //拍照返回的路径
                case 1000:
                    // The camera result carries no data to read; the image is taken from the file
                    // that choiceImage holds.
                    uri = Uri.fromFile(choiceImage.getF());
                    choiceImage.startCrop(uri, this);
                    break;
                //裁剪后的图片
                case 30000:
                    Bundle extras = data.getExtras();

                    // The crop returns the bitmap inline under "data". It is written to a file
                    // because the upload reads from a path.
                    Bitmap bitmaputil = (Bitmap) extras.get("data");
                    File file = ImageUtil.saveMyBitmap(bitmaputil);
                    takedialog.dismiss();
                    // upload_img returns at once; the result arrives later through mHandler.
                    upload_img(file.getAbsolutePath());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_editheadsave:
                //保存头像
                if (Utils.isEmpty(head)) {
                    Utils.toast("您还没有选择头像");
                } else {
                    savepicter();
                }
                break;
            default:
        }

    }

    /**
     * Builds the edit request from familyId, head, the user token, the device id and client type
     * 1. On success commandeditUser closes the activity.
     */
    final void savepicter() {
        if (NetUtil.checkNet(context)) {
            showDialog();

            EditUserTo to = new EditUserTo();
            to.setId(familyId);
            if (head != null) {
                to.setHead(head);
            } else {
                to.setHead(path.get(0).getPaths());
            }
            to.setToken(getUserBean().getToken());
            to.setImie(getMyUUID(context));
            to.setClientType(1);
            commandeditUser.request(to, 1).post();
        } else {
            Util.showToast(context, getResources().getString(R.string.noNetWork));
        }
    }

    /**
     * Grid adapter over headlists. Drawing a tile also applies the current selection to head.
     */
    BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            // One extra tile for taking a photo, so 8 default heads give 9 tiles.
            return headlists.size() + 1;

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new tile, so whatever is set below applies only to this drawing
            // of it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_head, parent, false);
            RoundAngleImageView iv_gridhead = (RoundAngleImageView) view.findViewById(R.id.iv_addrelativehead);
            ImageView iv_selector = (ImageView) view.findViewById(R.id.iv_selector);
            TextView tv_relativesnames = (TextView) view.findViewById(R.id.tv_relativesnames);
            tv_relativesnames.setVisibility(View.GONE);
            //如果是位置为0  设置为显示拍照图片
            if (position == 0) {
                iv_gridhead.setBackgroundResource(R.drawable.btn_takephoto_selector);
            } else {
                //从服务器加载头像


                String headlist = headlists.get(position - 1).getHeads();
                iv_gridhead.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Loads the network image with R.drawable.father as both the placeholder and the
                // failure image. RGB_565 uses 2 bytes per pixel.
                BitmapUtils bitmap = new BitmapUtils(EditHeadActivity.this);
                bitmap.configDefaultLoadingImage(R.drawable.father); //设置图片加载过程中的图片
                bitmap.configDefaultLoadFailedImage(R.drawable.father); //设置图片加载失败后的图片
                bitmap.configDefaultBitmapConfig(Bitmap.Config.RGB_565);//设置图片的显示格式
                bitmap.display(iv_gridhead, headlist);//加载网络图片
                // The scroll listener is replaced on every tile drawn, so the loader of the last
                // drawn tile is the one attached to the grid.
                mGridView.setOnScrollListener(new PauseOnScrollListener(bitmap, false, true));

            }

            // Drawing the selected tile writes head: with selector 3, head becomes path index 2,
            // so the selection only counts after a redraw.
            if (selector != null) {
                if (selector == position) {

                    //把路径赋值到本地路径下面了
                    if (selector != 0) {
                        iv_selector.setVisibility(View.VISIBLE);
                        head = path.get(position - 1).getPaths();
                    }
                }


            }
            return view;
        }
    };

    /**
     * Fetches the default heads. Errors and failures close the progress dialog, and failures also
     * show the server message.
     */
    private BaseCommand<DefaultHeadBean> commanddefaultheads = new BaseCommand<DefaultHeadBean>() {

        @Override
        public void error(Throwable ex) {
            super.error(ex);
            dismiss();
        }

        @Override
        public void failure(int errCode, String errmsg) {
            super.failure(errCode, errmsg);
            showToast(context, errmsg);
            dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.getDefaultHeadsPath;
        }

        @Override
        public Class<DefaultHeadBean> getClz() {
            return DefaultHeadBean.class;
        }

        @Override
        public void success(DefaultHeadBean result) {
            dismiss();

            // Both lists are rebuilt from scratch so their indexes stay paired. With image root R
            // and head path P, headlists gets R+P for display and path gets P for saving.
            if (headlists != null) {
                headlists.clear();
            }
            if (path != null) {
                path.clear();
            }
            String imageRoot = result.getImageRoot();
            List<HeadsBean> heads = result.getHeads();
            for (int i = 0; i < heads.size(); i++) {
                String httpheaddate = imageRoot + heads.get(i).getPath();
                Headlists h = new Headlists();
                h.setHeads(httpheaddate);
                headlists.add(h);

                String path2 = heads.get(i).getPath();
                Paths p = new Paths();
                p.setPaths(path2);
                path.add(p);

            }
            // The grid grows to the number of heads plus one.
            adapter.notifyDataSetChanged();//刷新界面
        }
    };

    /**
     * Grid position of the chosen tile. It is null until the first tap on a head or an upload, and
     * a tap on the take-photo tile never sets it.
     */
    Integer selector;
    /**
     * Saves the new head. Errors and failures close the dialog; success ends the activity.
     */
    private BaseCommand<UsersDto> commandeditUser = new BaseCommand<UsersDto>() {
        @Override
        public void error(Throwable ex) {
            super.error(ex);
            dismiss();
        }

        @Override
        public void failure(int errCode, String errmsg) {
            super.failure(errCode, errmsg);
            showToast(context, errmsg);
            dismiss();
        }

        @Override
        public String getAction() {
            return UserApi.editUserPath;
        }

        @Override
        public Class<UsersDto> getClz() {
            return UsersDto.class;
        }

        @Override
        public void success(UsersDto arg0) {
            dismiss();
            // Hands result code 1 to the starting activity before closing.
            setResult(1);
            finish();

        }
    };

    //点击头像弹出对话框
    final void showTakePhotoDialog() {
        // Photo-source dialog. The dialog is built anew each time but kept in takedialog so
        // onActivityResult can close it.
        takedialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_updatehead, null);
        ImageView iv_quxiao = (ImageView) view.findViewById(R.id.iv_takephotoquxiao);
        Button btn_takephoto = (Button) view.findViewById(R.id.btn_takephoto);
        Button btn_photo = (Button) view.findViewById(R.id.btn_photo);
        if (choiceImage == null)
            choiceImage = new ChoiceImage(this);
        //点击拍照功能按钮
        btn_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = Environment.getExternalStorageState();
                // Without mounted external storage the camera is not opened; the dialog stays open
                // and a toast is shown.
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    choiceImage.goCamera();
                    takedialog.dismiss();
                } else {
                    Toast.makeText(context, "没sdcard", 1000)
                            .show();
                }

            }
        });

        //点击打开图库功能按钮
        btn_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                choiceImage.goGallery();
                takedialog.dismiss();
            }
        });

        //点击取消按钮
        iv_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takedialog.dismiss();
            }


        });
        //初始化dialog
        takedialog.setContentView(view);
        // Back and outside touches do not close the dialog; only the cancel icon, the camera
        // button and the gallery button do.
        takedialog.setCancelable(false);
        takedialog.setCanceledOnTouchOutside(false);
        takedialog.show();
        //设置dialog显示的宽度
        WindowManager.LayoutParams params = takedialog.getWindow().getAttributes();
        // The dialog is 80 pixels narrower than the screen, so a 1080-pixel display gives a
        // 1000-pixel dialog.
        params.width = getResources().getDisplayMetrics().widthPixels - 80;
        takedialog.getWindow().setAttributes(params);
    }


    /**
     * Sends the cropped image as a multipart POST and reads the reply. It runs on the worker
     * thread started by upload_img, so the blocking network calls stay off the UI thread.
     */
    final void upload(String pdName) {
        HttpURLConnection conn = null;
        try {

            // The sign is computed over "uploadHeadtoken=" plus the token plus the region code,
            // and it is sent with the token as query parameters.
            String urlPara = "uploadHeadtoken=" + getUserBean().getToken() + AppConfig.regionCode;
            String sign = Utils.createSign(urlPara);
            String reUrl = AppConfig.loginServer + PersonalApi.uploadHeadPath + "?token=" +
                    getUserBean().getToken() + "&sign=" + sign;
            System.out.println("url:" + AppConfig.loginServer + PersonalApi.uploadHeadPath);
            URL url = new URL(reUrl);
            conn = (HttpURLConnection) url.openConnection();

      /* 允许输入输出流 */
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
      /* 请求方式 */
            conn.setRequestMethod("POST");

            conn.setRequestProperty("connection", "Keep-Alive");
            //这个请求头包含发送请求的客户端信息
            conn.setRequestProperty("user-agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows" +
                    " NT " +
                    "6.1; Win64; x64; Trident/5.0)");
            conn.setRequestProperty("Charsert", "UTF-8");

            //设置请求数据类型
            String BOUNDARY = "------WebKitFormBoundaryUey8ljRiiZqhZHBu";

            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            OutputStream dos = new DataOutputStream(conn.getOutputStream());

            String end = "\r\n--" + BOUNDARY + "--\r\n";
            byte[] end_data = end.getBytes();// 定义最后数据分隔线

            //需要上传的文件路径列表

            List<String> listpath = new ArrayList<>();
            listpath.add(pdName);

            // Writes a first part that has only a boundary line, an unnamed Content-Disposition
            // and a blank line, followed by one more newline.
            StringBuilder builder = new StringBuilder();
            builder.append("--");
            builder.append(BOUNDARY);
            builder.append("\r\n");
            builder.append("Content-Disposition: form-data;");
            builder.append("\r\n\r\n");
            byte[] postData = builder.toString().getBytes("utf-8");
            dos.write(postData);
            String newLine = "\r\n";
            dos.write(newLine.getBytes("utf-8"));

            // 遍历循环上传文件对象,直到上传最后一个文件为止
            for (int i = 0; i < listpath.size(); i++) {
                String filePath = listpath.get(i);
                File file = new File(filePath);//文件对象 的第i个文件
                String filename = file.getName();
                //文件部分的头信息
                StringBuilder sb = new StringBuilder();
                sb.append("Content-Disposition: form-data;");
                sb.append("name=\"file" + i + "\"" + ";");
                sb.append("filename=\"" + filename + "\"");
                sb.append("\r\n");

                sb.append("Content-Type:application/octet-stream" + "\r\n\r\n");
                // Each file part is a boundary line, then its headers and a blank line, then the
                // raw file bytes.
                String str = "--" + BOUNDARY + "\r\n" + sb.toString();

                //保存文件流到服务器
                dos.write(str.getBytes());
                DataInputStream inputStream = new DataInputStream(new FileInputStream(file));
                int bytes = 0;
                int count = 0;
                byte[] bufferOut = new byte[1024];
                // The copy goes in 1024-byte chunks, so a 2500-byte file takes reads of 1024, 1024
                // and 452 bytes.
                while ((bytes = inputStream.read(bufferOut)) != -1) {
                    dos.write(bufferOut, 0, bytes);
                    count++;
                }
                dos.write(newLine.getBytes());
                inputStream.close();
            }

            // The closing boundary follows the newline written after the file. Closing the stream
            // ends the request body before the reply is read.
            dos.write(end_data);
            dos.close();
            System.out.println("发送POST请求end！");


            //  读取http请求返回的数据
            byte[] body = NetTool.read(conn.getInputStream());
            try {
                // The reply is AES-decrypted and then base64-decoded. If either step throws, body
                // keeps the raw bytes, and those are parsed as JSON below.
                body = AesUtil.base64Decode(new String(AesUtil.aesDecrypt(body, "AES_KEY_16_BYTES".getBytes()), "utf-8"));
                LogUtil.v(new String(body));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String returnStr = new String(body, "utf-8");
            System.out.println("URL的响应--" + returnStr);
            // A code of "0" with a data string holding rootPath and thumPath adds the new head;
            // any other code sends upload_fail, and so does any exception below.
            JSONObject jsonobject = new JSONObject(returnStr);
            if (jsonobject.has("code")) {
                if (jsonobject.getString("code").equals("0")) {
                    if (jsonobject.has("data")) {
                        String string = jsonobject.getString("data");
                        JSONObject json = new JSONObject(string);
                        String rootPath = null;
                        if (json.has("rootPath")) {
                            rootPath = json.getString("rootPath");
                        }
                        if (json.has("thumPath")) {
                            String thumPath = json.getString("thumPath");

                            Paths p = new Paths();
                            p.setPaths(thumPath);
                            // The new entry goes first in both lists so that their indexes stay
                            // paired after it is added.
                            path.add(0, p);

                            // Selecting position 1 (path index 0) means the next redraw sets head
                            // to the new entry. savepicter then sends that entry.
                            selector = 1;


                            //返回的头像路径显示在gridview
                            Headlists h = new Headlists();
                            // This local head is the display URL; the head field is set later from
                            // path by upload_success.
                            String head = rootPath + thumPath;
                            h.setHeads(head);
                            headlists.add(0, h);

                            // upload_success sets head to the new entry and then calls
                            // savepicter, so the uploaded head is what is sent.
                            mHandler.sendEmptyMessage(upload_success);
                        }
                    }
                } else {
                    mHandler.sendEmptyMessage(upload_fail);
                }
            }
        } catch (Exception e) {
            System.out.println("发送POST请求出现异常！" + e);
            e.printStackTrace();
            Utils.toast("上传失败");
            mHandler.sendEmptyMessage(upload_fail);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }

    }

    /**
     * Message codes that upload sends and mHandler reads.
     */
    private final int upload_fail = 0;
    private final int upload_success = 1;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and can touch the
     * toasts, the dialog and the adapter, even though upload posts from the worker thread.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case upload_fail:
                    Utils.toast("上传失败");
                    dialog.dismiss();
                    break;


                case upload_success:
                    Utils.toast("上传成功");
                    // The redraw shows the uploaded head as a marked tile at position 1. head is
                    // then set directly so the save does not wait for getView.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    head = path.get(0).getPaths();
                    savepicter();
                    break;
            }
        }

    };

    /**
     * Progress dialog from upload_img. mHandler closes it, or the worker thread does if upload
     * throws.
     */
    Dialog dialog;

    private boolean upload_img(String path) {
        // Shown before the thread starts, so it covers the whole upload.
        dialog = ProgressDialog.show(this, null, "正在上传…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    upload(path);

                } catch (Exception e1) {
                    dialog.dismiss();

                }

            }
        }).start();


        // Returns true once the thread has started; the outcome comes later through mHandler.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);


        //判断当前是否横屏
        if (this.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT) {

        }

    }

    class ViewHolder {
        public RoundAngleImageView iv_gridhead;
        public ImageView iv_selector;
        public TextView tv_relativesnames;

    }

    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before findView and fillData, since the adapter, the network check and the
        // toasts use it.
        context = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            familyId = extras.getString("familyId");
        }
        findView();
        fillData();


    }

}
