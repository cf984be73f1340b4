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
 * Typed holder for R.layout.fragment_all_news: the news list and its loading indicator.
 */
public abstract class FragmentAllNewsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView allNewsRecycler;

    @NonNull
    public final CircularProgressIndicator progressBar;

    /**
     * Views are stored exactly as passed, in field-name order. Callers must match this order,
     * since same-typed arguments can be swapped without a compile error.
     */
    protected FragmentAllNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView allNewsRecycler, CircularProgressIndicator progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allNewsRecycler = allNewsRecycler;
        this.progressBar = progressBar;
    }

    /**
     * Default-component overload. root and attachToRoot carry LayoutInflater semantics.
     */
    @NonNull
    public static FragmentAllNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAllNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAllNewsBinding>inflateInternal(inflater, R.layout.fragment_all_news, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAllNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAllNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentAllNewsBinding>inflateInternal(inflater, R.layout.fragment_all_news, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_all_news layout. The result is cast to this type.
     */
    public static FragmentAllNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAllNewsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAllNewsBinding)bind(component, view, R.layout.fragment_all_news);
    }
}
