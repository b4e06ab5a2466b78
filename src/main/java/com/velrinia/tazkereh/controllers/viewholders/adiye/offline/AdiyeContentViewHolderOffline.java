/*
 * Binds one stored passage row of an offline adiye list from AdiyeOfflineContent: Arabic and
 * Persian HTML text, a row number and a striped background. The caller passes the item with its
 * list position, and the font size is read again from SharedPrefManager on every bind.
 */
package com.velrinia.tazkereh.controllers.viewholders.adiye.offline;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.model.adiye_new.adiye_offline_model.AdiyeOfflineContent;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;

public class AdiyeContentViewHolderOffline extends RecyclerView.ViewHolder {

    TextView txt_arabic, txt_fa, txt_verse_id;
    LinearLayout ll_txt_root;

    /**
     * Overwritten on every bind, so this 14 only holds until bindData first runs.
     */
    int sizeFa = 14;

    public AdiyeContentViewHolderOffline(View itemView) {
        super(itemView);
        txt_arabic = itemView.findViewById(R.id.txt_arabic);
        txt_fa = itemView.findViewById(R.id.txt_fa);
        txt_verse_id = itemView.findViewById(R.id.txt_verse_id);
        ll_txt_root = itemView.findViewById(R.id.quran_content_txt_root);
    }

    public void bindData(AdiyeOfflineContent data, int position) {
        // Both typefaces are read from the app assets on each bind; a missing asset file makes
        // createFromAsset throw here.
        Typeface type = Typeface.createFromAsset(itemView.getResources().getAssets(), "zar_new.ttf");
        Typeface typeFa = Typeface.createFromAsset(itemView.getResources().getAssets(), "font_light.TTF");
        txt_arabic.setTypeface(type);
        txt_fa.setTypeface(typeFa);
        // Arabic size is raised to at least 14 and the Persian size trails it: 12 gives 14 and 10,
        // 20 gives 20 and 14, 22 gives 22 and 14.
        int sizeAr = SharedPrefManager.getFontSize(itemView.getContext());
        if (sizeAr <= 14) {
            sizeAr = 14;
            sizeFa = sizeAr - 4;
        } else if (sizeAr < 21) {
            sizeFa = sizeAr - 6;
        } else {
            sizeFa = sizeAr - 8;
        }
        txt_arabic.setTextSize(sizeAr);
        txt_fa.setTextSize(sizeFa);
        // The label is the 1-based position through ConverterEnDigitToFa, so position 4 shows 5.
        txt_verse_id.setText(ConverterEnDigitToFa.convert((position + 1) + ""));

        // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices fall back to the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_arabic.setText(Html.fromHtml(data.contentAr, Html.FROM_HTML_MODE_COMPACT));
            txt_fa.setText(Html.fromHtml(data.contentFa, Html.FROM_HTML_MODE_COMPACT));
        } else {
            //noinspection deprecation
            txt_arabic.setText(Html.fromHtml(data.contentAr));
            //noinspection deprecation
            txt_fa.setText(Html.fromHtml(data.contentFa));
        }

        // alternate row backgrounds
        if ((position & 1) != 0) {
            // Odd positions get white and even ones #F3F3F3, so the first row is the shaded one.
            ll_txt_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            ll_txt_root.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
        // Text color is set explicitly on each bind instead of being left to the layout.
        txt_arabic.setTextColor(Color.parseColor("#000000"));
        txt_fa.setTextColor(Color.parseColor("#000000"));
    }
}
