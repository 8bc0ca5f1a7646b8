/*
 * Holds the views of one return-visit row, set by SubsequentAdapter.getView after each inflation;
 * each icon is hidden together with its text when the department or doctor name is empty.
 */
package com.zalsabex.zs.activitys.main;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 复诊列表项的布局widget定义
 */
class SubsequentViewHolder {
    final SubsequentVisitActivity activity;


    SubsequentViewHolder(final SubsequentVisitActivity activity) {
        this.activity = activity;
    }


    public TextView tv_subsequentdate;
    public TextView tv_subsequenillness;
    public TextView tv_subsequentdepa;
    public ImageView iv_subsequentdepa;
    public ImageView iv_subsequentdoctorname;
    public TextView tv_subsequentdoctorname;
    public ImageView iv_bluesolidsub;
}
