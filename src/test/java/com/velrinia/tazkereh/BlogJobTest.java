/*
 * Drives the blog flow end to end under Robolectric, against the Backend started before each test.
 * The flow runs from the home screen's banner strip to the blog list, then into a section's detail
 * list and through its text, picture, audio and video items. Each screen is built from the intent
 * the previous screen started, and Backend.await holds each assertion until asynchronously loaded
 * views appear. The audio test also follows the static player and selection on
 * BlogListDetailSamiActivity, which belong to the class rather than one view and are cleared when
 * the detail activity is destroyed. A third test covers an empty blog and a server that cannot be
 * reached.
 */
package com.velrinia.tazkereh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.blog.BlogListActivity;
import com.velrinia.tazkereh.activity.blog_detail.BlogListDetailActivity;
import com.velrinia.tazkereh.activity.blog_detail.BlogListDetailSamiActivity;
import com.velrinia.tazkereh.activity.blog_detail.VideoBlogActivity;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The home screen's blog banner, the blog's sections, and a section's items of each kind. */
@RunWith(RobolectricTestRunner.class)
public class BlogJobTest {
    /**
     * Application context from Robolectric, used for Backend, string resources and
     * SharedPrefManager reads and writes.
     */
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Started before any activity is built, because every screen here loads its content from
        // it.
        Backend.start(ctx);
    }

    private static void click(View v) {
        // performClick only runs the listener; work it posts, such as starting an activity, a
        // popup or a toast, waits on the main looper until the idle below.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent the activity started and checks its target class; callers build that
     * activity from this same intent, so it receives the extras the app put in.
     */
    private static Intent next(Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Home, its one banner (blog 2 is hidden), and the blog's sections: section 1, then a row of 3 and 4. */
    private static LinearLayout sections() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout banners = home.findViewById(R.id.blog);
        Backend.await(() -> banners.getChildCount() > 0);
        assertEquals(1, banners.getChildCount());
        click(banners.getChildAt(0));
        BlogListActivity list = Robolectric.buildActivity(BlogListActivity.class, next(home, BlogListActivity.class)).setup().get();
        LinearLayout sections = list.findViewById(R.id.mylist);
        // The second child is itself a ViewGroup holding sections 3 and 4, which is why the audio
        // test reaches section 3 through getChildAt(1).getChildAt(0).
        Backend.await(() -> sections.getChildCount() == 2);
        return sections;
    }

    /**
     * First checks the title the list passed along, then waits for exactly two laid-out item
     * views; callers read the section's two items as children 0 and 1.
     */
    private static RecyclerView items(ActivityController<BlogListDetailActivity> detail, String title) {
        assertEquals(title, ((TextView) detail.get().findViewById(R.id.titleList)).getText().toString());
        RecyclerView rv = detail.get().findViewById(R.id.rv_blog);
        Backend.await(() -> rv.getChildCount() == 2);
        return rv;
    }

    @Test
    public void textAndPictureItems() {
        LinearLayout sections = sections();
        click(sections.getChildAt(0));
        // The list activity is recovered from the section view's context, since sections() returns
        // only the layout.
        Activity list = (Activity) sections.getContext();
        ActivityController<BlogListDetailActivity> detail = Robolectric.buildActivity(BlogListDetailActivity.class,
                next(list, BlogListDetailActivity.class)).setup();
        RecyclerView rv = items(detail, "نماز");

        TextView text = rv.getChildAt(0).findViewById(R.id.txt_blog_item);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertTrue(text.getText().toString().startsWith("نماز اول وقت، برترین کارهاست."));
        ImageView picture = rv.getChildAt(1).findViewById(R.id.img_blog_item);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // A picture item hides the text view, so the second row shows only the image.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.txt_blog_item).getVisibility());
        // the server's 96x64 picture, not the square placeholder
        Backend.await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void audioPlaysAndDownloadsVideoOpens() {
        LinearLayout sections = sections();
        // First child of the row, i.e. section 3 as laid out by sections().
        click(((ViewGroup) sections.getChildAt(1)).getChildAt(0));
        Activity list = (Activity) sections.getContext();
        ActivityController<BlogListDetailActivity> detail = Robolectric.buildActivity(BlogListDetailActivity.class,
                next(list, BlogListDetailActivity.class)).setup();
        RecyclerView rv = items(detail, "زیارت عاشورا");
        View audio = rv.getChildAt(0), video = rv.getChildAt(1);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.rl_audio_blog_item).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_video_blog_item).getVisibility());

        click(audio.findViewById(R.id.playPause));
        // The player is a static field, so it is read only after the play click has created it.
        SimpleExoPlayer player = BlogListDetailSamiActivity.player;
        assertTrue(player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/media/audio.mp3"));
        assertTrue(player.getPlayWhenReady());
        // A state other than STATE_IDLE means the media was prepared, not just queued.
        assertTrue(player.getPlaybackState() != Player.STATE_IDLE);
        // The row is fetched again from the RecyclerView instead of reusing the earlier view
        // reference.
        click(rv.getChildAt(0).findViewById(R.id.playPause));
        assertFalse(player.getPlayWhenReady());
        // the list redrawn: the paused track stays paused where it was
        detail.get().notifyDataSetChanged();
        Backend.idle();
        // After the list is rebound, the same player instance must still be in use and must not
        // have resumed playing.
        assertSame(player, BlogListDetailSamiActivity.player);
        assertFalse(player.getPlayWhenReady());

        // Granted before the menu is opened, so the download path runs without a permission
        // request.
        shadowOf(detail.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(rv.getChildAt(0).findViewById(R.id.menu));
        PopupWindow popup = shadowOf(detail.get().getApplication()).getLatestPopupWindow();
        assertEquals("دانلود", ((TextView) popup.getContentView().findViewById(R.id.txt1)).getText().toString());
        click(popup.getContentView().findViewById(R.id.down));
        // The download target is a file under App.path_save_aud named after the media file.
        File saved = new File(App.path_save_aud, "audio.mp3");
        Backend.await(() -> ctx.getString(R.string.download_complete).equals(ShadowToast.getTextOfLatestToast()));
        // Completion is judged by the toast, then the saved size must equal the stub server's
        // source file byte for byte in length.
        assertEquals(new File("stubs/server/data/media/audio.mp3").length(), saved.length());
        click(rv.getChildAt(0).findViewById(R.id.menu));
        popup = shadowOf(detail.get().getApplication()).getLatestPopupWindow();
        // Once the file is saved, the menu's first entry changes from the download label to the
        // play label.
        assertEquals("پخش صوت", ((TextView) popup.getContentView().findViewById(R.id.txt1)).getText().toString());

        click(rv.getChildAt(1).findViewById(R.id.rl_video_blog_item));
        VideoBlogActivity screen = Robolectric.buildActivity(VideoBlogActivity.class, next(detail.get(), VideoBlogActivity.class)).setup().get();
        Player shown = ((PlayerView) screen.findViewById(R.id.player_view_video)).getPlayer();
        // The video URL is the media base URL from SharedPrefManager plus the media path.
        assertEquals(SharedPrefManager.getUrlMedia(ctx) + "/media/video.mp4", shown.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(shown.getPlayWhenReady());

        // leaving the section lets go of its player and selection
        detail.pause().stop().destroy();
        assertNull(BlogListDetailSamiActivity.player);
        // -1 means no item is selected.
        assertEquals(-1, BlogListDetailSamiActivity.selectedPosition);
    }

    @Test
    public void emptyBlogAndUnreachableServer() {
        // Blog 2 has no banner on home, so its list is opened directly with the id and "tit"
        // extras the list reads.
        Intent hidden = new Intent(ctx, BlogListActivity.class).putExtra("id", 2).putExtra("tit", "پیش نویس");
        BlogListActivity empty = Robolectric.buildActivity(BlogListActivity.class, hidden).setup().get();
        // Waiting for the loading overlay to go away marks the end of loading; only then is the
        // empty view checked.
        Backend.await(() -> empty.findViewById(R.id.transparent).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());

        String url = SharedPrefManager.getUrl(ctx);
        // The stored URL is pointed at an address where no server answers, so the list ends in its
        // retry state.
        SharedPrefManager.setUrl(ctx, "http://127.0.0.1:9/");
        Intent blog = new Intent(ctx, BlogListActivity.class).putExtra("id", 1).putExtra("tit", "معارف");
        BlogListActivity down = Robolectric.buildActivity(BlogListActivity.class, blog).setup().get();
        Backend.await(() -> down.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        // No sections are added when loading fails.
        assertEquals(0, ((LinearLayout) down.findViewById(R.id.mylist)).getChildCount());
        // Puts back the URL saved above.
        SharedPrefManager.setUrl(ctx, url);
    }
}
