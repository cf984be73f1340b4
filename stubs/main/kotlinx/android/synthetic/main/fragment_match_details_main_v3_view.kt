// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.fragment_match_details_main_v3.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.jalbevio.app.R

/**
 * An id missing from the view throws NullPointerException in this stub, since the declared type is
 * non-null; the generated accessor returns null instead.
 */
val View.match_details_tabs_pager: ViewPager2 get() = findViewById(R.id.match_details_tabs_pager)
val View.app_bar: AppBarLayout get() = findViewById(R.id.app_bar)
val View.match_details_tab: TextView get() = findViewById(R.id.match_details_tab)
val View.match_lineup_tab: TextView get() = findViewById(R.id.match_lineup_tab)
val View.match_statistics_tab: TextView get() = findViewById(R.id.match_statistics_tab)
val View.related_matches_tab: TextView get() = findViewById(R.id.related_matches_tab)
val View.match_time_minutes: TextView get() = findViewById(R.id.match_time_minutes)
val View.match_time_progress_bar: ProgressBar get() = findViewById(R.id.match_time_progress_bar)
val View.home_team_score: TextView get() = findViewById(R.id.home_team_score)
val View.away_team_score: TextView get() = findViewById(R.id.away_team_score)
val View.pre_match_countdown_text: TextView get() = findViewById(R.id.pre_match_countdown_text)
