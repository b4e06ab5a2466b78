// Stand-in for the showcase library's GuideListener: told when a guide closes, with its target view.
package com.happyfresh.showcase.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
