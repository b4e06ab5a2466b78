/*
 * Shows a full-screen hadith reminder: it starts a looping alarm sound, shows the current time and
 * the title and content passed in the intent, and pulses an icon. onCreate drives the whole setup,
 * and playAlarm loads the single MediaPlayer field. onDestroy releases that player, so closing the
 * screen with the cancel button stops the sound.
 */
package com.velrinia.tazkereh.activity;

import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrinia.tazkereh.R;

import java.util.Calendar;
import java.util.Date;

public class HadisAlarmDisplayActivity extends AppCompatActivity {
    private TextView time_display;
    private TextView content_display;
    private TextView txt_title;
    private TextView txt_content;
    ImageView cancel;
    ImageView pulse;
    /**
     * Created together with the field, so the first playAlarm call takes the reset branch rather
     * than the stop-and-replace branch.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadis_alarm_display);
        initView();

        playAlarm();
        // Looping is switched on after start, so the sound repeats until onDestroy releases the
        // player.
        mediaPlayer.setLooping(true);
        Date cDate = Calendar.getInstance().getTime();
        // Only the minutes get a leading zero: 9:05 shows as "9 : 05", while the hours stay
        // unpadded.
        if (cDate.getMinutes() < 10) {
            time_display.setText(cDate.getHours() + " : 0" + cDate.getMinutes());
        } else {
            time_display.setText(cDate.getHours() + " : " + cDate.getMinutes());
        }

        // The translucent-status flag is added and then cleared from the window attributes,
        // leaving the layout flags below to draw the content behind the status bar.
        setStatusBarTranslucent(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        content_display.setText("یادآور حدیث");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        txt_title.setText(title);
        txt_content.setText(content);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pulse);
        pulse.startAnimation(myAnim);
        myAnim.setRepeatCount(60);
        cancel.setOnClickListener(v -> {
            this.finish();
        });

    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    private void initView() {
        time_display = findViewById(R.id.time_display);
        content_display = findViewById(R.id.content_display);
        cancel = findViewById(R.id.cancel);
        pulse = findViewById(R.id.pulse);
        txt_title = findViewById(R.id.txt_title_alarm_hadis);
        txt_content = findViewById(R.id.txt_content_alarm_hadis);
        Typeface myFont = Typeface.createFromAsset(getAssets(), "font1.TTF");
        txt_content.setTypeface(myFont);

    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    //play audio
    public void playAlarm() {
        try {
            // A player that is already playing is stopped, released and replaced; otherwise reset
            // returns it to the idle state that setDataSource needs.
            if (mediaPlayer.isPlaying()) { // Stop
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer =
                        new MediaPlayer(); // Create a new MediaPlayer
            } else mediaPlayer.reset();

            // The asset is read through an offset and a length because an asset descriptor points
            // into a larger file; the descriptor is closed once setDataSource has taken it.
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("alarms/alarm_clock_buzzer.mp3");
            mediaPlayer.setDataSource(
                    assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());

            assetFileDescriptor.close();
            // prepare blocks until the sound is ready; any failure is only logged, which leaves
            // the screen silent.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
