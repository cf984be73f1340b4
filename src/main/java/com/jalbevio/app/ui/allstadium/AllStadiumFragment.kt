/*
 * Shows a list of stadium posts fetched from the server and hides or shows the activity's bottom
 * navigation card as the list scrolls. onCreateView inflates the binding, then init builds the
 * adapter, starts the request and attaches the adapter, and then the scroll listener is wired to
 * the host's nav card. The Retrofit call is kept in request so onDestroy can cancel it. Its
 * callbacks either fill the adapter or show an error toast, and both hide the progress bar.
 */
package com.jalbevio.app.ui.allstadium

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.valvotor.opus.network.api.RetrofitClient
import com.shashank.sony.fancytoastlib.FancyToast
import com.jalbevio.app.R
import com.jalbevio.app.data.models.network.Api
import com.jalbevio.app.data.models.network.responses.AllStadiumResponse
import com.jalbevio.app.databinding.FragmentAllStadiumBinding
import com.jalbevio.app.utils.LocaleManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllStadiumFragment : Fragment() {
    private var _binding: FragmentAllStadiumBinding? =null
    private val binding get() = _binding!!
    /**
     * Assigned in init before the request starts, so the callback can reach it.
     */
    lateinit var recyclerAdapter: AllStadiumAdapter
    /**
     * Held only so onDestroy can cancel the call still in flight.
     */
    private var request: Call<AllStadiumResponse>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAllStadiumBinding.inflate(inflater, container, false)
        init()
        prepHideShowBottomNavigationView()
        return binding.root
    }

    private fun init() {
        val context = requireContext()
        recyclerAdapter = AllStadiumAdapter(context)
        // The callback runs later, after init returns, so the adapter is attached to the recycler
        // before any list is submitted.
        getAllStadium()
        binding.stadiumRecycler.adapter = recyclerAdapter
    }

    private fun getAllStadium() {
        binding.progressBar.visibility = View.VISIBLE
        val api = RetrofitClient.invoke().create(Api::class.java)
        // The language from LocaleManager must not be null, or the !! throws before any request is
        // made. The other arguments are fixed, so each load sends the same query.
        api.getAllStadium(
            LocaleManager.getLanguage(requireContext())!!,
            0,
            300,
            "date",
            "DESC",
            "published"
        ).also { request = it }.enqueue(object : Callback<AllStadiumResponse> {
            override fun onResponse(
                call: Call<AllStadiumResponse>,
                response: Response<AllStadiumResponse>
            ) {
                // Non-2xx replies land here. Transport errors go to onFailure instead. The
                // request is cancelled at onDestroy, so a reply never reaches a fragment that has
                // left.
                if (response.isSuccessful) {
                    // One list entry per post; each entry is the whole response and the adapter picks the post by position.
                    val arrayResponse = java.util.ArrayList<AllStadiumResponse>()
                    // With zero posts the range 0..-1 is empty, so the list submitted is empty.
                    for (i in 0..(response.body()!!.result!!.posts!!.size - 1)) {
                        // The !! chain throws NullPointerException on a null body, result or
                        // posts, and nothing here catches it.
                        arrayResponse.add(response.body()!!)
                    }
                    recyclerAdapter.submitList(arrayResponse)
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.GONE
                    // Any non-2xx status gives the same generic error, and the error body is not
                    // read.
                    FancyToast.makeText(
                        context,
                        getString(R.string.something_went_wrong),
                        FancyToast.LENGTH_LONG,
                        FancyToast.ERROR,
                        false
                    ).show()
                }
            }

            override fun onFailure(call: Call<AllStadiumResponse>, t: Throwable) {
                // Retrofit hands a cancelled call here too.
                if (call.isCanceled) return
                binding.progressBar.visibility = View.GONE
                FancyToast.makeText(
                    context,
                    getString(R.string.something_went_wrong),
                    FancyToast.LENGTH_LONG,
                    FancyToast.ERROR,
                    false
                ).show()
                Log.e("AllNews", t.message.toString())
            }
        })
    }

    private fun prepHideShowBottomNavigationView() {
        // Looks up the nav card in the host activity's layout. If the activity has no
        // bottomNavigationCard, the lookup yields null and the next line throws.
        val navBar = requireActivity().findViewById<MaterialCardView>(R.id.bottomNavigationCard)
        // Reset to visible each time the view is created, because scrolling may have left it
        // hidden.
        navBar.visibility = View.VISIBLE
        binding.stadiumRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A positive dy means the list moved toward later items. A dy of 0 leaves the card
                // as it is.
                if (dy > 0) {
                    navBar.visibility = View.GONE
                } else if (dy < 0) {
                    navBar.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        request?.cancel()
    }
}
