/*
 * Looks up reports by a card number, either typed into et_query and submitted with the keyboard's
 * search action or the search icon, or read from a code that CaptureActivity scans. Each path
 * builds a CheckReportTo and posts it through commandscanreport, whose success opens
 * ReportActivityTwo with the full result list or shows a not-found toast. Only the scan path also
 * sends type 1 and a begin date taken from the scanned text.
 */
package com.zalsabex.zs.activitys.medicalrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.visitsRecord.CheckReportTo;
import com.zalsabex.zs.bean.visitsRecord.GetCheckReportBeanTwo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import util.Util;
import util.ui.BindView;

/**
 * The Class QueryReportActivity.
 */
@Layout(R.layout.view_queryreport)
public class QueryReportActivity extends BaseActivity implements BaseInterfaceActivity {

    /** The et_query. */
    @BindView(id = R.id.et_query, canClick = false)
    EditText et_query;

    /** The iv_search. */
    @BindView(id = R.id.iv_search, canClick = true)
    private ImageView iv_search;

    /** The context. */
    Context context;
    
    /** The btn_query. */
    @BindView(id = R.id.btn_query, canClick = true)
    private Button btn_query;

    /** The editorlister. */
    TextView.OnEditorActionListener editorlister = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean flag = false;
            // Returns true for the search action, even when the query is empty, and false for any
            // other action so that its default handling applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // This empty check and request are the same as in the iv_search branch of onClick,
                // so a change to one should be made in the other.
                if (Utils.isEmpty(et_query.getText().toString())) {
                    Utils.toast("请输入病历卡号");
                } else {
                    if (NetUtil.checkNet(context)) {
                        showDialog("请稍等...");
                        CheckReportTo to = new CheckReportTo();
                        to.setCardNo(et_query.getText().toString());
                        to.setToken(getUserBean().getToken());
                        // Both typed paths send only the card number and token; the reply is
                        // handled by commandscanreport.
                        commandscanreport.request(to, 2).post();
                    } else {
                        Util.showToast(context, getResources().getString(R.string.noNetWork));
                    }
                }
                flag = true;
            }
            return flag;
        }
    };

    /** The commandscanreport. */
    BaseCommand<ArrayList<GetCheckReportBeanTwo>> commandscanreport = new BaseCommand<ArrayList<GetCheckReportBeanTwo>>() {

        @Override
        public void success(ArrayList<GetCheckReportBeanTwo> result) {
            // Closes the "please wait" dialog before the result is shown.
            dismiss();
            // A non-empty list is put whole into a Bundle under "result" as a Serializable
            // ArrayList for ReportActivityTwo to read.
            if (result.size() > 0) {
                Intent intent = new Intent(context, ReportActivityTwo.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", result);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Utils.toast("未查找到报告单");
            }
        }

        // This lookup is not paged, so page info is ignored.
        @Override
        public void page(PageBean pb) {

        }

        @Override
        public void failure(int error, String msg) {
            super.failure(error, msg);
            // Closes the dialog so a failed lookup does not leave it on screen.
            dismiss();
        }

        @Override
        public void error(Throwable arg0) {
            super.error(arg0);
            dismiss();
        }

        @Override
        public Class<?> getType() {

            return GetCheckReportBeanTwo.class;
        }

        @Override
        public Class<?> getClz() {

            return List.class;
        }

        @Override
        public String getAction() {

            return HospitalApi.getScanReportPath;
        }

    };

    @Override
    public void fillData() {

    }

    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "报告单", null, null);
        // Hooks the keyboard search action to the same lookup as the search icon.
        et_query.setOnEditorActionListener(editorlister);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        findView();
        fillData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; any RESULT_OK reply is treated as a scan, and the only
        // launch for a result here is the scanner with request code 0.
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The scanner returns its text under the "result" extra.
            String scanResult = bundle.getString("result");
            System.out.println("扫描结果" + scanResult);
            String[] sourceStrArray = scanResult.split(";");
            // More than two ';'-separated parts are needed; "A;B;C" gives begin date "A" and card
            // number "B", while "A;B" shows the not-found toast without sending a request.
            if (scanResult.split(";").length > 2) {
                String billcod = (sourceStrArray[1].toString());// 账单号
                String payyear = (sourceStrArray[0].toString());
                System.out.println("账单号" + billcod);
                if (NetUtil.checkNet(context)) {
                    showDialog("请稍等...");
                    CheckReportTo to = new CheckReportTo();
                    // Only the scan path sets type 1 and a begin date; typed searches leave both
                    // unset.
                    to.setType(1);
                    to.setBeginDate(payyear);
                    to.setCardNo(billcod);
                    to.setToken(getUserBean().getToken());
                    commandscanreport.request(to, 2).post();
                } else {
                    Util.showToast(context, getResources().getString(R.string.noNetWork));
                }
            } else {
                Utils.toast("未查找到报告单");
            }
        }
    }

    @Override
    protected void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_search:
                if (Utils.isEmpty(et_query.getText().toString())) {
                    Utils.toast("请输入病历卡号");
                } else {
                    if (NetUtil.checkNet(context)) {
                        showDialog("请稍等...");
                        CheckReportTo to = new CheckReportTo();
                        to.setCardNo(et_query.getText().toString());
                        to.setToken(getUserBean().getToken());
                        commandscanreport.request(to, 2).post();
                    } else {
                        Util.showToast(context, getResources().getString(R.string.noNetWork));
                    }
                }
                break;
            case R.id.btn_query:
                // Opens the scanner; its text comes back through onActivityResult.
                intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }
}
