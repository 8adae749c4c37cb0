/*
 * Receives WeChat SDK callbacks for login and share requests and shows their outcome on a small
 * status screen. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent, which calls
 * onReq or onResp on this activity. An authorisation response posts its code to a login endpoint,
 * while any other response posts the stored openid to a share endpoint; both requests run in
 * SendJsonTask, whose onPostExecute updates WelcomeFragment's static fields, the saved user info
 * and the views on the main thread. The command value given to the task picks which branch of
 * onPostExecute runs.
 */
package com.telrivel.hrv.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import com.telrivel.hrv.R;
import com.telrivel.hrv.databinding.ActivityMainBinding;
import com.telrivel.hrv.ui.WelcomeFragment;
import com.telrivel.hrv.util.DownloadIdManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {



    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    /**
     * Command values handed to SendJsonTask and compared in onPostExecute, so the two must stay
     * distinct.
     */
    public static int  login_command=2;
    public static int  share_command=1;
    public ActivityMainBinding binding ;

    private ProgressBar progress;
    private TextView info,hint;
    private Button backButton;
    public NavController navController;

    /**
     * Builds the share request body by appending WelcomeFragment.wxOpenId to a string resource,
     * using whatever value that static field holds at call time.
     */
    private String openIdParams() {

        return getString(R.string.od) +WelcomeFragment.wxOpenId  ;
    }

    /**
     * Only image messages are acted on, and only by printing the request to standard output; other
     * media types are ignored.
     */
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        WXMediaMessage.IMediaObject mediaObject = wxMsg.mediaObject;

        if (mediaObject instanceof WXImageObject) {

            WXImageObject imageObject=(WXImageObject)mediaObject;
            System.out.println("++++++++++++++++++++");

                System.out.println( "--------------");
            System.out.println( showReq);
            System.out.println( showReq.message);
            System.out.println( wxMsg.messageExt);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * The views are looked up before handleIntent is called, because the callbacks it triggers use
     * progress, info, hint and backButton.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        progress=findViewById(R.id.progress);
        info=findViewById(R.id.statusTextView);
        hint=findViewById(R.id.hint);
        backButton=findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                   WXEntryActivity.this.finish();
           }
       });

        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",false);
        Intent intent = getIntent();
        api.handleIntent(intent, this);
    }

    /**
     * setIntent keeps getIntent in step with the newest delivery when the activity is reused, and
     * the new intent goes to the SDK so its callback is dispatched here as well.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
                    System.out.println( "++++++++++++++++++++");

        // Only messages shown from WeChat are handled; every other request type is printed and
        // dropped.
        if(baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            goToShowMsg((ShowMessageFromWX.Req) baseReq);
        }
    }


    @Override
    public void onResp(BaseResp resp) {
        System.out.println("-----="+resp.getType());

        Log.e(TAG, "onShareFinish, errCode = " + resp.errCode);
        // The progress bar is shown for every response and is hidden again only when onPostExecute
        // receives a non-null result.
        progress.setVisibility(View.VISIBLE);
        if(resp.getType()==ConstantsAPI.COMMAND_SENDAUTH){  // sendAuth登录后返回消息
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            Log.e(TAG, "onShareFinish, authResp = " + authResp.errCode);
            // On success the one-time code is sent as a form body to the login endpoint; on any
            // other errCode a login-failed toast is shown and the activity closes without a
            // network call.
            if(authResp.errCode==BaseResp.ErrCode.ERR_OK) {
                String code = authResp.code;
                Log.e(TAG, "onShareFinish, code received");
                String  postData="code="+code+"&appId=YOUR_WX_APP_ID";
                SendJsonTask sendJsonTask = new SendJsonTask(null,login_command);
                String url = getString(R.string.gopenId);
                sendJsonTask.execute(url, postData);
            }else{
                Toast toast = Toast.makeText(this, "登录失败",Toast.LENGTH_SHORT);
                toast.show();
                finish();
            }

        }else{
            // Every response other than authorisation, whatever its errCode, is reported to the
            // share endpoint together with the openid.
            String url = getString(R.string.sl);
            SendJsonTask sendJsonTask = new SendJsonTask(null,share_command);
            sendJsonTask.execute(url,openIdParams());
        }

    }


    /**
     * Inner, non-static task so onPostExecute can reach the activity's views and finish it;
     * execute must get two strings, the URL and an already encoded form body, since strings[0] and
     * strings[1] are read before the try block.
     */
    public class SendJsonTask extends AsyncTask<String, Void, String> {
        private int action_command;
        private View m_view;
        public SendJsonTask(View fragmentView,int cmd){
            this.action_command=cmd;
            this.m_view=fragmentView;
        }
        @Override
        public String doInBackground(String... strings) {
            String urlString = strings[0];
            String postData = strings[1];
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoOutput(true);
                // Content-Length counts chars, and writeBytes sends one byte per char, so the two
                // agree; for example "code=abc" is 8 chars and 8 bytes.
                connection.setRequestProperty("Content-Length", String.valueOf(postData.length()));

                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                os.writeBytes(postData);
                os.flush();
                os.close();

                // Only HTTP 200 yields a body; any other status, or any exception, falls through
                // to return null, which onPostExecute treats as a network error.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine strips line breaks, so a multi-line JSON body is joined into a
                    // single line, which JSON parsing accepts unchanged.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    System.out.println(response.toString());
                    return response.toString();
                } else {
                    System.out.println("Error response code: " + responseCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the reader and then disconnects on both the success and
                // the failure path.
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

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if(result !=null){
                progress.setVisibility(View.INVISIBLE);
                JSONObject jsonObject = null;
                try {
                    // If the body is not a JSON object, the outer catch only prints the trace,
                    // leaving the activity open with the progress bar hidden.
                    jsonObject = new JSONObject(result);
                    System.out.println(result);
                    // Login reply: status 0 with an openId stores it in WelcomeFragment's static
                    // field and in the saved user info with empty nickname and avatar, sets
                    // isLoginReturn for WelcomeFragment, then finishes this activity and those
                    // below it sharing its affinity; another status or a missing field shows a
                    // login-failed toast, and the activity is finished in every case.
                    if (this.action_command==login_command){
                        try {
                            int status=jsonObject.getInt("status");
                            if(status==0){
                                String openId=jsonObject.getString("openId");
                                WelcomeFragment.wxOpenId = openId;
                                DownloadIdManager.saveUserInfo(
                                        WXEntryActivity.this  ,
                                        openId,
                                        "",
                                        ""
                                );
                                WelcomeFragment.isLoginReturn  =true;
                                finishAffinity();
                            }else{
                                Toast toast0 = Toast.makeText(WXEntryActivity.this, "登录失败",Toast.LENGTH_SHORT);
                                toast0.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast toast0 = Toast.makeText(WXEntryActivity.this, "登录失败",Toast.LENGTH_SHORT);
                            toast0.show();
                        }
                        WXEntryActivity.this.finish();
                    }else{
                        try {
                            info.setText("  非常感谢您的分享！\n 祝福分享，健康共享！");
                            // Share reply: updateTimes equal to 1 turns the back button into a
                            // next-step button; any other value shows the hint and a red button
                            // saying today's reward was already taken; a missing updateTimes shows
                            // a toast and closes.
                            int updateTimes=jsonObject.getInt("updateTimes");
                            if(updateTimes==1){
                                backButton.setText("下一步");
                            }else {
                                hint.setVisibility(View.VISIBLE);
                                backButton.setText("今天已领,返回");
                                backButton.setBackgroundColor(Color.RED);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast toast0 = Toast.makeText(WXEntryActivity.this, "分享处理失败",Toast.LENGTH_SHORT);
                            toast0.show();
                            WXEntryActivity.this.finish();
                        }
                        backButton.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // A null result, from a non-200 status or an exception, shows a network-busy toast
                // and closes the activity.
                Toast toast0 = Toast.makeText(WXEntryActivity.this, "网络忙",Toast.LENGTH_SHORT);
                    toast0.show();
                System.out.println("--------end网络忙");
                WXEntryActivity.this.finish();
            }
        }
    }
}
