/*
 * Shows the published topics of one writer, whose ID and name come from the fragment arguments.
 * onCreateView inflates the binding, then init builds the adapter, starts the request and sets the
 * title. The bottom navigation card is tied to the scroll direction, and the back button pops the
 * back stack. The Retrofit reply either fills the adapter and hides the progress bar or shows an
 * error toast. The binding and the pending call are both released in onDestroy.
 */
package com.jalbevio.app.ui.allwritertopics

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
import com.jalbevio.app.data.models.network.responses.AllWriterTopicsResponse
import com.jalbevio.app.databinding.FragmentAllWriterTopicsBinding
import com.jalbevio.app.utils.LocaleManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllWriterTopicsFragment : Fragment() {

    private var _binding: FragmentAllWriterTopicsBinding? = null
    private val binding get() = _binding!!

    /**
     * Set in init before the request is queued, so the reply always finds it initialised.
     */
    lateinit var recyclerAdapter: AllWriterTopicsAdapter
    /**
     * Kept only so onDestroy can cancel the call in flight; each getAllWriterTopics call replaces
     * it.
     */
    private var request: Call<AllWriterTopicsResponse>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAllWriterTopicsBinding.inflate(inflater, container, false)

        init()

        prepHideShowBottomNavigationView()

        onClick()

        return binding.root
    }

    private fun onClick() {
        binding.backBtn.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun init() {
        val bundle = arguments
        recyclerAdapter = AllWriterTopicsAdapter(requireContext())

        getAllWriterTopics()

        binding.writerTopicsRecycler.adapter = recyclerAdapter
        // Throws if the fragment was created without arguments or without a writerName string.
        binding.toolbarTitle.text = bundle!!.getString("writerName")!!
    }

    private fun getAllWriterTopics() {
        binding.progressBar.visibility = View.VISIBLE
        val bundle = arguments
        // Arguments go in this order: the saved app language, then the fixed values 0, 300,
        // "date", "DESC" and "published", then the writer ID. The language and writer ID are
        // forced non-null, so a missing one throws before any request is made.
        val api = RetrofitClient.invoke().create(Api::class.java)
        api.getAllWriterTopics(
            LocaleManager.getLanguage(requireContext())!!,
            0,
            300,
            "date",
            "DESC",
            "published",
            bundle!!.getString("writerID")!!
        ).also { request = it }.enqueue(object : Callback<AllWriterTopicsResponse> {
            override fun onResponse(
                call: Call<AllWriterTopicsResponse>,
                response: Response<AllWriterTopicsResponse>
            ) {
                // Only 2xx responses get here. A null body, result or posts throws rather than
                // showing the error toast. The request is cancelled at onDestroy, so a reply never
                // reaches a fragment that has left.
                if (response.isSuccessful) {
                    // Each post adds one list entry, and every entry is the whole response body.
                    // With 3 posts the adapter receives the same body 3 times, so the entries
                    // differ only by their position in the list.
                    val model = mutableListOf<AllWriterTopicsResponse>()
                    val posts = response.body()!!.result!!.posts
                    for (post in posts!!) {
                        model.add(response.body()!!)
                    }
                    recyclerAdapter.submitList(model)
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.GONE
                    FancyToast.makeText(
                        context,
                        getString(R.string.something_went_wrong),
                        FancyToast.LENGTH_LONG,
                        FancyToast.ERROR,
                        false
                    ).show()
                }
            }

            override fun onFailure(call: Call<AllWriterTopicsResponse>, t: Throwable) {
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
        // Looked up in the activity, not in this fragment's layout, and forced visible on every
        // view creation so a card left hidden comes back.
        val view = requireActivity().findViewById<MaterialCardView>(R.id.bottomNavigationCard)
        view.visibility = View.VISIBLE
        binding.writerTopicsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down (dy 10) hides the card and scrolling up (dy -10) shows it. A dy
                // of 0, as on a layout pass, leaves it unchanged.
                if (dy > 0) {
                    view.visibility = View.GONE
                } else if (dy < 0) {
                    view.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any binding access throws, so the request whose reply reads it ends too.
        _binding = null
        request?.cancel()
    }

}
