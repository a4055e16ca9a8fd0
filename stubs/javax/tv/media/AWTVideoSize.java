/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package javax.tv.media;

import java.awt.Rectangle;

public class AWTVideoSize {

    private final Rectangle source;
    private final Rectangle destination;

    public AWTVideoSize(Rectangle source, Rectangle destination) {
        this.source = source;
        this.destination = destination;
    }

    public Rectangle getSource() {
        return source;
    }

    public Rectangle getDestination() {
        return destination;
    }
}
