/*
 * Lets the user pick news types and languages in a full-height bottom sheet, saving the picks to
 * LocalDataSource only on Apply. onCreate takes deep copies of the stored filters, so toggling
 * rows changes nothing shared until commitChangesAndClose stores the adapters' lists and calls the
 * parent fragment. Both adapters report each toggle through onSelectionsChanged, which greys the
 * apply button while either list has nothing checked, and onClick refuses to apply in that state.
 */
package com.jalbevio.app.ui.newsFilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class NewsFiltersBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, NewsFiltersAdapter.FilterSelectionCallback {

    public interface FilterParamsCallback
    {
        void onFiltersChanged();
    }

    private View rootView;
    private RecyclerView filterTypesList, filterLangsList;
    private Button applyFiltersBtn;
    private FilterParamsCallback filterParamsCallback;
    private NewsFiltersContract.Presenter presenter;
    private ArrayList<Filter> typesFilters, langsFilters;
    private NewsFiltersAdapter typesAdapter, langsAdapter;

    /**
     * The callback is the fragment that shows the sheet, read in onCreate so that a sheet the
     * system recreates has it too. It is called only after the filters are saved.
     */
    public NewsFiltersBottomSheet()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // The cast throws unless the parent fragment implements FilterParamsCallback.
        filterParamsCallback = (FilterParamsCallback) getParentFragment();
        initComponents();
    }

    private void initComponents()
    {
        presenter = new NewsFiltersPresenter();
        // Copies are made through Filter's copy constructor, so checking rows never changes the
        // Filter objects held by LocalDataSource, and closing the sheet without Apply drops the
        // edits.
        typesFilters = copyFiltersList(presenter.loadTypesFilters());
        langsFilters = copyFiltersList(presenter.loadLangsFilters());
        typesAdapter = new NewsFiltersAdapter(getContext(), typesFilters, this);
        langsAdapter = new NewsFiltersAdapter(getContext(), langsFilters, this);
    }

    private ArrayList<Filter> copyFiltersList(ArrayList<Filter> originalList)
    {
        ArrayList<Filter> newList = new ArrayList<>();
        for(Filter f:originalList)
        {
            newList.add(new Filter(f));
        }
        return newList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_news_filters, container, false);
        initViews();
        prepViews();
        return rootView;
    }

    private void initViews()
    {
        filterTypesList = rootView.findViewById(R.id.filter_types_list);
        filterLangsList = rootView.findViewById(R.id.filter_langs_list);
        applyFiltersBtn = rootView.findViewById(R.id.apply_filters_btn);
    }

    private void prepViews()
    {
        filterTypesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, both lists move with the sheet's own scroll instead of
        // scrolling separately.
        filterTypesList.setNestedScrollingEnabled(false);
        filterTypesList.setAdapter(typesAdapter);
        filterLangsList.setLayoutManager(new LinearLayoutManager(getContext()));
        filterLangsList.setNestedScrollingEnabled(false);
        filterLangsList.setAdapter(langsAdapter);
        applyFiltersBtn.setOnClickListener(this);
    }

    private void commitChangesAndClose()
    {
        // The adapters' own lists are handed to LocalDataSource, so the sheet's Filter objects
        // become the stored ones.
        presenter.saveCurrentFilters(langsAdapter.getData(), typesAdapter.getData());
        filterParamsCallback.onFiltersChanged();
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // As in the details sheet, every layout pass forces the sheet expanded, and a peek height
        // of 0 with skipCollapsed makes a drag down hide it.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
                behavior.setSkipCollapsed(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the apply button uses this listener; each group needs at least one checked filter,
        // checked again here because the adapters allow the last one to be unchecked.
        if (langsAdapter.missingSelections() || typesAdapter.missingSelections())
            DialogManager.showErrorToast(getContext(), rootView, getString(R.string.check_your_filters_error));
        else
            commitChangesAndClose();
    }

    @Override
    public void onSelectionsChanged()
    {
        // The gradient colour means both groups have a pick and gray means Apply will be refused;
        // before the first toggle the button keeps the look set in the layout.
        if (!(langsAdapter.missingSelections() || typesAdapter.missingSelections()))
            applyFiltersBtn.setBackgroundResource(R.color.gradient_light);
        else
            applyFiltersBtn.setBackgroundResource(R.color.gray_76);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this sheet to Firebase Analytics under its class's simple name; each
        // requireNonNull throws if the fragment is detached.
        FirebaseAnalytics.getInstance(Objects.requireNonNull(getContext())).setCurrentScreen(Objects.requireNonNull(getActivity()), this.getClass().getSimpleName(), this.getClass().getSimpleName());
    }
}
