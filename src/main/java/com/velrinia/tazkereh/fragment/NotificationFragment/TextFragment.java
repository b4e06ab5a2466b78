/*
 * Builds its content at runtime from the text items that the host NotificationDetailActivity
 * returns for sendData(3). Each item gets a bold 18sp title, skipped when the title is null or
 * empty, followed by a 16sp light-font body parsed from HTML. All of these views go into one
 * LinearLayout. A placeholder text is shown only when the list is empty.
 */
package com.velrinia.tazkereh.fragment.NotificationFragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.model.notification.calendarEventMedia;
import com.velrinia.tazkereh.util.FontUtil;

import java.util.ArrayList;

/**
 * Shows the text items handed over by the hosting NotificationDetailActivity, one after another:
 * the item's title, then its description (HTML from the server).
 */
public class TextFragment extends Fragment {
    ArrayList<calendarEventMedia> text = new ArrayList<>();
    LinearLayout ll_text;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        text = ((NotificationDetailActivity) getActivity()).sendData(3);
        ll_text = view.findViewById(R.id.ll_text_fragment);
        TextView txt_empty = view.findViewById(R.id.txt_no_text_fragment);
        // The empty-state view depends only on the item count, so an item whose description is
        // empty still adds an empty body view.
        txt_empty.setVisibility(text.size() == 0 ? View.VISIBLE : View.GONE);
        for (calendarEventMedia media : text) {
            if (media.gettitle() != null && !media.gettitle().equals("")) {
                TextView title = newTextView(18);
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                title.setText(media.gettitle());
                ll_text.addView(title);
            }
            TextView body = newTextView(16);
            body.setTypeface(FontUtil.getInstance(getContext()).getRegularFontLight());
            // A null description becomes an empty string, so every item still gets a body view.
            String description = media.getDescription() == null ? "" : media.getDescription();
            // The overload that takes flags exists from API 24, and COMPACT mode separates block
            // elements with single line breaks. Older versions use the deprecated one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                body.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
            } else {
                body.setText(Html.fromHtml(description));
            }
            ll_text.addView(body);
        }
    }

    private TextView newTextView(int sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(Color.BLACK);
        // setTextSize with a bare number takes the size in sp, so the text scales with the user's
        // font setting.
        textView.setTextSize(sizeSp);
        // This 16 is raw pixels, not dp, so the gap above each view looks smaller on denser
        // screens.
        textView.setPadding(0, 16, 0, 0);
        return textView;
    }
}
