/*
 * Hosts the main tab screen, which shows one of four cached fragments in content_frame according
 * to the checked radio button. onCreate reads the optional "usercenter" extra, then findView picks
 * the first fragment and attaches the radio listener. Every tab change goes through switchContent.
 * The back key never leaves the screen directly: it opens a confirmation dialog whose confirm
 * button posts a logout request, opens NoLoginApointment, clears stored user data and finishes.
 */
package com.zalsabex.zs.activitys.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.BaseCommand;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.SystemApi;
import com.zalsabex.zs.activitys.login.NoLoginApointment;
import com.zalsabex.zs.base.BaseApplication;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.fragment.MainFragment;
import com.zalsabex.zs.fragment.MedicalRecordFragment;
import com.zalsabex.zs.fragment.MoreFragment;
import com.zalsabex.zs.fragment.UserCenterFragment;
import com.zalsabex.zs.utils.AndroidUtil;
import com.zalsabex.zs.utils.SharedPrefUtil;
import com.zalsabex.zs.utils.Utils;

/****
 * 主窗体
 * 包含，首页，预约记录，个人中心，更多四部分
 *
 */
public class MainActivity extends FragmentActivity implements BaseInterfaceActivity {

    /**
     * The checked-change events of this group are the only path to switching tabs once the screen
     * is set up.
     */
    private RadioGroup rg_in_main;
    private RadioButton rb_user_center;
    Context context;
    /**
     * Each fragment is created on first use and kept here, so returning to a tab reuses the same
     * instance.
     */
    MainFragment page1;
    MedicalRecordFragment page2;
    UserCenterFragment page3;
    MoreFragment page4;

    /**
     * Taken from the intent extras; any non-empty value makes the screen open on the user center
     * tab instead of home.
     */
    private String usercenter;

    /**
     * Logout request command, sent by the exit dialog's confirm button; its success handler is
     * empty and failure/error only defer to the base class.
     */
    private BaseCommand<NullBean> commandexit = new BaseCommand<NullBean>() {

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public String getAction() {
            return SystemApi.loginOutPath;
        }

        @Override
        public void success(NullBean bean) {
        }

        @Override
        public void failure(int code, String msg) {
            super.failure(code, msg);
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
        }

    };

    /****
     * 退出登录时弹出段
     * @param text
     * @param textTitle
     */
    public void exitDialog(final String text, String textTitle) {
        // The dialog uses the custom dialog_exit layout; text is the message and textTitle fills
        // the hint view.
        final Dialog dlgExit = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        TextView tvShow = (TextView) view.findViewById(R.id.tvshow);
        TextView tvHint = (TextView) view.findViewById(R.id.tvhint);
        Button btnSure = (Button) view.findViewById(R.id.btnSure);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        tvHint.setText(textTitle);
        tvShow.setText(text);

        // Confirm posts the logout request first, then opens the login-free screen, calls
        // AndroidUtil.exitApp, clears saved user info and finishes this activity; the dialog
        // itself is not dismissed here.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token comes from the user object held by BaseApplication, not from the
                // activity.
                commandexit.request("token="
                        + ((BaseApplication) getApplication()).getUser_2().getToken(), 1).post();
                Intent intent = new Intent(context, NoLoginApointment.class);
                startActivity(intent);
                AndroidUtil.exitApp(context);
                SharedPrefUtil.clearUserinf(context);
                finish();
            }
        });
        // Cancel only dismisses; back and outside touches also close the dialog because of the two
        // flags below.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgExit.dismiss();
            }
        });
        dlgExit.setContentView(view);
        dlgExit.setCancelable(true);
        dlgExit.setCanceledOnTouchOutside(true);
        dlgExit.show();
        // The width is changed after show(); on a 1080-pixel-wide display the dialog becomes 1040
        // pixels wide.
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dlgExit.getWindow().getAttributes(); // 获取对话框当前的参值
        p.width = (int) (d.getWidth() - 40); // 宽度设置为屏幕宽度减40
        dlgExit.getWindow().setAttributes(p); // 设置生效
    }

    @Override
    public void findView() {
        ((BaseApplication) this.getApplication()).addActivity(this);


        rg_in_main = (RadioGroup) findViewById(R.id.rg_in_main);
        rb_user_center = (RadioButton) findViewById(R.id.rb_user_center);

        // The starting tab depends on usercenter: non-empty opens page3, anything else (null or
        // empty) opens page1.
        if (!Utils.isEmpty(usercenter)) {
            if (page3 == null) {
                page3 = new UserCenterFragment();
            }
            // 开启事物
            switchContent(page3);
            // The radio listener is attached only after this, so checking the button does not
            // trigger a second switchContent.
            rb_user_center.setChecked(true);
        } else {
            if (page1 == null) {
                page1 = new MainFragment();
            }
            // 开启事物
            switchContent(page1);
        }
        rg_in_main.setOnCheckedChangeListener(new MyOnchengeLister(this));

    }

    /**
     * A static nested class that holds the activity explicitly; it reads and fills the activity's
     * page fields directly.
     */
    static class MyOnchengeLister implements RadioGroup.OnCheckedChangeListener {

        final MainActivity activity;

        MyOnchengeLister(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ids other than the four tab buttons are ignored and leave the current fragment
            // shown.
            switch (checkedId) {
                case R.id.rb_home:
                    if (activity.page1 == null) {
                        activity.page1 = new MainFragment();
                    }
                    // 开启事物
                    activity.switchContent(activity.page1);
                    break;
                case R.id.rb_medical_records:
                    if (activity.page2 == null) {
                        activity.page2 = new MedicalRecordFragment();
                    }
                    // 开启事物
                    activity.switchContent(activity.page2);
                    break;
                case R.id.rb_user_center:
                    if (activity.page3 == null) {
                        activity.page3 = new UserCenterFragment();
                    }
                    // 开启事物
                    activity.switchContent(activity.page3);
                    break;
                case R.id.rb_more:
                    if (activity.page4 == null) {
                        activity.page4 = new MoreFragment();
                    }
                    activity.switchContent(activity.page4);
                    break;
            }
        }
    }

    @Override
    public void fillData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.i("Test", "MainActivity-->onCreate");
        context = this;
        // The extras must be read before findView, because findView uses usercenter to pick the
        // first tab.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            usercenter = bundle.getString("usercenter");

        }
        findView();
        fillData();
        Log.i("Test", "MainActivity-->onCreate--end" + "----------------------");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is consumed; returning true skips super.onKeyDown, so the
        // dialog replaces the default back behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitDialog("确定要退出登录？", "提示");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 替换Fragment
     *
     * @param fragment
     */
    public void switchContent(Fragment fragment) {

        // Each switch replaces the container content and adds a back-stack entry, even when the
        // same fragment is selected again.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null)
                .commit();

    }


}
