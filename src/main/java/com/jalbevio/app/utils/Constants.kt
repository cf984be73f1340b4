package com.jalbevio.app.utils

object Constants {
    const val DEBUG_TAG = "DEBUG_TAG"
    /**
     * Milliseconds, so 3 seconds.
     */
    const val SPLASH_SCREEN_TIME = 3000L
    /**
     * The four single categories below, joined by commas.
     */
    const val CAT_ALL = "videos,articles,twitter,facebook"
    const val CAT_VIDEOS = "videos"
    const val CAT_ARTICLES = "articles"
    const val CAT_TWITTER = "twitter"
    const val CAT_FB = "facebook"
    const val SOURCE_NAME_KEY = "SOURCE_NAME_KEY"
    const val SOURCE_LANG_KEY = "SOURCE_LANG_KEY"
    const val BASE_URL = "https://www.sportsnews.example/api/v1/"
    val BASE_URL_V2 = "https://prod.sportsnews.example/api/"
    const val AI_BASE_URL = "https://ai.sportsnews.example/"
    const val LIVE_SCORES_BASE_URL = "https://app2.sportsnews.example/api/v1/"
    const val LIVE_SCORES_BASE_URL_V2 = "https://livescores.sportsnews.example/api/"
    const val AUTH_HEADER_KEY = "Authorization"
    /**
     * Mutable and null until assigned at runtime.
     */
    var AUTH_HEADER_VAL: String? = null
    const val LOGIN_PROVIDER_FB = "facebook"
    const val RETRY_POLICY_X_TIMES: Long = 3
    const val FILTERS_PREF_NAME = "filtersPref"
    const val LIKES_PREF_NAME = "likesPref"
    // SHARED PREF
    const val LIKES_ARRAY = "likesArray"
    const val TYPES_ARRAY = "typesArray"
    const val TRENDING_LANGS_ARRAY = "trendingLangsArray"
    const val NEWS_LANGS_ARRAY = "langsArray"
    // SHARED PREF END
    const val API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    /**
     * Same pattern as convertDateToTime in WriterTopicDetailsFragment. API_DATE_FORMAT has a space
     * where this has 'T'.
     */
    const val API_V2_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    const val TEXT_PLAIN = "text/plain"
    const val TWITTER_PAGE_URL = "https://twitter.com/ExampleApp"
    const val FB_PAGE_URL = "https://www.facebook.com/ExampleApp"
    const val PRIVACY_PAGE_URL = "https://www.sportsnews.example/privacy"
    const val TERMS_PAGE_URL = "https://www.sportsnews.example/terms"
    const val NOT_APPLICABLE_MSG = "Not Applicable"
    // validation
    const val EMAIL_PATTERN =
        "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"    // used to validate email address
    const val MIN_PASSWORD_LEN = 8 // minimum password length to be accepted
    // keys
    const val EMAIL_KEY = "EMAIL_KEY" // used to store email
    const val PASS_KEY = "PASS_KEY" // used to store password
    // error keys
    const val INTERNET_ERROR_KEY = "INTERNET_ERROR" // used to display internet error message
    const val NOT_AUTHORIZED_KEY = "NOT_AUTHORIZED_KEY" // used to display not authorized error message
    const val NOT_FOUND_ERROR_KEY = "NOT_FOUND_ERROR" // used to display not found error message
    const val GENERIC_SERVER_ERROR_KEY =
        "GENERIC_SERVER_ERROR" // used to display server error message
    const val CONNECTION_TIMED_OUT_ERROR_KEY =
        "CONNECTION_TIMED_OUT_ERROR" // used to display connection timed out error message
    const val EMAIL_CONFLICT_ERROR_KEY = "EMAIL_CONFLICT_ERROR" // handle existing email
    const val WRONG_CREDENTIALS_KEY =
        "WRONG_CREDENTIALS" // used to display wrong credentials error message
    /**
     * Seconds, not milliseconds like SPLASH_SCREEN_TIME.
     */
    const val LIVE_MATCH_DETAILS_UPDATE_INTERVAL_IN_SECONDS = 10L
    const val LIVESCORES_UPDATE_INTERVAL_IN_SECONDS = 20L
    const val APP_LANGUAGE_KEY = "APP_LANGUAGE_KEY"
    const val LANG_EN = "en"
    const val LANG_AR = "ar"
}
