/*
 * Stores one Quran reading reminder: alarm identifiers, a title, type and display value, a time of
 * day, and reading-progress markers, plus a list of per-sooreh reminder entries. Instances are
 * built by one of three constructors and then read or changed through plain getters and setters.
 * The class is Serializable, so it can be passed between components or persisted as a whole
 * object.
 */
package com.velrinia.tazkereh.model.quran;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization covers the soor list, so writing an instance with a non-empty list succeeds
 * only if the list's elements are serializable too.
 */
public class QuranReminderTable implements Serializable {
    /**
     * Starts as an empty list, so objects from the first two constructors return an empty list
     * rather than null from getSooreh.
     */
    private ArrayList<QuranSoorehReminderTable> soor = new ArrayList();
    private String id;
    private int idAlm;
    private String tit;
    private String type;
    private String nam;
    private int num;
    private int hour;
    private int minute;
    private int lsr;
    private int lapr;

    public QuranReminderTable(){}

    /**
     * Fills the scalar fields and leaves soor as the empty list set at its declaration.
     */
    public QuranReminderTable(String id, int idAlm, String tit, String type, String nam, int num,int snooze, int hour, int minute, int lsr, int lapr){
        this.tit = tit;
        this.id = id;
        this.idAlm= idAlm;
        this.type = type;
        this.nam = nam;
        this.num = num;
        this.hour = hour;
        this.minute = minute;
        this.lsr = lsr;
        this.lapr = lapr;
    }

    /**
     * Only id, idAlm and soor are set; the other strings stay null and the ints stay 0. The list
     * is stored as given, so later changes the caller makes to it show up here, and passing null
     * makes getSooreh return null.
     */
    public QuranReminderTable(String id, int idAlm, ArrayList<QuranSoorehReminderTable> soor){
        this.id = id;
        this.idAlm= idAlm;
        this.soor = soor;
    }
    public String getId(){
        return id;
    }
    public void setId(String id){
        this.id=id;
    }
    public String getTit(){
        return tit;
    }
    public void setTit(String tit){
        this.tit=tit;
    }
    public String getType(){
        return type;
    }
    public void setType(String type){this.type=type;}
    public String getNamayesh(){return nam;}
    public void setNamayesh(String nam){this.nam=nam;}
    public int getNum() {
        return num;
    }
    public void setNum(int num){
        this.num=num;
    }
    public int getHour(){
        return hour;
    }
    public void setHour(int hour){
        this.hour=hour;
    }
    public int getMinute(){
        return minute;
    }
    public void setMinute(int minute){
        this.minute=minute;
    }
    public int getIdAlarm(){
        return idAlm;
    }
    public void setIdAlarm(int idAlm){
        this.idAlm=idAlm;
    }
    public int getSnooze(){ return 0; }
    public void setSnooze(int snooze){{ }}
    public int getLastAyePAgeRead(){
        return lapr;
    }
    public void setLastAyePAgeRead(int lapr){
        this.lapr = lapr;
    }
    public int getLastSoorehRead(){
        return lsr;
    }
    public void setLastSoorehRead(int lsr){
        this.lsr = lsr;
    }
    /**
     * Returns the stored list itself, so any change a caller makes to it changes this reminder.
     */
    public ArrayList<QuranSoorehReminderTable> getSooreh(){return soor;}
    public void setSooreh(ArrayList<QuranSoorehReminderTable> soor){this.soor = soor;}
    @Override public String toString() {
        return null;
    }
}
