/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.net;

/**
 * A disc locator such as bd://0003 (a title, in hex) or bd://PLAYLIST:00009.MARK:00001; a part
 * that is not given reads as -1.
 */
public class BDLocator {

    private int titleNumber = -1;
    private int playListId = -1;
    private int markId = -1;

    public BDLocator(String url) {
        String[] parts = url.substring("bd://".length()).split("\\.");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("PLAYLIST:")) {
                playListId = Integer.parseInt(parts[i].substring("PLAYLIST:".length()));
            } else if (parts[i].startsWith("MARK:")) {
                markId = Integer.parseInt(parts[i].substring("MARK:".length()));
            } else {
                titleNumber = Integer.parseInt(parts[i], 16);
            }
        }
    }

    public int getTitleNumber() {
        return titleNumber;
    }

    public int getPlayListId() {
        return playListId;
    }

    public int getMarkId() {
        return markId;
    }
}
