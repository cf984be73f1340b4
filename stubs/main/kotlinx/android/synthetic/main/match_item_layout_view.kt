// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.match_item_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalbevio.app.R

/**
 * An id missing from the view throws NullPointerException in this stub; the generated accessor
 * returns null instead.
 */
val View.time_separator: View get() = findViewById(R.id.time_separator)
val View.bottom_separator: View get() = findViewById(R.id.bottom_separator)
val View.toggle_mark_as_fav_match_btn: View get() = findViewById(R.id.toggle_mark_as_fav_match_btn)
val View.first_team_score_counter: TextView get() = findViewById(R.id.first_team_score_counter)
val View.second_team_score_counter: TextView get() = findViewById(R.id.second_team_score_counter)
val View.first_team_title_text: TextView get() = findViewById(R.id.first_team_title_text)
val View.second_team_title_text: TextView get() = findViewById(R.id.second_team_title_text)
val View.first_team_logo: ImageView get() = findViewById(R.id.first_team_logo)
val View.second_team_logo: ImageView get() = findViewById(R.id.second_team_logo)
val View.match_in_game_time: TextView get() = findViewById(R.id.match_in_game_time)
val View.match_in_game_time_bg: View get() = findViewById(R.id.match_in_game_time_bg)
