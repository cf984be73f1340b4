// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.player_item_layout.view

import android.view.View
import android.widget.TextView
import com.jalbevio.app.R

val View.bottom_separator: View get() = findViewById(R.id.bottom_separator)
val View.player_number_text: TextView get() = findViewById(R.id.player_number_text)
val View.player_name_text: TextView get() = findViewById(R.id.player_name_text)
