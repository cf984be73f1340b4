/*
 * Wrapper that Gson fills from a profile response: a success flag, a message, and the profile
 * itself, read from the JSON key "data".
 */
package com.jalbevio.app.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SourceProfileResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private SourceProfile sourceProfile;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * success is a boxed Boolean, so it is null when the key is absent, and unboxing it in a
     * condition would then throw.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public SourceProfile getSourceProfile() {
        return sourceProfile;
    }

    public void setSourceProfile(SourceProfile sourceProfile) {
        this.sourceProfile = sourceProfile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
