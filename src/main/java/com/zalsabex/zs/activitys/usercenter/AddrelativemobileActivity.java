/*
 * Verifies a relative's mobile number with an SMS code, then sends a request that adds that person
 * as a family member. onCreate reads the relative's name, certificate number, kinship and a
 * "myfamily" flag from the intent extras. The get-code button checks the phone number, posts
 * commandsendCode, and on success stores verifyId and starts a 60-second countdown on the button.
 * The confirm button checks both inputs and fetches an agreement text. That opens an agreement
 * dialog, then a confirmation dialog, whose confirm button posts commandaddrelative. On success
 * the screen goes to the family list or the main screen and finishes.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.activitys.main.MainActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.usercenter.family.AddRelativeTo;
import com.zalsabex.zs.bean.user.login.GetLawsInfoBean;
import com.zalsabex.zs.bean.user.login.SendVerifyCodeBean;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.StringUtil;
import com.zalsabex.zs.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import util.Util;
import util.ui.BindView;

//添加亲人手机验证界面
@Layout(R.layout.view_addrelativemobile)
public class AddrelativemobileActivity extends BaseActivity implements BaseInterfaceActivity {
    /**
     * Countdown in seconds shown on the get-code button. The handler lowers it once per tick and
     * resets it to 60 when it reaches 0.
     */
    int time = 60;
    /**
     * Non-null only while a countdown runs. closeTimer cancels it and clears it.
     */
    private Timer mTimer;
    /**
     * Kept as a field so commandaddrelative's success and failure callbacks can dismiss the
     * confirmation dialog.
     */
    Dialog addrelativessure;
    @BindView(id = R.id.et_addrelativeloginname, canClick = true)
    private EditText et_addrelativeloginname;
    @BindView(id = R.id.et_addrelativecheckcode, canClick = true)
    private EditText et_addrelativecheckcode;
    @BindView(id = R.id.btn_addrelativegetcheckcode, canClick = true)
    Button btn_addrelativegetcheckcode;
    @BindView(id = R.id.btn_addrelativemobilesure, canClick = true)
    private Button btn_addrelativemobilesure;
    /**
     * loginname and verifyCode are re-read from the two inputs at the start of every onClick, so
     * they hold whatever was typed at the last click.
     */
    String loginname;
    String verifyCode;
    /**
     * Set by the last successful send-code response and sent with the add request. It stays null
     * if no code was ever sent successfully.
     */
    String verifyId;
    Context context;
    String realName;
    String certificateNo;
    String kinship;
    /**
     * 1 代表我的家庭
     */
    int fromto;

    /**
     * Shows the agreement dialog with the HTML content from getLawsInfo. Its confirm button opens
     * the confirmation dialog with the phone number and code captured at click time.
     */
    final void adddialog(String title, String content, final String loginname, final String verifyCode) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_registerxieyi, null);
        TextView pr_registerxiyetitle = (TextView) view.findViewById(R.id.tv_registerxiyetitle);
        ImageView iv_registerxiye_close = (ImageView) view.findViewById(R.id.iv_registerxiye_close);
        WebView wv_pr_registerxiyecontent = (WebView) view.findViewById(R.id.tv_registerxiyecontent);
        Button btn_pr_registerxiyesure = (Button) view.findViewById(R.id.btn_registerxiyesure);
        // A null title falls back to the fixed agreement title. A null content is passed to the
        // WebView unchanged.
        if(title!=null){
            pr_registerxiyetitle.setText(title);
        }else{
            pr_registerxiyetitle.setText("添加亲人协议");
        }
        // 0 is a fully transparent colour, so the dialog background shows through the WebView.
        wv_pr_registerxiyecontent.setBackgroundColor(0); // 设置背景色
        wv_pr_registerxiyecontent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        iv_registerxiye_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_pr_registerxiyesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is opened before this dialog is dismissed. The two are
                // independent Dialog objects, so the order has no effect on the new one.
                addrelativessure(loginname, verifyCode);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog is 80 px narrower than the display. For example, a 1080 px wide screen gives
        // a 1000 px dialog.
        p.width = d.getWidth() - 80;
        dialog.getWindow().setAttributes(p);
    }

    /**
     * 添加亲人确认
     */
    final void addrelativessure(final String loginname, final String verifyCode) {
        // A new Dialog is created and stored on each call, replacing the reference to any earlier
        // one.
        addrelativessure = new Dialog(this, R.style.dialog);
        // 确认对话框的布局
        View view = getLayoutInflater().inflate(R.layout.dialog_addrelativessure, null);
        ImageView iv_addrelativesurequxiao = (ImageView) view.findViewById(R.id.iv_addrelativesurequxiao);
        Button btn_addrelativesuresure = (Button) view.findViewById(R.id.btn_addrelativesuresure);
        TextView tv_addrelativesuretitle = (TextView) view.findViewById(R.id.tv_addrelativesuretitle);
        tv_addrelativesuretitle.setText("温馨提示");
        btn_addrelativesuresure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked when the confirm button is pressed, not when the dialog
                // opens. Without a network only a toast appears and the dialog stays open.
                if (NetUtil.checkNet(context)) {
                    showDialog();
                    // The request combines values from three sources: the intent extras (kinship,
                    // realName, certificateNo), the user's input (mobile, verifyCode) and the
                    // send-code response (verifyId). The user id and token come from the logged-in
                    // user bean. flag, certificateType and clientType are fixed at 1.
                    AddRelativeTo addRelativeTo = new AddRelativeTo();
                    addRelativeTo.setId(getUserBean().getUsersDto().getUserId());
                    addRelativeTo.setMobile(loginname);
                    addRelativeTo.setKinship(kinship);
                    addRelativeTo.setFlag(1);
                    addRelativeTo.setRealName(realName);
                    addRelativeTo.setCertificateType(1);
                    addRelativeTo.setCertificateNo(certificateNo);
                    addRelativeTo.setVerifyId(verifyId);
                    addRelativeTo.setVerifyCode(verifyCode);
                    addRelativeTo.setClientType(1);
                    addRelativeTo.setImie(getMyUUID(context));
                    addRelativeTo.setToken(getUserBean()
                            .getToken());
                    commandaddrelative.request(addRelativeTo, 1).post();
                } else {
                    Util.showToast(context, getResources().getString(
                            R.string.noNetWork));
                }

            }
        });
        iv_addrelativesurequxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addrelativessure.dismiss();

            }
        });
        addrelativessure.setContentView(view);
        addrelativessure.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = addrelativessure.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - 80;
        addrelativessure.getWindow().setAttributes(p);
    }

    @Override
    public void findView() {
        // Only the title bar is set up here. The inputs and buttons are bound through their
        // @BindView annotations.
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "添加亲人", null, null);
    }


    @Override
    public void fillData() {

    }

    /**
     * 添加亲人
     */
    BaseCommand<NullBean> commandaddrelative = new BaseCommand<NullBean>() {

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public String getAction() {

            return PersonalApi.addFamilyPath;
        }

        @Override
        public void success(NullBean t) {
            addrelativessure.dismiss();

            // fromto 1 returns to the family list. Any other value, including the default 0, opens
            // MainActivity.
            if (fromto == 1) {
                Intent intent = new Intent(AddrelativemobileActivity.this, MyfamilyAcitvity.class);
                startActivity(intent);

            } else {
                Intent intent = new Intent(AddrelativemobileActivity.this, MainActivity.class);
                startActivity(intent);
            }
            // The activity finishes after starting the next screen, so back navigation does not
            // return to this form.
            finish();
            dismiss();


        }

        @Override
        public void failure(int errorNo, String strMsg) {
            // On a server failure both the progress dialog and the confirmation dialog close.
            // Pressing confirm again restarts the agreement flow.
            super.failure(errorNo, strMsg);
            showToast(context, strMsg);
            dismiss();
            addrelativessure.dismiss();
        }

        @Override
        public void error(Throwable error) {
            // Only the progress dialog closes here. The confirmation dialog stays open, so the
            // user can press confirm again.
            super.error(error);
            dismiss();
        }
    };

    /**
     * 发送验证码
     */
    private BaseCommand<SendVerifyCodeBean> commandsendCode = new BaseCommand<SendVerifyCodeBean>() {

        @Override
        public String getAction() {
            return UserApi.sendVerifyCodePath;
        }

        @Override
        public Class<SendVerifyCodeBean> getClz() {
            return SendVerifyCodeBean.class;
        }

        @Override
        public void success(SendVerifyCodeBean t) {
            // The id is stored before the countdown starts, and the countdown keeps the button
            // disabled for 60 seconds.
            verifyId = t.getVerifyId();
            startTimerTask();
            dismiss();
        }

        @Override
        public void failure(int errorNo, String strMsg) {
            super.failure(errorNo, strMsg);
            showToast(context, strMsg);
            dismiss();
            // Re-enables the button that onClick disabled, so the user can request a code again
            // right away.
            btn_addrelativegetcheckcode.setEnabled(true);
        }

        @Override
        public void error(Throwable error) {
            super.error(error);
            dismiss();
            btn_addrelativegetcheckcode.setEnabled(true);
        }
    };

    /**
     * A new command is built on each call. On success it hands its title and content to adddialog
     * together with the current loginname and verifyCode fields.
     */
    public void getLawsInfo(int lawsType) {
        /**
         * 获取法律知情书
         */
        BaseCommand<GetLawsInfoBean> command = new BaseCommand<GetLawsInfoBean>() {
            @Override
            public Class<GetLawsInfoBean> getClz() {

                return GetLawsInfoBean.class;
            }

            @Override
            public String getAction() {

                return PersonalApi.getLawsInfoPath;
            }

            @Override
            public void success(GetLawsInfoBean t) {
                dismiss();
                adddialog(t.getTitle(), t.getContent(), loginname, verifyCode);
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                super.failure(errorNo, strMsg);
                dismiss();
            }

            @Override
            public void error(Throwable error) {
                super.error(error);
                dismiss();
            }

        };
        if (NetUtil.checkNet(context)) {
            showDialog("请稍等...");
            // The confirm button passes lawsType 2, giving the query "lawsType=2".
            String params = "lawsType=" + lawsType;
            command.request(params, 2).post();
        } else {
            Util.showToast(context, getResources().getString(
                    R.string.noNetWork));
        }
    }


    @Override
    protected void onClick(View v) {
        super.onClick(v);
        // Both fields are read before the switch, so a click on any bound view updates them.
        loginname = et_addrelativeloginname.getText().toString();
        verifyCode = et_addrelativecheckcode.getText().toString();
        switch (v.getId()) {
            case R.id.btn_addrelativegetcheckcode:
                // Checks run in order: empty, then mobile format. A toast and an early return stop
                // at the first problem.
                if (Utils.isEmpty(loginname)) {
                    Utils.toast("请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(loginname)) {
                    Utils.toast("请输入正确的手机号");
                    return;
                }
                if (NetUtil.checkNet(context)) {
                    showDialog("获取验证码...");
                    // For example, "13800000000" gives "mobile=13800000000&isVerify=4".
                    String params = "mobile=" + loginname + "&isVerify=4";
                    commandsendCode.request(params, 1).post();
                    // The button is disabled only after the request is posted. It is enabled again
                    // on failure (a network exception arrives there too, with code -1), in error(),
                    // or when the countdown reaches 0.
                    btn_addrelativegetcheckcode.setEnabled(false);
                } else {
                    Util.showToast(context, getResources().getString(
                            R.string.noNetWork));
                }
                break;
            case R.id.btn_addrelativemobilesure:

                // The confirm path repeats the phone checks and then requires a non-empty code.
                // The code is not checked locally against verifyId.
                if (Utils.isEmpty(loginname)) {
                    Utils.toast("请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(loginname)) {
                    Utils.toast("请输入正确的手机号");
                    return;
                }
                if (Utils.isEmpty(verifyCode)) {
                    Utils.toast("请输入验证码");
                    return;
                }
                // Nothing is submitted here. The agreement is fetched first, and the add request
                // is only sent from the confirmation dialog reached through it.
                getLawsInfo(2);


                break;

            default:
                break;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Bundle extras = getIntent().getExtras();
        // Without extras all four values keep their defaults: null strings and fromto 0.
        if (extras != null) {
            realName = extras.getString("realName");
            certificateNo = extras.getString("certificateNo");
            kinship = extras.getString("kinship");
            fromto = extras.getInt("myfamily");
        }
        // findView and fillData are called here once, after super.onCreate has run.
        findView();
        fillData();
    }

    /**
     * 关闭定时器
     */
    final void closeTimer() {
        // Safe to call more than once, because a null timer is skipped. It is called both when the
        // countdown ends and in onDestroy.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 开启定时任务
     */
    final void startTimerTask() {
        // The first tick comes after 1 s, then one every second. TimerTask runs on a background
        // thread, so each tick only posts a message and the button is updated in the handler.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                doActionHandler.sendMessage(msg);
            }
        }, 1000, 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown that is still running, so no ticks reach the handler after the
        // activity is destroyed.
        closeTimer();
    }

    /**
     * This Handler is created with the activity, so handleMessage runs on the thread that built
     * it. For an Android activity that is the UI thread, where the button can be changed.
     */
    Handler doActionHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    // Starting from 60, the first tick shows 59. The 60th tick brings time to 0,
                    // so "0" is set and at once replaced by the retry label.
                    time--;
                    btn_addrelativegetcheckcode.setText(time + "");
                    if (time == 0) {
                        closeTimer();
                        btn_addrelativegetcheckcode.setEnabled(true);
                        btn_addrelativegetcheckcode.setText("重新获取");
                        // Reset so the next successful send-code starts again from 60.
                        time = 60;
                    }
                    break;

            }

        }
    };
}
