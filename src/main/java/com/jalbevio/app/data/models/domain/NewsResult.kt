/*
 * Carries one page of NewsV2 items with its limit and page number.
 */
package com.jalbevio.app.data.models.domain

data class NewsResult (
        val newsList: List<NewsV2>,
        val limit: Int,
        val page: Int)
