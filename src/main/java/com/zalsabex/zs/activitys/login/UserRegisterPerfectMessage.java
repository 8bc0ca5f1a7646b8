/*
 * Optional profile step after sign-up: it collects a real name and an ID card number, checks them
 * locally, and sends them with the stored user's id and token to the edit-user endpoint. It
 * depends on a user already being stored through getUserBean, which UserRegisterPayCode's login
 * step does before opening it. A successful save and the skip button end the same way. When a
 * non-empty "orderconfirm" extra was passed, this screen just finishes; otherwise MainActivity is
 * started and this screen is not finished.
 */
package com.zalsabex.zs.activitys.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.activitys.main.MainActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.user.login.EditUserTo;
import com.zalsabex.zs.utils.IdcardUtils;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;

import util.Util;
import util.ui.BindView;

/**
 * 完善信息
 *
 */
@Layout(R.layout.view_registerperfectmessage)
public class UserRegisterPerfectMessage extends BaseActivity implements
        BaseInterfaceActivity {

    @BindView(canClick = true, id = R.id.et_perfectmessagename)
    private EditText et_perfectmessagename;

    @BindView(canClick = true, id = R.id.et_perfectmessagecardno)
    private EditText et_perfectmessagecardno;

    @BindView(canClick = true, id = R.id.btn_perfectmessagesure)
    private Button btn_perfectmessagesure;// 确定

    @BindView(canClick = true, id = R.id.btn_donot)
    private Button btn_donot;// 暂不完善

    String realName;
    String certificateNo;
    /**
     * Holds the "orderconfirm" extra; any non-empty value makes both exits finish this screen
     * instead of opening MainActivity.
     */
    String ordersure;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ordersure = extras.getString("orderconfirm");
        }
        findView();
        fillData();
    }

    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "注册",
                null, null);
    }

    @Override
    public void fillData() {
    }

    @Override
    protected void onClick(View view) {
        super.onClick(view);
        // The texts are read untrimmed on every click and kept in fields, so commandeditUser's
        // success handler stores the same values that were sent.
        realName = et_perfectmessagename.getText().toString();
        certificateNo = et_perfectmessagecardno.getText().toString();
        switch (view.getId()) {
            case R.id.btn_perfectmessagesure:
                // The checks run in order and stop at the first failure with a toast: empty name,
                // then empty card number, then IdcardUtils.validateCard. The format check
                // therefore never sees empty input.
                if (Utils.isEmpty(realName)) {
                    Utils.toast("姓名不能为空");
                    return;
                }
                if (Utils.isEmpty(certificateNo)) {
                    Utils.toast("身份证不能为空");
                    return;
                }
                if (!IdcardUtils.validateCard(certificateNo)) {
                    Utils.toast("身份证格式不正确");
                    return;
                }
                if (NetUtil.checkNet(context)) {
                    showDialog();
                    EditUserTo userTo = new EditUserTo();
                    // getUserBean() must already return a user here; its id and token identify
                    // whose record is edited.
                    userTo.setId(getUserBean().getUsersDto().getUserId());
                    userTo.setToken(getUserBean().getToken());
                    userTo.setRealName(realName);
                    userTo.setImie(getMyUUID(context));
                    userTo.setClientType(1);
                    userTo.setCertificateNo(certificateNo);
                    userTo.setCertificateType(0);
                    commandeditUser.request(userTo, 1)
                            .post();

                } else {
                    Util.showToast(context,
                            getResources().getString(R.string.noNetWork));
                }
                break;
            case R.id.btn_donot:
                if (!Utils.isEmpty(ordersure)) {
                    finish();
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }

    private BaseCommand<NullBean> commandeditUser = new BaseCommand<NullBean>() {
        @Override
        public void success(NullBean t) {
            dismiss();
            // On success the stored user is updated in place with the submitted name and number,
            // status 1 and certificate type 1, so later readers of getUserBean see these values.
            getUserBean().getUsersDto().setStatus(1);
            getUserBean().getUsersDto().setCertificateNo(certificateNo);
            getUserBean().getUsersDto().setCertificateType(1);
            getUserBean().getUsersDto().setRealName(realName);
            if (!Utils.isEmpty(ordersure)) {
                finish();
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }

        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int errorCode, String errorMsg) {
            // Every failure code goes to the base handling, and the server message is also shown
            // as a toast.
            super.failure(errorCode, errorMsg);
            UserRegisterPerfectMessage.this.showToast(context, errorMsg);
            dismiss();
        }

        @Override
        public String getAction() {
            return UserApi.editUserPath;
        }

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }
    };
}
