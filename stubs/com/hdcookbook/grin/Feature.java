/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin;

public class Feature {

    private final String name;

    public Feature(Show show, String name) {
        this.name = name;
        show.features.put(name, this);
    }

    public String getName() {
        return name;
    }

    /**
     * Always 0 in this stub. GRIN's features give their own position.
     */
    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }
}
