/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

import java.awt.AlphaComposite;

public class Fade extends Feature {

    private AlphaComposite alpha = null;

    public Fade(Show show, String name) {
        super(show, name);
    }

    public void setAlpha(AlphaComposite alpha) {
        this.alpha = alpha;
    }

    public AlphaComposite getAlpha() {
        return alpha;
    }
}
