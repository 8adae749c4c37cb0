/*
 * Offers WeChat sign-in and passes signed-in users on. The button sends an auth request through
 * the WeChat SDK. On every resume the screen checks the openId stored by DownloadIdManager and the
 * isLoginReturn flag, and if either is present it copies the openId into the shared static
 * wxOpenId and moves on to the basic-info screen. The static fields here are read and written by
 * other screens and by tests.
 */
package com.telrivel.hrv.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.telrivel.hrv.R;
import com.telrivel.hrv.util.DownloadIdManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Start screen: signs in with WeChat. WXEntryActivity receives WeChat's code, turns it into the
 * openId, keeps it and sets isLoginReturn; an account already kept goes straight on to the form.
 */
public class WelcomeFragment extends Fragment {

    /**
     * Shared by the other screens, which send it with their requests; null until onResume finds a
     * stored account.
     */
    public static String wxOpenId = null;
    public static String kf_url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
    public static boolean isLoginReturn = false;
    // names of temp values (see Util.readTempFileValue)
    public static final String permit_flat = "permit_flat";
    public static final String policy_file = "policy_file";

    /**
     * Taken from the navigation arguments and passed on unchanged to the basic-info screen.
     */
    private int error_code;

    public static void deleteTempFileValue(Context context, String name) {
        // The result of delete is ignored; a missing file simply stays missing.
        new File(context.getFilesDir(), name).delete();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        error_code = WelcomeFragmentArgs.fromBundle(getArguments()).getErrorCode();
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        view.findViewById(R.id.wx_login).setOnClickListener(v -> {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns this state with its reply.
            req.state = "hrv_login";
            api.sendReq(req);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String openId = DownloadIdManager.getOpenId(requireContext());
        // After a login return, wxOpenId is whatever is stored by then, and may be null if nothing
        // was saved.
        if (isLoginReturn || openId != null) {
            // Cleared before navigating so the next resume does not move on again because of the
            // same login.
            isLoginReturn = false;
            wxOpenId = openId;
            Navigation.findNavController(requireActivity(), R.id.fragment_container)
                    .navigate(WelcomeFragmentDirections.actionWelcome2BasicInfo(error_code));
        }
    }
}
