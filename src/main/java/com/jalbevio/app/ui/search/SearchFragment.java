/*
 * Runs the search screen inside MainActivity, where one RecyclerView shows trending topics,
 * placeholder rows or news results, and adapters are swapped as searchPresenter reports back.
 * Pressing the keyboard's search action or tapping a topic calls search with page 0, and scrolling
 * to the end of the results asks for lastPage + 1. The scroll listener is attached only while
 * results are shown. Adapters and presenters are created in onCreate and outlive the view, so
 * results are reattached from onCreateView after the view is rebuilt. The toolbar filters button
 * is shared with the activity: it is faded and disabled during a search and restored on cancel, on
 * a filter change and on stop.
 */
package com.jalbevio.app.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalbevio.app.R;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsSource;
import com.jalbevio.app.models.objects.Topic;
import com.jalbevio.app.ui.main.MainActivity;
import com.jalbevio.app.ui.news.NewsAdapter;
import com.jalbevio.app.ui.news.NewsContract;
import com.jalbevio.app.ui.news.NewsPresenter;
import com.jalbevio.app.ui.trendingFilter.TrendingFiltersBottomSheet;
import com.jalbevio.app.utils.DisplayUtils;
import com.jalbevio.app.utils.EndlessRecyclerViewScrollListener;
import com.jalbevio.app.utils.ListItemClickedCallback;
import com.jalbevio.app.utils.ShimmeringAdapter;
import com.jalbevio.app.utils.extensionFunctions.FragmentExtKt;

import java.util.ArrayList;
import java.util.Objects;

public class SearchFragment extends Fragment implements SearchContract.View, View.OnFocusChangeListener, TextView.OnEditorActionListener,
        View.OnClickListener, ListItemClickedCallback, NewsContract.View, TrendingFiltersBottomSheet.FilterParamsCallback {

    private static final String TAG = SearchFragment.class.getSimpleName();

    private EditText searchInput;
    private TextView trendingTitle;
    private ImageButton btnClear, toolbarFiltersBtn;
    private Button btnCancel;
    private ProgressBar loadingIndicator, paginationLoadingIndicator;
    private RecyclerView trendingAndResultsList;

    /**
     * Loads trending topics and search pages, and its callbacks come back to this fragment as the
     * SearchContract.View.
     */
    private SearchContract.Presenter searchPresenter;
    private TrendingTopicsAdapter trendingTopicsAdapter;
    /**
     * Holds the search results across view recreation, since it is built in onCreate rather than
     * in onCreateView.
     */
    private NewsAdapter newsAdapter;
    private ShimmeringAdapter shimmeringAdapter;
    private NewsContract.Presenter newsPresenter;
    private View rootView;
    /**
     * Rebuilt in prepViews each time the view is made, and attached only while newsAdapter is the
     * list's adapter.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Added only while trending topics are shown and removed for results; the count checks before
     * each add or remove keep it from being added twice.
     */
    private DividerItemDecoration dividerItemDecoration;
    private View trendingEmptyLayout;
    // The last results page loaded; a scroll listener made anew with the view goes on from it.
    private int lastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
    }

    /**
     * Runs once per fragment instance, so everything built here survives the view being destroyed
     * and rebuilt.
     */
    private void initComponents() {
        searchPresenter = new SearchPresenter(getContext(), this);
        newsPresenter = new NewsPresenter(this, getContext());
        trendingTopicsAdapter = new TrendingTopicsAdapter(getContext(), new ArrayList<>(), this);
        newsAdapter = new NewsAdapter(getContext(), new ArrayList<>(), newsPresenter, true, false);
        shimmeringAdapter = new ShimmeringAdapter(20, 0, R.layout.news_item_layout_placeholder);
        // requireNonNull throws if the fragment is not attached.
        dividerItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The filters button belongs to MainActivity's toolbar, so the host must be MainActivity.
        // It is read here, not in onCreate, since a fragment restored with the activity is created
        // before the activity has its views.
        toolbarFiltersBtn = ((MainActivity) Objects.requireNonNull(getActivity())).getToolbarRightBtn();
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initView(rootView);
        prepViews();

        // The choice is posted 250 ms later on a Handler for the current thread, so it reads the
        // input's text after the saved view state has been restored into it. With an empty input,
        // trending is loaded. Otherwise the results kept in newsAdapter are shown again without a
        // new request, and paging goes on from lastPage.
        new Handler().postDelayed(() -> {
            if (searchInput.getText().toString().isEmpty()) {
                searchPresenter.loadTrendingTopics();
                showFiltersBtn();
            } else {
                btnCancel.setVisibility(View.VISIBLE);
                // Results are drawn without the divider, so it is removed if trending had added
                // it.
                if (trendingAndResultsList.getItemDecorationCount() != 0) {
                    trendingAndResultsList.removeItemDecoration(dividerItemDecoration);
                }
                trendingAndResultsList.setAdapter(newsAdapter);
                newsAdapter.notifyDataSetChanged();
                trendingAndResultsList.addOnScrollListener(scrollListener);
            }
        }, 250);

        return rootView;
    }

    private void initView(View view) {
        searchInput = view.findViewById(R.id.search_input);
        trendingTitle = view.findViewById(R.id.trending_title);
        btnClear = view.findViewById(R.id.btn_clear);
        trendingAndResultsList = view.findViewById(R.id.trending_and_results_list);
        btnCancel = view.findViewById(R.id.btn_cancel);
        loadingIndicator = view.findViewById(R.id.loading_indicator);
        paginationLoadingIndicator = view.findViewById(R.id.pagination_loading_indicator);
        trendingEmptyLayout = view.findViewById(R.id.trending_empty_layout);
    }

    private void prepViews() {
        // One layout manager serves the list under all three adapters and is shared with the
        // scroll listener.
        LinearLayoutManager dedicatedResultsLayoutManager = new LinearLayoutManager(getContext());

        searchInput.setOnFocusChangeListener(this);
        searchInput.setOnEditorActionListener(this);
        btnClear.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        trendingAndResultsList.setLayoutManager(dedicatedResultsLayoutManager);

        // Scrolling the trending list must never page a search, so loading more only happens while
        // news results are shown. The page after the last one loaded is asked for.
        scrollListener = new EndlessRecyclerViewScrollListener(dedicatedResultsLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (((trendingAndResultsList.getAdapter()) instanceof NewsAdapter)) {
                    // Example: after page 0 loads, lastPage is 0, so reaching the end asks for
                    // page 1; once page 1 arrives lastPage is 1 and the next request is page 2.
                    // The listener's own page argument is not used.
                    searchPresenter.search(searchInput.getText().toString(), lastPage + 1);
                    hideFiltersBtn();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity is null once the fragment is detached, and the casts require the host to be
        // MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setBottomNavigationPos(1);
            setToolbarTitle(getString(R.string.search_upper));
            // The shared toolbar button's taps reach onClick under its toolbar_right_btn case.
            toolbarFiltersBtn.setOnClickListener(this);
            ((MainActivity) getActivity()).getToolbarLeftBtn().setVisibility(View.INVISIBLE);
        }
        // Reports this screen to Firebase Analytics by class name each time it resumes.
        FirebaseAnalytics.getInstance(Objects.requireNonNull(getContext())).setCurrentScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The toolbar buttons are shared with other screens, so their visibility and enabled state
        // are restored before leaving.
        trendingEmptyLayout.setVisibility(View.GONE);
        if (getActivity() != null) {
            showFiltersBtn();
            ((MainActivity) getActivity()).getToolbarRightBtn().setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).getToolbarLeftBtn().setVisibility(View.VISIBLE);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are disposed with the views they fill; a stop keeps them, so what loads
        // while the app is in the background is shown when it comes back.
        newsPresenter.unsubscribe();
        searchPresenter.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void setToolbarTitle(String title) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(title);
        }
    }

    @Override
    public void onTrendingTopicsLoaded(ArrayList<Topic> data) {
        // Resetting and detaching the scroll listener keeps the trending list from paging a
        // search; the listener comes back only when page 0 of a search arrives.
        scrollListener.resetState();
        trendingAndResultsList.clearOnScrollListeners();
        // Old results are dropped so that a later switch back to newsAdapter does not show them.
        newsAdapter.getData().clear();
        btnCancel.setVisibility(View.GONE);
        if (trendingAndResultsList.getItemDecorationCount() == 0) {
            trendingAndResultsList.addItemDecoration(dividerItemDecoration);
        }
        // The adapter's own list is filled in place, then the adapter is swapped in and fully
        // redrawn.
        trendingTopicsAdapter.getData().clear();
        trendingTopicsAdapter.getData().addAll(data);
        trendingAndResultsList.setAdapter(trendingTopicsAdapter);
        trendingTopicsAdapter.notifyDataSetChanged();
        // An empty response shows the empty layout in place of the title.
        if (data.isEmpty()) {
            trendingEmptyLayout.setVisibility(View.VISIBLE);
            trendingTitle.setVisibility(View.GONE);
        } else {
            trendingTitle.setVisibility(View.VISIBLE);
            trendingEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchResultsLoaded(ArrayList<News> data, int pageNumber) {
        // Stored before either branch, so onLoadMore always asks for the page after the one last
        // shown.
        lastPage = pageNumber;
        // page loading
        if (pageNumber == 0) {
            // new page (page = 0)
            trendingTopicsAdapter.getData().clear();
            newsAdapter.getData().clear();
            btnCancel.setVisibility(View.VISIBLE);
            // Redraws the input after the cancel button's visibility has changed.
            searchInput.requestLayout();
            searchInput.invalidate();
            if (trendingAndResultsList.getItemDecorationCount() != 0) {
                trendingAndResultsList.removeItemDecoration(dividerItemDecoration);
            }
            trendingAndResultsList.setAdapter(newsAdapter);

            newsAdapter.getData().addAll(data);
            newsAdapter.notifyDataSetChanged();
            trendingAndResultsList.addOnScrollListener(scrollListener);
        } else {
            // paging mode (page > 0): the new rows, ad rows among them, follow the old ones
            int currentSize = newsAdapter.getItemCount();
            newsAdapter.getData().addAll(data);
            newsAdapter.notifyItemRangeInserted(currentSize, newsAdapter.getItemCount() - currentSize);
        }
    }

    @Override
    public void showNewsLoadingIndicator() {
        // The placeholders replace the list. Detaching and resetting the scroll listener stops the
        // placeholders from triggering paging and restarts the page count. Pages of the earlier
        // search still on their way are dropped, so they do not join the new results.
        searchPresenter.unsubscribe();
        scrollListener.resetState();
        trendingAndResultsList.clearOnScrollListeners();
        // The placeholder rows hold the list until hideNewsLoadingIndicator puts newsAdapter back.
        trendingAndResultsList.setAdapter(shimmeringAdapter);
        shimmeringAdapter.notifyDataSetChanged();
        trendingEmptyLayout.setVisibility(View.GONE);
        trendingTitle.setVisibility(View.GONE);
    }

    @Override
    public void hideNewsLoadingIndicator() {
        // On success this runs after onSearchResultsLoaded, so newsAdapter already holds the new
        // page when it is set again. On an error it takes the placeholders away.
        trendingAndResultsList.setAdapter(newsAdapter);
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTrendingLoadingIndicator() {
        loadingIndicator.setVisibility(View.VISIBLE);
        trendingEmptyLayout.setVisibility(View.GONE);
        trendingTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTrendingLoadingIndicator() {
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showPaginationLoadingIndicator() {
        paginationLoadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePaginationLoadingIndicator() {
        paginationLoadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The clear button is shown only while the input has focus, and clearing focus in onClick
        // hides it again.
        if (hasFocus) {
            btnClear.setVisibility(View.VISIBLE);
        } else {
            btnClear.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and false is returned for any other action
        // so it gets its default handling. The search starts at page 0, and the presenter ignores
        // an empty query.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DisplayUtils.hideKeyboard(getActivity());
            searchInput.clearFocus();
            searchPresenter.search(searchInput.getText().toString(), 0);
            hideFiltersBtn();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, the toolbar filters button included.
        DisplayUtils.hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.btn_clear:
                // Empties the text and drops focus only; whatever list is shown stays until a
                // cancel or a new search.
                searchInput.clearFocus();
                searchInput.setText(R.string.empty);
                break;
            case R.id.btn_cancel:
                // Returns to trending, and the emptied input also makes a later onCreateView
                // choose trending.
                searchInput.setText(R.string.empty);
                searchPresenter.loadTrendingTopics();
                showFiltersBtn();
                break;
            case R.id.toolbar_right_btn:
                // The sheet is shown in the child fragment manager. onFiltersChanged reloads
                // trending, which re-reads the language filters through the presenter.
                TrendingFiltersBottomSheet trendingFiltersBottomSheet = new TrendingFiltersBottomSheet();
                trendingFiltersBottomSheet.show(getChildFragmentManager(), "TrendingFiltersBottomSheet");
                break;
        }
    }

    @Override
    public void onListItemClicked(int position) {
        DisplayUtils.hideKeyboard(getActivity());
        // The topic's entity is put into the input first and search then reads it back, so later
        // pages use the same text; the presenter turns any underscores in it into spaces.
        searchInput.setText(trendingTopicsAdapter.getData().get(position).getEntity());
        searchPresenter.search(searchInput.getText().toString(), 0);
        hideFiltersBtn();
    }

    /**
     * Fades the shared toolbar button out and disables it so it cannot be tapped while invisible.
     * The null check covers any call made before onCreateView has set the button.
     */
    private void hideFiltersBtn() {
        if (toolbarFiltersBtn != null) {
            toolbarFiltersBtn.animate().alpha(0);
            toolbarFiltersBtn.setEnabled(false);
        }
    }

    private void showFiltersBtn() {
        if (toolbarFiltersBtn != null) {
            toolbarFiltersBtn.animate().alpha(1);
            toolbarFiltersBtn.setEnabled(true);
        }
    }

    @Override
    public void onFiltersChanged() {
        searchPresenter.loadTrendingTopics();
        showFiltersBtn();
    }

    /**
     * The NewsContract.View callbacks stay empty because newsPresenter is only handed to
     * newsAdapter, and this screen's lists are filled by searchPresenter.
     */
    @Override
    public void onNewsLoaded(ArrayList<News> data, int pageNumber) {
        // do nothing
    }

    @Override
    public void showLoadingIndicator(boolean showPagination) {
        // do nothing
    }

    @Override
    public void hideLoadingIndicator() {
        // do nothing
    }

    @Override
    public void onNewsSourcesLoaded(ArrayList<NewsSource> newsSources) {
        // do nothing
    }

    @Override
    public void showOfflineIndicator() {
        // do nothing
    }

    @Override
    public void hideOfflineIndicator() {
        // do nothing
    }

    @Override
    public void showInfoCustomToast(String infoMsg) {
        // rootView is the inflated fragment_search root and must be a ViewGroup for this cast.
        FragmentExtKt.showInfoCustomToast(this, infoMsg, (ViewGroup) rootView);
    }

    @Override
    public void showErrorCustomToast(String errorMsg) {
        // An error during any load takes away the placeholders, the trending spinner and the empty
        // layout, so no loading state is left behind before the toast shows.
        hideNewsLoadingIndicator();
        hideTrendingLoadingIndicator();
        trendingEmptyLayout.setVisibility(View.GONE);
        FragmentExtKt.showErrorCustomToast(this, errorMsg, (ViewGroup) rootView);
    }
}
