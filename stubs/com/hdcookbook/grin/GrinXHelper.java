/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin;

/**
 * A show's java_command block: the show reader sets the number of the command that it runs.
 */
public abstract class GrinXHelper extends Command implements Node {

    protected int commandNumber;

    public GrinXHelper(Show show) {
        super(show);
    }

    public void setCommandNumber(int commandNumber) {
        this.commandNumber = commandNumber;
    }
}
