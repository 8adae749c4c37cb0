/*
 * Shows the heart-rate variability results read from FHVitals after a measurement, uploads them to
 * a server, and lets the user save a picture of the result screen or ask for service.
 * onViewCreated creates the IWXAPI handle and a main-thread Handler before calling updateResult
 * and wiring the buttons. The service path runs inquireDown, which may call saveResult, and then a
 * SendJsonTask POST. That task's onPostExecute passes the server's JSON to the Handler as
 * MESSAGE_CONTACT, which turns its wxGroup field into a QR code dialog. The bottom navigation bar
 * switches to the other screens.
 */
package com.telrivel.hrv.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.FHVitals;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.R;
import com.telrivel.hrv.component.BioDataType;
import com.telrivel.hrv.databinding.FragmentFinishBinding;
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

public class FinishFragment extends Fragment {
    private IWXAPI api ;
    /**
     * View binding for the result cards; set in onCreateView and read by updateResult and
     * onViewCreated.
     */
    private FragmentFinishBinding binding;
    private Button contactSupportbutton;
    private Button downloadButton;
    /**
     * Created in onViewCreated before the buttons that start SendJsonTask are wired, so tasks
     * started from those buttons find it set when onPostExecute posts to it.
     */
    private Handler handler;

    /**
     * Message code shared by onPostExecute and the Handler callback for a service-center reply.
     */
    private static final int MESSAGE_CONTACT = 2;
    /**
     * Renders the view at its current laid-out size into a new ARGB_8888 bitmap; a view with zero
     * width or height makes createBitmap throw IllegalArgumentException, so the view must be laid
     * out first.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Asks whether to save the result before contacting service. Both answers send the same POST
     * of the openId to the service center; only the positive answer calls saveResult first. The
     * view passed in is the fragment's root view, which saveResult searches and captures.
     */
    private void inquireDown(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle("咨询提示");
        builder.setMessage("咨询前请保存测量结果，是否要保存？");
        // Built once here and shared by both button handlers, so each sends the openId as it stood
        // when the dialog opened.
        JSONObject postData = new JSONObject();
        try {
            postData.put("openId", WelcomeFragment.wxOpenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Adding the OK button
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Save the result first, then contact the service center
                saveResult(view);
                dialog.dismiss();
                SendJsonTask task = new SendJsonTask(view);
                task.execute("https://wx.vitals-app.example/healthManager/ServiceCenter", postData.toString());
            }
        });

        // Adding the Cancel button
        builder.setNegativeButton("否，我已经保存过", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Contact the service center without saving
                dialog.dismiss();
                SendJsonTask task = new SendJsonTask(view);
                task.execute("https://wx.vitals-app.example/healthManager/ServiceCenter", postData.toString());
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Builds a shareable image. The header ImageView gets the sharehead drawable scaled to fit the
     * screen, and the whole view is captured. The header bitmap is then stacked on top of the
     * capture and written to the gallery through Util.
     */
    private void saveResult(View view)
    {
        ImageView headerView = view.findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(800, 200);
        headerView.setImageResource(R.drawable.sharehead);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

// 获取原始分享图片的宽度和高度
        Bitmap shareImage = BitmapFactory.decodeResource(getResources(), R.drawable.sharehead);
        int imageWidth = shareImage.getWidth();
        int imageHeight = shareImage.getHeight();

// 计算合适的缩放比例，以适应屏幕尺寸
        float scaleFactor = Math.min((float) screenWidth / imageWidth, (float) screenHeight / imageHeight);

// 创建一个 Matrix 对象，用于缩放图片
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(scaleFactor, scaleFactor);

// 创建一个新的 Bitmap 对象，根据缩放比例适应屏幕尺寸
        Bitmap scaledPic = Bitmap.createBitmap(shareImage, 0, 0, imageWidth, imageHeight, matrix, true);

// 将适应屏幕尺寸的图片设置给分享图片的 ImageView
        headerView.setImageBitmap(scaledPic);

        Bitmap sixImage = captureFullScrollableScreen(view);
        Bitmap head = Util.getBitmapFromImageView(headerView);
        // The new canvas is the header's width, and its height is the header height plus the
        // capture height. The capture is drawn starting at the header bitmap's height, directly
        // below it.
        int combinedHeight = sixImage.getHeight() + headerView.getHeight();
        Bitmap combinedImage =Bitmap.createBitmap(headerView.getWidth(), combinedHeight, head.getConfig());

        // Combine the images
        Canvas canvas = new Canvas(combinedImage);
        canvas.drawBitmap(head, 0, 0, null);
        canvas.drawBitmap(sixImage, 0,head.getHeight(), null);

        // Save the combined image to the gallery
        Util.saveBitmapToStorage(getContext(), getActivity(), combinedImage, "测量结果已保存到相册");
    }

    /**
     * Index mapping of FHVitals.getHRV: 0 LF, 1 HF, 2 LF/HF, 3 pLF, 4 SDNN, 5 RRIV, 6
     * mean RR, 7 RMSSD, 8 pHF.
     */
    private void updateResult()
    {
        // The cast to int drops the fraction, so a smoothed rate of 72.8 is shown and uploaded as
        // 72.
        int hr_value = (int)FHVitals.getSmoothedHR();
        float lf_value = FHVitals.getHRV(0);
        float hf_value = FHVitals.getHRV(1);
        float lf_hf_ratio_value = FHVitals.getHRV(2);
        float plf_value = FHVitals.getHRV(3);
        float rriv_value = FHVitals.getHRV(5);
        float mean_rr_value = FHVitals.getHRV(6);
        float rmssd_value = FHVitals.getHRV(7);
        float phf_value = FHVitals.getHRV(8);
        float sdnn_value = FHVitals.getHRV(4);

        System.out.println("lf_value=" + lf_value);
        System.out.println("hf_value=" + hf_value);
        System.out.println("lf_hf_ratio_value=" + lf_hf_ratio_value);
        System.out.println("plf_value=" + plf_value);
        System.out.println("rriv_value=" + rriv_value);
        System.out.println("mean_rr_value=" + mean_rr_value);
        System.out.println("rmssd_value=" + rmssd_value);
        System.out.println("phf_value=" + phf_value);
        System.out.println("sdnn_value=" + sdnn_value);

        // A card is filled only when every value it shows is above zero, so a zero or negative
        // reading leaves that card as the layout left it. The HR card also receives SDNN. Cards
        // are paired by binding name rather than by metric, e.g. bioResultBp shows LF/HF with mean
        // RR.
        if(hr_value > 0)
            binding.bioResultHr.setData(BioDataType.HR, new float[]{hr_value, sdnn_value});
        if(sdnn_value > 0)
            binding.bioResultSi.setData(BioDataType.SDNN, new float[]{sdnn_value});
        if(lf_value > 0 && hf_value > 0)
            binding.bioResultHrv.setData(BioDataType.LF, new float[]{lf_value, hf_value});
        if(lf_hf_ratio_value > 0 &&  mean_rr_value > 0)
            binding.bioResultBp.setData(BioDataType.LFHFRATIO, new float[]{lf_hf_ratio_value, mean_rr_value});
        if(plf_value > 0 && phf_value > 0)
            binding.bioResultSpo2.setData(BioDataType.PLF, new float[]{plf_value, phf_value});
        if(rriv_value > 0 && rmssd_value > 0 )
            binding.bioResultRr.setData(BioDataType.RRIV, new float[]{rriv_value, rmssd_value});



        // Upload the measured values as query parameters
        String uploadUrl = "https://wx.vitals-app.example/healthManager/UploadHRVData?openId=" + WelcomeFragment.wxOpenId +
                "&hr=" + hr_value +
                "&lf=" + lf_value +
                "&hf=" + hf_value +
                "&lf_hf_ratio=" + lf_hf_ratio_value +
                "&plf=" + plf_value +
                "&rriv=" + rriv_value +
                "&mean_rr=" + mean_rr_value +
                "&rmssd=" + rmssd_value +
                "&phf=" + phf_value +
                "&sdnn=" + sdnn_value +
                "&device=" + getDeviceModel();

        // The readings travel in the query string, so the body argument is empty; floats appear in
        // Java's default text form, e.g. 0.5 or 1.0E-4.
        Util.SendJsonTask task = new Util.SendJsonTask(getContext());
        task.execute(uploadUrl, "");

    }

    /**
     * Draws the view at its current width and height into a fresh ARGB_8888 bitmap; only what that
     * view measures is captured, and a view with zero size makes createBitmap throw.
     */
    public Bitmap captureFullScrollableScreen(View healthReportView) {
        Bitmap bitmap = getBitmapFromView(healthReportView);
        System.out.println("healthReportView=" + healthReportView.getWidth());
        System.out.println("healthReportView=" + healthReportView.getHeight());
        bitmap = Bitmap.createBitmap(healthReportView.getWidth(), healthReportView.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建一个Canvas，并绑定到位图上
        Canvas canvas = new Canvas(bitmap);
        System.out.println("canvas");
        healthReportView.draw(canvas);
        System.out.println("draw");
        return bitmap;
    }

    /**
     * Build.MODEL, the device's model name, is appended to the upload URL as device.
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The binding is kept in a field because updateResult and onViewCreated read its cards
        // after this returns.
        binding = FragmentFinishBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any button listener is set, since the QR code dialog shown from the
        // handler receives it.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        // Handler(Callback) binds to the calling thread's looper; onViewCreated runs on the main
        // thread, so messages from onPostExecute are handled there and may touch views.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {

                    case MESSAGE_CONTACT:
                        String result = (String)message.obj;
                        try {
                            // The reply must be a JSON object with a string wxGroup; a parse
                            // error, a missing key or a failure building the QR code is caught and
                            // printed, and no dialog appears.
                            JSONObject qrCodeJson = new JSONObject(result);
                            ImageView qrCodeImage = new ImageView(getContext());
                            String wxGroup = qrCodeJson.getString("wxGroup");
                            Drawable chatDrawable = getResources().getDrawable(R.drawable.chat);
                            Bitmap bitmap = Util.generateAndDisplayQRCode(wxGroup);
                            Util.showQRCodeAndPhoneNumberDialog(getContext(), bitmap, chatDrawable, api);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
                // Returning true marks every message as handled, including unknown codes.
                return true;
            }
        });

        // Results are read and uploaded each time the view is created, so coming back to this
        // screen uploads them again.
        updateResult();
        updateSpower();
        // When the SDK reports it is not activated, a message showing that flag stays up for two
        // seconds; the timer ticks every second but only onFinish acts.
        if (!FHVitals.isActivated())
        {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage("SDK act=" + FHVitals.isActivated())
                    .show();

            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Not used
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            }.start();
        }

        binding.bioResultHr.setBackground(getResources().getDrawable(R.drawable.result_tab_w));

        binding.bioResultHrv.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        binding.bioResultBp.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        binding.bioResultSpo2.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        binding.bioResultRr.setBackground(getResources().getDrawable(R.drawable.result_tab_w));
        binding.bioResultSi.setBackground(getResources().getDrawable(R.drawable.result_tab_w));

        contactSupportbutton = view.findViewById(R.id.contact_support_button);
        downloadButton = view.findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fragment's root view rather than the clicked button, because
                // saveResult looks up R.id.head in it and captures the whole screen from it.
                saveResult(view);
            }
        });

        contactSupportbutton = view.findViewById(R.id.contact_support_button);
        contactSupportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inquireDown(view);
            }
        });

        BottomNavigationView bottomNavigationView = view.findViewById(R.id.bottom_navigation);
        // Each known tab returns true so it shows as selected. Home follows the navigation-graph
        // action, while the other tabs replace the fragment in R.id.fragment_container directly.
        // Unknown items return false.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    NavDirections action = FinishFragmentDirections.actionFinish2BasicInfo();
                    Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(action);
                    // Handle home click
                    return true;
                case R.id.navigation_trends:
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, new LineChartFragment());
                    transaction.commit();
                    // Handle trends click
                    return true;
                case R.id.navigation_advice:
                    FragmentManager fragmentManager3 = getFragmentManager();
                    FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
                    transaction3.replace(R.id.fragment_container, new Advice());
                    transaction3.commit();
                    // Handle advice click
                    return true;
                case R.id.navigation_profile:
                    FragmentManager fragmentManager2 = getFragmentManager();
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.replace(R.id.fragment_container, new ProfileFragment());
                    transaction2.commit();
                    // Handle profile click
                    return true;
                default:
                    return false;
            }
        });
    }

    public void updateSpower()
    {
        // Radar values are queried but not displayed
        FHVitals.getRadar(0);
        FHVitals.getRadar(1);
        FHVitals.getRadar(2);
        FHVitals.getRadar(3);
        FHVitals.getRadar(4);
        FHVitals.getRadar(5);
    }

    /**
     * Posts a body to a URL off the main thread and hands a successful reply to the fragment's
     * handler; execute takes two strings, the URL and then the body.
     */
    public class SendJsonTask extends AsyncTask<String, Void, String> {
        private View m_view;
        public SendJsonTask(View view) {
            super();
            m_view = view;
        }

        @Override
        public String doInBackground(String... params) {
            String urlString = params[0];
            String jsonData = params[1];

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setDoOutput(true);
                // DataOutputStream.writeBytes writes one byte per char, so jsonData.length()
                // equals the number of bytes sent.
                urlConnection.setRequestProperty("Content-Length", String.valueOf(jsonData.length()));

                DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
                os.writeBytes(jsonData);
                os.flush();
                os.close();

                int responseCode = urlConnection.getResponseCode();
                // Only a 200 reply is read, and its lines are joined with no separators. Any other
                // status, or any exception, falls through to return null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    System.out.println(sb.toString());
                    return sb.toString();
                } else
                {

                    System.out.println("Error response code: " + responseCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (result != null) {
                // Send the response to the main thread
                try
                {
                    // Parsing here only checks that the reply is JSON: text that fails to parse
                    // throws, and no message is sent. The raw string, not this object, goes to the
                    // handler, which parses it again.
                    JSONObject jsonObject = new JSONObject(result);
                    Message message = handler.obtainMessage(MESSAGE_CONTACT);
                    try
                    {
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A null result means a non-200 status or a failure; it is only logged.
                System.out.println("--------end网络忙");
            }
        }
    }
}
