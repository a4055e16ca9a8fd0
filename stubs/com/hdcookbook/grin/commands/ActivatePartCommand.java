/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin.commands;

import com.hdcookbook.grin.Command;
import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;

public class ActivatePartCommand extends Command {

    private final Assembly assembly;
    private final Feature part;

    public ActivatePartCommand(Show show, Assembly assembly, Feature part) {
        super(show);
        this.assembly = assembly;
        this.part = part;
    }

    public void execute(Show caller) {
        assembly.setCurrentFeature(part);
    }
}
