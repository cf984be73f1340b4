/*
 * Shows the terms and conditions screen under a solid white status bar. Tapping the shutter button
 * closes it the same way as the system back action.
 */
package com.jalbevio.app.ui.termsAndConditions;

import android.os.Bundle;
import android.view.View;

import com.jalbevio.app.R;
import com.jalbevio.app.common.BaseActivity;
import com.jalbevio.app.utils.extensionFunctions.ActivityExtKt;

public class TermsAndConditionsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityExtKt.statusBarColorToSolidWhite(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        // The activity is the listener for this one view only, so onClick does not need to check
        // which view was tapped.
        findViewById(R.id.terms_shutter_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

}
