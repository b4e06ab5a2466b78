/*
 * Marks a stored dhikr reminder as belonging to the active list. It adds no fields and no
 * behaviour of its own, so its type alone sets it apart from ZekrTotalModel and ZekrDeactiveModel.
 */
package com.velrinia.tazkereh.dbroom.models.zekr;

/** A dhikr reminder of the active list: the same fields as ZekrTotalModel. */
public class ZekrActiveModel extends ZekrTotalModel {
    public ZekrActiveModel(int id, int hour, int minute, String name, String amount, String day_name, int day_of_week, int sameDaysOfEachMonth_amount, int start_day, int end_day, String persian_month_name, int persian_day_of_month, int persian_month, int persian_year, int civil_day_of_month, int civil_month, int civil_year, int notif_id, boolean dailySwitch, boolean weeklySwitch, boolean monthlySwitch, boolean multiSelectSwitch, String state) {
        // Every argument, id and state included, is passed straight up; ZekrTotalModel then sets
        // the id itself through setId.
        super(id, hour, minute, name, amount, day_name, day_of_week, sameDaysOfEachMonth_amount, start_day, end_day, persian_month_name, persian_day_of_month, persian_month, persian_year, civil_day_of_month, civil_month, civil_year, notif_id, dailySwitch, weeklySwitch, monthlySwitch, multiSelectSwitch, state);
    }
}
