/*
 * Concrete binding for design_all_stadium. mapBindings fills eight slots, with ids placed at 1 to
 * 7 through sViewsWithIds and the root RelativeLayout at 0. The private constructor gives slot 0
 * to the superclass as the view field and the other slots to their typed fields. With no variables
 * and no observed fields, all the binding tracks is one dirty bit, raised by invalidateAll, read
 * by hasPendingBindings and cleared by executeBindings.
 */
package com.jalbevio.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbevio.app.R;

public class DesignAllStadiumBindingImpl extends DesignAllStadiumBinding {

    /**
     * Null because the layout has no included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id to slot mapping for slots 1 to 7. writerCard takes slot 4 here, where design_all_news
        // has source_dark_bg.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImage, 1);
        sViewsWithIds.put(R.id.dark_overlay, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.writerCard, 4);
        sViewsWithIds.put(R.id.source_logo, 5);
        sViewsWithIds.put(R.id.source_text, 6);
        sViewsWithIds.put(R.id.dateText, 7);
    }

    public DesignAllStadiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, made up of the root plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DesignAllStadiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes view and slot 4 becomes writerCard. The other slots match the superclass
        // parameters by position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[4]
            );
        // Clears the root's tag through view, then records this binding on root.
        this.view.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that the first binding pass is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is shared with every other access to mDirtyFlags.
        synchronized(this) {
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

    /**
     * Keeps nothing for any variableId, so no value reaches the views.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With zero local fields, false means a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only zeroes the dirty bit, because no expressions are bound.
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
