// Stand-in for the showcase library's DismissType: a tap anywhere, or only on the target, closes the guide.
package com.happyfresh.showcase.config;

public enum DismissType {
    anywhere, targetView
}
