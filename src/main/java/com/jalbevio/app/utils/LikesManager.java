/*
 * Stores the ids of liked posts as a Gson JSON array in the "likesPref" preferences, replacing the
 * whole list on each save. One instance is created on the first request and kept in a static
 * field; later arguments are ignored.
 */
package com.jalbevio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LikesManager {

    private static LikesManager likesManager;

    private SharedPreferences likesPref;
    private Gson jsonFactory;
    private Type type;

    private LikesManager(Context context, Gson jsonFactory) {
        likesPref = context.getSharedPreferences("likesPref", Context.MODE_PRIVATE);
        this.jsonFactory = jsonFactory;
        // The Integer type argument makes Gson return Integer elements, where untyped JSON numbers
        // would come back as Double.
        type = new TypeToken<ArrayList<Integer>>() {}.getType();
    }

    public static LikesManager getLikesManager(Context context, Gson jsonFactory) {
        if (likesManager == null) {
            likesManager = new LikesManager(context, jsonFactory);
        }
        return likesManager;
    }

    public void saveLikedPostsIds(ArrayList<Integer> likedIds) {
        String mLikesList = jsonFactory.toJson(likedIds);

        this.likesPref.edit()
                .putString("likesArray", mLikesList)
                .apply();
    }

    public ArrayList<Integer> getLikedPostsIds() {
        String mLikesList = this.likesPref.getString("likesArray", null);

        if (mLikesList == null) {
            // When nothing has been saved, this returns an empty list rather than null and writes
            // nothing.
            return new ArrayList<>();
        }

        return jsonFactory.fromJson(mLikesList, type);
    }

}
