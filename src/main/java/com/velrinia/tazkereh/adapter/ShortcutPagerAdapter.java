/*
 * Feeds a ViewPager six fixed shortcut pages, one per position. instantiateItem inflates
 * layout_child_shortcut, sets the icon and title for the position, adds the page to the container
 * and returns the page view as its key. destroyItem removes that same view, so isViewFromObject is
 * a plain identity check. A tap on a page goes to onClickMe, which starts the activity chosen by
 * the same position; positions 3 and 4 both start MainActivity.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.ZekrActivity;
import com.velrinia.tazkereh.activity.adiye.AdiyeActivity;
import com.velrinia.tazkereh.activity.payCharityActivity;
import com.velrinia.tazkereh.activity.quran.QuranListActivity;

/**
 * lay, title and img are reassigned on every instantiateItem, so they refer only to the most
 * recently built page; click handling relies on the captured position instead.
 */
public class ShortcutPagerAdapter extends PagerAdapter {     LinearLayout lay;     TextView title;     ImageView img;     private boolean isMultiScr;

    public ShortcutPagerAdapter(boolean isMultiScr) {
        this.isMultiScr = isMultiScr;

    }

    @Override
    public int getCount() {
        // The count must match the cases 0 to 5 in both switches; a higher position would get a
        // page with no icon, title or action.
        return 6;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // The page is inflated without a root and added to the container explicitly before being
        // returned.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_child_shortcut, null);

        title = layout.findViewById(R.id.title);
        img = layout.findViewById(R.id.img);
        lay = layout.findViewById(R.id.lay);
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures position and container, so each page opens its own target
                // using the container's context.
                onClickMe(position, container.getContext());

            }
        });
        switch (position) {
            case 0:
                img.setImageResource(R.drawable.athan_doa);
                title.setText("\u0627\u062f\u0639\u06cc\u0647");

                break;
            case 1:
                img.setImageResource(R.drawable.athan_zekr);
                title.setText(container.getContext().getResources().getString(R.string.zekr));

                break;
            case 2:
                img.setImageResource(R.drawable.athan_sadaghe);
                title.setText(container.getContext().getResources().getString(R.string.sadaghe));

                break;
            case 3:
                img.setImageResource(R.drawable.athan_sahife);
                title.setText(container.getContext().getResources().getString(R.string.sajadiyeHomePage));
                break;
            case 4:
                img.setImageResource(R.drawable.athan_alii);
                title.setText(container.getContext().getResources().getString(R.string.nahjogbalagheHomePage));

                break;
            case 5:
                img.setImageResource(R.drawable.athan_quran);
                title.setText(container.getContext().getResources().getString(R.string.quran));

                break;

        }

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, so removing it undoes the
        // earlier addView.
        container.removeView((LinearLayout) object);
    }

    private void onClickMe(int position, Context context) {
        switch (position) {
            case 0:

                context.startActivity(new Intent(context, AdiyeActivity.class));
                break;
            case 1:
                context.startActivity(new Intent(context, ZekrActivity.class));
                break;
            case 2:
                // The charity screen is opened with an int "mablagh" extra of 0.
                Intent i = new Intent(context, payCharityActivity.class);
                i.putExtra("mablagh", 0);
                context.startActivity(i);
                break;
            case 3:
                context.startActivity(new Intent(context, MainActivity.class));
                break;
            case 4:
                context.startActivity(new Intent(context, MainActivity.class));
                break;
            case 5:
                context.startActivity(new Intent(context, QuranListActivity.class));


                break;

        }
    }
}
