// Stand-in for the showcase library's guide builders: the settings GuideView.Builder and
// GuideViewSingle.Builder share.
package com.happyfresh.showcase;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

import com.happyfresh.showcase.config.AlignType;
import com.happyfresh.showcase.config.DismissType;
import com.happyfresh.showcase.listener.GuideListener;

public abstract class GuideBuilder<B extends GuideBuilder<B>> {
    final Context context;
    String title;
    String contentText;
    String buttonText;
    int titleGravity = Gravity.CENTER;
    int contentGravity = Gravity.CENTER;
    int[] paddingTitle = new int[4];
    int[] paddingMessage = new int[4];
    int[] paddingButton = new int[4];
    Typeface titleTypeface;
    Typeface contentTypeface;
    DismissType dismissType = DismissType.targetView;
    View targetView;
    GuideListener listener;

    GuideBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitle(String title) {
        this.title = title;
        return self();
    }

    public B setContentText(String contentText) {
        this.contentText = contentText;
        return self();
    }

    /** The guide here is always centred on its target. */
    public B setViewAlign(AlignType align) {
        // This stub drops the align argument, so any value gives the same layout, while the
        // library's builder stores it and uses it to place the message box.
        return self();
    }

    public B setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return self();
    }

    public B setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return self();
    }

    public B setPaddingTitle(int left, int top, int right, int bottom) {
        paddingTitle = new int[]{left, top, right, bottom};
        return self();
    }

    public B setPaddingMessage(int left, int top, int right, int bottom) {
        paddingMessage = new int[]{left, top, right, bottom};
        return self();
    }

    public B setPaddingButton(int left, int top, int right, int bottom) {
        paddingButton = new int[]{left, top, right, bottom};
        return self();
    }

    public B setButtonText(String text) {
        this.buttonText = text;
        return self();
    }

    public B setTitleTypeFace(Typeface typeface) {
        this.titleTypeface = typeface;
        return self();
    }

    public B setContentTypeFace(Typeface typeface) {
        this.contentTypeface = typeface;
        return self();
    }

    public B setDismissType(DismissType dismissType) {
        this.dismissType = dismissType;
        return self();
    }

    public B setTargetView(View view) {
        this.targetView = view;
        return self();
    }

    public B setGuideListener(GuideListener listener) {
        this.listener = listener;
        return self();
    }
}
