/*
 * Gives typed, final handles to the nineteen views of the fragment_follow_leagues layout, plus
 * static ways to create or recover the binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, and every bind overload ends in
 * ViewDataBinding.bind. The shorter forms only fill in DataBindingUtil's default component. The
 * protected constructor hands the root on to ViewDataBinding first, then stores each view it was
 * given.
 */
package com.jalbevio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.app.R;

/**
 * Typed handles to the views of R.layout.fragment_follow_leagues. Each field is assigned once in
 * the constructor and is final.
 */
public abstract class FragmentFollowLeaguesBinding extends ViewDataBinding {
    @NonNull
    public final TextView allLeaguesTitle;
    /**
     * Despite its name, backBtn is a TextView. The ImageView is backBtnIcon.
     */
    @NonNull
    public final TextView backBtn;
    @NonNull
    public final ImageView backBtnIcon;
    @NonNull
    public final ConstraintLayout bottomLayout;
    /**
     * Typed only as View, so callers get just View methods here without a cast. The same holds for
     * leagueEmptyStateIcon, separator and verticalSeparator.
     */
    @NonNull
    public final View bottomLayoutIndicator;
    @NonNull
    public final Button btnDone;
    /**
     * doneLoadingIndicator and loadingIndicator are both ProgressBars. The constructor cannot
     * catch them being passed in swapped order, because the call still compiles.
     */
    @NonNull
    public final ProgressBar doneLoadingIndicator;
    @NonNull
    public final TextView favLeaguesProceedToNextScreenText;
    @NonNull
    public final ConstraintLayout followLeaguesRootView;
    @NonNull
    public final TextView followingCountTitle;
    @NonNull
    public final TextView fragmentTitle;
    @NonNull
    public final View leagueEmptyStateIcon;
    /**
     * leaguesList and selectedLeaguesList are both RecyclerViews, so the swap risk is the same as
     * for the two progress bars.
     */
    @NonNull
    public final RecyclerView leaguesList;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final TextView nextBtn;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final RecyclerView selectedLeaguesList;
    @NonNull
    public final View separator;
    @NonNull
    public final View verticalSeparator;

    /**
     * Parameters are sorted by field name in character order; followLeaguesRootView precedes
     * followingCountTitle because 'L' sorts before 'i', and leagueEmptyStateIcon precedes
     * leaguesList because 'E' sorts before 's'. Subclasses must pass views in this exact order.
     */
    protected FragmentFollowLeaguesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView allLeaguesTitle, TextView backBtn, ImageView backBtnIcon, ConstraintLayout bottomLayout,
            View bottomLayoutIndicator, Button btnDone, ProgressBar doneLoadingIndicator,
            TextView favLeaguesProceedToNextScreenText, ConstraintLayout followLeaguesRootView,
            TextView followingCountTitle, TextView fragmentTitle, View leagueEmptyStateIcon,
            RecyclerView leaguesList, ProgressBar loadingIndicator, TextView nextBtn,
            AppCompatEditText searchInput, RecyclerView selectedLeaguesList, View separator,
            View verticalSeparator) {
        // The base constructor runs before any assignment below, so all these final fields are
        // still unset while it runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.allLeaguesTitle = allLeaguesTitle;
        this.backBtn = backBtn;
        this.backBtnIcon = backBtnIcon;
        this.bottomLayout = bottomLayout;
        this.bottomLayoutIndicator = bottomLayoutIndicator;
        this.btnDone = btnDone;
        this.doneLoadingIndicator = doneLoadingIndicator;
        this.favLeaguesProceedToNextScreenText = favLeaguesProceedToNextScreenText;
        this.followLeaguesRootView = followLeaguesRootView;
        this.followingCountTitle = followingCountTitle;
        this.fragmentTitle = fragmentTitle;
        this.leagueEmptyStateIcon = leagueEmptyStateIcon;
        this.leaguesList = leaguesList;
        this.loadingIndicator = loadingIndicator;
        this.nextBtn = nextBtn;
        this.searchInput = searchInput;
        this.selectedLeaguesList = selectedLeaguesList;
        this.separator = separator;
        this.verticalSeparator = verticalSeparator;
    }

    /**
     * Uses DataBindingUtil's default component. With attachToRoot true, the inflated layout is
     * added to root, as LayoutInflater does.
     */
    @NonNull
    public static FragmentFollowLeaguesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes this layout's id and the caller's component to inflateInternal, which inflates the
     * layout and returns the binding typed by the generic argument.
     */
    @NonNull
    @Deprecated
    public static FragmentFollowLeaguesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFollowLeaguesBinding>inflateInternal(inflater, R.layout.fragment_follow_leagues, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add the returned root view to a
     * container itself.
     */
    @NonNull
    public static FragmentFollowLeaguesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFollowLeaguesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentFollowLeaguesBinding>inflateInternal(inflater, R.layout.fragment_follow_leagues, null, false, component);
    }

    /**
     * view should be the root of an inflated fragment_follow_leagues layout. The default component
     * is used.
     */
    public static FragmentFollowLeaguesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFollowLeaguesBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a plain ViewDataBinding, so this cast narrows it to the
        // follow-leagues type.
        return (FragmentFollowLeaguesBinding)bind(component, view, R.layout.fragment_follow_leagues);
    }
}
