/*
 * Enumerates kinds of news, with ARTICLE as the only value.
 */
package com.jalbevio.app.data.models.domain

enum class NewsType { ARTICLE }
