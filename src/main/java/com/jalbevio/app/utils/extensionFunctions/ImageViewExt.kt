/*
 * Loads a URL into the ImageView through Picasso, resized to fit the view and center-cropped, and
 * shows errorPlaceholder if the load fails.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Picasso
import com.jalbevio.app.R

fun ImageView.loadImage(url: String?, @DrawableRes errorPlaceholder: Int = R.drawable.no_image_placeholder) {
    // A null or empty URL returns before Picasso runs, so the view keeps its current image and no
    // placeholder is set.
    if (url.isNullOrEmpty()) return
    Picasso.get()
        .load(url)
        .fit()
        .centerCrop()
        .error(errorPlaceholder)
        .into(this)
}
