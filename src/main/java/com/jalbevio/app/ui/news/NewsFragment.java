package com.jalbevio.app.ui.news;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalbevio.app.R;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsSource;
import com.jalbevio.app.ui.main.MainActivity;
import com.jalbevio.app.ui.newsFilter.NewsFiltersBottomSheet;
import com.jalbevio.app.utils.EndlessRecyclerViewScrollListener;
import com.jalbevio.app.utils.ShimmeringAdapter;
import com.jalbevio.app.utils.extensionFunctions.FragmentExtKt;

import java.util.ArrayList;
import java.util.Objects;

/**
 * News feed screen and the view side of NewsPresenter. It also handles pull-to-refresh, taps on
 * the activity's shared toolbar button and filter changes from the bottom sheet.
 */
public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, NewsContract.View, View.OnClickListener, NewsFiltersBottomSheet.FilterParamsCallback {

    private View rootView;
    private RecyclerView newsList;
    private SwipeRefreshLayout swipeLayout;
    private NewsAdapter newsAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    private NewsPresenter presenter;
    private Animation bounce;
    private ShimmeringAdapter shimmeringAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter and adapters are built here rather than in onCreateView, so loaded items
        // survive when the view is torn down and inflated again.
        super.onCreate(savedInstanceState);
        initComponents();
    }

    private void initComponents() {
        //create presenter to handle the data
        presenter = new NewsPresenter(this, getContext());
        //create the adapter once here, not on each call of onCreateView
        newsAdapter = new NewsAdapter(getContext(), new ArrayList<>(), presenter, true, true);
        //start with an empty sources list until the presenter delivers the sources
        newsAdapter.setNewsSources(new ArrayList<>());
        //create bouncing animation to jump on user's attention..
        bounce = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);

        //create the adapter of the shimmering effect since it doesn't depend on any data..
        shimmeringAdapter = new ShimmeringAdapter(10, R.layout.sources_list_placeholder_layout, R.layout.news_item_layout_placeholder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        initViews();
        prepViews();
        return rootView;
    }

    private void initViews() {
        newsList = rootView.findViewById(R.id.news_list);
        swipeLayout = rootView.findViewById(R.id.swipe_layout);
    }

    private void prepViews() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //set the layout manager of the newsList
        newsList.setLayoutManager(linearLayoutManager);
        //set the adapter of the newsList
        newsList.setAdapter(newsAdapter);

        //create the scroll listener..
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                //get more news here..
                presenter.getNews(page);
            }
        };

        //set the scrollListener to the newsList
        newsList.addOnScrollListener(scrollListener);

        //set this fragment as the listener to the swipeToRefresh Layout queries
        swipeLayout.setOnRefreshListener(this);
        //set the color scheme of the swipeToRefresh Layout
        swipeLayout.setColorSchemeResources(R.color.gradient_light, R.color.gradient_dark);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            //enable the toolbarRightBtn
            ((MainActivity) (getActivity())).getToolbarRightBtn().setVisibility(View.VISIBLE);
            //add the listener and the filters icon for the toolbarRightBtn
            ((MainActivity) (getActivity())).getToolbarRightBtn().setOnClickListener(this);
            ((MainActivity) (getActivity())).getToolbarRightBtn().setImageResource(R.drawable.ic_filters);

            //set the toolbarTitle to the home title
            this.setToolbarTitle(getString(R.string.home));

            //update the selected option on the bottom navigation to the home..
            ((MainActivity) (getActivity())).setBottomNavigationPos(0);

            //add bounce toolbarRightBtn to jump on user's attention
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been left in the meantime, and then has no activity.
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).getToolbarRightBtn().startAnimation(bounce);
                }
            }, 500);
        }

        //check if the NewsList is empty.. then start new loading
        if (newsAdapter.getData() != null && newsAdapter.getData().size() == 0)
            this.startNewLoading(false);

        //log the visible screen
        FirebaseAnalytics.getInstance(Objects.requireNonNull(getContext())).setCurrentScreen(Objects.requireNonNull(getActivity()), this.getClass().getSimpleName(), this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The shared button's listener is removed so taps don't reach this fragment while it is
        // stopped.
        if (getActivity() != null)
            ((MainActivity) (getActivity())).getToolbarRightBtn().setOnClickListener(null);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are dropped with the views they fill; a stop keeps them, so what loads
        // while the app is in the background is shown when it comes back.
        presenter.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        //refresh news list..
        startNewLoading(true);
    }

    private void startNewLoading(boolean showRefreshing) {
        //scroll to the top of the list, and load the default data into the adapter
        newsList.smoothScrollToPosition(0);
        // The shimmer placeholder takes over the list until page 0 arrives or a toast is shown;
        // both of those put newsAdapter back.
        newsList.setAdapter(shimmeringAdapter);
        // The data is emptied as well, so a later onResume sees an empty list and starts a load
        // again.
        newsAdapter.getData().clear();
        newsAdapter.notifyDataSetChanged();

        //start loading the news..
        swipeLayout.setRefreshing(showRefreshing);
        //reset the previous page count, since we are starting a new loading from the start..
        scrollListener.resetState();
        // Pages still on their way belong to the old list, so they are dropped.
        presenter.unsubscribe();
        //load news and news sources
        presenter.getNews(0);
        presenter.getNewsSources();
    }

    @Override
    public void onNewsLoaded(ArrayList<News> data, int page) {
        //populate the data
        newsAdapter.setData(data);

        // Page 0 replaces the shimmer with the real adapter. Later pages arrive while it is
        // already attached, so a notify is enough.
        if (page == 0)
            newsList.setAdapter(newsAdapter);
        else
            newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNewsSourcesLoaded(ArrayList<NewsSource> sources) {
        //set the news sources to the adapter..
        newsAdapter.setNewsSources(sources);
        //refresh the first item, which is the news sources recyclerView, which wil update the UI also..
        newsAdapter.notifyItemChanged(0);
    }

    @Override
    public void showLoadingIndicator(boolean pull) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void hideLoadingIndicator() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void setToolbarTitle(String title) {
        if (getActivity() != null)
            ((MainActivity) (getActivity())).setToolbarTitle(title);
    }

    @Override
    public void showOfflineIndicator() {
        if (getActivity() != null)
            ((MainActivity) (getActivity())).showOfflineIndicator();
    }

    @Override
    public void hideOfflineIndicator() {
        if (getActivity() != null)
            ((MainActivity) (getActivity())).hideOfflineIndicator();
    }

    @Override
    public void onClick(View view) {
        // This listener is only set on the toolbar button, but the id check keeps other views from
        // opening the sheet.
        if (view.getId() == R.id.toolbar_right_btn) {
            //add bounce animation to catch user attention into the button
            ((MainActivity) getActivity()).getToolbarRightBtn().startAnimation(bounce);
            //create and display the filtration bottom sheet fragment
            NewsFiltersBottomSheet newsFiltersBottomSheet = new NewsFiltersBottomSheet();
            newsFiltersBottomSheet.show(getChildFragmentManager(), "NewsFiltersBottomSheet");
        }
    }

    @Override
    public void onFiltersChanged() {
        startNewLoading(false);
    }

    public void onHomeReselected() {
        //check if the firstCompletelyVisible item is the first item, refresh the data.. otherwise, just smooth scroll to position=0
        if (Objects.requireNonNull((LinearLayoutManager) newsList.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0)
            startNewLoading(true);
        else
            newsList.smoothScrollToPosition(0);
    }

    @Override
    public void showInfoCustomToast(String infoMsg) {
        // The real adapter is put back before a toast, so a failed load does not leave the shimmer
        // on screen.
        newsList.setAdapter(newsAdapter);
        FragmentExtKt.showInfoCustomToast(this, infoMsg, (ViewGroup) rootView);
    }

    @Override
    public void showErrorCustomToast(String errorMsg) {
        newsList.setAdapter(newsAdapter);
        FragmentExtKt.showErrorCustomToast(this, errorMsg, (ViewGroup) rootView);
    }
}
