/*
 * Shows the user's single-payment and single-day payment limits loaded from the server, and lets
 * the user change either limit through a dialog. onCreate reads the "bink" extra, sets the title
 * and calls getPayLimitdata. command's success callback stores both limits in singlePenLimit and
 * ingleDayLimit and sets payLimitLoaded. Tapping a limit row opens addmax, which sends both limits
 * through commandedit: the edited one from the input, the other from the stored field. The confirm
 * button forwards to another screen chosen by bink, and an OK result from it finishes this screen
 * with OK as well.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.activitys.main.ChangePayWayActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.main.order.EditPayLimitTo;
import com.zalsabex.zs.bean.usercenter.bink.GetPayLimitBean;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;

import util.Util;
import util.ui.BindView;

/*
 * 设置支付限额
 */
@Layout(R.layout.view_paylimitactivity)
public class SelsectorPayLimitActivity extends BaseActivity implements
        BaseInterfaceActivity {
    /**
     * Assigned in onCreate before any request or dialog uses it.
     */
    Context context;
    // 设置限额
    @BindView(id = R.id.lout_paydrmax, canClick = true)
    private RelativeLayout lout_paydrmax;
    @BindView(id = R.id.lout_paydbmax, canClick = true)
    private RelativeLayout lout_paydbmax;
    @BindView(id = R.id.tv_payshowdbmax, canClick = true)
    TextView tv_payshowdbmax;
    @BindView(id = R.id.tv_payshowdrmax, canClick = true)
    TextView tv_payshowdrmax;
    @BindView(id = R.id.btn_paylimitsure, canClick = true)
    private Button btn_paylimitsure;
    /**
     * Read from the "bink" intent extra; stays null when the intent has no extras. It chooses the
     * target of the confirm button.
     */
    private String bink;
    int singlePenLimit;
    int ingleDayLimit;
    /**
     * Becomes true only after the first successful load. Until then addmax fetches again instead
     * of opening the dialog, so an edit never sends the other limit as the int default 0.
     */
    private boolean payLimitLoaded;

    private void getPayLimitdata() {
        if (!NetUtil.checkNet(context)) {
            Util.showToast(context, this.getResources()
                    .getString(R.string.noNetWork));
        } else {
            showDialog("请稍等...");
            // The token is sent as a form-style string here, while commandedit sends an
            // EditPayLimitTo object.
            String params = "token=" + getUserBean().getToken();
            command.request(params, 3).post();
        }
    }

    private BaseCommand<GetPayLimitBean> command = new BaseCommand<GetPayLimitBean>() {

        @Override
        public void success(GetPayLimitBean bean) {
            // 关闭dialog
            dismiss();
            // Stored because addmax must send the limit that is not being edited together with the
            // new one.
            singlePenLimit = bean.getSinglePenLimit();
            ingleDayLimit = bean.getSingleDayLimit();
            payLimitLoaded = true;
            // Shown with a "元" suffix. onClick passes this text on as the dialog's hint, so the
            // hint reads, for example, "500元".
            tv_payshowdbmax.setText(bean.getSinglePenLimit() + "元");
            tv_payshowdrmax.setText(bean.getSingleDayLimit() + "元");

        }

        @Override
        public String getAction() {
            return PersonalApi.getPayLimitPath;
        }

        @Override
        public Class<GetPayLimitBean> getClz() {
            return GetPayLimitBean.class;
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int code, String message) {
            super.failure(code, message);
            // Failure shows the server's message; error relies on the base class alone.
            showToast(context, message);
            // 关闭dialog
            dismiss();
        }

    };
    // 修改支付限额
    BaseCommand<NullBean> commandedit = new BaseCommand<NullBean>() {

        @Override
        public void success(NullBean nullbean) {
            // addmax already wrote both fields before sending, so these labels show exactly what
            // the request carried.
            tv_payshowdrmax.setText(String.valueOf(ingleDayLimit) + "元");
            tv_payshowdbmax.setText(String.valueOf(singlePenLimit) + "元");
            Utils.toast("设置成功");
            // 关闭dialog
            dismiss();
            // The limit dialog closes only on success; after a failure it stays open with the
            // entered value.
            addmaxdialog.dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.payLimitPath;
        }

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int code, String message) {
            super.failure(code, message);
            showToast(context, message);
            // 关闭dialog
            dismiss();
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SelsectorPayLimitActivity.this;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            bink = extras.getString("bink");
        }
        findView();
        getPayLimitdata();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK is acted on. Requests 109 (ChangePayWayActivity) and 108
        // (PaySetingAcitivity) both pass OK back and close this screen.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 109) {
                    SelsectorPayLimitActivity.this.setResult(RESULT_OK);
                    SelsectorPayLimitActivity.this.finish();
                } else if (requestCode == 108) {
                    // 支付方式
                    SelsectorPayLimitActivity.this.setResult(RESULT_OK);
                    SelsectorPayLimitActivity.this.finish();
                }
                break;
        }
    }

    Dialog addmaxdialog;

    @Override
    protected void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 单笔限额
            case R.id.lout_paydbmax:
                String single = tv_payshowdbmax.getText().toString();
                // The last argument is the limit not being edited: editing the single-payment
                // limit passes the stored daily limit, and the reverse passes the stored
                // single-payment limit.
                addmax(single, tv_payshowdbmax, 1, ingleDayLimit);
                break;
            // 单日限额
            case R.id.lout_paydrmax:
                String singlepan = tv_payshowdrmax.getText().toString();
                addmax(singlepan, tv_payshowdrmax, 2, singlePenLimit);
                break;
            case R.id.btn_paylimitsure:
                // Only "changebink" and "addbankcard" start another screen; any other or missing
                // bink leaves the button without effect.
                if (!Utils.isEmpty(bink)) {
                    if (bink.equals("changebink")) {
                        Intent intent = new Intent(context, ChangePayWayActivity.class);
                        intent.putExtra("bink", "changebink");
                        startActivityForResult(intent, 109);
                    } else if (bink.equals("addbankcard")) {
                        Intent intent = new Intent(context, PaySetingAcitivity.class);
                        intent.putExtra("bink", "addbankcard");
                        startActivityForResult(intent, 108);
                    }
                }
                break;
        }
    }

    /*
     * 弹出设置限额的对话框，m为1时设置单笔限额，否则设置单日限额
     */
    private void addmax(String maxhint, final TextView tv, final int m,
                        final int max) {
        // Before the first successful load this only fetches the limits, so the user must tap the
        // row again after they arrive.
        if (!payLimitLoaded) {
            getPayLimitdata();
            return;
        }
        // Each call builds a new dialog and replaces addmaxdialog, so commandedit's success closes
        // the most recently opened one.
        addmaxdialog = new Dialog(context, R.style.dialog);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_max,
                null);
        ImageView iv_max_close = (ImageView) contentView
                .findViewById(R.id.iv_max_close);
        TextView tv_maxtitle = (TextView) contentView
                .findViewById(R.id.tv_maxtitle);
        final EditText et_maxmoney = (EditText) contentView
                .findViewById(R.id.et_maxmoney);
        Button btn_maxsure = (Button) contentView
                .findViewById(R.id.btn_maxsure);
        et_maxmoney.setHint(maxhint);
        if (m == 1) {
            tv_maxtitle.setText("单笔限额");
        } else {
            tv_maxtitle.setText("单日限额");
        }
        // 确定
        btn_maxsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input, non-numeric text and values above 2147483647 are rejected before
                // any request is sent.
                if (Utils.isEmpty(et_maxmoney.getText().toString())) {
                    Utils.toast("请输入限额");
                } else {
                    try {
                        // Integer.parseInt accepts a leading sign, so text such as "+5" or "-5"
                        // passes this check.
                        Integer.parseInt(et_maxmoney.getText().toString());
                    } catch (NumberFormatException e) {
                        Utils.toast("请输入限额");
                        return;
                    }
                    if (!NetUtil.checkNet(context)) {
                        Util.showToast(context, getResources().getString(
                                R.string.noNetWork));
                    } else {
                        showDialog("请稍等...");
                        EditPayLimitTo to = new EditPayLimitTo();
                        to.setUserId(getUserBean().getUsersDto().getUserId());
                        // Example: with m == 1, input "300" and a stored daily limit of 1000, the
                        // fields become 300 and 1000 and the request sends singlePenLimit 300 and
                        // singleDayLimit 1000. The fields are set before the request is sent.
                        if (m == 1) {
                            singlePenLimit = Integer.parseInt(et_maxmoney
                                    .getText().toString());
                            ingleDayLimit = max;
                            et_maxmoney.getText().toString();
                            to.setSinglePenLimit(Integer
                                    .parseInt(et_maxmoney.getText().toString()));
                            to.setSingleDayLimit(max);
                        } else {
                            singlePenLimit = max;
                            ingleDayLimit = Integer.parseInt(et_maxmoney
                                    .getText().toString());
                            et_maxmoney.getText().toString();
                            to.setSinglePenLimit(max);
                            to.setSingleDayLimit(Integer.parseInt(et_maxmoney
                                    .getText().toString()));
                        }
                        to.setToken(getUserBean().getToken());
                        commandedit.request(to, 3).post();
                    }
                }
            }
        });
        iv_max_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addmaxdialog.dismiss();
            }
        });
        addmaxdialog.setContentView(contentView);
        addmaxdialog.show();

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = addmaxdialog.getWindow()
                .getAttributes();
        // Makes the dialog 80 pixels narrower than the screen; its height stays as the layout sets
        // it.
        lp.width = display.getWidth() - 80; // 设置宽度
        addmaxdialog.getWindow().setAttributes(lp);

    }


    @Override
    public void findView() {
        getResources().getDrawable(R.drawable.ic_brack);
        // The title has no left icon or text, only the "查询限额" caption.
        initTitle(null, null, "查询限额", null, null);

    }

    @Override
    public void fillData() {

    }

    /**
     * 监听按键事件(返回键监听)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the down event of the back key this returns true without finishing, so the back key
        // does not leave this screen. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Utils.isEmpty(bink);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
