/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin;

/**
 * The show's director: told when a segment is activated and when the show is destroyed.
 */
public class Director {

    Show show;

    public Show getShow() {
        return show;
    }

    public void notifySegmentActivated(Segment segment) {
    }

    public void notifyDestroyed() {
    }
}
