/*
 * Holds typed references to eight views of the design_all_news layout, and offers static factories
 * to inflate it or bind to an existing root. The inflate and bind overloads all reach
 * ViewDataBinding with R.layout.design_all_news, with the default DataBindingUtil component filled
 * in where the caller gives none. The field named view is the layout's root ConstraintLayout
 * itself, not a child. The constructor only records the views it receives from a subclass.
 */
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

import com.jalbevio.app.R;

public abstract class DesignAllNewsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final View darkOverlay;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final View sourceDarkBg;

    @NonNull
    public final ImageView sourceLogo;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView titleText;

    /**
     * Refers to the layout's root, the same object that getRoot() returns.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout view;

    /**
     * Parameters follow the alphabetical order of the field names. Three TextViews, two ImageViews
     * and two plain Views share types, so a swapped argument would still compile.
     */
    protected DesignAllNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundImage, View darkOverlay, TextView dateText, View sourceDarkBg,
            ImageView sourceLogo, TextView sourceText, TextView titleText,
            androidx.constraintlayout.widget.ConstraintLayout view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.darkOverlay = darkOverlay;
        this.dateText = dateText;
        this.sourceDarkBg = sourceDarkBg;
        this.sourceLogo = sourceLogo;
        this.sourceText = sourceText;
        this.titleText = titleText;
        this.view = view;
    }

    /**
     * Inflates a new tree. With attachToRoot false, root only lends layout parameters, and the
     * caller adds the result to a parent itself.
     */
    @NonNull
    public static DesignAllNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated. Forwards an explicit, possibly null, component and the layout id to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static DesignAllNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DesignAllNewsBinding>inflateInternal(inflater, R.layout.design_all_news, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root is given no container layout parameters.
     */
    @NonNull
    public static DesignAllNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated variant with the root fixed to null and attachToRoot fixed to false.
     */
    @NonNull
    @Deprecated
    public static DesignAllNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DesignAllNewsBinding>inflateInternal(inflater, R.layout.design_all_news, null, false, component);
    }

    /**
     * Wraps an already inflated design_all_news root using the default component.
     */
    public static DesignAllNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated. Casts the superclass result, so the view must be this layout's root.
     */
    @Deprecated
    public static DesignAllNewsBinding bind(@NonNull View view, @Nullable Object component) {
        return (DesignAllNewsBinding)bind(component, view, R.layout.design_all_news);
    }
}
