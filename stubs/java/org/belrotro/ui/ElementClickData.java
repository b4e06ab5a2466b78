// Stand-in for the belrotro map SDK's ElementClickData: which element was clicked, and how.
package org.belrotro.ui;

import org.belrotro.vectorelements.VectorElement;

import java.util.concurrent.atomic.AtomicLong;

public class ElementClickData {
    private static final AtomicLong NEXT_PTR = new AtomicLong(1);
    private final long ptr = NEXT_PTR.getAndIncrement();
    private final ClickType clickType;
    private final VectorElement element;

    ElementClickData(ClickType clickType, VectorElement element) {
        this.clickType = clickType;
        this.element = element;
    }

    public static long getCPtr(ElementClickData data) {
        return data == null ? 0 : data.ptr;
    }

    public ClickType getClickType() {
        return clickType;
    }

    public VectorElement getVectorElement() {
        return element;
    }
}
