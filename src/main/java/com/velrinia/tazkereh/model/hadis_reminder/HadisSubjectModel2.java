package com.velrinia.tazkereh.model.hadis_reminder;

/**
 * A local row of the subject list on the hadith reminder screen, as HadisEmamModel2 is for imams.
 */
public class HadisSubjectModel2 {

    private String title;
    private int subjectId;
    private boolean state;

    public HadisSubjectModel2(String title, int subjectId, boolean state) {
        this.title = title;
        this.subjectId = subjectId;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
