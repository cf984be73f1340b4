// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.fragment_live_scores

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.jalbevio.app.R

/**
 * Throws without a fragment view, where kotlin-android-extensions returns null and caches.
 */
val Fragment.toggle_live_matches_filter_btn: ImageView get() = requireView().findViewById(R.id.toggle_live_matches_filter_btn)
val Fragment.open_calendar_btn: View get() = requireView().findViewById(R.id.open_calendar_btn)
val Fragment.days_container: LinearLayout get() = requireView().findViewById(R.id.days_container)
val Fragment.days_view_pager: ViewPager2 get() = requireView().findViewById(R.id.days_view_pager)
