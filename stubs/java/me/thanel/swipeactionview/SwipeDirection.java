// Stand-in for swipeactionview's SwipeDirection.
package me.thanel.swipeactionview;

public enum SwipeDirection {
    Left, Right
}
