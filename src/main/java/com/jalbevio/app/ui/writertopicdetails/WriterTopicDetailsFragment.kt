/*
 * Shows the details of one item passed in through the fragment's arguments: title, writer name, a
 * relative creation time, cleaned-up content text, and two images that Picasso loads. onCreateView
 * inflates the binding and then runs three steps in order. init fills the views and hides the
 * activity's bottom navigation card. prepHideShowBottomNavigationView makes that card visible
 * again and ties its visibility to the scroll direction, so the card starts out visible. onClick
 * wires the back and share buttons. The binding is only valid from onCreateView until
 * onDestroyView clears it.
 */
package com.jalbevio.app.ui.writertopicdetails

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import com.jalbevio.app.R
import com.jalbevio.app.databinding.FragmentWriterTopicDetailsBinding

import java.text.SimpleDateFormat
import java.util.TimeZone

class WriterTopicDetailsFragment : Fragment() {
    private var _binding: FragmentWriterTopicDetailsBinding? = null
    /**
     * Non-null view of _binding; it throws if read before inflation or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentWriterTopicDetailsBinding.inflate(inflater,container,false)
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
        // A missing arguments bundle, a null value hitting !!, or an unparsable date throws here
        // and is only logged, so the remaining views stay unset; hiding the bottom card below
        // still runs because it sits outside the try.
        try {
            arguments!!.let {
                binding.titleText.text = it.getString("title")
                binding.sourceText.text = it.getString("writerName")

                binding.dateText.text =
                    convertDateToTime(it.getString("createdAt")!!)


                // Square brackets become spaces and spaced-out dots collapse to a space, e.g.
                // "Goal [1] . Win" ends up as "Goal  1  Win".
                binding.newsDetailsText.text =
                    it.getString("content")!!.replace("[", " ")
                        .replace("]", " ")
                        .replace(" ] ", " ")
                        .replace(" [ ", " ")
                        .replace(" . ", " ")
                        .replace(" .. ", " ")
                        .replace(" .. , ", " ")
                        .replace(" ..,", " ")

                Picasso.get().load(it.getString("image")).into(binding.backgroundImage)
                Picasso.get().load(it.getString("writerImage")).into(binding.sourceLogo)
            }

        } catch (e: Exception) {
            Log.e("StadiumDetailsCatchErr", e.toString())
        }

        val bottomNav: MaterialCardView =
            requireActivity().findViewById(R.id.bottomNavigationCard)

        bottomNav.visibility = View.GONE

    }

    private fun onClick() {
        // The bundle is read once here, but "id" is only fetched when share is tapped, and !!
        // throws then if there are no arguments.
        val arguments = arguments

        binding.backBtn.setOnClickListener {
            activity?.onBackPressed()
        }


        binding.shareBtn.setOnClickListener {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    "https://sportsnews.example/stadium/" + arguments!!.getString(
                        "id"
                    )
                )
                type = "text/plain"
            }
            startActivity(shareIntent)
        }
    }

    /**
     * sdf.parse throws ParseException when the start of the text does not match the pattern, which
     * init catches. Trailing text after the seconds, such as fractional seconds, is ignored
     * because parse only has to match from the beginning.
     */
    @SuppressLint("SimpleDateFormat")
    private fun convertDateToTime(date: String): String {
        // The text is read as the server's UTC time. The result is relative to now, e.g. "2 hours
        // ago".
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val newsDate = sdf.parse(date)
        return DateUtils.getRelativeTimeSpanString(
            newsDate.time
        ).toString()

    }
    /**
     * scrollY is compared with oldScrollY on every scroll event. For example, going from 250 to
     * 300 hides the card and going from 300 to 250 shows it again; an equal value leaves it as it
     * is. The card is looked up once and captured by the listener.
     */
    private fun prepHideShowBottomNavigationView() {

        val bottomNav: MaterialCardView =
            requireActivity().findViewById(R.id.bottomNavigationCard)

        bottomNav.visibility = View.VISIBLE

        binding.nestedScroll.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener {
                _, _, scrollY, _, oldScrollY ->
                if (scrollY > oldScrollY) {
                    bottomNav.visibility = View.GONE

                }
                if (scrollY < oldScrollY) {
                    bottomNav.visibility = View.VISIBLE

                }

            }
        )

    }
}
