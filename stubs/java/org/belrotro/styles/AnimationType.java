// Stand-in for the belrotro map SDK's AnimationType.
package org.belrotro.styles;

public enum AnimationType {
    ANIMATION_TYPE_SMOOTHSTEP, ANIMATION_TYPE_SPRING
}
