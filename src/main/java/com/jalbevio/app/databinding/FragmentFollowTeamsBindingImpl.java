/*
 * Connects the follow-teams layout to the view fields declared by FragmentFollowTeamsBinding.
 * mapBindings scans the root once, placing the root in slot 0 and each id listed in sViewsWithIds
 * in its numbered slot. The private constructor then casts every slot into the parent
 * constructor's argument list. Afterwards the root is retagged with this binding and a first bind
 * pass is requested. Because the layout binds no variables, the dirty-flag methods only set,
 * report and clear a single flag.
 */
package com.jalbevio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbevio.app.R;

public class FragmentFollowTeamsBindingImpl extends FragmentFollowTeamsBinding {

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
        sViewsWithIds.put(R.id.all_teams_title, 7);
        sViewsWithIds.put(R.id.teams_list, 8);
        sViewsWithIds.put(R.id.bottom_layout, 9);
        sViewsWithIds.put(R.id.following_count_title, 10);
        sViewsWithIds.put(R.id.team_empty_state_icon, 11);
        sViewsWithIds.put(R.id.fav_teams_proceed_to_next_screen_text, 12);
        sViewsWithIds.put(R.id.selected_teams_list, 13);
        sViewsWithIds.put(R.id.vertical_separator, 14);
        sViewsWithIds.put(R.id.btn_done, 15);
        sViewsWithIds.put(R.id.done_loading_indicator, 16);
        sViewsWithIds.put(R.id.bottom_layout_indicator, 17);
        sViewsWithIds.put(R.id.loading_indicator, 18);
    }

    public FragmentFollowTeamsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover the root at 0 and the 18 ids numbered 1 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentFollowTeamsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example,
        // followTeamsRootView receives bindings[0], and teamEmptyStateIcon receives bindings[11].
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
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[14]
            );
        // Drops the marker tag that mapBindings matched on, before setRootTag records this binding
        // on the root.
        this.followTeamsRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags from their all-ones start value to the one flag in use, then
                // requests a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from the constructor's invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to set, so every id is accepted and reported as handled.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero is the whole pass, because no view here is driven by an
            // expression.
            mDirtyFlags = 0;
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
