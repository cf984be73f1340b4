/*
 * Binds news rows in a RecyclerView from a list in which each entry is the whole server response
 * and the row's position selects its item. onCreateViewHolder inflates a row through
 * ViewHolder.from, and onBindViewHolder passes the entry, position and context to bind. bind fills
 * the title, the relative date, the source name chosen by language and two Picasso images. It then
 * sets a click listener that opens NewsDetailsActivity as a fragment, with the item's fields in
 * its arguments. The context given to the constructor must be an AppCompatActivity for that click
 * to work.
 */
package com.jalbevio.app.ui.allnews

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.TransactionType
import com.jalbevio.app.data.sources.allnews.AllNewsResponse
import com.jalbevio.app.databinding.DesignAllNewsBinding
import com.jalbevio.app.ui.newsdetail.NewsDetailsActivity
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * The context is kept for the language checks and for the cast in the click handler.
 */
class AllNewsAdapter(val context: Context) : ListAdapter<AllNewsResponse, AllNewsAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, context)
    }


    class DiffCallback : DiffUtil.ItemCallback<AllNewsResponse>() {
        /**
         * Both checks compare with ==, which calls equals on AllNewsResponse.
         */
        override fun areItemsTheSame(oldItem: AllNewsResponse, newItem: AllNewsResponse) = oldItem == newItem

        override fun areContentsTheSame(oldItem: AllNewsResponse, newItem: AllNewsResponse) = oldItem == newItem
    }

    class ViewHolder private constructor(private val binding: DesignAllNewsBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Inflates with attachToRoot false because the RecyclerView adds the row view itself.
             */
            fun from(parent: ViewGroup): ViewHolder {
                val binding = DesignAllNewsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder(binding)
            }
        }

        /**
         * Any exception in the try block, such as a null field under !! or an unparseable date, is
         * caught and logged. The fields already set on this row stay as they are, so a recycled
         * row may still show the previous item's values in the rest.
         */
        fun bind(item: AllNewsResponse, position: Int, context: Context) {
            try {
                binding.titleText.text = item.result!!.data!![position].title
                // created_at feeds the relative time shown here, while the details screen is given
                // createdAt.
                binding.dateText.text = convertDateToTime(item.result.data[position].created_at!!)
                Log.e("LANGUAGEName", LocaleManager.getLanguage(context)!!)
                // "en" shows source_name and any other language shows source_ar_name, the same
                // rule as the screenName argument below.
                if (LocaleManager.getLanguage(context)!! == "en") {
                    binding.sourceText.text = item.result.data[position].source_name
                } else binding.sourceText.text = item.result.data[position].source_ar_name

                // Picasso loads asynchronously and, for a recycled ImageView, replaces any pending
                // load into it.
                Picasso
                    .get()
                    .load(item.result!!.data!![position].image)
                    .into(binding.backgroundImage)
                Picasso
                    .get()
                    .load(item.result.data!![position].source_image)
                    .into(binding.sourceLogo)

                // On click the details open in the host activity's main_v2_fragments_container.
                binding.view.setOnClickListener {
                    (context as AppCompatActivity).navigateToFragment(
                        NewsDetailsActivity().apply {
                            // These fields are read when the row is clicked, not at bind. A null
                            // ogData throws at that point, outside the try block, because the
                            // listener runs later.
                            arguments = Bundle().apply {
                                putString("title", item.result.data!![position].title)
                                putString("image", item.result.data!![position].image)
                                putString("date", item.result.data!![position].createdAt)
                                putString("description", item.result.data!![position].ogData!!.description)
                                putString("postURL", item.result.data!![position].ogData!!.ogUrl)
                                putString("crawlingURL", item.result.data[position].crawling_url)
                                if (LocaleManager.getLanguage(context)!! == "en") {
                                    putString("screenName", item.result.data!![position].source_name)
                                } else {
                                    putString("screenName", item.result.data!![position].source_ar_name)
                                }
                                putString("postID", item.result.data!![position]._id)
                            }
                        }, false, R.id.main_v2_fragments_container,
                        TransactionType.ADD
                    )
                }
            } catch (e: Exception) {
                // Errors are only logged, so the list keeps showing and the failing row may be
                // partly filled.
                Log.e("AllNewsAdapterCatchErr", e.toString())
            }
        }

        /**
         * Parses the server's UTC time and ignores any text after the seconds. The result is
         * relative to now, for example "5 minutes ago". A non-matching string throws
         * ParseException.
         */
        private fun convertDateToTime(date: String) = DateUtils.getRelativeTimeSpanString(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(date)!!
                .time
        )
            .toString()
    }
}
