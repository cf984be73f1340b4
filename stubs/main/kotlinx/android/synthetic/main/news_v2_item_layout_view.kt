// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.news_v2_item_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalbevio.app.R

val View.title_text: TextView get() = findViewById(R.id.title_text)
val View.background_image: ImageView get() = findViewById(R.id.background_image)
val View.source_logo: ImageView get() = findViewById(R.id.source_logo)
val View.source_text: TextView get() = findViewById(R.id.source_text)
val View.date_text: TextView get() = findViewById(R.id.date_text)
