// Stand-in for the belrotro map SDK's ClickType.
package org.belrotro.ui;

public enum ClickType {
    CLICK_TYPE_SINGLE
}
