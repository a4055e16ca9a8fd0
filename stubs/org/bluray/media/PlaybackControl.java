/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

public class PlaybackControl extends PlayerControl {

    private final DiscPlayer player;

    PlaybackControl(DiscPlayer player) {
        this.player = player;
    }

    /**
     * Jumps to a mark of the playing playlist; throws IllegalStateException when nothing plays.
     */
    public void skipToMark(int mark) {
        player.skipToMark(mark);
    }
}
