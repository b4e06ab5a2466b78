// Stand-in for the belrotro map SDK's AnimationStyle: the map here draws markers without animation.
package org.belrotro.styles;

public class AnimationStyle {
    AnimationStyle() {
    }
}
