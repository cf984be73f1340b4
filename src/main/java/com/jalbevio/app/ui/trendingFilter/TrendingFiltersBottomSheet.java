/*
 * A bottom sheet where the user picks the languages for the trending feed. onCreate takes the
 * parent fragment as the callback and loads the stored filters through the presenter. It copies
 * them into new Filter objects and gives those to the adapter, so toggling rows leaves the stored
 * list alone until apply commits it. Apply with nothing checked shows an error toast. Otherwise
 * the copies are saved, the parent is told, and the sheet closes. Each selection change recolours
 * the apply button, and after layout the sheet is forced fully open.
 */
package com.jalbevio.app.ui.trendingFilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalbevio.app.R;
import com.jalbevio.app.models.objects.Filter;
import com.jalbevio.app.utils.DialogManager;

import java.util.ArrayList;
import java.util.Objects;

public class TrendingFiltersBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, TrendingFiltersAdapter.FilterSelectionCallback {
    private RecyclerView filterLangsList;
    private Button applyFiltersBtn;

    private TrendingFiltersContract.Presenter presenter;
    private TrendingFiltersAdapter langsAdapter;
    private ArrayList<Filter> langsFilters;
    private FilterParamsCallback filterParamsCallback;
    private View rootView;

    // The callback is the fragment that shows the sheet, read in onCreate so that a sheet the
    // system recreates has it too.
    public TrendingFiltersBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // The sheet must be shown through the child fragment manager of a fragment that implements
        // FilterParamsCallback. Otherwise the cast throws, or the field is null when apply is
        // pressed.
        filterParamsCallback = (FilterParamsCallback) getParentFragment();

        // Runs before onCreateView, so langsAdapter already exists when prepViews attaches it to
        // the list.
        initComponents();
    }

    private void initComponents() {
        presenter = new TrendingFiltersPresenter();

        // The adapter gets new Filter objects built from the presenter's entries, so its toggles
        // land on these rather than on the objects the presenter returned.
        langsFilters = copyFiltersList(presenter.loadLangsFilters());

        langsAdapter = new TrendingFiltersAdapter(getContext(), langsFilters, this);
    }

    /**
     * Keeps the input order. An empty input gives an empty list.
     */
    private ArrayList<Filter> copyFiltersList(ArrayList<Filter> filtersList) {
        ArrayList<Filter> newFiltersList = new ArrayList<>();
        for (Filter filter : filtersList) {
            newFiltersList.add(new Filter(filter));
        }
        return newFiltersList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.bottom_sheet_trending_filters, container, false);

        initViews();
        // prepViews uses the views that initViews looked up, so this order is required.
        prepViews();

        return rootView;
    }

    private void initViews() {
        filterLangsList = rootView.findViewById(R.id.filter_langs_list);
        applyFiltersBtn = rootView.findViewById(R.id.apply_filters_btn);
    }

    private void prepViews() {
        filterLangsList.setLayoutManager(new LinearLayoutManager(getContext()));
        filterLangsList.setNestedScrollingEnabled(false);
        filterLangsList.setAdapter(langsAdapter);

        applyFiltersBtn.setOnClickListener(this);
    }

    private void commitChangesAndClose() {
        // The list of edited copies replaces the stored list before the parent is told, so the
        // parent reads the new filters.
        presenter.saveCurrentFilters(langsAdapter.getData());
        filterParamsCallback.onFiltersChanged();
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog's design_bottom_sheet frame can be looked up once layout has run. The
        // listener is not removed, so every later layout pass applies these settings again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With a zero peek height and skipCollapsed set, dragging down from expanded goes
                // straight to hidden instead of stopping at a collapsed height.
                behavior.setPeekHeight(0);
                behavior.setSkipCollapsed(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The same empty check the adapter uses for its toast; here it blocks the commit.
        if (langsAdapter.missingSelections()) {
            DialogManager.showErrorToast(getContext(), rootView, getString(R.string.check_your_filters_error));
        } else {
            commitChangesAndClose();
        }
    }

    @Override
    public void onSelectionsChanged() {
        // Grey when nothing is checked, gradient_light otherwise. The button stays clickable
        // either way, and onClick does the blocking. Before the first change, the layout's own
        // colour shows.
        if (langsAdapter.missingSelections()) {
            applyFiltersBtn.setBackgroundResource(R.color.gray_76);
        } else {
            applyFiltersBtn.setBackgroundResource(R.color.gradient_light);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs the screen to Firebase Analytics with the class's simple name as both screen name
        // and class. The requireNonNull calls throw if the fragment has no context or activity at
        // that point.
        FirebaseAnalytics.getInstance(Objects.requireNonNull(getContext())).setCurrentScreen(Objects.requireNonNull(getActivity()), getClass().getSimpleName(), getClass().getSimpleName());
    }

    public interface FilterParamsCallback {
        void onFiltersChanged();
    }
}
