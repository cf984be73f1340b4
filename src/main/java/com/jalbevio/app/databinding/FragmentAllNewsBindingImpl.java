/*
 * Gathers the news screen's views into a three-slot array through a static id table. It hands the
 * list and the progress indicator to the base class and keeps the FrameLayout root in a private
 * field. The constructor ends by setting the one dirty bit, and executeBindings does nothing but
 * clear it again. The flag is read and written only under the instance lock.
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
public class FragmentAllNewsBindingImpl extends FragmentAllNewsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no included bound layouts need slots of their own.
        sIncludes = null;
        // View id to array slot, in layout order. Slot 0 is the root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.allNewsRecycler, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentAllNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length, slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 holds the recycler and slot 2 the indicator, which is also the base constructor's
     * order, so each cast lines up with its slot.
     */
    private FragmentAllNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
            );
        // The root has no id entry; it sits in slot 0 and is kept only here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with bit 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // Clearing the bit is the whole rebind; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
