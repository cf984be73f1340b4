/*
 * Nested data classes describe one page of news items: a message, a Result with paging counters,
 * and Data entries carrying source, Open Graph and original-image details. Every property is
 * nullable with a default, so each class can be built without arguments, yet callers must still
 * handle explicit nulls.
 */
package com.jalbevio.app.data.sources.allnews

/**
 * With all parameters defaulted, Kotlin also emits a no-argument constructor on the JVM; result
 * starts as an empty Result, not null.
 */
data class AllNewsResponse(
    val msg: String? = "",
    val result: Result? = Result()
) {
    /**
     * Paging counters are stored as given; nothing checks that pages agrees with total and limit.
     */
    data class Result(
        val page: Int? = 0,
        val limit: Int? = 0,
        val pages: Int? = 0,
        val total: Int? = 0,
        val data: List<Data>? = listOf()
    ) {
        /**
         * Timestamps stay raw strings in both created_at and createdAt, and id sits beside its
         * string form id_str.
         */
        data class Data(
            val _id: String? = "",
            val video_urls: List<Any>? = listOf(),
            val keywords: List<String>? = listOf(),
            val total_views: Int? = 0,
            val created_at: String? = "",
            val id: Long? = 0,
            val id_str: String? = "",
            val lang: String? = "",
            val title: String? = "",
            val type: String? = "",
            val source_info: SourceInfo? = SourceInfo(),
            val source_image: String? = "",
            val image: String? = "",
            val crawling_url: String? = "",
            val ogData: OgData? = OgData(),
            val source_url: String? = "",
            val content: String? = "",
            val original_image: OriginalImage? = OriginalImage(),
            val source_ar_name: String? = "",
            val source_name: String? = "",
            val createdAt: String? = "",
            val updatedAt: String? = "",
            val __v: Int? = 0
        ) {
            data class SourceInfo(
                val description: String? = "",
                val name: String? = "",
                val screen_name: String? = "",
                val location: String? = "",
                val url: String? = ""
            )

            /**
             * ogImage is typed Any, defaulting to a bare object, so readers must check its runtime
             * type.
             */
            data class OgData(
                val description: String? = "",
                val keywords: String? = "",
                val ogTitle: String? = "",
                val ogDescription: String? = "",
                val ogUrl: String? = "",
                val articleSection: String? = "",
                val articleTag: String? = "",
                val articlePublishedTime: String? = "",
                val articleModifiedTime: String? = "",
                val ogSiteName: String? = "",
                val ogLocale: String? = "",
                val ogType: String? = "",
                val author: String? = "",
                val ogImage: Any? = Any(),
                val charset: String? = "",
                val requestUrl: String? = "",
                val success: Boolean? = false,
                val twitterTitle: String? = "",
                val twitterCard: String? = ""
            )

            /**
             * width and height are strings and need parsing before size arithmetic.
             */
            data class OriginalImage(
                val url: String? = "",
                val width: String? = "",
                val height: String? = "",
                val type: String? = ""
            )
        }
    }
}
