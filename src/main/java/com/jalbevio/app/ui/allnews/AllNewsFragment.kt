/*
 * Shows the same server news list as AllNews inside a fragment and ties the visibility of the
 * bottom navigation card to scrolling. onCreateView inflates the binding, then init builds the
 * adapter and enqueues the request, keeping the Call so onDestroy can cancel it. After that,
 * prepHideShowBottomNavigationView attaches the scroll listener. The callbacks fill the adapter
 * with one entry per news item or show an error toast, and every path except a cancelled call
 * hides the progress indicator.
 */
package com.jalbevio.app.ui.allnews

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
import com.jalbevio.app.data.sources.allnews.AllNewsResponse
import com.jalbevio.app.databinding.FragmentAllNewsBinding
import com.jalbevio.app.utils.LocaleManager
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllNewsFragment : Fragment() {

    private var _binding: FragmentAllNewsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!
    lateinit var recyclerAdapter: AllNewsAdapter
    /**
     * Kept so onDestroy can cancel a request still in flight; it is null until getNews runs.
     */
    private var request: Call<AllNewsResponse>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAllNewsBinding.inflate(inflater, container, false)
        // init and the scroll setup both read binding, so they must follow the inflate.
        init()
        prepHideShowBottomNavigationView()
        return binding.root
    }

    private fun init() {
        // requireContext() is the host activity, whose fragment container the row click
        // opens the details in.
        recyclerAdapter = AllNewsAdapter(requireContext())
        getNews()
        binding.allNewsRecycler.adapter = recyclerAdapter
    }

    private fun getNews() {
        binding.progressBar.visibility = View.VISIBLE
        RetrofitClient.invoke().create(Api::class.java)
            .getAllNews(
                "article",
                LocaleManager.getLanguage(requireContext())!!,
                0,
                300
            )
            .also { request = it }
            .enqueue(object : Callback<AllNewsResponse> {
                // This runs on the main thread after the request completes. The request is
                // cancelled at onDestroy, so a reply never reaches a fragment that has left.
                override fun onResponse(call: Call<AllNewsResponse>, response: Response<AllNewsResponse>) {
                    if (response.isSuccessful) {
                        // One entry per news item; each row reads its own item from the response by position
                        val arrayList = ArrayList<AllNewsResponse>()
                        // An empty data array submits an empty list, leaving the recycler blank
                        // with the progress indicator hidden.
                        for (i in 0 until response.body()!!.result!!.data!!.size) {
                            arrayList.add(response.body()!!)
                        }
                        recyclerAdapter.submitList(arrayList)
                        binding.progressBar.visibility = View.GONE
                    } else {
                        binding.progressBar.visibility = View.GONE
                        FancyToast
                            .makeText(
                                requireContext(),
                                getString(R.string.something_went_wrong),
                                FancyToast.LENGTH_LONG,
                                FancyToast.ERROR,
                                false
                            )
                            .show()
                    }
                }

                override fun onFailure(call: Call<AllNewsResponse>, t: Throwable) {
                    // Retrofit hands a cancelled call here too.
                    if (call.isCanceled) return
                    binding.progressBar.visibility = View.GONE
                    FancyToast
                        .makeText(
                            requireContext(),
                            getString(R.string.something_went_wrong),
                            FancyToast.LENGTH_LONG,
                            FancyToast.ERROR,
                            false
                        )
                        .show()
                    Log.e("AllNews", t.message.toString())
                }
            })
    }

    private fun prepHideShowBottomNavigationView() {
        // Looks up the card in the host activity's layout. It is made visible on each view
        // creation, so a card hidden by an earlier scroll comes back.
        val navBar = requireActivity().findViewById<MaterialCardView>(R.id.bottomNavigationCard)
        navBar.visibility = View.VISIBLE
        binding.allNewsRecycler.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    // dy is the vertical offset since the last callback. A positive value,
                    // scrolling down the list, hides the card, a negative value shows it, and
                    // zero, as in a layout pass, leaves it unchanged.
                    dy>0 -> {
                        navBar.visibility = View.GONE
                    }

                    dy<0 -> {
                        navBar.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling routes the call to onFailure, where isCanceled makes it return without
        // touching the views.
        request?.cancel()
    }
}
