/*
 * Holds the parsed shape of a response listing one writer's posts: a message, then a result with
 * one page of posts, paging counters and the writer's own profile. Every property is nullable and
 * has a default, so building any level with no arguments gives empty strings, zeros, false, empty
 * lists and filled-in nested objects. Nested classes follow the payload's nesting, and same-named
 * types such as Author and Profile differ by level, so imports must name the right one.
 */
package com.jalbevio.app.data.models.network.responses

data class AllWriterTopicsResponse(
    val msg: String? = "",
    val result: Result? = Result()
) {
    /**
     * The four Int counters default to 0, so a 0 can't be told apart from a value that was never
     * set.
     */
    data class Result(
        val posts: List<Post>? = emptyList(),
        val page: Int? = 0,
        val limit: Int? = 0,
        val pages: Int? = 0,
        val total: Int? = 0,
        val author: Author? = Author()
    ) {
        /**
         * Reactions are kept as one list per kind. Only love has typed entries (Love); the other
         * kinds hold untyped Any? elements. reactionNumber is a separate count and is not derived
         * from these lists here.
         */
        data class Post(
            val tags: List<String?>? = emptyList(),
            val published: Boolean? = false,
            val under_review: Boolean? = false,
            val rejected: Boolean? = false,
            val archived: Boolean? = false,
            val total_views: Int? = 0,
            val isAdmin: Boolean? = false,
            val draftEditor: Boolean? = false,
            val _id: String? = "",
            val lang: String? = "",
            val category: String? = "",
            val title: String? = "",
            val content: String? = "",
            val description: String? = "",
            val slug: String? = "",
            val author: Author? = Author(),
            val createdAt: String? = "",
            val updatedAt: String? = "",
            val __v: Int? = 0,
            val rejection_reason: String? = "",
            val image: String? = "",
            val like: List<Any?>? = emptyList(),
            val love: List<Love?>? = emptyList(),
            val sad: List<Any?>? = emptyList(),
            val wow: List<Any?>? = emptyList(),
            val laugh: List<Any?>? = emptyList(),
            val angry: List<Any?>? = emptyList(),
            val reactionNumber: Int? = 0,
            val comments: List<Any?>? = emptyList()
        ) {
            /**
             * This author has a follower count and a bio. It differs from Result.Author, which has
             * total_views and createdAt instead. bio defaults to a bare Any instance, not null or
             * a string.
             */
            data class Author(
                val profile: Profile? = Profile(),
                val followers: Int? = 0,
                val _id: String? = "",
                val bio: Any? = Any()
            ) {
                data class Profile(
                    val fname: String? = "",
                    val lname: String? = "",
                    val picture: String? = ""
                )
            }

            /**
             * userId is an expanded user object, while postId stays a plain id string.
             */
            data class Love(
                val _id: String? = "",
                val userId: UserId? = UserId(),
                val postId: String? = "",
                val type: String? = "",
                val createdAt: String? = "",
                val updatedAt: String? = "",
                val __v: Int? = 0
            ) {
                /**
                 * This has the same fields as Post.Author but is a separate type, so a value must
                 * be copied across to be used as the other.
                 */
                data class UserId(
                    val _id: String? = "",
                    val followers: Int? = 0,
                    val profile: Profile? = Profile(),
                    val bio: Any? = Any()
                ) {
                    data class Profile(
                        val fname: String? = "",
                        val lname: String? = "",
                        val picture: String? = ""
                    )
                }
            }
        }

        data class Author(
            val profile: Profile? = Profile(),
            val total_views: Int? = 0,
            val _id: String? = "",
            val createdAt: String? = ""
        ) {
            /**
             * language is typed Any? and defaults to a bare Any instance, so callers must check
             * its runtime type before use.
             */
            data class Profile(
                val fname: String? = "",
                val lname: String? = "",
                val country: String? = "",
                val picture: String? = "",
                val language: Any? = Any(),
                val mentionName: String? = ""
            )
        }
    }
}
