/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

/**
 * The secondary audio's gain; the secondary audio is on (PSR 14 bit 30) while it is not muted.
 */
public class SecondaryGainControl extends PrimaryGainControl {

    public void setMute(boolean mute) {
        super.setMute(mute);
        setFlag(14, 0x40000000, !mute);
    }
}
