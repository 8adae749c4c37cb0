/*
 * Shows a doctor-information web page in a WebView with a progress bar, plus a bottom navigation
 * bar for switching screens. onCreateView inflates the layout and creates the IWXAPI handle, which
 * contactService later uses to send a customer-service chat request. It also wires the page-load
 * callbacks to the progress bar and loads the page. The home tab navigates through the navigation
 * graph, while the trends and profile tabs swap the fragment in R.id.fragment_container directly.
 */
package com.telrivel.hrv.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.R;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Advice extends Fragment {

    /**
     * Set in onCreateView and updated from the WebView callbacks; those callbacks only arrive
     * after loadUrl, so the field is assigned before first use.
     */
    private ProgressBar progressBar;
    /**
     * Assigned in onCreateView; contactService depends on it.
     */
    private IWXAPI api ;

    public Advice() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment. The parameters are ignored.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Advice.
     */
    public static Advice newInstance(String param1, String param2) {
        Advice fragment = new Advice();
        return fragment;
    }

    /**
     * Sends a customer-service chat request carrying the corp ID and the URL held in
     * WelcomeFragment.kf_url. It must run after onCreateView, since api is null until then.
     */
    public void contactService()
    {
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = "YOUR_CORP_ID"; // Corp ID
        req.url = WelcomeFragment.kf_url;
        api.sendReq(req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_advice, container, false);

        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);

        WebView webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes a MyJavaScriptInterface bound to this fragment to page scripts under the name
        // Android; JavaScript must be enabled above for the page to call it.
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDomStorageEnabled(true);

        progressBar = rootView.findViewById(R.id.progressBar);

        // 设置WebView的WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            // onPageStarted shows the bar and onPageFinished hides it, so the bar is visible only
            // while a page loads; INVISIBLE keeps its layout space.
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成后隐藏进度条
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 页面开始加载时显示进度条
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Progress arrives as 0 to 100, which matches a ProgressBar's default maximum of 100.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress); // 更新进度条的进度
            }
        });
        webView.loadUrl("https://wx.vitals-app.example/Hrv/DoctorInfo");
        BottomNavigationView bottomNavigationView = rootView.findViewById(R.id.bottom_navigation);
        // Marks the advice tab as selected so the bar reflects this screen when it opens.
        bottomNavigationView.getMenu().findItem(R.id.navigation_advice).setChecked(true);
        // Returning true lets the tapped item show as selected, and returning false for an unknown
        // item leaves the selection unchanged. Home and advice break out of the switch to the
        // final return true.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Home goes through the navigation-graph action, unlike trends and profile,
                    // which replace the container's fragment through the fragment manager.
                    NavDirections action = AdviceDirections.navigationBasicInfo();
                    Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(action);
                    break;
                case R.id.navigation_trends:
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, new LineChartFragment());
                    transaction.commit();
                    // Handle trends click
                    return true;
                case R.id.navigation_advice:
                    // Already on the advice page
                    break;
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
            return true;
        });
        return rootView;
    }
}
