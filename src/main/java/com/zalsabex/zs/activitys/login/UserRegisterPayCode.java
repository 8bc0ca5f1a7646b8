/*
 * Final step of sign-up: it takes the mobile number from the "mobile" extra, a login password
 * typed through KeyboardUtil and a pay code, then registers the account. The register button's
 * state follows checkInputIsEmpty on each password edit. Pressing the button checks that the
 * password has at least six characters and then posts commandregister. When registration succeeds,
 * commandregister posts commandlogin with the same mobile and signed password, so the new account
 * is logged in at once. The fields mobile and loginpassword are read again by the login request,
 * so they hold the values that were sent to register.
 */
package com.zalsabex.zs.activitys.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.igexin.sdk.PushManager;
import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.activitys.main.MainActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.bean.user.login.UserLoginTo;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.StyleOp;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.ClearEditText;
import com.zalsabex.zs.widget.KeyboardUtil;
import com.zalsabex.zs.widget.KeyboardUtil.OnKeyDownListener;
import com.zalsabex.zs.widget.TextChangeListener;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_registerpaycode)
public class UserRegisterPayCode extends BaseActivity implements
        BaseInterfaceActivity, TextChangeListener {
    @BindView(canClick = true, id = R.id.et_paycode)
    private EditText et_paycode;

    @BindView(canClick = true, id = R.id.btn_registerpaycode)
    private Button btn_registerpaycode;

    @BindView(canClick = true, id = R.id.tv_right)
    private TextView tv_right;// 马上登陆

    /**
     * Password field opened with KeyboardUtil; its edits re-run checkInputIsEmpty through
     * onTextChanged.
     */
    @BindView(canClick = true, id = R.id.et_loginpasswords)
    ClearEditText et_loginpasswords;

    /**
     * Visible while the keyboard is open; tapping it closes the keyboard and hides the button
     * itself.
     */
    @BindView(canClick = true, id = R.id.btn_space)
    Button btn_space;

    KeyboardUtil keyboardUtil;

    String mobile;
    String loginpassword;
    Context context;
    private String paycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mobile = extras.getString("mobile");
        }
        findView();
        fillData();
        // Applies the register button's starting state from checkInputIsEmpty, so it matches the
        // password field before any edit.
        StyleOp.changeButtonState(this, btn_registerpaycode,
                checkInputIsEmpty());
    }

    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "",
                null, null);
        et_loginpasswords.setClearDrawableID(R.drawable.del_selector);
        et_loginpasswords.setOnTextChangeListener(this);
        keyboardUtil = new KeyboardUtil(this, this, et_loginpasswords);
        keyboardUtil.setOnKeyDownListener(new OnKeyDownListener() {
            @Override
            public void onKeyPressed(int keyCode) {
                // When the keyboard reports key code -4, only the spacer button is hidden, as a
                // tap on btn_space would do.
                if (keyCode == -4) {
                    btn_space.setVisibility(View.GONE);
                }
            }
        });

        et_loginpasswords.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch reopens the keyboard and shows btn_space; returning false leaves the
                // touch unconsumed, so the field's own touch handling still runs.
                btn_space.setVisibility(View.VISIBLE);
                keyboardUtil.showKeyboard(et_loginpasswords);
                et_loginpasswords.requestFocus();
                return false;
            }
        });

    }

    @Override
    public void fillData() {

    }

    @Override
    protected void onClick(View view) {
        super.onClick(view);
        // Both inputs are read on every click before the view id is checked, so the register case
        // sees the latest text.
        loginpassword = et_loginpasswords.getText().toString().trim();
        paycode = et_paycode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(context, UserLoginActivity.class));
                finish();
                break;
            case R.id.btn_space:
                keyboardUtil.hideKeyboard();
                btn_space.setVisibility(View.GONE);
                break;
            case R.id.btn_registerpaycode:
                // The length is counted after trimming: "  12345 " becomes "12345", which has five
                // characters and is rejected with a dialog, while "123456" passes.
                if (loginpassword.length() < 6) {
                    DialogUtil.createCommonDialog(this, "密码不能少于6位,请重新输入");
                    return;
                }
                if (NetUtil.checkNet(context)) {
                    showDialog("请稍等...");
                    UserLoginTo userLoginTo = new UserLoginTo();
                    userLoginTo.setClientType(1);
                    userLoginTo.setImie(getMyUUID(context));
                    userLoginTo.setMobile(mobile);
                    // The password is not sent as typed: mobile, password and region code are
                    // joined and passed to Utils.createSign. For example, mobile "m" and password
                    // "abcdef" give "mabcdef" followed by the region code. The login request
                    // builds the same value.
                    userLoginTo.setPassword(Utils.createSign(mobile
                            + loginpassword + AppConfig.regionCode));
                    userLoginTo.setPayCode(paycode);
                    commandregister.request(userLoginTo, 1).post();
                } else {
                    Util.showToast(context,
                            getResources().getString(R.string.noNetWork));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Handles the register response; on success it chains straight into commandlogin with the
     * credentials just registered.
     */
    private BaseCommand<UserBean> commandregister = new BaseCommand<UserBean>() {

        @Override
        public void success(UserBean t) {
            // The register wait dialog is closed and a new one is opened for the login request
            // that follows.
            dismiss();
            showDialog("请稍等...");
            if (NetUtil.checkNet(context)) {
                UserLoginTo userLoginTo = new UserLoginTo();
                userLoginTo.setMobile(mobile);
                userLoginTo.setPassword(Utils.createSign(mobile + loginpassword
                        + AppConfig.regionCode));
                userLoginTo.setImie(getMyUUID(context));
                userLoginTo.setClientType(1);
                // The login request carries no pay code, only the mobile, the signed password and
                // the client fields.
                commandlogin.request(userLoginTo, 1).post();
            } else {
                Util.showToast(context,
                        getResources().getString(R.string.noNetWork));
            }
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int errorCode, String errorMsg) {
            // Error code -1 goes to the base handling; any other code shows the server message in
            // a dialog.
            if (errorCode == -1) {
                super.failure(errorCode, errorMsg);
            } else {
                DialogUtil.createCommonDialog(UserRegisterPayCode.this, errorMsg);
            }
            dismiss();
        }

        @Override
        public String getAction() {
            return UserApi.registerPath;
        }

        @Override
        public Class<UserBean> getClz() {
            return UserBean.class;
        }
    };

    @Override
    public void onTextChanged(ClearEditText cledit, CharSequence s, int start,
                              int before, int count) {
        // Only the password field registers this listener, so edits to the pay code never change
        // the button state.
        StyleOp.changeButtonState(this, btn_registerpaycode,
                checkInputIsEmpty());
    }

    /**
     * 检查输入字段是否为非空
     */
    public boolean checkInputIsEmpty() {
        // Returns true when the trimmed password is non-empty and false when it is empty, and it
        // overwrites loginpassword as it goes. Only the password is checked; the pay code may be
        // empty.
        loginpassword = et_loginpasswords.getText().toString().trim();
        if (Utils.isEmpty(loginpassword)) {
            return false;
        }
        return true;
    }

    /**
     * Logs in after registration, stores the user, turns on push and replaces this screen with
     * the optional profile step, UserRegisterPerfectMessage, which opens MainActivity itself.
     */
    BaseCommand<UserBean> commandlogin = new BaseCommand<UserBean>() {
        @Override
        public void failure(int errorCode, String errorMsg) {
            if (errorCode == -1) {
                super.failure(errorCode, errorMsg);
            } else {
                DialogUtil.createCommonDialog(UserRegisterPayCode.this, errorMsg);
            }
            dismiss();
        }

        @Override
        public void success(UserBean t) {
            dismiss();
            // The user is stored before push is started and the profile step opens, so both can
            // see it.
            setUserBean(t, context);
            PushManager.getInstance().turnOnPush(context);
            PushManager.getInstance().initialize(context);
            startActivity(new Intent(context, UserRegisterPerfectMessage.class));
            // RESULT_OK is set before finish, so a caller that started this screen for a result
            // sees success.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public String getAction() {
            return UserApi.loginPath;
        }

        @Override
        public Class<UserBean> getClz() {
            return UserBean.class;
        }
    };
}
