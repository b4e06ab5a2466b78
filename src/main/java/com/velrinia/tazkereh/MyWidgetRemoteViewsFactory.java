/*
 * Supplies the rows of an app widget's list: one row for each reminder due today, each showing a
 * title and an H:MM time drawn as bitmaps in a bundled font. The constructor opens a
 * MyDatabaseHelper and seven Room databases and records today's Gregorian date and weekday name.
 * onCreate and onDataSetChanged then clear the shared daily list and call getDailyEvent, which
 * merges getEventEvent, getEventFatehe and getEventSadaghe with Quran reminders and the zekr,
 * hadis and namaz Room tables, then sorts by hour and minute. getCount and getViewAt read that
 * list and mark each row tik or untik according to whether its time has passed. onDestroy closes
 * the Room databases.
 */
package com.velrinia.tazkereh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.room.Room;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.SampleShowEvent;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The widget host calls onCreate once, onDataSetChanged on each refresh, and getCount and
 * getViewAt to build rows. Every row comes from the daily list, so the count and the positions
 * asked for must both match that list after the latest fill.
 */
public class MyWidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Context used for the widget's package name, for loading the font asset and for building the
     * Room databases.
     */
    private Context mContext;
    /**
     * SQLite helper that returns the three event lists, the Quran reminders and the special-day
     * lists looked up by event id.
     */
    MyDatabaseHelper myUser;
    /**
     * Scratch list that getEventEvent, getEventFatehe and getEventSadaghe each reassign to their
     * own query result. Its contents only matter inside whichever of those methods set it last.
     */
    ArrayList<EventTable> dailyMyEvent = new ArrayList<>();
    /**
     * Rows shown by the widget, in getViewAt position order. onCreate and onDataSetChanged clear
     * and refill it, and getDailyEvent sorts it by hour, then minute, once all sources are
     * appended.
     */
    ArrayList<SampleShowEvent> daily = new ArrayList<>();
    /**
     * Gregorian year of today as of the latest setToday call; month and day below are set
     * alongside it.
     */
    int year;
    int month;
    int day;
    /**
     * Weekday name that Util.getWeekDayName gives for today's Persian date. A weekly event matches
     * when returnDayOfWeek gives the same string for its start date.
     */
    String dayOfWeek;
    /**
     * Seven handles on the same AppDatabase class. iniializeRoomDb binds each to its own database
     * name, and onDestroy closes each one.
     */
    AppDatabase dbSahife;
    AppDatabase dbNahj;
    AppDatabase dbQuran;
    AppDatabase dbAdiye;
    AppDatabase dbZekrDays;
    AppDatabase dbHadisDays;
    AppDatabase dbNamaz;

    /**
     * year, month, day and dayOfWeek are set here and recomputed by onDataSetChanged, so they
     * follow the date of the latest refresh.
     */
    public MyWidgetRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        // One helper instance serves every SQLite read this factory makes, including the per-event
        // special-day lookups.
        myUser = new MyDatabaseHelper(mContext);

        // The Room handles must exist before onCreate runs, because getDailyEvent queries the
        // zekr, hadis and namaz DAOs directly.
        iniializeRoomDb();
        // setToday must run before the list is first filled. The weekly, one-off and monthly
        // branches of the three getEvent methods read year, month, day and dayOfWeek.
        setToday();
    }

    private void setToday() {
        // Today's Julian day number is converted to a Persian date first, because both the weekday
        // name and the Gregorian fields derive from it.
        PersianDate todayJalai = DateConverter.jdnToPersian(Util.getTodayJdn());
        // Converting back to civil gives the Gregorian form of the same day. Stored events keep
        // their dates as Gregorian year, month and day, so the one-off checks compare against
        // these values.
        CivilDate todayGrejorian = DateConverter.persianToCivil(todayJalai);
        year = todayGrejorian.getYear();
        month = todayGrejorian.getMonth();
        day = todayGrejorian.getDayOfMonth();
        // The weekday name comes from the Persian date, the same path returnDayOfWeek uses, so the
        // two strings are directly comparable.
        dayOfWeek = Util.getWeekDayName(todayJalai);
    }

    /**
     * allowMainThreadQueries stops Room's main-thread check from throwing when getDailyEvent runs
     * DAO calls synchronously on whatever thread invokes the factory.
     * fallbackToDestructiveMigration makes Room drop and recreate the tables, losing their rows,
     * when the schema version changes and no migration is given.
     */
    private void iniializeRoomDb() {
        dbSahife = Room.databaseBuilder(mContext, AppDatabase.class, "sahifetitlemodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbNahj = Room.databaseBuilder(mContext, AppDatabase.class, "nahjtitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbQuran = Room.databaseBuilder(mContext, AppDatabase.class, "quranmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbAdiye = Room.databaseBuilder(mContext, AppDatabase.class, "adiyetitlemodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbZekrDays = Room.databaseBuilder(mContext, AppDatabase.class, "zekrmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbHadisDays = Room.databaseBuilder(mContext, AppDatabase.class, "hadisdaysmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbNamaz = Room.databaseBuilder(mContext, AppDatabase.class, "namazmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

    }

    /**
     * Builds the first list from the date the constructor just recorded, without calling setToday
     * again.
     */
    @Override
    public void onCreate() {

        daily.clear();
        getDailyEvent(Util.getTodayJdn());

    }

    /**
     * setToday runs before getDailyEvent. That way a refresh after midnight matches weekly,
     * one-off and monthly events against the new date, not the date from construction.
     */
    @Override
    public void onDataSetChanged() {

        // Clearing first stops a refresh from appending the same rows a second time, because
        // getDailyEvent only adds to daily.
        daily.clear();
        setToday();

        getDailyEvent(Util.getTodayJdn());

    }

    /**
     * Closes every Room database opened by iniializeRoomDb. No DAO call may follow this.
     */
    @Override
    public void onDestroy() {
        dbSahife.close();
        dbNahj.close();
        dbQuran.close();
        dbAdiye.close();
        dbZekrDays.close();
        dbHadisDays.close();
        dbNamaz.close();
    }

    @Override
    public int getCount() {
        // Returns the size after the latest fill, so it matches the positions getViewAt is asked
        // for.
        return daily.size();
    }

    /**
     * Compares the current wall-clock time with the row's hour and minute. A row time strictly
     * earlier than now gets the tik image and the Past bitmaps. A time equal to or later than now
     * gets untik and the Now bitmaps. For example, at 10:15 rows at 9:50 or 10:14 count as past,
     * while rows at 10:15 or 11:00 do not.
     */
    @Override
    public RemoteViews getViewAt(int position) {
        // Each call builds a fresh RemoteViews from the row layout in this app's package.
        RemoteViews view = new RemoteViews(mContext.getPackageName(), R.layout.collection_widget_list_item);
        // The clock is read again for every row. A row therefore switches from untik to tik on the
        // first redraw after its time passes, even without a data refresh.
        Time t = new Time();
        t.setToNow(); // take current time
        // Earlier hour: the row is past whatever the minutes are, for example 9:59 at 10:00.
        if (t.hour > daily.get(position).getHour()) {
            view.setImageViewResource(R.id.tik, R.drawable.tik);
            view.setImageViewBitmap(R.id.title, buildUpdateTimePastTit(mContext,daily.get(position).getTitle()));
            // Only the minute is zero-padded. Hour 9, minute 5 gives 9:05, and hour 14, minute 30
            // gives 14:30. An hour below 10 stays one digit.
            if (daily.get(position).getMinute()<10) {
                view.setImageViewBitmap(R.id.subtitle, buildUpdateTimePast(mContext, daily.get(position).getHour()+":"+"0"+ daily.get(position).getMinute()));
            }else{
                view.setImageViewBitmap(R.id.subtitle, buildUpdateTimePast(mContext, daily.get(position).getHour()+":"+ daily.get(position).getMinute()));
            }



        } else if (t.hour == daily.get(position).getHour()) {
            // Same hour: only a strictly smaller row minute counts as past. A row due in the
            // current minute still shows as upcoming.
            if (t.minute > daily.get(position).getMinute()) {
                view.setImageViewResource(R.id.tik, R.drawable.tik);
                view.setImageViewBitmap(R.id.title, buildUpdateTimePastTit(mContext,daily.get(position).getTitle()));
                if (daily.get(position).getMinute()<10) {
                    view.setImageViewBitmap(R.id.subtitle, buildUpdateTimePast(mContext, daily.get(position).getHour()+":"+"0"+ daily.get(position).getMinute()));
                }else {
                    view.setImageViewBitmap(R.id.subtitle, buildUpdateTimePast(mContext, daily.get(position).getHour()+":"+ daily.get(position).getMinute()));
                }


            } else {
                // The row minute is equal to or after the current minute, so the row is still to
                // come within this hour.
                view.setImageViewResource(R.id.tik, R.drawable.untik);
                view.setImageViewBitmap(R.id.title, buildUpdateTimeNowTit(mContext,daily.get(position).getTitle()));
                if (daily.get(position).getMinute()<10) {
                    view.setImageViewBitmap(R.id.subtitle, buildUpdateTimeNow(mContext, daily.get(position).getHour()+":"+"0"+ daily.get(position).getMinute()));
                }else{
                    view.setImageViewBitmap(R.id.subtitle, buildUpdateTimeNow(mContext, daily.get(position).getHour()+":"+ daily.get(position).getMinute()));
                }

            }
        } else {
            // Later hour: the row is upcoming, for example 11:00 at 10:59.
            view.setImageViewResource(R.id.tik, R.drawable.untik);
            view.setImageViewBitmap(R.id.title, buildUpdateTimeNowTit(mContext,daily.get(position).getTitle()));
            if (daily.get(position).getMinute()<10) {
                view.setImageViewBitmap(R.id.subtitle, buildUpdateTimeNow(mContext, daily.get(position).getHour()+":"+"0"+ daily.get(position).getMinute()));
            }else {
                view.setImageViewBitmap(R.id.subtitle, buildUpdateTimeNow(mContext, daily.get(position).getHour()+":"+ daily.get(position).getMinute()));
            }

        }
        return view;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view while rows are built.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row inflates collection_widget_list_item, so one view type covers the whole list.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its index in the sorted daily list. After a refresh, an earlier-timed row
        // inserted ahead of it moves the others to new ids.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the host that the ids from getItemId are stable.
        return true;
    }

    /**
     * Appends rows in this order: matches from getEventEvent, getEventFatehe and getEventSadaghe;
     * every Quran reminder; matching zekr rows; matching hadis rows; namaz rows with any nonzero
     * count. It then sorts them by time. Collections.sort is stable, so rows with the same hour
     * and minute keep this source order. Nothing here clears daily, so callers clear it first.
     */
    private void getDailyEvent(long todayJdn) {
        Time t = new Time();
        t.setToNow(); // take current t
        ArrayList<SampleShowEvent> sampleShowEvents;
        ArrayList<SampleShowEvent> sampleShowEventsFatehe;
        ArrayList<SampleShowEvent> sampleShowEventsSadaghe;

        // The three calls each reassign dailyMyEvent before reading it, and each returns its own
        // new list, so their results do not depend on one another.
        sampleShowEvents = getEventEvent(todayJdn);
        sampleShowEventsFatehe = getEventFatehe(todayJdn);
        sampleShowEventsSadaghe = getEventSadaghe(todayJdn);

        // Appending item by item keeps each source's order. Ordering by time happens only in the
        // final sort.
        for (int i = 0; i < sampleShowEvents.size(); i++) {
            daily.add(sampleShowEvents.get(i));
        }
        for (int i = 0; i < sampleShowEventsFatehe.size(); i++) {
            daily.add(sampleShowEventsFatehe.get(i));
        }
        for (int i = 0; i < sampleShowEventsSadaghe.size(); i++) {
            daily.add(sampleShowEventsSadaghe.get(i));
        }

        // todayJalai and todayday come from the todayJdn argument. The zekr and hadis repeat tests
        // compare stored Persian weekday and day-of-month numbers against them.
        PersianDate todayJalai = DateConverter.jdnToPersian(todayJdn);
        int todayday = todayJalai.getDayOfWeek();

        // Quran reminders get no date test. Every stored reminder appears each day at its own hour
        // and minute.
        ArrayList<QuranReminderTable> quranReminderTables = myUser.getQuranReminderList();
        for (int j = 0; j < quranReminderTables.size(); j++) {

            daily.add(new SampleShowEvent(quranReminderTables.get(j).getTit(), quranReminderTables.get(j).getHour(), quranReminderTables.get(j).getMinute()));

        }

        // A null or empty zekr list skips the whole block. Otherwise the list is fetched once more
        // and walked.
        if (dbZekrDays.zekrDaysDao().getAllZekrList() != null && dbZekrDays.zekrDaysDao().getAllZekrList().size() > 0) {
            List<ZekrModel> zekrModels = dbZekrDays.zekrDaysDao().getAllZekrList();
            for (int i = 0; i < zekrModels.size(); i++) {
                // The civil date here comes from Util.getTodayJdn on each pass, not from todayJdn.
                // One-off zekr rows match only when their stored civil year, month and day all
                // equal it.
                CivilDate todayGrejorian = DateConverter.jdnToCivil(Util.getTodayJdn());
                int todayYear = todayGrejorian.getYear();
                int todayMonth = todayGrejorian.getMonth();
                int todayDay = todayGrejorian.getDayOfMonth();
                int databaseYear = zekrModels.get(i).getCivil_year();
                int databaseMonth = zekrModels.get(i).getCivil_month();
                int databaseDay = zekrModels.get(i).getCivil_day_of_month();
                // Daily entries show on any day, weekly ones on their weekday, monthly ones on their Persian day of the month; one-off entries only on their own date
                if (zekrModels.get(i).isDailySwitch() || (zekrModels.get(i).isWeeklySwitch() && zekrModels.get(i).getDay_of_week() == todayday) || (zekrModels.get(i).isMonthlySwitch() && zekrModels.get(i).getPersian_day_of_month() == todayJalai.getDayOfMonth())) {
                    // Even after the repeat test passes, a row is added only when its day_of_week
                    // is one of 1 to 7. Any other stored value adds nothing.
                    if (zekrModels.get(i).getDay_of_week() == 7) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    } else if (zekrModels.get(i).getDay_of_week() == 1) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    } else if (zekrModels.get(i).getDay_of_week() == 2) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    } else if (zekrModels.get(i).getDay_of_week() == 3) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    } else if (zekrModels.get(i).getDay_of_week() == 4) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    } else if (zekrModels.get(i).getDay_of_week() == 5) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    } else if (zekrModels.get(i).getDay_of_week() == 6) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    }


                } else if (zekrModels.get(i).getDay_of_week() == 7) {
                    // A row that fails the repeat test reaches this chain and shows only when its
                    // civil date equals today's. Each day_of_week branch from 1 to 7 applies the
                    // same test, so a one-off row with another day_of_week value never appears.
                    if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    }
                } else if (zekrModels.get(i).getDay_of_week() == 1) {
                    if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    }

                } else if (zekrModels.get(i).getDay_of_week() == 2) {
                    if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    }

                } else if (zekrModels.get(i).getDay_of_week() == 3) {
                    if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    }

                } else if (zekrModels.get(i).getDay_of_week() == 4) {
                    if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    }

                } else if (zekrModels.get(i).getDay_of_week() == 5) {
                    if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    }
                } else if (zekrModels.get(i).getDay_of_week() == 6) {
                    if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                        daily.add(new SampleShowEvent(zekrModels.get(i).getName(), zekrModels.get(i).getHour(), zekrModels.get(i).getMinute()));
                    }

                }
            }
        }

        // Hadis rows use the same repeat test, the same one-off civil date match and the same
        // day_of_week range of 1 to 7 as zekr rows. Every added row carries one fixed literal
        // title instead of a stored name.
        List<HadisDaysModel> hadisDaysModel = dbHadisDays.hadisDaysDao().getAllDays();
        for (int i = 0; i < hadisDaysModel.size(); i++) {
            CivilDate todayGrejorian = DateConverter.jdnToCivil(Util.getTodayJdn());
            int todayYear = todayGrejorian.getYear();
            int todayMonth = todayGrejorian.getMonth();
            int todayDay = todayGrejorian.getDayOfMonth();
            int databaseYear = hadisDaysModel.get(i).getCivil_year();
            int databaseMonth = hadisDaysModel.get(i).getCivil_month();
            int databaseDay = hadisDaysModel.get(i).getCivil_day_of_month();
            // Hour and minute are read once per row, before the branches that use them.
            int minute = hadisDaysModel.get(i).getMinute();
            int hour = hadisDaysModel.get(i).getHour();
            if (hadisDaysModel.get(i).isDailySwitch() || (hadisDaysModel.get(i).isWeeklySwitch() && hadisDaysModel.get(i).getDay_of_week() == todayday) || (hadisDaysModel.get(i).isMonthlySwitch() && hadisDaysModel.get(i).getPersian_day_of_month() == todayJalai.getDayOfMonth())) {
                if (hadisDaysModel.get(i).getDay_of_week() == 6) {
                    // Every hadis row gets this same literal title, so rows differ only in time.
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                } else if (hadisDaysModel.get(i).getDay_of_week() == 5) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                } else if (hadisDaysModel.get(i).getDay_of_week() == 4) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                } else if (hadisDaysModel.get(i).getDay_of_week() == 3) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                } else if (hadisDaysModel.get(i).getDay_of_week() == 2) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                } else if (hadisDaysModel.get(i).getDay_of_week() == 1) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                } else if (hadisDaysModel.get(i).getDay_of_week() == 7) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                }


            } else if (hadisDaysModel.get(i).getDay_of_week() == 6) {
                // One-off hadis row: it shows only when its stored civil date equals today's.
                if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                }
            } else if (hadisDaysModel.get(i).getDay_of_week() == 5) {
                if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                }
            } else if (hadisDaysModel.get(i).getDay_of_week() == 4) {
                if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                }

            } else if (hadisDaysModel.get(i).getDay_of_week() == 3) {
                if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                }

            } else if (hadisDaysModel.get(i).getDay_of_week() == 2) {
                if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                }

            } else if (hadisDaysModel.get(i).getDay_of_week() == 1) {
                if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                }
            } else if (hadisDaysModel.get(i).getDay_of_week() == 7) {
                if (todayYear == databaseYear && todayMonth == databaseMonth && todayDay == databaseDay) {
                    daily.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hour, minute));
                }

            }
        }
        // Namaz rows have no date test at all. Any row with at least one nonzero count and a
        // day_of_week from 1 to 7 is added under one fixed literal title at its hour and minute.
        List<NamazModel> namazNamazModels = dbNamaz.namazDao().getAllNamazList();
        for (int i = 0; i < namazNamazModels.size(); i++) {
            CivilDate todayGrejorian = DateConverter.jdnToCivil(Util.getTodayJdn());
            int todayYear = todayGrejorian.getYear();
            int todayMonth = todayGrejorian.getMonth();
            int todayDay = todayGrejorian.getDayOfMonth();
            int databaseYear = namazNamazModels.get(i).getCivil_year();
            int databaseMonth = namazNamazModels.get(i).getCivil_month();
            int databaseDay = namazNamazModels.get(i).getCivil_day();
            int minute = namazNamazModels.get(i).getMinute();
            int hour = namazNamazModels.get(i).getHour();
            // A row is left out only when every one of its seven count getters returns zero. A
            // single nonzero count is enough to list it.
            if (namazNamazModels.get(i).getMorning() == 0 && namazNamazModels.get(i).getZohr() == 0 && namazNamazModels.get(i).getAsr() == 0
                    && namazNamazModels.get(i).getMaghreb() == 0 && namazNamazModels.get(i).getEsha() == 0 && namazNamazModels.get(i).getAyat() == 0
                    && namazNamazModels.get(i).getRooze() == 0){
                Log.i("TAG", "getDailyEvent: ");

            } else if (namazNamazModels.get(i).getDay_of_week() == 6) {
                // Namaz rows all share this literal title, whichever of the seven counts is
                // nonzero.
                daily.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627",  hour, minute));
            } else if (namazNamazModels.get(i).getDay_of_week() == 5) {
                daily.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627",  hour, minute));
            } else if (namazNamazModels.get(i).getDay_of_week() == 4) {
                daily.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627",  hour, minute));
            } else if (namazNamazModels.get(i).getDay_of_week() == 3) {
                daily.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627",  hour, minute));
            } else if (namazNamazModels.get(i).getDay_of_week() == 2) {
                daily.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627",  hour, minute));
            } else if (namazNamazModels.get(i).getDay_of_week() == 1) {
                daily.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627",  hour, minute));
            } else if (namazNamazModels.get(i).getDay_of_week() == 7) {
                daily.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627",  hour, minute));
            }


        }
        if (daily.size() > 0) {
            if (DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth() >= todayJalai.getDayOfMonth()) {
                if (DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth() == todayJalai.getDayOfMonth()) {
                }
            }

            // Order by hour, then by minute
            Collections.sort(daily, (Comparator.comparing(SampleShowEvent::getHour)).thenComparing(SampleShowEvent::getMinute));
            while (true) {
                for (int i = 0; i < daily.size(); i++) {
                    if (t.hour > daily.get(i).getHour()) {
                    } else if (t.hour == daily.get(i).getHour()) {
                        if (t.minute > daily.get(i).getMinute()) {
                        } else {

                            break;
                        }

                    } else {

                        break;
                    }
                }
                break;
            }
        }

    }

    /**
     * Returns the events from getEventsEvent that fall on todayJdn, one row per match, chosen by
     * string flags. daily "1" uses the start-date rule. weekly "2" looks up the event's special
     * days through getSpecailDayListE. Any other weekly value goes through the weekly, one-off and
     * Gregorian-monthly checks. Events that match none of these produce no row.
     */
    public ArrayList<SampleShowEvent> getEventEvent(long todayJdn) {


        Time t = new Time();

        t.setToNow(); // take current t


        ArrayList<SampleShowEvent> events = new ArrayList<>();

        // Reassigns the shared field to this query's list, which the loop below reads.
        dailyMyEvent = myUser.getEventsEvent();

        PersianDate todayJalai = DateConverter.jdnToPersian(todayJdn);

        for (int i = 0; i < dailyMyEvent.size(); i++) {

            // The stored start date is Gregorian. Passing it through its Julian day number gives
            // the Persian year, month and day that the daily and weekly tests compare with
            // todayJalai.
            long jdn = DateConverter.civilToJdn(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay());
            PersianDate persianDate = DateConverter.jdnToPersian(jdn);

            if (dailyMyEvent.get(i).getDaily().equals("1")) {

                // A start in an earlier Persian year always shows. Otherwise only the month and
                // day of the start date are compared with today. For example, a start of month 3
                // day 10 shows on month 3 day 10 or 12 and on any day of months 4 to 12. It does
                // not show on month 3 day 9 or in months 1 and 2.
                if (persianDate.getYear() < todayJalai.getYear()) {
                    events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                } else if (persianDate.getMonth() <= todayJalai.getMonth()) {
                    if (persianDate.getMonth() == todayJalai.getMonth()) {
                        if (todayJalai.getDayOfMonth() == persianDate.getDayOfMonth()) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        } else if (todayJalai.getDayOfMonth() >= persianDate.getDayOfMonth()) {
                            if (todayJalai.getDayOfMonth() > persianDate.getDayOfMonth()) {
                                events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                            }
                        }

                    } else if (persianDate.getMonth() < todayJalai.getMonth()) {
                        events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                    }

                } else {

                }

            } else if (!dailyMyEvent.get(i).getWeekly().equals("2")) {
                // Weekly events with monthly "0" and with monthly "1" are handled identically:
                // same weekday as the start date, and a start year and month no later than today's
                // Persian year and month.
                if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                    // Both weekday names come from Util.getWeekDayName applied to Persian dates,
                    // so the start date and today match only when they map to the same string.
                    String eventDayOfWeek = returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay());


                    if (dayOfWeek.equals(eventDayOfWeek)) {


                        // Only year and month are compared here, not the day. For example, a start
                        // on month 5 day 20 already matches on a same-weekday day 6 of month 5 in
                        // the same Persian year.
                        if (persianDate.getYear() < todayJalai.getYear() || (persianDate.getYear() == todayJalai.getYear() && persianDate.getMonth() <= todayJalai.getMonth())) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                        }

                    } else {


                    }
                } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                    String eventDayOfWeek = returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay());

                    if (dayOfWeek.equals(eventDayOfWeek)) {


                        if (persianDate.getYear() < todayJalai.getYear() || (persianDate.getYear() == todayJalai.getYear() && persianDate.getMonth() <= todayJalai.getMonth())) {

                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        }

                    } else {


                    }
                } else {


                    // year, month and day are the Gregorian date taken in the constructor or the
                    // latest onDataSetChanged, not the todayJdn argument. A one-off event matches
                    // only when all three equal that stored date.
                    if (dailyMyEvent.get(i).getYear() == year && dailyMyEvent.get(i).getMonth() == month && dailyMyEvent.get(i).getDay() == day) {
                        events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                    } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0")) {
                        // Monthly with weekly "0": it repeats whenever today's Gregorian day of
                        // month equals the stored day. A stored day 15 shows on the 15th of every
                        // Gregorian month, and a stored day 31 only in months that have a 31st.
                        if (dailyMyEvent.get(i).getDay() == day) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                        }


                    } else {


                    }
                }
            } else {

                // Weekly "2" with monthly "1": each special day stored for this event id repeats
                // on its Persian day of month. One row is added for each stored day that matches,
                // so two stored days both on day 12 give two rows on day 12.
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    ArrayList<FatehehReminderTable> fatehehReminderTable = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());

                    for (int j = 0; j < fatehehReminderTable.size(); j++) {
                        // Converting each stored Julian day to Persian lets only its day of month
                        // be compared, ignoring its year and month.
                        PersianDate specialDay = DateConverter.jdnToPersian(fatehehReminderTable.get(j).getDays());
                        PersianDate today = DateConverter.jdnToPersian(todayJdn);

                        if (specialDay.getDayOfMonth() == today.getDayOfMonth()) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }

                } else {

                    ArrayList<FatehehReminderTable> fatehehReminderTable = new ArrayList<>();

                    // A null special-day list skips this event. Otherwise a stored day must equal
                    // todayJdn exactly, so it shows on that single day.
                    fatehehReminderTable = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());
                    if (fatehehReminderTable != null) {

                        for (int j = 0; j < fatehehReminderTable.size(); j++) {

                            // Stored special days are Julian day numbers, so equality means the
                            // same calendar day as todayJdn.
                            if (fatehehReminderTable.get(j).getDays() == todayJdn) {
                                events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                            }
                        }
                    }

                }

            }


        }

        return events;
    }

    /**
     * Applies the same flag rules as getEventEvent to the list from getEventsFatehe, taking
     * special days from getSpecailDayListF. It returns a new list with one row for each match.
     */
    public ArrayList<SampleShowEvent> getEventFatehe(long todayJdn) {


        Time t = new Time();

        t.setToNow(); // take current t


        ArrayList<SampleShowEvent> events = new ArrayList<>();

        // clear() empties whatever list getEventEvent left in the field before the field is
        // reassigned. The rows getEventEvent returned are separate objects in its own list and are
        // unaffected.
        dailyMyEvent.clear();
        dailyMyEvent = myUser.getEventsFatehe();

        PersianDate todayJalai = DateConverter.jdnToPersian(todayJdn);

        for (int i = 0; i < dailyMyEvent.size(); i++) {

            long jdn = DateConverter.civilToJdn(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay());
            PersianDate persianDate = DateConverter.jdnToPersian(jdn);

            // daily "1" follows the Persian start-date rule: an earlier start year always shows,
            // and otherwise only the start month and day are checked against today's.
            if (dailyMyEvent.get(i).getDaily().equals("1")) {

                // As in getEventEvent, a start in an earlier Persian year always shows.
                if (persianDate.getYear() < todayJalai.getYear()) {
                    events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                } else if (persianDate.getMonth() <= todayJalai.getMonth()) {
                    if (persianDate.getMonth() == todayJalai.getMonth()) {
                        if (todayJalai.getDayOfMonth() == persianDate.getDayOfMonth()) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        } else if (todayJalai.getDayOfMonth() >= persianDate.getDayOfMonth()) {
                            if (todayJalai.getDayOfMonth() > persianDate.getDayOfMonth()) {
                                events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                            }
                        }

                    } else if (persianDate.getMonth() < todayJalai.getMonth()) {
                        events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                    }

                } else {

                }

            } else if (!dailyMyEvent.get(i).getWeekly().equals("2")) {
                if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                    String eventDayOfWeek = returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay());


                    // Weekly match by weekday name, followed by a start year and month no later
                    // than today's.
                    if (dayOfWeek.equals(eventDayOfWeek)) {


                        if (persianDate.getYear() < todayJalai.getYear() || (persianDate.getYear() == todayJalai.getYear() && persianDate.getMonth() <= todayJalai.getMonth())) {

                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                        }

                    } else {


                    }
                } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                    String eventDayOfWeek = returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay());

                    if (dayOfWeek.equals(eventDayOfWeek)) {


                        if (persianDate.getYear() < todayJalai.getYear() || (persianDate.getYear() == todayJalai.getYear() && persianDate.getMonth() <= todayJalai.getMonth())) {


                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                        }

                    } else {


                    }
                } else {


                    // The one-off check uses the year, month and day fields, so it follows the
                    // date from the latest setToday.
                    if (dailyMyEvent.get(i).getYear() == year && dailyMyEvent.get(i).getMonth() == month && dailyMyEvent.get(i).getDay() == day) {

                        events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                    } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0")) {
                        // Gregorian day-of-month match. Because the day repeats every Gregorian
                        // month, it is not tied to the Persian calendar that the special days use.
                        if (dailyMyEvent.get(i).getDay() == day) {

                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                        }


                    } else {


                    }
                }
            } else {

                // With monthly "1", special days from getSpecailDayListF repeat by Persian day of
                // month. Otherwise, in the branch below, they must equal todayJdn.
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    ArrayList<FatehehReminderTable> fatehehReminderTable = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());

                    for (int j = 0; j < fatehehReminderTable.size(); j++) {
                        PersianDate specialDay = DateConverter.jdnToPersian(fatehehReminderTable.get(j).getDays());
                        PersianDate today = DateConverter.jdnToPersian(todayJdn);

                        if (specialDay.getDayOfMonth() == today.getDayOfMonth()) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }

                } else {

                    ArrayList<FatehehReminderTable> fatehehReminderTable = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());
                    for (int j = 0; j < fatehehReminderTable.size(); j++) {
                        // Exact Julian day equality: this special day shows on one day only.
                        if (fatehehReminderTable.get(j).getDays() == todayJdn) {

                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }

                }

            }


        }

        return events;
    }

    /**
     * Gives the weekday name of a Gregorian date by passing it through its Julian day number to a
     * Persian date. This is the same route setToday takes to fill dayOfWeek, so the results
     * compare equal for the same weekday.
     */
    public String returnDayOfWeek(int year, int month, int day) {
        long jdn = DateConverter.civilToJdn(year, month, day);

        PersianDate persianDate = DateConverter.jdnToPersian(jdn);

        return Util.getWeekDayName(persianDate);
    }

    //======================================Sadaghe=============

    public ArrayList<SampleShowEvent> getEventSadaghe(long todayJdn) {


        Time t = new Time();

        t.setToNow(); // take current t

        dailyMyEvent.clear();
        // Same flag rules as getEventEvent, applied to the list from getEventsSadaghe, with
        // special days from getSpecailDayListS.
        dailyMyEvent = myUser.getEventsSadaghe();

        PersianDate todayJalai = DateConverter.jdnToPersian(todayJdn);

        ArrayList<SampleShowEvent> events = new ArrayList<>();

        for (int i = 0; i < dailyMyEvent.size(); i++) {

            long jdn = DateConverter.civilToJdn(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay());
            PersianDate persianDate = DateConverter.jdnToPersian(jdn);

            // Daily events start showing from their Persian start month and day, and every day in
            // any later Persian year.
            if (dailyMyEvent.get(i).getDaily().equals("1")) {

                // As in getEventEvent, a start in an earlier Persian year always shows.
                if (persianDate.getYear() < todayJalai.getYear()) {
                    events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                } else if (persianDate.getMonth() <= todayJalai.getMonth()) {
                    if (persianDate.getMonth() == todayJalai.getMonth()) {

                        if (todayJalai.getDayOfMonth() == persianDate.getDayOfMonth()) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        } else if (todayJalai.getDayOfMonth() >= persianDate.getDayOfMonth()) {
                            if (todayJalai.getDayOfMonth() > persianDate.getDayOfMonth()) {

                                events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                            }
                        }

                    } else if (persianDate.getMonth() < todayJalai.getMonth()) {
                        events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                    }

                } else {

                }

            } else if (!dailyMyEvent.get(i).getWeekly().equals("2")) {
                if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                    String eventDayOfWeek = returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay());


                    // The weekly match needs the same weekday name and a start year and month no
                    // later than today's Persian ones.
                    if (dayOfWeek.equals(eventDayOfWeek)) {


                        if (persianDate.getYear() < todayJalai.getYear() || (persianDate.getYear() == todayJalai.getYear() && persianDate.getMonth() <= todayJalai.getMonth())) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                        }

                    } else {


                    }
                } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                    String eventDayOfWeek = returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay());

                    if (dayOfWeek.equals(eventDayOfWeek)) {


                        if (persianDate.getYear() < todayJalai.getYear() || (persianDate.getYear() == todayJalai.getYear() && persianDate.getMonth() <= todayJalai.getMonth())) {

                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        }

                    } else {


                    }
                } else {


                    // A one-off event shows only when its Gregorian date equals the date from the
                    // latest setToday.
                    if (dailyMyEvent.get(i).getYear() == year && dailyMyEvent.get(i).getMonth() == month && dailyMyEvent.get(i).getDay() == day) {
                        events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                    } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0")) {
                        // A stored Gregorian day 31 matches only in months that reach a 31st, and
                        // a day 30 never matches in February.
                        if (dailyMyEvent.get(i).getDay() == day) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));


                        }


                    } else {


                    }
                }
            } else {

                // Persian day-of-month match on each stored special day. A special day on day 31
                // can only show in the Persian months that have 31 days.
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    ArrayList<FatehehReminderTable> fatehehReminderTable = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());

                    for (int j = 0; j < fatehehReminderTable.size(); j++) {
                        PersianDate specialDay = DateConverter.jdnToPersian(fatehehReminderTable.get(j).getDays());
                        PersianDate today = DateConverter.jdnToPersian(todayJdn);

                        if (specialDay.getDayOfMonth() == today.getDayOfMonth()) {
                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }

                } else {

                    ArrayList<FatehehReminderTable> fatehehReminderTable = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());
                    for (int j = 0; j < fatehehReminderTable.size(); j++) {
                        // Exact Julian day match: the special day appears on that single day only.
                        if (fatehehReminderTable.get(j).getDays() == todayJdn) {

                            events.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }

                }

            }


        }

        return events;
    }

    /**
     * Draws a title for a past row as white, size 38 text in the bundled font1.TTF. It is
     * right-aligned against the right edge of a bitmap as wide as SharedPrefManager.getWidth and
     * 84 pixels high. Text wider than the bitmap is cut off at its left edge.
     */
    public Bitmap buildUpdateTimePastTit(Context context, String updateString) {
        // The bitmap width comes from the stored width preference, and the drawText anchor reads
        // the same value. A change to that preference shifts both together.
        int imageWidth = SharedPrefManager.getWidth(context);
        // The baseline sits at 84 - 32 = 52, leaving 52 pixels above it for the glyphs and 32
        // below. A new bitmap starts fully transparent, so only the text covers the widget
        // background.
        int imageHeight = 84;

        // Create an empty, mutable bitmap
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_4444);
        // get a canvas to paint over the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Initialize a new Paint instance to draw the Text

        Paint textPainter = new Paint();
        // The typeface is created from the assets on every call, so each row rendering loads
        // font1.TTF again.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font1.TTF");

        // Enable anti-aliasing and subpixel text
        textPainter.setAntiAlias(true);
        textPainter.setSubpixelText(true);
        textPainter.setTypeface(tf);

        textPainter.setStyle(Paint.Style.FILL);
        // Paint text sizes are in pixels, so 38 does not scale with screen density.
        textPainter.setTextSize(38);
        textPainter.setColor(Color.WHITE);

        // All text will be right aligned
        textPainter.setTextAlign(Paint.Align.RIGHT);

        // drawText(text,x,y, paints)
        // x is the alignment anchor and y the baseline of the text

        canvas.drawText(updateString, SharedPrefManager.getWidth(context), imageHeight - 32, textPainter);

        // getViewAt places the returned bitmap in the title image view. The text shows in the
        // bundled font because it is drawn here, not through a TextView.
        return bitmap;
    }


    /**
     * Draws the title for upcoming rows, with the same size, colour, font, right alignment and
     * bitmap size as the past-row title.
     */
    public Bitmap buildUpdateTimeNowTit(Context context, String updateString) {

        int imageWidth = SharedPrefManager.getWidth(context);
        int imageHeight = 84;

        // Create an empty, mutable bitmap
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_4444);
        // get a canvas to paint over the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Initialize a new Paint instance to draw the Text

        Paint textPainter = new Paint();
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font1.TTF");

        // Enable anti-aliasing and subpixel text
        textPainter.setAntiAlias(true);
        textPainter.setSubpixelText(true);
        textPainter.setTypeface(tf);

        textPainter.setStyle(Paint.Style.FILL);
        textPainter.setTextSize(38);
        textPainter.setColor(Color.WHITE);

        // All text will be right aligned
        textPainter.setTextAlign(Paint.Align.RIGHT);

        // drawText(text,x,y, paints)
        // x is the alignment anchor and y the baseline of the text

        canvas.drawText(updateString, SharedPrefManager.getWidth(context), imageHeight - 32, textPainter);

        return bitmap;
    }

    /**
     * Draws the H:MM time of a past row at size 35, left-aligned from x 0 in a fixed 160 by 84
     * bitmap, with its baseline at 52. A time like 14:30 starts at the left edge, and anything
     * wider than 160 pixels is cut off on the right.
     */
    public Bitmap buildUpdateTimePast(Context context, String updateString) {

        // Fixed width: unlike the title bitmaps, this one does not read SharedPrefManager, so the
        // time column keeps the same size on every screen.
        int imageWidth = 160;
        int imageHeight = 84;

        // Create an empty, mutable bitmap
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_4444);
        // get a canvas to paint over the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Initialize a new Paint instance to draw the Text

        Paint textPainter = new Paint();
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font1.TTF");

        // Enable anti-aliasing and subpixel text
        textPainter.setAntiAlias(true);
        textPainter.setSubpixelText(true);
        textPainter.setTypeface(tf);

        textPainter.setStyle(Paint.Style.FILL);
        textPainter.setColor(Color.WHITE);

        textPainter.setTextSize(35);
        // All text will be left aligned
        textPainter.setTextAlign(Paint.Align.LEFT);

        // drawText(text,x,y, paints)
        // x is the alignment anchor and y the baseline of the text

        canvas.drawText(updateString, 0, imageHeight - 32, textPainter);


        return bitmap;
    }

    /**
     * Draws the time for upcoming rows, with the same size, font, colour, left alignment and 160
     * by 84 bitmap as buildUpdateTimePast.
     */
    public Bitmap buildUpdateTimeNow(Context context, String updateString) {

        int imageWidth = 160;
        int imageHeight = 84;

        // Create an empty, mutable bitmap
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_4444);
        // get a canvas to paint over the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Initialize a new Paint instance to draw the Text

        Paint textPainter = new Paint();
        // font1.TTF is loaded from assets afresh here too, once per time bitmap.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font1.TTF");

        // Enable anti-aliasing and subpixel text
        textPainter.setAntiAlias(true);
        textPainter.setSubpixelText(true);
        textPainter.setTypeface(tf);

        textPainter.setStyle(Paint.Style.FILL);
        textPainter.setColor(Color.WHITE);
        textPainter.setTextSize(35);
        // All text will be left aligned
        textPainter.setTextAlign(Paint.Align.LEFT);

        // drawText(text,x,y, paints)
        // x is the alignment anchor and y the baseline of the text

        canvas.drawText(updateString, 0, imageHeight - 32, textPainter);


        return bitmap;
    }
}
