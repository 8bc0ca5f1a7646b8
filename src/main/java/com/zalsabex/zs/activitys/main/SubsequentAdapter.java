/*
 * Renders SubsequentVisitActivity's subsequentlist as return-visit rows showing visit date,
 * illness, department, doctor and a marker that alternates by position. Rows are read directly
 * from the activity's list, so changes to that list only show after notifyDataSetChanged. getItem
 * and getItemId return the position, which SubsequentItemClickListener passes on as the index.
 */
package com.zalsabex.zs.activitys.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.bean.main.subsequentvisit.SubsequentBean;
import com.zalsabex.zs.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

class SubsequentAdapter extends BaseAdapter {

    final SubsequentVisitActivity activity;

    SubsequentAdapter(final SubsequentVisitActivity activity) {
        super();
        this.activity = activity;
    }

    SubsequentViewHolder holder = null;

    @Override
    public int getCount() {
        return activity.subsequentlist.size();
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
        // A new holder and row are built on every call, so views hidden with GONE below never
        // carry over into another row.
        holder = new SubsequentViewHolder(activity);
        convertView = LayoutInflater.from(activity.context)
                .inflate(R.layout.item_subsequent, parent, false);
        holder.tv_subsequentdate = (TextView) convertView.findViewById(R.id.tv_subsequentdate);
        holder.tv_subsequenillness = (TextView) convertView.findViewById(
                R.id.tv_subsequenillness);
        holder.tv_subsequentdepa = (TextView) convertView.findViewById(R.id.tv_subsequentdepa);
        holder.iv_subsequentdepa = (ImageView) convertView.findViewById(R.id.iv_subsequentdepa);
        holder.iv_subsequentdoctorname = (ImageView) convertView.findViewById(
                R.id.iv_subsequentdoctorname);
        holder.tv_subsequentdoctorname = (TextView) convertView.findViewById(
                R.id.tv_subsequentdoctorname);
        holder.iv_bluesolidsub = (ImageView) convertView.findViewById(R.id.iv_bluesolidsub);
        SubsequentBean bean = (SubsequentBean) activity.subsequentlist.get(position);
        // Only month and day are shown, formatted in the default locale and time zone; a visit on
        // 5 March shows as 03月05日.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        // getVisitTime is read as milliseconds since the epoch, as new Date(long) expects.
        String subsequentdate = format.format(new Date(bean.getVisitTime()));
        holder.tv_subsequentdate.setText(subsequentdate);
        holder.tv_subsequenillness.setText(bean.getIllnessName());
        // An empty department name hides both its text and its icon; otherwise the name is shown
        // with surrounding spaces trimmed.
        if (!Utils.isEmpty(bean.getDepaName())) {
            holder.tv_subsequentdepa.setText(bean.getDepaName().trim());
        } else {
            holder.tv_subsequentdepa.setVisibility(View.GONE);
            holder.iv_subsequentdepa.setVisibility(View.GONE);
        }
        // Same rule for the doctor: an empty name hides both the text and its icon.
        if (!Utils.isEmpty(bean.getDoctorName())) {
            holder.tv_subsequentdoctorname.setText(bean.getDoctorName().trim());
        } else {
            holder.tv_subsequentdoctorname.setVisibility(View.GONE);
            holder.iv_subsequentdoctorname.setVisibility(View.GONE);
        }
        // Even positions (0, 2, 4 …) get the blue marker and odd positions get the red one.
        if (position % 2 == 0) {
            holder.iv_bluesolidsub.setBackgroundResource(R.drawable.ic_bluesolid);
        } else {
            holder.iv_bluesolidsub.setBackgroundResource(R.drawable.ic_redsolid);
        }
        return convertView;
    }
}
