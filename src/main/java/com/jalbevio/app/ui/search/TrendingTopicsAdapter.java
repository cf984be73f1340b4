/*
 * Shows trending topics as rows, each the topic's entity prefixed with #, and reports a row tap to
 * a ListItemClickedCallback by position. getData exposes the backing list, which its owner changes
 * in place and must then notify. setData swaps the list without notifying.
 */
package com.jalbevio.app.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.app.R;
import com.jalbevio.app.models.objects.Topic;
import com.jalbevio.app.utils.ListItemClickedCallback;

import java.util.ArrayList;

public class TrendingTopicsAdapter extends RecyclerView.Adapter<TrendingTopicsAdapter.TopicViewHolder> {

    private Context mContext;
    private ArrayList<Topic> mData;
    private ListItemClickedCallback callback;

    public TrendingTopicsAdapter(Context mContext, ArrayList<Topic> mData, ListItemClickedCallback callback) {
        this.mData = mData;
        this.mContext = mContext;
        this.callback = callback;
    }

    public ArrayList<Topic> getData() {
        return mData;
    }

    public void setData(ArrayList<Topic> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_topic_item_layout, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        Topic currentTopic = mData.get(position);
        // Example: the entity Football is shown as #Football.
        holder.topicName.setText(String.format("#%s", currentTopic.getEntity()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView topicName;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            topicName = itemView.findViewById(R.id.topic_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tap is reported only when the layout and adapter positions agree. This skips
            // rows whose position is in flux from pending adapter updates, so the index given to
            // the callback matches the data list.
            int position = getLayoutPosition();
            if (position == getAdapterPosition()) {
                callback.onListItemClicked(position);
            }
        }
    }
}
