/*
 * Shows the options of one filter group as checkable rows, each with an icon, title and
 * description chosen by the filter's type. Tapping a row flips its checked state, redraws the
 * list, calls the owner back, and warns with a toast when the group is left with nothing checked.
 * missingSelections is the same test the owning sheet uses before it applies the filters.
 */
package com.jalbevio.app.ui.newsFilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.app.R;
import com.jalbevio.app.models.objects.Filter;
import com.jalbevio.app.utils.DialogManager;

import java.util.ArrayList;

public class NewsFiltersAdapter extends RecyclerView.Adapter<NewsFiltersAdapter.FilterHolder> {

    public interface FilterSelectionCallback {
        void onSelectionsChanged();
    }

    /**
     * The constructor copies the given list, so adding or removing items in the caller's list does
     * not affect this adapter, but the Filter objects are shared and setChecked changes them for
     * both.
     */
    private ArrayList<Filter> mData;
    private Context context;
    private FilterSelectionCallback callback;

    public NewsFiltersAdapter(Context context, ArrayList<Filter> data, FilterSelectionCallback callback)
    {
        mData = new ArrayList<>();
        mData.addAll(data);
        this.context = context;
        this.callback = callback;
    }

    public ArrayList<Filter> getData()
    {
        // Returns the live list, not a copy; the filters sheet saves it as is.
        return mData;
    }


    /**
     * Replaces the list without copying it; rows redraw only when the caller notifies the adapter.
     */
    public void setData(ArrayList<Filter> data)
    {
        mData = data;
    }

    public class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView filterTypeLogoImage, filterTypeSelectionIndicator;
        public TextView filterTypeTitle, filterTypeDescription;

        public FilterHolder(final View itemView) {
            super(itemView);
            filterTypeLogoImage = itemView.findViewById(R.id.filter_type_logo_image);
            filterTypeTitle = itemView.findViewById(R.id.filter_type_title);
            filterTypeDescription = itemView.findViewById(R.id.filter_type_description);
            filterTypeSelectionIndicator = itemView.findViewById(R.id.filter_type_selection_indicator);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            // The two positions agree only when no adapter update is pending, so a tap during a
            // pending change is ignored instead of toggling an item that has moved.
            if (position == getAdapterPosition()) {
                mData.get(position).setChecked(!mData.get(position).isChecked());
                // Rebinding every row is what updates the tapped row's indicator.
                notifyDataSetChanged();
                callback.onSelectionsChanged();
                // The uncheck stands even when it leaves nothing checked; the toast only warns,
                // and the sheet's apply button refuses until a filter is checked again.
                if (missingSelections())
                //Show toast to pick at least 1 filter from this list
                    DialogManager.showErrorToast(context, view.getRootView(), context.getString(R.string.check_your_filters_error));
            }
        }
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_filter_type_item_layout, parent, false);
        return new FilterHolder(itemView);
    }


    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {

        Filter filter = mData.get(position);

        // The type picks the icon, title and description; the checked flag alone decides the
        // indicator below.
        switch (filter.getType()){

            case Filter.TYPE_ARTICLES:
                holder.filterTypeLogoImage.setImageResource(R.drawable.ic_articles);
                holder.filterTypeTitle.setText(R.string.news_portals);
                holder.filterTypeDescription.setText(R.string.articles_from_websites);
                break;
            case Filter.TYPE_SOCIAL_MEDIA:
                holder.filterTypeLogoImage.setImageResource(R.drawable.ic_socialmedia);
                holder.filterTypeTitle.setText(R.string.social_media);
                holder.filterTypeDescription.setText(R.string.facebook_and_twitter);
                break;
            case Filter.TYPE_VIDEOS:
                holder.filterTypeLogoImage.setImageResource(R.drawable.ic_videos_icon);
                holder.filterTypeTitle.setText(R.string.videos_highlights);
                holder.filterTypeDescription.setText(R.string.youtube_and_other_platforms);
                break;
            case Filter.LANG_EN:
                holder.filterTypeLogoImage.setImageResource(R.drawable.ic_en);
                holder.filterTypeTitle.setText(R.string.english);
                holder.filterTypeDescription.setText(R.string.english_lang_description);
                break;
            case Filter.LANG_AR:
                holder.filterTypeLogoImage.setImageResource(R.drawable.ic_ar);
                holder.filterTypeTitle.setText(R.string.arabic);
                holder.filterTypeDescription.setText(R.string.arabic_lang_description);
                break;

        }

        if (filter.isChecked())
            holder.filterTypeSelectionIndicator.setVisibility(View.VISIBLE);
        else
            holder.filterTypeSelectionIndicator.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public boolean missingSelections()
    {
        // Starts true so an empty list counts as missing; the first checked filter ends the scan
        // with false.
        boolean result = true;
        for (Filter f:mData)
        {
          if (f.isChecked())
          {
              result = false;
              break;
          }
        }
        return result;
    }
}
