/*
 * Shows the signed-in user's profile and wires the screen's links, dialogs and tabs. onViewCreated
 * first builds a Handler on the UI thread, then binds the views and listeners, and then calls
 * loadUserData. Each SendJsonTask posts form data on a background thread and, in onPostExecute,
 * hands the reply text to that Handler as a message. A reply with a "wxGroup" key is shown as a
 * support QR-code dialog, and any other reply is parsed as profile data. The Handler and the
 * text-view fields are shared between onViewCreated and the tasks, so they have to be set before
 * any task can finish.
 */
package com.telrivel.hrv.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.R;
import com.telrivel.hrv.policy.PrivacyPolicy;
import com.telrivel.hrv.policy.Util;
import com.telrivel.hrv.util.DownloadIdManager;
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

public class ProfileFragment extends Fragment {
    /**
     * Handle created in onViewCreated and passed to the support QR dialog; it has to exist before
     * a MESSAGE_CONTACT reply is handled.
     */
    private IWXAPI api;
    private TextView membershipIdTextView;
    private TextView genderTextView;
    private TextView ageTextView;
    private TextView heightTextView;
    private TextView weightTextView;
    private TextView hypertensionTextView;
    private TextView expiryDateTextView;
    private TextView usageCountTextView;
    private Button contactSupportbutton;
    private Button report;
    private TextView policy;
    private TextView agreement;
    private TextView accountDelete;
    private View rootView;
    private Handler handler;
    /**
     * Codes that onPostExecute puts in Message.what and handleMessage switches on: 1 means the
     * reply is profile data, 2 means it is support contact data.
     */
    private static final int MESSAGE_CONTENT = 1;
    private static final int MESSAGE_CONTACT = 2;
    private static final int MESSAGE_DELETEACCOUNT = 3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =inflater.inflate(R.layout.fragment_report, container, false);
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }
    /**
     * Sends the openId as a single form field; the reply comes back through handleMessage as
     * MESSAGE_CONTENT unless it holds "wxGroup". When wxOpenId is null, string concatenation sends
     * the literal text "openId=null".
     */
    private void loadUserData() {
        String openId = WelcomeFragment.wxOpenId;
        String postData = "openId=" + openId;  // 创建POST数据
        SendJsonTask sendJsonTask = new SendJsonTask(0);
        sendJsonTask.execute("https://wx.vitalsapp.example/healthManager/QueryUserInfo", postData);
    }

    private void showToast(String message) {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);

        // A Handler built with a Callback on this thread's looper, so handleMessage runs on the UI
        // thread and may update views; it returns true for every message, so no other handling
        // runs.
        handler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case MESSAGE_CONTENT:
                        // msg.obj is the raw reply text stored in onPostExecute; text that is not
                        // JSON, or has no "status", throws into the catch below and leaves the
                        // views unchanged.
                        String result = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            // Defaults for a non-zero status: such a reply skips the parsing block
                            // and the views show male, 20岁, 170厘米, 60公斤, 无, the placeholder expiry
                            // text and 0次.
                            int gender = 1; // 默认男性
                            int age = 20;   // 默认年龄
                            int height = 170; // 默认身高
                            int weight = 60; // 默认体重
                            int hypertension = 0; // 默认无高血压
                            String expiryDate = "9999-99-99 00：00：00"; // 默认到期日
                            int usageCount = 0; // 默认使用次数

                            // With status 0, the "useTimes" key picks the path. If it is present,
                            // every field is read with getInt or getString, and any missing field
                            // throws, so no view is updated. If it is absent, the stored login
                            // state is cleared.
                            if(status == 0)
                            {
                                 if (jsonObject.has("useTimes")) {
                                     usageCount = jsonObject.getInt("useTimes");
                                     gender = jsonObject.getInt("sex");
                                     weight = jsonObject.getInt("weight");
                                     age = jsonObject.getInt("age");
                                     height = jsonObject.getInt("height");
                                     hypertension = jsonObject.getInt("isIll");
                                     expiryDate = jsonObject.getString("expireDate");
                                 }else{
                                     // Removes the permit_flat and policy_file values, the
                                     // in-memory openId and the saved download ids, then navigates
                                     // to the welcome destination; returning early skips the view
                                     // updates below.
                                     WelcomeFragment.deleteTempFileValue(getContext(), WelcomeFragment.permit_flat);
                                     WelcomeFragment.deleteTempFileValue(getContext(), WelcomeFragment.policy_file);
                                     WelcomeFragment.wxOpenId = null;
                                     DownloadIdManager.clear(getContext());
                                     NavController navController = Navigation.findNavController(requireActivity(), R.id.fragment_container);
                                     NavDirections action = ProfileFragmentDirections.navigationWelcome();
                                     navController.navigate(action);

                                     return  true;
                                 }
                            }
                            // 更新 UI
                            String genderStr = (gender == 0) ? "女" : "男";
                            // isIll maps 1 to pre-hypertension, 2 to hypertension, and every other
                            // value (0, 3, -1) to 无.
                            String hypertensionStr = "无";
                            if (hypertension == 1) {
                                hypertensionStr = "高血压前期(120 ~ 139 mmHg)";
                            } else if (hypertension == 2) {
                                hypertensionStr = "高血压(>= 140 mmHg)";
                            }

                            // A negative count is shown as zero: -5 gives "0次", while 12 gives
                            // "12次".
                            String usageCountStr = (usageCount >= 0) ? usageCount + "次" : "0次";
                            // Shows WelcomeFragment's openId rather than any field of the reply.
                            membershipIdTextView.setText(WelcomeFragment.wxOpenId);
                            genderTextView.setText(genderStr);
                            ageTextView.setText(age + "岁");
                            heightTextView.setText(height + "厘米");
                            weightTextView.setText(weight + "公斤");
                            hypertensionTextView.setText(hypertensionStr);
                            expiryDateTextView.setText(expiryDate);
                            usageCountTextView.setText(usageCountStr);

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        return true;
                    case MESSAGE_CONTACT:

                        // Support reply: the wxGroup text is encoded into a QR bitmap and shown
                        // with the chat icon in a dialog that also gets the API handle; a reply
                        // without wxGroup cannot reach this case, and any other exception is only
                        // logged.
                        String contactReply = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(contactReply);
                            ImageView qrCodeImageView = new ImageView(getContext());
                            String wxGroup = jsonObject.getString("wxGroup");
                            Drawable chatDrawable = getResources().getDrawable(R.drawable.chat); // 使用getResources().getDrawable

                            Bitmap bitmap = Util.generateAndDisplayQRCode(wxGroup);
                            Util.showQRCodeAndPhoneNumberDialog(getContext(), bitmap, chatDrawable,api);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        return true;
                }
                return true;
            }
        });


        // Keeps the profile tab highlighted while this screen is shown.
        BottomNavigationView bottomNavigation = view.findViewById(R.id.bottom_navigation);
        MenuItem profile = bottomNavigation.getMenu().findItem(R.id.navigation_profile);
        profile.setChecked(true);
         // Body for the support request. It is built once here and captured by the contact
         // button's listener, so it holds the openId as it was when the view was created.
         JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("openId", WelcomeFragment.wxOpenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These fields are bound before loadUserData starts the request, because handleMessage
        // writes to them when the reply arrives.
        membershipIdTextView = view.findViewById(R.id.membership_id);
        genderTextView = view.findViewById(R.id.gender);
        ageTextView = view.findViewById(R.id.age);
        heightTextView = view.findViewById(R.id.height);
        weightTextView = view.findViewById(R.id.weight);
        hypertensionTextView = view.findViewById(R.id.hypertension_history);
        expiryDateTextView = view.findViewById(R.id.expiry_date);
        usageCountTextView = view.findViewById(R.id.usage_count);
        policy= view.findViewById(R.id.policy);
        agreement=view.findViewById(R.id.profile_agremment);
        accountDelete=view.findViewById(R.id.accountDelete);
        accountDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 创建 AlertDialog.Builder
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View dialogLayout =  inflater.inflate(R.layout.accountdeletealert, null);


                // 设置自定义视图到AlertDialog
                builder.setView(dialogLayout);


                // 创建AlertDialog
                final AlertDialog alertDialog = builder.create();

                // 显示AlertDialog
                alertDialog.show();
                // 获取确认按钮并设置点击事件
                Button confirmButton = dialogLayout.findViewById(R.id.upgrade);
                // Confirm posts the openId to the delete endpoint and closes the dialog at once.
                // If the reply has no "wxGroup", it goes through MESSAGE_CONTENT, where a status-0
                // reply without "useTimes" sends the user to welcome.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String openId = WelcomeFragment.wxOpenId;
                        String postData = "openId=" + openId;  // 创建POST数据
                        SendJsonTask sendJsonTask = new SendJsonTask(0);
                        sendJsonTask.execute("https://wx.vitalsapp.example/Hrv/AccountDelete", postData);
                        // 关闭AlertDialog
                        alertDialog.dismiss();
                    }
                });

                // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window pass to the
                // windows behind it.
                alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                // 获取取消按钮并设置点击事件
                Button cancelButton = dialogLayout.findViewById(R.id.cancel);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭AlertDialog
                        alertDialog.dismiss();
                    }
                });


            }
        });

        // Both the policy link and the agreement link open PrivacyPolicy with the page address in
        // the "url" extra and the same request code 666.
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrivacyPolicy.class);
                intent.putExtra("url", "https://wx.vitalsapp.example/policy.html");
                startActivityForResult(intent, 666);
            }
        });
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrivacyPolicy.class);
                intent.putExtra("url", "https://wx.vitalsapp.example/agreement.html");
                startActivityForResult(intent, 666);
            }
        });
        report=view.findViewById(R.id.report);
        // Started only after the handler and every text view are set, since the reply path relies
        // on both.
        loadUserData();

        // 设置点击监听器以复制会员ID到剪贴板
        membershipIdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever the view currently shows, which is the openId once a profile
                // reply has been handled.
                String membershipId = membershipIdTextView.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Membership ID", membershipId);
                clipboard.setPrimaryClip(clip);
                // 弹出提示
                Toast.makeText(requireContext(), "已复制会员ID到剪贴板", Toast.LENGTH_SHORT).show();
            }
        });
        // 设置报告按钮的点击监听器
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replaces the container without addToBackStack, so this transaction adds no
                // back-stack entry that returns to the profile.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new Report())
                        .commit();
            }
        });

        contactSupportbutton = view.findViewById(R.id.contact_support_button);
        contactSupportbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the JSON text built above as the request body; a reply with "wxGroup" is
                // routed to MESSAGE_CONTACT.
                SendJsonTask sendJsonTask = new SendJsonTask(0);
                sendJsonTask.execute("https://wx.vitalsapp.example/healthManager/ServiceCenter", jsonObject.toString());
            }
        });

        // Advice and trends replace the container directly, home goes through the navigation
        // graph, and reselecting profile is consumed with no change. An unknown id returns false,
        // so that item is not shown as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(
                item -> {
                    switch (item.getItemId()) {
                        case R.id.navigation_advice:
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container, new Advice())
                                    .commit();
                            return true;
                        case R.id.navigation_trends:
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container, new LineChartFragment())
                                    .commit();
                            return true;
                        case R.id.navigation_home:
                            NavController navController = Navigation.findNavController(requireActivity(), R.id.fragment_container);
                            NavDirections action = ProfileFragmentDirections.navigationBasicInfo();
                            navController.navigate(action);
                            return true;
                        case R.id.navigation_profile:
                            return true;

                        default:
                            return false;
                    }
                });
    }
    // 发送POST请求，并把返回结果交给handler处理
    public class SendJsonTask extends AsyncTask<String, Void, String> {

        public int query_active= 0;
        public int register_active =1 ;
        private int m_active ;
        public SendJsonTask(int active)
        {
            m_active = active;
        }
        @Override
        public String doInBackground(String... params) {
            String url = params[0];
            String jsonData = params[1];
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String resultString = null;

            try {
                System.out.println("url--="+url);
                URL urlObj = new URL(url);
                urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Length", String.valueOf(jsonData.length()));


                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(jsonData);
                wr.flush();
                wr.close();

                // getResponseCode completes the exchange. Only HTTP 200 is read; any other code is
                // logged and leaves resultString null.
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {  //服务器成功返回
                    InputStream inputStream = urlConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    StringBuilder response = new StringBuilder();

                    // readLine strips line terminators, so a multi-line reply is joined without
                    // separators before it is parsed as JSON.
                    while ((line = reader.readLine()) != null) {  //读流
                        response.append(line);
                    }
                    System.out.println(response.toString());
                    resultString = response.toString();

                } else {
                    System.out.println("Error response code: " + responseCode);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader and disconnecting run on every path, including after an
                // IOException.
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

            return resultString;
        }

        @Override
        public void onPostExecute(String result) {
            Message msg = null;
            if (result != null) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    System.out.println("---result="+result);
                    // Routing depends only on whether a "wxGroup" key is present, whichever
                    // endpoint the task called.
                    if(jsonObject.has("wxGroup"))
                    {
                        msg = handler.obtainMessage(MESSAGE_CONTACT);
                    }else{
                        msg = handler.obtainMessage(MESSAGE_CONTENT);
                    }

                    msg.obj = result;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



}
