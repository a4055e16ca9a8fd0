/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.havi.ui;

/**
 * A sound effect. Nothing is decoded or heard; the last sound played is kept for a reader.
 */
public class HSound {

    private static String lastPlayed = null;
    private String location = null;

    public void load(String location) {
        // Only the location is kept, where HAVi's load reads the sound data.
        this.location = location;
    }

    public void play() {
        lastPlayed = location;
    }

    public static String getLastPlayed() {
        return lastPlayed;
    }
}
