/*
 * Provides a bottom navigation bar that inflates a layout of four icons plus an indicator view and
 * swaps each icon between selected and unselected drawables. Taps and NavigationItem calls both go
 * through the private position setter, which stores the position, applies the selected drawable,
 * resets the other icons and re-anchors the indicator. The icons list, both drawable lists and
 * NavigationItem ordinals share one index order.
 */
package com.jalbevio.app.utils.customViews

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalbevio.app.R
import com.jalbevio.app.utils.extensionFunctions.pxToDp

class BottomNavBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    View.OnClickListener {

    /**
     * Ordinals are used as indexes into icons, so entry order must match the order icons are added
     * in init.
     */
    enum class NavigationItem {
        NAV_LIVESCORES,
        NAV_STADIUM,
        NAV_PROFILE
    }

    /**
     * Indexed like icons; index 3 holds the same drawable in both lists.
     */
    private val selectedDrawablesRes =
        arrayOf(R.drawable.ic_trophy_v2_selected, R.drawable.ic_stadium_selected, R.drawable.ic_tshirt_selected, R.drawable.ic_profile_icon).toList()

    private val notSelectedDrawablesRes =
        listOf(R.drawable.ic_trophy_not_selected, R.drawable.ic_stadium_not_selected, R.drawable.ic_tshirt_not_selected, R.drawable.ic_profile_icon)

    private val selectionIndicator: View
    private var currentlySelectedItemPosition: Int = 0
    private val icons = mutableListOf<ImageView>()
    /**
     * Inflates the layout and wires up the navigation icons
     */
    init {
        // Inflated without a parent, then attached to this view with addView.
        val view =
            LayoutInflater.from(context).inflate(R.layout.custom_bottom_nav_bar_layout, null)

        view.findViewById<ImageView>(R.id.live_scores_navigation_icon)
            .also {
                it.setOnClickListener(this)
                icons.add(it)
            }

        view.findViewById<ImageView>(R.id.stadium_navigation_icon)
            .also {
                it.setOnClickListener(this)
                icons.add(it)
            }

        view.findViewById<ImageView>(R.id.profile_navigation_icon)
            .also {
                it.setOnClickListener(this)
                icons.add(it)
            }

        view.findViewById<ImageView>(R.id.user_profile_navigation_icon).also {
            it.setOnClickListener(this)
            icons.add(it)
        }



        selectionIndicator = view.findViewById(R.id.selection_indicator)

        setBackgroundResource(R.drawable.bg_white_r50)

        // CHANGING transitions on this view and the inflated root animate the indicator when its
        // constraints change.
        layoutTransition = LayoutTransition()

        (view as ViewGroup).layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        view.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING)

        clipToPadding = false
        clipChildren  = false

        //add inflated root view to custom view
        addView(view)
    }

    fun setCurrentSelectedItem(navigationItem:NavigationItem){
        setCurrentSelectedItem(navigationItem.ordinal)
    }

    private fun setCurrentSelectedItem(position: Int) {
        // onClick passes -1 when the clicked view matches no icon id.
        if(position == -1) return

        currentlySelectedItemPosition = position

        val selectedIcon = icons[position]
        selectedIcon.setImageResource(selectedDrawablesRes[position])

        resetOldSelections(position)
        updateSelectionIndicator(selectedIcon)
    }

    fun animateHiding(){
        // translationYBy adds to the current offset, so hiding and showing must alternate or the
        // offsets accumulate.
        this.animate().translationYBy((this.height + 15f.pxToDp()))
    }

    fun animateShowing(){
        this.animate().translationYBy((this.height + 15f.pxToDp()) * -1)
    }

    private fun resetOldSelections(position: Int) {
        icons.forEachIndexed() { index, imageView ->
            if (index != position) {
                imageView.setImageResource(notSelectedDrawablesRes[index])
            }
        }
    }

    private fun updateSelectionIndicator(selected: ImageView) {
        (selectionIndicator.layoutParams as ConstraintLayout.LayoutParams).let {
            it.startToStart = selected.id
            it.endToEnd = selected.id

            selectionIndicator.layoutParams = it
        }
    }

    override fun onClick(v: View) {

        var position = -1
        // Finds the clicked icon's index by id; the label return only skips to the next element,
        // and the -1 check keeps the first match. Tapping the stadium icon gives 1.
        icons.forEachIndexed() { index, imageView ->
            if (position == -1 && imageView.id == v.id) {
                position = index
                return@forEachIndexed
            }
        }

        setCurrentSelectedItem(position)
    }


}
