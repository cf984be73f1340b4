/*
 * Holds the views of the main landing screen and builds them from R.layout.fragment_main_landing.
 * Its fields are assigned once by the protected constructor, in parameter order, from views that a
 * subclass has already located. The inflate overloads create a new view tree, and the bind
 * overloads wrap an existing one. Each short overload adds the default component and delegates to
 * a deprecated overload that passes the layout id to ViewDataBinding.
 */
package com.jalbevio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.jalbevio.app.R;

public abstract class FragmentMainLandingBinding extends ViewDataBinding {
    @NonNull
    public final Button emailSignIn;
    /**
     * Typed as the Facebook SDK's LoginButton, so the layout must declare that widget class, or
     * the subclass's cast fails.
     */
    @NonNull
    public final LoginButton fbLoginButton;
    @NonNull
    public final Button googleSignIn;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final TextView logoText;
    @NonNull
    public final Button signInWithFacebook;
    @NonNull
    public final TextView skipBtn;
    @NonNull
    public final TextView slogan;

    /**
     * The view arguments are positional, and the subclass passes them from the slots its id map
     * assigns. Both sides must change together.
     */
    protected FragmentMainLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button emailSignIn, LoginButton fbLoginButton, Button googleSignIn, ProgressBar loadingIndicator,
            TextView logoText, Button signInWithFacebook, TextView skipBtn, TextView slogan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailSignIn = emailSignIn;
        this.fbLoginButton = fbLoginButton;
        this.googleSignIn = googleSignIn;
        this.loadingIndicator = loadingIndicator;
        this.logoText = logoText;
        this.signInWithFacebook = signInWithFacebook;
        this.skipBtn = skipBtn;
        this.slogan = slogan;
    }

    @NonNull
    public static FragmentMainLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMainLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and attaches it to root only when attachToRoot is true; otherwise
        // root only supplies layout params.
        return ViewDataBinding.<FragmentMainLandingBinding>inflateInternal(inflater, R.layout.fragment_main_landing, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMainLandingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMainLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false yields a detached view tree that the caller must add to a
        // container.
        return ViewDataBinding.<FragmentMainLandingBinding>inflateInternal(inflater, R.layout.fragment_main_landing, null, false, component);
    }

    public static FragmentMainLandingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainLandingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class, and the cast assumes the view was inflated from
        // R.layout.fragment_main_landing.
        return (FragmentMainLandingBinding)bind(component, view, R.layout.fragment_main_landing);
    }
}
