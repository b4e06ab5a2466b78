// Stand-in for UltraViewPager (com.tmall.ultraviewpager): a frame around an androidx ViewPager that
// takes an androidx PagerAdapter, can loop without end, show neighbouring pages (multi-screen), and
// sizes itself from a width/height ratio capped by a maximum height.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends FrameLayout {
    /**
     * Only HORIZONTAL exists in this stub, and setScrollMode ignores its argument, so every pager
     * here scrolls sideways; the UltraViewPager library also offers VERTICAL paging.
     */
    public enum ScrollMode {
        HORIZONTAL
    }

    /** Pages each real page this many times over when looping, starting in the middle. */
    private static final int LOOP_COPIES = 400;

    private final ViewPager viewPager;
    private final LoopAdapter loopAdapter = new LoopAdapter();
    private float multiScreen = 1f;
    private double itemRatio;
    private float ratio;
    private int maxHeight;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only horizontal paging exists here. */
    public void setScrollMode(ScrollMode mode) {
    }

    public void setAdapter(PagerAdapter adapter) {
        loopAdapter.setInner(adapter);
        viewPager.setAdapter(loopAdapter);
        viewPager.setCurrentItem(loopAdapter.firstItem(), false);
    }

    /** Share of the width (0-1) the current page takes; the rest shows its neighbours. */
    public void setMultiScreen(float ratio) {
        multiScreen = ratio <= 0 || ratio > 1 ? 1f : ratio;
        requestLayout();
    }

    /** Width / height of a page, used for the height when no ratio is set for the whole view. */
    public void setItemRatio(double ratio) {
        itemRatio = ratio;
        requestLayout();
    }

    /** Width / height of the whole view. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public void setInfiniteLoop(boolean loop) {
        loopAdapter.loop = loop;
        loopAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(loopAdapter.firstItem(), false);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratio > 0) {
            height = Math.round(width / ratio);
        } else if (itemRatio > 0) {
            height = (int) Math.round(width * multiScreen / itemRatio);
        }
        if (maxHeight > 0 && height > maxHeight) height = maxHeight;
        int side = Math.round(width * (1 - multiScreen) / 2);
        viewPager.setPadding(side, 0, side, 0);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Shows the app's adapter, repeated when looping; positions map back with modulo. */
    private static class LoopAdapter extends PagerAdapter {
        private PagerAdapter inner;
        boolean loop;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        void setInner(PagerAdapter adapter) {
            if (inner != null) inner.unregisterDataSetObserver(observer);
            inner = adapter;
            if (inner != null) inner.registerDataSetObserver(observer);
            notifyDataSetChanged();
        }

        private int realCount() {
            return inner == null ? 0 : inner.getCount();
        }

        int firstItem() {
            return loop && realCount() > 0 ? realCount() * (LOOP_COPIES / 2) : 0;
        }

        @Override
        public int getCount() {
            return loop ? realCount() * LOOP_COPIES : realCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return inner.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return inner.instantiateItem(container, position % realCount());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            inner.destroyItem(container, position % realCount(), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            inner.setPrimaryItem(container, position % realCount(), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
