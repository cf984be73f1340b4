/*
 * Shows contact options and turns each button tap into an action outside the app: opening a social
 * page in a browser, composing a support email or opening the phone dialer. onCreate binds the
 * buttons and then registers this activity as their shared click listener, and onClick routes each
 * tap by view id.
 */
package com.jalbevio.app.ui.contactUs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.jalbevio.app.R;
import com.jalbevio.app.common.BaseActivity;
import com.jalbevio.app.utils.extensionFunctions.ActivityExtKt;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    private Button likeFbBtn;
    private Button followTwitterBtn;
    private Button sendEmailBtn;
    private ImageButton backBtn;
    private Button callUsBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityExtKt.statusBarColorToSolidWhite(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // initView must run before prepViews, since prepViews registers listeners on the fields
        // that initView fills and would hit null otherwise.
        initView();
        prepViews();
    }

    private void initView() {
        likeFbBtn = findViewById(R.id.like_fb_btn);
        followTwitterBtn = findViewById(R.id.follow_twitter_btn);
        sendEmailBtn = findViewById(R.id.send_email_btn);
        callUsBtn = findViewById(R.id.call_us_btn);
        backBtn = findViewById(R.id.back_btn);
    }

    private void prepViews() {
        likeFbBtn.setOnClickListener(this);
        followTwitterBtn.setOnClickListener(this);
        sendEmailBtn.setOnClickListener(this);
        callUsBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like_fb_btn:
                ActivityExtKt.openWebPage(this,"https://www.facebook.com/ExampleSportsApp");
                break;
            case R.id.follow_twitter_btn:
                ActivityExtKt.openWebPage(this,"https://twitter.com/ExampleSportsApp");
                break;
            case R.id.send_email_btn:
                openEmailComposer();
                break;
            case R.id.call_us_btn:
                openDailScreen();
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    private void openDailScreen() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+15550100100", null)));
    }

    private void openEmailComposer() {
        // ACTION_SENDTO with a mailto URI narrows the handlers to email apps; the subject is
        // prefilled with the app name and the body starts empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",getString(R.string.email_support), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // Wrapping the intent in a chooser lets the user pick the email app on each send.
        startActivity(Intent.createChooser(intent, "Send email..."));
    }
}
