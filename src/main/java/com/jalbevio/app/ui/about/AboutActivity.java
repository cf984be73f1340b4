/*
 * Displays a static about screen from its layout under a solid white status bar. Tapping its back
 * button hands control to the normal back handling, which finishes the screen.
 */
package com.jalbevio.app.ui.about;

import android.os.Bundle;
import android.view.View;

import com.jalbevio.app.R;
import com.jalbevio.app.common.BaseActivity;
import com.jalbevio.app.utils.extensionFunctions.ActivityExtKt;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityExtKt.statusBarColorToSolidWhite(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        prepViews();
    }

    private void prepViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }
}
