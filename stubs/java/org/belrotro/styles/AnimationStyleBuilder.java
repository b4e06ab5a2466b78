// Stand-in for the belrotro map SDK's AnimationStyleBuilder: the map here draws markers without
// animation, so the settings are not kept.
package org.belrotro.styles;

public class AnimationStyleBuilder {
    public void setFadeAnimationType(AnimationType type) {
    }

    public void setSizeAnimationType(AnimationType type) {
    }

    public void setPhaseInDuration(float seconds) {
    }

    public void setPhaseOutDuration(float seconds) {
    }

    public AnimationStyle buildStyle() {
        return new AnimationStyle();
    }
}
