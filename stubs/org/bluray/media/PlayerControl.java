/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

import java.awt.Component;

import javax.media.Control;

import org.bluray.system.RegisterAccess;

/**
 * What the player's controls share: they keep the status registers up to date.
 */
abstract class PlayerControl implements Control {

    final RegisterAccess registers = RegisterAccess.getInstance();

    void setFlag(int psr, int bit, boolean on) {
        registers.setPSR(psr, bit, on ? bit : 0);
    }

    public Component getControlComponent() {
        return null;
    }
}
