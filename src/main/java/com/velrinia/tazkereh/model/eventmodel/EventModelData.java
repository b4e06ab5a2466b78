/*
 * Gson body and list entry of the newer event endpoints. Callers build one through the setters and
 * post it alone or in a batch, and listed events arrive in the same shape.
 */
package com.velrinia.tazkereh.model.eventmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A reminder in the newer event form (namaz 3, zekr 5, hadis 6): value holds the local settings as
 * JSON, pattern the repeat rules. The server fills id when it lists them.
 */
public class EventModelData {

    /**
     * There is no setter for id, so a new event goes out with it null unless a caller writes the
     * public field.
     */
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("typeId")
    @Expose
    public int typeId;
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("hour")
    @Expose
    public int hour;
    @SerializedName("min")
    @Expose
    public int min;
    /**
     * sDate and eDate are plain strings; nothing here parses or checks their format.
     */
    @SerializedName("sDate")
    @Expose
    public String sDate;
    @SerializedName("eDate")
    @Expose
    public String eDate;
    /**
     * rec is a primitive, so JSON without it reads as false, just as missing hour, min or typeId
     * read as 0.
     */
    @SerializedName("rec")
    @Expose
    public boolean rec;
    @SerializedName("pattern")
    @Expose
    public List<Pattern> pattern;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public void setRec(boolean rec) {
        this.rec = rec;
    }

    public void setPattern(List<Pattern> pattern) {
        this.pattern = pattern;
    }
}
