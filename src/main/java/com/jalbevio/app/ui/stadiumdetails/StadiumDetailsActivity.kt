/*
 * Shows one stadium detail item in a fragment, taking all of its data from the arguments bundle:
 * the title, writer, relative date, tag chips, cleaned content text and two images loaded with
 * Picasso. onCreateView inflates the binding and then runs three steps in order. init fills the
 * views, prepHideShowBottomNavigationView ties scrolling to the host activity's bottom navigation
 * card, and onClick wires the back, share and writer buttons. All of these read binding, so they
 * must run after inflation and before onDestroyView clears it.
 */
package com.jalbevio.app.ui.stadiumdetails

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.squareup.picasso.Picasso
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.TransactionType
import com.jalbevio.app.databinding.ActivityStadiumDetailsBinding
import com.jalbevio.app.ui.allwritertopics.AllWriterTopicsFragment
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import java.text.SimpleDateFormat
import java.util.TimeZone

class StadiumDetailsActivity : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView, so the view hierarchy is
     * released while the fragment instance lives on.
     */
    private var _binding: ActivityStadiumDetailsBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Reassigned for each tag, so only the last chip created stays referenced here.
     */
    private lateinit var chip: Chip


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        _binding = ActivityStadiumDetailsBinding.inflate(inflater, container, false)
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
        try {
            // A missing bundle, key or list throws here or below; the catch only logs it, so every
            // view after the failing step keeps its layout default.
            val data = arguments!!
            binding.titleText.text = data.getString("title")
            binding.sourceText.text = data.getString("writerName")
            binding.dateText.text = convertDateToTime(data.getString("createdAt")!!)
            // The tags list is fetched from the bundle again on each access; an empty list adds no
            // chips.
            for (i in 0 until data.getStringArrayList("tags")!!.size) {
                Log.e("Tags", data.getStringArrayList("tags")!![i].toString())
                chip = Chip(requireContext())
                chip.text = data.getStringArrayList("tags")!![i].toString()
                chip.setChipBackgroundColorResource(R.color.black_70)
                chip.setTextColor(Color.WHITE)
                binding.chipGroupViews.addView(chip)
            }

            // Strip bracket and dot leftovers from the raw content
            binding.newsDetailsText.text = data.getString("content")!!
                .replace("[", " ")
                .replace("]", " ")
                .replace(" ] ", " ")
                .replace(" [ ", " ")
                .replace(" . ", " ")
                .replace(" .. ", " ")
                .replace(" .. , ", " ")
                .replace(" ..,", " ")
            // Both images load asynchronously, after the text views are already filled.
            Picasso.get().load(data.getString("image")).into(binding.backgroundImage)
            Picasso.get().load(data.getString("writerImage")).into(binding.sourceLogo)
        } catch (e: Exception) {
            Log.e("StadiumDetailsCatchErr", e.toString())
        }
    }

    private fun onClick() {
        binding.backBtn.setOnClickListener {
            activity?.onBackPressed()
        }
        // Captured once while wiring the listeners; the share and writer handlers throw on click
        // if the fragment has no arguments.
        val data = arguments

        // Sends a plain-text ACTION_SEND intent with the item's id appended to a fixed URL,
        // started directly rather than through a chooser.
        binding.shareBtn.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "https://sports.example/stadium/" + data!!.getString("id")
            )
            intent.type = "text/plain"
            startActivity(intent)
        }

        // Opens the writer's topic list, passing on this item's writerID and writerName, with an
        // ADD transaction into the main fragment container.
        binding.writer.setOnClickListener {
            val allWTs = AllWriterTopicsFragment()
            val args = Bundle()
            args.putString("writerID", data!!.getString("writerID"))
            args.putString("writerName", data.getString("writerName"))
            allWTs.arguments = args
            navigateToFragment(allWTs,false,R.id.main_v2_fragments_container,TransactionType.ADD)
        }
    }

    /**
     * Parses a zone-less timestamp as UTC, then renders it relative to now; for example, a value
     * two hours in the past becomes "2 hours ago". Malformed input throws ParseException, which
     * init's catch logs.
     */
    private fun convertDateToTime(strDate: String): String {
        // Parsed as the server's UTC time.
        val newDate =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(strDate)
        return DateUtils.getRelativeTimeSpanString(newDate.time).toString()
    }

    private fun prepHideShowBottomNavigationView() {
        // The card lives in the host activity's layout; this cast throws if that id is absent.
        val navBar: MaterialCardView = requireActivity().findViewById(R.id.bottomNavigationCard)
        navBar.visibility = View.VISIBLE
        val nsv: NestedScrollView = binding.nestedScroll
        // Scrolling down (scrollY growing) hides the card, and scrolling up shows it again; an
        // unchanged scrollY leaves it as it is.
        nsv.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollY > oldScrollY) {
                navBar.visibility = View.GONE
            }
            if (scrollY < oldScrollY) {
                navBar.visibility = View.VISIBLE
            }
        }
    }

}
