/*
 * Keeps two id lists, ememSelectedId and subjectSelectedId, which start out empty and can be read
 * or replaced through plain accessors.
 */
package com.velrinia.tazkereh.model.hadis_reminder;

import java.util.ArrayList;
import java.util.List;

public class HadisSelectedEmamSubjectNotifModel {
    List<Integer> ememSelectedId=new ArrayList<>();
    List<Integer> subjectSelectedId=new ArrayList<>();

    /**
     * Returns the list itself, so a caller that adds to it changes this model's selection.
     */
    public List<Integer> getEmemSelectedId() {
        return ememSelectedId;
    }

    /**
     * Replaces the list reference, and passing null makes the getter return null.
     */
    public void setEmemSelectedId(List<Integer> ememSelectedId) {
        this.ememSelectedId = ememSelectedId;
    }

    public List<Integer> getSubjectSelectedId() {
        return subjectSelectedId;
    }

    public void setSubjectSelectedId(List<Integer> subjectSelectedId) {
        this.subjectSelectedId = subjectSelectedId;
    }
}
