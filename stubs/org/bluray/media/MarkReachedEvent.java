/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

import javax.media.Controller;
import javax.media.ControllerEvent;

/**
 * The playing playlist reached a mark.
 */
public class MarkReachedEvent extends ControllerEvent {

    private final int mark;

    public MarkReachedEvent(Controller from, int mark) {
        super(from);
        this.mark = mark;
    }

    public int getMark() {
        return mark;
    }
}
