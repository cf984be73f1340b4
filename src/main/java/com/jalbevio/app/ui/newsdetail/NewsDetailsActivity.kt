/*
 * Shows one news item taken wholly from the fragment's arguments bundle: title, a relative date,
 * description, toolbar title and a Picasso-loaded image. onCreateView inflates the binding and
 * then fills the views, ties the host's bottom navigation to scrolling and sets click handlers,
 * all of which read binding, so they must run after inflation. Read more opens "crawlingURL" in a
 * custom tab and share sends "postURL" as plain text. The binding lives only between onCreateView
 * and onDestroyView.
 */
package com.jalbevio.app.ui.newsdetail

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import com.jalbevio.app.R
import com.jalbevio.app.databinding.ActivityNewsDetailsBinding
import com.jalbevio.app.utils.extensionFunctions.openCustomTab
import java.text.SimpleDateFormat
import java.util.TimeZone

class NewsDetailsActivity : Fragment() {
    /**
     * Backing field for binding; it is null whenever no view exists.
     */
    private var _binding: ActivityNewsDetailsBinding? = null
    /**
     * This only works after onCreateView has assigned _binding and before onDestroyView clears
     * it. Any other access throws.
     */
    private val binding: ActivityNewsDetailsBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ActivityNewsDetailsBinding.inflate(inflater, container, false)
        init()
        prepHideShowBottomNavigationView()
        onClick()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun init() {
        // Throws if the fragment was created without arguments; "date" must also be present or the
        // !! below throws.
        val data = arguments!!
        binding.titleText.text = data.getString("title")
        binding.dateText.text = convertDateToTime(data.getString("date")!!)
        binding.newsDetailsText.text = data.getString("description")
        binding.toolbarTitle.text = data.getString("screenName")
        // If loading the image fails, ic_articles is drawn in its place.
        Picasso.get().load(data.getString("image")).error(R.drawable.ic_articles).into(binding.backgroundImage)
        binding.shareBtn.isVisible = true
    }

    private fun onClick() {
        // Arguments are read once here, but the !! in each handler is only checked when the button
        // is tapped.
        val data = arguments
        binding.readMoreBtn.setOnClickListener {
            openCustomTab(data!!.getString("crawlingURL").toString())
        }
        binding.backBtn.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.shareBtn.setOnClickListener {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            // A missing "postURL" throws at tap time, not when the screen opens.
            sendIntent.putExtra(Intent.EXTRA_TEXT, data!!.getString("postURL")!!)
            sendIntent.type = "text/plain"
            startActivity(sendIntent)
        }
    }

    /**
     * Input must match yyyy-MM-dd'T'HH:mm:ss in the server's UTC. Otherwise parse throws. The
     * result is measured from now, giving text like "2 hours ago".
     */
    private fun convertDateToTime(date: String): String {
        // The parsed text carries no zone, so UTC is set to read it as server time rather than the
        // device's local zone.
        val inputFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val time = inputFormatter.parse(date)
        val relativeTime = DateUtils.getRelativeTimeSpanString(time.time)
        return relativeTime.toString()
    }

    private fun prepHideShowBottomNavigationView() {
        // The bar lives in the host activity's layout, and requireActivity throws if the fragment
        // is not attached.
        val navBar =
            requireActivity().findViewById<MaterialCardView>(R.id.bottomNavigationCard)
        // The bar is forced visible each time this view is created, whatever state an earlier
        // screen left it in.
        navBar.isVisible = true

        // Hide the bottom navigation while scrolling down, show it again while scrolling up
        binding.nestedScroll.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollY > oldScrollY) {
                navBar.isGone = true
            }
            if (scrollY < oldScrollY) {
                navBar.isVisible = true
            }
        }
    }
}
