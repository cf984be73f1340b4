/*
 * Turns a stadium response into list rows and opens a details screen when a row is tapped. Every
 * list item is the whole response, and row n reads posts[n], so the list must hold one copy per
 * post, as the activity builds it. bind fills the title, relative date, author name and two
 * Picasso images, logging rather than rethrowing any error. The click listener packs the post's
 * fields into a Bundle, turns the content JSON's blocks into one string, and hands everything to
 * navigateToFragment. DiffCallback compares whole responses by equality.
 */
package com.jalbevio.app.ui.allstadium

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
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
import com.jalbevio.app.data.models.network.responses.AllStadiumResponse
import com.jalbevio.app.databinding.DesignAllStadiumBinding
import com.jalbevio.app.ui.stadiumdetails.StadiumDetailsActivity
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * The context must be an AppCompatActivity, because the click handler casts it; any other context
 * throws ClassCastException on a tap.
 */
class AllStadiumAdapter(val context: Context): ListAdapter<AllStadiumResponse, AllStadiumAdapter.ViewHolder>(DiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder.from(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The position is passed on because the item alone does not say which post the row shows.
        holder.bind(item,position,context)
    }

    class ViewHolder private constructor(private val binding: DesignAllStadiumBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(item: AllStadiumResponse,position: Int,context: Context){
            // A null in any !! chain or a bad date stops this block at that point. Fields set
            // before the failure keep their new values, and later fields are left as they were.
            try {
                binding.titleText.text = item.result!!.posts!![position].title
                binding.dateText.text = convertDateToTime(item.result!!.posts!![position].createdAt!!)
                // A null fname or lname is printed as the text "null".
                binding.sourceText.text="${item.result!!.posts!![position].author!!.profile!!.fname.toString()} ${item.result!!.posts!![position].author!!.profile!!.lname}"
                Picasso.get().load(item.result!!.posts!![position].image).into(binding.backgroundImage)
                Picasso.get().load(item.result!!.posts!![position].author!!.profile!!.picture).into(binding.sourceLogo)
            }catch (e:Exception){
                Log.e("AllStadiumAdapterError",e.toString())
            }
            // A new instance and Bundle are made on every bind, and the Bundle is only filled when
            // the row is clicked.
            val stadiumDetailsFragment = StadiumDetailsActivity()
            val args = Bundle()
            binding.view.setOnClickListener {
                    args.putString("title",item.result!!.posts!![position].title)
                    args.putString("image",item.result!!.posts!![position].image)
                    args.putString("id",item.result!!.posts!![position]._id)
                    args.putString("writerID",item.result!!.posts!![position].author!!._id)
                try {
                    val htmlDescriptionArray = ArrayList<String>()
                    // The content must be a JSON object with a "blocks" array. For example, blocks
                    // with texts A and B give the list ["\nA","\nB"], which is stored as the
                    // string "[\nA, \nB]", brackets and commas included.
                    val jsonObject = JSONObject(item.result!!.posts!![position].content!!)
                    for (item2 in 0 until jsonObject.getJSONArray("blocks").length()){
                        htmlDescriptionArray.add("\n"+jsonObject.getJSONArray("blocks").getJSONObject(item2)
                            .getString("text").toString())
                    }
                    args.putString("content","${htmlDescriptionArray.toString()}")
                    val tagsArray = ArrayList<String>()
                    // Tags share this try with the content, so a content parse error also leaves
                    // "tags" unset.
                    for (item2 in 0 until item.result!!.posts!![position].tags!!.size){
                        tagsArray.add(item.result!!.posts!![position].tags!![item2].toString())
                    }
                    args.putStringArrayList("tags",tagsArray)
                }catch (e:Exception){
                    Log.e("StadiumAdapterCatchErr",e.toString())
                }
                    // The writer's name is built the same way as sourceText, so the details screen
                    // shows the same text as the row.
                    args.putString("writerName",
                        "${item.result!!.posts!![position].author!!.profile!!.fname.toString()}" +
                                " " +
                                "${item.result!!.posts!![position].author!!.profile!!.lname}")
                    args.putString("writerImage",item.result!!.posts!![position].author!!.profile!!.picture)
                    args.putString("createdAt",item.result!!.posts!![position].createdAt)

                // The details open in the host activity's main_v2_fragments_container.
                stadiumDetailsFragment.arguments = args
                (context as AppCompatActivity).navigateToFragment(stadiumDetailsFragment
                    ,false, R.id.main_v2_fragments_container, TransactionType.ADD)
            }
        }
        private fun convertDateToTime(string:String): String {
            // The time is read as the server's UTC. Text after the seconds is ignored, and a
            // shorter string throws ParseException, which bind catches.
            val simpleDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(string)
            // Gives text relative to the current time, such as "2 hours ago".
            return DateUtils.getRelativeTimeSpanString(simpleDate.time).toString()
        }
        /**
         * Returns the text with its HTML tags removed. API 24 and above use compact mode; older
         * versions use the one-argument overload.
         */
        fun removeHTML(text: String): String{
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString()
            }else{
                Html.fromHtml(text).toString()
            }
        }
        companion object
        {
            fun from(parent: ViewGroup) : ViewHolder
            {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = DesignAllStadiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ViewHolder(binding)
            }
        }
    }
    /**
     * Both checks use ==, so matching depends on AllStadiumResponse's equals. Within one submitted
     * list every item is the same object, so all of its items compare equal to each other.
     */
    class DiffCallback : DiffUtil.ItemCallback<AllStadiumResponse>() {
        override fun areItemsTheSame(oldItem: AllStadiumResponse, newItem: AllStadiumResponse): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AllStadiumResponse, newItem: AllStadiumResponse): Boolean {
            return oldItem == newItem
        }

    }
}
