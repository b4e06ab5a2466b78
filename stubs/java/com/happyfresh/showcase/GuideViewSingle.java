// Stand-in for the showcase library's GuideViewSingle: the same guide overlay as GuideView, used for
// a lone or last step.
package com.happyfresh.showcase;

import android.content.Context;

public class GuideViewSingle extends GuideView {
    GuideViewSingle(GuideBuilder<?> b) {
        super(b);
    }

    public static class Builder extends GuideBuilder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public GuideViewSingle build() {
            return new GuideViewSingle(this);
        }
    }
}
