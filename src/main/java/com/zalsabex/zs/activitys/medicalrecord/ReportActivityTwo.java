/*
 * Shows several lab reports passed in through the launching Intent, with one list item per
 * GetCheckReportBeanTwo. onCreate copies the Bundle's "result" list into reportlist, then findView
 * attaches the adapter. For each item, getView writes the column titles, the report title, name
 * and shifted sample date. It then asks addview for one row per CheckReportDtoList entry and
 * appends each to the item's lout_addreport container, so an item grows with its entry count.
 */
package com.zalsabex.zs.activitys.medicalrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.visitsRecord.CheckReportDtoList;
import com.zalsabex.zs.bean.visitsRecord.GetCheckReportBeanTwo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.ui.BindView;

@Layout(R.layout.view_reporttwo)
public class ReportActivityTwo extends BaseActivity implements
        BaseInterfaceActivity {
    Context context;
    @BindView(id = R.id.lv_reporttwo, canClick = false)
    private ListView lv_reporttwo;

    /**
     * Filled once in onCreate; stays empty when the Intent has no extras or no "result" list.
     */
    List<GetCheckReportBeanTwo> reportlist = new ArrayList<GetCheckReportBeanTwo>();

    private BaseAdapter adapter = new BaseAdapter() {
        ReportActivityTwoViewHolder holder = null;

        @Override
        public int getCount() {
            return reportlist.size();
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
            // Inflates a fresh item on each call, so lout_addreport holds no rows from earlier
            // calls and the loop below adds each entry once.
            holder = new ReportActivityTwoViewHolder(ReportActivityTwo.this);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_report, parent, false);
            holder.type = (TextView) view.findViewById(R.id.typetwo);
            holder.invkind = (TextView) view.findViewById(R.id.invkindtwo);
            holder.testpvalue = (TextView) view
                    .findViewById(R.id.testpvaluetwo);
            holder.refrence = (TextView) view.findViewById(R.id.refrencetwo);
            holder.unit = (TextView) view.findViewById(R.id.unittwo);
            holder.reporttitle = (TextView) view
                    .findViewById(R.id.tv_reporttitletwo);
            holder.reportname = (TextView) view
                    .findViewById(R.id.tv_reportnametwo);
            holder.sampleda = (TextView) view.findViewById(R.id.tv_sampledatwo);
            holder.lout_addreport = (LinearLayout) view
                    .findViewById(R.id.lout_addreport);
            // Each item carries its own column titles, since this list has no shared header view.
            holder.type.setText("类型");
            holder.invkind.setText("项目");
            holder.testpvalue.setText("测值");
            holder.refrence.setText("参考值");
            holder.unit.setText("单位");
            GetCheckReportBeanTwo getCheckReportBeanTwo = reportlist
                    .get(position);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA);
            // Same shift as the single report: seconds times 1000 give milliseconds, then the
            // calendar moves back 70 years, forward one day and back eight hours in the device's
            // zone. A stored hour of 08:00 or later therefore shows the next day, and an earlier
            // hour shows the same day. A non-numeric value throws NumberFormatException.
            long lcc = Long.parseLong(getCheckReportBeanTwo.getSampleda());
            sdf.format(lcc * 1000);
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(lcc * 1000);
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, -70);
            calendar.add(Calendar.DATE, 1);
            calendar.add(Calendar.HOUR_OF_DAY, -8);
            System.out.println("??"
                    + sdf.format(new Date(calendar.getTimeInMillis())));
            holder.sampleda.setText(sdf
                    .format(new Date(calendar.getTimeInMillis())));
            holder.reporttitle.setText(getCheckReportBeanTwo.getBk());
            holder.reportname.setText(getCheckReportBeanTwo.getName());
            // Adds one row per entry in list order; an empty list leaves the item with only its
            // titles and header fields.
            for (int i = 0; i < getCheckReportBeanTwo.getCheckReportDtoList()
                    .size(); i++) {
                CheckReportDtoList checkReportDtoList = getCheckReportBeanTwo
                        .getCheckReportDtoList().get(i);
                View child = addview(checkReportDtoList);
                holder.lout_addreport.addView(child);

            }

            return view;
        }
    };

    /**
     * Inflates the row layout with no parent, so the caller decides where it is attached. The type
     * column shows getInvkind and the invkind column shows getItemna, matching the single-report
     * rows.
     */
    final View addview(CheckReportDtoList getCheckReportBeanTwo) {
        View addview = LayoutInflater.from(context).inflate(
                R.layout.list_report_footer, null);
        TextView type = (TextView) addview.findViewById(R.id.type);
        TextView invkind = (TextView) addview.findViewById(R.id.invkind);
        TextView testpvalue = (TextView) addview.findViewById(R.id.testpvalue);
        TextView refrence = (TextView) addview.findViewById(R.id.refrence);
        TextView unit = (TextView) addview.findViewById(R.id.unit);
        type.setText(getCheckReportBeanTwo.getInvkind());
        invkind.setText(getCheckReportBeanTwo.getItemna());
        testpvalue.setText(getCheckReportBeanTwo.getPvalue());
        refrence.setText(getCheckReportBeanTwo.getRefrence());
        unit.setText(getCheckReportBeanTwo.getUnit());
        return addview;

    }

    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回",
                "报告单", null, null);
        lv_reporttwo.setAdapter(adapter);
    }

    @Override
    public void fillData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            ArrayList<GetCheckReportBeanTwo> list1 = (ArrayList<GetCheckReportBeanTwo>) bundle
                    .getSerializable("result");
            // Without a "result" entry nothing is copied and the list shows no items.
            if (list1 != null) {
                reportlist.addAll(list1);
            }
            adapter.notifyDataSetChanged();
        }
        // Runs after loading, so the adapter is attached with its data in place.
        findView();
        fillData();
    }
}
