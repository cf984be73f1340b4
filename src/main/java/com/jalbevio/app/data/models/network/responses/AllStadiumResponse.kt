/*
 * Nested data classes hold a response made of a message and a result, which carries a list of
 * posts plus page counters; each post nests an author, which nests a profile. Every property is
 * nullable and has a default, so each class can be built with no arguments and an omitted value
 * becomes an empty string, zero, false, an empty list or a default-built nested object, while an
 * explicit null still stays null.
 */
package com.jalbevio.app.data.models.network.responses

data class AllStadiumResponse(
    val msg: String? = "",
    val result: Result? = Result()
) {
    /**
     * Counters are stored as given; none is computed from another or checked against the size of
     * posts.
     */
    data class Result(
        val posts: List<Post>? = listOf(),
        val page: Int? = 0,
        val limit: Int? = 0,
        val pages: Int? = 0,
        val total: Int? = 0
    ) {
        /**
         * Reaction and comment lists are typed List<Any?>, so readers must cast their elements;
         * reactionNumber is stored separately, not counted from those lists.
         */
        data class Post(
            val tags: List<Any?>? = listOf(),
            val published: Boolean? = false,
            val under_review: Boolean? = false,
            val rejected: Boolean? = false,
            val archived: Boolean? = false,
            val total_views: Int? = 0,
            val isAdmin: Boolean? = false,
            val draftEditor: Boolean? = false,
            val _id: String? = "",
            val createdAt: String? = "",
            val author: Author? = Author(),
            val legacy_id: Int? = 0,
            val content: String? = "",
            val title: String? = "",
            val image: String? = "",
            val lang: String? = "",
            val type: String? = "",
            val slug: String? = "",
            val category: String? = "",
            val updatedAt: String? = "",
            val __v: Int? = 0,
            val like: List<Any?>? = listOf(),
            val love: List<Any?>? = listOf(),
            val sad: List<Any?>? = listOf(),
            val wow: List<Any?>? = listOf(),
            val laugh: List<Any?>? = listOf(),
            val angry: List<Any?>? = listOf(),
            val reactionNumber: Int? = 0,
            val comments: List<Any?>? = listOf()
        ) {
            /**
             * The author's _id is a plain string with no link to the post's own _id.
             */
            data class Author(
                val profile: Profile? = Profile(),
                val followers: Int? = 0,
                val _id: String? = ""
            ) {
                data class Profile(
                    val fname: String? = "",
                    val lname: String? = "",
                    val picture: String? = ""
                )
            }
        }
    }
}
