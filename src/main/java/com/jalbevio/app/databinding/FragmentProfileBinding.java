/*
 * Exposes the widgets of the profile screen as typed public fields and provides the ways to obtain
 * them from R.layout.fragment_profile. The protected constructor copies each view argument into
 * its matching final field, so a subclass must locate the views and pass them in exactly this
 * parameter order. inflate builds a new view tree, and bind wraps one already inflated from the
 * same layout. Each short overload adds DataBindingUtil's default component and delegates to a
 * deprecated overload, which gives the layout id to ViewDataBinding and returns the result as this
 * type. After that, callers read the fields directly.
 */
package com.jalbevio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.jalbevio.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract, so only a layout-specific subclass is ever built, obtained through inflate or bind.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
    /**
     * Field names match the layout ids as they stand, including the capitalised ButtonsRelative,
     * so renaming an id in the layout renames the field and breaks its callers.
     */
    @NonNull
    public final RelativeLayout ButtonsRelative;
    @NonNull
    public final MaterialTextView aboutUsTxt;
    @NonNull
    public final MaterialTextView allfootball;
    @NonNull
    public final MaterialTextView appLanguageTxt;
    /**
     * arrow1 to arrow5 are ShapeableImageView, so the layout must declare that Material class for
     * each of them.
     */
    @NonNull
    public final ShapeableImageView arrow1;
    @NonNull
    public final ShapeableImageView arrow2;
    @NonNull
    public final ShapeableImageView arrow3;
    @NonNull
    public final ShapeableImageView arrow4;
    @NonNull
    public final ShapeableImageView arrow5;
    @NonNull
    public final MaterialTextView bontTxt;
    @NonNull
    public final MaterialTextView contactUsTxt;
    @NonNull
    public final TextView followTeamsAndLeaguesNavBtn;
    @NonNull
    public final TextView followTeamsAndLeaguesSubtitle;
    @NonNull
    public final TextView followTeamsAndLeaguesTitle;
    @NonNull
    public final MaterialButton leaguesEditBtn;
    @NonNull
    public final MaterialTextView leaguesTxt;
    /**
     * line to line6 are held as plain View, so any widget class in the layout fits them.
     */
    @NonNull
    public final View line;
    @NonNull
    public final View line2;
    @NonNull
    public final View line3;
    @NonNull
    public final View line4;
    @NonNull
    public final View line5;
    @NonNull
    public final View line6;
    @NonNull
    public final MaterialButton logoutBtn;
    @NonNull
    public final MaterialTextView privacyAndPolicyTxt;
    /**
     * Typed as the CircleImageView library class, so the layout has to use that class for this id.
     */
    @NonNull
    public final CircleImageView profileImg;
    @NonNull
    public final MaterialTextView profileTxt;
    /**
     * A Material CircularProgressIndicator; the layout's widget must be that class or a subclass
     * of it.
     */
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final MaterialButton registerEditBtn;
    @NonNull
    public final Space spaceSeparator;
    @NonNull
    public final View teamEmptyStateIcon;
    @NonNull
    public final View teamEmptyStateIcon2;
    @NonNull
    public final MaterialButton teamsEditBtn;
    @NonNull
    public final MaterialTextView teamsTxt;
    @NonNull
    public final MaterialTextView termsAndConditionsTxt;
    @NonNull
    public final MaterialTextView userEmailTxt;
    @NonNull
    public final MaterialTextView userFirstNameTxt;
    @NonNull
    public final MaterialTextView userLastNameTxt;
    /**
     * The three RelativeLayout containers are separate fields, so code can change each one
     * independently, for example its visibility.
     */
    @NonNull
    public final RelativeLayout userNotRegisteredRelative;
    @NonNull
    public final RelativeLayout userRegisteredRelative;
    @NonNull
    public final RelativeLayout userTypeDataRelative;

    /**
     * Every parameter maps to the field of the same name. The long positional list means a
     * subclass that passes two views of the same type in swapped order compiles, yet wires the
     * wrong widget.
     */
    protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout ButtonsRelative, MaterialTextView aboutUsTxt, MaterialTextView allfootball,
            MaterialTextView appLanguageTxt, ShapeableImageView arrow1, ShapeableImageView arrow2,
            ShapeableImageView arrow3, ShapeableImageView arrow4, ShapeableImageView arrow5, MaterialTextView bontTxt,
            MaterialTextView contactUsTxt, TextView followTeamsAndLeaguesNavBtn,
            TextView followTeamsAndLeaguesSubtitle, TextView followTeamsAndLeaguesTitle,
            MaterialButton leaguesEditBtn, MaterialTextView leaguesTxt, View line, View line2, View line3, View line4,
            View line5, View line6, MaterialButton logoutBtn, MaterialTextView privacyAndPolicyTxt,
            CircleImageView profileImg, MaterialTextView profileTxt, CircularProgressIndicator progressBar,
            MaterialButton registerEditBtn, Space spaceSeparator, View teamEmptyStateIcon, View teamEmptyStateIcon2,
            MaterialButton teamsEditBtn, MaterialTextView teamsTxt, MaterialTextView termsAndConditionsTxt,
            MaterialTextView userEmailTxt, MaterialTextView userFirstNameTxt, MaterialTextView userLastNameTxt,
            RelativeLayout userNotRegisteredRelative, RelativeLayout userRegisteredRelative,
            RelativeLayout userTypeDataRelative) {
        // _localFieldCount tells ViewDataBinding how many observed fields to track before any view
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ButtonsRelative = ButtonsRelative;
        this.aboutUsTxt = aboutUsTxt;
        this.allfootball = allfootball;
        this.appLanguageTxt = appLanguageTxt;
        this.arrow1 = arrow1;
        this.arrow2 = arrow2;
        this.arrow3 = arrow3;
        this.arrow4 = arrow4;
        this.arrow5 = arrow5;
        this.bontTxt = bontTxt;
        this.contactUsTxt = contactUsTxt;
        this.followTeamsAndLeaguesNavBtn = followTeamsAndLeaguesNavBtn;
        this.followTeamsAndLeaguesSubtitle = followTeamsAndLeaguesSubtitle;
        this.followTeamsAndLeaguesTitle = followTeamsAndLeaguesTitle;
        this.leaguesEditBtn = leaguesEditBtn;
        this.leaguesTxt = leaguesTxt;
        this.line = line;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.logoutBtn = logoutBtn;
        this.privacyAndPolicyTxt = privacyAndPolicyTxt;
        this.profileImg = profileImg;
        this.profileTxt = profileTxt;
        this.progressBar = progressBar;
        this.registerEditBtn = registerEditBtn;
        this.spaceSeparator = spaceSeparator;
        this.teamEmptyStateIcon = teamEmptyStateIcon;
        this.teamEmptyStateIcon2 = teamEmptyStateIcon2;
        this.teamsEditBtn = teamsEditBtn;
        this.teamsTxt = teamsTxt;
        this.termsAndConditionsTxt = termsAndConditionsTxt;
        this.userEmailTxt = userEmailTxt;
        this.userFirstNameTxt = userFirstNameTxt;
        this.userLastNameTxt = userLastNameTxt;
        this.userNotRegisteredRelative = userNotRegisteredRelative;
        this.userRegisteredRelative = userRegisteredRelative;
        this.userTypeDataRelative = userTypeDataRelative;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the default component, which is null unless one has been registered with
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the profile layout and attaches it to root only when attachToRoot is true;
        // otherwise root just provides layout params.
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the result carries no container layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false leaves the inflated tree detached until the caller adds it.
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
    }

    public static FragmentProfileBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating a new one, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding uses the layout id to choose the binding class, and the cast depends on
        // the view having been inflated from R.layout.fragment_profile.
        return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
    }
}
