/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

import java.awt.Rectangle;

/**
 * An image; its placement gives its position and size.
 */
public class FixedImage extends Feature {

    private final Rectangle placement = new Rectangle();

    public FixedImage(Show show, String name) {
        super(show, name);
    }

    public Rectangle getMutablePlacement() {
        return placement;
    }

    public int getX() {
        return placement.x;
    }

    public int getY() {
        return placement.y;
    }
}
