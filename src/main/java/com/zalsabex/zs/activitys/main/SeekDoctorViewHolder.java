/*
 * Holds the views of one doctor row; SeekDoctorAdapter.getView fills these fields after each
 * inflation and then binds the bean's values to them.
 */
package com.zalsabex.zs.activitys.main;

import android.view.View;
import android.widget.TextView;

import com.zalsabex.zs.widget.RoundAngleImageView;

/**
 * 医生的布局widget定义
 */
class SeekDoctorViewHolder {

    final SearchSeekDoctorActivity activity;


    SeekDoctorViewHolder(final SearchSeekDoctorActivity activity) {
        this.activity = activity;
    }


    public RoundAngleImageView iv_seekdoctorhead;
    public View view_seekdoctor;
    public TextView tv_seedoctorname;
    public TextView tv_seekdoctortitle;
    public TextView tv_seedoctordepa;
}
