/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package javax.tv.media;

import java.awt.Component;

import javax.media.Control;

/**
 * Where the video's source part is shown on screen.
 */
public class AWTVideoSizeControl implements Control {

    private AWTVideoSize size = null;

    /**
     * This always accepts the size, where JavaTV's setSize may refuse it and return false.
     */
    public boolean setSize(AWTVideoSize size) {
        this.size = size;
        return true;
    }

    public AWTVideoSize getSize() {
        return size;
    }

    public Component getControlComponent() {
        return null;
    }
}
