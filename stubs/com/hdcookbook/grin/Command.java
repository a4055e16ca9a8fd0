/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin;

public abstract class Command {

    protected Show show;

    public Command(Show show) {
        this.show = show;
    }

    public abstract void execute(Show caller);
}
