/*
 * Renders the activity's seekdoctorlist as doctor rows showing name, title, department and head
 * image. It keeps no data of its own: the count and each row come straight from the activity's
 * list, so changes to that list only show after notifyDataSetChanged. getItem and getItemId both
 * return the position, and the click listener uses that as the list index.
 */
package com.zalsabex.zs.activitys.main;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.bean.main.firstvisit.SeekDoctorBean;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

class SeekDoctorAdapter extends BaseAdapter {

    final SearchSeekDoctorActivity activity;

    SeekDoctorAdapter(final SearchSeekDoctorActivity activity) {
        super();
        this.activity = activity;
    }


    /**
     * Holds the holder of the most recently built row; each getView call replaces it.
     */
    SeekDoctorViewHolder holder = null;

    @Override
    public int getCount() {
        return activity.seekdoctorlist.size();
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
        // Every call builds a new holder and inflates a fresh row; the convertView passed in is
        // not reused.
        holder = new SeekDoctorViewHolder(activity);
        convertView = LayoutInflater.from(activity.context)
                .inflate(R.layout.item_seekdoctor_ll, parent, false);
        holder.iv_seekdoctorhead = (RoundAngleImageView) convertView
                .findViewById(R.id.iv_seekdoctorhead);
        holder.view_seekdoctor = convertView.findViewById(R.id.view_seekdoctor);
        holder.tv_seedoctorname = (TextView) convertView.findViewById(R.id.tv_seedoctorname);
        holder.tv_seekdoctortitle = (TextView) convertView.findViewById(R.id.tv_seekdoctortitle);
        holder.tv_seedoctordepa = (TextView) convertView.findViewById(R.id.tv_seedoctordepa);
        SeekDoctorBean bean = (SeekDoctorBean) activity.seekdoctorlist.get(position);
        // A null field leaves the layout's default text in place for that view.
        if (bean.getDoctorName() != null) {
            holder.tv_seedoctorname.setText(bean.getDoctorName());
        }
        if (bean.getTitle() != null) {
            holder.tv_seekdoctortitle.setText(bean.getTitle());
        }
        if (bean.getDepaName() != null) {
            holder.tv_seedoctordepa.setText(bean.getDepaName());
        }

        if (bean.getHead() != null) {
            // 图片拉伸填满控件
            holder.iv_seekdoctorhead.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is loaded asynchronously from bean.getHead(), with the doctor drawable
            // shown while it loads and if loading fails. RGB_565 stores 2 bytes per pixel instead
            // of the 4 used by ARGB_8888.
            BitmapUtils bitmapUtils = new BitmapUtils(activity.context);
            bitmapUtils.configDefaultLoadingImage(R.drawable.doctor);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.doctor);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            // 核心代码，完成头像的显示
            bitmapUtils.display(holder.iv_seekdoctorhead, bean.getHead());
            // Sets the list's scroll listener to one that pauses this loader during flings (third
            // argument true) but not during ordinary scrolling (second argument false).
            activity.lv_seekdoctor.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));

        }
        return convertView;
    }
}
