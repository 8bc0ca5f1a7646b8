/*
 * Fetches one page of return visits from HospitalApi.getReturnVisitsPath for
 * SubsequentVisitActivity, parsed as a list of SubsequentBean. success appends the rows, or on an
 * empty page swaps the list out for the no-data view. page keeps the counter and end-of-data state
 * in step with the server. failure stops the indicators and undoes a page increment, and runs the
 * base failure handling except for one user status. error only closes the dialog.
 */
package com.zalsabex.zs.activitys.main;

import android.view.View;

import base.BaseCommand;

import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.main.subsequentvisit.SubsequentBean;
import com.zalsabex.zs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

class SubsequentCommand extends BaseCommand<ArrayList<SubsequentBean>> {

    SubsequentCommand(final SubsequentVisitActivity activity) {
        super();
        this.activity = activity;
    }

    final SubsequentVisitActivity activity;


    @Override
    public Class<?> getType() {

        return SubsequentBean.class;
    }

    @Override
    public Class<?> getClz() {

        return List.class;
    }

    @Override
    public String getAction() {
        return HospitalApi.getReturnVisitsPath;
    }

    @Override
    public void success(ArrayList<SubsequentBean> result) {
        activity.dismiss();
        // A non-empty page makes the list visible again. An empty page hides the whole list and
        // shows the no-data view, even when earlier pages had rows.
        if (result.size() > 0) {
            activity.lv_subsequentvisit.setVisibility(View.VISIBLE);
            activity.subsequentlist.addAll(result);
            activity.subsequentadapter.notifyDataSetChanged();
        } else {
            ((View) activity.viewNodata).setVisibility(View.VISIBLE);
            activity.lv_subsequentvisit.setVisibility(View.GONE);
        }
    }

    @Override
    public void page(PageBean page) {
        super.page(page);
        // The server's page number overrides the local counter; on page 1 the list is emptied and
        // load-more re-enabled.
        activity.pageNo = page.getPageNo();

        if (activity.pageNo == 1) {
            activity.clearData();
        }
        activity.noLoad();
        // Example: with 2 total pages, the page-2 response sets noLoad and turns off pull-up. With
        // 0 total pages only the no-data footer below is shown.
        if (activity.pageNo == page.getTotalPage()) {
            activity.noLoad = true;
            activity.lv_subsequentvisit.showNodata();
            activity.lv_subsequentvisit.setPullLoadEnable(false);
        }
        if (page.getTotalPage() < 1) {
            activity.lv_subsequentvisit.showNodata();
        }
        // The refresh time is only updated after a pull-down refresh, and the flag is then
        // cleared.
        if (activity.isRefresh) {
            System.out.println("isRefresh===" + activity.isRefresh);
            String currentdata = Utils.getCurrentDate();
            activity.lv_subsequentvisit.setRefreshTime(currentdata);
            activity.isRefresh = false;
        }
    }

    @Override
    public void failure(int errorType, String msg) {
        activity.dismiss();
        activity.noLoad();
        // Reverts the increment made by onLoadMore; page 1 is kept.
        if (activity.pageNo > 1) {
            activity.pageNo--;
        }
        // When the current user's status is 2, the base failure handling is skipped entirely; any
        // other status passes errorType and msg on to it.
        if (activity.getUserBean().getUsersDto().getStatus() == 2) {
        } else {
            super.failure(errorType, msg);
        }
    }

    @Override
    public void error(Throwable error) {
        // Only the dialog is closed here; pageNo and the pull indicators are left as they are.
        super.error(error);
        activity.dismiss();
    }

}
