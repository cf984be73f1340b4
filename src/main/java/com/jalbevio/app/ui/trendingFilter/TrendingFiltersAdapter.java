/*
 * Lists language filters as tappable rows, each with a logo, a title, a description and a
 * selection mark. A row tap flips that filter's checked flag, redraws the rows and tells the
 * callback. It also shows an error toast if no filter is left checked. The owning sheet reads the
 * edited list back through getData and calls missingSelections for its own checks.
 */
package com.jalbevio.app.ui.trendingFilter;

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

public class TrendingFiltersAdapter extends RecyclerView.Adapter<TrendingFiltersAdapter.FilterHolder> {

    private ArrayList<Filter> mData = new ArrayList<>();
    private Context context;
    private FilterSelectionCallback callback;

    public TrendingFiltersAdapter(Context context, ArrayList<Filter> data, FilterSelectionCallback filterSelectionCallback) {
        // Only the references are added, so the adapter has its own list but shares the Filter
        // objects with the caller. Toggling a row therefore changes the caller's objects too.
        mData.addAll(data);
        this.context = context;
        this.callback = filterSelectionCallback;
    }

    public ArrayList<Filter> getData() {
        return mData;
    }

    /**
     * The new list is used as given, not copied. Nothing is notified, so rows show it only after a
     * later redraw.
     */
    public void setData(ArrayList<Filter> data) {
        mData = data;
    }

    //Listing all Views and elements inside Item
    public class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView filterTypeLogoImage;
        public TextView filterTypeTitle;
        public TextView filterTypeDescription;
        public ImageView filterTypeSelectionIndicator;

        public FilterHolder(View itemView) {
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
            // The tap is acted on only when the layout and adapter positions agree. A tap that
            // lands while a data change is still pending is ignored.
            if (position == getAdapterPosition()) {
                mData.get(position).setChecked(!mData.get(position).isChecked());
                // Redraws every row, not just the tapped one.
                notifyDataSetChanged();
                callback.onSelectionsChanged();
                // Runs after the callback, so the sheet has already recoloured its button.
                // Unchecking the last filter is not prevented. With English and Arabic both
                // checked, tapping each once leaves both unchecked, and the second tap shows the
                // toast.
                if (missingSelections()) {
                    DialogManager.showErrorToast(context, view.getRootView(), context.getString(R.string.check_your_filters_error));
                }
            }
        }
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_filter_type_item_layout, parent, false);
        return new FilterHolder(v);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        Filter data = mData.get(position);

        switch (data.getType()) {
            // A type other than LANG_EN or LANG_AR sets no logo or texts, so a recycled holder
            // keeps what it showed before.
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

        // GONE rather than INVISIBLE, so an unchecked row does not keep the indicator's space.
        if (data.isChecked()) {
            holder.filterTypeSelectionIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.filterTypeSelectionIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface FilterSelectionCallback {
        void onSelectionsChanged();
    }

    /**
     * Stops at the first checked filter and returns false. For [English unchecked, Arabic checked]
     * it returns false at Arabic. An empty list, or one with nothing checked, returns true.
     */
    public boolean missingSelections() {
        for (Filter filter : mData) {
            if (filter.isChecked()) {
                return false;
            }
        }
        return true;
    }

}
