/*
 * Concrete binding for the stadium details layout. mapBindings fills a 16-slot array from the
 * inflated tree, placing views by the id-to-slot table in sViewsWithIds, with the root
 * RelativeLayout in slot 0. The private constructor casts those slots into the superclass fields
 * and keeps the root itself. With no variables and no observed fields, the binding lifecycle comes
 * down to one dirty bit: invalidateAll sets it and schedules a rebind, hasPendingBindings reads
 * it, and executeBindings clears it and updates nothing.
 */
package com.jalbevio.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbevio.app.R;

public class ActivityStadiumDetailsBindingImpl extends ActivityStadiumDetailsBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indices 1 through 15, so slot 0 stays free for the root and the
        // array needs 16 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.backBtn, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        // A raw integer id, not an R.id constant. The view carrying it goes to slot 4, which the
        // constructor casts to NestedScrollView.
        sViewsWithIds.put(2131296969, 4);
        sViewsWithIds.put(R.id.backgroundImage, 5);
        sViewsWithIds.put(R.id.share_btn, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.writerCard, 8);
        sViewsWithIds.put(R.id.writer, 9);
        sViewsWithIds.put(R.id.source_logo, 10);
        sViewsWithIds.put(R.id.source_text, 11);
        sViewsWithIds.put(R.id.dateText, 12);
        sViewsWithIds.put(R.id.separator, 13);
        sViewsWithIds.put(R.id.newsDetailsText, 14);
        sViewsWithIds.put(R.id.chipGroupViews, 15);
    }
    /**
     * Holds slot 0, the root, which has no matching field in the superclass.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityStadiumDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root slot plus the fifteen mapped ids. Adding an id at slot 16 would need this
        // count raised as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityStadiumDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Slots go to the superclass by position; for instance, slot 15 becomes
        // chipGroupViews and slot 8 becomes writerCard.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.chip.ChipGroup) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[13]
            , (android.widget.Button) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that let mapBindings place the root, then setRootTag links this binding
        // to root for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as every other access to mDirtyFlags, so a check and a reset cannot
        // interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings runs, and again after any later invalidateAll.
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
     * Keeps no variable for any variableId, so nothing set here reaches a view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With zero local fields registered, false means a change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only zeroes the dirty bit, because no bound expression exists to evaluate.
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
