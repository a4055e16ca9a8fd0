/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin.input;

import java.util.ArrayList;

/**
 * A handler with named states. No scene lists the states, so a name not seen before becomes a
 * new state; the state is -1 until one is set.
 */
public class VisualRCHandler extends RCHandler {

    private final ArrayList stateNames = new ArrayList();
    private int state = -1;

    public VisualRCHandler(String name) {
        super(name);
    }

    public int getState() {
        return state;
    }

    public String getStateName(int state) {
        return (String) stateNames.get(state);
    }

    public int lookupState(String name) {
        if (!stateNames.contains(name)) {
            stateNames.add(name);
        }
        return stateNames.indexOf(name);
    }

    /**
     * Nothing is drawn and the scene has no commands, so activated and runCommands change nothing.
     */
    public void setState(int newState, boolean activated, boolean runCommands) {
        state = newState;
    }
}
