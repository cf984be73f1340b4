/*
 * Gathers the writer-topics screen's views into a five-slot array through a static id table. It
 * passes four of them to the base class in that class's own argument order and keeps the
 * ConstraintLayout root in a private field. The constructor sets the one dirty bit, and
 * executeBindings only clears it under the instance lock.
 */
package com.jalbevio.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbevio.app.R;

/**
 * Concrete binding without variables or observed fields. It holds views and one dirty bit.
 */
public class FragmentAllWriterTopicsBindingImpl extends FragmentAllWriterTopicsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no included bound layouts need slots of their own.
        sIncludes = null;
        // View id to array slot, in layout order. Slot 0 is the root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order: back button 1, title 2, list 3, indicator 4.
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.writerTopicsRecycler, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAllWriterTopicsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length, slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The base constructor takes backBtn, progressBar, toolbarTitle, writerTopicsRecycler, so the
     * slots are read as 1, 4, 2, 3. The indicator from slot 4 is passed second and the title from
     * slot 2 third.
     */
    private FragmentAllWriterTopicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The root has no id entry; it sits in slot 0 and is kept only here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with bit 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing either, and returns true for all of them.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this returns false for every id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole rebind; the title and list are filled elsewhere.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
