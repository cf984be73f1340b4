/*
 * Declares the view handles for the follow-teams screen and the factory methods that produce them.
 * The protected constructor fills each public final field once, with a widget from
 * R.layout.fragment_follow_teams; the concrete subclass calls it after it has located the views.
 * inflate and bind are the entry points. Their short overloads add DataBindingUtil's default
 * component and delegate to the deprecated overloads, which hand the layout id to ViewDataBinding
 * and return the typed binding. Callers then read the fields directly instead of looking views up
 * by id.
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
 * Abstract, so it is only ever instantiated as its layout-specific subclass, reached through
 * inflate or bind.
 */
public abstract class FragmentFollowTeamsBinding extends ViewDataBinding {
    /**
     * Every field is final, assigned in the constructor and annotated NonNull, so callers can use
     * it for the binding's whole life without a null check.
     */
    @NonNull
    public final TextView allTeamsTitle;
    @NonNull
    public final TextView backBtn;
    @NonNull
    public final ImageView backBtnIcon;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final View bottomLayoutIndicator;
    @NonNull
    public final Button btnDone;
    @NonNull
    public final ProgressBar doneLoadingIndicator;
    @NonNull
    public final TextView favTeamsProceedToNextScreenText;
    /**
     * Receives the root of the layout, slot 0 of the mapped views.
     */
    @NonNull
    public final ConstraintLayout followTeamsRootView;
    @NonNull
    public final TextView followingCountTitle;
    @NonNull
    public final TextView fragmentTitle;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final TextView nextBtn;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final RecyclerView selectedTeamsList;
    @NonNull
    public final View separator;
    @NonNull
    public final View teamEmptyStateIcon;
    @NonNull
    public final RecyclerView teamsList;
    @NonNull
    public final View verticalSeparator;

    /**
     * The subclass passes the views positionally, so the parameter order must stay in step with
     * its casts. _localFieldCount is the number of observed fields, which is 0 for the subclass
     * shown.
     */
    protected FragmentFollowTeamsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView allTeamsTitle, TextView backBtn, ImageView backBtnIcon, ConstraintLayout bottomLayout,
            View bottomLayoutIndicator, Button btnDone, ProgressBar doneLoadingIndicator,
            TextView favTeamsProceedToNextScreenText, ConstraintLayout followTeamsRootView,
            TextView followingCountTitle, TextView fragmentTitle, ProgressBar loadingIndicator, TextView nextBtn,
            AppCompatEditText searchInput, RecyclerView selectedTeamsList, View separator, View teamEmptyStateIcon,
            RecyclerView teamsList, View verticalSeparator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allTeamsTitle = allTeamsTitle;
        this.backBtn = backBtn;
        this.backBtnIcon = backBtnIcon;
        this.bottomLayout = bottomLayout;
        this.bottomLayoutIndicator = bottomLayoutIndicator;
        this.btnDone = btnDone;
        this.doneLoadingIndicator = doneLoadingIndicator;
        this.favTeamsProceedToNextScreenText = favTeamsProceedToNextScreenText;
        this.followTeamsRootView = followTeamsRootView;
        this.followingCountTitle = followingCountTitle;
        this.fragmentTitle = fragmentTitle;
        this.loadingIndicator = loadingIndicator;
        this.nextBtn = nextBtn;
        this.searchInput = searchInput;
        this.selectedTeamsList = selectedTeamsList;
        this.separator = separator;
        this.teamEmptyStateIcon = teamEmptyStateIcon;
        this.teamsList = teamsList;
        this.verticalSeparator = verticalSeparator;
    }

    @NonNull
    public static FragmentFollowTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the component registered with DataBindingUtil, which is null when none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFollowTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true,
        // and otherwise uses root just for layout params. It returns the binding as the generic
        // type.
        return ViewDataBinding.<FragmentFollowTeamsBinding>inflateInternal(inflater, R.layout.fragment_follow_teams, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFollowTeamsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params until it is added to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFollowTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With root null and attachToRoot false, the inflated view stands alone and the caller
        // must add it.
        return ViewDataBinding.<FragmentFollowTeamsBinding>inflateInternal(inflater, R.layout.fragment_follow_teams, null, false, component);
    }

    public static FragmentFollowTeamsBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout, instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFollowTeamsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding class to build for the view. The cast
        // relies on the view having come from R.layout.fragment_follow_teams.
        return (FragmentFollowTeamsBinding)bind(component, view, R.layout.fragment_follow_teams);
    }
}
