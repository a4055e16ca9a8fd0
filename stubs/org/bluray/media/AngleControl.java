/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

public class AngleControl extends PlayerControl {

    public void selectAngle(int angle) {
        registers.setPSR(3, 0xFFFFFFFF, angle);
    }

    public int getCurrentAngle() {
        return registers.getPSR(3);
    }
}
