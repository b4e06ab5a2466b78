/*
 * Holds one dhikr reminder row together with a state string that names the list it is shown in.
 * The constructor hands the schedule fields to ZekrModel, then fills in the id and state, which
 * ZekrModel's constructor does not take.
 */
package com.velrinia.tazkereh.dbroom.models.zekr;

import com.velrinia.tazkereh.dbroom.models.ZekrModel;

/** A stored dhikr reminder (ZekrModel) with the list state it is shown in. */
public class ZekrTotalModel extends ZekrModel {
    private String state;

    public ZekrTotalModel(int id, int hour, int minute, String name, String amount, String day_name, int day_of_week, int sameDaysOfEachMonth_amount, int start_day, int end_day, String persian_month_name, int persian_day_of_month, int persian_month, int persian_year, int civil_day_of_month, int civil_month, int civil_year, int notif_id, boolean dailySwitch, boolean weeklySwitch, boolean monthlySwitch, boolean multiSelectSwitch, String state) {
        // The last argument to ZekrModel is always null, whatever the caller holds. The id is not
        // passed here, so it is set right after.
        super(hour, minute, name, amount, day_name, day_of_week, sameDaysOfEachMonth_amount, start_day, end_day, persian_month_name, persian_day_of_month, persian_month, persian_year, civil_day_of_month, civil_month, civil_year, notif_id, dailySwitch, weeklySwitch, monthlySwitch, multiSelectSwitch, null);
        setId(id);
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
