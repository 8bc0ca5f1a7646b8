/*
 * Shows the current family member's return visits in a pull-to-refresh list that loads one page at
 * a time. onCreate wires the list to SubsequentAdapter and SubsequentItemClickListener, then asks
 * for page 1. onRefresh restarts from page 1, and onLoadMore asks for the next page until
 * SubsequentCommand marks the last one. The command writes results and paging state back into this
 * activity's package-visible fields, which the adapter and click listener also read. When the
 * member has no certificate number, no request is sent and the no-data view is shown.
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
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.main.subsequentvisit.SubsequentBean;
import com.zalsabex.zs.bean.main.subsequentvisit.SubsequentTo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import util.Util;
import util.ui.BindView;

/**
 * 复诊页面
 */
@Layout(R.layout.view_subsequentvisit)
public class SubsequentVisitActivity<include> extends BaseActivity
        implements BaseInterfaceActivity, IXListViewListener {

    Context context;

    @BindView(id = R.id.lv_subsequentvisit, canClick = false)
    PullListView lv_subsequentvisit;
    @BindView(id = R.id.viewNodata, canClick = false)
    include viewNodata;
    /**
     * Backing list read by the adapter and passed whole to SubsequentSure on a tap; the command
     * appends to it and clearData empties it.
     */
    List<SubsequentBean> subsequentlist = new ArrayList<SubsequentBean>();
    /**
     * 1-based page counter: onLoadMore raises it, SubsequentCommand.page sets it from the server,
     * and it is stepped back when a request cannot be sent or fails.
     */
    int pageNo = 1;
    private int pageSize = AppConfig.maxRetries;

    BaseAdapter subsequentadapter = new SubsequentAdapter(this);

    /**
     * 是否首次加载
     */
    private boolean isfirst;
    // 网络请求Command(当前获取网络数据)
    private BaseCommand<ArrayList<SubsequentBean>> commandsubsequent = new SubsequentCommand(
            SubsequentVisitActivity.this);

    // 网络请求模块
    private void getdata(int pageNo, int pageSize) {
        String curcardCode = "";
        // 如果未登录、未添加卡、添加的卡无识别号都显示无数据
        if (getMyFamilysBean() != null) {
            curcardCode = getMyFamilysBean().getCertificateNo();
        }
        // Without a certificate number no request is made: the list is hidden and the no-data view
        // shown, and pageNo and the pull indicators are left unchanged.
        if (Utils.isEmpty(curcardCode)) {
            ((View) viewNodata).setVisibility(View.VISIBLE);
            lv_subsequentvisit.setVisibility(View.GONE);
        } else {
            try {
                if (NetUtil.checkNet(context)) {
                    showDialog("请稍等...");
                    SubsequentTo t = new SubsequentTo();
                    t.setCardNo(getMyFamilysBean().getCertificateNo());
                    t.setPageNo(pageNo);
                    t.setPageSize(pageSize);
                    t.setToken(getUserBean().getToken());
                    // SubsequentCommand's callbacks close the dialog shown above.
                    commandsubsequent.request(t, 2).post();
                } else {
                    Util.showToast(context, getResources().getString(R.string.noNetWork));
                    // Offline, the pull indicators are stopped and a load-more increment is
                    // undone, e.g. pageNo 3 goes back to 2.
                    noLoad();
                    if (this.pageNo > 1) {
                        this.pageNo--;
                    }
                }
            } catch (Exception e) {
                // An exception thrown while building or posting the request is only printed to
                // standard output.
                System.out.println(e);
            }
        }
    }

    @Override
    public void fillData() {

    }

    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "复诊", null, null);
        lv_subsequentvisit.setXListViewListener(this);
        // 允许加载更多数据(上滑加载)
        lv_subsequentvisit.setPullLoadEnable(true);
        lv_subsequentvisit.setAdapter(subsequentadapter);
        lv_subsequentvisit.setOnItemClickListener(new SubsequentItemClickListener(
                SubsequentVisitActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // findView must run before getdata, because responses write into lv_subsequentvisit and
        // the adapter set up there.
        findView();
        getdata(pageNo, pageSize);
    }

    /**
     * 判断是否刷新已经加载完所有数据
     */
    boolean noLoad;

    // 加载更多
    @Override
    public void onLoadMore() {
        // noLoad becomes true once SubsequentCommand.page sees the last page; after that a pull-up
        // only disables loading.
        if (!noLoad) {
            pageNo = pageNo + 1;
            getdata(pageNo, pageSize);
        } else {
            lv_subsequentvisit.setPullLoadEnable(false);
        }
    }

    /**
     * 是否刷新
     */
    boolean isRefresh;

    @Override
    public void onRefresh() {
        // The list is emptied and pageNo reset before the request, so page 1 replaces the old rows
        // instead of being appended to them.
        clearData();
        pageNo = 1;
        isRefresh = true;
        getdata(pageNo, pageSize);
        // Load-more is allowed again; the command sets noLoad back to true if page 1 is also the
        // last page.
        noLoad = false;
    }

    /**
     * 请求后关闭刷新
     */
    final void noLoad() {
        // Called by the command and the offline path to end both the refresh and the load-more
        // indicators.
        lv_subsequentvisit.stopRefresh();
        lv_subsequentvisit.stopLoadMore();
    }

    /**
     * 清除原有数据
     */
    public void clearData() {
        // Load-more is turned back on because the list restarts from page 1.
        lv_subsequentvisit.setPullLoadEnable(true);
        if (subsequentlist != null) {
            subsequentlist.clear();
        }
        subsequentadapter.notifyDataSetChanged();
    }
}
