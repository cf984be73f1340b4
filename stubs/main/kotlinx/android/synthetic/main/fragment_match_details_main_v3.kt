// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.fragment_match_details_main_v3

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalbevio.app.R

/**
 * Each read calls requireView, which throws IllegalStateException when the fragment has no view;
 * kotlin-android-extensions returns null then and caches every lookup, while this stub searches
 * again each time.
 */
val Fragment.home_team_logo: ImageView get() = requireView().findViewById(R.id.home_team_logo)
val Fragment.away_team_logo: ImageView get() = requireView().findViewById(R.id.away_team_logo)
val Fragment.home_team_name: TextView get() = requireView().findViewById(R.id.home_team_name)
val Fragment.away_team_name: TextView get() = requireView().findViewById(R.id.away_team_name)
val Fragment.league_name: TextView get() = requireView().findViewById(R.id.league_name)
val Fragment.toolbar_title: TextView get() = requireView().findViewById(R.id.toolbar_title)
val Fragment.back_btn: View get() = requireView().findViewById(R.id.back_btn)
val Fragment.match_details_tab: TextView get() = requireView().findViewById(R.id.match_details_tab)
val Fragment.match_lineup_tab: TextView get() = requireView().findViewById(R.id.match_lineup_tab)
val Fragment.match_statistics_tab: TextView get() = requireView().findViewById(R.id.match_statistics_tab)
val Fragment.related_matches_tab: TextView get() = requireView().findViewById(R.id.related_matches_tab)
val Fragment.match_time_minutes: TextView get() = requireView().findViewById(R.id.match_time_minutes)
val Fragment.match_time_progress_bar: ProgressBar get() = requireView().findViewById(R.id.match_time_progress_bar)
val Fragment.home_team_score: TextView get() = requireView().findViewById(R.id.home_team_score)
val Fragment.away_team_score: TextView get() = requireView().findViewById(R.id.away_team_score)
val Fragment.full_time_timing_bg: View get() = requireView().findViewById(R.id.full_time_timing_bg)
