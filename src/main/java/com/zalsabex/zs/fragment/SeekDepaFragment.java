/*
 * Shows a paged, pull-to-refresh list of departments and opens OrderDepasActivity for the tapped
 * department. onActivityCreated wires the list and requests page 1. getdata posts a SeekDepaTo
 * through commandseekdepa, whose page callback records the server's page number and end-of-data
 * state, and whose success callback appends rows. pageNo, isRefresh, noLoad and seekdepalist are
 * shared by the refresh, load-more and response callbacks. Load-more always builds on the last
 * page number the server reported.
 */
package com.zalsabex.zs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.activitys.main.OrderDepasActivity;
import com.zalsabex.zs.base.BaseFragment;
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

@Layout(R.layout.view_seekdepa)
public class SeekDepaFragment<include> extends BaseFragment implements IXListViewListener {
    Context context;
    @BindView(id = R.id.lv_seekdepa, canClick = false)
    PullListView lv_seekdepa;
    /**
     * isRefresh tells page() to stamp the refresh time. noLoad becomes true once the last page
     * arrives and blocks load-more until onRefresh resets it.
     */
    boolean isRefresh, noLoad;
    /**
     * The field is typed by the class's type parameter include, so it is cast to View before its
     * visibility is changed.
     */
    @BindView(id = R.id.viewNodatamedepa, canClick = false)
    include viewNodatamedepa;
    int pageNo = 1;
    /**
     * The page size comes from AppConfig.maxRetries.
     */
    private int pageSize = AppConfig.maxRetries;
    List<SeekDepaBean> seekdepalist = new ArrayList<SeekDepaBean>();
    private boolean isfirst;

    @Override
    protected void onClick(View v) {
    }

    private void finview() {
        lv_seekdepa.setXListViewListener(this);
        lv_seekdepa.setPullLoadEnable(true);
        lv_seekdepa.setAdapter(depaadapter);
        lv_seekdepa.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (seekdepalist != null) {
                    int count = seekdepalist.size();
                    // The id here equals the adapter position, because getItemId returns the
                    // position. It is range-checked against the list, so with 5 items an id of 5
                    // is ignored.
                    if (id >= 0 && count > 0 && id < count) {
                        Intent intent = new Intent(context, OrderDepasActivity.class);
                        intent.putExtra("id", seekdepalist.get((int) id).getDepaId());
                        intent.putExtra("type", "depa");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Without a network, this shows a toast and stops the list indicators instead of posting.
     * Otherwise it sends hospital code "01" and attaches the token only when it is non-empty. Any
     * exception is printed, not rethrown.
     */
    private void getdata(String depaName, int pageNo, int pageSize) {
        try {
            if (NetUtil.checkNet(context)) {
                showDialog("请稍等...");
                SeekDepaTo seekdepato = new SeekDepaTo();
                seekdepato.setDepaName(depaName);
                seekdepato.setHosCode("01");
                seekdepato.setPageNo(pageNo);
                seekdepato.setPageSize(pageSize);
                if (!Utils.isEmpty(getUserBean().getToken())) {
                    seekdepato.setToken(getUserBean().getToken());
                }
                commandseekdepa.request(seekdepato, 2).post();
            } else {
                Util.showToast(context, getResources().getString(R.string.noNetWork));
                noLoad();
            }
        } catch (Exception e) {
            System.out.println("SeekDepa" + e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        finview();
        getdata("", pageNo, pageSize);
    }

    /**
     * Stops both the refresh and the load-more indicators. It is called when there is no network,
     * on failure, on error and in every page callback.
     */
    final void noLoad() {
        lv_seekdepa.stopRefresh();
        lv_seekdepa.stopLoadMore();
    }

    /**
     * Empties the accumulated rows and re-enables load-more, so the next rows start the list over.
     */
    public void clearData() {
        lv_seekdepa.setPullLoadEnable(true);
        if (seekdepalist != null) {
            seekdepalist.clear();
        }
        depaadapter.notifyDataSetChanged();
    }

    private BaseCommand<ArrayList<SeekDepaBean>> commandseekdepa = new BaseCommand<ArrayList<SeekDepaBean>>() {
        @Override
        public String getAction() {
            return HospitalApi.getDepasPath;
        }

        @Override
        public Class<?> getClz() {
            return List.class;
        }

        @Override
        public Class<?> getType() {
            return SeekDepaBean.class;
        }

        @Override
        public void success(ArrayList<SeekDepaBean> result) {
            dismiss();
            // Rows are appended. Whether the no-data view shows depends only on this response's
            // size, not on the whole list.
            seekdepalist.addAll(result);
            depaadapter.notifyDataSetChanged();
            if (result.size() > 0) {
                ((View) viewNodatamedepa).setVisibility(View.GONE);
            } else {
                ((View) viewNodatamedepa).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void failure(int e, String msg) {
            super.failure(e, msg);
            dismiss();
            noLoad();
        }

        @Override
        public void error(Throwable arg0) {
            super.error(arg0);
            dismiss();
            noLoad();
        }

        @Override
        public void page(PageBean page) {
            super.page(page);
            // When the server reports page 1, the list is cleared. If pageNo equals the total page
            // count, further loading is stopped. For example, with page 3 of 3, noLoad becomes
            // true and pull-to-load is disabled.
            pageNo = page.getPageNo();
            if (pageNo == 1) {
                clearData();
            }
            noLoad();
            if (pageNo == page.getTotalPage()) {
                noLoad = true;
                lv_seekdepa.showNodata();
                lv_seekdepa.setPullLoadEnable(false);
            }
            if (page.getTotalPage() < 1) {
                lv_seekdepa.showNodata();
            }
            if (isRefresh) {
                System.out.println("isRefresh===" + isRefresh);
                lv_seekdepa.setRefreshTime(Utils.getCurrentDate());
                isRefresh = false;
            }
        }
    };

    @Override
    public void onRefresh() {
        // This resets to page 1 and sets isRefresh, so the next page() call clears the list and
        // stamps the refresh time.
        pageNo = 1;
        isRefresh = true;
        getdata("", pageNo, pageSize);
        noLoad = false;
    }

    @Override
    public void onLoadMore() {
        // This asks for the page after the last one reported. If pageNo is 2, it requests page 3,
        // and pageNo only changes when page() receives the reply.
        if (!noLoad) {
            getdata("", pageNo + 1, pageSize);
        } else {
            lv_seekdepa.setPullLoadEnable(false);
        }
    }

    BaseAdapter depaadapter = new BaseAdapter() {
        ViewHolder holder = null;

        @Override
        public int getCount() {
            return seekdepalist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the SeekDepaBean at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Inflates a new row on every call without reusing convertView. Even positions get the
        // blue icon and odd positions the red one, so rows 0, 1 and 2 show blue, red, blue. A null
        // department name leaves the text unset.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            holder = new ViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_seekdepa, parent, false);
            holder.tv_seekdepadepa = (TextView) view.findViewById(R.id.tv_seekdepadepa);
            holder.iv_seekdepahead = (ImageView) view.findViewById(R.id.iv_seekdepahead);
            SeekDepaBean bean = seekdepalist.get(position);
            if (bean.getDepaName() != null) {
                holder.tv_seekdepadepa.setText(bean.getDepaName());
            }
            if (position % 2 == 0) {
                holder.iv_seekdepahead.setBackgroundResource(R.drawable.ic_bluesolid);
            } else {
                holder.iv_seekdepahead.setBackgroundResource(R.drawable.ic_redsolid);
            }
            return view;
        }
    };

    class ViewHolder {
        public View view_seekdepa;
        public TextView tv_seekdepadepa;
        public ImageView iv_seekdepahead;
    }
}
