// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.fragment_news_v2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalbevio.app.R

/**
 * Throws IllegalStateException without a fragment view; kotlin-android-extensions returns null
 * there and caches lookups.
 */
val Fragment.toolbar_title: TextView get() = requireView().findViewById(R.id.toolbar_title)
val Fragment.back_btn: View get() = requireView().findViewById(R.id.back_btn)
val Fragment.news_list: RecyclerView get() = requireView().findViewById(R.id.news_list)
val Fragment.pull_to_refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.pull_to_refresh)
val Fragment.loading_indicator: View get() = requireView().findViewById(R.id.loading_indicator)
val Fragment.pagination_loading_indicator: View get() = requireView().findViewById(R.id.pagination_loading_indicator)
