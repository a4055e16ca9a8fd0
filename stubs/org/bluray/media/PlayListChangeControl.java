/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

import org.bluray.net.BDLocator;

public class PlayListChangeControl extends PlayerControl {

    private final DiscPlayer player;

    PlayListChangeControl(DiscPlayer player) {
        this.player = player;
    }

    /**
     * Starts the locator's playlist at its mark (mark 0 when it names none).
     */
    public void selectPlayList(BDLocator locator) {
        player.start(locator.getPlayListId(), Math.max(locator.getMarkId(), 0));
    }
}
