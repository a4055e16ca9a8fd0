/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

/**
 * The secondary video: its stream in PSR 14 bits 8-15, shown when bit 31 is on.
 */
public class PiPControl extends PlayerControl {

    private boolean fullScreen = false;

    public void setDisplay(boolean on) {
        setFlag(14, 0x80000000, on);
    }

    public void selectStreamNumber(int stream) {
        registers.setPSR(14, 0xFF00, stream << 8);
    }

    public void setFullScreen(boolean on) {
        fullScreen = on;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }
}
