/*
 * Holds typed references to eight views of the design_all_stadium layout, and offers static
 * factories to inflate that layout or wrap an existing root. Each inflate and bind overload hands
 * R.layout.design_all_stadium to ViewDataBinding, using DataBindingUtil's default component when
 * none is given. The view field holds the layout's root RelativeLayout, and writerCard is a
 * CardView inside it. The constructor only stores views that a subclass has already found.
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

public abstract class DesignAllStadiumBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final View darkOverlay;

    @NonNull
    public final TextView dateText;

    /**
     * A CircleImageView from the hdodenhof library, unlike the plain ImageView of the same name in
     * DesignAllNewsBinding.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView sourceLogo;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView titleText;

    /**
     * Refers to the root of the layout, the same object that getRoot() returns.
     */
    @NonNull
    public final android.widget.RelativeLayout view;

    @NonNull
    public final androidx.cardview.widget.CardView writerCard;

    /**
     * The view parameters follow the alphabetical order of the field names. Three share the
     * TextView type, so swapping two of them would compile and misbind.
     */
    protected DesignAllStadiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundImage, View darkOverlay, TextView dateText,
            de.hdodenhof.circleimageview.CircleImageView sourceLogo, TextView sourceText,
            TextView titleText, android.widget.RelativeLayout view,
            androidx.cardview.widget.CardView writerCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.darkOverlay = darkOverlay;
        this.dateText = dateText;
        this.sourceLogo = sourceLogo;
        this.sourceText = sourceText;
        this.titleText = titleText;
        this.view = view;
        this.writerCard = writerCard;
    }

    /**
     * Inflates a new tree. root only provides layout parameters unless attachToRoot is true.
     */
    @NonNull
    public static DesignAllStadiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated. Passes an explicit, possibly null, component and the layout id to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static DesignAllStadiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DesignAllStadiumBinding>inflateInternal(inflater, R.layout.design_all_stadium, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root's layout parameters stay unresolved until it is
     * attached.
     */
    @NonNull
    public static DesignAllStadiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form with a null root and attachToRoot set to false.
     */
    @NonNull
    @Deprecated
    public static DesignAllStadiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DesignAllStadiumBinding>inflateInternal(inflater, R.layout.design_all_stadium, null, false, component);
    }

    /**
     * Binds to an already inflated design_all_stadium root using the default component.
     */
    public static DesignAllStadiumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated. Casts the result, so the view must be the root of this layout.
     */
    @Deprecated
    public static DesignAllStadiumBinding bind(@NonNull View view, @Nullable Object component) {
        return (DesignAllStadiumBinding)bind(component, view, R.layout.design_all_stadium);
    }
}
