/*
 * Binds the writer-post layout to its base class. A static id-to-slot table lets mapBindings
 * gather the six views into an array, and the constructor casts each slot into the matching base
 * field and marks the binding dirty. There are no variables or observed fields, so a rebind only
 * clears the dirty flag.
 */
package com.jalbevio.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbevio.app.R;

/**
 * Holds the views and one dirty bit; nothing is ever pushed into the views.
 */
public class DesignAllWriterTopicsBindingImpl extends DesignAllWriterTopicsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no included bound layouts need slots of their own.
        sIncludes = null;
        // View id to array slot, in layout order. Slot 0 is the root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        // Ids missing from this table get no slot, and a view whose slot is not passed on is never
        // exposed.
        sViewsWithIds.put(R.id.backgroundImage, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.source_logo, 3);
        sViewsWithIds.put(R.id.source_text, 4);
        sViewsWithIds.put(R.id.dateText, 5);
    }

    public DesignAllWriterTopicsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length, slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are cast in the base constructor's order. Slot 5 holds dateText and goes second, slot
     * 2 holds titleText and goes fifth, and slot 0, the RelativeLayout root, becomes view. If a
     * slot holds a different view type, the cast throws ClassCastException.
     */
    private DesignAllWriterTopicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the root's layout tag before setRootTag records this binding on the root view.
        this.view.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit, so hasPendingBindings stays true until executeBindings first
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used; any non-zero value counts as pending.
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
        // No local fields are observed, so no change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; after this hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
