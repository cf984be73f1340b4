/*
 * Displays one NewsV2 article. newInstance puts the article in the arguments bundle. onViewCreated
 * fills the image, title, relative creation time, content, source name and source logo, then
 * attaches the back and read-more click handlers. The news property reads the article lazily, so
 * its first access in onViewCreated throws IllegalStateException if the bundle or key is missing.
 * Back delegates to onBackKeyPressed, and read-more passes crawlingUrl to openCustomTab.
 */
package com.jalbevio.app.ui.newsDetailsV2

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.NewsV2
import com.jalbevio.app.utils.extensionFunctions.getRelativeTime
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.openCustomTab

class NewsDetailsV2Fragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_news_details_v2

    override fun onStopFragment() {
        // do nothing
    }



    /**
     * Public and lazy, so fillNews and the read-more click listener share the same article read
     * from the bundle.
     */
    val news: NewsV2 by lazy {
        arguments?.getParcelable(NEWS_KEY)
            ?: throw IllegalStateException("Team identifier is required")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillNews(news)
        setupClickListeners()
    }

    private fun fillNews(news: NewsV2) {
        requireView().findViewById<ImageView>(R.id.background_image).loadImage(news.imageUrl)
        requireView().findViewById<TextView>(R.id.title_text).text = news.title
        requireView().findViewById<TextView>(R.id.date_text).text =
            news.createdAt.getRelativeTime()
        requireView().findViewById<TextView>(R.id.news_details_text).text = news.content
        requireView().findViewById<TextView>(R.id.toolbar_title).text = news.sourceName
        requireView().findViewById<ImageView>(R.id.source_logo).loadImage(news.sourceImageUrl)
    }

    /**
     * Must run only after the view exists, since requireView throws before onCreateView has
     * returned a view.
     */
    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackKeyPressed()
        }

        requireView().findViewById<Button>(R.id.read_more_btn).setOnClickListener {
            openCustomTab(news.crawlingUrl)
        }
    }

    companion object {
        private const val NEWS_KEY = "NEWS_KEY"
        fun newInstance(news: NewsV2) = NewsDetailsV2Fragment().apply {
            arguments = Bundle().also { it.putParcelable(NEWS_KEY, news) }
        }
    }
}
