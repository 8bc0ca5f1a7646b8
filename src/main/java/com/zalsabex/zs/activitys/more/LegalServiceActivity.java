/*
 * Fetches one law-information record by type and shows it. The title bar text comes from the
 * record's title, and its HTML content is rendered in a WebView. onCreate asks for type 3. If the
 * network check fails, only a toast appears and the title bar is never set up, because findView
 * has no body.
 */
package com.zalsabex.zs.activitys.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.WebView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.user.login.GetLawsInfoBean;
import com.zalsabex.zs.utils.NetUtil;

import util.Util;
import util.ui.BindView;

/**
 * 法律服务
 */
@Layout(R.layout.view_legalservice)
public class LegalServiceActivity extends BaseActivity implements BaseInterfaceActivity {

    @BindView(id = R.id.wb_legalservice, canClick = true)
    WebView wb_legalservice;

    private Context context;

    @Override
    public void findView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        findView();
        // The number is sent unchanged as the lawsType form parameter.
        getLawsInfo(3);
    }

    /**
     * A new command object is built on every call. The request body is the plain form string, for
     * example "lawsType=3".
     */
    public void getLawsInfo(final int lawsType) {
        BaseCommand<GetLawsInfoBean> command = new BaseCommand<GetLawsInfoBean>() {

            @Override
            public String getAction() {
                return PersonalApi.getLawsInfoPath;
            }

            @Override
            public Class<GetLawsInfoBean> getClz() {
                return GetLawsInfoBean.class;
            }

            @Override
            public void success(GetLawsInfoBean bean) {
                // The progress dialog is closed before the title and content are applied.
                dismiss();
                Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_brack);
                initTitle(leftDrawable, "返回", bean.getTitle(), null, null);
                wb_legalservice.setBackgroundColor(0);
                // With a null base URL, relative links in the content have no site to resolve
                // against. The content string is treated as UTF-8 HTML.
                wb_legalservice.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8",
                        null);
            }

            @Override
            public void error(java.lang.Throwable e) {
                super.error(e);
                dismiss();
            }

            @Override
            public void failure(int resId, java.lang.String errorMsg) {
                super.failure(resId, errorMsg);
                dismiss();
            }
        };
        if (NetUtil.checkNet(context)) {
            showDialog("请稍等...");
            command.request("lawsType=" + lawsType, 2).post();
        } else {
            Util.showToast(context, getResources().getString(R.string.noNetWork));
        }

    }

    @Override
    public void fillData() {

    }
}
