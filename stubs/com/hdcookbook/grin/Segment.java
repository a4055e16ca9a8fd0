/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin;

import com.hdcookbook.grin.input.RCHandler;

public class Segment {

    private final Show show;
    private final String name;

    Segment(Show show, String name) {
        this.show = show;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * No scene says which handlers a segment uses, so these are all of the show's handlers.
     */
    public RCHandler[] getRCHandlers() {
        return show.getRCHandlers();
    }
}
