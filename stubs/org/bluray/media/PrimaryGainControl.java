/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

public class PrimaryGainControl extends PlayerControl {

    private boolean mute = false;
    private float level = 1f;
    private float db = 0f;

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean getMute() {
        return mute;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public float getLevel() {
        return level;
    }

    /**
     * dB is kept apart from level here, unlike JMF's GainControl, which links them.
     */
    public void setDB(float db) {
        this.db = db;
    }

    public float getDB() {
        return db;
    }
}
