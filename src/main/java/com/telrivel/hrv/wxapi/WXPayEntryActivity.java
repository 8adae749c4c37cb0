/*
 * Shows the result of a WeChat payment on a status screen. onCreate sets up the views and passes
 * the launch intent to IWXAPI.handleIntent, which delivers the response to onResp, the only place
 * the status text changes. Pressing the back button sets BasicInfoFragment.isPayReturn before
 * finishing, so the flag is raised only when the user leaves through that button.
 */
package com.telrivel.hrv.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrivel.hrv.R;
import com.telrivel.hrv.ui.BasicInfoFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private TextView info ;
    private Button backButton ;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_wxpay_entry);
            info=findViewById(R.id.statusTextView);
            backButton=findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicInfoFragment.isPayReturn=true;
                    WXPayEntryActivity.this.finish();
                }
            });
            api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
            api.handleIntent(getIntent(), this);
        }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        System.out.println("==resp.getType() "+baseResp.getType());
        // 5: WeChat pay result
        if(baseResp.getType() == 5) {
            // errCode 0, -1 and -2 map to success, failure and user cancellation; any other code
            // leaves the status text as the layout set it.
            int code=baseResp.errCode;
            if (code==0){
                info.setText("支付成功");
            }else if (code==-1)
            {
                info.setText("支付失败");
            }else if (code==-2){
                info.setText("用户取消支付");
            }



        }
    }
}
