/*
 * Shows a fixed introduction page in a WebView. onCreate stores the context and calls findView,
 * which sets the title and configures the WebView: transparent background, JavaScript on, file
 * access off, built-in zoom on. It then loads the page. fillData has no body.
 */
package com.zalsabex.zs.activitys.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;

import util.ui.BindView;

/**
 * 医院介绍
 */
@Layout(R.layout.view_hospitalintroduction)
public class HospitalIntroduction extends BaseActivity implements BaseInterfaceActivity {

    @BindView(id = R.id.wb_hospital, canClick = true)
    private WebView wb_hospital;

    private Context context;

    @Override
    public void findView() {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_brack);
        this.initTitle(leftDrawable, "返回", "医院介绍", null, null);
        // A colour of 0 is fully transparent, so the layout's background shows behind the page.
        wb_hospital.setBackgroundColor(0);
        WebSettings webSettings = wb_hospital.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Turning off file access stops the page from loading file: URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        wb_hospital.loadUrl("http://www.clinic.example/intro/index.htm");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        findView();
    }

    @Override
    public void fillData() {

    }
}
