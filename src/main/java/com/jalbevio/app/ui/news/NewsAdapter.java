/*
 * Shows news either as a grid of image cells or as a list that can start with a sources strip and
 * has a banner ad row every ITEMS_PER_AD rows. getItemViewType picks each row's kind from isList,
 * newsSourcesIncluded and the position. onCreateViewHolder inflates the matching layout, and
 * NewsViewHolder looks up only the views that layout has. onBindViewHolder turns the row position
 * back into an mData index and fills the row. The holder's click and like handlers use the same
 * mapping: they write likes into mData, report them to the presenter, and open sharing, the source
 * profile or the details sheet.
 */
package com.jalbevio.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.squareup.picasso.Picasso;
import com.jalbevio.app.R;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsSource;
import com.jalbevio.app.ui.main.MainActivity;
import com.jalbevio.app.ui.newsDetails.NewsDetailsBottomSheet;
import com.jalbevio.app.ui.sourceProfile.SourceProfileFragment;
import com.jalbevio.app.utils.DisplayUtils;
import com.jalbevio.app.utils.ShimmeringAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    public static final int SOURCES_LIST_VIEW_TYPE = 103;
    public static final int NEWS_LIST_ITEM_VIEW_TYPE = 104;
    public static final int NEWS_GRID_ITEM_VIEW_TYPE = 105;
    public static final int AD_VIEW_TYPE = 106;
    /**
     * List mode puts an ad at positions 8, 16, 24 and so on. The same divisor turns a row position
     * back into an mData index.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static final int ITEMS_PER_AD = 8;
    /**
     * A click is handled only if more than this many milliseconds have passed since the last
     * handled click on any row of this adapter.
     */
    public static final long CLICK_THRESHOLD_MILLI = 1000;

    /**
     * Picks grid or list for every row. setList does not notify the RecyclerView, so the new mode
     * shows only after the rows are rebound.
     */
    private boolean isList;
    private Context mContext;
    /**
     * setData replaces this reference without notifying, and every position-to-index mapping reads
     * from it.
     */
    private ArrayList<News> mData;
    /**
     * Read only when the strip row binds, and isEmpty is called on it there, so it must be set
     * before that row is bound.
     */
    private ArrayList<NewsSource> newsSources;
    /**
     * Parses the API's post dates, which are handed to DisplayUtils to produce the relative date
     * text.
     */
    private SimpleDateFormat apiFormat;
    private boolean newsSourcesIncluded;
    private NewsContract.Presenter presenter;
    /**
     * Taken once in the constructor. It sets the list image height and the grid cell height.
     */
    private int screenWidthInPixels;
    /**
     * Shared by every holder. It starts at construction time, so clicks in the first second after
     * the adapter is built are ignored.
     */
    private long lastClickMilli;

    public NewsAdapter(Context context, ArrayList<News> data, NewsContract.Presenter presenter
            , boolean isList, boolean newsSourcesIncluded) {
        this.isList = isList;
        this.mContext = context;
        this.mData = data;
        this.newsSourcesIncluded = newsSourcesIncluded;
        apiFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.presenter = presenter;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((MainActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidthInPixels = displayMetrics.widthPixels;
        this.lastClickMilli = System.currentTimeMillis();
    }

    public boolean isList() {
        return isList;
    }

    public void setList(boolean list) {
        isList = list;
    }

    public ArrayList<News> getData() {
        return mData;
    }

    public void setData(ArrayList<News> data) {
        this.mData = data;
    }

    public ArrayList<NewsSource> getNewsSources() {
        return newsSources;
    }

    public void setNewsSources(ArrayList<NewsSource> newsSources) {
        this.newsSources = newsSources;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = null;
        switch (viewType) {
            case NEWS_LIST_ITEM_VIEW_TYPE:
                view = layoutInflater.inflate(R.layout.news_item_layout, parent, false);
                break;
            case NEWS_GRID_ITEM_VIEW_TYPE:
                view = layoutInflater.inflate(R.layout.news_grid_item_layout, parent, false);
                break;
            case SOURCES_LIST_VIEW_TYPE:
                view = layoutInflater.inflate(R.layout.news_sources_list_layout, parent, false);
                break;
            case AD_VIEW_TYPE:
                view = layoutInflater.inflate(R.layout.ad_news_list_item_layout, parent, false);
                break;
        }
        // The view type is passed on so the holder looks up only the views that this layout
        // contains.
        return new NewsViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With the strip: 0 is the strip, 1 to 7 are news and 8 is an ad. Without it: 0 to 7 are
        // news and 8 is an ad. A grid has only news cells.
        if (!isList)
            return NEWS_GRID_ITEM_VIEW_TYPE;
        else {
            if (position == 0 && newsSourcesIncluded)
                return SOURCES_LIST_VIEW_TYPE;
            else if (position % ITEMS_PER_AD == 0 && position != 0)
                return AD_VIEW_TYPE;
            else
                return NEWS_LIST_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case NEWS_LIST_ITEM_VIEW_TYPE:

                // Row 0 is the sources strip when it is included, and each ad row above this one
                // takes a row, so with the strip position 1 maps to mData index 0 and 9 to 7.
                int newsPosition = ((newsSourcesIncluded) ? position - 1 : position) - position / ITEMS_PER_AD;
                News news = mData.get(newsPosition);
                holder.newsFavoriteBtn.setChecked(news.isLiked());
                holder.newsPostDate.setText(DisplayUtils.calculateDateDurationText(news.getPostDate(), apiFormat));

                // trim is called on getImg, so it must not be null here. An item with an image URL
                // but no imageInfo takes the no-image branch.
                if (!news.getImg().trim().isEmpty() && news.getImageInfo() != null) {
                    ViewGroup.LayoutParams layoutParams = holder.newsImage.getLayoutParams();
                    // Scales the image to full screen width and keeps its aspect ratio. For
                    // example, 600 wide and 400 high on a 1080 px screen gives 400*1080/600 = 720.
                    // A zero width falls back to wrap content instead of dividing by zero.
                    if (news.getImageInfo().width != 0)
                        layoutParams.height = news.getImageInfo().height * screenWidthInPixels / news.getImageInfo().width;
                    else
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Applies the new height now, so the row has its final size before the picture
                    // arrives.
                    holder.newsImage.requestLayout();

                    Picasso.get()
                            .load(news.getImg())
                            .placeholder(R.color.shimmering_background)
                            .error(R.drawable.no_image_placeholder)
                            .into(holder.newsImage);
                } else {
                    // A news item without an image shows none, not the recycled row's picture.
                    Picasso.get().cancelRequest(holder.newsImage);
                    // Resets the height so that a computed height from the recycled row does not
                    // remain.
                    holder.newsImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.newsImage.setImageDrawable(null);
                }

                try {
                    // The category picks the icon and the text layout. Any other category leaves
                    // the text views as they were. The texts are set before the logo is loaded,
                    // since an empty logo path makes the loader throw.
                    switch (news.getCategory()) {
                        case "articles":
                            fillNewsArticlesType(holder, news);
                            break;
                        case "facebook":
                            fillNewsFacebookType(holder, news);
                            break;
                        case "twitter":
                            fillNewsTwitterType(holder, news);
                            break;
                        case "videos":
                            fillNewsVideosType(holder, news);
                            break;
                    }
                } catch (IllegalArgumentException e) {
                    // An empty logo path: the logo shows the error image, not the recycled row's.
                    Picasso.get().load(R.drawable.no_image_placeholder).into(holder.sourceLogo);
                }
                break;
            case NEWS_GRID_ITEM_VIEW_TYPE:
                // Grid positions are mData indices, since a grid has no strip and no ad rows.
                news = mData.get(position);
                if (!news.getImg().trim().isEmpty()) {
                    Picasso.get()
                            .load(news.getImg())
                            .placeholder(R.color.shimmering_background)
                            .error(R.drawable.no_image_placeholder)
                            .into(holder.newsImage);
                } else {
                    // A cell without an image shows none, not the recycled cell's picture.
                    Picasso.get().cancelRequest(holder.newsImage);
                    holder.newsImage.setImageDrawable(null);
                }
                break;
            case SOURCES_LIST_VIEW_TYPE:
                // The view lookup, layout manager and inner adapter are all rebuilt on every bind
                // of the strip row.
                holder.newsSourcesList = holder.itemView.findViewById(R.id.news_sources_list);
                holder.newsSourcesList.setLayoutManager(new LinearLayoutManager(mContext
                        , LinearLayoutManager.HORIZONTAL, false));
                // While no sources are known, placeholder rows are shown. Real sources appear only
                // after setNewsSources and a rebind of this row.
                if (newsSources.isEmpty()) {
                    holder.shimmeringAdapter = new ShimmeringAdapter(3
                            , 0
                            , R.layout.sources_list_placeholder_layout);
                    holder.newsSourcesList.setAdapter(holder.shimmeringAdapter);
                } else {
                    holder.newsSourcesAdapter = new NewsSourcesAdapter(mContext, newsSources);
                    holder.newsSourcesList.setAdapter(holder.newsSourcesAdapter);
                }
                break;
            case AD_VIEW_TYPE:
                // Does not request again while a load is in progress. Otherwise each bind of an ad
                // row requests a new ad.
                if (!holder.newsListItemBannerAd.isLoading()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("6DECE1F3D4BBE848D3E3D1A0BD8344AD")
                            .build();
                    holder.newsListItemBannerAd.loadAd(adRequest);
                }
                break;
        }
    }

    /**
     * Video rows show "source: title" and load the account image as the logo.
     */
    private void fillNewsVideosType(@NonNull NewsViewHolder holder, News news) {
        holder.newsSourceType.setImageResource(R.drawable.video_logo);
        holder.newsTitle.setText(String.format("%s: %s", news.getSrc(), news.getTitle()));
        holder.sourceName.setText(news.getSrc());
        Picasso.get()
                .load(news.getAccountImg())
                .error(R.drawable.no_image_placeholder)
                .into(holder.sourceLogo);
    }

    /**
     * The logo loads only for a non-null, non-blank source image, with the articles icon as its
     * error image. Otherwise sourceLogo keeps whatever it showed before.
     */
    private void fillNewsArticlesType(@NonNull NewsViewHolder holder, News news) throws IllegalArgumentException {
        holder.newsSourceType.setImageResource(R.drawable.ic_articles);
        if(news.getSourceImage() != null) {
            if (!news.getSourceImage().trim().isEmpty()) {
                Picasso.get()
                        .load(news.getSourceImage())
                        .error(R.drawable.ic_articles)
                        .into(holder.sourceLogo);
            }
        }
        holder.newsTitle.setText(String.format("%s: %s", news.getSrc(), news.getTitle()));
        holder.sourceName.setText(news.getSrc());
    }

    /**
     * Facebook rows show "title: summary", use the title as the source name, and load the account
     * image as the logo.
     */
    private void fillNewsFacebookType(@NonNull NewsViewHolder holder, News news) throws IllegalArgumentException {
        holder.newsSourceType.setImageResource(R.drawable.ic_facebook);
        holder.newsTitle.setText(String.format("%s: %s", news.getTitle(), news.getSummary()));
        holder.sourceName.setText(news.getTitle());
        Picasso.get()
                .load(news.getAccountImg())
                .error(R.drawable.no_image_placeholder)
                .into(holder.sourceLogo);
    }

    /**
     * Twitter rows show "source: summary" and load the account image as the logo.
     */
    private void fillNewsTwitterType(@NonNull NewsViewHolder holder, News news) throws IllegalArgumentException {
        holder.newsSourceType.setImageResource(R.drawable.twitter_logo);
        holder.newsTitle.setText(String.format("%s: %s", news.getSrc(), news.getSummary()));
        holder.sourceName.setText(news.getSrc());
        Picasso.get()
                .load(news.getAccountImg())
                .error(R.drawable.no_image_placeholder)
                .into(holder.sourceLogo);
    }

    @Override
    public int getItemCount() {
        // A list holds the sources strip (when included), every item, and the ad rows among them:
        // row ITEMS_PER_AD and each ITEMS_PER_AD-th row after it, none after the last item.
        if (!isList)
            return mData.size();
        // With the strip and 8 items, rows is 9 and 9 + 7/7 = 10: the strip, 7 items, the ad at 8
        // and the last item at 9. With 15 items, 16 + 14/7 = 18, with ads at 8 and 16. When rows
        // is 0, -2/7 truncates to 0.
        int rows = mData.size() + (newsSourcesIncluded ? 1 : 0);
        return rows + (rows - 2) / (ITEMS_PER_AD - 1);
    }

    /**
     * An inner class, so the handlers read the adapter's mData, mode flags, presenter and
     * lastClickMilli directly.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
            , ShineButton.OnCheckedChangeListener {

        /**
         * The nullable fields are set only for the view types that have them. The strip holder's
         * fields are filled in at bind time.
         */
        @Nullable
        public RecyclerView newsSourcesList;
        @Nullable
        public NewsSourcesAdapter newsSourcesAdapter;
        @Nullable
        public ShimmeringAdapter shimmeringAdapter;
        @Nullable
        public AdView newsListItemBannerAd;
        public ImageView newsImage;
        public CircleImageView sourceLogo;
        public ImageView newsSourceType;
        public TextView sourceName;
        public ShineButton newsFavoriteBtn;
        public ImageButton newsShareBtn;
        public TextView newsTitle;
        public TextView newsPostDate;

        public NewsViewHolder(View itemView, int viewType) {
            super(itemView);
            // Ad and strip rows return early. They get no click listener, and the news views stay
            // null.
            if (viewType == AD_VIEW_TYPE) {
                newsListItemBannerAd = itemView.findViewById(R.id.news_list_item_banner_ad);
                return;
            }

            if (viewType == SOURCES_LIST_VIEW_TYPE)
                return;

            // A click on the whole row falls to the details branch in onClick, which is the only
            // branch a grid cell can reach.
            itemView.setOnClickListener(this);
            newsImage = itemView.findViewById(R.id.news_image);

            if (viewType == NEWS_GRID_ITEM_VIEW_TYPE) {
                // A grid cell is a third of the screen width high, for example 1080 px gives 360.
                newsImage.getLayoutParams().height = screenWidthInPixels / 3;
            } else if (viewType == NEWS_LIST_ITEM_VIEW_TYPE) {
                sourceLogo = itemView.findViewById(R.id.source_logo);
                sourceName = itemView.findViewById(R.id.source_name);
                newsSourceType = itemView.findViewById(R.id.news_source_type);
                newsFavoriteBtn = itemView.findViewById(R.id.news_favorite_btn);
                newsShareBtn = itemView.findViewById(R.id.news_share_btn);
                newsTitle = itemView.findViewById(R.id.news_title);
                newsPostDate = itemView.findViewById(R.id.news_post_date);
                newsShareBtn.setOnClickListener(this);
                newsFavoriteBtn.setOnCheckStateChangeListener(this);
                sourceLogo.setOnClickListener(this);
                sourceName.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            int position = this.getLayoutPosition();
            int adapterPosition = this.getAdapterPosition();
            long diff = System.currentTimeMillis() - lastClickMilli;
            // The click is skipped when the layout and adapter positions differ during pending
            // updates, since the index could then point at another item. Example: with the last
            // handled click at t, a click at t+800 is dropped without moving lastClickMilli, and
            // one at t+1001 goes through.
            if (position == adapterPosition && diff > CLICK_THRESHOLD_MILLI) {
                lastClickMilli = System.currentTimeMillis();
                if (view.getId() == R.id.news_share_btn) {
                    // Only list rows have this button, so the list mapping is used.
                    int newsPosition = ((newsSourcesIncluded) ? position - 1 : position) - position / ITEMS_PER_AD;
                    String jalbeVioUrl = mData.get(newsPosition).get3bontUrl();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, jalbeVioUrl);
                    intent.setType("text/plain");
                    // Sends the item's URL as plain text through the system chooser.
                    mContext.startActivity(Intent.createChooser(intent
                            , mContext.getText(R.string.share_via)));
                } else if (view.getId() == R.id.source_logo || view.getId() == R.id.source_name) {
                    int newsPosition = ((newsSourcesIncluded) ? position - 1 : position) - position / ITEMS_PER_AD;
                    String sourceName = mData.get(newsPosition).getSrc();
                    String sourceLng = mData.get(newsPosition).getLang();
                    // The profile fragment gets the item's source name and language under these
                    // keys.
                    Bundle args = new Bundle();
                    args.putString("SOURCE_NAME_KEY", sourceName);
                    args.putString("SOURCE_LANG_KEY", sourceLng);
                    SourceProfileFragment sourceProfileFragment = new SourceProfileFragment();
                    sourceProfileFragment.setArguments(args);
                    ((MainActivity) mContext).navigateToFragment(sourceProfileFragment);
                } else {
                    // A grid has no strip and no ad rows, so its position is the item's index.
                    int newsPosition = !isList ? position
                            : ((newsSourcesIncluded) ? position - 1 : position) - position / ITEMS_PER_AD;
                    // The selection is stored on the presenter before the sheet is shown.
                    presenter.saveSelectedNews(mData.get(newsPosition));
                    // Show bottom sheet fragment.
                    NewsDetailsBottomSheet bottomSheet = new NewsDetailsBottomSheet();
                    bottomSheet.show(((MainActivity) mContext).getSupportFragmentManager(),
                            "NewsDetailsBottomSheet");
                }
            }
        }

        @Override
        public void onCheckedChanged(View view, boolean checked) {
            int position = this.getLayoutPosition();
            int adapterPosition = this.getAdapterPosition();
            if (position == adapterPosition) {
                int newsPosition = ((newsSourcesIncluded) ? position - 1 : position) - position / ITEMS_PER_AD;
                // Changing the model first lets a later rebind restore the button state, since
                // onBindViewHolder reads isLiked.
                mData.get(newsPosition).setLiked(checked);
                if (checked)
                    presenter.markAsLiked(mData.get(newsPosition).getId());
                else
                    presenter.markAsUnLiked(mData.get(newsPosition).getId());
            }
        }
    }
}
