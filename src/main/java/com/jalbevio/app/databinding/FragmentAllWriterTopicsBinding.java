package com.jalbevio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalbevio.app.R;

/**
 * Typed holder for R.layout.fragment_all_writer_topics: a back button, the writer's name as
 * title, the list of the writer's posts and its loading indicator.
 */
public abstract class FragmentAllWriterTopicsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final RecyclerView writerTopicsRecycler;

    /**
     * Views are stored exactly as passed, in field-name order. Callers must match this order,
     * since same-typed arguments can be swapped without a compile error.
     */
    protected FragmentAllWriterTopicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backBtn, CircularProgressIndicator progressBar, TextView toolbarTitle,
            RecyclerView writerTopicsRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.progressBar = progressBar;
        this.toolbarTitle = toolbarTitle;
        this.writerTopicsRecycler = writerTopicsRecycler;
    }

    /**
     * Default-component overload. root and attachToRoot carry LayoutInflater semantics.
     */
    @NonNull
    public static FragmentAllWriterTopicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAllWriterTopicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAllWriterTopicsBinding>inflateInternal(inflater, R.layout.fragment_all_writer_topics, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAllWriterTopicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAllWriterTopicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentAllWriterTopicsBinding>inflateInternal(inflater, R.layout.fragment_all_writer_topics, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_all_writer_topics layout. The result is cast to this type.
     */
    public static FragmentAllWriterTopicsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAllWriterTopicsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAllWriterTopicsBinding)bind(component, view, R.layout.fragment_all_writer_topics);
    }
}
