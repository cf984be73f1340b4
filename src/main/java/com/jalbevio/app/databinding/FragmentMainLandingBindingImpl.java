/*
 * Connects the main landing layout to FragmentMainLandingBinding's fields. A 9-slot scan of the
 * view tree supplies the eight named views to the parent constructor and keeps the root privately
 * as mboundView0. After the root is retagged, invalidateAll requests a first pass. No variables
 * exist, so that pass only clears the dirty flag.
 */
package com.jalbevio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbevio.app.R;

public class FragmentMainLandingBindingImpl extends FragmentMainLandingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.logo_text, 1);
        sViewsWithIds.put(R.id.slogan, 2);
        sViewsWithIds.put(R.id.sign_in_with_facebook, 3);
        sViewsWithIds.put(R.id.google_sign_in, 4);
        sViewsWithIds.put(R.id.email_sign_in, 5);
        sViewsWithIds.put(R.id.skip_btn, 6);
        sViewsWithIds.put(R.id.fb_login_button, 7);
        sViewsWithIds.put(R.id.loading_indicator, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMainLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMainLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Order follows the parent's parameters. For example, emailSignIn comes first but takes
        // bindings[5].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.facebook.login.widget.LoginButton) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // The parent exposes no field for the root, so slot 0 is kept here so its tag can be
        // cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the marker tag that mapBindings used to find the root, before setRootTag stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so setting it marks the whole binding as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, so hasPendingBindings becomes false.
            mDirtyFlags = 0;
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
