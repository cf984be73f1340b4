/*
 * Renders news items in a RecyclerView list adapter and lets DiffUtil compute the changes between
 * submitted lists. New pages are appended by submitting a new list made of the current items plus
 * the incoming ones. Items are matched by id, and their contents are compared by equality. Clicks
 * are forwarded with the tapped item.
 */
package com.jalbevio.app.ui.newsList

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.NewsV2
import com.jalbevio.app.utils.extensionFunctions.getRelativeTime
import com.jalbevio.app.utils.extensionFunctions.inflate
import com.jalbevio.app.utils.extensionFunctions.loadImage
import kotlinx.android.synthetic.main.news_v2_item_layout.view.*

class NewsV2Adapter(private val callback: ((newsItem: NewsV2) -> Unit)) : ListAdapter<NewsV2, NewsV2Adapter.NewsViewHolder>(NewsDiffCallback()) {
    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        fun bind(news: NewsV2) {
            itemView.title_text.text = news.title
            itemView.background_image.loadImage(news.imageUrl)
            itemView.source_logo.loadImage(news.sourceImageUrl)
            itemView.source_text.text = news.sourceName
            itemView.date_text.text = news.createdAt.getRelativeTime()
        }

        /**
         * Registers the click listener once per holder, so bind does not need to set it again.
         */
        init {
            itemView.setOnClickListener(this)
        }

        /**
         * adapterPosition is NO_POSITION when the holder no longer maps to an item, for example
         * during a removal, so such clicks are ignored.
         */
        override fun onClick(v: View?) {
            val position = adapterPosition
            if (v != null && position != RecyclerView.NO_POSITION)
                callback.invoke(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        return NewsViewHolder(parent.inflate(R.layout.news_v2_item_layout))
    }

    override fun onBindViewHolder(viewHolder: NewsViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    // A null list is ignored, so the only way to clear the list is to submit an empty one.
    override fun submitList(list: List<NewsV2>?) {
        if (list == null) return

        super.submitList(list)
    }

    // For example, 10 current items plus a 10-item page gives a 20-item list. Because ids are
    // unchanged, DiffUtil sees this as 10 insertions at the end.
    fun updateNewsList(list: List<NewsV2>) {
        submitList(currentList + list)
    }

    // Two items with the same id but different contents are treated as a change to the same row,
    // not as a removal followed by an insertion.
    private class NewsDiffCallback : DiffUtil.ItemCallback<NewsV2>() {
        override fun areItemsTheSame(oldItem: NewsV2, newItem: NewsV2): Boolean {
            return oldItem.id == newItem.id
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: NewsV2, newItem: NewsV2): Boolean {
            return oldItem == newItem
        }
    }
}
