// Stand-in for the belrotro map SDK's AnimationStyleBuilder.
package org.belrotro.styles;

public class AnimationStyleBuilder {
    private AnimationType fadeType = AnimationType.ANIMATION_TYPE_SMOOTHSTEP;
    private AnimationType sizeType = AnimationType.ANIMATION_TYPE_SMOOTHSTEP;
    private float phaseInDuration;
    private float phaseOutDuration;

    public void setFadeAnimationType(AnimationType type) {
        fadeType = type;
    }

    public void setSizeAnimationType(AnimationType type) {
        sizeType = type;
    }

    public void setPhaseInDuration(float seconds) {
        phaseInDuration = seconds;
    }

    public void setPhaseOutDuration(float seconds) {
        phaseOutDuration = seconds;
    }

    public AnimationStyle buildStyle() {
        return new AnimationStyle(fadeType, sizeType, phaseInDuration, phaseOutDuration);
    }
}
