/*
 * Describes one navigation entry: its text, an image resource id and which of four sections it
 * opens.
 */
package com.jalbevio.app.data.models.domain

data class NavigationItem(
        val title: String,
        val type: NavigationType,
        val subTitle: String,
        val imageResId: Int) {
    enum class NavigationType {
        NOTIFICATIONS,
        NEWS,
        MATCHES,
        TEAM_LIST
    }
}
