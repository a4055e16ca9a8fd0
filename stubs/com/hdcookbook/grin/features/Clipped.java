/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

import java.awt.Rectangle;

public class Clipped extends Feature {

    private Rectangle clipRegion = new Rectangle();

    public Clipped(Show show, String name) {
        super(show, name);
    }

    public void changeClipRegion(Rectangle clipRegion) {
        this.clipRegion = clipRegion;
    }

    public Rectangle getClipRegion() {
        return clipRegion;
    }
}
