package com.jalbevio.app.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.jalbevio.app.R;
import com.jalbevio.app.models.objects.NewsSource;
import com.jalbevio.app.ui.main.MainActivity;
import com.jalbevio.app.ui.sourceProfile.SourceProfileFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Row of news sources. Tapping one opens that source's profile screen.
 */
public class NewsSourcesAdapter extends RecyclerView.Adapter<NewsSourcesAdapter.SourceViewHolder> {

    //data
    private ArrayList<NewsSource> mData;
    private Context mContext;

    public class SourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView sourceLogo;
        public TextView sourceName;

        public SourceViewHolder(View itemView) {
            super(itemView);

            sourceLogo = itemView.findViewById(R.id.source_logo);
            sourceName = itemView.findViewById(R.id.source_name);

            //set the listener to this view
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getLayoutPosition();
            // Positions match only when no adapter update is pending. Taps during a change are
            // ignored, so mData is read at the index that is actually shown.
            if (position == getAdapterPosition()) {
                //get the name of source..
                String sourceName = mData.get(position).getSourceName();
                String sourceLang = mData.get(position).getSourceLang();

                //create bundle and put the source name inside it..
                Bundle args = new Bundle();
                // The profile screen has to read these arguments with the same key strings.
                args.putString("SOURCE_NAME_KEY", sourceName);
                args.putString("SOURCE_LANG_KEY", sourceLang);

                //create the sourceProfileFragment and put the args inside it
                SourceProfileFragment sourceProfileFragment = new SourceProfileFragment();
                sourceProfileFragment.setArguments(args);

                //navigate to the sourceProfileFragment..
                ((MainActivity) mContext).navigateToFragment(sourceProfileFragment);
            }
        }
    }

    public NewsSourcesAdapter(Context context, ArrayList<NewsSource> myDataSet) {
        mData = myDataSet;
        mContext = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public SourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View newsSource = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_source_item_layout, parent, false);
        SourceViewHolder svh = new SourceViewHolder(newsSource);
        // Holders are never recycled, so a Picasso load that finishes late cannot draw on a holder
        // that has been bound to another source.
        svh.setIsRecyclable(false);
        return svh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final SourceViewHolder holder, int position) {
        holder.setIsRecyclable(false);

        NewsSource source = mData.get(position);

        //set the name of the sourceName
        holder.sourceName.setText(source.getSourceName());

        // A null or blank image URL skips loading, and the logo keeps its default from the layout.
        if (source.getSourceImage() != null && !source.getSourceImage().trim().isEmpty()) {
            //load source logo into ImageView
            Picasso.get()
                    .load(source.getSourceImage())
                    .placeholder(R.color.shimmering_background)
                    .error(R.drawable.no_image_placeholder)
                    .into(holder.sourceLogo, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            holder.sourceLogo.setImageResource(R.drawable.no_image_placeholder);
                        }
                    });
        }
    }

    // Return the size of your sources (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mData.size();
    }
}
