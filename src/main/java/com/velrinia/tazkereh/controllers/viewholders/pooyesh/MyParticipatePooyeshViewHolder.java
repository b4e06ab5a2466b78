/*
 * Fills one row of a list of items the user takes part in, and the row's look depends on whether
 * the item is finished and on its type. bindData first calls setRelatedUI, which picks colours,
 * icons, backgrounds, the button row and the register label. It then writes the texts, the Persian
 * date, the user's own share and the percent bar. setOnMyParticipatePooyeshTabHolderListener sends
 * clicks to the listener, with isFinished and type deciding which callback runs. The views are
 * found once in the constructor and reused for every bind, so each bind has to set again every
 * property that differs between states.
 */
package com.velrinia.tazkereh.controllers.viewholders.pooyesh;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.MyParticipatePooyeshItemInteraction;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

import java.text.DecimalFormat;

public class MyParticipatePooyeshViewHolder extends RecyclerView.ViewHolder {
    /**
     * View references are looked up once in the constructor and rebound on every bindData call, so
     * they never change after construction.
     */
    TextView userName, date, txt_title_item, txt_subject_item, txt_percent_item
            , txtPeopleNumber, txtCount, txt_mypooyesh_register, txt_mypooyesh_amount,
            txt_mypooyesh_amount2;
    LinearLayout ll_pooyesh_finish, ll_pooyesh_seekbar, ll_root_register_financial, ll_root_register_no_financial;
    SeekBar seekBar;
    RelativeLayout rl_wish, rl_total_item_bg, rl_header, rl_register_mypooyesh_tab,
            rl_your_amount, rl_finish_badge, rl_mypooyesh_tab_seekbar, rl_register_mypooyesh_tab2, rl_info_mypooyesh_tab2;
    ImageView img_user_icon_item, img_count_icon_item, img_share_pooyesh;

    public MyParticipatePooyeshViewHolder(View itemView) {
        super(itemView);
        userName = itemView.findViewById(R.id.txt_pooyesh_mypooyesh_tab_user_name);
        date = itemView.findViewById(R.id.pooyesh_mypooyesh_tab_date_item);
        txt_title_item = itemView.findViewById(R.id.mypooyesh_tab_title_item);
        // A TextView must be selected for a marquee ellipsize to scroll, so the title and subject
        // are marked selected once here and stay selected for the holder's life.
        itemView.findViewById(R.id.mypooyesh_tab_title_item).setSelected(true);
        txt_subject_item = itemView.findViewById(R.id.mypooyesh_tab_subject_item);
        itemView.findViewById(R.id.mypooyesh_tab_subject_item).setSelected(true);
        rl_mypooyesh_tab_seekbar = itemView.findViewById(R.id.rl_mypooyesh_tab_seekbar);
        seekBar = itemView.findViewById(R.id.mypooyesh_tab_seekbar_item);
        rl_wish = itemView.findViewById(R.id.rl_wish_participate);
        txt_percent_item = itemView.findViewById(R.id.txt_mypooyesh_tab_percent_item);
        txtPeopleNumber = itemView.findViewById(R.id.mypooyesh_tab_people_number_item);
        txtCount = itemView.findViewById(R.id.mypooyesh_tab_count_number_item);

        img_user_icon_item = itemView.findViewById(R.id.img_user_icon_item_mypooyesh_tab);
        img_count_icon_item = itemView.findViewById(R.id.img_count_icon_item_mypooyesh_tab);
        rl_total_item_bg = itemView.findViewById(R.id.rl_total_item_bg);
        rl_header = itemView.findViewById(R.id.rl_pooyesh_header_item);
        img_share_pooyesh = itemView.findViewById(R.id.img_share_mypooyesh_tab);
        rl_register_mypooyesh_tab = itemView.findViewById(R.id.rl_register_mypooyesh_tab);
        txt_mypooyesh_register = itemView.findViewById(R.id.txt_mypooyesh_register);
        txt_mypooyesh_amount = itemView.findViewById(R.id.txt_mypooyesh_amount);
        rl_your_amount = itemView.findViewById(R.id.rl_your_amount);
        rl_finish_badge = itemView.findViewById(R.id.rl_finish_badge);

        txt_mypooyesh_amount2 = itemView.findViewById(R.id.txt_mypooyesh_amount2);
        rl_register_mypooyesh_tab2 = itemView.findViewById(R.id.rl_register_mypooyesh_tab2);
        rl_info_mypooyesh_tab2 = itemView.findViewById(R.id.rl_info_mypooyesh_tab2);
        ll_root_register_financial = itemView.findViewById(R.id.ll_root_register_financial);
        ll_root_register_no_financial = itemView.findViewById(R.id.ll_root_register_no_financial);
    }

    /**
     * Expects data.date to start with a yyyy-MM-dd style prefix, because convertCivilToPersian
     * parses fixed character positions. setRelatedUI runs first because it sets the seek bar to
     * 45, and that value has to be overwritten by the real percent further down.
     */
    public void bindData(final PooyeshDataModel data, final int position) {
        if (position == 4) {
            Log.i("TAG", "bindData: ");
        }
        setRelatedUI(data, position);
        userName.setText(data.displayName);
        date.setText(convertCivilToPersian(data.date));
        // The zekr name wins when a zekr object exists. If zekr is present but its name is null,
        // the quran description is not tried and the text stays empty. With neither zekr nor quran
        // the text is also empty.
        String zekr = "";

        if (data.zekr != null) {
            if (data.zekr.name != null) {
                zekr = data.zekr.name;
            }
        } else {
            if (data.quran != null) {
                if (data.quran.description != null) {
                    zekr = data.quran.description.toString();
                }
            }
        }

        // Chooses the unit shown after counts: pages for quran type 0 and martabe for everything
        // else. Type 2 then replaces it with toman2, so this override must stay after the first
        // choice.
        String unit = "", unit2 = "";
        if (data.quran != null && data.quran.campaignQuranType == 0) {
            unit = " " + itemView.getContext().getString(R.string.page);
        } else {
            unit = " " + itemView.getContext().getString(R.string.martabe) + " ";
        }
        if (data.type == 2) {
            unit = itemView.getContext().getString(R.string.toman2) + " ";
        }

        // Builds the action text. Quran type 1 appends quran.value to recite_joz. A quran type
        // other than 0, 1 or 2 leaves unit2 empty, and items without quran always get the zekr
        // string.
        if (data.quran != null) {
            if (data.quran.campaignQuranType == 0) {
                unit2 = itemView.getContext().getString(R.string.finish_all_quran);
            } else if (data.quran.campaignQuranType == 1) {
                unit2 = itemView.getContext().getString(R.string.recite_joz) + data.quran.value;
            } else if (data.quran.campaignQuranType == 2) {
                unit2 = itemView.getContext().getString(R.string.recite_sooreh2);
            }
        } else {
            unit2 = itemView.getContext().getString(R.string.zekr);
        }

        // Type 2 formats the total with default-locale grouping, so 1500000 becomes "1,500,000"
        // followed by the toman unit. Other types join the raw total, unit, action text and zekr,
        // for example "33" + unit + " " + unit2 + " " + zekr.
        if (data.type == 2) {
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strTotalAmount = formatter.format(data.totalCount);
            txt_title_item.setText(itemView.getContext().getString(R.string.collected_amount) + " " + strTotalAmount + unit);
        } else {
            txt_title_item.setText(data.totalCount + unit + " " + unit2 + " " + zekr);
        }

        txt_subject_item.setText(data.wish);
        txtPeopleNumber.setText(data.participantsCount + " " + itemView.getContext().getString(R.string.person));

        // The done count follows the same rule as the title: grouped digits for type 2 and the
        // plain int for other types.
        if (data.type == 2) {
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strDoneAmount = formatter.format(data.doneCount);
            txtCount.setText(strDoneAmount + unit);
        } else {
            txtCount.setText(data.doneCount + unit);
        }

        // The share texts are written when a participation exists and cleared otherwise. Both views
        // get the same string, and setSelected lets them scroll if they are marquee views.
        if (data.myParticipation != null) {
            itemView.findViewById(R.id.txt_mypooyesh_amount).setSelected(true);
            itemView.findViewById(R.id.txt_mypooyesh_amount2).setSelected(true);
            if (data.type == 2) {
                DecimalFormat formatter = new DecimalFormat("###,###,###,###");
                String strDoneAmount = formatter.format(data.myParticipation.count);
                txt_mypooyesh_amount.setText(itemView.getContext().getString(R.string.your_sharing) + " " + strDoneAmount + unit);
                txt_mypooyesh_amount2.setText(itemView.getContext().getString(R.string.your_sharing) + " " + strDoneAmount + unit);
            } else {
                txt_mypooyesh_amount.setText(itemView.getContext().getString(R.string.your_sharing) + " " + data.myParticipation.count + unit);
                txt_mypooyesh_amount2.setText(itemView.getContext().getString(R.string.your_sharing) + " " + data.myParticipation.count + unit);
            }

        } else {
            txt_mypooyesh_amount.setText("");
            txt_mypooyesh_amount2.setText("");
        }

        // Percent is computed twice from the same fields, so the text and the bar always agree.
        // The bar's own maximum still caps how far it draws.
        txt_percent_item.setText(calculatePercent(data) + "%");
        seekBar.setProgress(calculatePercent(data));
        // the seek bar only displays progress, so touches are consumed
        seekBar.setOnTouchListener((view, motionEvent) -> {
            return true;
        });
    }


    /**
     * Has to be called on each bind, because the lambdas capture this data and position. On the
     * main register button, an unfinished type 2 item only logs and a finished non-type-2 item
     * does nothing. An unfinished non-type-2 item triggers take part, and a finished type 2 item
     * opens the financial callback. The two tab2 buttons always forward, whatever the state.
     */
    public void setOnMyParticipatePooyeshTabHolderListener(final MyParticipatePooyeshItemInteraction listener, final PooyeshDataModel data, final int position) {

        rl_register_mypooyesh_tab.setOnClickListener(v -> {
            if (!data.isFinished) {
                if (data.type != 2) {
                    listener.myParticipatePooyeshItemTakePartClick(data, position);
                } else {
                    Log.i("TAG", "setOnMyParticipatePooyeshTabHolderListener: ");
                }
            } else {
                if (data.type == 2) {
                    listener.myParticipateFinancialItemClick(data,position);
                }
            }
        });

        rl_info_mypooyesh_tab2.setOnClickListener(v -> {
            listener.myParticipateFinancialItemClick(data, position);

        });

        rl_register_mypooyesh_tab2.setOnClickListener(v -> {
            listener.myParticipatePooyeshItemTakePartClick(data, position);
        });

        img_share_pooyesh.setOnClickListener(v -> {
            // Disabling the share icon for 2000 ms on the main looper drops repeated taps, so the
            // share callback fires at most once per window.
            img_share_pooyesh.setEnabled(false);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> img_share_pooyesh.setEnabled(true), 2000);
            listener.myParticipatePooyeshShareItemClick(data);
        });
    }


    /**
     * Sets every state-dependent visual property. The finished branch wins over type, and among
     * unfinished items only types 0, 1 and 2 restyle the row. Any other type keeps whatever
     * colours the recycled views last had.
     */
    private void setRelatedUI(PooyeshDataModel data, int pos) {
        // mutate gives this SeekBar its own thumb drawable, so hiding the thumb with alpha 0 does
        // not change other bars that share the drawable's state.
        seekBar.getThumb().mutate().setAlpha(0);
        seekBar.setSplitTrack(false);
        // Placeholder progress that bindData always replaces with the computed percent.
        seekBar.setProgress(45);

        // A finished item is grey whatever its type. The percent row is hidden, the finished badge
        // is shown, and the non-financial button row is used even for type 2.
        if (data.isFinished) {
            ll_root_register_financial.setVisibility(View.GONE);
            ll_root_register_no_financial.setVisibility(View.VISIBLE);

            rl_mypooyesh_tab_seekbar.setVisibility(View.GONE);
            rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_grey_item_bg);
            rl_header.setBackgroundResource(R.drawable.pooyesh_grey_header_bg);
            rl_register_mypooyesh_tab.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg);
            rl_your_amount.setBackgroundResource(R.drawable.grey_border_hollow_bg);
            rl_finish_badge.setVisibility(View.VISIBLE);
            txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txt_mypooyesh_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txt_mypooyesh_amount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));

            // Finished type 2 items relabel the register button "watch report", which matches the
            // click handler sending finished type 2 taps to the financial callback.
            if (data.type == 2) {
                txt_mypooyesh_register.setText(itemView.getContext().getString(R.string.watch_report));
            } else {
                txt_mypooyesh_register.setText(itemView.getContext().getString(R.string.finished));
            }
            img_user_icon_item.setImageResource(R.drawable.user_icon_grey);
            img_count_icon_item.setImageResource(R.drawable.count_icon_grey);
            img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_grey);

            rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_grey);

        } else {
            Log.i("TAG", "setRelatedUI: ");
            // Only an unfinished type 2 item shows the financial button row, and every other case
            // uses the non-financial one.
            if (data.type == 2) {
                ll_root_register_financial.setVisibility(View.VISIBLE);
                ll_root_register_no_financial.setVisibility(View.GONE);
            } else {
                ll_root_register_financial.setVisibility(View.GONE);
                ll_root_register_no_financial.setVisibility(View.VISIBLE);
            }

            // Each theme branch sets the same set of properties: backgrounds, visibility, text
            // colours, progress tint, thumb tint, label and icons. A property added to one branch
            // must be added to all of them and to the finished branch, or a recycled row keeps
            // another item's look.
            if (data.type == 0) {
                rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_blue_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_blue_header_bg);
                rl_mypooyesh_tab_seekbar.setVisibility(View.VISIBLE);
                rl_finish_badge.setVisibility(View.GONE);
                rl_register_mypooyesh_tab.setBackgroundResource(R.drawable.pooyesh_blue_btn_bg);
                rl_your_amount.setBackgroundResource(R.drawable.blue_border_hollow_bg);
                txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_mypooyesh_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_mypooyesh_amount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                // MULTIPLY blends the theme colour into the existing progress drawable rather than
                // replacing it.
                seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.blue_navy), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.blue_navy)));
                txt_mypooyesh_register.setText(itemView.getContext().getString(R.string.contribute_in_pooyesh));
                img_user_icon_item.setImageResource(R.drawable.user_icon_blue);
                img_count_icon_item.setImageResource(R.drawable.count_icon_blue);
                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_blue);

                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_blue);
            } else if (data.type == 2) {
                // type is financial
                rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_green_light_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_light_bg);
                rl_mypooyesh_tab_seekbar.setVisibility(View.VISIBLE);
                rl_finish_badge.setVisibility(View.GONE);
                rl_register_mypooyesh_tab.setBackgroundResource(R.drawable.pooyesh_green_light_btn_bg);
                rl_your_amount.setBackgroundResource(R.drawable.green_border_hollow_bg2);
                txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_mypooyesh_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_mypooyesh_amount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.green_light), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.green_light)));
                txt_mypooyesh_register.setText(itemView.getContext().getString(R.string.contribute_in_pooyesh));
                img_user_icon_item.setImageResource(R.drawable.user_icon_green_light);
                img_count_icon_item.setImageResource(R.drawable.count_icon_green_light);
                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_light);

                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green);
            } else if (data.type == 1) {
                rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_green_deep_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_deep_bg);
                rl_mypooyesh_tab_seekbar.setVisibility(View.VISIBLE);
                rl_finish_badge.setVisibility(View.GONE);
                rl_register_mypooyesh_tab.setBackgroundResource(R.drawable.pooyesh_green_deep_btn_bg);
                rl_your_amount.setBackgroundResource(R.drawable.green_deep_border_hollow_bg);
                txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_mypooyesh_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_mypooyesh_amount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.green_deep), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.green_deep)));
                txt_mypooyesh_register.setText(itemView.getContext().getString(R.string.contribute_in_pooyesh));
                img_user_icon_item.setImageResource(R.drawable.user_icon_green_deep);
                img_count_icon_item.setImageResource(R.drawable.count_icon_green_deep);
                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_deep);

                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green_deep);
            }
        }
    }

    /**
     * Reads year from chars 0-3, month from 5-6 and day from 8-9. A null or shorter string, or
     * non-digits there, throws. The result is year/month/day without zero padding, so a one-digit
     * month prints as a single digit.
     */
    public String convertCivilToPersian(String date) {
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));

        PersianDate pd = DateConverter.civilToPersian(new CivilDate(year, month, day));

        return pd.getYear() + "/" + pd.getMonth() + "/" + pd.getDayOfMonth();
    }

    /**
     * The multiplication is done in long so large counts do not overflow int. For example
     * 30,000,000 × 100 is 3,000,000,000, which is above Integer.MAX_VALUE. Division truncates, so
     * 1 done of 3 gives 33. Zero or negative counts give 0, and done above total gives more than
     * 100.
     */
    private int calculatePercent(PooyeshDataModel data) {
        int totalCount = data.totalCount;
        int doneCount = data.doneCount;
        int percent = 0;

        if (doneCount > 0 && totalCount > 0)
            percent = (int) ((long) doneCount * 100 / totalCount);
        return percent;
    }


}
