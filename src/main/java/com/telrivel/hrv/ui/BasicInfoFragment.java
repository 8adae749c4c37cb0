/*
 * Collects the subject's sex, height, weight, birth year, blood-pressure class, scan length and
 * calibration pressures, saves them, configures FHVitals with them and navigates to the scan
 * screen. When the view is created, the user's open id is posted to a server. The JSON reply goes
 * through SendJsonTask.onPostExecute into next(), which sends a message to the fragment's Handler.
 * That message relabels and rewires the main button either for a confirm-then-measure flow (with
 * an SMS-code phone check when no number is on file) or for a payment and share dialog. Payment
 * replies travel the same path and become a PayReq sent through the IWXAPI. The static InfoStatic
 * holds the form state that getInfo2UI, saveInfo, measurement and next read and write.
 */
package com.telrivel.hrv.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.FHVitals;
import com.elvishew.xlog.XLog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.telrivel.hrv.R;
import com.telrivel.hrv.common.Common;
import com.telrivel.hrv.component.InfoStatic;
import com.telrivel.hrv.databinding.FragmentBasicInfoBinding;
import com.telrivel.hrv.policy.HrvDesc;
import com.telrivel.hrv.policy.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicInfoFragment extends Fragment {

    /**
     * Static, so the value outlives this fragment instance. next() clears it when the server
     * reports the placeholder number, and a successful code check sets it back. The confirm dialog
     * reads it to choose between measuring at once and asking for a phone number first.
     */
    public static boolean isHavePhoneNumber=true; // 用户是否已有手机号码

    /**
     * Kept as a field so the wrong-code alert can show this dialog again. The dialog has already
     * been dismissed at that point by its own positive button.
     */
    private AlertDialog dialogPhoneVerify;
    private AlertDialog dialogAlertError;

    /**
     * Static flag read once in onResume. When it is set, the fragment navigates with the
     * finish-to-basic-info action and then clears it, so a later resume does not navigate again.
     */
    public static boolean isPayReturn =false; // 是否是支付返回

    /**
     * Created in onViewCreated. The Handler's MESSAGE_PAY case and the share thread both send
     * requests through it, so neither may run before onViewCreated.
     */
    private IWXAPI api;

    private boolean isPause = false;


    /**
     * This first Handler has no callback. onViewCreated replaces it with one that handles the
     * MESSAGE_* codes, and next() and the share thread post to whichever instance is current when
     * they run.
     */
    private Handler handler=new Handler(); // 定义全局Handler

    // 定义标志变量
    private static final int MESSAGE_PAY = 2;
    /**
     * These codes are the only what values the callback Handler switches on. Any other code is
     * consumed with no effect, because the callback returns true for every message.
     */
    private static final int MESSAGE_NEXT = 3;
    private static final int MESSAGE_READY_FOR_PAYING = 4;

    /**
     * Holds the most recent verification countdown. Each accepted "get code" click creates and
     * starts a new timer, and the field is reassigned each time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds before the get-code button and phone field are enabled again. startCountdown
     * multiplies it by 1000, so 60 gives a 60000 ms timer.
     */
    private int countdownTime = 60; // 倒计时时间（秒）
    /**
     * Holds the last number that passed isPhoneNumber, and is reset to empty when a number fails.
     * The phone-update request sends this value, not whatever the field shows when confirm is
     * pressed.
     */
    private String phoneNumber=""; // 用户输入的手机号码
    /**
     * Stays null until a code has been requested. The confirm handler compares against it with
     * equalsIgnoreCase, which returns false for null, so pressing confirm before requesting a code
     * always shows the wrong-code alert.
     */
    private String code = null; // 验证码，发送后才生成

    /**
     * Holds the last return value from FHVitals.activate or FHVitals.init. onResume shows it in
     * the licence alert, and the retry button updates it through change_error_code.
     */
    private int error_code;

    //测量时的输入信息
    private FragmentBasicInfoBinding binding;

    /**
     * Lets the anonymous retry listener in showLicAlert record the latest activate() result on the
     * fragment.
     */
    private void change_error_code(int i){
        error_code = i;

    }
    /**
     * Builds a small JSON body whose "imei" field carries WelcomeFragment.wxOpenId and whose
     * "wishImgType" is fixed at "1". onViewCreated posts this body to the R.string.qus endpoint.
     * If put throws, the exception is only printed, and the partly filled object is still
     * serialised.
     */
    private String getHardWareInfo(){
        String imei=WelcomeFragment.wxOpenId;

        JSONObject jsonObj0=new JSONObject();
        try {
            jsonObj0.put("imei",imei);
            jsonObj0.put("wishImgType","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json=jsonObj0.toString();

        return json;
    }
    /**
     * Builds a form-style body: the R.string.od prefix, then the open id, then the extra text when
     * it is not null. For example, the payment click passes "&type=app", giving prefix + openId +
     * "&type=app". getContext() must be non-null, so the fragment has to be attached when this
     * runs.
     */
    private String  openIdParams( String extra){

        if (extra!=null){
            return getContext().getString(R.string.od)+WelcomeFragment.wxOpenId+extra;
        }

        return getContext().getString(R.string.od)+WelcomeFragment.wxOpenId;

    }
    // 验证手机号码的正则表达式
    private boolean isPhoneNumber(String phoneNumber){
        // String.matches has to match the entire input, so only exactly 11 digits starting with 1
        // and then 3 to 9 pass. "15000000000" passes, while "12000000000" fails at the second
        // digit, as do inputs with spaces or a country prefix.
        String regex = "1[3-9]\\d{9}$"; // 匹配以1开头，第二位为3-9，后面跟着9个数字的字符串
        return phoneNumber.matches(regex);
    }
    /**
     * Every server call in this fragment uses this task, and every reply, including replies to the
     * phone-code and phone-update posts, is routed into next(). A reply without an integer
     * "status" therefore makes next throw, and the user sees the network-busy toast.
     */
    public class SendJsonTask extends AsyncTask<String, Void, String> {
        private String contentType;
        private int m_active;
        /**
         * The body's content type is chosen per call: JSON for the initial user query, form-post
         * for the order and phone requests.
         */
        public SendJsonTask(int active,String contentType) {
            this.m_active=active;
            this.contentType=contentType;
        }

        @Override
        public String doInBackground(String... params) {
            // params[0] is the URL and params[1] is the request body. Both must be supplied, or
            // the array access throws on the background thread.
            String urlString = params[0];
            String json = params[1];
            String result = null;
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", this.contentType);
                connection.setDoOutput(true);
                // The header value is the body's character count. The body is then written with
                // writeBytes, which sends only the low byte of each char, so the two agree only
                // for single-byte text.
                connection.setRequestProperty("Content-Length", String.valueOf(json.length()));
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                out.writeBytes(json);
                out.flush();
                out.close();

                int responseCode = connection.getResponseCode();

                // Any status other than 200 leaves result null, as does an IOException.
                // onPostExecute treats both the same way and shows the busy toast.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine strips the line breaks, so a multi-line reply is joined into one
                    // line. That does not affect the JSON parsing done later.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    System.out.println(response.toString());
                    result = response.toString();
                } else {
                    System.out.println("Error response code: "+responseCode);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {

            // onPostExecute runs on the main thread, so next() can touch the handler and show
            // toasts directly. A null result skips the parsing and drops through to the toast at
            // the end.
            if (result != null) {
                // 处理结果
                try {

                    System.out.println("result="+result);
                    // 验证JSON是否合法
                    if (!isJSONValid(result)) {
                        // A reply that Gson rejects as malformed returns silently, with no toast.
                        // Only null results and exceptions thrown from next() reach the busy toast
                        // below.
                        return ;
                    }
                    // The return after next() skips the busy toast. Any exception from next, such
                    // as a missing "status" or a missing field in the normal-flow branch, is
                    // caught here and produces the toast instead.
                    JSONObject jsonObj2 = new JSONObject(result);
                    // 判断status是否为0
                    next(jsonObj2,result);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                System.out.println("result="+result);
                System.out.println("nothing");
            }
            Toast.makeText(getActivity(),"网络忙",Toast.LENGTH_SHORT).show();
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentBasicInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    /**
     * Each resume first tries FHVitals.activate(). A result of -1 triggers init with the licence
     * key and host, and if the SDK still reports it is not activated, the alert shows the last
     * error code. The pay-return check runs after this on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        String TAG = "FH";
        Log.i(TAG, "onResume of BasicInfoFragment");

        // activate() is called before init. Only the -1 result leads to init, so any other failure
        // goes straight to the alert with that code.
        error_code = FHVitals.activate();

        if (error_code == -1) {
            XLog.w("ERROR_INITIALIZATION_FAILED");

            try {
                // If init throws IOException, error_code keeps the -1 from activate. The
                // isActivated check below then decides whether the alert is shown.
                error_code = FHVitals.init(requireContext(), "YOUR_LICENSE_KEY", "setest.example", 8090);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!FHVitals.isActivated()) {
            XLog.w("ERROR " + error_code);
            showLicAlert(error_code);
        }

        getHardWareInfo();

        // isPayReturn is set outside this fragment. Clearing it right after navigating means one
        // payment return causes only one navigation.
        if(isPayReturn){
            Navigation.findNavController(
                            requireActivity(), R.id.fragment_container
                    )
                    .navigate(
                            FinishFragmentDirections
                                    .actionFinish2BasicInfo()
                    );
            isPayReturn=false;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The API object must exist before any handler message arrives, because the MESSAGE_PAY
        // case and the share thread call api.sendReq without a null check.
        api= WXAPIFactory.createWXAPI(getContext(),"YOUR_WX_APP_ID",false);

        String json=getHardWareInfo();
        // The task is started before the callback Handler is assigned below. This still works
        // because onPostExecute is posted to the main thread and cannot run until onViewCreated
        // has returned, and by then the field holds the callback Handler.
        SendJsonTask task=new SendJsonTask(0, Util.content_type_json);
        task.execute(getContext().getString(R.string.qus),json);


        final Button button_userinfo_next = binding.buttonUserinfoNext;
        TextView hrvDesc=view.findViewById(R.id.hrvDesc);
        // Opens HrvDesc with request code 666. No result handling for that code appears in this
        // class.
        hrvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HrvDesc.class);
                startActivityForResult(intent,666);
            }
        });


        // The stored info is loaded before any listeners are attached. Setting the unit spinners
        // in getInfo2UI to match InfoStatic.metric then causes no conversion when their listeners
        // first fire.
        this.getInfo2UI();
        if (InfoStatic.layout_model==2){
            binding.title.setTextSize(50);
        Log.i("Info","title size=50");
        }



        // Replaces the placeholder Handler. The final button reference is captured so the cases
        // can change its label and click action after the server replies.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // The message object is the whole server reply. The app id, partner id, prepay
                    // id, nonce, timestamp and signature are all copied from it, and the package
                    // value is the fixed "Sign=WXPay". A missing key throws JSONException and
                    // produces the R.string.oerror toast.
                    case MESSAGE_PAY:
                        String message= (String) msg.obj;
                        try {
                            JSONObject resp=new JSONObject(message);
                            String  prepay_id=resp.getString("prepay_id");

                            PayReq req = new PayReq();
                            req.appId = resp.getString("appId");
                            req.partnerId=resp.getString("partnerid");
                            req.prepayId=prepay_id;
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr= resp.getString("nonceStr");
                            req.timeStamp= resp.getString("timeStamp");

                            String sign=resp.getString("sign");
                            System.out.println("sign="+sign);
                            req.sign= sign;
                            api.sendReq(req);
                        }catch (Exception e){
                            e.printStackTrace();

                            Toast.makeText(getActivity(),getContext().getString(R.string.oerror),Toast.LENGTH_SHORT).show();

                        }

                        break;
                    // Reached when the server reports remaining uses or an unexpired date. The
                    // label changes to R.string.cl, and the click now asks whether the user has
                    // rested for 3 to 5 minutes before measuring. The remaining-uses text in
                    // msg.obj is not shown here.
                    case MESSAGE_NEXT:

                        button_userinfo_next.setText(getContext().getString(R.string.cl));
                        button_userinfo_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("提示");
                                builder.setMessage("确定已经有3到5分钟的安静放松状态？");
                                // 设置不可点击对话框之外部分
                                builder.setCancelable(false);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With a phone number on file, confirming measures at
                                        // once. Otherwise a second, non-cancelable-by-touch dialog
                                        // collects a number and an SMS code, and measurement runs
                                        // only after the code matches.
                                        if (isHavePhoneNumber){
                                            measurement();
                                        }else {
                                            AlertDialog.Builder builderPhoneVerify=new AlertDialog.Builder(getContext());
                                            LayoutInflater inflater=getLayoutInflater();
                                            View dialogView=inflater.inflate(R.layout.dialog_getphonenumber,null);
                                            builderPhoneVerify.setView(dialogView);

                                            EditText edtPhoneNumber=dialogView.findViewById(R.id.edtPhoneNumber);
                                            EditText edtVerificationCode=dialogView.findViewById(R.id.edtVerificationCode);
                                            Button btnGetVerificationCode=dialogView.findViewById(R.id.btnGetVerificationCode);

                                            // Validates the number, disables the button and field
                                            // for the countdown, and creates a fresh 4-digit code.
                                            // It then posts "p=<number>&c=<code>" as a form body
                                            // to R.string.phoneVeriry. A later request replaces
                                            // the code, so only the newest one is accepted.
                                            btnGetVerificationCode.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // 获取输入的手机号码
                                                    phoneNumber=edtPhoneNumber.getText().toString();
                                                    // 判断手机号码格式是否正确
                                                    if (!isPhoneNumber(phoneNumber)){
                                                        Toast.makeText(getContext(), "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                                                        phoneNumber="";
                                                        // The button was not disabled on this path, so
                                                        // re-enabling it changes nothing. The countdown
                                                        // starts only after a number passes the check.
                                                        btnGetVerificationCode.setEnabled(true);
                                                        return;
                                                    }
                                                    startCountdown(btnGetVerificationCode,edtPhoneNumber);
                                                    // 生成验证码
                                                    code=generateVerificationCode();
                                                    SendJsonTask task = new SendJsonTask(1,Util.content_type_post);
                                                    task.execute(getContext().getString(R.string.phoneVeriry),"p="+phoneNumber+"&c="+code);

                                                }
                                            });
                                            builderPhoneVerify.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 判断验证码是否正确
                                                    if (edtVerificationCode.getText().toString().equalsIgnoreCase(code)){
                                                        // On a match, the phone update is sent and
                                                        // measurement starts in the same click without
                                                        // waiting for the reply. The flag is set to true
                                                        // only after measurement() returns.
                                                        SendJsonTask taskUpdate=new SendJsonTask(1,Util.content_type_post);
                                                        taskUpdate.execute(getContext().getString(R.string.phoneUpdate),"openId="+WelcomeFragment.wxOpenId+"&p="+phoneNumber);

                                                        measurement();
                                                        isHavePhoneNumber=true;
                                                    }else {
                                                        // The positive button has already dismissed the
                                                        // phone dialog. This alert's OK therefore shows
                                                        // dialogPhoneVerify again, with its fields still
                                                        // holding what the user typed, so they can retry.
                                                        AlertDialog.Builder builderAlert=new AlertDialog.Builder(getContext());
                                                        builderAlert.setTitle("提示");
                                                        builderAlert.setMessage("验证失败，验证码错误！");
                                                        builderAlert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                dialogPhoneVerify.show();
                                                            }
                                                        });
                                                        dialogAlertError= builderAlert.create();
                                                        dialogAlertError.show();
                                                    }
                                                }
                                            });
                                            builderPhoneVerify.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Created only when this branch runs. The wrong-code
                                            // alert depends on the field being assigned here
                                            // before any confirm click can happen.
                                            dialogPhoneVerify=builderPhoneVerify.create();
                                            dialogPhoneVerify.show();
                                            // 设置不可点击对话框之外部分
                                            dialogPhoneVerify.setCanceledOnTouchOutside(false);
                                        }


                                    }
                                });
                                builder.setNegativeButton("没有，再休息一下", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog dialog = builder.create();
                                dialog.show();

                            }
                        });
                        break;
                    case MESSAGE_READY_FOR_PAYING:
                        // Reached when uses are at or below zero and the expiry date has passed.
                        // msg.obj holds the wish image URL, which the button's dialog uses for
                        // sharing. Paying or sharing is then offered in place of measuring.
                        button_userinfo_next.setText(getContext().getString(R.string.dq));
                        String wishUrl= (String) msg.obj; // 从Message对象中获取wishUrl
                        button_userinfo_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // 显示动态图片支付对话框
                                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                LayoutInflater inflater=getLayoutInflater();
                                View dialogView=inflater.inflate(R.layout.dialog_layout,null);
                                builder.setView(dialogView);

                                // The dialog's own close icon, payment image and blessing image
                                // control it, and touches outside it are ignored.
                                final AlertDialog dialog=builder.create();
                                dialog.show();

                                // 设置不可点击对话框之外部分
                                dialog.setCanceledOnTouchOutside(false);

                                // 获取ProgressBar
                                ProgressBar smallBar=dialogView.findViewById(R.id.progressBar);
                                // 获取TextView
                                TextView hintText=dialogView.findViewById(R.id.statusTextView);

                                // 控制关闭按钮的点击事件
                                ImageView closeButton=dialogView.findViewById(R.id.closeButton);
                                closeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                // 控支付图片的点击动作
                                ImageView paymentImageView=dialogView.findViewById(R.id.paymentImageView);
                                paymentImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Payment dismisses the dialog and posts an order request.
                                        // Its reply re-enters next(), where an "orderStatus" of 0
                                        // leads to MESSAGE_PAY and the PayReq.
                                        String orderParams=openIdParams("&type=app");
                                        System.out.println("order request");
                                        SendJsonTask task=new SendJsonTask(1,Util.content_type_post);
                                        task.execute(getContext().getString(R.string.oul),orderParams);
                                    }
                                });

                                // 控制祝福图片的点击动作
                                ImageView blessingsImageView=dialogView.findViewById(R.id.blessingsImageView);
                                blessingsImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Hides the choices and shows progress before the
                                        // background work starts, so the user cannot start a
                                        // second share or payment while the image downloads.
                                        closeButton.setVisibility(View.INVISIBLE);
                                        closeButton.setEnabled(false);

                                        paymentImageView.setEnabled(false);
                                        blessingsImageView.setEnabled(false);
                                        paymentImageView.setVisibility(View.GONE);
                                        blessingsImageView.setVisibility(View.GONE);
                                        smallBar.setVisibility(View.VISIBLE);
                                        hintText.setText("....");
                                        hintText.setVisibility(View.VISIBLE);
                                        // Downloading and compositing run off the main thread. UI
                                        // text and toasts go through handler.post so that they run
                                        // on the main thread.
                                        new Thread(new Runnable(){
                                            public void run(){
                                                // 进行分享
                                                // 1.下载图片
                                                // 2. 拼接图片
                                                handler.post(() -> hintText.setText("分享加载中,请稍等..."));
                                                Bitmap bitmap = getBitmap(wishUrl);
                                                // If the download fails, the dialog is dismissed and
                                                // a busy toast is shown. No share request is sent in
                                                // that case.
                                                if (bitmap == null) { // 下载失败
                                                    dialog.dismiss();
                                                    handler.post(() -> Toast.makeText(getActivity(), "网络忙", Toast.LENGTH_SHORT).show());
                                                    return;
                                                }
                                                // 3. 准备分享
                                                BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
                                                    @Override
                                                    public void onReceive(Context context, Intent intent) {
                                                        System.out.println("============");
                                                    }
                                                };
                                                // Registers a receiver for the SDK refresh action.
                                                // Its onReceive only prints a marker line.
                                                getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

                                                // 将头图与下载的图片上下拼接
                                                Bitmap head = BitmapFactory.decodeResource(getResources(), R.drawable.sharehead);
                                                System.out.println(bitmap.getHeight()+" head="+head.getHeight());
                                                int combinedHeight = bitmap.getHeight()+head.getHeight();
                                                System.out.println("combinedHeight height="+combinedHeight);
                                                // The canvas is as wide as the header image. A
                                                // downloaded image wider than the header is clipped
                                                // on the right, and a narrower one leaves white
                                                // space that drawColor has filled.
                                                Bitmap combinedBitmap = Bitmap.createBitmap(head.getWidth(), combinedHeight, Bitmap.Config.ARGB_8888);
                                                System.out.println("combinedBitmap width="+combinedBitmap.getWidth());
                                                System.out.println("combinedBitmap height="+combinedBitmap.getHeight());
                                                Canvas canvas = new Canvas(combinedBitmap);
                                                canvas.drawColor(Color.WHITE);
                                                canvas.drawBitmap(head, 0, 0, null);  // 上方绘制头图
                                                canvas.drawBitmap(bitmap, 0, head.getHeight(), null);  // 下方绘制下载的图片
                                                WXImageObject imgObj = new WXImageObject(combinedBitmap);

                                                WXMediaMessage msg = new WXMediaMessage();
                                                msg.mediaObject = imgObj;
                                                // 设置缩略图
                                                int targetWidth=80;
                                                // The thumbnail is scaled to 80 px wide and keeps
                                                // the aspect ratio through integer arithmetic. For
                                                // example, a 1000×2000 combined image gives
                                                // 2000*80/1000 = 160 px tall.
                                                int targetHeight=combinedBitmap.getHeight()*targetWidth/combinedBitmap.getWidth();
                                                Bitmap thumbBmp = Bitmap.createScaledBitmap(combinedBitmap, targetWidth, targetHeight, true);
                                                // The full-size bitmap is recycled once the
                                                // thumbnail has been made. From this point only
                                                // imgObj and thumbBmp are used.
                                                combinedBitmap.recycle();
                                                msg.thumbData = Util.bitmap2Bytes(thumbBmp);

                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.transaction = "img";
                                                req.message = msg;
                                                // Sends to the timeline scene. A failure thrown by
                                                // sendReq is only logged, and the dialog has already
                                                // been dismissed.
                                                req.scene = SendMessageToWX.Req.WXSceneTimeline;

                                                // 关闭对话框
                                                dialog.dismiss();
                                                try{
                                                    api.sendReq(req);
                                                    Log.i("info","send succeed");
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                    Log.i("info","send faild");
                                                }
                                            }
                                        }).start();

                                    }
                                });

                            }
                        });
                        break;
                }

                return true;
            }
        });

        // The initial click measures directly, with no prompt. A later MESSAGE_NEXT or
        // MESSAGE_READY_FOR_PAYING replaces this listener.
        button_userinfo_next.setOnClickListener(v -> {
            Log.i("Info","title size=50");
            measurement();
        });
        // The calibration SBP and DBP fields can be edited only while the switch is on. getInfo2UI
        // applies the same rule when it loads the saved state.
        binding.caliSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.editCalibrationSbp.setEnabled(isChecked);
                binding.editCalibrationDbp.setEnabled(isChecked);
            }
        });
        // A long press on the title shows the FHVitals version and its activation state.
        binding.title.setOnLongClickListener(v -> {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("SDK v" + FHVitals.version() + ", act=" + FHVitals.isActivated() + ", app ver=");
            alert.setCancelable(true);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alert.show();
            return true;
        });


        // Converts the values shown in both fields whenever the selected height unit disagrees
        // with InfoStatic.metric. It then selects the same position in the weight spinner, so both
        // spinners always show one unit system.
        binding.editHeightUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // When the weight spinner's listener then fires, metric has already flipped, so
                // neither branch matches there and the values are not converted twice.
                boolean is_update = false;
                // cm -> ft
                if (InfoStatic.metric && position != 0) {
                    // height
                    if (binding.editHeight.getText().length() != 0) {
                        // An empty field is skipped. Any other text that is not a valid number
                        // makes parseDouble throw inside the listener.
                        Double height = Double.parseDouble(String.valueOf(binding.editHeight.getText()));
                        // Imperial height is shown with two decimals and weight with one. Going
                        // back to metric rounds height to a whole number, so repeated switching
                        // can drift by rounding.
                        binding.editHeight.setText(String.format("%.2f", Common.getFTfromCM(height)));
                    }
                    // weight
                    if (binding.editWeight.getText().length() != 0) {
                        Double weight = Double.parseDouble(String.valueOf(binding.editWeight.getText()));
                        binding.editWeight.setText(String.format("%.1f", Common.getLBSfromKG(weight)));
                    }
                    InfoStatic.metric = false;
                    is_update = true;
                }
                // ft -> cm
                if (!InfoStatic.metric && position == 0) {
                    // height
                    if (binding.editHeight.getText().length() != 0) {
                        Double height = Double.parseDouble(String.valueOf(binding.editHeight.getText()));
                        binding.editHeight.setText(String.format("%.0f", Common.getCMfromFT(height)));
                    }
                    // weight
                    if (binding.editWeight.getText().length() != 0) {
                        Double weight = Double.parseDouble(String.valueOf(binding.editWeight.getText()));
                        binding.editWeight.setText(String.format("%.1f", Common.getKGfromLBS(weight)));
                    }
                    InfoStatic.metric = true;
                    is_update = true;
                }

                if (is_update) {
                    binding.editWeightUnit.setSelection(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Mirrors the height-unit listener in the weight-first order. It syncs the height spinner
        // only after it has converted, so the values are converted only once per switch.
        binding.editWeightUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                boolean is_update = false;
                // kg -> lbs
                if (InfoStatic.metric && position != 0) {
                    // weight
                    if (binding.editWeight.getText().length() != 0) {
                        Double weight = Double.parseDouble(String.valueOf(binding.editWeight.getText()));
                        binding.editWeight.setText(String.format("%.1f", Common.getLBSfromKG(weight)));
                    }
                    // height
                    if (binding.editHeight.getText().length() != 0) {
                        Double height = Double.parseDouble(String.valueOf(binding.editHeight.getText()));
                        binding.editHeight.setText(String.format("%.2f", Common.getFTfromCM(height)));
                    }
                    InfoStatic.metric = false;
                    is_update = true;
                }
                // lbs -> kg
                if (!InfoStatic.metric && position == 0) {
                    // weight
                    if (binding.editWeight.getText().length() != 0) {
                        Double weight = Double.parseDouble(String.valueOf(binding.editWeight.getText()));
                        binding.editWeight.setText(String.format("%.1f", Common.getKGfromLBS(weight)));
                    }
                    // height
                    if (binding.editHeight.getText().length() != 0) {
                        Double height = Double.parseDouble(String.valueOf(binding.editHeight.getText()));
                        binding.editHeight.setText(String.format("%.0f", Common.getCMfromFT(height)));
                    }
                    InfoStatic.metric = true;
                    is_update = true;
                }

                if (is_update) {
                    binding.editHeightUnit.setSelection(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        BottomNavigationView bottomNavigationView=view.findViewById(R.id.bottom_navigation);
        bottomNavigationView.getMenu().findItem(R.id.navigation_home).setChecked(true);

        // Home keeps this fragment. The other items swap the container's fragment directly through
        // the fragment manager, not through the navigation controller used elsewhere.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int id=item.getItemId();
            switch (id){
                case R.id.navigation_home:
                    return true;
                case R.id.navigation_advice:
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container,new Advice()).commit();
                    return true;
                case R.id.navigation_profile:
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container,new ProfileFragment()).commit();
                    return true;
                case R.id.navigation_trends:
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container,new LineChartFragment()).commit();
                    return true;
            }
            return false;
        });

    }

    // 从本地文件读取用户信息并显示到界面
    public void getInfo2UI() {
        // The stored JSON is loaded into InfoStatic only when the file has content. Otherwise the
        // existing InfoStatic values are used, and non-positive height, weight or birth year fall
        // back to the defaults below.
        final String filename = "info.json";
        String fileContent = Util.readFileSdcardFile(requireContext(), filename);
        if (!fileContent.equals("")) {
            InfoStatic.setFromJSON(fileContent);
        }

        // sex
        if (InfoStatic.sex == 0) {
            binding.sexRadiogroup.check(binding.sexRadioFemale.getId());
        } else {
            binding.sexRadiogroup.check(binding.sexRadioMale.getId());
        }

        // height+weight
        if (InfoStatic.height > 0) {
            // Metric values are shown as integers through intValue, which truncates: a stored
            // 170.9 shows as 170. Imperial values keep two decimals for height and one for weight.
            binding.editHeight.setText(InfoStatic.metric ? String.valueOf(InfoStatic.height.intValue()) : String.format("%.2f", InfoStatic.height));
        } else {
            binding.editHeight.setText("170");
        }
        if (InfoStatic.weight > 0) {
            binding.editWeight.setText(InfoStatic.metric ? String.valueOf(InfoStatic.weight.intValue()) : String.format("%.1f", InfoStatic.weight));
        } else {
            binding.editWeight.setText("60");
        }

        // metric
        if (InfoStatic.metric) {
            // Position 0 means metric in both unit spinners. The unit-change listeners rely on the
            // same mapping.
            binding.editWeightUnit.setSelection(0);
            binding.editHeightUnit.setSelection(0);
        } else {
            binding.editWeightUnit.setSelection(1);
            binding.editHeightUnit.setSelection(1);
        }

        // age
        if (InfoStatic.birthyear > 0) {
            binding.editBirthyear.setText(Integer.toString(InfoStatic.birthyear));
        } else {
            // A missing birth year fills the field with "20". That is the same default next()
            // writes into InfoStatic.birthyear from its userAge default.
            binding.editBirthyear.setText("20");
        }

        // blood pressure
        if (InfoStatic.ht == 0) {
            // Any ht value other than 0 or 1 selects the hypertension button. saveInfo and
            // measurement map the three buttons back to 0, 1 and 2.
            binding.htRadiogroup.check(binding.htRadioNormal.getId());
        } else if (InfoStatic.ht == 1) {
            binding.htRadiogroup.check(binding.htRadioPrehypertension.getId());
        } else {
            binding.htRadiogroup.check(binding.htRadioHypertension.getId());
        }


        // scan time
        if (InfoStatic.scan_time == 60) {
            // Only a scan_time of exactly 60 selects the short option. Every other value,
            // including an unset 0, selects the longer one.
            binding.timeRadiogroup.check(binding.scanTime1.getId());
        } else {
            binding.timeRadiogroup.check(binding.scanTime3.getId());
        }

        // freq
        if (InfoStatic.freq == 0)
            binding.freqRadiogroup.check(binding.freqRadio50.getId());
        else
            binding.freqRadiogroup.check(binding.freqRadio60.getId());

        // calibration
        binding.caliSw.setChecked(InfoStatic.CalibrationEnable);
        // The enabled state is set explicitly because setChecked does not call the listener when
        // the switch already has that value.
        binding.editCalibrationSbp.setEnabled(InfoStatic.CalibrationEnable);
        binding.editCalibrationDbp.setEnabled(InfoStatic.CalibrationEnable);
    }
    // 判断JSON是否合法的方法
    public boolean isJSONValid(String json) {
        // Uses Gson only to check the syntax. The parse result is thrown away, and onPostExecute
        // parses the text again with org.json.
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }
    // 开始测量
    private void measurement(){

        // Works only after checkBasicInfo has confirmed the three text fields are non-empty.
        // saveInfo runs first, so the values are stored and uploaded before the SDK is configured
        // and the scan screen opens.
        if (checkBasicInfo()) {
            saveInfo();


            // 获取 user info
            int sex = 0;
            // FHVitals always receives height in cm and weight in kg as rounded ints, whatever
            // unit is shown. For example, "170.6" in metric becomes 171.
            int height, weight, birthyear;
            int ht = 0;
            int scan_time = 60;
            if (binding.sexRadiogroup.getCheckedRadioButtonId() == binding.sexRadioFemale.getId()) {
                sex = 0;
            } else {
                sex = 1;
            }
            
            Double height_double = Double.parseDouble(binding.editHeight.getText().toString());
            Double weight_double = Double.parseDouble(binding.editWeight.getText().toString());
            
            if (InfoStatic.metric) { // CM / KG
                height = (int)Math.round(height_double);
                weight = (int)Math.round(weight_double);
            } else { // ft / lbs
                height = (int)Math.round(Common.getCMfromFT(height_double));
                weight = (int)Math.round(Common.getKGfromLBS(weight_double));
            }
            
            // The field is parsed as an int and passed to FHVitals.setSubjectInfo in the year
            // position. Text that does not parse throws, because only emptiness was checked.
            birthyear = Integer.parseInt(binding.editBirthyear.getText().toString());
            if (binding.htRadiogroup.getCheckedRadioButtonId() == binding.htRadioNormal.getId()) {
                ht = 0;
            } else if (binding.htRadiogroup.getCheckedRadioButtonId() == binding.htRadioPrehypertension.getId()) {
                ht = 1;
            } else if (binding.htRadiogroup.getCheckedRadioButtonId() == binding.htRadioHypertension.getId()) {
                ht = 2;
            }
            // Only the longer option gives 180. Anything else, including no selection, gives 60,
            // matching how getInfo2UI reads scan_time back.
            if (binding.timeRadiogroup.getCheckedRadioButtonId() == binding.scanTime3.getId()) {
                scan_time = 180;
            } else {
                scan_time = 60;
            }

            FHVitals.resetFPS(30);
            FHVitals.setBloodPressureMode(1);
            FHVitals.setSubjectInfo(sex, birthyear, height, weight, ht);
            // new API, input SBP/DBP
            if (binding.editCalibrationSbp.length() > 0 && binding.editCalibrationDbp.length() > 0) {
                // Calibration is applied only when both pressures are filled in. Otherwise both
                // are reset to -1, and the switch state is not checked on either path.
                FHVitals.resetCalibrationBP(Float.parseFloat(binding.editCalibrationSbp.getText().toString()), Float.parseFloat(binding.editCalibrationDbp.getText().toString()));
            }
            // clean value
            else {
                FHVitals.resetCalibrationBP(-1, -1);
            }
            // Stored in InfoStatic so the next screen can read the chosen length after navigation.
            InfoStatic.scan_time = scan_time;
            Log.i("Info", "scan time = " + InfoStatic.scan_time);
            Navigation.findNavController(
                            requireActivity(), R.id.fragment_container
                    )
                    .navigate(
                            BasicInfoFragmentDirections
                                    .actionBasicInfo2Scan()
                    );
        } else {
            // Any empty height, weight or birth year field stops the flow with this warning, and
            // nothing is saved or sent.
            Toast.makeText(getActivity(), getString(R.string.basic_info_warning),
                            Toast.LENGTH_SHORT)
                    .show();
        }
    
    }
    // 判断是否支付或进入下一流程
    private void next(JSONObject jsonObj2,String result) throws Exception{

        // status属性为0代表成功
        int status = jsonObj2.getInt("status");
        // The reply's integer "status" must be 0, or only a toast appears. When "orderStatus" is
        // present, the reply is an order result. Otherwise it is the user query, which sets the
        // phone flag, may seed local info, and picks the button mode from the remaining uses and
        // the expiry date.
        if (status == 0) {
            // 存在订单状态
            if (jsonObj2.has("orderStatus")) {
                int orderStatus = jsonObj2.getInt("orderStatus");
                if (orderStatus == 0) { //直接进入支付界面
                    System.out.println("进入支付流程");

                    // The whole reply string is passed so that the MESSAGE_PAY case can read every
                    // payment field from it.
                    handler.sendMessage(handler.obtainMessage(MESSAGE_PAY, result));

                } else {
                    Toast.makeText(getActivity(), getContext().getString(R.string.oerror), Toast.LENGTH_SHORT).show();
                }
            } else { //orderStatus不存在
                // 正常的流程
                System.out.println("进入正常流程");


                // In the normal branch, "useTimes" and "phoneNumber" are required. A missing key
                // throws, and onPostExecute shows the busy toast.
                int userUseTimes = jsonObj2.getInt("useTimes");
                String phoneNumber = jsonObj2.getString("phoneNumber");
                System.out.println("phoneNumber=" + phoneNumber);
                // Only this exact value clears the flag. Any other number leaves isHavePhoneNumber
                // as it was, and the flag is never set to true here.
                if (phoneNumber.equalsIgnoreCase("10000000000")) {
                    isHavePhoneNumber = false;
                }
                // 服务器未返回用户数据时使用默认值
                int userSex = 0;
                int userWeight = 60;
                int userAge = 20;
                int userHeight = 170;
                int userIll = 0;
                // The presence of "weight" alone decides whether sex, age, height and isIll are
                // read. If weight is present, all five keys must be present.
                if (jsonObj2.has("weight")) {
                    userSex = jsonObj2.getInt("sex");
                    userWeight = jsonObj2.getInt("weight");
                    userAge = jsonObj2.getInt("age");
                    userHeight = jsonObj2.getInt("height");
                    userIll = jsonObj2.getInt("isIll");
                }

                //读取手机本地的User信息
                final String filename1 = "info.json";
                String FileContent1 = Util.readFileSdcardFile(requireContext(), filename1);

                //本地没有用户数据，用服务器的用户数据初始化
                if (FileContent1.equals("") && userWeight != 0) {
                    // Server values seed the local file only when no local info exists yet.
                    // Otherwise the user's local edits take priority, and the server data is left
                    // unused.
                    InfoStatic.height = (double) userHeight;
                    InfoStatic.weight = (double) userWeight;
                    InfoStatic.sex = userSex;
                    InfoStatic.birthyear = userAge;
                    InfoStatic.ht = userIll;

                    Util.writeFileSdcardFile(requireContext(), filename1, InfoStatic.getJSON());
                }
                String message;
                int mes = MESSAGE_NEXT;
                System.out.println("times=" + userUseTimes);
                // Remaining uses above zero give "剩余N次", for example "剩余3次" for 3. At zero or
                // below, "expireDate" is required. An expired date switches to the payment mode
                // with the wish URL, and a valid one yields the expiry text.
                if (userUseTimes <= 0) {
                    String expireDate = jsonObj2.getString("expireDate");
                    //有效期到过期为过期，跳转支付
                    if (Util.isExpired(expireDate)) {
                        message = jsonObj2.getString("wishUrl");
                        mes = MESSAGE_READY_FOR_PAYING;
                    } else {
                        message = "有效期至：" + expireDate;
                    }
                } else {
                    message = "剩余" + userUseTimes + "次";
                }

                // The message goes to the callback Handler installed in onViewCreated, which
                // changes the button to match the mode.
                handler.sendMessage(handler.obtainMessage(mes, message));
            }


        } else {
            Toast.makeText(getContext(), "网络忙", Toast.LENGTH_SHORT).show();
        }
    }

    // 生成4位数字验证码
    public String generateVerificationCode() {
        // Draws 4 independent digits from SecureRandom, so there are 10000 possible codes. Leading
        // zeros are kept, as in "0731", because the result is a String.
        String digits = "0123456789";
        int length = 4;
        StringBuilder builder = new StringBuilder(length);
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            builder.append(digits.charAt(random.nextInt(digits.length())));
        }
        return builder.toString();
    }
    // 开启倒计时
    private void startCountdown(Button button, EditText editText) {
        // Disables both the button and the phone field so the number cannot change while a code is
        // pending. onFinish enables them again after countdownTime seconds.
        button.setEnabled(false);
        editText.setEnabled(false );
        countDownTimer = new CountDownTimer(countdownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished/1000 is integer division, so with 59400 ms left the label
                // reads " 59 秒".
                button.setText(" " + millisUntilFinished / 1000 + " 秒" );
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                editText.setEnabled(true);
                button.setText("发送验证码") ;
            }
        }.start();
    }
    //获取图片的Bitmap
    public Bitmap getBitmap(String path) {
        // Downloads and decodes the image at path. Any exception, including a bad URL or a failed
        // connection, returns null, and the share thread handles null as a download failure.
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream inputStream = conn.getInputStream();

            // The cast assumes an HTTP or HTTPS URL. getContentLength returns -1 when the length
            // is unknown, and the check below then falls back to the default buffer size.
            int length = ((HttpURLConnection) conn).getContentLength();

            // 服务器未给出内容长度时使用默认缓冲区
            BufferedInputStream bis = length > 0
                    ? new BufferedInputStream(inputStream, length)
                    : new BufferedInputStream(inputStream);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 检查身高、体重、出生年份是否已填写
    public boolean checkBasicInfo() {

        // Checks only that the fields are not empty. Numeric validity is not checked here, so
        // measurement and saveInfo can still fail to parse.
        if (binding.editHeight.getText().length() == 0 || binding.editWeight.getText().length() == 0
                || binding.editBirthyear.getText().length() == 0) {
            return false;
        }
        return true;
    }

    // 将用户输入的基本信息，保存成JSONObject对象，并保存到本地
    public void saveInfo() {
        // Stores the form into InfoStatic and info.json, then uploads the values. Height and
        // weight are stored in the displayed unit, while the upload always sends rounded cm and
        // kg.
        final String filename = "info.json";
        InfoStatic.username = "Guest";
        // sex
        if (binding.sexRadiogroup.getCheckedRadioButtonId() == binding.sexRadioFemale.getId()) {
            InfoStatic.sex = 0;
        } else {
            InfoStatic.sex = 1;
        }
        // height + weight
        InfoStatic.height = Double.parseDouble(binding.editHeight.getText().toString());
        InfoStatic.weight = Double.parseDouble(binding.editWeight.getText().toString());

        // age
        InfoStatic.birthyear = Integer.parseInt(binding.editBirthyear.getText().toString());

        // blood pressure
        if (binding.htRadiogroup.getCheckedRadioButtonId() == binding.htRadioNormal.getId()) {
            InfoStatic.ht = 0;
        } else if (binding.htRadiogroup.getCheckedRadioButtonId() == binding.htRadioPrehypertension.getId()) {
            InfoStatic.ht = 1;
        } else if (binding.htRadiogroup.getCheckedRadioButtonId() == binding.htRadioHypertension.getId()) {
            InfoStatic.ht = 2;
        }

        if (binding.editCalibrationSbp.length() > 0) {
            // The calibration values are truncated to int through the float cast, so "120.9" is
            // stored as 120. An empty field keeps the previous stored value.
            InfoStatic.CalibrationSbp = (int) Float.parseFloat(binding.editCalibrationSbp.getText().toString());
        }
        if (binding.editCalibrationDbp.length() > 0) {
            InfoStatic.CalibrationDbp = (int) Float.parseFloat(binding.editCalibrationDbp.getText().toString());
        }
        InfoStatic.CalibrationEnable = binding.caliSw.isChecked();

        // Written before the upload, so the local copy is saved even if the request fails.
        Util.writeFileSdcardFile(requireContext(), filename, InfoStatic.getJSON());

        String weight = "&weight=";
        // For example, 60.4 kg in metric sends "&weight=60". In imperial, the lbs value is
        // converted with Common.getKGfromLBS and then rounded.
        weight = weight + String.valueOf((int) Math.round(InfoStatic.metric ? InfoStatic.weight : Common.getKGfromLBS(InfoStatic.weight)));
        String height = "&height=";
        height = height + String.valueOf((int) Math.round(InfoStatic.metric ? InfoStatic.height : Common.getCMfromFT(InfoStatic.height)));
        String age = "&age=";
        age = age + InfoStatic.birthyear;
        String isIll = "&ill=";
        isIll = isIll + InfoStatic.ht;

        String sex = "&sex=";
        sex = sex + InfoStatic.sex;
        String birthday = "&birthday=";
        // The birthday parameter is always 0, and the birth year travels in the "age" parameter.
        birthday = birthday + 0;

        // The Util task is passed the full URL with the query string and an empty body, so this
        // call does not go through next().
        Util.SendJsonTask task = new Util.SendJsonTask(requireContext());
        task.execute("https://wx.example/healthManager/UpdateUserInfo?openId=" + WelcomeFragment.wxOpenId + height + weight + age + isIll + sex + birthday, "");

    }

    // Alert for error
    public void showLicAlert(int code) {
        // The retry button calls activate again and stores the code. If activation still fails, it
        // opens a new alert with that code, so retries continue until activation succeeds or the
        // user closes the alert.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setMessage(getString(R.string.basic_info_lic_alert) + " " + code);
        alert.setCancelable(true);
        alert.setNegativeButton(getString(R.string.basic_info_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setPositiveButton(getString(R.string.basic_info_retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int ret=FHVitals.activate();
                change_error_code(ret);

                if (!FHVitals.isActivated()) {
                    showLicAlert(ret);
                }
            }
        });

        alert.show();
    }


}
