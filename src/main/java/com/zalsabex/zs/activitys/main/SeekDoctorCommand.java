/*
 * Fetches one page of doctors from HospitalApi.getDoctorsPath and applies the response to
 * SearchSeekDoctorActivity. getType and getClz tell the base command to parse the body as a list
 * of SeekDoctorBean. success appends the rows and toggles the no-data view. page syncs the page
 * counter and the end-of-data state. failure and error close the dialog, stop the pull indicators
 * and undo a load-more page increment.
 */
package com.zalsabex.zs.activitys.main;

import android.view.View;

import base.BaseCommand;

import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.main.firstvisit.SeekDoctorBean;
import com.zalsabex.zs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

class SeekDoctorCommand extends BaseCommand<ArrayList<SeekDoctorBean>> {

    SeekDoctorCommand(final SearchSeekDoctorActivity activity) {
        super();
        this.activity = activity;
    }


    final SearchSeekDoctorActivity activity;


    @Override
    public Class<?> getType() {

        return SeekDoctorBean.class;
    }

    @Override
    public Class<?> getClz() {

        return List.class;
    }

    @Override
    public String getAction() {
        return HospitalApi.getDoctorsPath;
    }

    @Override
    public void success(ArrayList<SeekDoctorBean> result) {
        activity.dismiss();
        // The rows are appended, so load-more pages accumulate; a refresh depends on clearData
        // having emptied the list first.
        activity.seekdoctorlist.addAll(result);
        activity.doctoradapter.notifyDataSetChanged();
        // Judged on this page alone: an empty later page shows the no-data view even when earlier
        // pages already filled the list.
        if (result.size() > 0) {
            ((View) activity.viewNodatamedoctor).setVisibility(View.GONE);
        } else {
            ((View) activity.viewNodatamedoctor).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void page(PageBean page) {
        super.page(page);
        // The server's page number replaces the locally incremented one.
        activity.pageNo = page.getPageNo();

        // A page-1 response empties the list and re-enables load-more through clearData.
        if (activity.pageNo == 1) {
            activity.clearData();
        }
        activity.noLoad();
        // Example: with 3 total pages, the page-3 response sets noLoad and disables pull-up, so
        // page 4 is never requested. With 0 total pages this test fails and only the next branch
        // shows the no-data footer.
        if (activity.pageNo == page.getTotalPage()) {
            activity.noLoad = true;
            activity.lv_seekdoctor.showNodata();
            activity.lv_seekdoctor.setPullLoadEnable(false);
        }
        if (page.getTotalPage() < 1) {
            activity.lv_seekdoctor.showNodata();
        }
        // Only a pull-down refresh stamps the refresh time; the flag is then reset for the next
        // refresh.
        if (activity.isRefresh) {
            System.out.println("isRefresh===" + activity.isRefresh);
            String currentdata = Utils.getCurrentDate();
            activity.lv_seekdoctor.setRefreshTime(currentdata);
            activity.isRefresh = false;
        }
    }

    @Override
    public void failure(int errorType, String msg) {
        super.failure(errorType, msg);
        activity.dismiss();
        activity.noLoad();
        // Undoes the increment made by onLoadMore; page 1 is never lowered.
        if (activity.pageNo > 1) activity.pageNo--;
    }

    @Override
    public void error(Throwable error) {
        super.error(error);
        activity.dismiss();
        activity.noLoad();
        if (activity.pageNo > 1) activity.pageNo--;
    }

}
