/*
 * Builds and paints a plain-text health report. The static generateReport reads avg, max, min and
 * range from one JSONObject per measure, prints heart rate as whole numbers and the other measures
 * to two decimals, and joins them with trend strings, fixed notes and advice into one
 * Chinese-language string; it touches no view state. The view is a TextView that, after its normal
 * drawing, paints reportText itself line by line with its own Paint, and each constructor runs
 * init(), which leaves reportText empty.
 */
package com.telrivel.hrv.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.json.JSONObject;

public class HealthReportView extends AppCompatTextView {

    /**
     * The text onDraw paints over the TextView content; in this class only init() assigns it, to
     * an empty string.
     */
    private String reportText;
    /**
     * Kept apart from the TextView's own text paint: black at a 24 px text size, read only by
     * onDraw.
     */
    private Paint paint;

    public HealthReportView(Context context) {
        super(context);
        init();
    }

    public HealthReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HealthReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Public as well as run by every constructor, so a later call resets the paint and clears
     * reportText.
     */
    public void init() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(24f);
        reportText = "";
    }
    /**
     * Recreates the paint exactly as init() does but leaves reportText as it is.
     */
    public void init(String gender, int age, JSONObject overallStatisticsHR, JSONObject overallStatisticLFRange,
                     JSONObject overallStatisticHFRange, JSONObject overallStatisticLFHFRatio, JSONObject overallStatisticPLFRange,
                     String trendSummary,String trendSummaryHR,  String trendSummaryHF,
                     String trendSummaryLFHF,  String trendSummaryPLF, String trendSummarySDNN) {


        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(24f);

    }
    /**
     * Returns reportText as it stands, without building a report.
     */
    public String setContent(String gender, int age, JSONObject overallStatisticsHR, JSONObject overallStatisticLFRange,
                     JSONObject overallStatisticHFRange, JSONObject overallStatisticLFHFRatio, JSONObject overallStatisticPLFRange,
                     String trendSummary,String trendSummaryHR,  String trendSummaryHF,
                     String trendSummaryLFHF,  String trendSummaryPLF, String trendSummarySDNN) {
    return reportText;
    }

    /**
     * Parameter order differs from init and setContent: the LF statistics come before heart rate,
     * and PHF's object is last. Each object needs numeric avg, max, min and range or getInt and
     * getDouble throw JSONException; a null object throws NullPointerException, while null strings
     * are written as the text null.
     */
    public static String generateReport(String gender, int age, JSONObject overallStatisticLFRange, JSONObject overallStatisticsHR,
                                        JSONObject overallStatisticHFRange, JSONObject overallStatisticLFHFRatio, JSONObject overallStatisticPLFRange,
                                        JSONObject overallStatisticSDNNRange, JSONObject overallStatisticsRRIV, JSONObject overallStatisticsMEANRR, JSONObject overallStatisticsRMSSD, JSONObject overallStatisticsPHF,
                                        String trendSummaryLF,String trendSummaryHR,  String trendSummaryHF,
                                        String trendSummaryLFHF,  String trendSummaryPLF, String trendSummarySDNN,
                                        String trendSummaryRRIV,String trendSummaryMEANRR,  String trendSummaryRMSSD,
                                        String trendSummaryPHF,String trendAdvice,String startTime,String endTime,
                                        int testCount
                                        )
            throws Exception {
        // Sections always come in this order: period, measurement count, user info, heart rate,
        // LF, HF, LF/HF, PLF, PHF, SDNN, RRIV, MEANRR, RMSSD, then the advice.
        StringBuilder reportBuilder = new StringBuilder();
        // startTime and endTime are inserted exactly as passed, with no formatting.
        reportBuilder.append(" "+startTime +"至"+endTime+"\n");
        // The count is printed as given, including zero.
        reportBuilder.append(" 测量次数："+testCount+"次\n\n");
        // 用户信息
        reportBuilder.append("用户信息：");
        reportBuilder.append("\n");
        reportBuilder.append("  性别：").append(gender).append("\n");
        reportBuilder.append("  年龄：").append(age).append("\n");

        // 数据概览
        reportBuilder.append("\n心率数据：\n");
        reportBuilder.append("-------------------------\n");
        // getInt truncates a fractional value, so an avg of 72.6 prints as 72, not 73; a numeric
        // string such as "72" is also accepted.
        int averageHR = overallStatisticsHR.getInt("avg");
        int maxHR = overallStatisticsHR.getInt("max");
        int minHR = overallStatisticsHR.getInt("min");
        int rangeHR = overallStatisticsHR.getInt("range");

        reportBuilder.append("    平均值：").append(averageHR).append(" 次/分钟\n");
        reportBuilder.append("    最高值：").append(maxHR).append(" 次/分钟\n");
        reportBuilder.append("    最低值：").append(minHR).append(" 次/分钟\n");
        reportBuilder.append("    波动范围：").append(rangeHR).append(" 次/分钟\n");
        reportBuilder.append("    趋势：").append(trendSummaryHR).append(" \n");
        // The note is fixed text, the same for every gender, age and measured value.
        reportBuilder.append("    备注：").append("正常值60到100").append("\n");
        reportBuilder.append("\nLF低频成分：\n");
        reportBuilder.append("-------------------------\n");
        double averageLF= overallStatisticLFRange.getDouble("avg");
        double maxLF = overallStatisticLFRange.getDouble("max");
        double minLF = overallStatisticLFRange.getDouble("min");
        double rangeLF = overallStatisticLFRange.getDouble("range");

        // Rounds to two decimals: 3.14159 × 100 = 314.159, rounded to 314, divided back to 3.14.
        // Halves round upward, so -0.125 gives -12.5, then -12, then -0.12, and a whole result
        // prints as 3.0, not 3.00, since append(double) uses Double.toString.
        reportBuilder.append("    平均值：").append(Math.round(averageLF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最高值：").append(Math.round(maxLF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最低值：").append(Math.round(minLF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    波动范围：").append(Math.round(rangeLF * 100.0) / 100.0).append(" \n");
        // Trend strings are appended unchanged, with no check of their content.
        reportBuilder.append("    趋势：").append(trendSummaryLF).append(" \n");

        reportBuilder.append("    备注：").append("和交感神经活动的相对强度有关").append("\n");

        reportBuilder.append("\nHF高频成分：\n");
        reportBuilder.append("-------------------------\n");
        // HF, and each block after it, repeats the LF pattern: four double reads, the same
        // rounding, the trend and a fixed note.
        double averageHF= overallStatisticHFRange.getDouble("avg");
        double maxHF = overallStatisticHFRange.getDouble("max");
        double minHF = overallStatisticHFRange.getDouble("min");
        double rangeHF = overallStatisticHFRange.getDouble("range");

        reportBuilder.append("    平均值：").append(Math.round(averageHF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最高值：").append(Math.round(maxHF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最低值：").append(Math.round(minHF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    波动范围：").append(Math.round(rangeHF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    趋势：").append(trendSummaryHF).append(" \n");

        reportBuilder.append("    备注：").append("和副交感神经活动的相对强度有关").append("\n");

        reportBuilder.append("\nLF/HF低频和高频比率：\n");
        reportBuilder.append("-------------------------\n");
        // The ratio's own max, min and range are printed as given; none is recomputed from the
        // other statistics.
        double averageLFHFRatio= overallStatisticLFHFRatio.getDouble("avg");
        double maxLFHFRatio = overallStatisticLFHFRatio.getDouble("max");
        double minLFHFRatio = overallStatisticLFHFRatio.getDouble("min");
        double rangeLFHFRatio = overallStatisticLFHFRatio.getDouble("range");

        reportBuilder.append("    平均值：").append(Math.round(averageLFHFRatio * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最高值：").append(Math.round(maxLFHFRatio * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最低值：").append(Math.round(minLFHFRatio * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    波动范围：").append(Math.round(rangeLFHFRatio * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    趋势：").append(trendSummaryLFHF).append(" \n");

        reportBuilder.append("    备注：").append("交感神经强度和副交感神经强度比值").append("\n");

        reportBuilder.append("\nPLF低频成分的功率：\n");
        reportBuilder.append("-------------------------\n");
        // PLF's object is the fifth JSON parameter, right after the LF/HF one.
        double averagePLF= overallStatisticPLFRange.getDouble("avg");
        double maxPLF = overallStatisticPLFRange.getDouble("max");
        double minPLF = overallStatisticPLFRange.getDouble("min");
        double rangePLF = overallStatisticPLFRange.getDouble("range");

        reportBuilder.append("    平均值：").append(Math.round(averagePLF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最高值：").append(Math.round(maxPLF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最低值：").append(Math.round(minPLF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    波动范围：").append(Math.round(rangePLF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    趋势：").append(trendSummaryPLF).append(" \n");

        reportBuilder.append("    备注：").append("常与交感神经活动和压力相关").append("\n");

        reportBuilder.append("\nPHF高频成分的功率：\n");
        reportBuilder.append("-------------------------\n");
        // PHF is read from the last JSON parameter, after RMSSD's, though its section is printed
        // here, between PLF and SDNN; trendSummaryPHF likewise follows trendSummaryRMSSD among the
        // strings.
        double averagePHF= overallStatisticsPHF.getDouble("avg");
        double maxPHF = overallStatisticsPHF.getDouble("max");
        double minPHF = overallStatisticsPHF.getDouble("min");
        double rangePHF = overallStatisticsPHF.getDouble("range");

        reportBuilder.append("    平均值：").append(Math.round(averagePHF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最高值：").append(Math.round(maxPHF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最低值：").append(Math.round(minPHF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    波动范围：").append(Math.round(rangePHF * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    趋势：").append(trendSummaryPHF).append(" \n");

        reportBuilder.append("    备注：").append("与副交感神经系统，与放松和恢复状态有关").append("\n");


        reportBuilder.append("\nSDNN相邻正常心跳间隔的标准差：\n");
        reportBuilder.append("-------------------------\n");
        // SDNN's statistics come from the sixth JSON parameter and trendSummarySDNN.
        double averageSDNN= overallStatisticSDNNRange.getDouble("avg");
        double maxSDNN = overallStatisticSDNNRange.getDouble("max");
        double minSDNN = overallStatisticSDNNRange.getDouble("min");
        double rangeSDNN = overallStatisticSDNNRange.getDouble("range");

        reportBuilder.append("    平均值：").append(Math.round(averageSDNN * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最高值：").append(Math.round(maxSDNN * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最低值：").append(Math.round(minSDNN * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    波动范围：").append(Math.round(rangeSDNN * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    趋势：").append(trendSummarySDNN).append(" \n");

        reportBuilder.append("    备注：").append("心脏的稳定性和自主神经系统的活动情况").append("\n");

        reportBuilder.append("\nRRIV心率间隔变异性：\n");
        reportBuilder.append("-------------------------\n");
        // RRIV uses the seventh JSON parameter and trendSummaryRRIV.
        double averageRRIV= overallStatisticsRRIV.getDouble("avg");
        double maxRRIV = overallStatisticsRRIV.getDouble("max");
        double minRRIV = overallStatisticsRRIV.getDouble("min");
        double rangeRRIV = overallStatisticsRRIV.getDouble("range");

        reportBuilder.append("    平均值：").append(Math.round(averageRRIV * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最高值：").append(Math.round(maxRRIV * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最低值：").append(Math.round(minRRIV * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    波动范围：").append(Math.round(rangeRRIV * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    趋势：").append(trendSummaryRRIV).append(" \n");

        reportBuilder.append("    备注：").append("评估自主神经系统的活动、心理状态和生理状态").append("\n");


        reportBuilder.append("\nMEANRR相邻正常心跳间隔的平均值：\n");
        reportBuilder.append("-------------------------\n");
        // MEANRR uses the eighth JSON parameter and trendSummaryMEANRR.
        double averageMEANRR= overallStatisticsMEANRR.getDouble("avg");
        double maxMEANRR = overallStatisticsMEANRR.getDouble("max");
        double minMEANRR = overallStatisticsMEANRR.getDouble("min");
        double rangeMEANRR = overallStatisticsMEANRR.getDouble("range");

        reportBuilder.append("    平均值：").append(Math.round(averageMEANRR * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最高值：").append(Math.round(maxMEANRR * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最低值：").append(Math.round(minMEANRR * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    波动范围：").append(Math.round(rangeMEANRR * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    趋势：").append(trendSummaryMEANRR).append(" \n");

        reportBuilder.append("    备注：").append("较长的MeanRR通常与副交感神经活动的增加相关，而较短的MeanRR与交感神经活动的增加相关").append("\n");

        reportBuilder.append("\nRMSSD相邻正常心跳间隔的平方差的均方根值：\n");
        reportBuilder.append("-------------------------\n");
        // RMSSD, the ninth JSON parameter, is the last measure before the advice section.
        double averageRMSSD= overallStatisticsRMSSD.getDouble("avg");
        double maxRMSSD = overallStatisticsRMSSD.getDouble("max");
        double minRMSSD = overallStatisticsRMSSD.getDouble("min");
        double rangeRMSSD = overallStatisticsRMSSD.getDouble("range");

        reportBuilder.append("    平均值：").append(Math.round(averageRMSSD * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最高值：").append(Math.round(maxRMSSD * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    最低值：").append(Math.round(minRMSSD * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    波动范围：").append(Math.round(rangeRMSSD * 100.0) / 100.0).append(" \n");
        reportBuilder.append("    趋势：").append(trendSummaryRMSSD).append(" \n");

        reportBuilder.append("    备注：").append("是副交感神经活动的指标，情感状态的变化和应激可能导致值的变化").append("\n");


        // 添加建议章节
        reportBuilder.append("\n建议：\n");
        // 插入根据数据分析得到的合理建议
        reportBuilder.append(trendAdvice).append("(数据仅供参考!)");

        // The advice is followed directly by the fixed disclaimer, and the string ends without a
        // newline.
        return reportBuilder.toString();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw draws the TextView's own text first, so the report is painted on top of it
        // instead of replacing it.
        super.onDraw(canvas);

        System.out.println("canvas="+canvas);
        if (reportText != null) {
            // 将报告按行拆分
            String[] lines = reportText.split("\n");


            // 绘制报告文本
            float xOffset = 20f;
            // The first baseline is 40 px down and 20 px in; each line adds 24 × 1.5 = 36 px, so
            // three lines land at 40, 76 and 112. Lines are not wrapped to the view's width.
            float yOffset = 40f;

            // An empty report splits into one empty line, which draws nothing visible; blank lines
            // inside the text still advance the baseline, while trailing ones are dropped by
            // split.
            for (String line : lines) {
                canvas.drawText(line, xOffset, yOffset, paint);
                yOffset += paint.getTextSize() * 1.5f;
            }
        }
    }



}
