/*
 * Shows one news source's profile header and a paged grid or list of its posts, reading the source
 * name and language from the fragment arguments. onCreate builds both presenters and adapters, and
 * onCreateView binds the views, wires the listeners and starts the profile and first news
 * requests. Presenter callbacks then swap the RecyclerView between a placeholder adapter and the
 * news adapter. A page 0 result replaces the data and chains page 1, and later pages come from the
 * endless scroll listener through lastPage. A radio group switches between a three-column grid and
 * a linear list, and one shared scroll listener is kept pointed at whichever layout manager is
 * attached.
 */
package com.jalbevio.app.ui.sourceProfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.jalbevio.app.R;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.models.objects.NewsSource;
import com.jalbevio.app.models.objects.SourceProfile;
import com.jalbevio.app.ui.main.MainActivity;
import com.jalbevio.app.ui.news.NewsAdapter;
import com.jalbevio.app.ui.news.NewsContract;
import com.jalbevio.app.ui.news.NewsPresenter;
import com.jalbevio.app.utils.EndlessRecyclerViewScrollListener;
import com.jalbevio.app.utils.ShimmeringAdapter;
import com.jalbevio.app.utils.StringUtils;
import com.jalbevio.app.utils.extensionFunctions.FragmentExtKt;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SourceProfileFragment extends Fragment implements SourceProfileContract.View, View.OnClickListener,
										RadioGroup.OnCheckedChangeListener {

	/**
	 * Inflated in onCreateView; every view lookup and both toast calls go through it.
	 */
	private View rootView;

	private AppBarLayout appBarLayout;
	private TextView sourceDomainText;
	private TextView sourceDomainTextTop;
	private TextView sourceTypeText;
	private TextView postsCountValue;
	private TextView viewsCountValue;
	private CircleImageView sourceLogo;
	private ImageView verifiedLogo;
	private ImageButton backBtn;
	private RadioGroup newsViewModes;
	private RecyclerView newsList;
	private ProgressBar paginationLoadingIndicator;

	private ShimmerFrameLayout shimmerLayout;
	private View shimmerBackground;

	/**
	 * This fragment only unsubscribes it; otherwise it is passed to the news adapter, and the
	 * source presenter does the fetching.
	 */
	private NewsContract.Presenter newsPresenter;
	private SourceProfileContract.Presenter sourceProfilePresenter;
	private NewsAdapter newsAdapter;
	/**
	 * Placeholder adapter attached while page 0 loads, and swapped for newsAdapter when data or a
	 * message arrives.
	 */
	private ShimmeringAdapter shimmeringAdapter;
	private EndlessRecyclerViewScrollListener scrollListener;

	private GridLayoutManager gridLayoutManager;
	private LinearLayoutManager linearLayoutManager;

	private String sourceName;
	private String lang;
	// The last page asked for; the endless listener's own count restarts after a switch.
	private int lastPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the presenters and adapters exist when the first requests
		// are made there.
		initComponents();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_source_profile, container, false);
		// initView must run first, because prepViews attaches listeners to the views it looks up.
		// The two requests below also call the show-indicator methods at once, and those touch the
		// same views.
		initView();
		prepViews();
		sourceProfilePresenter.getSourceProfileInfo(sourceName);
		// Page 0 puts the placeholder in the list and disables the mode buttons until the result
		// arrives.
		sourceProfilePresenter.getNewsBySourceName(sourceName, 0, lang);
		return rootView;
	}

	/**
	 * Missing arguments fall back to an empty source name and a null language, which are passed to
	 * the requests unchanged.
	 */
	private void initComponents() {
		if(getArguments() != null){
			sourceName = getArguments().getString("SOURCE_NAME_KEY", "");
			lang = getArguments().getString("SOURCE_LANG_KEY", null);
		} else{
			sourceName = "";
			lang = null;
		}

		newsPresenter = new NewsPresenter(this, getContext());
		sourceProfilePresenter = new SourceProfilePresenter(this);

		// The news adapter starts empty; onNewsLoaded fills it by changing getData in place.
		newsAdapter = new NewsAdapter(getContext(), new ArrayList<>(), newsPresenter, false, false);
		shimmeringAdapter = new ShimmeringAdapter(20,0, R.layout.news_grid_item_layout_placeholder);
	}

	private void initView() {
		appBarLayout = rootView.findViewById(R.id.appbar);

		backBtn = rootView.findViewById(R.id.back_btn);

		sourceLogo = rootView.findViewById(R.id.source_logo);
		sourceTypeText = rootView.findViewById(R.id.source_type_text);
		sourceDomainText = rootView.findViewById(R.id.source_domain_text);
		sourceDomainTextTop = rootView.findViewById(R.id.source_domain_text_top);
		verifiedLogo = rootView.findViewById(R.id.verified_logo);
		newsViewModes = rootView.findViewById(R.id.news_view_modes);
		postsCountValue = rootView.findViewById(R.id.posts_count_value);
		viewsCountValue = rootView.findViewById(R.id.views_count_value);

		newsList = rootView.findViewById(R.id.news_list);

		shimmerLayout = rootView.findViewById(R.id.shimiring_placeholder);
		shimmerBackground = rootView.findViewById(R.id.shimiring_bg);

		paginationLoadingIndicator = rootView.findViewById(R.id.news_pagination_progress);

	}

	private void prepViews() {
		// The grid uses three columns and is the starting mode, which matches the layout manager
		// the scroll listener is built with below.
		gridLayoutManager = new GridLayoutManager(getContext() , 3);
		linearLayoutManager = new LinearLayoutManager(getContext());

		backBtn.setOnClickListener(this);
		newsViewModes.setOnCheckedChangeListener(this);

		newsList.setLayoutManager(gridLayoutManager);
		newsList.setAdapter(shimmeringAdapter);

		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// With a total scroll range of 300, an offset of -300 gives 300 - 300 = 0, so the
				// bar is fully collapsed and the top domain label fades in. Any other offset, such
				// as -150, fades the label out.
				if(Math.abs(verticalOffset)- appBarLayout.getTotalScrollRange() == 0){
					//  Collapsed
					sourceDomainTextTop.animate().alpha(1);
				} else{
					//Expanded
					sourceDomainTextTop.animate().alpha(0);
				}
			}
		});

		// Built against the grid manager because that is the one attached above; the mode switches
		// repoint it later.
		scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				// No page is requested while the shimmer placeholder is attached, so scrolling the
				// placeholder cannot trigger pagination. The page after the last one asked for is
				// requested, so each page is asked for once.
				if(newsList.getAdapter() instanceof NewsAdapter) {
					sourceProfilePresenter.getNewsBySourceName(sourceName, ++lastPage, lang);
				}
			}
		};
		newsList.addOnScrollListener(scrollListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// hideToolbar pairs with showToolbar in onStop, and the cast requires the host activity to
		// be a MainActivity.
		if(getActivity() != null) {
			((MainActivity) getActivity()).hideToolbar();
			// The screen is reported to analytics under this class's simple name, used as both the
			// screen name and the class override.
			FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), getClass().getSimpleName(),
					getClass().getSimpleName());
		}
	}

	@Override
	public void onStop() {
		if(getActivity() != null) {
			((MainActivity) getActivity()).showToolbar();
		}
		// The toolbar is restored for the next screen.
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Pending requests are cleared with the views they fill; a stop keeps them, so what loads
		// while the app is in the background is shown when it comes back.
		newsPresenter.unsubscribe();
		sourceProfilePresenter.unsubscribe();
		super.onDestroyView();
	}

	/**
	 * These NewsContract.View callbacks do nothing here, because this screen uses its own news,
	 * profile and pagination indicators instead.
	 */
	@Override
	public void setToolbarTitle(String title) {}

	@Override
	public void showLoadingIndicator(boolean pagination) {}

	@Override
	public void hideLoadingIndicator() {}

	@Override
	public void showOfflineIndicator() {}

	@Override
	public void hideOfflineIndicator() {}

	@Override
	public void showInfoCustomToast(String message) {
		// All three indicators are hidden first, so a message never leaves a spinner or shimmer
		// showing. Hiding the news indicator also attaches the news adapter, which then shows
		// whatever data it holds.
		hideNewsLoadingIndicator();
		hideProfileLoadingIndicator();
		hideNewsPaginationLoadingIndicator();
		FragmentExtKt.showInfoCustomToast(this, message, (ViewGroup) rootView);
	}

	@Override
	public void showErrorCustomToast(String message) {
		// Same cleanup as the info message, done before the error message is shown.
		hideNewsLoadingIndicator();
		hideProfileLoadingIndicator();
		hideNewsPaginationLoadingIndicator();
		FragmentExtKt.showErrorCustomToast(this, message, (ViewGroup) rootView);
	}

	@Override
	public void onProfileInfoLoaded(SourceProfile profile) {
		sourceDomainText.setText(profile.getSourceName());
		sourceDomainTextTop.setText(profile.getSourceName());
		String type = profile.getSourceCategory();
		// The category is trimmed only for the comparison, so the label keeps its own spacing. For
		// example, "Facebook" becomes "Facebook page" and "articles" becomes "articles website";
		// any other category is shown unchanged.
		if (type.trim().equalsIgnoreCase("facebook")) {
			type += " page";
		} else if (type.trim().equalsIgnoreCase("twitter")) {
			type += " page";
		} else if (type.trim().equalsIgnoreCase("articles")) {
			type += " website";
		}
		sourceTypeText.setText(type);
		// Without an image URL the logo keeps what the layout gives it. Otherwise Picasso shows a
		// colour placeholder while loading and a fallback drawable if the load fails.
		if (profile.getSourceImage() != null && !profile.getSourceImage().isEmpty()) {
			Picasso.get().load(profile.getSourceImage()).placeholder(R.color.shimmering_background).error(R.drawable.no_image_placeholder).into(sourceLogo);
		}

		postsCountValue.setText(StringUtils.formatThousandCount(profile.getTotalPosts()));
		viewsCountValue.setText(StringUtils.formatThousandCount(profile.getTotalViews()));

		// The verified badge is shown for every loaded profile, and nothing in this class hides it
		// again.
		verifiedLogo.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNewsSourcesLoaded(ArrayList<NewsSource> sources) {}

	@Override
	public void showNewsLoadingIndicator() {
		// The scroll listener is reset together with the list contents.
		scrollListener.resetState();
		newsList.setAdapter(shimmeringAdapter);
		shimmeringAdapter.notifyDataSetChanged();
		// The mode buttons are disabled while the placeholder is shown, because onCheckedChanged
		// always attaches the news adapter and would drop the placeholder early.
		for(int i = 0; i<newsViewModes.getChildCount();i++){
			newsViewModes.getChildAt(i).setEnabled(false);
		}
	}

	@Override
	public void hideNewsLoadingIndicator() {
		// Re-enables the mode buttons that showNewsLoadingIndicator disabled.
		newsList.setAdapter(newsAdapter);
		newsAdapter.notifyDataSetChanged();
		for(int i = 0; i<newsViewModes.getChildCount();i++){
			newsViewModes.getChildAt(i).setEnabled(true);
		}
	}

	@Override
	public void showProfileLoadingIndicator() {
		// The header shimmer and its backdrop cover the profile area until
		// hideProfileLoadingIndicator sets both to GONE.
		shimmerLayout.startShimmer();
		shimmerLayout.setVisibility(View.VISIBLE);
		shimmerBackground.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProfileLoadingIndicator() {
		shimmerLayout.stopShimmer();
		shimmerLayout.setVisibility(View.GONE);
		shimmerBackground.setVisibility(View.GONE);
	}

	@Override
	public void showNewsPaginationLoadingIndicator() {
		// The pagination bar is faded rather than hidden, so it keeps its place in the layout.
		paginationLoadingIndicator.animate().alpha(1);
	}

	@Override
	public void hideNewsPaginationLoadingIndicator() {
		paginationLoadingIndicator.animate().alpha(0);
	}

	@Override
	public void onNewsLoaded(ArrayList<News> newsList, int page) {
		// Page 0, fetched again when the view is made again, replaces what was there.
		if (page == 0) newsAdapter.getData().clear();
		// The row count is taken before appending so the insert covers only the new rows, e.g. 20
		// existing plus 10 new in the grid notifies positions 20 to 29; a list adds its ad rows.
		int lastItemPos = newsAdapter.getItemCount();
		newsAdapter.getData().addAll(newsList);
		if (page != 0) {
			newsAdapter.notifyItemRangeInserted(lastItemPos, newsAdapter.getItemCount() - lastItemPos);
		} else {
			// The field needs "this." because the parameter shadows it. Page 0 attaches the news
			// adapter directly, which replaces the placeholder.
			this.newsList.setAdapter(newsAdapter);
			newsAdapter.notifyDataSetChanged();
			// Page 0 at once requests page 1 and sets lastPage to 1, so the first load fetches two
			// pages. After that, onLoadMore asks for pages 2, 3 and so on.
			sourceProfilePresenter.getNewsBySourceName(sourceName, lastPage = 1, lang);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				if(getActivity() != null) {
					getActivity().onBackPressed();
				}
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
			case R.id.switch_grid_view:
				// The isList checks skip setting a layout manager that is already in use. The
				// adapter is re-attached and refreshed below in either case, so its rows rebind in
				// the chosen item layout.
				if(newsAdapter.isList()) {
					switchToGridMode();
				}
				break;
			case R.id.switch_list_view:
				if(!newsAdapter.isList()) {
					switchToListMode();
				}
				break;
		}
		newsList.setAdapter(newsAdapter);
		newsAdapter.notifyDataSetChanged();
	}

	/**
	 * The scroll listener must measure the layout manager that is actually attached. Its own page
	 * count restarts after the switch, but the next page asked for follows lastPage.
	 */
	private void switchToGridMode() {
		newsAdapter.setList(false);
		newsList.setLayoutManager(gridLayoutManager);
		scrollListener.resetState();
		scrollListener.setLayoutManager(gridLayoutManager);
	}

	private void switchToListMode() {
		// Mirror of switchToGridMode: the adapter's list flag, the RecyclerView and the scroll
		// listener all move to the linear manager together.
		newsAdapter.setList(true);
		newsList.setLayoutManager(linearLayoutManager);
		scrollListener.resetState();
		scrollListener.setLayoutManager(linearLayoutManager);
	}
}
