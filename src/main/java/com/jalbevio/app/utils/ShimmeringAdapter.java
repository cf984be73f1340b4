/*
 * Fills a RecyclerView with a fixed number of rows that carry no data, optionally using a header
 * layout for the first row and a body layout for the rest. getItemViewType returns the layout
 * resource id itself, and onCreateViewHolder inflates that id, so the two methods must stay in
 * step.
 */
package com.jalbevio.app.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmeringAdapter extends RecyclerView.Adapter<ShimmeringAdapter.ShimmeringViewHolder> {
    private int itemCount;
    private int headerLayoutResId;
    private int bodyLayoutResId;

    public ShimmeringAdapter(int itemCount, int headerLayoutResId, int bodyLayoutResId) {
        this.itemCount = itemCount;
        this.headerLayoutResId = headerLayoutResId;
        this.bodyLayoutResId = bodyLayoutResId;

    }

    public class ShimmeringViewHolder extends RecyclerView.ViewHolder {

        public ShimmeringViewHolder(View itemView) {
            super(itemView);
        }


    }

    @Override
    public ShimmeringAdapter.ShimmeringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the view type is the layout resource to inflate
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType /* layoutResId */, parent, false);

        return new ShimmeringAdapter.ShimmeringViewHolder(itemView);
    }
    @Override
    public int getItemViewType(int position) {
        // A header id of 0 means there is no header, so position 0 then uses the body layout too;
        // with a header set and itemCount 5, this gives one header row and four body rows.
        return (headerLayoutResId != 0 && position == 0) ? headerLayoutResId : bodyLayoutResId;
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Rows show their inflated layout unchanged, so there is nothing to bind.
     */
    @Override
    public void onBindViewHolder(ShimmeringAdapter.ShimmeringViewHolder holder, int position) {
    }
}
