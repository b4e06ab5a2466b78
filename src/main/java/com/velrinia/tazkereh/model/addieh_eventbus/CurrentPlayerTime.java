package com.velrinia.tazkereh.model.addieh_eventbus;

/**
 * EventBus event with the player's position and length, in milliseconds.
 */
public class CurrentPlayerTime {

    private long progress;
    private long duration;

    public CurrentPlayerTime(long progress, long duration) {
        this.progress = progress;
        this.duration = duration;
    }

    public long getProgress() {
        return progress;
    }

    public long getDuration() {
        return duration;
    }
}
