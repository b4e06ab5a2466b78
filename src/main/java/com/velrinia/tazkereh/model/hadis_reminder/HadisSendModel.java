/*
 * Gathers a HadisDaysModel, a day-of-week int, lists of HadisSendEmamModel and
 * HadisSendSubjectModel, and four boolean flags behind plain getters and setters; no field depends
 * on another.
 */
package com.velrinia.tazkereh.model.hadis_reminder;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;

import java.util.ArrayList;
import java.util.List;

public class HadisSendModel {

    /**
     * Null until setHadisDaysModel is called.
     */
    HadisDaysModel hadisDaysModel;
    /**
     * Starts at 0 and is stored as given, with no range check.
     */
    int dayOfWeek;
    /**
     * Both lists start empty, so the getters return non-null unless a setter passes null; the
     * getters hand out the live list, so adding to it changes this model.
     */
    List<HadisSendEmamModel> emamSendList = new ArrayList<>();
    List<HadisSendSubjectModel> subjectSendList=new ArrayList<>();
    /**
     * All flags start false and are independent: nothing stops more than one from being true at
     * once.
     */
    boolean everyDay = false;
    boolean everyWeek = false;
    boolean everyMonth = false;
    boolean multlSelect = false;

    public HadisDaysModel getHadisDaysModel() {
        return hadisDaysModel;
    }

    public void setHadisDaysModel(HadisDaysModel hadisDaysModel) {
        this.hadisDaysModel = hadisDaysModel;
    }

    public List<HadisSendEmamModel> getEmamSendList() {
        return emamSendList;
    }

    public void setEmamSendList(List<HadisSendEmamModel> emamSendList) {
        this.emamSendList = emamSendList;
    }

    public List<HadisSendSubjectModel> getSubjectSendList() {
        return subjectSendList;
    }

    public void setSubjectSendList(List<HadisSendSubjectModel> subjectSendList) {
        this.subjectSendList = subjectSendList;
    }

    public boolean isEveryDay() {
        return everyDay;
    }

    public void setEveryDay(boolean everyDay) {
        this.everyDay = everyDay;
    }

    public boolean isEveryWeek() {
        return everyWeek;
    }

    public void setEveryWeek(boolean everyWeek) {
        this.everyWeek = everyWeek;
    }

    public boolean isEveryMonth() {
        return everyMonth;
    }

    public void setEveryMonth(boolean everyMonth) {
        this.everyMonth = everyMonth;
    }

    public boolean isMultlSelect() {
        return multlSelect;
    }

    public void setMultlSelect(boolean multlSelect) {
        this.multlSelect = multlSelect;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
