/*
 * Shows one lab report passed in through the launching Intent. onCreate copies the Bundle's
 * "result" list of GetCheckReportBean rows into reportlist, and the first row supplies the title,
 * sample date and name above the list. The adapter renders each row as type, item, value,
 * reference and unit under a fixed header of column titles. context and reportlist must be set
 * before findView attaches the adapter, because getView reads both.
 */
package com.zalsabex.zs.activitys.medicalrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.visitsRecord.GetCheckReportBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.ui.BindView;

@Layout(R.layout.view_report)
public class ReportActivity extends BaseActivity implements
        BaseInterfaceActivity {
    /**
     * Set to this activity in onCreate; getView inflates rows through it, so it must be set before
     * the list draws.
     */
    Context context;
    @BindView(id = R.id.lv_report, canClick = false)
    private ListView lv_report;
    @BindView(id = R.id.tv_reporttitle, canClick = false)
    private TextView tv_reporttitle;
    @BindView(id = R.id.tv_sampleda, canClick = false)
    private TextView tv_sampleda;
    @BindView(id = R.id.tv_reportname, canClick = false)
    private TextView tv_reportname;

    /**
     * Backing data for the adapter. It is filled once in onCreate, so getCount is zero when the
     * Intent has no extras.
     */
    List<GetCheckReportBean> reportlist = new ArrayList<GetCheckReportBean>();

    private BaseAdapter adapter = new BaseAdapter() {
        ReportActivityViewHolder holder = null;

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
            // Inflates a fresh row on each call and fills it from the bean at position; the type
            // column takes getInvkind and the invkind column takes getItemna.
            holder = new ReportActivityViewHolder(ReportActivity.this);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_report_footer, parent, false);
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.invkind = (TextView) view.findViewById(R.id.invkind);
            holder.testpvalue = (TextView) view.findViewById(R.id.testpvalue);
            holder.refrence = (TextView) view.findViewById(R.id.refrence);
            holder.unit = (TextView) view.findViewById(R.id.unit);

            holder.type.setText(reportlist.get(position).getInvkind());
            holder.invkind.setText(reportlist.get(position).getItemna());
            holder.testpvalue.setText(reportlist.get(position).getPvalue());
            holder.refrence.setText(reportlist.get(position).getRefrence());
            holder.unit.setText(reportlist.get(position).getUnit());
            return view;
        }
    };
    
    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回",
                "报告单", null, null);

        // Reuses the row layout as a header of column titles. Passing false makes it unselectable,
        // and adding it before setAdapter keeps the order that older ListView versions require.
        View headerview = LayoutInflater.from(this).inflate(
                R.layout.list_report_footer, null);
        TextView type = (TextView) headerview.findViewById(R.id.type);
        TextView invkind = (TextView) headerview.findViewById(R.id.invkind);
        TextView testpvalue = (TextView) headerview
                .findViewById(R.id.testpvalue);
        TextView refrence = (TextView) headerview.findViewById(R.id.refrence);
        TextView unit = (TextView) headerview.findViewById(R.id.unit);
        type.setText("类型");
        invkind.setText("项目");
        testpvalue.setText("测值");
        refrence.setText("参考值");
        unit.setText("单位");
        lv_report.addHeaderView(headerview, null, false);
        lv_report.setAdapter(adapter);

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
            ArrayList<GetCheckReportBean> list1 = (ArrayList<GetCheckReportBean>) bundle
                    .getSerializable("result");

            reportlist.addAll(list1);
            adapter.notifyDataSetChanged();
            // Only the first row feeds the title, sample date and name; with an empty list these
            // views are not set here.
            if (list1.size() > 0) {
                tv_reporttitle.setText(list1.get(0).getBk());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.CHINA);
                // The value is parsed as seconds and times 1000 gives milliseconds; a non-numeric
                // value throws NumberFormatException. In the device's zone, the calendar then
                // moves back 70 years, forward one day and back eight hours. A stored 06:00 ends
                // at 22:00 on the same day, and a stored 10:00 ends at 02:00 the next day, so an
                // hour of 08:00 or later shows the following day.
                long lcc = Long.parseLong(list1.get(0).getSampleda());
                sdf.format(lcc * 1000);
                Calendar calendar = Calendar.getInstance();
                Date date = new Date(lcc * 1000);
                calendar.setTime(date);
                calendar.add(Calendar.YEAR, -70);
                calendar.add(Calendar.DATE, 1);
                calendar.add(Calendar.HOUR_OF_DAY, -8);
                System.out.println("??"
                        + sdf.format(new Date(calendar.getTimeInMillis())));
                tv_sampleda.setText(sdf
                        .format(new Date(calendar.getTimeInMillis())));
                tv_reportname.setText(list1.get(0).getName());
            }
        }
        // Runs after the data load, so the adapter already holds every row when it is attached.
        findView();
        fillData();
    }
}
