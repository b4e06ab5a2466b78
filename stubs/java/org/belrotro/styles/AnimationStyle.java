// Stand-in for the belrotro map SDK's AnimationStyle: how an element fades and grows in and out.
package org.belrotro.styles;

public class AnimationStyle {
    private final AnimationType fadeType;
    private final AnimationType sizeType;
    private final float phaseInDuration;
    private final float phaseOutDuration;

    AnimationStyle(AnimationType fadeType, AnimationType sizeType, float phaseInDuration, float phaseOutDuration) {
        this.fadeType = fadeType;
        this.sizeType = sizeType;
        this.phaseInDuration = phaseInDuration;
        this.phaseOutDuration = phaseOutDuration;
    }

    @Override
    public String toString() {
        return "AnimationStyle(" + fadeType + ", " + sizeType + ", " + phaseInDuration + "s, " + phaseOutDuration + "s)";
    }
}
