/*
 * Routes an incoming deep-link URI to a screen by counting its path segments and reading the last
 * two of them, then starts that screen and finishes itself. onCreate first makes sure a local user
 * row exists for guests, then hands off to checkDeepLink. A missing URI, an empty path or more
 * than three segments falls back to MainActivity. Numeric identifiers always come from the last
 * segment and are passed as int extras whose keys differ per target.
 */
package com.velrinia.tazkereh.activity.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.adiye.AdiyeContentActivityNew;
import com.velrinia.tazkereh.activity.donate.DonateActivity;
import com.velrinia.tazkereh.activity.nahj.NahjContentActivity;
import com.velrinia.tazkereh.activity.pooyesh.pooyesh_deep_link.PooyeshDeepLink;
import com.velrinia.tazkereh.activity.pooyesh.pooyesh_list.PooyeshListActivty;
import com.velrinia.tazkereh.activity.quran.QuranContentActivity;
import com.velrinia.tazkereh.activity.sahife.SahifeContentActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.RoomInitializing;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleModelDb;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.util.List;

public class DeepLinkActivity extends AppCompatActivity {
    /**
     * Segments are counted from the end: endPoint1 is the last segment, endPoint2 the one before
     * it, endPoint3 the one before that; endPoint4 is never assigned here.
     */
    String endPoint1 = "";
    String endPoint2 = "";
    String endPoint3 = "";
    String endPoint4 = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);

        // For guest users a row is written to the local database before any routing happens, so it
        // exists by the time the target screen opens.
        MyDatabaseHelper myUser = new MyDatabaseHelper(getApplicationContext());
        if (SharedPrefManager.isGuest(DeepLinkActivity.this))
            myUser.insertData("0", "0", "0","-1");

        try {
            checkDeepLink();
        } catch (NumberFormatException e) {
            startMainActivity();
        }
    }

    private void checkDeepLink() {
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            // getPathSegments excludes scheme and host, so a link whose path is /campaigns/42
            // yields the list [campaigns, 42].
            List<String> params = uri.getPathSegments();
            if (params.size() == 0) {
                startMainActivity();
            } else if (params.size() == 1) {
                endPoint1 = params.get(params.size() - 1);
                startMainActivity();
            } else if (params.size() == 2) {
                endPoint1 = params.get(params.size() - 1);
                endPoint2 = params.get(params.size() - 2);
                // Payment redirects are told apart by searching the whole URI string, not only the
                // segments; campaign is tested first, so a URI containing both words opens the
                // campaign list.
                if (endPoint2.equals("payment")) {
                    String paymentRedirect = uri.toString();
                    if (paymentRedirect.contains("campaign")) {
                        startActivity(new Intent(DeepLinkActivity.this, PooyeshListActivty.class));
                        finish();
                    } else if (paymentRedirect.contains("donate")) {
                        startActivity(new Intent(DeepLinkActivity.this, DonateActivity.class));
                        finish();
                    } else {
                        startMainActivity();
                    }
                } else if (endPoint2.equals("campaigns")) {
                    // The last segment is parsed as a decimal integer: /campaigns/42 gives
                    // campaignId 42, while a non-numeric segment makes parseInt throw
                    // NumberFormatException.
                    int campaignId = Integer.parseInt(endPoint1);
                    Intent intent = new Intent(DeepLinkActivity.this, PooyeshDeepLink.class);
                    intent.putExtra("campaignId", campaignId);
                    startActivity(intent);
                    finish();
                } else {
                    startMainActivity();
                    finish();
                }
            } else if (params.size() == 3) {
                // With three segments the first one is read but never used for routing;
                // /x/quran/12 picks QuranContentActivity through endPoint2 and passes sooreh_id 12
                // from endPoint1.
                endPoint1 = params.get(params.size() - 1);
                endPoint2 = params.get(params.size() - 2);
                endPoint3 = params.get(params.size() - 3);
                if (endPoint2.equals("sahife")) {
                    int sahifehId = Integer.parseInt(endPoint1);
                    Intent intent = new Intent(DeepLinkActivity.this, SahifeContentActivity.class);
                    intent.putExtra("id_", sahifehId);
                    // the content screens head with the "title" extra
                    for (SahifeTitleModelDb t : RoomInitializing.getInstance().sahifeTitleModelInit(this).sahifeTitleDao().getAllSahifeTitleList())
                        if (t.getId_() == sahifehId) intent.putExtra("title", t.getTitle());
                    // Only the sahife and nahj targets also receive a source extra set to
                    // deeplink; quran and mafatih get just their id.
                    intent.putExtra("source", "deeplink");
                    startActivity(intent);
                    finish();
                } else if (endPoint2.equals("quran")) {
                    int soorehId = Integer.parseInt(endPoint1);
                    Intent intent = new Intent(DeepLinkActivity.this, QuranContentActivity.class);
                    intent.putExtra("sooreh_id", soorehId);
                    for (QuranChapterModel c : RoomInitializing.getInstance().quranChapterModelInit(this).quranChapterDao().getAllChapterList())
                        if (c.getSooreh_id() == soorehId) intent.putExtra("title", c.getTitle());
                    startActivity(intent);
                    finish();
                } else if (endPoint2.equals("mafatih")) {
                    int doa_id = Integer.parseInt(endPoint1);
                    Intent intent = new Intent(DeepLinkActivity.this, AdiyeContentActivityNew.class);
                    intent.putExtra("doa_id", doa_id);
                    startActivity(intent);
                    finish();
                } else if (endPoint2.equals("nahj")) {
                    int nahjId = Integer.parseInt(endPoint1);
                    Intent intent = new Intent(DeepLinkActivity.this, NahjContentActivity.class);
                    intent.putExtra("id_", nahjId);
                    for (NahjTitleModelDb t : RoomInitializing.getInstance().nahjTitleModelInit(this).nahjTitleDao().getAllNahjTitleList())
                        if (t.getId_() == nahjId) intent.putExtra("title", t.getTitle());
                    intent.putExtra("source", "deeplink");
                    startActivity(intent);
                    finish();
                } else {
                    startMainActivity();
                }
            } else startMainActivity();
        } else startMainActivity();
    }

    /**
     * Finishing here keeps this routing screen out of the back stack, so pressing back in
     * MainActivity does not return to it.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
