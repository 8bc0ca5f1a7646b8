/*
 * Searches for doctors by a name passed in from the previous screen and shows them in a
 * pull-to-refresh list that loads one page at a time. onCreate reads the search text, wires the
 * list to SeekDoctorAdapter and SeekDoctorItemClickListener, then requests page 1. onRefresh
 * restarts from page 1 and onLoadMore asks for the next page. SeekDoctorCommand carries each
 * request and writes its results and paging state back into this activity's package-visible fields
 * (seekdoctorlist, pageNo, noLoad, isRefresh), which the adapter and click listener also read.
 */
package com.zalsabex.zs.activitys.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.bean.main.firstvisit.SeekDepaTo;
import com.zalsabex.zs.bean.main.firstvisit.SeekDoctorBean;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_seekdoctor)
public class SearchSeekDoctorActivity<include> extends BaseActivity
        implements IXListViewListener {
    Context context;
    @BindView(id = R.id.lv_seekdoctor, canClick = false)
    PullListView lv_seekdoctor;
    @BindView(id = R.id.viewNodatamedoctor, canClick = false)
    include viewNodatamedoctor;
    /**
     * Backing list shared with the adapter, click listener and command; each response is appended
     * to it, and clearData empties it.
     */
    List<SeekDoctorBean> seekdoctorlist = new ArrayList<SeekDoctorBean>();
    /**
     * 1-based page counter: onLoadMore raises it, SeekDoctorCommand.page sets it from the server's
     * page number, and it is stepped back when a request cannot be sent or fails.
     */
    int pageNo = 1;
    private int pageSize = AppConfig.maxRetries;
    // 网络请求Command(当前获取网络数据)
    private BaseCommand<ArrayList<SeekDoctorBean>> commandseekdoctor = new SeekDoctorCommand(
            SearchSeekDoctorActivity.this);
    BaseAdapter doctoradapter = new SeekDoctorAdapter(this);

    /**
     * 布局初始化
     */
    private void finview() {
        // Runs before getdata in onCreate, since responses write into lv_seekdoctor and the
        // adapter set up here.
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "搜索医生", null,
                null);
        lv_seekdoctor.setXListViewListener(this);
        // 允许加载更多数据(上滑加载)
        lv_seekdoctor.setPullLoadEnable(true);
        lv_seekdoctor.setAdapter(doctoradapter);
        lv_seekdoctor.setOnItemClickListener(new SeekDoctorItemClickListener(
                SearchSeekDoctorActivity.this));
    }

    // 网络请求模块
    private void getdata(String searchtext, int pageNo, int pageSize) {
        // Without a network a toast is shown, the page number is stepped back and the pull list
        // is told to stop refreshing or loading.
        if (NetUtil.checkNet(context)) {
            showDialog("请稍等...");
            SeekDepaTo t = new SeekDepaTo();
            // With an empty search text the name field is left unset on the request object.
            if (!Utils.isEmpty(searchtext)) {
                t.setDepaOrDoctorName(searchtext);
            }
            t.setHosCode("01");
            t.setPageNo(pageNo);
            t.setPageSize(pageSize);
            t.setToken(getUserBean().getToken());
            commandseekdoctor.request(t, 2).post();
        } else {
            Util.showToast(context, getResources().getString(R.string.noNetWork));
            // The pageNo parameter shadows the field, so this undoes the load-more increment: a
            // field raised to 3 goes back to 2. Page 1 stays 1, and the next pull-up asks for page
            // 2 again.
            if (pageNo > 1) {
                this.pageNo = pageNo - 1;
            }
            noLoad();
        }
    }

    @Override
    protected void onClick(View v) {

    }

    private String searchtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 获取上个页面的值
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchtext = extras.getString("searchtext");
        }
        // The included block is only made visible when a search text was passed in; otherwise it
        // keeps the visibility set in the layout.
        View view = findViewById(R.id.includeseekdoctor);
        if (searchtext != null) {
            view.setVisibility(View.VISIBLE);
        }
        finview();
        getdata(searchtext, pageNo, pageSize);
    }

    /**
     * 判断是否刷新已经加载完所有数据
     */
    boolean noLoad;

    // 加载更多
    @Override
    public void onLoadMore() {
        // noLoad is set by SeekDoctorCommand.page once the last page has arrived; after that a
        // pull-up only disables loading and never asks for a page past the end.
        if (!noLoad) {
            pageNo = pageNo + 1;
            getdata(searchtext, pageNo, pageSize);
        } else {
            lv_seekdoctor.setPullLoadEnable(false);
        }
    }

    /**
     * 是否刷新
     */
    boolean isRefresh;

    @Override
    public void onRefresh() {
        // Empties the list and re-enables load-more before requesting page 1, so the refreshed
        // page replaces the old rows rather than being appended to them.
        clearData();
        pageNo = 1;
        isRefresh = true;
        getdata(searchtext, pageNo, pageSize);
        // Allows load-more again after a refresh; SeekDoctorCommand.page sets it back to true if
        // page 1 is also the last page.
        noLoad = false;
    }

    /**
     * 请求完成后关闭刷新
     */
    final void noLoad() {
        // Called on results, failure, error and the offline path, so the list's refresh and
        // load-more indicators are stopped whatever the outcome.
        lv_seekdoctor.stopRefresh();
        lv_seekdoctor.stopLoadMore();
    }

    /**
     * 清除原有数据
     */
    public void clearData() {
        // Load-more is turned back on because the list will be refilled from page 1.
        lv_seekdoctor.setPullLoadEnable(true);
        if (seekdoctorlist != null) {
            seekdoctorlist.clear();
        }
        doctoradapter.notifyDataSetChanged();
    }
}
