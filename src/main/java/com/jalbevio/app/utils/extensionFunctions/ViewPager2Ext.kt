/*
 * Finds fragments hosted by a ViewPager2 by looking up FragmentStateAdapter's "f" plus item-ID
 * tag. The item ID equals the position only while the adapter keeps the default getItemId.
 */
package com.jalbevio.app.utils.extensionFunctions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * Pass the FragmentManager the adapter was built with. The result is null when the page's fragment
 * has not been created yet or has been removed.
 */
fun ViewPager2.getCurrentFragment(fragmentManager: FragmentManager): Fragment? {
    return fragmentManager.findFragmentByTag("f${this.currentItem}")
}

fun ViewPager2.getFragmentAtPosition(fragmentManager: FragmentManager, position: Int): Fragment? {
    return fragmentManager.findFragmentByTag("f$position")
}
