/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin.input;

public abstract class RCHandler {

    private final String name;

    protected RCHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
