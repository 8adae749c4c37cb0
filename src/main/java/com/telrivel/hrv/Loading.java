/*
 * Launch screen that decides whether MainActivity opens straight away or only after privacy-policy
 * consent. onCreate reads the value stored in the file named by WelcomeFragment.policy_file. A
 * value of "-1" shows a consent dialog. Any other value starts MainActivity and closes this
 * screen. In the dialog, agreeing stores "1" and moves on, while cancelling only closes the
 * screen. Nothing is stored then, so the dialog appears again on the next launch.
 */
package com.telrivel.hrv;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.hrv.policy.Util;
import com.telrivel.hrv.ui.WelcomeFragment;

public class Loading extends AppCompatActivity {

    /**
     * Kept as a field so the agree button's listener can dismiss the dialog that showAgreeDialog
     * built.
     */
    private AlertDialog dialog;

    private void showAgreeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("隐私政策概要");

        View view = LayoutInflater.from(this).inflate(R.layout.activity_main_policy, null);
        builder.setView(view);

        TextView tv = view.findViewById(R.id._text);
        String textStr = tv.getText().toString();

        SpannableString spStr = new SpannableString(textStr);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy.example/policy.html"));
                startActivity(intent);
            }
        };
        // The span covers the bracketed policy title, six characters including both brackets. The
        // layout text must contain that title, because indexOf gives -1 otherwise and setSpan
        // rejects a negative start.
        int start = textStr.indexOf("《隐私政策》");
        int end = start+6;
        spStr.setSpan(clickSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The colour span uses the same range, so the clickable title also shows in dark blue.
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_dark)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());  //为了显示出超链接文字
        tv.setText(spStr);

        Button agreeButton = view.findViewById(R.id.upgrade);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing "1" records consent, so later launches skip the dialog and open
                // MainActivity directly. This screen closes, so back leaves the app.
                Util.writeTempFileValue(getApplicationContext(), "1", WelcomeFragment.policy_file);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        Button cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dialog = builder.create();
        dialog.show();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's bounds pass to the windows behind
        // it instead of being taken by the dialog.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        String answer = Util.readTempFileValue(this,WelcomeFragment.policy_file);
        // Only "-1" leads to the dialog; every other stored value is treated as consent already
        // given.
        if(answer.equalsIgnoreCase("-1")) {
            showAgreeDialog();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class );
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reports Up navigation as handled without moving anywhere.
        return true;
    }
}
