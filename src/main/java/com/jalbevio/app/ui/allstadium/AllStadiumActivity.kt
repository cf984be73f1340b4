/*
 * Fetches the published stadium posts from the server and shows them in a list, with a back button
 * and a progress indicator. onCreate builds the adapter in init, starts the asynchronous request,
 * wires the back button, and then attaches the adapter to the recycler. The request's callback
 * submits the list to that same adapter. The indicator is shown when the request starts and hidden
 * on success, on an error response and on failure.
 */
package com.jalbevio.app.ui.allstadium

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.valvotor.opus.network.api.RetrofitClient
import com.shashank.sony.fancytoastlib.FancyToast
import com.jalbevio.app.R
import com.jalbevio.app.data.models.network.Api
import com.jalbevio.app.data.models.network.responses.AllStadiumResponse
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.statusBarColorToSolidWhite
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllStadiumActivity : AppCompatActivity() {
    private val toolbar: ConstraintLayout by lazy{findViewById(R.id.toolbar)}
    private val backBtn: ImageView by lazy{findViewById(R.id.back_btn)}
    private val toolbarTitle: TextView by lazy{findViewById(R.id.toolbar_title)}
    private val stadiumRecycler: RecyclerView by lazy { findViewById(R.id.stadiumRecycler) }
    private val progressBar: CircularProgressIndicator by lazy{findViewById(R.id.progress_bar)}
    /**
     * Assigned in init; reading it before then throws UninitializedPropertyAccessException, so
     * init has to run before anything that uses it.
     */
    lateinit var recyclerAdapter: AllStadiumAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_stadium)
        statusBarColorToSolidWhite()
        init()
        getAllStadium()
        onClick()
        // Attaching the adapter after the request has started still shows the results, because
        // ListAdapter keeps the submitted list whether or not it is attached yet.
        stadiumRecycler.adapter = recyclerAdapter
    }

    private fun init(){
        recyclerAdapter = AllStadiumAdapter(this)
    }
    private fun onClick(){
        backBtn.setOnClickListener{onBackPressed()}
    }

    private fun getAllStadium(){
        progressBar.visibility = View.VISIBLE
        val apiService = RetrofitClient.invoke().create(Api::class.java)
        // The language is sent with the request, so posts come back in the app's current locale.
        val language = LocaleManager.getLanguage(this@AllStadiumActivity)!!
        // The arguments are fixed, so every creation of this activity makes the same single
        // request.
        apiService.getAllStadium(language,0,150,"date","DESC","published").enqueue(object:
            Callback<AllStadiumResponse> {
            override fun onResponse(
                call: Call<AllStadiumResponse>,
                response: Response<AllStadiumResponse>
            ) {
                // Only 2xx codes reach this branch. A 2xx with a null body, result or posts throws
                // NullPointerException from the !! chain below.
                if (response.isSuccessful){
                    // The whole response is added once per post; each row picks its post by position
                    val allStadiumList : ArrayList<AllStadiumResponse> = ArrayList()
                    // With no posts the list submitted is empty.
                    for (item in 0 until response.body()!!.result!!.posts!!.size){
                        // For example, with 3 posts the list holds three references to the same
                        // body, and rows 0, 1 and 2 show posts 0, 1 and 2.
                        allStadiumList.add(response.body()!!)
                    }
                    recyclerAdapter.submitList(allStadiumList)
                    progressBar.visibility = View.GONE
                }else{

                    progressBar.visibility = View.GONE
                    FancyToast.makeText(this@AllStadiumActivity,getString(R.string.something_went_wrong),
                        FancyToast.LENGTH_LONG, FancyToast.ERROR, false).show()
                }
            }

            // Called for transport errors or unreadable responses, not for HTTP error codes; the
            // message is logged under the "AllNews" tag.
            override fun onFailure(call: Call<AllStadiumResponse>, t: Throwable) {
                progressBar.visibility = View.GONE
                FancyToast.makeText(this@AllStadiumActivity,getString(R.string.something_went_wrong),
                    FancyToast.LENGTH_LONG, FancyToast.ERROR, false).show()
                Log.e("AllNews",t.message.toString())
            }
        })
    }
}
