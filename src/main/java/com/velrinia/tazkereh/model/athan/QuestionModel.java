/*
 * Id and title pair, built directly by the constructor or read by Gson from the keys "Id" and
 * "title".
 */
package com.velrinia.tazkereh.model.athan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionModel {

    /**
     * Without a no-arg constructor, Gson allocates instances without running this one, so
     * Gson-built objects get only the parsed values.
     */
    public QuestionModel(int id, String title) {
        Id = id;
        this.title = title;
    }

    /**
     * The key is capitalized, so a JSON "id" in lowercase does not bind.
     */
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("title")
    @Expose
    private String title;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
