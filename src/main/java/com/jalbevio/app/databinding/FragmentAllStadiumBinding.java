package com.jalbevio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalbevio.app.R;

/**
 * Typed holder for R.layout.fragment_all_stadium: the stadium posts list and its loading
 * indicator.
 */
public abstract class FragmentAllStadiumBinding extends ViewDataBinding {

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final RecyclerView stadiumRecycler;

    /**
     * Views are stored exactly as passed, in field-name order. Callers must match this order,
     * since same-typed arguments can be swapped without a compile error.
     */
    protected FragmentAllStadiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircularProgressIndicator progressBar, RecyclerView stadiumRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.stadiumRecycler = stadiumRecycler;
    }

    /**
     * Default-component overload. root and attachToRoot carry LayoutInflater semantics.
     */
    @NonNull
    public static FragmentAllStadiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAllStadiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAllStadiumBinding>inflateInternal(inflater, R.layout.fragment_all_stadium, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAllStadiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAllStadiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentAllStadiumBinding>inflateInternal(inflater, R.layout.fragment_all_stadium, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_all_stadium layout. The result is cast to this type.
     */
    public static FragmentAllStadiumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAllStadiumBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAllStadiumBinding)bind(component, view, R.layout.fragment_all_stadium);
    }
}
