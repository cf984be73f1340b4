// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.fragment_team_profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R

/**
 * Every read goes through requireView, throwing IllegalStateException while no view exists and
 * never caching; kotlin-android-extensions returns null then and caches found views.
 */
val Fragment.navigation_list: RecyclerView get() = requireView().findViewById(R.id.navigation_list)
val Fragment.participated_in_leagues_list: RecyclerView get() = requireView().findViewById(R.id.participated_in_leagues_list)
val Fragment.back_btn: View get() = requireView().findViewById(R.id.back_btn)
val Fragment.follow_team_btn: TextView get() = requireView().findViewById(R.id.follow_team_btn)
val Fragment.team_leagues_count: TextView get() = requireView().findViewById(R.id.team_leagues_count)
val Fragment.toolbar_title: TextView get() = requireView().findViewById(R.id.toolbar_title)
val Fragment.team_name_text: TextView get() = requireView().findViewById(R.id.team_name_text)
val Fragment.team_followers_count: TextView get() = requireView().findViewById(R.id.team_followers_count)
val Fragment.team_logo_image: ImageView get() = requireView().findViewById(R.id.team_logo_image)
val Fragment.base_loading_indicator: View get() = requireView().findViewById(R.id.base_loading_indicator)
val Fragment.root_team_profile: View get() = requireView().findViewById(R.id.root_team_profile)
val Fragment.follow_team_loading_indicator: View get() = requireView().findViewById(R.id.follow_team_loading_indicator)
