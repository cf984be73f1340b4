/*
 * Binds writer topic posts into list rows and opens a details fragment when a row is tapped. Every
 * list item is a whole response, and the row at a position reads the post with that index from it,
 * so the list is expected to hold one copy of the response per post. bind fills the title,
 * relative date, author name and two Picasso images. It also sets a click listener that packs the
 * post's fields and its content block texts into a Bundle for WriterTopicDetailsFragment. The
 * adapter's context must be an AppCompatActivity for that navigation to work.
 */
package com.jalbevio.app.ui.allwritertopics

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
import com.jalbevio.app.data.models.network.responses.AllWriterTopicsResponse
import com.jalbevio.app.databinding.DesignAllWriterTopicsBinding
import com.jalbevio.app.ui.writertopicdetails.WriterTopicDetailsFragment
import com.jalbevio.app.utils.extensionFunctions.navigateToFragment
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.TimeZone

class AllWriterTopicsAdapter(val context: Context) : ListAdapter<AllWriterTopicsResponse, AllWriterTopicsAdapter.ViewHolder>(DiffCallback()) {
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      return ViewHolder.from(parent)
   }

   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val item = getItem(position)
      // The position is passed because the item alone does not say which of its posts to show.
      holder.bind(item, position, context)
   }

   class ViewHolder private constructor(private val binding: DesignAllWriterTopicsBinding) :
      RecyclerView.ViewHolder(binding.root) {
      fun bind(item: AllWriterTopicsResponse, position: Int, context: Context) {
         // A null field or a date that fails to parse ends this block early. Fields set before
         // that point keep their new values, later ones stay as they were, and the error is only
         // logged.
         try {
            binding.titleText.text = item.result!!.posts!![position].title
            binding.dateText.text = convertDateToTime(item.result!!.posts!![position].createdAt!!)
            binding.sourceText.text =
               "${item.result!!.posts!![position].author!!.profile!!.fname} " +
               "${item.result!!.posts!![position].author!!.profile!!.lname}"
            Picasso.get().load(item.result!!.posts!![position].image).into(binding.backgroundImage)
            Picasso.get()
               .load(item.result!!.posts!![position].author!!.profile!!.picture)
               .into(binding.sourceLogo)
         } catch (e: Exception) {
            Log.e("AllWriterTopicsError", e.toString())
         }
         // The listener captures item and position from this bind, and a later bind of the same
         // holder replaces the listener.
         val writerTopicDetailsFragment = WriterTopicDetailsFragment()
         val bundle = Bundle()
         binding.view.setOnClickListener {
            bundle.putString("title", item.result!!.posts!![position].title)
            bundle.putString("image", item.result!!.posts!![position].image)
            bundle.putString("id", item.result!!.posts!![position]._id)
            try {
               // Collect the text of every content block for the details screen.
               val jsonObject = JSONObject(item.result!!.posts!![position].content!!)
               val jsonArray = ArrayList<String>()
               // With content {"blocks":[{"text":"a"},{"text":"b"}]}, the list becomes ["\na",
               // "\nb"], and its toString gives "[\na, \nb]", which is the string the details
               // screen receives.
               for (i in 0 until jsonObject.getJSONArray("blocks").length()) {
                  Log.e("ISITLESSTHAN2", i.toString())
                  jsonArray.add(
                     "\n" +
                             jsonObject.getJSONArray("blocks").getJSONObject(i).getString("text")
                  )
                  Log.e(
                     "ISITLESSTHAN33",
                     jsonObject.getJSONArray("blocks").getJSONObject(i)
                        .getString("text").toString()
                  )
                  Log.e("ISITLESSTHAN44", jsonArray.toString())
               }
               Log.e("ERROR11", jsonObject.getJSONArray("blocks").toString())
               bundle.putString("content", jsonArray.toString())
            } catch (e: Exception) {
               // A null content, invalid JSON or a block without "text" lands here, and the bundle
               // is then sent without a "content" key.
               Log.e("StadiumAdapterCatchErr", e.toString())
            }
            // The name is built the same way as sourceText so the details screen matches the row.
            bundle.putString(
               "writerName",
               "${item.result!!.posts!![position].author!!.profile!!.fname} " +
                       "${item.result!!.posts!![position].author!!.profile!!.lname}"
            )
            bundle.putString(
               "writerImage",
               item.result!!.posts!![position].author!!.profile!!.picture
            )
            bundle.putString(
               "createdAt",
               item.result!!.posts!![position].createdAt
            )
            // The details open in the host activity's main_v2_fragments_container. ADD keeps the
            // current fragment underneath.
            writerTopicDetailsFragment.arguments = bundle
            (context as AppCompatActivity).navigateToFragment(
               writerTopicDetailsFragment,
               false,
               R.id.main_v2_fragments_container, TransactionType.ADD
            )
         }
      }

      private fun convertDateToTime(date: String): String {
         // parse reads the server's UTC time and ignores trailing text such as milliseconds or
         // the zone suffix. It throws ParseException if the string does not start with this
         // pattern.
         val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
         val time = dateFormat.parse(date)
         // The span is measured against the current time, so a post three hours old gives a phrase
         // such as "3 hours ago".
         return DateUtils.getRelativeTimeSpanString(time.time).toString()
      }

      fun removeHTML(text: String): String {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
         } else Html.fromHtml(text)
         return text
      }

      companion object {
         /**
          * Inflates without attaching, because RecyclerView attaches the row itself.
          */
         fun from(parent: ViewGroup): ViewHolder {
            val binding = DesignAllWriterTopicsBinding.inflate(
               LayoutInflater.from(parent.context),
               parent,
               false
            )
            return ViewHolder(binding)
         }
      }
   }

   /**
    * Both checks use equals on the whole response, so two entries count as the same only when they
    * are equal in full. Because each entry here is one shared response, all entries of one list
    * compare equal.
    */
   class DiffCallback : DiffUtil.ItemCallback<AllWriterTopicsResponse>() {
      override fun areItemsTheSame(
         oldItem: AllWriterTopicsResponse,
         newItem: AllWriterTopicsResponse
      ): Boolean {
         return (oldItem == newItem)
      }

      override fun areContentsTheSame(
         oldItem: AllWriterTopicsResponse,
         newItem: AllWriterTopicsResponse
      ): Boolean {
         return (oldItem == newItem)
      }
   }
}
