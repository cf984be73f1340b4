/*
 * Pairs a filter code with a checked flag and turns the code into the string value used for that
 * filter, such as "articles" or "en".
 */
package com.jalbevio.app.models.objects;

public class Filter {

    /**
     * Type codes and language codes share the one type field and use distinct values from 1001 to
     * 1005, so toString can switch on all of them together.
     */
    public static final int TYPE_ARTICLES = 1001;
    public static final int TYPE_SOCIAL_MEDIA = 1002;
    public static final int TYPE_VIDEOS = 1003;


    public static final int LANG_EN = 1004;
    public static final int LANG_AR = 1005;

    private int type;
    private boolean checked;

    public Filter(int type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    /**
     * Copy constructor; both fields are primitives, so changing the copy never changes the
     * original.
     */
    public Filter(Filter original) {
        this.type = original.type;
        this.checked = original.checked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // TYPE_SOCIAL_MEDIA gives two values joined by a comma, "facebook,twitter"; any code not
        // listed here gives an empty string.
        switch (type) {
            case TYPE_ARTICLES:
                return "articles";
            case TYPE_SOCIAL_MEDIA:
                return String.format("%s,%s", "facebook", "twitter");
            case TYPE_VIDEOS:
                return "videos";
            case LANG_AR:
                return "ar";
            case LANG_EN:
                return "en";
        }
        return "";
    }
}
