/*
 * Runs the giving features end to end against the stub server: charity through the phone dialer,
 * campaigns opened from share links, and donations handed to a payment gateway page. setUp starts
 * the backend and resets StubServer before each test, so server state is not carried from one test
 * to the next. Within a test, later steps rely on earlier ones, as when a share given on a
 * campaign page is counted again in the list and on the user's campaigns. The helpers find views
 * in screens or dialogs and bind list rows through the adapter. They read a started intent only
 * after letting the main looper run, and next() and started() take that intent off the queue, so
 * each start is checked once.
 */
package com.velrinia.tazkereh.giving;

import static com.velrinia.tazkereh.Backend.awaitAsTimePasses;
import static com.velrinia.tazkereh.Backend.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrinia.tazkereh.Backend;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.blog_detail.ImageShowActivity;
import com.velrinia.tazkereh.activity.donate.DonateActivity;
import com.velrinia.tazkereh.activity.payCharityActivity;
import com.velrinia.tazkereh.activity.pooyesh.finacial_report.PooyeshFinancialReportActivity;
import com.velrinia.tazkereh.activity.pooyesh.my_pooyesh.MyPooyeshActivity;
import com.velrinia.tazkereh.activity.pooyesh.pooyesh_add.addPooyeshActivity;
import com.velrinia.tazkereh.activity.pooyesh.pooyesh_deep_link.PooyeshDeepLink;
import com.velrinia.tazkereh.activity.pooyesh.pooyesh_list.PooyeshListActivty;
import com.velrinia.tazkereh.activity.quran.QuranHizbJuzContent;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.RoomInitializing;
import com.velrinia.tazkereh.service_syncserver_m.FetchQuranDbService3;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Sadaqa by the dialer, campaigns from their links, donations from the payment link. */
@RunWith(RobolectricTestRunner.class)
public class GivingJobsTest {

    /**
     * Base of every share link opened here; the campaign, donation and campaign-list paths are
     * appended to it.
     */
    static final String LINK = "https://share-link.example/";
    Application app;

    @Before
    public void setUp() {
        // One application instance per test; every helper resolves started activities and
        // preferences through it.
        app = RuntimeEnvironment.getApplication();
        Backend.start(app);
        // Clears the stub's state after the backend is up, so counts and donors start from the
        // stub's fixed data.
        StubServer.reset();
    }

    /** A user logged in on the server stand-in, kept as the login screens keep one (token, user row, the Quran copied into Room). */
    void logIn(String phone, String name) throws Exception {
        // Three steps: a server login, the local user row the screens read the phone from, and the
        // Quran copy service started once.
        Backend.logIn(app, phone);
        new MyDatabaseHelper(app).insertData("0", name, phone, "-1");
        Robolectric.buildService(FetchQuranDbService3.class, new Intent(app, FetchQuranDbService3.class)).create().startCommand(0, 1);
        // The Quran reading screen later needs verses in Room, so this waits until the copy has
        // stored at least one.
        awaitAsTimePasses(() -> RoomInitializing.getInstance().quranModelInit(app).quranDao().getAllQuranList().size() > 0);
    }

    /** Opens a link as the system does, through DeepLinkActivity, and returns the screen it forwards to. */
    <T extends Activity> T link(String uri, Class<T> screen) {
        // Goes through the same forwarding as a system link, so the routing of each path is part
        // of what is tested.
        Backend.openLink(app, uri);
        return next(screen);
    }

    /** The screen the app started last, built as the system would. */
    <T extends Activity> T next(Class<T> screen) {
        // Lets posted work run first, so a start triggered by the last action is already queued
        // when it is read.
        idle(100);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The class is checked before building, so a wrong destination fails here rather than as a
        // cast error later.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // visible() attaches the window, so views are laid out and getChildAt on lists returns
        // rows.
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    Intent started() {
        idle(100);
        // Null when nothing was started, which the tests use to prove that a refused action opened
        // nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A screen's or a dialog's views. */
    static View find(Object root, int id) {
        // A root that is not an Activity must be a View, such as a dialog's decor view; any other
        // object throws ClassCastException.
        return (root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root).findViewById(id);
    }

    static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    static void type(Object root, int id, String s) {
        ((EditText) find(root, id)).setText(s);
    }

    static void click(Object root, int id) {
        find(root, id).performClick();
        // Idles after the click so handlers the click posts have run before the next assertion.
        idle(100);
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog was already dismissed, so a step that closes its dialog too
        // early is caught.
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** A text of every row of a list, each bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rows(RecyclerView rv, int id) {
        idle(100);
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder bound at its position, so rows off screen are read too
            // and recycling has no effect; an empty adapter gives an empty list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(text(holder.itemView, id));
        }
        return out;
    }

    /** Taps a view of a row, the row bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void tap(RecyclerView rv, int row, int id) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        // The click goes to the view inside that bound row, so the row's own listener runs with
        // that row's data.
        holder.itemView.findViewById(id).performClick();
    }

    /** The message bar the screen shows last (Util.customLayout and the charity screen's own bar). */
    static String bar(Activity a) {
        List<View> found = new ArrayList<>();
        // Several bars can sit in the tree at once; every view with the id is collected.
        collect(a.getWindow().getDecorView(), R.id.txtCustomToast, found);
        // The last one in tree order is taken as the latest; null when the screen shows none.
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    static void collect(View v, int id, List<View> out) {
        // Depth-first, parent before children, which gives the order bar() relies on.
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** What the payment gateway page answers for a URL the app opened. */
    static JsonObject gateway(String url) throws Exception {
        // Fetches the page synchronously with a new client and parses the whole body as one JSON
        // object; a body that is not an object throws.
        return JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string()).getAsJsonObject();
    }

    payCharityActivity charityFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen finish starting up before its queued starts are drained.
        idle(300);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        home.findViewById(R.id.payCharity).performClick();
        payCharityActivity pay = next(payCharityActivity.class);
        // The institute list loads asynchronously, so taps wait until its adapter is set.
        awaitAsTimePasses(() -> ((ListView) pay.findViewById(R.id.listView)).getAdapter() != null);
        return pay;
    }

    @Test
    public void sadaqaOpensTheDialerWithTheInstitutesCode() {
        payCharityActivity pay = charityFromHome();
        // Three institutes came back, and their count is kept in the default preferences under
        // "InstitueSize".
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("InstitueSize", 0));

        // no amount: the screen says so and dials nothing
        click(pay, R.id.pay);
        // With no amount the screen's own bar shows mess_charity, and nothing is dialed.
        assertEquals(pay.getString(R.string.mess_charity), bar(pay));
        assertNull(started());

        // an amount under the chosen institute's minimum (10000)
        type(pay, R.id.money, "5000");
        click(pay, R.id.txt);
        // Tapping the chooser shows the institute list.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pop).getVisibility());
        ListView list = pay.findViewById(R.id.listView);
        // Position 2 picks the third institute, whose name then replaces the chooser text.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("صندوق قرض الحسنه محله", text(pay, R.id.textClick));
        click(pay, R.id.pay);
        // 5000 is under that institute's minimum of 10000, so again nothing is started.
        assertNull(started());

        type(pay, R.id.money, "20000");
        click(pay, R.id.pay);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The code is "*733*", the institute's code, "*", the amount and "#", the last encoded as
        // %23: the third institute with 20000 gives *733*3*20000%23.
        assertEquals("tel:*733*3*20000%23", dial.getData().toString());
        // The screen closes once the dialer is started.
        assertTrue(pay.isFinishing());
        String phone = new MyDatabaseHelper(app).getPhone();
        List<ShadowLog.LogItem> metrix = ShadowLog.getLogsForTag("Metrix");
        // The last Metrix log line records the revenue: the amount as a double, the currency and
        // the user's phone.
        assertEquals("revenue PriceTest 20000.0 IRR " + phone, metrix.get(metrix.size() - 1).msg);

        // again from home, the list now from the cache, another institute and amount
        pay = charityFromHome();
        type(pay, R.id.money, "7000");
        click(pay, R.id.txt);
        list = pay.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(pay, R.id.pay);
        // The second institute gives code 2: 7000 becomes *733*2*7000%23.
        assertEquals("tel:*733*2*7000%23", started().getData().toString());
    }

    @Test
    public void campaignsAreViewedJoinedReadPaidReportedAndShared() throws Exception {
        // The campaigns need a logged-in user; the Quran copy lets the reading screen open later.
        logIn("09121110001", "مریم");

        // a dhikr campaign: a zero count, more than is left (8800), then 100
        PooyeshDeepLink dhikr = link(LINK + "campaigns/1", PooyeshDeepLink.class);
        awaitAsTimePasses(() -> dhikr.findViewById(R.id.rl_total_item).getVisibility() == View.VISIBLE);
        // 5200 given with 8800 left makes 14000 in all, and 5200 / 14000 is about 37.1%, shown as
        // 37%.
        assertEquals("5200مرتبه", text(dhikr, R.id.txt_count_number));
        assertEquals("37%", text(dhikr, R.id.txt_percent_item));
        click(dhikr, R.id.rl_register);
        type(dialog(), R.id.edt_pooyesh_amount_zekr, "0");
        click(dialog(), R.id.rl_pooyesh_register_zekr);
        // A zero count is refused with a toast and the dialog stays open.
        assertEquals(dhikr.getString(R.string.enter_right_zekr_amount), ShadowToast.getTextOfLatestToast());
        idle(2000);
        type(dialog(), R.id.edt_pooyesh_amount_zekr, "8801");
        click(dialog(), R.id.rl_pooyesh_register_zekr);
        // 8801 is one more than the 8800 left, so it is refused.
        assertEquals(dhikr.getString(R.string.entered_zekr_should_not_be_morthan_lefts), ShadowToast.getTextOfLatestToast());
        type(dialog(), R.id.edt_pooyesh_amount_zekr, "100");
        idle(2000);
        click(dialog(), R.id.rl_pooyesh_register_zekr);
        // The accepted 100 raises the shown total from 5200 to 5300 once the server answers.
        awaitAsTimePasses(() -> text(dhikr, R.id.txt_count_number).equals("5300مرتبه"));
        assertEquals(dhikr.getString(R.string.contribution_susseccfully_registered), ShadowToast.getTextOfLatestToast());
        click(dhikr, R.id.img_share_pooyesh);
        // Sharing goes through a chooser, whose wrapped intent is the EXTRA_INTENT; its text ends
        // with the campaign's own link.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(LINK + "campaigns/1"));

        // a Quran campaign by pages: the share given, then its reading (pages 121 to 604)
        PooyeshDeepLink quran = link(LINK + "campaigns/2", PooyeshDeepLink.class);
        awaitAsTimePasses(() -> quran.findViewById(R.id.rl_total_item).getVisibility() == View.VISIBLE);
        click(quran, R.id.rl_register);
        type(dialog(), R.id.edt_pooyesh_amount_zekr, "484");
        click(dialog(), R.id.rl_pooyesh_register_zekr);
        awaitAsTimePasses(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_pooyesh_your_pages) != null);
        // The share starts at page 121 and covers 484 pages: 121 + 484 - 1 = 604.
        assertEquals("سهم شما از صفحه 121 تا صفحه 604", text(dialog(), R.id.txt_pooyesh_your_pages));
        click(dialog(), R.id.rl_pooyesh_register_dialog);
        // Confirming the share opens the reading screen for it, here with 10 items.
        QuranHizbJuzContent reading = next(QuranHizbJuzContent.class);
        RecyclerView verses = reading.findViewById(R.id.rv_quran_content);
        assertEquals(10, verses.getAdapter().getItemCount());
        // After the reading, the campaign's register button reads finished.
        awaitAsTimePasses(() -> text(quran, R.id.txt_register).equals(quran.getString(R.string.finished)));

        // a financial campaign: an amount under the minimum, then 50,000 to the gateway, then its report
        PooyeshDeepLink fund = link(LINK + "campaigns/3", PooyeshDeepLink.class);
        awaitAsTimePasses(() -> fund.findViewById(R.id.rl_total_item).getVisibility() == View.VISIBLE);
        click(fund, R.id.rl_btn_financial_register);
        type(dialog(), R.id.edt_pooyesh_amount_financial, "0");
        click(dialog(), R.id.rl_pooyesh_register_financial);
        // A zero amount is refused with a message that starts with the minimum allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(fund.getString(R.string.minimum_amount_allowed)));
        type(dialog(), R.id.edt_pooyesh_amount_financial, "50000");
        // The field formats what is typed with thousands separators.
        assertEquals("50,000", text(dialog(), R.id.edt_pooyesh_amount_financial));
        idle(2000);
        click(dialog(), R.id.rl_pooyesh_register_financial);
        awaitAsTimePasses(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = started();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        JsonObject page = gateway(pay.getDataString());
        assertEquals("unpaid", page.get("status").getAsString());
        // The gateway gets 50000 as a plain number, not the formatted "50,000", and reports the
        // payment unpaid.
        assertEquals(50000, page.getAsJsonObject("data").get("amount").getAsInt());
        click(fund, R.id.rl_btn_financial_info);
        PooyeshFinancialReportActivity report = next(PooyeshFinancialReportActivity.class);
        awaitAsTimePasses(() -> report.findViewById(R.id.ll_body).getVisibility() == View.VISIBLE);
        assertEquals("جمع‌آوری شده 12,500,000 تومان", text(report, R.id.txt_price_financial));
        RecyclerView images = report.findViewById(R.id.rv_financial_images);
        idle(100);
        // getChildAt needs laid-out rows, which the visible screen and the idle before it provide.
        images.getChildAt(0).findViewById(R.id.img_item_financial).performClick();
        assertEquals("media/picture.png", next(ImageShowActivity.class).getIntent().getStringExtra("img"));

        // back from a campaign: the list, where a campaign is joined in its row
        fund.onBackPressed();
        // Going back from a campaign opened by link leads to the campaign list.
        PooyeshListActivty list = next(PooyeshListActivty.class);
        RecyclerView rv = list.findViewById(R.id.recycler_pooyesh_list);
        awaitAsTimePasses(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(List.of("پویش صلوات", "پویش ختم قرآن", "پویش جهیزیه"), rows(rv, R.id.txt_pooyesh_user_name));
        rv.getChildAt(0).findViewById(R.id.rl_zekr_register_pooyesh).performClick();
        type(dialog(), R.id.edt_pooyesh_amount_zekr, "50");
        click(dialog(), R.id.rl_pooyesh_register_zekr);
        // The 50 given from the list row adds to the earlier 5300, making 5350.
        awaitAsTimePasses(() -> rows(rv, R.id.pooyesh_count_number_item).get(0).equals("5350 مرتبه "));

        // the user's campaigns: the ones joined, and none created
        click(list, R.id.my_pooyesh);
        MyPooyeshActivity mine = next(MyPooyeshActivity.class);
        idle(100);
        ((com.google.android.material.tabs.TabLayout) mine.findViewById(R.id.tablayout_pooyesh)).getTabAt(0).select();
        RecyclerView joined = mine.findViewById(R.id.rl_participate_pooyesh_list);
        awaitAsTimePasses(() -> joined.getAdapter().getItemCount() == 2);
        // The user's shares: 100 + 50 = 150 on the dhikr campaign and 484 pages on the Quran one,
        // two rows in all.
        assertEquals(List.of("سهم شما 150 مرتبه ", "سهم شما 484 صفحه"), rows(joined, R.id.txt_mypooyesh_amount));
        // The empty view of the created list sits two levels above that list.
        View created = (View) mine.findViewById(R.id.rl_create_pooyesh_list).getParent().getParent();
        awaitAsTimePasses(() -> created.findViewById(R.id.rl_empety_list).getVisibility() == View.VISIBLE);
        click(list, R.id.add_pooyesh);
        // The add button on the list screen opens the screen for creating a campaign.
        assertNotNull(next(addPooyeshActivity.class));
    }

    @Test
    public void aCampaignJoinedFromTheListKeepsItsOwnRowAndReading() throws Exception {
        logIn("09121110002", "زینب");
        PooyeshListActivty list = link(LINK + "payment/campaign", PooyeshListActivty.class);
        RecyclerView rv = list.findViewById(R.id.recycler_pooyesh_list);
        awaitAsTimePasses(() -> rv.getAdapter().getItemCount() == 3);
        idle(100);
        // 10 pages of the Quran campaign; the dhikr campaign's dialog is opened before the answer comes
        tap(rv, 1, R.id.rl_zekr_register_pooyesh);
        type(dialog(), R.id.edt_pooyesh_amount_zekr, "10");
        // Clicked without idling, so the answer is still pending when the dhikr row's dialog opens
        // on the next line.
        dialog().findViewById(R.id.rl_pooyesh_register_zekr).performClick();
        tap(rv, 0, R.id.rl_zekr_register_pooyesh);
        awaitAsTimePasses(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_pooyesh_your_pages) != null);
        // The pages dialog still belongs to the Quran share: 121 + 10 - 1 = 130.
        assertEquals("سهم شما از صفحه 121 تا صفحه 130", text(dialog(), R.id.txt_pooyesh_your_pages));
        Backend.awaitCalls(app);
        // After the calls finish, the list still has its three campaigns in their order and with
        // their own names.
        assertEquals(List.of("پویش صلوات", "پویش ختم قرآن", "پویش جهیزیه"), rows(rv, R.id.txt_pooyesh_user_name));
    }

    @Test
    public void joinedCampaignsPulledToRefreshTwiceShowEachOnce() throws Exception {
        logIn("09121110003", "مریم");
        PooyeshListActivty list = link(LINK + "payment/campaign", PooyeshListActivty.class);
        RecyclerView rv = list.findViewById(R.id.recycler_pooyesh_list);
        awaitAsTimePasses(() -> rv.getAdapter().getItemCount() == 3);
        tap(rv, 0, R.id.rl_zekr_register_pooyesh);
        type(dialog(), R.id.edt_pooyesh_amount_zekr, "50");
        click(dialog(), R.id.rl_pooyesh_register_zekr);
        Backend.awaitCalls(app);
        click(list, R.id.my_pooyesh);
        MyPooyeshActivity mine = next(MyPooyeshActivity.class);
        idle(100);
        ((com.google.android.material.tabs.TabLayout) mine.findViewById(R.id.tablayout_pooyesh)).getTabAt(0).select();
        RecyclerView joined = mine.findViewById(R.id.rl_participate_pooyesh_list);
        awaitAsTimePasses(() -> joined.getAdapter().getItemCount() == 1);
        // a second pull before the first one's page has come
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) pull.get(mine.findViewById(R.id.swipe_refresh_participate));
        refresh.onRefresh();
        // The second pull starts before the first one's page has arrived.
        refresh.onRefresh();
        Backend.awaitCalls(app);
        // One joined campaign, listed once with its 50, even after two refreshes.
        assertEquals(List.of("سهم شما 50 مرتبه "), rows(joined, R.id.txt_mypooyesh_amount));
    }

    @Test
    public void donationsListDonorsAndPayThroughTheGatewayThatAnswersUnpaid() throws Exception {
        DonateActivity donate = link(LINK + "payment/donate", DonateActivity.class);
        RecyclerView rv = donate.findViewById(R.id.rv_donate);
        awaitAsTimePasses(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertEquals(List.of("زهرا", "علی", "محمد"), rows(rv, R.id.txt_name_row_donate));
        // The three donors with their amounts formatted in thousands and shown in tomans.
        assertEquals(List.of("200,000 تومان", "150,000 تومان", "20,000 تومان"), rows(rv, R.id.txt_price_row_donate));
        click(donate, R.id.txt_last_amount);
        // The other ordering lists four rows, one name twice.
        assertEquals(List.of("محمد", "علی", "زهرا", "علی"), rows(rv, R.id.txt_name_row_donate));

        // no amount, then too little
        click(donate, R.id.txt_payment);
        // With no amount the screen asks for one.
        assertEquals(donate.getString(R.string.enter_amount), ShadowToast.getTextOfLatestToast());
        type(donate, R.id.edt_price_donate, "0");
        click(donate, R.id.txt_payment);
        assertEquals(donate.getString(R.string.less_amount_warning), ShadowToast.getTextOfLatestToast());
        type(donate, R.id.edt_price_donate, "30000000000");
        click(donate, R.id.txt_payment);
        // 30000000000 is beyond the int range (over 2,147,483,647) and gets the same message as no
        // amount.
        assertEquals(donate.getString(R.string.enter_amount), ShadowToast.getTextOfLatestToast());
        // None of the three refused tries opened the gateway.
        assertNull(started());

        // two amounts, each sent to the gateway, which leaves them unpaid
        type(donate, R.id.edt_name_donate, "رضا");
        // Both amounts go through the same steps, and each must reach the gateway with its own
        // value.
        for (String amount : new String[]{"25000", "1200000"}) {
            type(donate, R.id.edt_price_donate, amount);
            click(donate, R.id.txt_payment);
            awaitAsTimePasses(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent pay = started();
            assertEquals(Intent.ACTION_VIEW, pay.getAction());
            JsonObject page = gateway(pay.getDataString());
            assertEquals("unpaid", page.get("status").getAsString());
            assertEquals(Integer.parseInt(amount), page.getAsJsonObject("data").get("amount").getAsInt());
            // The name typed once is sent with every payment.
            assertEquals("رضا", page.getAsJsonObject("data").get("displayName").getAsString());
        }
        // The field keeps the last amount, shown with separators.
        assertEquals("1,200,000", text(donate, R.id.edt_price_donate));

        // back from the gateway: unpaid gifts are not among the donors; the campaign return opens the list
        DonateActivity again = link(LINK + "payment/donate", DonateActivity.class);
        RecyclerView rv2 = again.findViewById(R.id.rv_donate);
        // Still three donors, so neither unpaid payment was added to the list.
        awaitAsTimePasses(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 3);
        // The name typed before is filled in again when the screen reopens.
        assertEquals("رضا", text(again, R.id.edt_name_donate));
        // The campaign return path opens the campaign list; next() fails if any other screen is
        // started.
        link(LINK + "payment/campaign", PooyeshListActivty.class);
    }
}
