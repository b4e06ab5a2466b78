/*
 * Drives the app's book screens end to end under Robolectric. Most tests tap a home tile, run the
 * queued Fetch service that fills the Room tables, then open the screen that the service started
 * and check list sizes, texts and visibilities. Every screen is reached through next, which takes
 * the oldest queued start intent, checks its class and builds that activity from it, so the queue
 * is emptied in setup and read in the order the screens open. row, count, text and type idle the
 * main looper before reading or driving lists and fields, and tapAction replays the player
 * notification's actions against a single PlayerService controller.
 */
package com.velrinia.tazkereh.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.Backend;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.adiye.AdiyeActivity;
import com.velrinia.tazkereh.activity.adiye.AdiyeContentActivity;
import com.velrinia.tazkereh.activity.adiye.AdiyeContentActivityNew;
import com.velrinia.tazkereh.activity.fav.FavoriteBookActivity;
import com.velrinia.tazkereh.activity.nahj.NahjActivity;
import com.velrinia.tazkereh.activity.nahj.NahjContentActivity;
import com.velrinia.tazkereh.activity.quran.QuranBelrotroContentActivity;
import com.velrinia.tazkereh.activity.quran.QuranBelrotroListActivity;
import com.velrinia.tazkereh.activity.quran.QuranContentActivity;
import com.velrinia.tazkereh.activity.quran.QuranHizbJuzContent;
import com.velrinia.tazkereh.activity.quran.QuranListActivity;
import com.velrinia.tazkereh.activity.sahife.SahifeActivity;
import com.velrinia.tazkereh.activity.sahife.SahifeContentActivity;
import com.velrinia.tazkereh.dbroom.RoomInitializing;
import com.velrinia.tazkereh.service_syncserver_m.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The Quran, bookmarks, Sahifeh, Nahj al-balagha, duas, favourites, content links. */
@RunWith(RobolectricTestRunner.class)
public class BooksJobTest {
    private Application app;
    /**
     * The MainActivity built in setup; tile clicks views on this one instance, so each test shares
     * its state.
     */
    private MainActivity home;
    /**
     * The RoomInitializing singleton, used only to count rows and read flags after the screens
     * have written them.
     */
    private RoomInitializing room;

    /**
     * Runs before each test: builds the home screen, then empties the started-activity queue so
     * the first next call sees only an activity the test itself started.
     */
    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Backend is started before the activity is built, so whatever the home screen fetches
        // during setup already has a backend to answer it.
        Backend.start(app);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // await is handed a condition that is already true.
        Backend.await(() -> true);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Fetched after the home screen is set up, so it is the same singleton instance the app's
        // screens use.
        room = RoomInitializing.getInstance();
    }

    @Test
    public void quranReaderListsSurasJuzAndHizbAndSharesAVerse() throws Exception {
        // The copy counts that follow hold the Quran as four chapters: 7 + 3 + 4 + 6 verses, which
        // gives the 20 rows.
        QuranListActivity list = tile(R.id.ll_quran, QuranListActivity.class);
        // the home tile found the tables empty and copied the bundled quran.db into Room
        assertEquals(20, room.quranModelInit(app).quranDao().getAllQuranList().size());
        assertEquals(4, room.quranChapterModelInit(app).quranChapterDao().getAllChapterList().size());
        assertEquals("بقره", text(row(list, R.id.rv_soorehTitle, 1), R.id.row_quran_sooreh_txt_title));
        assertEquals(30, count(list, R.id.rv_joz));
        assertEquals(120, count(list, R.id.rv_hizb));

        // Row 1 is the second chapter in the list; the click starts its content screen, which next
        // then builds.
        row(list, R.id.rv_soorehTitle, 1).findViewById(R.id.rl_root_quranListItem).performClick();
        QuranContentActivity baqara = next(QuranContentActivity.class);
        assertEquals(4, count(baqara, R.id.rv_quran_content)); // the basmala row, then verses 1-3
        // Index 2 is verse 2, because row 0 holds the basmala.
        View verse2 = row(baqara, R.id.rv_quran_content, 2);
        assertEquals("ترجمه آیه ۲ سوره بقره", text(verse2, R.id.txt_fa));
        // The long press selects the verse and shows the share bar; only then does the share
        // button have a verse to send.
        verse2.performLongClick();
        baqara.findViewById(R.id.img_share_content).performClick();
        // The share goes through a chooser, so the text sits on the intent wrapped in EXTRA_INTENT
        // and not on the chooser itself.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text is the header, the Arabic verse, its translation and the link, separated by
        // blank lines.
        assertEquals("آیه ی ۲ سوره ی بقره\n\nآیه ۲ سوره بقره\n\nترجمه آیه ۲ سوره بقره\n\nhttps://share-link.example", shared);
        row(baqara, R.id.rv_quran_content, 3).performClick(); // a tap closes the share bar, then back leaves
        assertEquals(View.GONE, baqara.findViewById(R.id.rl_root_share).getVisibility());
        baqara.onBackPressed();
        assertTrue(baqara.isFinishing());

        row(list, R.id.rv_soorehTitle, 0).findViewById(R.id.rl_root_quranListItem).performClick();
        // Seven rows for seven verses: this chapter gets no separate basmala row, unlike the one
        // above.
        assertEquals(7, count(next(QuranContentActivity.class), R.id.rv_quran_content)); // al-Fatiha: no basmala row

        // Position 29 is the last juz row, so the title reads 30; the tracing juz and hizb screens
        // each hold 10 rows of verses.
        row(list, R.id.rv_joz, 29).performClick();
        QuranHizbJuzContent juz = next(QuranHizbJuzContent.class);
        assertEquals("جزء 30", ((TextView) juz.findViewById(R.id.content_title)).getText().toString());
        assertEquals(10, count(juz, R.id.rv_quran_content));
        row(list, R.id.rv_hizb, 0).performClick();
        assertEquals(10, count(next(QuranHizbJuzContent.class), R.id.rv_quran_content));
    }

    @Test
    public void bookmarkedVersesAreListedOpenedAndRemoved() throws Exception {
        QuranListActivity list = tile(R.id.ll_quran, QuranListActivity.class);
        // verseRow counts the basmala row, so row 2 is verse 2; in al-Fatiha there is no basmala
        // row, so row 6 is verse 7.
        bookmark(list, 1, 2); // al-Baqara 2
        bookmark(list, 0, 6); // al-Fatiha 7
        // 17 is 7 + 3 + 4 verses of the first three chapters, plus 3.
        bookmark(list, 3, 3); // an-Nas 3: verse 6233, the 17th row copied
        // The flag is read straight from Room, so the count shows what the content screens saved,
        // not what a list shows.
        long marked = room.quranModelInit(app).quranDao().getAllQuranList().stream().filter(v -> v.isBelrotro()).count();
        assertEquals(3, marked);

        list.findViewById(R.id.rl_nashan).performClick();
        QuranBelrotroListActivity bookmarks = next(QuranBelrotroListActivity.class);
        assertEquals(3, count(bookmarks, R.id.rv_verse_belrotro));
        // The list runs in Quran order, not in the order the marks were made: al-Fatiha first,
        // al-Baqara second, an-Nas third.
        assertEquals("فاتحه", text(row(bookmarks, R.id.rv_verse_belrotro, 0), R.id.txt_title_belrotro));
        assertEquals("ناس", text(row(bookmarks, R.id.rv_verse_belrotro, 2), R.id.txt_title_belrotro));
        row(bookmarks, R.id.rv_verse_belrotro, 1).performClick();
        QuranBelrotroContentActivity opened = next(QuranBelrotroContentActivity.class);
        assertEquals("بقره / آیه2", ((TextView) opened.findViewById(R.id.txt_belrotro_content_header)).getText().toString());
        assertEquals(4, count(opened, R.id.rv_belrotro_content));
        // The long press selects verse 3; the plain click on row 1 afterwards is expected to hide
        // the green mark.
        row(opened, R.id.rv_belrotro_content, 3).performLongClick(); // verse 3 has no bookmark
        row(opened, R.id.rv_belrotro_content, 1).performClick();
        assertEquals(View.GONE, opened.findViewById(R.id.img_belrotro_content_green).getVisibility());
        // The list screen is still alive, so its rows can be clicked after another screen was
        // opened from it.
        row(bookmarks, R.id.rv_verse_belrotro, 2).performClick();
        opened = next(QuranBelrotroContentActivity.class);
        assertEquals("ناس / آیه3", ((TextView) opened.findViewById(R.id.txt_belrotro_content_header)).getText().toString());

        // Both passes delete row 0 then row 1: after al-Fatiha goes, al-Baqara moves up to row 0
        // and an-Nas to row 1, so i = 1 hits an-Nas.
        for (int i = 0; i < 2; i++) { // al-Fatiha 7, then an-Nas 3
            row(bookmarks, R.id.rv_verse_belrotro, i).findViewById(R.id.rl_dlt_belrotro).performClick();
            // Each delete asks for confirmation; the latest dialog is the one the delete button
            // just opened.
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
        }
        assertEquals(1, count(bookmarks, R.id.rv_verse_belrotro));
        assertEquals("بقره", text(row(bookmarks, R.id.rv_verse_belrotro, 0), R.id.txt_title_belrotro));
    }

    @Test
    public void sahifehIsListedSearchedAndRead() throws Exception {
        SahifeActivity sahife = tile(R.id.ll_sahife, SahifeActivity.class);
        // one run of the books service copied all three bundled books into Room
        assertEquals(3, room.adiyeTitleModelInit(app).adiyeTitleDao().getAllAdiyeTitleList().size());
        assertEquals(12, room.adiyeContentModelInit(app).adiyeContentDao().getAllAdiyeContentList().size());
        assertEquals(9, room.sahifeContentModelInit(app).sahifeContentDao().getAllSahifeContentList().size());
        assertEquals(6, room.nahjContentModelInit(app).nahjContentDao().getAllNahjContentList().size());
        assertEquals(2, room.nahjKhotbeTitleModelInit(app).nahjKhotbeTitleDao().getAllNahjKhotbeTitleList().size());
        // Three list rows match the three title rows in Room.
        assertEquals(3, count(sahife, R.id.recycler_sahife_title));

        sahife.findViewById(R.id.img_open_search_sahife).performClick();
        // type idles the looper, so the filtered adapter count is ready when it is read.
        type(sahife, R.id.edt_search_sahifeList, "سوم");
        assertEquals(1, count(sahife, R.id.recycler_sahife_title));
        row(sahife, R.id.recycler_sahife_title, 0).findViewById(R.id.rl_title).performClick();
        SahifeContentActivity third = next(SahifeContentActivity.class);
        assertEquals("دعای سوم", ((TextView) third.findViewById(R.id.content_title)).getText().toString());
        // Three rows, and row 0 already holds the first paragraph's translation, so this screen
        // has no header row before it.
        assertEquals(3, count(third, R.id.rv_quran_content));
        assertEquals("ترجمه بند ۱ دعای سوم", text(row(third, R.id.rv_quran_content, 0), R.id.txt_fa));

        type(sahife, R.id.edt_search_sahifeList, "عاشورا");
        assertEquals(0, count(sahife, R.id.recycler_sahife_title));
        // With no match the adapter is empty and the empty-search label shows instead.
        assertEquals(View.VISIBLE, sahife.findViewById(R.id.txt_no_search_item_sahife).getVisibility());
        // Closing search restores the full list, so row 0 is the first prayer again.
        sahife.findViewById(R.id.img_close_search_sahife).performClick();
        row(sahife, R.id.recycler_sahife_title, 0).findViewById(R.id.rl_title).performClick();
        assertEquals("بند ۲ دعای یکم", text(row(next(SahifeContentActivity.class), R.id.rv_quran_content, 1), R.id.txt_arabic));
    }

    @Test
    public void nahjTabsListSermonsLettersAndSayingsAndSearchFindsByNumber() throws Exception {
        NahjActivity nahj = tile(R.id.ll_nahj, NahjActivity.class);
        // The tabs live on the activity, so their lists are reached by id through the same
        // activity.
        TabLayout tabs = nahj.findViewById(R.id.tablayout_nahj);
        assertEquals(3, tabs.getTabCount());
        assertEquals("خطبه‌ها", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        row(nahj, R.id.recycler_nahj_khotbe, 0).findViewById(R.id.rl_title).performClick();
        NahjContentActivity sermon = next(NahjContentActivity.class);
        assertEquals("خطبه ۱", ((TextView) sermon.findViewById(R.id.content_title)).getText().toString());
        // The translation lines are joined with newlines into one text view, not shown as list
        // rows; trim drops the spacing around them.
        assertEquals("ترجمه سطر ۱ خطبه ۱\nترجمه سطر ۲ خطبه ۱\nترجمه سطر ۳ خطبه ۱",
                ((TextView) sermon.findViewById(R.id.txt_persian)).getText().toString().trim());

        // The letter list is read after this tab is selected.
        tabs.getTabAt(0).select();
        row(nahj, R.id.recycler_nahj_nameh, 1).findViewById(R.id.rl_title).performClick();
        assertTrue(((TextView) next(NahjContentActivity.class).findViewById(R.id.txt_arabic)).getText().toString().startsWith("سطر ۱ نامه ۲"));

        nahj.findViewById(R.id.img_open_search_nahj).performClick();
        // The search list replaces the tabbed lists while a query is typed.
        type(nahj, R.id.edt_search_nahjList, "۲"); // Persian digits match the titles' numbers
        assertEquals(View.VISIBLE, nahj.findViewById(R.id.rv_search_nahj).getVisibility());
        // Three titles carry the digit ۲; none carries ۹, so the next query shows the empty label.
        assertEquals(3, count(nahj, R.id.rv_search_nahj));
        type(nahj, R.id.edt_search_nahjList, "۹");
        assertEquals(0, count(nahj, R.id.rv_search_nahj));
        assertEquals(View.VISIBLE, nahj.findViewById(R.id.txt_no_search_item_nahj).getVisibility());
    }

    @Test
    public void duaIsReadAndItsAudioPlaysPausesAndSeeksFromTheNotification() throws Exception {
        AdiyeActivity duas = tile(R.id.ll_adiye, AdiyeActivity.class);
        duas.findViewById(R.id.img_open_search_adiye).performClick();
        // A title that is absent leaves only the empty label; the next query then narrows the list
        // to one row.
        type(duas, R.id.edt_search_adiyeList, "عرفه");
        assertEquals(View.VISIBLE, duas.findViewById(R.id.txt_no_search_item_adiye).getVisibility());
        type(duas, R.id.edt_search_adiyeList, "کمیل");
        row(duas, R.id.recycler_adiye_title, 0).findViewById(R.id.rl_title).performClick();
        AdiyeContentActivity kumayl = next(AdiyeContentActivity.class);
        assertEquals("دعای کمیل", ((TextView) kumayl.findViewById(R.id.content_title)).getText().toString());
        assertEquals(4, count(kumayl, R.id.rv_adiye_content));
        // the server's dua list gives its audio; then the play bar shows
        Backend.await(() -> kumayl.findViewById(R.id.rl_play_adiye_content).getVisibility() == View.VISIBLE);

        kumayl.findViewById(R.id.img_play).performClick();
        // Tapping play stores the audio path in App.Adiye_path; ShadowMediaPlayer only plays
        // sources that were registered, so it is registered next.
        assertTrue(App.Adiye_path.endsWith("/media/audio.mp3"));
        // A duration of 60000 ms, which the screen shows as one minute, and no preparation delay,
        // so the player is ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.Adiye_path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer[] media = new MediaPlayer[1];
        // Captures the MediaPlayer the service creates, so the test can check its state and
        // position directly.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media[0] = mp);
        // Built from the intent that the play tap queued, found by service; startId 1 is its first
        // start.
        ServiceController<PlayerService> player = Robolectric.buildService(PlayerService.class, service(PlayerService.class)).create().startCommand(0, 1);
        // Ten seconds of looper time advance playback to about 10000 ms, which is why the paused
        // screen shows ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(media[0].isPlaying());
        assertEquals(View.VISIBLE, kumayl.findViewById(R.id.img_pause).getVisibility());
        assertEquals("۱:۰۰", text(kumayl.getWindow().getDecorView(), R.id.textTotalDuration));

        tapAction(player, "توقف");
        assertFalse(media[0].isPlaying());
        assertEquals(View.VISIBLE, kumayl.findViewById(R.id.img_play).getVisibility());
        assertEquals("۰:۱۰", text(kumayl.getWindow().getDecorView(), R.id.textCurrentTime));
        int at = media[0].getCurrentPosition();
        // Each seek moves 5000 ms: from 10000, forward gives 15000, then two steps back give 5000,
        // which is at minus 5000.
        tapAction(player, "جلو");
        assertEquals(at + 5000, media[0].getCurrentPosition());
        tapAction(player, "عقب");
        tapAction(player, "عقب");
        assertEquals(at - 5000, media[0].getCurrentPosition());
        // Resuming must restore both the player and the pause icon on the screen.
        tapAction(player, "پخش");
        assertTrue(media[0].isPlaying());
        assertEquals(View.VISIBLE, kumayl.findViewById(R.id.img_pause).getVisibility());

        // another dua stops this one's audio
        while (shadowOf(app).getNextStoppedService() != null) ;
        type(duas, R.id.edt_search_adiyeList, "توسل");
        row(duas, R.id.recycler_adiye_title, 0).findViewById(R.id.rl_title).performClick();
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The first dua's player area is hidden once its audio is stopped.
        assertEquals(View.GONE, kumayl.findViewById(R.id.rl_player).getVisibility());
        assertEquals("ترجمه سطر ۱ دعای توسل", text(row(next(AdiyeContentActivity.class), R.id.rv_adiye_content, 0), R.id.txt_fa));
        // Destroying the controller ends the service, so no player is left over for the next test.
        player.destroy();
    }

    @Test
    public void aDuaPausedWhileItsAudioStillLoadsStaysSilent() throws Exception {
        // Sets the path directly, so the service can start without opening a dua screen.
        App.Adiye_path = "http://127.0.0.1/media/audio.mp3";
        // A 3000 ms preparation delay keeps the media loading while pause is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.Adiye_path), new ShadowMediaPlayer.MediaInfo(60000, 3000));
        MediaPlayer[] media = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media[0] = mp);
        ServiceController<PlayerService> player = Robolectric.buildService(PlayerService.class,
                new Intent(app, PlayerService.class).putExtra("state", "play")).create().startCommand(0, 1);
        tapAction(player, "توقف");
        // Ten seconds pass the preparation point; the player must still not be playing, so a pause
        // made during loading is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(media[0].isPlaying());
        player.destroy();
    }

    @Test
    public void starredItemsOfEachBookAreListedInFavouritesAndOpened() throws Exception {
        QuranListActivity quran = tile(R.id.ll_quran, QuranListActivity.class);
        // An image on the fourth chapter row stars it; the other books star their rows through
        // their own star buttons.
        row(quran, R.id.rv_soorehTitle, 3).findViewById(R.id.row_quran_sooreh_img).performClick();
        SahifeActivity sahife = tile(R.id.ll_sahife, SahifeActivity.class);
        row(sahife, R.id.recycler_sahife_title, 1).findViewById(R.id.img_fav).performClick();
        NahjActivity nahj = tile(R.id.ll_nahj, NahjActivity.class);
        row(nahj, R.id.recycler_nahj_khotbe, 1).findViewById(R.id.img_fav).performClick();
        AdiyeActivity duas = tile(R.id.ll_adiye, AdiyeActivity.class);
        row(duas, R.id.recycler_adiye_title, 2).findViewById(R.id.img_fav).performClick();

        // Item 1 of the side menu list opens the favourites screen.
        shadowOf((ListView) duas.findViewById(R.id.lst_menu_items)).performItemClick(1);
        FavoriteBookActivity fav = next(FavoriteBookActivity.class);
        row(fav, R.id.rv_quran, 0).findViewById(R.id.rl_title).performClick();
        assertEquals("ناس", next(QuranContentActivity.class).getIntent().getStringExtra("title"));
        row(fav, R.id.rv_sahife, 0).findViewById(R.id.rl_title).performClick();
        // Sahifeh row 1 was starred, and the content screen receives it as id_ 2.
        assertEquals(2, next(SahifeContentActivity.class).getIntent().getIntExtra("id_", 0));
        row(fav, R.id.rv_nahj, 0).findViewById(R.id.rl_title).performClick();
        assertEquals("خطبه ۲", ((TextView) next(NahjContentActivity.class).findViewById(R.id.content_title)).getText().toString());
        row(fav, R.id.rv_adiye, 0).findViewById(R.id.rl_title).performClick();
        assertEquals("دعای ندبه", ((TextView) next(AdiyeContentActivity.class).findViewById(R.id.content_title)).getText().toString());

        // Unstarring from the favourites screen clears the flag in Room, so no dua title is left
        // starred.
        row(fav, R.id.rv_adiye, 0).findViewById(R.id.img_fav).performClick();
        assertTrue(room.adiyeTitleModelInit(app).adiyeTitleDao().getAllAdiyeTitleList().stream().noneMatch(d -> d.isFav()));
    }

    @Test
    public void contentLinksOpenTheirScreens() throws Exception {
        // Opening these tiles fills their tables first; the links below read from them.
        tile(R.id.ll_quran, QuranListActivity.class);
        tile(R.id.ll_sahife, SahifeActivity.class);
        // The last path part is a number: 112 opens that chapter, shown as basmala plus four
        // verses.
        QuranContentActivity sura = link("https://share-link.example/books/quran/112", QuranContentActivity.class);
        assertEquals("اخلاص", ((TextView) sura.findViewById(R.id.content_title)).getText().toString());
        assertEquals(5, count(sura, R.id.rv_quran_content));
        SahifeContentActivity sahife = link("https://share-link.example/books/sahife/2", SahifeContentActivity.class);
        assertEquals("دعای دوم", ((TextView) sahife.findViewById(R.id.content_title)).getText().toString());
        // Dua links open AdiyeContentActivityNew, not the list screen's content activity.
        AdiyeContentActivityNew dua = link("https://share-link.example/books/mafatih/2", AdiyeContentActivityNew.class);
        assertEquals("دعای توسل", ((TextView) dua.findViewById(R.id.content_title)).getText().toString());
        // Nahj numbers are the test's ids: 3 is expected to open the first letter.
        NahjContentActivity letter = link("https://share-link.example/books/nahj/3", NahjContentActivity.class);
        assertEquals("نامه ۱", ((TextView) letter.findViewById(R.id.content_title)).getText().toString());
        // A non-numeric or empty path falls back to the home screen.
        link("https://share-link.example/books/quran/fatiha", MainActivity.class);
        link("https://share-link.example/", MainActivity.class);
    }

    /** Taps a home tile; with the book's tables empty the tile starts the copy, whose service opens the screen. */
    private <T extends Activity> T tile(int id, Class<T> screen) throws Exception {
        // The click only queues its intents; idling lets the tile post its service and activity
        // starts.
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent svc;
        // Reads every queued service; those whose class name does not contain Fetch are skipped
        // and dropped.
        while ((svc = shadowOf(app).getNextStartedService()) != null) {
            String name = svc.getComponent().getClassName();
            if (name.contains("Fetch")) {
                // The class is loaded by name from the intent, so any Fetch service the tile
                // starts is run.
                Robolectric.buildService(Class.forName(name).asSubclass(Service.class), svc).create().startCommand(0, 1);
                // Waits until the service has queued the screen's start, which marks the copy as
                // done.
                Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            }
        }
        return next(screen);
    }

    /**
     * Backend.openLink hands the link to the app as an incoming intent; the screen it queues is
     * then built by next.
     */
    private <T extends Activity> T link(String uri, Class<T> screen) {
        Backend.openLink(app, uri);
        return next(screen);
    }

    private <T extends Activity> T next(Class<T> screen) {
        // Idling first lets a click's posted work queue its activity start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup and visible run the activity's lifecycle and attach its window, so lists lay out
        // and rows can be found.
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the oldest queued start of cls, dropping the starts before it; if none matches, the
     * queue ends in null and the loop throws, failing the test.
     */
    private Intent service(Class<? extends Service> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent svc;
        while (!(svc = shadowOf(app).getNextStartedService()).getComponent().getClassName().equals(cls.getName())) ;
        return svc;
    }

    /** Long-presses a verse of the chapter at chapterRow and bookmarks it. */
    private void bookmark(QuranListActivity list, int chapterRow, int verseRow) {
        // Opens the chapter and bookmarks the verse on its content screen.
        row(list, R.id.rv_soorehTitle, chapterRow).findViewById(R.id.rl_root_quranListItem).performClick();
        QuranContentActivity content = next(QuranContentActivity.class);
        row(content, R.id.rv_quran_content, verseRow).performLongClick();
        // The bookmark button only shows once a verse is selected by the long press before it.
        content.findViewById(R.id.img_belrotro_content).performClick();
    }

    /** Sends the player notification's action with this title; its receiver restarts the service. */
    private void tapAction(ServiceController<PlayerService> player, String title) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The player posts its notification under id 1365; each action carries a PendingIntent.
        Notification n = shadowOf(nm).getNotification(1365);
        // Sends every action whose title matches; a title that matches none sends nothing.
        for (Notification.Action action : n.actions) if (action.title.equals(title)) action.actionIntent.send();
        // The receiver restarts the service, so that start intent is delivered to the same
        // controller; startId 2 marks it as a later start.
        player.withIntent(service(PlayerService.class)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Scroll then idle, so the holder at position is laid out; without it
        // findViewHolderForAdapterPosition returns null for rows off screen.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity a, int list) {
        // Reads the adapter's count, not the visible children, so rows that are not laid out still
        // count.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int edit, String text) {
        ((EditText) a.findViewById(edit)).setText(text);
        // Idling lets the text watcher's filtering finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
