/*
 * Shows up to three time series as a full-screen line chart in landscape, built in onCreateView
 * from an arguments Bundle of JSON strings, series names, colours and axis limits. X values are
 * millisecond timestamps labelled by MyXAxisValueFormatter, and tapping a point toasts the object
 * attached to its Entry. The arguments are also copied into fragmentState, which
 * onSaveInstanceState nests in the saved state and onActivityCreated reads back on recreation,
 * rebuilding the fragment if its arguments are gone. onDestroyView hands the orientation back
 * unless the activity is only being recreated.
 */
package com.telrivel.hrv.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telrivel.hrv.R;
import com.telrivel.hrv.policy.Util;

import java.util.List;

//全屏图表
public class FullScreenChartFragment extends Fragment {
    /**
     * Null until onCreateView finds it in the layout.
     */
    public LineChart chart = null;

    /**
     * Used at two levels: the arguments sit under this key in fragmentState, and fragmentState
     * sits under it again in the saved instance state.
     */
    private static final String KEY_FRAGMENT_STATE = "fragment_state";
    /**
     * Built in onCreateView and, on recreation, replaced in onActivityCreated by the copy the
     * previous instance saved.
     */
    private Bundle fragmentState;

    /**
     * The fragment gets an empty arguments Bundle, so getArguments() is non-null but holds no
     * json1: onCreateView then shows only the axes, yet still stores the state and requests
     * landscape.
     */
    public static FullScreenChartFragment newInstance(String json, String title) {
        FullScreenChartFragment fragment = new FullScreenChartFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only a recreation passes a non-null bundle. The FragmentManager has then restored this
     * fragment with its arguments; only if they were lost does a new instance built from the saved
     * arguments replace it, on the back stack.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 从Bundle中获取保存的Fragment状态
        if (savedInstanceState != null) {

            // onActivityCreated runs after onCreateView, so this overwrites the bundle built
            // there; the saved one has the same layout, with the arguments under
            // KEY_FRAGMENT_STATE.
            fragmentState = savedInstanceState.getBundle(KEY_FRAGMENT_STATE);
            System.out.println("fragmentState="+ fragmentState);
            if (fragmentState != null && getArguments() == null) {

                // 重新创建Fragment并设置保存的状态参数
                System.out.println("1111111111111111111111111");

                Fragment restoredFragment = new FullScreenChartFragment();
                // The arguments are one level further down because onCreateView nested them under
                // the same key that onSaveInstanceState then used for fragmentState itself.
                restoredFragment.setArguments(fragmentState.getBundle(KEY_FRAGMENT_STATE));

                // 重新将Fragment添加到FragmentManager的back stack中
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The host layout needs a container with id fragment_container; replace removes
                // the fragments already in it, and the back-stack entry lets Back undo the swap.
                transaction.replace(R.id.fragment_container, restoredFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_full_screen_chart, container, false);

        fragmentState = new Bundle();

        chart = view.findViewById(R.id.fullScreenLineChart);

        // Only the left axis shows value labels; the right one keeps its line but gets neither
        // labels nor, below, grid lines.
        chart.getAxisRight().setDrawLabels(false);
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setDrawLabels(false);

        Description description = chart.getDescription();
        description.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        YAxis leftYAxis = chart.getAxisLeft();

        leftYAxis.setDrawGridLines(false);
        rightYAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴标签的位置

        xAxis.setValueFormatter(new MyXAxisValueFormatter(true)); // 设置x轴标签格式化
        AxisBase yAxis = chart.getAxisLeft(); // 使用左侧的Y轴来设置Y轴范围


        // These ten days up to now stay only when no json1 is passed, because each chart branch
        // below resets both X limits. The offset is 8,640,000 × 100 = 864,000,000 ms, an int
        // product below Integer.MAX_VALUE, widened to long for the subtraction.
        long currentTime = System.currentTimeMillis();

        // 计算10天前的时间戳
        long tenDaysAgo = currentTime-8640000 *100 ; // 10天的毫秒数

        xAxis.setAxisMaximum(currentTime );
        xAxis.setAxisMinimum(tenDaysAgo );

        // Axis units are milliseconds, so this only keeps label steps from falling under 1 ms.
        xAxis.setGranularity(1.0f); // 设置x轴标签的间隔为1


        Button returnButton = view.findViewById(R.id.exitButton);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the chart; onDestroyView then restores the orientation.
                getFragmentManager().popBackStack();
            }
        });


        Bundle bundle = getArguments();
        if (bundle != null) {
            System.out.println("bundle="+bundle);
            // Each of up to three series is a JSON string under jsonN with its legend label under
            // nameN; an absent key reads as null.
            String jsonData = bundle.getString("json1");
            String seriesName = bundle.getString("name1");
            String jsonData2 = bundle.getString("json2");
            String seriesName2 = bundle.getString("name2");
            String jsonData3 = bundle.getString("json3");
            String seriesName3 = bundle.getString("name3");

            // Bundle.getInt and getLong yield 0 for a missing key, so absent min, max, xMin or xMax
            // put that axis edge at 0. xMin and xMax are times in ms, too large for an int.
            int yMin = bundle.getInt("min");
            int yMax = bundle.getInt("max");

            long xMax = bundle.getLong("xMax");
            long xMin = bundle.getLong("xMin");

            // An absent colour reads as 0, which as an ARGB colour is fully transparent, leaving
            // that line invisible.
            int color1 = bundle.getInt("color1");
            int color2 = bundle.getInt("color2");
            int color3 = bundle.getInt("color3");


            // Without json1 nothing is parsed or drawn, even if json2 or json3 are present.
            if (jsonData != null) {
                try {

                    // If parsing or any later step here throws, the catch prints the trace and
                    // skips the rest, which can leave the chart without data, legend settings or
                    // tap listener.
                    List<Entry> entries = Util.parseJsonData(jsonData);
                    List<Entry> entries2 = null;
                    List<Entry> entries3 = null;
                    if (jsonData2 != null) {
                        entries2 = Util.parseJsonData(jsonData2);
                    }
                    if (jsonData3 != null) {
                        entries3 = Util.parseJsonData(jsonData3);
                    }
                    LineDataSet dataSet = new LineDataSet(entries, seriesName);
                    LineDataSet dataSet2 = null;
                    LineDataSet dataSet3 = null;
                    if (entries2 != null) {
                        dataSet2 = new LineDataSet(entries2, seriesName2);
                    }
                    if (entries3 != null) {
                        dataSet3 = new LineDataSet(entries3, seriesName3);
                    }

                    dataSet.setDrawCircles(true); // 显示圆点形状
                    dataSet.setDrawValues(true); // 显示每个点的数值
                    dataSet.setValueFormatter(new MyXAxisValueFormatter()); // 设置自定义的值格式化器

                    dataSet.setColor(color1); // 设置折线颜色
                    // Point circles use the same green in every series; only the line colour
                    // differs.
                    dataSet.setCircleColor(requireContext().getColor(R.color.colorMainGreen)); // 设置圆点颜色
                    // The branch follows the series present: json3 picks the three-series case,
                    // otherwise json2 picks two, otherwise only the first is drawn. Example: json1
                    // and json2 without json3 take the middle branch.
                    if (dataSet3 != null) {
                        dataSet3.setDrawCircles(true); // 显示圆点形状
                        dataSet3.setDrawValues(true); // 显示每个点的数值
                        dataSet3.setColor(color3); // 设置折线颜色
                        dataSet3.setCircleColor(requireContext().getColor(R.color.colorMainGreen)); // 设置圆点颜色
                        dataSet3.setValueFormatter(new MyXAxisValueFormatter());

                        dataSet2.setValueFormatter(new MyXAxisValueFormatter()); // 设置自定义的值格式化器
                        dataSet2.setDrawCircles(true); // 显示圆点形状
                        dataSet2.setDrawValues(true); // 显示每个点的数值
                        dataSet2.setColor(color2); // 设置折线颜色
                        dataSet2.setCircleColor(requireContext().getColor(R.color.colorMainGreen)); // 设置圆点颜色
                        LineData lineData = new LineData(dataSet, dataSet2, dataSet3);

                        lineData.setDrawValues(true); // 显示每个点的数值
                        xAxis = chart.getXAxis();
                        xAxis.setValueFormatter(new MyXAxisValueFormatter(true)); // 设置x轴标签格式化
                        yAxis = chart.getAxisLeft(); // 使用左侧的Y轴来设置Y轴范围

                        // Passed limits replace the ten-day default, so the visible range no
                        // longer follows the current time.
                        xAxis.setAxisMaximum(xMax); // 设置X轴的最大值
                        xAxis.setAxisMinimum(xMin); // 设置X轴的最小值
                        yAxis.setAxisMinimum(yMin); // 设置Y轴的最小值
                        yAxis.setAxisMaximum(yMax); // 设置Y轴的最大值
                        // The redraw comes from invalidate below, after the legend is configured.
                        chart.setData(lineData);
                    } else if (dataSet2 != null) {
                        dataSet2.setDrawCircles(true); // 显示圆点形状
                        dataSet2.setDrawValues(true); // 显示每个点的数值
                        dataSet2.setValueFormatter(new MyXAxisValueFormatter()); // 设置自定义的值格式化器
                        dataSet2.setColor(color2); // 设置折线颜色
                        dataSet2.setCircleColor(requireContext().getColor(R.color.colorMainGreen)); // 设置圆点颜色
                        LineData lineData = new LineData(dataSet, dataSet2);

                        lineData.setDrawValues(true); // 显示每个点的数值
                        xAxis = chart.getXAxis();
                        xAxis.setValueFormatter(new MyXAxisValueFormatter(true)); // 设置x轴标签格式化
                        yAxis = chart.getAxisLeft(); // 使用左侧的Y轴来设置Y轴范围

                        xAxis.setAxisMaximum(xMax); // 设置X轴的最大值
                        xAxis.setAxisMinimum(xMin); // 设置X轴的最小值
                        yAxis.setAxisMinimum(yMin); // 设置Y轴的最小值
                        yAxis.setAxisMaximum(yMax); // 设置Y轴的最大值
                        chart.setData(lineData);
                    } else {
                        LineData lineData = new LineData(dataSet);
                        lineData.setDrawValues(true);
                        xAxis = chart.getXAxis();
                        xAxis.setValueFormatter(new MyXAxisValueFormatter(true)); // 设置x轴标签格式化
                        yAxis = chart.getAxisLeft(); // 使用左侧的Y轴来设置Y轴范围

                        xAxis.setAxisMaximum(xMax); // 设置X轴的最大值
                        xAxis.setAxisMinimum(xMin); // 设置X轴的最小值
                        yAxis.setAxisMinimum(yMin); // 设置Y轴的最小值
                        yAxis.setAxisMaximum(yMax); // 设置Y轴的最大值
                        chart.setData(lineData);
                    }


                    // The legend sits inside the plot at the top left, one series per row,
                    // wrapping long labels.
                    Legend legend = chart.getLegend();

                    legend.setForm(Legend.LegendForm.LINE); // 设置图例样式
                    legend.setWordWrapEnabled(true);
                    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                    legend.setOrientation(Legend.LegendOrientation.VERTICAL);
                    legend.setDrawInside(true);

                    legend.setTextSize(20f); // 设置图例文字大小
                    chart.invalidate();
                    // 设置值选择监听器
                    chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {
                            // 点击数据点时触发
                            if (e != null) {

                                Object data = e.getData();
                                if (data != null) {
                                    String tooltipText = data.toString();
                                    Toast.makeText(requireContext(), tooltipText, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected() {
                            // 未选择任何数据点时触发
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Stored even if parsing failed, so the saved state carries the arguments either way.
            fragmentState.putBundle(KEY_FRAGMENT_STATE, bundle);

            // 设置活动方向为横屏
            Activity activity = getActivity();
            // If this rotates the screen and the activity is recreated, onDestroyView sees a
            // configuration change and onActivityCreated gets a saved bundle.
            if (activity != null) {
                // onDestroyView sets the orientation back when the chart is left.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        return view;
    }




    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // In normal use onCreateView has filled fragmentState by now, so the outer bundle holds
        // the arguments two keys deep.
        super.onSaveInstanceState(outState);

        // 将Fragment状态的Bundle对象保存到外部Bundle中
        outState.putBundle(KEY_FRAGMENT_STATE, fragmentState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the chart, not a recreation, hands the orientation back.
        if (!requireActivity().isChangingConfigurations()) {
            // UNSPECIFIED lets the system pick the orientation again; any request made before this
            // fragment opened is not restored.
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }


}
