/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

/**
 * The secondary audio stream, PSR 14 bits 0-7.
 */
public class SecondaryAudioControl extends PlayerControl {

    public void selectStreamNumber(int stream) {
        registers.setPSR(14, 0xFF, stream);
    }
}
