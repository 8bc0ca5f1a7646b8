/*
 * Shows the logged-in user's family members fetched from the server, and lets the user open a
 * member's page or add a relative. Each onResume sends a request through commandlist. Its success
 * callback clears myfamilylist, sorts the response, refills the list and notifies adapter, which
 * builds one row per entry. A footer row chooses where adding a relative leads, based on whether
 * the user has a certificate number and a pay code. The back key and the title's left text both
 * reopen MainActivity with a "usercenter" extra and close this screen.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.activitys.main.MainActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysTo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_myfamily)
public class MyfamilyAcitvity extends BaseActivity implements
        BaseInterfaceActivity {
    /**
     * Assigned in onCreate before findView runs, because getdata, the adapter and the click
     * listeners all read it.
     */
    Context context;
    // 我的一家
    @BindView(id = R.id.lv_myfamily, canClick = false)
    ListView lv_myfamily;
    /**
     * Shared by commandlist, which replaces its contents, and adapter, which reads it. The field
     * is never reassigned, so adapter always sees the same list object.
     */
    List<MyFamilysBean> myfamilylist = new ArrayList<MyFamilysBean>();
    /**
     * Neither pageNo nor pageSize changes after construction, and page() ignores paging data, so
     * every request asks for the same first page.
     */
    private int pageNo = 1;
    private int pageSize = AppConfig.maxRetries;
    /*
     * 获取数据 我的一家
     */

    private void getdata(int no, int size) {
        // With no network only a toast appears, no request is sent, and the list keeps whatever it
        // showed before.
        if (!NetUtil.checkNet(context)) {
            Util.showToast(context, this.getResources()
                    .getString(R.string.noNetWork));
        } else {
            // The progress dialog opened here is closed by each of commandlist's success, error
            // and failure callbacks.
            showDialog();
            MyFamilysTo to = new MyFamilysTo();
            // The request carries the current user's id, the page number and size, and the login
            // token.
            to.setId(getUserBean().getUsersDto().getUserId());
            to.setPageNo(no);
            to.setPageSize(size);
            to.setToken(getUserBean().getToken());
            commandlist.request(to, 1).post();
        }
    }

    /**
     * getClz returns List and getType returns MyFamilysBean, so the response body is read as a
     * list of MyFamilysBean.
     */
    private BaseCommand<ArrayList<MyFamilysBean>> commandlist = new BaseCommand<ArrayList<MyFamilysBean>>() {

        @Override
        public void success(ArrayList<MyFamilysBean> list) {
            // 关闭dialog
            MyfamilyAcitvity.this.dismiss();
            // Clearing before addAll makes each onResume fetch replace the rows instead of
            // appending to them.
            if (myfamilylist != null) {
                myfamilylist.clear();
            }
            // Sorts the response in place by MyFamilysBean's natural ordering before it is shown.
            Collections.sort(list);
            myfamilylist.addAll(list);
            adapter.notifyDataSetChanged();
        }

        // Paging information from the server is ignored here.
        @Override
        public void page(PageBean bean) {

        }

        @Override
        public String getAction() {
            return PersonalApi.myFamilysPath;
        }

        @Override
        public Class<?> getClz() {
            return List.class;
        }

        @Override
        public Class<?> getType() {
            return MyFamilysBean.class;
        }

        // The dialog is closed here on error; failure() also closes it after deferring to the base
        // class.
        @Override
        public void error(Throwable e) {
            super.error(e);
            MyfamilyAcitvity.this.dismiss();
        }

        @Override
        public void failure(int code, String message) {
            super.failure(code, message);
            MyfamilyAcitvity.this.dismiss();
        }

    };
    // 我的一家
    BaseAdapter adapter = new BaseAdapter() {

        // Counts only family entries; the footer added in findView is supplied by ListView, not by
        // this adapter.
        @Override
        public int getCount() {
            return myfamilylist.size();
        }

        // Returns the position, not the bean; item clicks read the bean from myfamilylist by id
        // instead.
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

            // convertView is ignored, so every call inflates a new row, and ViewHolder only groups
            // this row's lookups.
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_myfamily, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.iv_myfamilyhead = (RoundAngleImageView) contentView
                    .findViewById(R.id.iv_myfamilyhead);
            holder.tv_myfamilyname = (TextView) contentView
                    .findViewById(R.id.tv_myfamilyname);
            holder.tv_myfamilynametwo = (TextView) contentView
                    .findViewById(R.id.tv_myfamilynametwo);
            holder.iv_myfamilyhead.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MyFamilysBean familysbean = myfamilylist.get(position);
            // The current user's own row is labelled "我" and leaves the second name view as the
            // layout sets it. Other rows show the kinship name, with the real name in parentheses
            // beside it.
            if (familysbean.getId_().equals(
                    getUserBean().getUsersDto().getUserId())) {
                holder.tv_myfamilyname.setText("我");
            } else {
                holder.tv_myfamilyname.setText(familysbean.getKinshipName());
                holder.tv_myfamilynametwo.setText("(" + familysbean.getRealName() + ")");
            }
            // A new BitmapUtils is made for each row, showing the father drawable while loading
            // and on failure. RGB_565 stores 2 bytes per pixel instead of 4.
            BitmapUtils utils = new BitmapUtils(
                    MyfamilyAcitvity.this);
            utils.configDefaultLoadingImage(R.drawable.father);
            utils.configDefaultLoadFailedImage(R.drawable.father);
            utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            utils.display(holder.iv_myfamilyhead, familysbean
                    .getHead());
            // Each getView call replaces the list's scroll listener with one bound to the latest
            // BitmapUtils. With these arguments, image loading pauses only during a fling.
            lv_myfamily.setOnScrollListener(new PauseOnScrollListener(utils, false, true));
            return contentView;
        }
    };

    private class ViewHolder {
        public RoundAngleImageView iv_myfamilyhead;
        public TextView tv_myfamilyname;
        public TextView tv_myfamilynametwo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = MyfamilyAcitvity.this;
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list after returning from
        // AddRelativeActivity or UserActivity.
        getdata(pageNo, pageSize);
    }

    @Override
    protected void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "我的一家", null, null);
        // The footer is inflated without a parent; ListView gives it layout params when it is
        // added.
        View view = LayoutInflater.from(this).inflate(R.layout.list_footer_myfamily, null);
        RelativeLayout rout_addauser = (RelativeLayout) view
                .findViewById(R.id.rout_addauser);
        rout_addauser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both values start empty, so a null user bean takes the SetPayCodeActivity
                // branch. With no certificate number and no pay code it opens SetPayCodeActivity.
                // With no certificate number but a pay code it opens BindBankCardActivity. Only
                // with a certificate number does it open AddRelativeActivity.
                String paycode = "";
                String certificateNo = "";
                UserBean userBean = getUserBean();
                if (userBean != null) {
                    paycode = userBean.getUsersDto().getPayCode();
                    certificateNo = userBean.getUsersDto().getCertificateNo();
                }
                if (Utils.isEmpty(certificateNo)) {
                    if (Utils.isEmpty(paycode)) {
                        Intent intent = new Intent(MyfamilyAcitvity.this,
                                SetPayCodeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyfamilyAcitvity.this,
                                BindBankCardActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context,
                            AddRelativeActivity.class);
                    intent.putExtra("myfamily", 1);
                    startActivity(intent);
                }

            }
        });

        // Added before setAdapter, because older Android versions reject addFooterView after an
        // adapter is set.
        lv_myfamily.addFooterView(view);
        lv_myfamily.setAdapter(adapter);
        lv_myfamily.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (myfamilylist != null) {
                    int listsize = myfamilylist.size();
                    // getItemId returns the position, so id indexes myfamilylist. With a footer
                    // present, ListView wraps the adapter, and the footer reports id -1, which
                    // this bounds check rejects.
                    if (id >= 0 && listsize > 0 && id < listsize) {
                        Intent intent = new Intent(context,
                                UserActivity.class);
                        intent.putExtra("id_",
                                myfamilylist.get((int) id).getId_());
                        intent.putExtra("kinship",
                                myfamilylist.get((int) id).getKinship());
                        intent.putExtra("kinshipName", myfamilylist.get((int) id)
                                .getKinshipName());
                        startActivity(intent);
                    }
                }
            }
        });
        // tv_left is the title bar's left text, which initTitle sets to "返回".
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyfamilyAcitvity.this,
                        MainActivity.class);
                intent.putExtra("usercenter", "usercenter");
                startActivity(intent);
                MyfamilyAcitvity.this.finish();
            }
        });

    }

    @Override
    public void fillData() {

    }

    /**
     * 监听按键事件(返回键监听)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled. Returning true stops the default finish,
        // since this code opens MainActivity itself, with the same extra that tv_left sends.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(MyfamilyAcitvity.this, MainActivity.class);
            intent.putExtra("usercenter", "usercenter");
            startActivity(intent);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
