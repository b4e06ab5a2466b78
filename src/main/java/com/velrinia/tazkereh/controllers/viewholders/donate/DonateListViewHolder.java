/*
 * Binds one row of a ranked donation list: a rank badge, a display name, a date shown in the
 * Persian calendar with Persian digits, and a digit-grouped amount followed by a currency suffix
 * string. The constructor looks up the four text views once and sets their fonts, so bindData only
 * sets content and colors each time a row is recycled. A missing name, date or sum becomes a
 * dashed placeholder instead of empty text.
 */
package com.velrinia.tazkereh.controllers.viewholders.donate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.model.donate.top_donate.TopDonateDataModel;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.FontUtil;

import java.text.DecimalFormat;

public class DonateListViewHolder extends RecyclerView.ViewHolder {
    TextView txt_rank_donate;
    TextView txt_name_row_donate;
    TextView txt_date_row_donate;
    TextView txt_price_row_donate;

    public DonateListViewHolder(View itemView) {
        super(itemView);
        txt_rank_donate = itemView.findViewById(R.id.txt_rank_donate);
        txt_name_row_donate = itemView.findViewById(R.id.txt_name_row_donate);
        txt_date_row_donate = itemView.findViewById(R.id.txt_date_row_donate);
        txt_price_row_donate = itemView.findViewById(R.id.txt_price_row_donate);

        txt_rank_donate.setTypeface(FontUtil.getInstance(itemView.getContext()).getRegularFontLight());
        txt_name_row_donate.setTypeface(FontUtil.getInstance(itemView.getContext()).getRegularFontLight());
        txt_date_row_donate.setTypeface(FontUtil.getInstance(itemView.getContext()).getRegularFontLight());
        txt_price_row_donate.setTypeface(FontUtil.getInstance(itemView.getContext()).getRegularFont());
    }

    public void bindData(TopDonateDataModel model, int position) {

        // The first three adapter positions get a filled badge with white text, and all others get
        // the hollow bordered badge with green text. Both branches set background and color,
        // because a recycled view otherwise keeps the styling of the row it last showed.
        if (position == 0 || position == 1 || position == 2) {
            txt_rank_donate.setBackground(itemView.getResources().getDrawable(R.drawable.green_shape));
            txt_rank_donate.setTextColor(itemView.getResources().getColor(R.color.white));
        } else {
            txt_rank_donate.setBackground(itemView.getResources().getDrawable(R.drawable.green_border_hollow_7dp));
            txt_rank_donate.setTextColor(itemView.getResources().getColor(R.color.green));
        }

        // Ranks are shown one-based, so position 0 displays 1.
        int idx = position + 1;
        txt_rank_donate.setText(String.valueOf(idx));
        if (model.displayName != null)
            txt_name_row_donate.setText(model.displayName);
        else
            txt_name_row_donate.setText("------");

        //convert date and time
        if (model.date != null) {

            /**
             * convert gregorian to shamsi time
             * */
            String st = model.date.toString().trim();
            // Relies on the date's string form starting with a yyyy-MM-dd layout; for example
            // "2021-03-21..." yields year 2021, month 3 and day 21 from the fixed character ranges
            // 0-4, 5-7 and 8-10.
            int year = Integer.parseInt(st.substring(0, 4));
            int month = Integer.parseInt(st.substring(5, 7));
            int day = Integer.parseInt(st.substring(8, 10));
            // The Gregorian date is first turned into a Julian day number, which is then mapped to
            // the Persian year, month and day.
            long jdn = DateConverter.civilToJdn(year, month, day);
            PersianDate pdate = DateConverter.jdnToPersian(jdn);
            int y = pdate.getYear();
            int m = pdate.getMonth();
            int d = pdate.getDayOfMonth();
            // Parts are converted without zero padding, so a one-digit month or day stays one
            // digit in the displayed date.
            String yy = ConverterEnDigitToFa.convert(String.valueOf(y));
            String mm = ConverterEnDigitToFa.convert(String.valueOf(m));
            String dd = ConverterEnDigitToFa.convert(String.valueOf(d));
            txt_date_row_donate.setText(yy + "/" + mm + "/" + dd);

        } else {
            txt_date_row_donate.setText("------");
        }

        if (model.sum != null)
        {
            String sum = String.valueOf(model.sum).trim();
            sum = ConverterEnDigitToFa.convert(sum);
            int val = Integer.parseInt(sum);
            // The pattern groups digits in threes using the default locale's separator, so 1500000
            // is formatted as 1,500,000 in an English locale.
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String finalPrice = formatter.format(val);
            // The suffix comes from the toman2 string resource and is appended directly, with no
            // space added here.
            txt_price_row_donate.setText(finalPrice+itemView.getContext().getString(R.string.toman2));
        }
        else
            txt_price_row_donate.setText("------"+itemView.getContext().getString(R.string.toman2));
    }
}
