package com.jalbevio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbevio.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed holder for R.layout.design_all_writer_topics, one post of a writer. The RelativeLayout
 * root is exposed as view. Fields never change after construction.
 */
public abstract class DesignAllWriterTopicsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final CircleImageView sourceLogo;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout view;

    /**
     * Views are stored exactly as passed, in field-name order. Callers must match this order,
     * since same-typed arguments can be swapped without a compile error.
     */
    protected DesignAllWriterTopicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundImage, TextView dateText, CircleImageView sourceLogo, TextView sourceText,
            TextView titleText, RelativeLayout view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.dateText = dateText;
        this.sourceLogo = sourceLogo;
        this.sourceText = sourceText;
        this.titleText = titleText;
        this.view = view;
    }

    /**
     * Default-component overload. root and attachToRoot carry LayoutInflater semantics.
     */
    @NonNull
    public static DesignAllWriterTopicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DesignAllWriterTopicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DesignAllWriterTopicsBinding>inflateInternal(inflater, R.layout.design_all_writer_topics, root, attachToRoot, component);
    }

    @NonNull
    public static DesignAllWriterTopicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DesignAllWriterTopicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DesignAllWriterTopicsBinding>inflateInternal(inflater, R.layout.design_all_writer_topics, null, false, component);
    }

    /**
     * The view must be the root of an inflated design_all_writer_topics layout. The result is cast to this type.
     */
    public static DesignAllWriterTopicsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DesignAllWriterTopicsBinding bind(@NonNull View view, @Nullable Object component) {
        return (DesignAllWriterTopicsBinding)bind(component, view, R.layout.design_all_writer_topics);
    }
}
