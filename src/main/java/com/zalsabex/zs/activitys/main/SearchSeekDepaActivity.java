/*
 * Shows a paged, pull-to-refresh list of departments matching the "searchtext" extra and opens
 * OrderDepasActivity for a tapped row. getdata builds a SeekDepaTo request and posts
 * commandseekdepa. That command appends each result page to seekdepalist, and its page callback
 * syncs pageNo, clears the list on page 1 and stops loading at the last page. onRefresh restarts
 * from page 1 and onLoadMore asks for the next page. All of these share pageNo, noLoad, isRefresh
 * and seekdepalist, which the adapter reads directly.
 */
package com.zalsabex.zs.activitys.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.main.firstvisit.SeekDepaBean;
import com.zalsabex.zs.bean.main.firstvisit.SeekDepaTo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import util.Util;
import util.ui.BindView;

/**
 * 搜索科室结果
 */

@Layout(R.layout.view_seekdepa)
public class SearchSeekDepaActivity<T> extends BaseActivity implements IXListViewListener {
    Context context;
    /**
     * noLoad becomes true once the last page has arrived and blocks further onLoadMore requests;
     * isRefresh marks that the next page callback should update the refresh time.
     */
    boolean noLoad, isRefresh;
    /**
     * Page last requested or confirmed by the server; failures roll it back by one so the same
     * page is asked for again.
     */
    int pageNo = 1;
    private int pageSize = AppConfig.DEFAULT_PAGE_SIZE;
    private String searchtext;

    @BindView(id = R.id.lv_seekdepa, canClick = false)
    PullListView lv_seekdepa;
    @BindView(id = R.id.viewNodatamedepa, canClick = false)
    T viewNodatamedepa;
    List<SeekDepaBean> seekdepalist = new ArrayList<SeekDepaBean>();

    private void finview() {

        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "搜索科室", null, null);
        lv_seekdepa.setXListViewListener(this);
        lv_seekdepa.setPullLoadEnable(true);
        lv_seekdepa.setAdapter(depaadapter);

        lv_seekdepa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (seekdepalist != null) {
                    int listSize = seekdepalist.size();
                    // The adapter reports each row's position as its id, so id indexes
                    // seekdepalist; rows with no adapter item, which ListView reports with a
                    // negative id, are ignored.
                    if (id >= 0 && listSize > 0 && id < listSize) {
                        Intent intent = new Intent(context, OrderDepasActivity.class);
                        intent.putExtra("id", seekdepalist.get((int) id).getDepaId()); // 科室Id
                        intent.putExtra("type", "depa");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public static class ViewHolder {
        public TextView tv_seekdepadepa;
        public ImageView iv_seekdepahead;

    }

    /**
     * 搜索科室
     */
    private BaseCommand<ArrayList<SeekDepaBean>> commandseekdepa = new BaseCommand<ArrayList<SeekDepaBean>>() {

        @Override
        public String getAction() {
            return HospitalApi.getDepasPath;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Class<?> getClz() {
            return List.class;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Class<?> getType() {
            return SeekDepaBean.class;
        }

        @Override
        public void success(ArrayList<SeekDepaBean> res) {

            dismiss();
            // Results are appended, so with paging the list holds all pages loaded so far; the
            // no-data view depends only on this response's size.
            seekdepalist.addAll(res);
            depaadapter.notifyDataSetChanged();
            if (res.size() > 0) {
                ((View) viewNodatamedepa).setVisibility(View.GONE);
            } else {
                ((View) viewNodatamedepa).setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void failure(int code, String msg) {

            // Rollback example: load-more moved pageNo from 2 to 3 and the request failed, so
            // pageNo returns to 2 and the next load-more requests page 3 again; page 1 is never
            // lowered.
            super.failure(code, msg);
            dismiss();
            noLoad();
            if (pageNo > 1) {
                pageNo--;
            }

        }

        @Override
        public void error(Throwable e) {

            super.error(e);
            dismiss();
            noLoad();
            if (pageNo > 1) {
                pageNo--;
            }

        }

        @Override
        public void page(PageBean pb) {
            super.page(pb);

            // The server's page number overrides the local counter.
            pageNo = pb.getPageNo();

            if (pageNo == 1) {
                clearData();
            }

            noLoad();

            // With totalPage 3, receiving page 3 ends paging: further pull-up is disabled and
            // noLoad blocks onLoadMore.
            if (pageNo == pb.getTotalPage()) {
                noLoad = true;
                lv_seekdepa.showNodata();
                lv_seekdepa.setPullLoadEnable(false);
            }

            // For an empty result with totalPage 0, the check above fails (1 != 0), so only the
            // no-data footer is shown.
            if (pb.getTotalPage() < 1) {
                lv_seekdepa.showNodata();
            }

            if (isRefresh) {
                System.out.println("isRefresh===" + isRefresh);
                lv_seekdepa.setRefreshTime(Utils.getCurrentDate());
                isRefresh = false;
            }

        }

    }; // 搜索科室

    /**
     * 停止刷新
     */
    final void noLoad() {
        // Ends both the pull-down and pull-up animations; every completion path calls it.
        lv_seekdepa.stopRefresh();
        lv_seekdepa.stopLoadMore();
    }

    public void clearData() {

        // Pull-up loading is enabled again, undoing the last-page state set in page().
        lv_seekdepa.setPullLoadEnable(true);

        if (seekdepalist != null) {
            seekdepalist.clear();
        }
        depaadapter.notifyDataSetChanged();

    }

    /**
     * getCount reads seekdepalist directly, so the list must change only alongside
     * notifyDataSetChanged.
     */
    BaseAdapter depaadapter = new BaseAdapter() {
        ViewHolder holder = null;

        @Override
        public int getCount() {

            return seekdepalist.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            holder = new ViewHolder();

            convertView = LayoutInflater.from(SearchSeekDepaActivity.this.context).inflate(R.layout.item_seekdepa,
                    parent, false);

            holder.tv_seekdepadepa = (TextView) convertView.findViewById(R.id.tv_seekdepadepa);
            holder.iv_seekdepahead = (ImageView) convertView.findViewById(R.id.iv_seekdepahead);

            SeekDepaBean bean = seekdepalist.get(position);
            if (bean.getDepaName() != null) {
                holder.tv_seekdepadepa.setText(bean.getDepaName());
            }

            // Rows alternate: even positions (0, 2, ...) get ic_bluesolid, odd ones ic_redsolid.
            if (position % 2 == 0) {
                holder.iv_seekdepahead.setBackgroundResource(R.drawable.ic_bluesolid);
            } else {
                holder.iv_seekdepahead.setBackgroundResource(R.drawable.ic_redsolid);
            }
            return convertView;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchtext = bundle.getString("searchtext");
        }
        View include = (View) findViewById(R.id.includeseekdepa);
        // The include view is shown only when a searchtext extra exists; the list is loaded in
        // either case.
        if (searchtext != null) {
            include.setVisibility(View.VISIBLE);
        }
        finview();
        // The first request uses pageNo 1.
        getdata(searchtext, pageNo, pageSize);

    }

    @Override
    protected void onClick(View v) {

    }

    private void getdata(String text, int pageno, int pagesize) {
        if (NetUtil.checkNet(context)) {
            showDialog("请稍等...");
            SeekDepaTo seekdepato = new SeekDepaTo();
            // A null or empty text leaves the department name unset, so the request carries no
            // name filter.
            if (!Utils.isEmpty(text)) {
                seekdepato.setDepaName(text); // 搜索科室传参
            }
            seekdepato.setHosCode("01");
            seekdepato.setPageNo(pageno);
            seekdepato.setPageSize(pagesize);
            seekdepato.setToken(this.getUserBean().getToken());

            commandseekdepa.request(seekdepato, 2).post();

        } else {
            // Without a network the loaders are stopped and a load-more page is rolled back, e.g.
            // a request for page 4 leaves pageNo at 3.
            Util.showToast(context, getResources().getString(R.string.noNetWork));
            noLoad();
            if (pageno > 1) {
                pageNo = pageno - 1;
            }
        }

    }

    /**
     * 刷新回调
     */
    @Override
    public void onRefresh() {

        // Clearing, resetting pageNo and setting isRefresh all happen before the request, so the
        // page callback sees a fresh state; noLoad is reset to allow paging again.
        clearData();
        pageNo = 1;
        isRefresh = true;
        getdata(searchtext, pageNo, pageSize);
        noLoad = false;
    }

    /**
     * 加载回调
     */
    @Override
    public void onLoadMore() {

        // pageNo is incremented before the request; failure or no network rolls it back.
        if (!noLoad) {
            pageNo++;
            getdata(searchtext, pageNo, pageSize);
        } else {
            lv_seekdepa.setPullLoadEnable(false);
        }

    }

}
