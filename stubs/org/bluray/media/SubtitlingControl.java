/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

/**
 * PSR 2: the subtitle stream in bits 0-11, shown when bit 31 is on.
 */
public class SubtitlingControl extends PlayerControl {

    public void selectStreamNumber(int stream) {
        registers.setPSR(2, 0xFFF, stream);
    }

    public void setSubtitling(boolean on) {
        setFlag(2, 0x80000000, on);
    }
}
