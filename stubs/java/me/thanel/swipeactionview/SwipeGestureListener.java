// Stand-in for swipeactionview's SwipeGestureListener: told when the user swipes the view far
// enough; returning true sends the view back to its place.
package me.thanel.swipeactionview;

public interface SwipeGestureListener {
    boolean onSwipedLeft(SwipeActionView swipeActionView);

    boolean onSwipedRight(SwipeActionView swipeActionView);
}
