/*
 * Holds typed references to the fifteen views of the activity_stadium_details layout, and offers
 * static factories to inflate that layout or bind to an existing root. Every inflate and bind
 * overload routes to ViewDataBinding with R.layout.activity_stadium_details. The overloads without
 * a component argument supply DataBindingUtil's default component first. The constructor only
 * stores what it receives, so a subclass must locate the views and pass them in the expected
 * order. Besides platform widgets, the fields include a Material ChipGroup, a CardView and a
 * CircleImageView from the hdodenhof library.
 */
package com.jalbevio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.jalbevio.app.R;

public abstract class ActivityStadiumDetailsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ChipGroup chipGroupViews;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final NestedScrollView nestedScroll;

    @NonNull
    public final TextView newsDetailsText;

    @NonNull
    public final View separator;

    @NonNull
    public final Button shareBtn;

    /**
     * The view type comes from the hdodenhof circleimageview library, so that library must be on
     * the classpath for this class to load.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView sourceLogo;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * A RelativeLayout placed inside writerCard in the layout, though this class only stores the
     * reference.
     */
    @NonNull
    public final android.widget.RelativeLayout writer;

    @NonNull
    public final androidx.cardview.widget.CardView writerCard;

    /**
     * The view parameters follow the alphabetical order of the field names. Six share the TextView
     * type and two share ImageView, so a swap would compile but bind the wrong widget.
     * _localFieldCount is the number of observable fields the superclass should track.
     */
    protected ActivityStadiumDetailsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView backBtn, ImageView backgroundImage,
            ChipGroup chipGroupViews, TextView dateText, NestedScrollView nestedScroll,
            TextView newsDetailsText, View separator, Button shareBtn,
            de.hdodenhof.circleimageview.CircleImageView sourceLogo, TextView sourceText,
            TextView titleText, androidx.constraintlayout.widget.ConstraintLayout toolbar,
            TextView toolbarTitle, android.widget.RelativeLayout writer,
            androidx.cardview.widget.CardView writerCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.backgroundImage = backgroundImage;
        this.chipGroupViews = chipGroupViews;
        this.dateText = dateText;
        this.nestedScroll = nestedScroll;
        this.newsDetailsText = newsDetailsText;
        this.separator = separator;
        this.shareBtn = shareBtn;
        this.sourceLogo = sourceLogo;
        this.sourceText = sourceText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.writer = writer;
        this.writerCard = writerCard;
    }

    /**
     * Inflates a new hierarchy. When attachToRoot is false, root only lends its layout parameters,
     * and the caller must attach getRoot() itself.
     */
    @NonNull
    public static ActivityStadiumDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated. Passes a caller-chosen component, which may be null, along with the layout id to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityStadiumDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityStadiumDetailsBinding>inflateInternal(inflater, R.layout.activity_stadium_details, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static ActivityStadiumDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form that always uses a null root and attachToRoot set to false.
     */
    @NonNull
    @Deprecated
    public static ActivityStadiumDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityStadiumDetailsBinding>inflateInternal(inflater, R.layout.activity_stadium_details, null, false, component);
    }

    /**
     * Binds to a view that is already the root of activity_stadium_details, using the default
     * component, instead of inflating again.
     */
    public static ActivityStadiumDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated. The result is cast to this type, so the view has to come from this layout.
     */
    @Deprecated
    public static ActivityStadiumDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityStadiumDetailsBinding)bind(component, view, R.layout.activity_stadium_details);
    }
}
