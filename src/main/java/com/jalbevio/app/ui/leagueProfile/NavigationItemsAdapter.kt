/*
 * RecyclerView adapter that shows navigation items, each with an icon, title and subtitle, and
 * passes the tapped item to the constructor callback. Each view holder registers itself as its
 * row's click listener. A click looks up the item at the holder's current adapter position. List
 * updates go through ListAdapter diffing, which compares items by equality for both identity and
 * contents.
 */
package com.jalbevio.app.ui.leagueProfile

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.NavigationItem
import com.jalbevio.app.utils.extensionFunctions.inflate

class NavigationItemsAdapter(val onNavigationItemClicked: (navigationItem: NavigationItem) -> Unit) : ListAdapter<NavigationItem, NavigationItemsAdapter.NavigationItemViewHolder>(NavigationItemDiffCallback()) {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationItemViewHolder {
        return NavigationItemViewHolder(parent.inflate(R.layout.navigation_item_layout))
    }

    override fun onBindViewHolder(viewHolder: NavigationItemViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }

    /**
     * A null list is ignored, so the current list stays on screen instead of being cleared.
     */
    override fun submitList(list: List<NavigationItem>?) {
        if(list==null) return
        super.submitList(list)
    }


    inner class NavigationItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView),
            View.OnClickListener{

        init {
            // The listener is registered once per view and is reused across later binds.
            itemView.setOnClickListener(this)
        }

        fun bind(navigationItem: NavigationItem){
            // The views are looked up on every bind.
            itemView.findViewById<ImageView>(R.id.main_logo).setImageResource(navigationItem.imageResId)
            itemView.findViewById<TextView>(R.id.title).text=navigationItem.title
            itemView.findViewById<TextView>(R.id.sub_title).text=navigationItem.subTitle
        }

        override fun onClick(v: View?) {
            // The position is read at click time, and it is NO_POSITION while the item is being
            // removed or a layout update is pending.
            val adapterPosition = adapterPosition
            if(v==null) return
            if(adapterPosition == RecyclerView.NO_POSITION) return

            val item = getItem(adapterPosition)
            onNavigationItemClicked(item)
        }
    }


    private class NavigationItemDiffCallback: DiffUtil.ItemCallback<NavigationItem>(){

        /**
         * Because identity uses equality, an item whose title changes counts as a removal plus an
         * insertion, not as an in-place change.
         */
        override fun areItemsTheSame(oldItem: NavigationItem, newItem: NavigationItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: NavigationItem, newItem: NavigationItem): Boolean {
            return oldItem == newItem
        }

    }
}
