/*
 * Shows the Arabic and Persian body of one Nahj text selected by the "id_" extra. onCreate sets up
 * views and fonts, opens the content database, puts the passed title in the header and renders the
 * matching rows as HTML. It closes the database at the end of onCreate, since every read happens
 * there.
 */
package com.velrinia.tazkereh.activity.nahj;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjContentModelDb;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class NahjContentActivity extends AppCompatActivity {

    AppDatabase dbNahjContent;
    List<NahjContentModelDb> contentList;
    TextView txt_arabic, txt_persian, txt_title;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nahj_content);
        initView();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("nahjcontent", 1);
        mFirebaseAnalytics.logEvent("NahjContentActivity", bundle);

        initializeDb();
        // The id is read as an int with default 0; if no row has that id_, both body views keep
        // whatever the layout gives them.
        int id = getIntent().getIntExtra("id_", 0);
        String title = getIntent().getStringExtra("title");
        txt_title.setText(title);
        setTexts(id);
        // Closing here is possible because setTexts has already finished all queries; any later
        // DAO call on this instance would need the database reopened.
        dbNahjContent.close();
    }

    //initialize room db
    private void initializeDb() {
        dbNahjContent = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "nahjcontentmodeldb").allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    //set data in views of content
    private void setTexts(int id) {
        contentList = new ArrayList<>();
        // Loads the whole content table and scans it; when several rows share the id_, each
        // overwrites the views, so the last match is what stays shown.
        contentList = dbNahjContent.nahjContentDao().getAllNahjContentList();
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i).getId_() == id) {
                // On API 24 and up, the flags add a line break after each paragraph, heading,
                // list, list item, div and blockquote; older devices use the single-argument
                // fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txt_arabic.setText(Html.fromHtml(contentList.get(i).getArabic_text(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
                    txt_persian.setText(Html.fromHtml(contentList.get(i).getPersian_text(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
                } else {
                    txt_arabic.setText(Html.fromHtml(contentList.get(i).getArabic_text()));
                    txt_persian.setText(Html.fromHtml(contentList.get(i).getPersian_text()));
                }
            }
        }
    }

    private void initView() {
        txt_arabic = findViewById(R.id.txt_arabic);
        txt_persian = findViewById(R.id.txt_persian);
        txt_title = findViewById(R.id.content_title);
        // A TextView must be selected for marquee ellipsizing to scroll a long title.
        findViewById(R.id.content_title).setSelected(true);
        // The single-argument setTextSize uses sp units.
        txt_title.setTextSize(13);

        // Both fonts come from the app's assets folder; createFromAsset throws if a file name does
        // not match exactly.
        Typeface arabicTypeface = Typeface.createFromAsset(this.getAssets(), "zar_new.ttf");
        Typeface persianTypeface = Typeface.createFromAsset(this.getAssets(), "font_light.TTF");

        txt_arabic.setTypeface(arabicTypeface);
        txt_persian.setTypeface(persianTypeface);

        int fontSize = SharedPrefManager.getFontSize(this);
        int textPersianSize = fontSize;
        // Persian text is shown smaller than the Arabic text above size 12
        if (textPersianSize > 12) {
            // For example, a stored size of 20 gives Persian 12 sp next to Arabic 20 sp, while 12
            // or below leaves both the same size.
            textPersianSize = fontSize - 8;
        }
        txt_arabic.setTextSize(fontSize);
        txt_persian.setTextSize(textPersianSize);
    }

    @Override
    public void onBackPressed() {
        // Back behaves as the default, returning to the previous activity.
        super.onBackPressed();
    }
}
