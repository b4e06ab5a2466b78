// Stand-in for the showcase library's AlignType: where the guide's message box sits across the screen.
package com.happyfresh.showcase.config;

public enum AlignType {
    center
}
