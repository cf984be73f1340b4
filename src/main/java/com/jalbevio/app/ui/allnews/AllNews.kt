/*
 * Shows a full-screen list of news items that is fetched once from the server when the activity
 * starts. onCreate inflates the layout, then init builds the adapter and starts the asynchronous
 * request, and onClick wires the back button. When Retrofit delivers the reply on the main thread,
 * the body is expanded into one list entry per item and handed to the adapter. The progress
 * indicator is hidden on success, on an error status and on failure alike.
 */
package com.jalbevio.app.ui.allnews

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.valvotor.opus.network.api.RetrofitClient
import com.shashank.sony.fancytoastlib.FancyToast
import com.jalbevio.app.R
import com.jalbevio.app.data.models.network.Api
import com.jalbevio.app.data.sources.allnews.AllNewsResponse
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.statusBarColorToSolidWhite
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllNews : AppCompatActivity() {

    /**
     * These views are looked up lazily, so they must not be touched before setContentView in
     * onCreate has run.
     */
    private val allNewsRecycler by lazy { findViewById<RecyclerView>(R.id.allNewsRecycler) }
    private val progressBar by lazy { findViewById<CircularProgressIndicator>(R.id.progressBar) }
    private val backBtn by lazy { findViewById<ImageView>(R.id.backBtn) }
    /**
     * Set in init; reading it before onCreate runs throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerAdapter: AllNewsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_news)
        statusBarColorToSolidWhite()
        // init must follow setContentView, since it reaches the lazily found views.
        init()
        onClick()
    }

    private fun init() {
        // The adapter exists before the request starts, so the callback can submit to it.
        // Attaching it to the RecyclerView after enqueue still works, because the reply is posted
        // to the main thread only after init returns.
        recyclerAdapter = AllNewsAdapter(this@AllNews)
        getNews()
        allNewsRecycler.adapter = recyclerAdapter
    }

    private fun onClick() {
        backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getNews() {
        progressBar.visibility = View.VISIBLE
        RetrofitClient.invoke().create(Api::class.java)
            .getAllNews(
                "article",
                LocaleManager.getLanguage(this)!!,
                0,
                300
            )
            .enqueue(object : Callback<AllNewsResponse> {
                override fun onResponse(call: Call<AllNewsResponse>, response: Response<AllNewsResponse>) {
                    // isSuccessful covers HTTP statuses 200 to 299 and any other status takes the
                    // toast branch, while transport errors go to onFailure instead.
                    if (response.isSuccessful) {
                        // One entry per news item; each row reads its own item from the response by position
                        val arrayList = ArrayList<AllNewsResponse>()
                        // Example: a body with 3 items yields 3 entries that all point to the same
                        // body, and the row at position 2 shows data[2]. A null body, result or
                        // data throws NullPointerException here.
                        for (i in 0 until response.body()!!.result!!.data!!.size) {
                            arrayList.add(response.body()!!)
                        }
                        recyclerAdapter.submitList(arrayList)
                        progressBar.visibility = View.GONE
                    } else {
                        progressBar.visibility = View.GONE
                        FancyToast
                            .makeText(
                                this@AllNews,
                                getString(R.string.something_went_wrong),
                                FancyToast.LENGTH_LONG,
                                FancyToast.ERROR,
                                false
                            )
                            .show()
                    }
                }

                override fun onFailure(call: Call<AllNewsResponse>, t: Throwable) {
                    progressBar.visibility = View.GONE
                    FancyToast
                        .makeText(
                            this@AllNews,
                            getString(R.string.something_went_wrong),
                            FancyToast.LENGTH_LONG,
                            FancyToast.ERROR,
                            false
                        )
                        .show()
                    // The throwable's message is logged after the user sees the generic error
                    // toast.
                    Log.e("AllNews", t.message.toString())
                }
            })
    }
}
