/*
 * Shows one selected news item in a full-height bottom sheet, either as a reader layout filled
 * from the item's fields or as its source page in a WebView. A NewsDetailsPresenter, built in
 * onCreate, reads the item from LocalDataSource, so the item must be selected there before the
 * sheet is shown. onCreateView finds the views, wires the listeners and WebView clients, then
 * picks the mode: items outside the articles category get the web page only, with the mode switch
 * hidden. The webVisible flag records the current mode for the two switch buttons, and
 * clearResources tears down the WebView on close or when the view is destroyed.
 */
package com.jalbevio.app.ui.newsDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.jalbevio.app.R;

import java.util.Objects;

public class NewsDetailsBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private View rootView;
    private ImageView closeBtn, newsImage, newsSourceType;
    private TextView newsTitle, sourceText, newsPostDate, newsFullContent, urlText;
    private Button readerViewBtn, websiteViewBtn;
    private WebView fullArticleWebView;
    private View _3BontModeLayout, switchModesLayout;
    private ProgressBar progressBar;
    private NewsDetailsPresenter presenter;
    /**
     * True while the web page is showing; only openWebView and open3BontView set it, and onClick
     * reads it to ignore a tap on the mode already shown.
     */
    private boolean webVisible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because a DialogFragment's style must be set before its dialog is
        // created.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // The presenter reads the selected news when it is built, so a selection made after this
        // point is not seen through its selectedNews field.
        initComponents();
    }

    private void initComponents()
    {
        presenter = new NewsDetailsPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_news_details, container, false);
        initViews();
        prepViews();
        // The mode is chosen once per view: web-only items load the page at once and hide the
        // switch bar, while articles start in reader mode. Only articles go through fillViews, so
        // in web-only mode the reader views stay empty.
        if (presenter.isWebViewOnly())
        {
            openWebView();
            switchModesLayout.setVisibility(View.GONE);
        }
        else {
            switchModesLayout.setVisibility(View.VISIBLE);
            open3BontView();
            fillViews();
        }
        return rootView;
    }

    private void initViews()
    {
        urlText = rootView.findViewById(R.id.url_text);
        closeBtn = rootView.findViewById(R.id.btn_close);
        newsTitle = rootView.findViewById(R.id.news_title);
        newsImage = rootView.findViewById(R.id.news_image);
        sourceText = rootView.findViewById(R.id.source_text);
        newsPostDate = rootView.findViewById(R.id.news_post_date);
        newsSourceType = rootView.findViewById(R.id.news_source_type);
        newsFullContent = rootView.findViewById(R.id.news_full_content);
        fullArticleWebView = rootView.findViewById(R.id.full_article_web);
        _3BontModeLayout = rootView.findViewById(R.id._3bont_mode_layout);
        progressBar = rootView.findViewById(R.id.progress_bar);
        readerViewBtn = rootView.findViewById(R.id.reader_view_btn);
        websiteViewBtn = rootView.findViewById(R.id.website_view_btn);
        switchModesLayout = rootView.findViewById(R.id.switch_modes_layout);
    }

    private void prepViews()
    {
        closeBtn.setOnClickListener(this);
        readerViewBtn.setOnClickListener(this);
        websiteViewBtn.setOnClickListener(this);
        prepWebView();
    }

    private void prepWebView()
    {
        // The domain label is set here for both modes; fillViews sets the same text again for
        // articles.
        urlText.setText(presenter.extractFullDomainFromUrl());
        // Links tapped in the page load into this same WebView rather than leaving the sheet.
        fullArticleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        fullArticleWebView.getSettings().setJavaScriptEnabled(true);
        // The last sheet's teardown paused the timers of every WebView; they run again here.
        fullArticleWebView.resumeTimers();
        //Progress Bar handling
        fullArticleWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar follows every progress value but is only made visible below 100 while
                // the WebView is showing, so a page still loading after a switch to reader mode
                // does not bring the bar back.
                progressBar.setProgress(newProgress);

                //Show the loader while loading, only if the web page is visible
                if (newProgress < 100 && fullArticleWebView.getVisibility() == View.VISIBLE){

                    progressBar.setVisibility(View.VISIBLE);
                }

                if (newProgress == 100) {

                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void openWebView()
    {
        // Each call loads the source URL again, so switching back from reader mode reloads the
        // page.
        fullArticleWebView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        _3BontModeLayout.setVisibility(View.GONE);
        fullArticleWebView.loadUrl(presenter.getSelectedNews().getSrcUrl());
        readerViewBtn.setBackgroundResource(R.drawable.bg_white_st_primary_start_r5);
        // Web mode draws the website button filled and the reader button outlined; requireNonNull
        // throws if the fragment has no context.
        readerViewBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorPrimary));
        websiteViewBtn.setBackgroundResource(R.drawable.bg_primary_end_r5);
        websiteViewBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        webVisible = true;
    }

    private void open3BontView()
    {
        // Hiding the WebView does not stop a page that is still loading; the progress handler
        // keeps the bar hidden while the WebView is gone.
        fullArticleWebView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        _3BontModeLayout.setVisibility(View.VISIBLE);
        // The reverse of openWebView's styling: reader button filled, website button outlined.
        readerViewBtn.setBackgroundResource(R.drawable.bg_primary_start_r5);
        readerViewBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), android.R.color.white));
        websiteViewBtn.setBackgroundResource(R.drawable.bg_white_st_primary_end_r5);
        websiteViewBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        webVisible = false;
    }

    private void fillViews()
    {
        urlText.setText(presenter.extractFullDomainFromUrl());
        // error() puts no_image_placeholder in the view when the image can't be loaded.
        Picasso.get().load(presenter.getNewsImage()).error(R.drawable.no_image_placeholder).into(newsImage);
        newsPostDate.setText(presenter.getPostDate());
        // The source icon is fixed to the articles icon, since only articles reach the reader
        // layout.
        newsSourceType.setImageResource(R.drawable.ic_articles);
        newsTitle.setText(presenter.getSelectedNews().getTitle());
        sourceText.setText(presenter.getSelectedNews().getSrc());
        newsFullContent.setText(presenter.getSelectedNews().getContent());
    }

    @Override
    public void onClick(View v) {
        // Only the close, reader and website buttons register this listener.
        switch (v.getId())
        {
            // The WebView is torn down before dismiss(). onDestroyView runs clearResources again,
            // and the null checks in destroyWebView make that second pass skip the WebView.
            case R.id.btn_close:
                clearResources();
                dismiss();
                break;
            case R.id.reader_view_btn:
                // Both switch buttons do nothing in web-only mode, and each switches only when the
                // other mode is showing, so a repeated tap on the website button does not reload
                // the page.
                if (!presenter.isWebViewOnly())
                if (webVisible)
                    open3BontView();
                break;
            case R.id.website_view_btn:
                if (!presenter.isWebViewOnly())
                if (!webVisible)
                    openWebView();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the WebView when the view goes, not only when the close button is used; a stop
        // keeps it, so the sheet still works when the app comes back.
        clearResources();
        super.onDestroyView();

    }

    /**
     * Only some view fields are nulled here; System.gc only asks the runtime to collect.
     */
    private void clearResources()
    {
        destroyWebView();
        rootView = null;
        closeBtn = null;
        newsImage = null;
        newsSourceType = null;
        System.gc();
    }

    private void destroyWebView() {
        // Emptying the root detaches the WebView from the hierarchy before it is destroyed; the
        // cast requires the layout's root to be a RelativeLayout.
        if (rootView != null)
        ((RelativeLayout)rootView).removeAllViews();
        if (fullArticleWebView != null)
        {

            // History, cache and the loaded page are cleared and the view paused first; destroy
            // comes last because a destroyed WebView must not be called again.
            fullArticleWebView.clearHistory();

            // Passing true also clears the disk cache.
            fullArticleWebView.clearCache(true);

            fullArticleWebView.loadUrl("about:blank");

            fullArticleWebView.onPause();
            fullArticleWebView.removeAllViews();
            fullArticleWebView.destroyDrawingCache();

            // NOTE: This pauses JavaScript execution for ALL WebViews.
            fullArticleWebView.pauseTimers();

            fullArticleWebView.destroy();
        }
        // Nulling the field is what lets a later pass skip the teardown block above.
        fullArticleWebView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the sheet to Firebase Analytics with its class's simple name as both screen name
        // and class override; each requireNonNull throws if the fragment is detached.
        FirebaseAnalytics.getInstance(Objects.requireNonNull(getContext())).setCurrentScreen(Objects.requireNonNull(getActivity()), this.getClass().getSimpleName(), this.getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is never removed, so every layout pass forces the sheet fully expanded; a
        // peek height of 0 with skipCollapsed makes a drag down hide the sheet instead of leaving
        // it collapsed.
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
}
