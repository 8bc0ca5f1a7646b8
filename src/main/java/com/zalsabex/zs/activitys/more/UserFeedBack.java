/*
 * Collects feedback text and posts it to the server. Tapping the submit button rejects empty text
 * with a toast and stops offline with a toast. Otherwise it shows a progress dialog and posts the
 * text with the user id, token and a constant doctorId. On success the field is cleared; on
 * failure the server's message is also shown; every callback dismisses the dialog.
 */
package com.zalsabex.zs.activitys.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.SystemApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.more.feek.FeekTo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_userfeedback)
public class UserFeedBack extends BaseActivity implements BaseInterfaceActivity {

    @BindView(id = R.id.btn_morefeed, canClick = true)
    private Button btn_morefeed;
    @BindView(id = R.id.et_aboutfeek, canClick = true)
    EditText et_aboutfeek;
    Context context;

    @Override
    public void findView() {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_brack);
        this.initTitle(leftDrawable, "返回", "用户反馈", null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        findView();
        fillData();
    }

    @Override
    public void fillData() {

    }

    @Override
    protected void onClick(View view) {
        // The text is read before super.onClick runs, so the value captured is the one present at
        // the moment of the tap.
        String feekstring = et_aboutfeek.getText().toString();
        super.onClick(view);
        switch (view.getId()) {

            case R.id.btn_morefeed:
                // Only the result of Utils.isEmpty decides whether to submit; no other length or
                // content check is made here.
                if (Utils.isEmpty(feekstring)) {

                    Utils.toast("反馈内容不能为空");
                } else {
                    if (NetUtil.checkNet(context)) {
                        showDialog();
                        FeekTo feekTo = new FeekTo();
                        feekTo.setUserId(getUserBean().getUsersDto().getUserId());
                        feekTo.setContent(feekstring);
                        // The doctorId is the constant "2" on every submission, whatever the user
                        // entered.
                        feekTo.setDoctorId("2");
                        feekTo.setToken(getUserBean().getToken());
                        commandfeek.request(feekTo, 2).post();
                    } else {
                        Util.showToast(context, getResources().getString(R.string.noNetWork));
                    }

                }
                break;

            default:
                break;
        }
    }

    // 意见反馈
    private BaseCommand<NullBean> commandfeek = new BaseCommand<NullBean>() {

        @Override
        public String getAction() {
            return SystemApi.addFeedbackPath;
        }

        // NullBean is the response class; the success callback uses nothing from it.
        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public void success(NullBean object) {
            // Clearing the field after success means a second tap submits nothing until new text
            // is typed, because empty text is rejected.
            Utils.toast("反馈成功");
            et_aboutfeek.setText("");
            dismiss();
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int resId, String errorMsg) {
            super.failure(resId, errorMsg);
            // Unlike error, failure also shows the server's error message in a toast before the
            // dialog is dismissed.
            showToast(context, errorMsg);
            dismiss();
        }
    };
}
