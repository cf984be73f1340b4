package com.jalbevio.app;

/**
 * A class to store the project build specific contents.
 */
public final class BuildConfig {

    public static final String LIVE_SCORES_BASE_URL_V2 = "https://livescores.scoresapp.example/api/";

    public static final String PROD_BASE_URL = "https://prod.scoresapp.example/";
    public static final String PROD_BASE_URL_V2 = "https://prod.scoresapp.example/api/";

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jalbevio.app";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 13;
    public static final String VERSION_NAME = "2.1.5";
    public static final String TEST_BASE_URL_V2 = "https://test.scoresapp.example/api/";
}
