/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

public class PrimaryAudioControl extends PlayerControl {

    public void selectStreamNumber(int stream) {
        registers.setPSR(1, 0xFFFFFFFF, stream);
    }
}
