/*
 * Shows a heart-rate-variability report fetched from a server and lets the user save it as an
 * image or open a support QR dialog. onCreateView inflates the layout, creates the Handler, binds
 * every text view and button, wires the bottom navigation, and then starts a SendJsonTask that
 * posts the user's openId. The task reads the response off the main thread, and its onPostExecute
 * hands the text to the Handler. The message kind depends on whether the JSON has a "wxGroup" key.
 * Without it, the Handler fills ten metrics with five statistics each and builds the hidden report
 * text. With it, the Handler shows a QR code dialog. The Handler and the response code share the
 * view fields, so these must be bound before any response arrives.
 */
package com.telrivel.hrv.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.R;
import com.telrivel.hrv.policy.Util;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the report screen. Its view fields are assigned only in onCreateView, and the inner
 * task reaches the enclosing handler field directly.
 */
public class Report extends Fragment {

    /**
     * Handler message code for a report payload, meaning a response whose JSON has no "wxGroup"
     * key.
     */
    private static final int MESSAGE_CONTENT = 1;
    /**
     * Handler message code for a support-contact payload, meaning a response whose JSON contains
     * "wxGroup".
     */
    private static final int MESSAGE_CONTACT = 2;

    /**
     * Maximum-value labels, one per metric, bound from the ids ending in "Max". The min, average,
     * range and trend groups below follow the same one-label-per-metric scheme.
     */
    private TextView maxHrTextView;
    private TextView maxLfTextView;

    private TextView maxHfTextView;
    private TextView maxLfHfRatioTextView;
    private TextView maxPlfTextView;
    private TextView maxSdnnTextView;
    private TextView maxRrivTextView;
    private TextView maxMeanrrTextView;
    private TextView maxRmssdTextView;
    private TextView maxPhfTextView;


    private TextView minHrTextView;
    private TextView minLfTextView;
    private TextView minHfTextView;
    private TextView minLfHfRatioTextView;
    private TextView minPlfTextView;
    private TextView minSdnnTextView;
    private TextView minRrivTextView;
    private TextView minMeanrrTextView;
    private TextView minRmssdTextView;
    private TextView minPhfTextView;

    private TextView averageHrTextView;
    private TextView averageLfTextView;
    private TextView averageHfTextView;
    private TextView averageLfHfRatioTextView;
    private TextView averagePlfTextView;
    private TextView averageSdnnTextView;
    private TextView averageRrivTextView;
    private TextView averageMeanrrTextView;
    private TextView averageRmssdTextView;
    private TextView averagePhfTextView;

    /**
     * Range labels are bound from ids ending in "Rang", so the id spelling must match the layout.
     */
    private TextView rangeHrTextView;
    private TextView rangeLfTextView;
    private TextView rangeHfTextView;
    private TextView rangeLfHfRatioTextView;
    private TextView rangePlfTextView;
    private TextView rangeSdnnTextView;
    private TextView rangeRrivTextView;
    private TextView rangeMeanrrTextView;
    private TextView rangeRmssdTextView;
    private TextView rangePhfTextView;

    private TextView trendHrTextView;
    private TextView trendLfTextView;
    private TextView trendHfTextView;
    private TextView trendLfHfRatioTextView;
    private TextView trendPlfTextView;
    private TextView trendSdnnTextView;
    private TextView trendRrivTextView;
    private TextView trendMeanrrTextView;
    private TextView trendRmssdTextView;
    private TextView trendPhfTextView;

    /**
     * Shows the fixed advice sentence plus a reference-only note, not server data.
     */
    private TextView adviceTextView;

    private TextView ageTextView;
    private TextView sexTextView;
    /**
     * Shows the measurement period and count, and is bound from the layout id spelled "peroid".
     */
    private TextView periodTextView;


    /**
     * The click listener for this button is attached only after a report with status 0 has been
     * rendered. Before that, this class gives it no action.
     */
    private Button downloadButton;

    /**
     * Posts the openId to the service-center URL, whose reply is expected to carry "wxGroup" and
     * so route to MESSAGE_CONTACT.
     */
    private Button contactSupportbutton;

    /**
     * Inflated layout, kept so the Handler callback can look up views after onCreateView has
     * returned.
     */
    private View rootView;

    private IWXAPI api; // 添加 IWXAPI 实例
    /**
     * Created in onCreateView on the main thread, so its callback runs on the main thread and may
     * touch views. onPostExecute reads it, so it must exist before any task is started.
     */
    private Handler handler;

    /**
     * Both parameters are ignored, and the result is the same as calling the no-argument
     * constructor.
     */
    public static Report newInstance(String param1, String param2) {
        Report fragment = new Report();
        return fragment;
    }

    /**
     * Renders the view at its current laid-out width and height into a new ARGB_8888 bitmap, so
     * only that size is captured. For example, a 1080 x 5000 px view takes 1080*5000*4 = 21.6 MB.
     * Bitmap.createBitmap throws IllegalArgumentException if either size is 0, which happens when
     * the view has not been laid out.
     */
    public Bitmap captureFullScrollableScreen(HealthReportView healthReportView) {

        System.out.println("healthReportView=" + healthReportView.getWidth());

        System.out.println("healthReportView=" + healthReportView.getHeight());

        Bitmap bitmap = Bitmap.createBitmap(
                healthReportView.getWidth(),
                healthReportView.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        System.out.println("canvas");

        // View.draw paints the view and its content straight onto the bitmap-backed canvas,
        // independent of where it sits on screen.
        healthReportView.draw(canvas);

        System.out.println("draw");

        return bitmap;

    }

    /**
     * Only defers to Fragment. All setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The order matters: the Handler is created first, the views are bound next, and the report
     * request is sent last, so a response cannot reach the Handler before its fields are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_report, container, false);

        // 初始化
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);

        // One callback serves both message kinds. Each case parses msg.obj as JSON and swallows
        // its own exceptions, so a bad payload is only printed.
        handler = new Handler( new Handler.Callback()
        {
            //重写callback的handleMessage方法，在这个实现中处理消息
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what){

                    case (MESSAGE_CONTENT):

                        // msg.obj is the raw response text that onPostExecute placed there.
                        String responseContent = (String)msg.obj;

                        try {
                            // Each get* call below throws if its key is missing or has the wrong
                            // type. The catch at the end then stops rendering, so labels set
                            // before the failing key keep their new text and the rest keep their
                            // old text.
                            JSONObject jsonObject = new JSONObject(responseContent);

                            System.out.println("debug:jsonString="+responseContent);

                            int status = jsonObject.getInt("status");

                            System.out.println("hrArray: status "+status);

                            // Only status 0 renders anything. Any other status leaves the screen
                            // unchanged and logs nothing further.
                            if (status==0) {

                                // Measurement count, shown in the period line and passed to the
                                // report text.
                                int number = jsonObject.getInt("number");

                                JSONObject hrJsonObject = jsonObject.getJSONObject("hrValue");
                                JSONObject lfJsonObject = jsonObject.getJSONObject("lfValue");
                                JSONObject hfJsonObject = jsonObject.getJSONObject("hfValue");

                                // The key is spelled "lfHfRatioiValue", as is "lfHfRatioiTrend"
                                // below, and these must match the server's JSON exactly.
                                JSONObject lfHfRatioJsonObject = jsonObject.getJSONObject("lfHfRatioiValue");

                                JSONObject plfJsonObject = jsonObject.getJSONObject("plfValue");
                                JSONObject sdnnJsonObject = jsonObject.getJSONObject("sdnnValue");
                                JSONObject rrivJsonObject = jsonObject.getJSONObject("rrivValue");
                                JSONObject meanrrJsonObject = jsonObject.getJSONObject("meanRRValue");
                                JSONObject rmssdJsonObject = jsonObject.getJSONObject("rmssdValue");
                                JSONObject phfJsonObject = jsonObject.getJSONObject("phfValue");

                                String hrtrend = jsonObject.getString("hrTrend");

                                String lftrend = jsonObject.getString("lfTrend");

                                String lfHfRatiotrend = jsonObject.getString("lfHfRatioiTrend");

                                String plftrend = jsonObject.getString("plfTrend");

                                String hftrend = jsonObject.getString("hfTrend");

                                String sdnntrend = jsonObject.getString("sdnnTrend");

                                String rrivtrend = jsonObject.getString("rrivTrend");

                                String meanrrtrend = jsonObject.getString("meanRRTrend");

                                String rmssdtrend = jsonObject.getString("rmssdTrend");

                                String phftrend = jsonObject.getString("phfTrend");

                                // The sex code 1 maps to the male label, and every other value,
                                // including 0 or an unexpected code, maps to the female label.
                                int age = jsonObject.getInt("age");
                                int sex = jsonObject.getInt("sex");
                                String sexLabel = "";
                                if (sex==1) {
                                    sexLabel = "男";
                                } else {
                                    sexLabel = "女";
                                }
                                // This fixed text goes only into generateReport. The advice label
                                // further down gets its own literal with an extra note.
                                String advice = "联系健康顾问，进行专业解读...";

                                String startTime = jsonObject.getString("startTime");
                                String endTime = jsonObject.getString("endTime");

                                System.out.println("minHrTextView "+minHrTextView);

                                // Heart rate is read with getInt, which truncates a fractional
                                // JSON number, so 72.9 is shown as 72. The other metrics keep two
                                // decimals.
                                minHrTextView.setText("最小值：" + hrJsonObject.getInt("min"));
                                maxHrTextView.setText("最大值：" + hrJsonObject.getInt("max"));
                                averageHrTextView.setText("平均值：" + hrJsonObject.getInt("avg"));
                                rangeHrTextView.setText("波动范围：" + hrJsonObject.getInt("range"));
                                String hrTrendDescription = hrtrend;
                                // The two Chinese trend words are matched exactly, since case
                                // folding does not affect them. The rising word gets an up arrow,
                                // the falling word gets a down arrow, and any other text is shown
                                // as received.
                                if (hrTrendDescription.equalsIgnoreCase("上升")) {
                                    hrTrendDescription=hrTrendDescription+"↑";
                                } else if (hrTrendDescription.equalsIgnoreCase("下降")) {
                                    hrTrendDescription=hrTrendDescription+"↓";
                                }
                                trendHrTextView.setText("趋势：" + hrTrendDescription);

                                // Rounds to two decimals: 0.125 * 100 = 12.5, Math.round gives 13,
                                // and 13 / 100.0 gives 0.13. Trailing zeros are dropped, so 2.5
                                // prints as "2.5", not "2.50".
                                minLfTextView.setText("最小值：" + Math.round(lfJsonObject.getDouble("min") * 100) / 100.0);
                                maxLfTextView.setText("最大值：" + Math.round(lfJsonObject.getDouble("max") * 100) / 100.0);
                                averageLfTextView.setText("平均值：" + Math.round(lfJsonObject.getDouble("avg") * 100) / 100.0);
                                rangeLfTextView.setText("波动范围：" + Math.round(lfJsonObject.getDouble("range") * 100) / 100.0);
                                String lfTrendDescription = lftrend;
                                if (lfTrendDescription.equalsIgnoreCase("上升")) {
                                    lfTrendDescription=lfTrendDescription+"↑";
                                } else if (lfTrendDescription.equalsIgnoreCase("下降")) {
                                    lfTrendDescription=lfTrendDescription+"↓";
                                }
                                trendLfTextView.setText("趋势：" + lfTrendDescription);

                                minHfTextView.setText("最小值：" + Math.round(hfJsonObject.getDouble("min") * 100) / 100.0);
                                maxHfTextView.setText("最大值：" + Math.round(hfJsonObject.getDouble("max") * 100) / 100.0);
                                averageHfTextView.setText("平均值：" + Math.round(hfJsonObject.getDouble("avg") * 100) / 100.0);
                                rangeHfTextView.setText("波动范围：" + Math.round(hfJsonObject.getDouble("range") * 100) / 100.0);
                                // The arrow-decorated trend strings are kept in these variables
                                // because they are reused in generateReport, so the report text
                                // and the labels show the same arrows.
                                String hfTrendDescription = hftrend;
                                if (hfTrendDescription.equalsIgnoreCase("上升")) {
                                    hfTrendDescription=hfTrendDescription+"↑";
                                } else if (hfTrendDescription.equalsIgnoreCase("下降")) {
                                    hfTrendDescription=hfTrendDescription+"↓";
                                }
                                trendHfTextView.setText("趋势：" + hfTrendDescription);

                                // The LF/HF ratio and the remaining metrics repeat the same
                                // round-to-two-decimals and trend-arrow steps against their own
                                // JSON objects.
                                minLfHfRatioTextView.setText("最小值：" + Math.round(lfHfRatioJsonObject.getDouble("min") * 100) / 100.0);
                                maxLfHfRatioTextView.setText("最大值：" + Math.round(lfHfRatioJsonObject.getDouble("max") * 100) / 100.0);
                                averageLfHfRatioTextView.setText("平均值：" + Math.round(lfHfRatioJsonObject.getDouble("avg") * 100) / 100.0);
                                rangeLfHfRatioTextView.setText("波动范围：" + Math.round(lfHfRatioJsonObject.getDouble("range") * 100) / 100.0);
                                String lfHfRatioTrendDescription = lfHfRatiotrend;
                                if (lfHfRatioTrendDescription.equalsIgnoreCase("上升")) {
                                    lfHfRatioTrendDescription = lfHfRatioTrendDescription + "↑";
                                } else if (lfHfRatioTrendDescription.equalsIgnoreCase("下降")) {
                                    lfHfRatioTrendDescription = lfHfRatioTrendDescription + "↓";
                                }
                                trendLfHfRatioTextView.setText("趋势：" + lfHfRatioTrendDescription);

                                minPlfTextView.setText("最小值：" + Math.round(plfJsonObject.getDouble("min") * 100) / 100.0);
                                maxPlfTextView.setText("最大值：" + Math.round(plfJsonObject.getDouble("max") * 100) / 100.0);
                                averagePlfTextView.setText("平均值：" + Math.round(plfJsonObject.getDouble("avg") * 100) / 100.0);
                                rangePlfTextView.setText("波动范围：" + Math.round(plfJsonObject.getDouble("range") * 100) / 100.0);
                                String plfTrendDescription = plftrend;
                                if (plfTrendDescription.equalsIgnoreCase("上升")) {
                                    plfTrendDescription=plfTrendDescription+"↑";
                                } else if (plfTrendDescription.equalsIgnoreCase("下降")) {
                                    plfTrendDescription=plfTrendDescription+"↓";
                                }
                                trendPlfTextView.setText("趋势：" + plfTrendDescription);

                                minSdnnTextView.setText("最小值：" + Math.round(sdnnJsonObject.getDouble("min") * 100) / 100.0);
                                maxSdnnTextView.setText("最大值：" + Math.round(sdnnJsonObject.getDouble("max") * 100) / 100.0);
                                averageSdnnTextView.setText("平均值：" + Math.round(sdnnJsonObject.getDouble("avg") * 100) / 100.0);
                                rangeSdnnTextView.setText("波动范围：" + Math.round(sdnnJsonObject.getDouble("range") * 100) / 100.0);
                                String sdnnTrendDescription = sdnntrend;
                                if (sdnnTrendDescription.equalsIgnoreCase("上升")) {
                                    sdnnTrendDescription=sdnnTrendDescription+"↑";
                                } else if (sdnnTrendDescription.equalsIgnoreCase("下降")) {
                                    sdnnTrendDescription=sdnnTrendDescription+"↓";
                                }
                                trendSdnnTextView.setText("趋势：" + sdnnTrendDescription);

                                minRrivTextView.setText("最小值：" + Math.round(rrivJsonObject.getDouble("min") * 100) / 100.0);
                                maxRrivTextView.setText("最大值：" + Math.round(rrivJsonObject.getDouble("max") * 100) / 100.0);
                                averageRrivTextView.setText("平均值：" + Math.round(rrivJsonObject.getDouble("avg") * 100) / 100.0);
                                rangeRrivTextView.setText("波动范围：" + Math.round(rrivJsonObject.getDouble("range") * 100) / 100.0);
                                String rrivTrendDescription = rrivtrend;
                                if (rrivTrendDescription.equalsIgnoreCase("上升")) {
                                    rrivTrendDescription=rrivTrendDescription+"↑";
                                } else if (rrivTrendDescription.equalsIgnoreCase("下降")) {
                                    rrivTrendDescription=rrivTrendDescription+"↓";
                                }
                                trendRrivTextView.setText("趋势：" + rrivTrendDescription);

                                minMeanrrTextView.setText("最小值：" + Math.round(meanrrJsonObject.getDouble("min") * 100) / 100.0);
                                maxMeanrrTextView.setText("最大值：" + Math.round(meanrrJsonObject.getDouble("max") * 100) / 100.0);
                                averageMeanrrTextView.setText("平均值：" + Math.round(meanrrJsonObject.getDouble("avg") * 100) / 100.0);
                                rangeMeanrrTextView.setText("波动范围：" + Math.round(meanrrJsonObject.getDouble("range") * 100) / 100.0);
                                String meanrrTrendDescription = meanrrtrend;
                                if (meanrrTrendDescription.equalsIgnoreCase("上升")) {
                                    meanrrTrendDescription=meanrrTrendDescription+"↑";
                                } else if (meanrrTrendDescription.equalsIgnoreCase("下降")) {
                                    meanrrTrendDescription=meanrrTrendDescription+"↓";
                                }
                                trendMeanrrTextView.setText("趋势：" + meanrrTrendDescription);

                                minRmssdTextView.setText("最小值：" + Math.round(rmssdJsonObject.getDouble("min") * 100) / 100.0);
                                maxRmssdTextView.setText("最大值：" + Math.round(rmssdJsonObject.getDouble("max") * 100) / 100.0);
                                averageRmssdTextView.setText("平均值：" + Math.round(rmssdJsonObject.getDouble("avg") * 100) / 100.0);
                                rangeRmssdTextView.setText("波动范围：" + Math.round(rmssdJsonObject.getDouble("range") * 100) / 100.0);
                                String rmssdTrendDescription = rmssdtrend;
                                if (rmssdTrendDescription.equalsIgnoreCase("上升")) {
                                    rmssdTrendDescription=rmssdTrendDescription+"↑";
                                } else if (rmssdTrendDescription.equalsIgnoreCase("下降")) {
                                    rmssdTrendDescription=rmssdTrendDescription+"↓";
                                }
                                trendRmssdTextView.setText("趋势：" + rmssdTrendDescription);

                                // The last metric block. It is followed by the patient and period
                                // labels that do not depend on any metric.
                                minPhfTextView.setText("最小值：" + Math.round(phfJsonObject.getDouble("min") * 100) / 100.0);
                                maxPhfTextView.setText("最大值：" + Math.round(phfJsonObject.getDouble("max") * 100) / 100.0);
                                averagePhfTextView.setText("平均值：" + Math.round(phfJsonObject.getDouble("avg") * 100) / 100.0);
                                rangePhfTextView.setText("波动范围：" + Math.round(phfJsonObject.getDouble("range") * 100) / 100.0);
                                String phfTrendDescription = phftrend;
                                if (phfTrendDescription.equalsIgnoreCase("上升")) {
                                    phfTrendDescription=phfTrendDescription+"↑";
                                } else if (phfTrendDescription.equalsIgnoreCase("下降")) {
                                    phfTrendDescription=phfTrendDescription+"↓";
                                }
                                trendPhfTextView.setText("趋势：" + phfTrendDescription);

                                // The advice label does not use the advice variable. It shows its
                                // own literal followed by a line break and a reference-only note.
                                adviceTextView.setText("联系健康顾问，进行专业解读..." + "\n(数据仅供参考!)");
                                ageTextView.setText("年龄: " + age + " 岁");
                                sexTextView.setText("性别: " + sexLabel);

                                // Produces text such as "start 至 end  测量:12次", placing the
                                // server's time strings verbatim around the separator and
                                // appending the count.
                                periodTextView.setText(startTime + " 至 " + endTime + "  " + "测量:" + number + "次");

                                // This view gets the full report as text built from the raw JSON
                                // objects, so generateReport applies its own formatting to the
                                // numbers rather than the rounded label text.
                                HealthReportView healthReportView = rootView.findViewById(R.id.healthReportView);

                                healthReportView.setText(
                                        HealthReportView.generateReport(
                                                sexLabel,
                                                age,
                                                lfJsonObject,
                                                hrJsonObject,
                                                hfJsonObject,
                                                lfHfRatioJsonObject,
                                                plfJsonObject,
                                                sdnnJsonObject,
                                                rrivJsonObject,
                                                meanrrJsonObject,
                                                rmssdJsonObject,
                                                phfJsonObject,
                                                lfTrendDescription,
                                                hrTrendDescription,
                                                hfTrendDescription,
                                                lfHfRatioTrendDescription,
                                                plfTrendDescription,
                                                sdnnTrendDescription,
                                                rrivTrendDescription,
                                                meanrrTrendDescription,
                                                rmssdTrendDescription,
                                                phfTrendDescription,
                                                advice,
                                                startTime,
                                                endTime,
                                                number)
                                );

                                // INVISIBLE hides the report but keeps its layout space, so it
                                // still has the width and height that captureFullScrollableScreen
                                // relies on.
                                healthReportView.setVisibility(View.INVISIBLE);

                                // 使用findViewById()方法来获取imageview控件的实例
                                ImageView imageView = rootView.findViewById(R.id.head);

                                // The resource set here is replaced a few steps below by a bitmap
                                // scaled to the screen.
                                imageView.setImageResource(R.drawable.sharehead);


                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                // Uses the window's display metrics in pixels as the bounds the
                                // header image must fit.
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int screenWidth = displayMetrics.widthPixels;
                                int screenHeight = displayMetrics.heightPixels;

// 获取Bitmap对象
                                Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sharehead);
                                int originalWidth = originalBitmap.getWidth();
                                int originalHeight = originalBitmap.getHeight();

// 计算缩放比例
                                float scaleWidth = ((float) screenWidth) / originalWidth;
                                float scaleHeight = ((float) screenHeight) / originalHeight;
                                float scale = Math.min(scaleWidth, scaleHeight);

// 创建Matrix对象
                                Matrix matrix = new Matrix();

// 设置缩放比例
                                matrix.postScale(scale, scale);

// 创建新的Bitmap对象
                                Bitmap scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalWidth, originalHeight, matrix, true);

// 将新的Bitmap对象设置到ImageView上
                                imageView.setImageBitmap(scaledBitmap);

                                // 下载按钮监听事件

                                downloadButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // The capture happens at click time, not at render time,
                                        // so it uses the report view's size after layout has
                                        // completed.
                                        Bitmap reportBitmap = captureFullScrollableScreen(healthReportView);
                                        Bitmap bitmap1 = Util.getBitmapFromImageView(imageView);

                                        // 创建一个新的 Bitmap，高度是报告与头图控件的高度之和
                                        int w = imageView.getWidth();
                                        int h = reportBitmap.getHeight() + imageView.getHeight();
                                        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                                        // 创建一个 Canvas 对象，用于绘制 Bitmap
                                        Canvas canvas = new Canvas(result);

                                        // 填充背景
                                        canvas.drawColor(Color.WHITE);

                                        // 在 Canvas 上绘制两个 Bitmap
                                        canvas.drawBitmap(bitmap1, 0, 0, null);
                                        // The report is drawn directly below the header, offset by
                                        // the header bitmap's own height.
                                        canvas.drawBitmap(reportBitmap, 0, bitmap1.getHeight(), null);

                                        // 保存这个新的 Bitmap 到相册
                                        Util.saveBitmapToStorage(getContext(),getActivity(),result, "健康报告已保存到相册");

                                    }
                                });


                                System.out.println("--------end");
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        break;

                    case (MESSAGE_CONTACT):
                        // A contact reply is identified in onPostExecute by its "wxGroup" key.
                        // That value is turned into a QR code bitmap.
                        String groupResponseContent = (String)msg.obj;

                        try {
                            JSONObject groupJsonObject = new JSONObject(groupResponseContent);

                            String groupid = groupJsonObject.getString("wxGroup");

                            Bitmap bitmap = Util.generateAndDisplayQRCode(groupid);

                            // 将 bitmap 显示在对话框中
                            Drawable drawable = getResources().getDrawable(R.drawable.chat);

                            // The dialog receives the QR bitmap, a chat icon and the IWXAPI
                            // instance created in onCreateView.
                            Util.showQRCodeAndPhoneNumberDialog(getContext(), bitmap,drawable,api);

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        break;
                }

                // 返回true表示消息已处理完毕
                return true;
            }
        } );

        // These lookups run before the report request at the end of this method is started. The
        // response is therefore handled after the fields are assigned.
        maxHrTextView = rootView.findViewById(R.id.hrMax);
        maxLfTextView = rootView.findViewById(R.id.lfMax);
        maxHfTextView = rootView.findViewById(R.id.hfMax);
        maxLfHfRatioTextView = rootView.findViewById(R.id.lfHfRatioMax);
        maxPlfTextView = rootView.findViewById(R.id.plfMax);
        maxSdnnTextView = rootView.findViewById(R.id.sdnnMax);
        maxRrivTextView = rootView.findViewById(R.id.rrivMax);
        maxMeanrrTextView = rootView.findViewById(R.id.meanrrMax);
        maxRmssdTextView = rootView.findViewById(R.id.rmssdMax);
        maxPhfTextView = rootView.findViewById(R.id.phfMax);

        minHrTextView = rootView.findViewById(R.id.hrMin);
        minLfTextView = rootView.findViewById(R.id.lfMin);
        minHfTextView = rootView.findViewById(R.id.hfMin);
        minLfHfRatioTextView = rootView.findViewById(R.id.lfHfRatioMin);
        minPlfTextView = rootView.findViewById(R.id.plfMin);
        minSdnnTextView = rootView.findViewById(R.id.sdnnMin);
        minRrivTextView = rootView.findViewById(R.id.rrivMin);
        minMeanrrTextView = rootView.findViewById(R.id.meanrrMin);
        minRmssdTextView = rootView.findViewById(R.id.rmssdMin);
        minPhfTextView = rootView.findViewById(R.id.phfMin);

        averageHrTextView = rootView.findViewById(R.id.hrAverage);
        averageLfTextView = rootView.findViewById(R.id.lfAverage);
        averageHfTextView = rootView.findViewById(R.id.hfAverage);
        averageLfHfRatioTextView = rootView.findViewById(R.id.lfHfRatioAverage);
        averagePlfTextView = rootView.findViewById(R.id.plfAverage);
        averageSdnnTextView = rootView.findViewById(R.id.sdnnAverage);
        averageRrivTextView = rootView.findViewById(R.id.rrivAverage);
        averageMeanrrTextView = rootView.findViewById(R.id.meanrrAverage);
        averageRmssdTextView = rootView.findViewById(R.id.rmssdAverage);
        averagePhfTextView = rootView.findViewById(R.id.phfAverage);

        rangeHrTextView = rootView.findViewById(R.id.hrRang);
        rangeLfTextView = rootView.findViewById(R.id.lfRang);
        rangeHfTextView = rootView.findViewById(R.id.hfRang);
        rangeLfHfRatioTextView = rootView.findViewById(R.id.lfHfRatioRang);
        rangePlfTextView = rootView.findViewById(R.id.plfRang);
        rangeSdnnTextView = rootView.findViewById(R.id.sdnnRang);
        rangeRrivTextView = rootView.findViewById(R.id.rrivRang);
        rangeMeanrrTextView = rootView.findViewById(R.id.meanrrRang);
        rangeRmssdTextView = rootView.findViewById(R.id.rmssdRang);
        rangePhfTextView = rootView.findViewById(R.id.phfRang);

        trendHrTextView = rootView.findViewById(R.id.hrTrend);
        trendLfTextView = rootView.findViewById(R.id.lfTrend);
        trendHfTextView = rootView.findViewById(R.id.hfTrend);
        trendLfHfRatioTextView = rootView.findViewById(R.id.lfHfRatioTrend);
        trendPlfTextView = rootView.findViewById(R.id.plfTrend);
        trendSdnnTextView = rootView.findViewById(R.id.sdnnTrend);
        trendRrivTextView = rootView.findViewById(R.id.rrivTrend);
        trendMeanrrTextView = rootView.findViewById(R.id.meanrrTrend);
        trendRmssdTextView = rootView.findViewById(R.id.rmssdTrend);
        trendPhfTextView = rootView.findViewById(R.id.phfTrend);

        ageTextView = rootView.findViewById(R.id.age);
        sexTextView = rootView.findViewById(R.id.sex);
        periodTextView = rootView.findViewById(R.id.peroid);

        adviceTextView = rootView.findViewById(R.id.advice);

        downloadButton = rootView.findViewById(R.id.btn_download);
        contactSupportbutton = rootView.findViewById(R.id.contact_support_button);

        // 构造Json

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openId", WelcomeFragment.wxOpenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        contactSupportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = "https://service.example/healthManager/ServiceCenter";

                // A new task is created for each click because an AsyncTask instance can be
                // executed only once. A second execute on the same instance throws
                // IllegalStateException.
                SendJsonTask sendJsonTask = new SendJsonTask(rootView);

                sendJsonTask.execute(url, jsonObject.toString());

            }
        });


        // 使用findViewById()方法来获取BottomNavigationView控件的实例
        BottomNavigationView navView = rootView.findViewById(R.id.bottom_navigation);

        // Marks the profile item as selected when the report screen opens.
        navView.getMenu().findItem(R.id.navigation_profile).setChecked(true);

        // 设置底部导航栏选中监听器
        navView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // 返回基本信息页
                    Navigation.findNavController(
                            requireActivity(), R.id.fragment_container)
                            .navigate(FinishFragmentDirections.actionFinish2BasicInfo());

                    return true;

                case R.id.navigation_profile:
                    // 切换到个人资料
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new ProfileFragment())
                            .commit();

                    return true;

                case R.id.navigation_trends:
                    // 切换到趋势图
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new LineChartFragment())
                            .commit();

                    return true;

                case R.id.navigation_advice:
                    // 切换到建议
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new Advice())
                            .commit();

                    return true;
            }
            // Returning false for an unrecognised item tells the navigation view not to mark it as
            // selected.
            return false;
        });

        // The report request carries the openId both in the query string and in the posted body.
        String url = "https://service.example/healthManager/HrvReport?openId="+ WelcomeFragment.wxOpenId;
        SendJsonTask sendJsonTask = new SendJsonTask(rootView);

        sendJsonTask.execute(url, jsonObject.toString());

        // The view is returned while the report request is still in flight. Its labels are filled
        // later, when the Handler receives MESSAGE_CONTENT.
        return rootView;
    }

    /**
     * It is an inner class rather than a static one, so onPostExecute can reach the enclosing
     * fragment's handler field.
     */
    public class SendJsonTask extends AsyncTask<String, Void, String> {

        private View m_view;

        public SendJsonTask(View view) {
            m_view = view;
        }

        /**
         * Takes the URL as the first argument and the body as the second. It returns the whole
         * response body as one string, or null on a non-200 status or on any exception.
         */
        @Override
        public String doInBackground(String... strings) {
            String urlString = strings[0];
            String jsonInputString = strings[1];
            HttpURLConnection connection = null;
            BufferedReader in = null;
            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                // setDoOutput(true) is required before getOutputStream, and it is what lets the
                // request carry a body.
                connection.setDoOutput(true);

                connection.setRequestProperty("Content-Length", String.valueOf(jsonInputString.length()));

                DataOutputStream out = new DataOutputStream(connection.getOutputStream());

                out.writeBytes(jsonInputString);

                out.flush();
                out.close();

                // getResponseCode sends the request and waits for the status. Any code other than
                // 200 ends the task with null without reading the body.
                int responseCode = connection.getResponseCode(); // To Check for 200
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    System.out.println("Error response code: " + responseCode);
                    return null;
                }

                InputStream inputStream = connection.getInputStream();
                in = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder response = new StringBuilder();
                // readLine drops line breaks, so a response that spans several lines is joined
                // into one string. For JSON this does not change the parsed result.
                while ((line = in.readLine()) != null) {
                    response.append(line);
                }
                System.out.println(response.toString());
                return response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(in != null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(connection != null){
                    connection.disconnect();
                }
            }
            // Reached only when an exception was caught, since both other paths return earlier.
            return null;
        }

        /**
         * Runs on the main thread. It parses the response once, only to choose the message kind,
         * and then forwards the raw text for the Handler to parse again.
         */
        @Override
        public void onPostExecute(String responseContent) {

            if (responseContent!=null) {

                try {

                    JSONObject jsonObject = new JSONObject(responseContent);

                    // The presence of "wxGroup" is the only routing rule. Any other JSON object,
                    // even one with a nonzero status, goes to MESSAGE_CONTENT.
                    if (!jsonObject.has("wxGroup")) {

                        // obtainMessage sets msg.what, and obj is filled in before sending so the
                        // Handler receives the text.
                        Message msg = handler.obtainMessage(MESSAGE_CONTENT);
                        try {
                            msg.obj = responseContent;
                            handler.sendMessage(msg);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                    } else {

                        Message msg = handler.obtainMessage(MESSAGE_CONTACT);
                        try {
                            msg.obj = responseContent;
                            handler.sendMessage(msg);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }


            } else {
               // A null result, from a network failure or a non-200 status, is only logged, and
               // the screen is left unchanged.
               System.out.println("--------end网络忙");
            }
        }
    }

}
