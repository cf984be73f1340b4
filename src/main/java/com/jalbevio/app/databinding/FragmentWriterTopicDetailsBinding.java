/*
 * Gives typed handles to the nine views of the fragment_writer_topic_details layout, plus static
 * ways to create or recover the binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, and every bind overload ends in
 * ViewDataBinding.bind. The shorter forms only add DataBindingUtil's default component. The
 * protected constructor assigns each final field once, in parameter order.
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

import com.jalbevio.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed holder for R.layout.fragment_writer_topic_details, one post of a writer. The content
 * scrolls in nestedScroll below the back button.
 */
public abstract class FragmentWriterTopicDetailsBinding extends ViewDataBinding {

    /**
     * backBtn and backgroundImage are both ImageViews, so passing them swapped would compile and
     * bind the wrong views.
     */
    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView backgroundImage;

    /**
     * dateText, newsDetailsText, sourceText and titleText are four same-typed TextView parameters.
     * Their order in the constructor is the only thing that tells them apart.
     */
    @NonNull
    public final TextView dateText;

    /**
     * This is the AndroidX NestedScrollView, not the platform ScrollView. Casting it to the
     * platform type would fail.
     */
    @NonNull
    public final NestedScrollView nestedScroll;

    @NonNull
    public final TextView newsDetailsText;

    @NonNull
    public final Button shareBtn;

    /**
     * This is a CircleImageView from the de.hdodenhof library, so the subclass must cast its slot
     * to that class and not to ImageView.
     */
    @NonNull
    public final CircleImageView sourceLogo;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView titleText;

    /**
     * Views are stored exactly as passed, in field-name order. Callers must match this order,
     * since same-typed arguments can be swapped without a compile error.
     */
    protected FragmentWriterTopicDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backBtn, ImageView backgroundImage, TextView dateText, NestedScrollView nestedScroll,
            TextView newsDetailsText, Button shareBtn, CircleImageView sourceLogo, TextView sourceText,
            TextView titleText) {
        // The base constructor runs before any field below is set, so they are all unset while it
        // runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.backgroundImage = backgroundImage;
        this.dateText = dateText;
        this.nestedScroll = nestedScroll;
        this.newsDetailsText = newsDetailsText;
        this.shareBtn = shareBtn;
        this.sourceLogo = sourceLogo;
        this.sourceText = sourceText;
        this.titleText = titleText;
    }

    /**
     * Default-component overload. root and attachToRoot carry LayoutInflater semantics.
     */
    @NonNull
    public static FragmentWriterTopicDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes this layout's id, the parent and the caller's component on to inflateInternal, which
     * returns the binding typed by the generic argument.
     */
    @NonNull
    @Deprecated
    public static FragmentWriterTopicDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWriterTopicDetailsBinding>inflateInternal(inflater, R.layout.fragment_writer_topic_details, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container itself.
     */
    @NonNull
    public static FragmentWriterTopicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWriterTopicDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentWriterTopicDetailsBinding>inflateInternal(inflater, R.layout.fragment_writer_topic_details, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_writer_topic_details layout. The result is cast to this type.
     */
    public static FragmentWriterTopicDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The base bind returns a plain ViewDataBinding, so this cast narrows it to the
     * writer-topic-details type.
     */
    @Deprecated
    public static FragmentWriterTopicDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentWriterTopicDetailsBinding)bind(component, view, R.layout.fragment_writer_topic_details);
    }
}
