// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.fragment_match_details_tab.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R

/**
 * A missing id throws NullPointerException in this stub because each declared type is non-null,
 * whereas the generated accessor returns null.
 */
val View.nav_to_standings_details_btn: View get() = findViewById(R.id.nav_to_standings_details_btn)
val View.match_events_list: RecyclerView get() = findViewById(R.id.match_events_list)
val View.referee_name: TextView get() = findViewById(R.id.referee_name)
val View.stadium_name: TextView get() = findViewById(R.id.stadium_name)
val View.start_at_value: TextView get() = findViewById(R.id.start_at_value)
val View.start_at_title: View get() = findViewById(R.id.start_at_title)
val View.standings_group: View get() = findViewById(R.id.standings_group)
val View.first_team_rank: TextView get() = findViewById(R.id.first_team_rank)
val View.second_team_rank: TextView get() = findViewById(R.id.second_team_rank)
val View.first_team_logo: ImageView get() = findViewById(R.id.first_team_logo)
val View.second_team_logo: ImageView get() = findViewById(R.id.second_team_logo)
val View.first_team_name: TextView get() = findViewById(R.id.first_team_name)
val View.second_team_name: TextView get() = findViewById(R.id.second_team_name)
val View.first_team_pld_value: TextView get() = findViewById(R.id.first_team_pld_value)
val View.second_team_pld_value: TextView get() = findViewById(R.id.second_team_pld_value)
val View.first_team_pts_value: TextView get() = findViewById(R.id.first_team_pts_value)
val View.second_team_pts_value: TextView get() = findViewById(R.id.second_team_pts_value)
val View.standings_loading_indicator: View get() = findViewById(R.id.standings_loading_indicator)
