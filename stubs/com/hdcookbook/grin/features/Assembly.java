/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

public class Assembly extends Feature {

    private Feature currentPart = null;

    public Assembly(Show show, String name) {
        super(show, name);
    }

    public Feature getCurrentPart() {
        return currentPart;
    }

    public void setCurrentFeature(Feature part) {
        currentPart = part;
    }
}
