/*
 * Holds typed references to the fourteen views of the activity_news_details layout, and offers
 * static factories that either inflate that layout or wrap a root that is already inflated. Every
 * inflate and bind overload ends in ViewDataBinding with R.layout.activity_news_details. The
 * overloads without a component argument first fetch DataBindingUtil's default component and pass
 * it on. The constructor only stores the views it is handed, and a concrete subclass must find
 * them in the hierarchy first. The fields are final, so each reference stays fixed for the life of
 * the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbevio.app.R;

public abstract class ActivityNewsDetailsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final Guideline guideEnd;

    @NonNull
    public final Guideline guideStart;

    @NonNull
    public final NestedScrollView nestedScroll;

    @NonNull
    public final TextView newsDetailsText;

    @NonNull
    public final ConstraintLayout newsDetailsToolbar;

    @NonNull
    public final Button readMoreBtn;

    @NonNull
    public final View separator;

    @NonNull
    public final Button shareBtn;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final View whiteBg;

    /**
     * _localFieldCount tells the superclass how many observable fields to track. The view
     * parameters follow the alphabetical order of the field names. Several share a type (four
     * TextViews, two Guidelines, two Buttons), so passing two of them in swapped order would still
     * compile and silently wire the wrong views.
     */
    protected ActivityNewsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backBtn, ImageView backgroundImage, TextView dateText, Guideline guideEnd,
            Guideline guideStart, NestedScrollView nestedScroll, TextView newsDetailsText,
            ConstraintLayout newsDetailsToolbar, Button readMoreBtn, View separator, Button shareBtn,
            TextView titleText, TextView toolbarTitle, View whiteBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.backgroundImage = backgroundImage;
        this.dateText = dateText;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.nestedScroll = nestedScroll;
        this.newsDetailsText = newsDetailsText;
        this.newsDetailsToolbar = newsDetailsToolbar;
        this.readMoreBtn = readMoreBtn;
        this.separator = separator;
        this.shareBtn = shareBtn;
        this.titleText = titleText;
        this.toolbarTitle = toolbarTitle;
        this.whiteBg = whiteBg;
    }

    /**
     * Inflates a fresh hierarchy. When attachToRoot is false, root only supplies layout
     * parameters, and the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that passes an explicit, possibly null, binding component straight to
     * inflateInternal, along with the layout id.
     */
    @NonNull
    @Deprecated
    public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityNewsDetailsBinding>inflateInternal(inflater, R.layout.activity_news_details, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container until
     * it is added to one.
     */
    @NonNull
    public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated counterpart that fixes root to null and attachToRoot to false, matching the
     * single-argument inflate.
     */
    @NonNull
    @Deprecated
    public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityNewsDetailsBinding>inflateInternal(inflater, R.layout.activity_news_details, null, false, component);
    }

    /**
     * Wraps a view that is already the root of activity_news_details instead of inflating a new
     * one, and uses the default component.
     */
    public static ActivityNewsDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated. Casts the superclass result to this type, so the view must come from this same
     * layout.
     */
    @Deprecated
    public static ActivityNewsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityNewsDetailsBinding)bind(component, view, R.layout.activity_news_details);
    }
}
