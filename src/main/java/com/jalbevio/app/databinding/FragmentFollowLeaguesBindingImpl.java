/*
 * Ties the follow-leagues layout to its binding. The public constructor walks the inflated view
 * tree once through mapBindings, which fills a 19-slot array using the ids in sViewsWithIds. The
 * private constructor then casts each slot to its widget type and hands the views to the parent
 * constructor. After that wiring, the root's tag is cleared, the binding is stored on the root,
 * and invalidateAll schedules a first pass. No variables are bound here, so the dirty-flag cycle
 * only runs: invalidateAll sets 0x1, hasPendingBindings reports it, and executeBindings clears it.
 */
package com.jalbevio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbevio.app.R;

public class FragmentFollowLeaguesBindingImpl extends FragmentFollowLeaguesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_btn_icon, 1);
        sViewsWithIds.put(R.id.back_btn, 2);
        sViewsWithIds.put(R.id.next_btn, 3);
        sViewsWithIds.put(R.id.fragment_title, 4);
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.search_input, 6);
        sViewsWithIds.put(2131296415, 7);
        sViewsWithIds.put(R.id.leagues_list, 8);
        sViewsWithIds.put(R.id.bottom_layout, 9);
        sViewsWithIds.put(R.id.following_count_title, 10);
        sViewsWithIds.put(R.id.league_empty_state_icon, 11);
        sViewsWithIds.put(R.id.fav_leagues_proceed_to_next_screen_text, 12);
        sViewsWithIds.put(R.id.selected_leagues_list, 13);
        sViewsWithIds.put(R.id.vertical_separator, 14);
        sViewsWithIds.put(R.id.btn_done, 15);
        sViewsWithIds.put(R.id.done_loading_indicator, 16);
        sViewsWithIds.put(R.id.bottom_layout_indicator, 17);
        sViewsWithIds.put(R.id.loading_indicator, 18);
    }

    public FragmentFollowLeaguesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must cover the highest slot used, 18, plus the root at 0; a smaller size
        // would leave a mapped view with no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentFollowLeaguesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The casts are positional, so this order must match the parent constructor's parameters.
        // For example, bindings[0], the root ConstraintLayout, goes in as the ninth view. Changing
        // a slot number above without updating these indices would pass the wrong view or throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[17]
            , (android.widget.Button) bindings[15]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[14]
            );
        // Clears the marker tag that mapBindings used to find the root. setRootTag then stores
        // this binding on the root view, so a later lookup on that view returns the same object.
        this.followLeaguesRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so it marks the whole binding dirty until the next
                // executeBindings.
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
        // The layout declares no variables, so any id is accepted and the value is ignored; the
        // call always reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only resets the flags, under the same lock that
            // invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
