/*
 * Gson fills one lecture from the server's JSON, mapping each field from the key in its
 * SerializedName, so dueDate comes from due_date. Only createdAt and the download flag can change
 * after parsing.
 */
package com.ixnerio.classes.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * One lecture. url is the key the player asks the video URL for; origUrl is the file to download.
 */
public class TutorialItemResponse extends TutorialDataBaseResponse<TutorialItemResponse> {

    @SerializedName("_id")
    private String _id;

    @SerializedName("title")
    private String title;

    @SerializedName("topic")
    private String topic;

    @SerializedName("description")
    private String description;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("teacher")
    private String teacher;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("due_date")
    private String dueDate;

    @SerializedName("url")
    private String url;

    @SerializedName("origUrl")
    private String origUrl;

    /**
     * transient, so Gson neither reads nor writes it. It starts false on every parsed lecture and
     * changes only through setHasDownloaded.
     */
    private transient boolean hasDownloaded;

    /**
     * get_id and getId return the same field.
     */
    public String get_id() {
        return _id;
    }

    /**
     * The lecture's id, as the player and the watch stats name it.
     */
    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The only server field with a setter, so the stored date text can be replaced after parsing.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getUrl() {
        return url;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public void setHasDownloaded(boolean hasDownloaded) {
        this.hasDownloaded = hasDownloaded;
    }

    /**
     * A lecture without an id is dropped from the list.
     */
    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        // Only a null id fails; an id that is an empty string still passes.
        return _id != null;
    }
}
