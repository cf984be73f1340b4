/*
 * Maps the views of the fragment_profile layout into the typed fields of its base binding.
 * mapBindings walks the root view and fills a 41-slot array, placing each view whose id is in
 * sViewsWithIds at that slot. The private constructor then casts each slot to the matching
 * base-constructor parameter type. With no variables or observed fields, setVariable,
 * onFieldChange and executeBindings do no view work. The only state that moves is mDirtyFlags:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.jalbevio.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbevio.app.R;

/**
 * Binds R.layout.fragment_profile by id. It has no variables, so a single dirty flag is its
 * only state. The ScrollView root is kept privately because the base class does not expose it.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    /**
     * Null, because no included layout in this one gets a binding of its own.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Static, so the id map is built once per class load and shared by every instance.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View id to array slot, in layout order. Slot 0 is the root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        // The constructor reads bindings[] by these numbers. Inserting an id in the middle means
        // renumbering every later slot and every bindings[] index that uses it.
        sViewsWithIds.put(R.id.profileTxt, 1);
        sViewsWithIds.put(R.id.userTypeDataRelative, 2);
        sViewsWithIds.put(R.id.profileImg, 3);
        sViewsWithIds.put(R.id.userRegisteredRelative, 4);
        sViewsWithIds.put(R.id.userFirstNameTxt, 5);
        sViewsWithIds.put(R.id.userLastNameTxt, 6);
        sViewsWithIds.put(R.id.userEmailTxt, 7);
        sViewsWithIds.put(R.id.userNotRegisteredRelative, 8);
        sViewsWithIds.put(R.id.bontTxt, 9);
        sViewsWithIds.put(R.id.allfootball, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.registerEditBtn, 12);
        sViewsWithIds.put(R.id.line, 13);
        sViewsWithIds.put(R.id.followTeamsAndLeaguesTitle, 14);
        sViewsWithIds.put(R.id.followTeamsAndLeaguesSubtitle, 15);
        sViewsWithIds.put(R.id.followTeamsAndLeaguesNavBtn, 16);
        sViewsWithIds.put(R.id.line2, 17);
        sViewsWithIds.put(R.id.teamsTxt, 18);
        sViewsWithIds.put(R.id.teamsEditBtn, 19);
        sViewsWithIds.put(R.id.teamEmptyStateIcon, 20);
        sViewsWithIds.put(R.id.line3, 21);
        sViewsWithIds.put(R.id.leaguesTxt, 22);
        sViewsWithIds.put(R.id.leaguesEditBtn, 23);
        sViewsWithIds.put(R.id.teamEmptyStateIcon2, 24);
        sViewsWithIds.put(R.id.line4, 25);
        sViewsWithIds.put(R.id.spaceSeparator, 26);
        // The id really is ButtonsRelative with a capital B. Its slot, 27, feeds the first
        // argument of the base constructor.
        sViewsWithIds.put(R.id.ButtonsRelative, 27);
        sViewsWithIds.put(R.id.appLanguageTxt, 28);
        sViewsWithIds.put(R.id.arrow1, 29);
        sViewsWithIds.put(R.id.aboutUsTxt, 30);
        sViewsWithIds.put(R.id.arrow2, 31);
        sViewsWithIds.put(R.id.termsAndConditionsTxt, 32);
        sViewsWithIds.put(R.id.arrow3, 33);
        sViewsWithIds.put(R.id.privacyAndPolicyTxt, 34);
        sViewsWithIds.put(R.id.arrow4, 35);
        sViewsWithIds.put(R.id.contactUsTxt, 36);
        sViewsWithIds.put(R.id.arrow5, 37);
        sViewsWithIds.put(R.id.line5, 38);
        sViewsWithIds.put(R.id.line6, 39);
        sViewsWithIds.put(R.id.logoutBtn, 40);
    }
    /**
     * This is slot 0 cast to ScrollView. The cast throws ClassCastException during construction if
     * the layout's root is some other type.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Takes a root view that is already inflated. mapBindings walks its tree once, and the
     * resulting array goes to the private constructor.
     */
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the array length, slots 0 to 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match both the view's real class and the parameter type. A wrong slot number
     * still compiles, but it throws ClassCastException at construction when the classes differ.
     * When the classes happen to match, it quietly binds the wrong view.
     */
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[27]
            , (com.google.android.material.textview.MaterialTextView) bindings[30]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[28]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[29]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[31]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[33]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[35]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[37]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[36]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (com.google.android.material.textview.MaterialTextView) bindings[22]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[39]
            , (com.google.android.material.button.MaterialButton) bindings[40]
            , (com.google.android.material.textview.MaterialTextView) bindings[34]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.Space) bindings[26]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[32]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag the processed layout put on its root. setRootTag then stores this binding
        // on the root view, so later lookups on that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets one dirty bit over the all-ones initial value and schedules the first pass.
        invalidateAll();
    }

    /**
     * Marks the single binding bit dirty and asks the base class to schedule executeBindings. The
     * lock keeps this write from racing the clear in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, and again after every
     * invalidateAll until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so any id is accepted and true is returned without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The empty switch means no observed field is registered, so every change report is answered
     * false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only clears the flag. There are no expressions to evaluate, so the views keep whatever the
     * layout gave them.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
