/*
 * Pages system messages from the server into a pull-to-refresh list. onCreate runs findView and
 * then requests page 1. findView sets the title, wires the list listener and adapter, and loads
 * the user's stored SYSBean records into list. Each successful page stores one SYSBean per message
 * through the local database, then appends the messages to systemmessagelist, which the
 * BaseAdapter renders. Pulling down clears the list and reloads page 1. Loading more increments
 * pageNo; error, failure and the offline path roll it back.
 */
package com.zalsabex.zs.activitys.more;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.usercenter.message.SYSBean;
import com.zalsabex.zs.bean.usercenter.message.SystemMessageBean;
import com.zalsabex.zs.db.SysMessageDB;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.Util;
import util.ui.BindView;

/**
 * The class declares a type parameter named include. viewmessage has that type and is cast to View
 * where it is shown.
 */
@Layout(R.layout.view_messageactivity)
public class MessageActivity<include> extends BaseActivity implements BaseInterfaceActivity,
        IXListViewListener {

    @BindView(id = R.id.lv_message, canClick = false)
    PullListView lv_message;
    @BindView(id = R.id.viewmessage, canClick = false)
    include viewmessage;

    Context context;
    SysMessageDB mes;
    /**
     * Assigned only in findView, from the database rows whose userId matches the current user.
     */
    List<com.zalsabex.zs.bean.usercenter.message.SYSBean> list;

    /**
     * The page size sent with every request equals AppConfig.maxRetries.
     */
    private int pageSize = AppConfig.maxRetries;

    // 第几页
    int pageNo = 1;

    /**
     * Set by onRefresh and cleared in page after the refresh time is updated, so only
     * refresh-triggered responses change that timestamp.
     */
    boolean isRefresh;

    private boolean noLoad;

    private boolean isfirst;

    /**
     * Backing data of the list adapter. It grows by one page per success and is emptied by
     * clearData.
     */
    List<SystemMessageBean> systemmessagelist = new ArrayList<SystemMessageBean>();

    /**
     * getClz returns List and getType returns the element class, so each response page decodes to
     * a list of SystemMessageBean.
     */
    private BaseCommand<ArrayList<SystemMessageBean>> commandlist = new BaseCommand<ArrayList<SystemMessageBean>>() {

        @Override
        public String getAction() {
            return PersonalApi.findMessageListPath;
        }

        @Override
        public Class<?> getClz() {
            return List.class;
        }

        @Override
        public Class<?> getType() {
            return SystemMessageBean.class;
        }

        @Override
        public void page(PageBean page) {
            super.page(page);
            if (isRefresh) {
                lv_message.setRefreshTime(Utils.getCurrentDate());
                isRefresh = false;
            }
            // 下拉刷新事件
            noLoad();
            // pageNo is overwritten with the page number the server reports, which keeps the local
            // counter in step. Example: totalPage 3 and the server reports page 3, so 3 == 3 and
            // load-more is disabled. A totalPage of 0 disables it too.
            pageNo = page.getPageNo();
            // 当前页码等于总页码时
            if (pageNo == page.getTotalPage()) {
                lv_message.setPullLoadEnable(false);

            } else if (page.getTotalPage() == 0) {
                // 加载完所有后
                lv_message.setPullLoadEnable(false);
            }
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
            noLoad();
            // Rolling back lets the next load-more ask for the same page again. Example: pageNo 2,
            // onLoadMore raises it to 3, the request errors, and pageNo returns to 2. Page 1 is
            // never rolled back below 1.
            if (pageNo > 1) {
                pageNo--;
            }
        }

        @Override
        public void failure(int resId, String errorMsg) {
            super.failure(resId, errorMsg);
            dismiss();
            noLoad();
            if (pageNo > 1) {
                pageNo--;
            }
        }

        @Override
        public void success(ArrayList<SystemMessageBean> list) {
            dismiss();
            // An empty page makes the placeholder view visible.
            if (list.size() <= 0) {
                ((View) viewmessage).setVisibility(View.VISIBLE);
            }
            // Each received message is written as a record with isRead "0" and the current user's
            // id, through mes.replace, before the page is added to the list.
            for (int i = 0; i < list.size(); i++) {
                SYSBean bean = new SYSBean();
                bean.setId(list.get(i).getId_());
                bean.setIsRead("0");
                bean.setUserId(getUserBean().getUsersDto().getUserId());
                mes.replace(bean);

            }
            systemmessagelist.addAll(list);
            adapter.notifyDataSetChanged();

        }
    };

    private CursorAdapter cursoradapter = new CursorAdapter(context, null) {

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            View convertView = LayoutInflater.from(MessageActivity.this.context).inflate(
                    R.layout.item_message, null);
            holder.tv_messagetitle = (TextView) convertView.findViewById(R.id.tv_messagetitle);
            holder.tv_messagecontent = (TextView) convertView.findViewById(R.id.tv_messagecontent);
            holder.tv_messagedate = (TextView) convertView.findViewById(R.id.tv_messagedate);
            holder.tv_redcircle = (TextView) convertView.findViewById(R.id.tv_redcircle);
            convertView.setTag(holder);
            return convertView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();

        }

    };

    /**
     * The pageNo parameter shadows the field, so the offline branch rolls back this.pageNo. That
     * branch does what the error callbacks do: stop both indicators and step the counter back.
     */
    private void getdata(int pageNo, int pageSize) {
        if (NetUtil.checkNet(context)) {
            showDialog();
            commandlist.request("pageNo=" + pageNo + "&pageSize=" + pageSize
                    + "&token=" + getUserBean().getToken(),
                    2).post();
        } else {
            Util.showToast(context, getResources().getString(R.string.noNetWork));
            noLoad();
            if (this.pageNo > 1) {
                this.pageNo--;
            }
        }

    }

    /**
     * Holds the four text views of one row. getView creates a new holder for every row.
     */
    class ViewHolder {
        public TextView tv_messagetitle;
        public TextView tv_messagecontent;
        public TextView tv_messagedate;
        public TextView tv_redcircle;
    }

    @Override
    public void findView() {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_brack);
        this.initTitle(leftDrawable, "返回", "系统通知", null, null);
        this.lv_message.setXListViewListener(this);
        this.lv_message.setPullRefreshEnable(true);
        this.lv_message.setPullLoadEnable(true);
        this.lv_message.setAdapter(adapter);
        mes = new SysMessageDB(this);
        try {
            // The result is cast unchecked to a SYSBean list. If the lookup throws, the stack
            // trace is printed and list keeps its earlier value.
            list = (List<SYSBean>) mes.findAll(SYSBean.class, "userId=?", getUserBean().getUsersDto().getUserId());

            list.size();
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void fillData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        findView();

        getdata(pageNo, pageSize);

    }

    @Override
    public void onRefresh() {
        // Clearing first also re-enables load-more, so a list that had reached its last page can
        // page again after the refresh.
        clearData();
        isRefresh = true;
        // 刷新从第一页开始
        pageNo = 1;
        getdata(pageNo, pageSize);

    }

    @Override
    public void onLoadMore() {
        // Pre-increment makes the request ask for the next page, and pageNo then records that
        // page.
        getdata(++pageNo, pageSize);

    }

    /**
     * 下拉刷新结束后工具
     */
    final void noLoad() {
        // Both indicators are stopped because callers do not track whether a refresh or a
        // load-more started the request.
        lv_message.stopRefresh();
        lv_message.stopLoadMore();
    }

    /**
     * 清空所有的数据
     */
    public void clearData() {
        lv_message.setPullLoadEnable(true);
        if (systemmessagelist != null) {
            systemmessagelist.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * getItem and getItemId both return the position itself, not the message bean.
     */
    BaseAdapter adapter = new BaseAdapter() {
        ViewHolder holder = null;

        @Override
        public Object getItem(int position) {
            System.out.println("getItem：" + position);
            return position;
        }

        @Override
        public long getItemId(int position) {
            System.out.println("getItemId：" + position);
            return position;
        }

        @Override
        public int getCount() {
            return systemmessagelist.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; the passed convertView is replaced rather than
            // reused.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(MessageActivity.this.context).inflate(
                    R.layout.item_message, parent, false);
            holder.tv_messagetitle = (TextView) convertView.findViewById(R.id.tv_messagetitle);
            holder.tv_messagecontent = (TextView) convertView.findViewById(R.id.tv_messagecontent);
            holder.tv_messagedate = (TextView) convertView.findViewById(R.id.tv_messagedate);
            holder.tv_redcircle = (TextView) convertView.findViewById(R.id.tv_redcircle);

            SystemMessageBean bean = systemmessagelist.get(position);
            holder.tv_messagetitle.setText(bean.getTitle());
            // updateTime is treated as epoch milliseconds and shown as month-day in the device's
            // default time zone.
            SimpleDateFormat returndate = new SimpleDateFormat("MM-dd");
            String reradate = returndate.format(new Date(bean.getUpdateTime()));
            holder.tv_messagecontent.setText(bean.getContent());
            holder.tv_messagedate.setText(reradate);

           
            // The red circle is visible by default. It is hidden when a stored record has the same
            // id and isRead "0". Example: stored id 5 with isRead "0" and message id_ 5 gives a
            // hidden circle. Both ids go through String.valueOf, so they match even when their
            // types differ.
            holder.tv_redcircle.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (String.valueOf(list.get(i).getId()).equals(String.valueOf(bean.getId_()))
                            && list.get(i).getIsRead().equals("0")) {
                        holder.tv_redcircle.setVisibility(View.GONE);

                    }
                }
            }

            return convertView;
        }
    };
}
