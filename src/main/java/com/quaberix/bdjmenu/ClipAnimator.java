/*
 * Animates the clip regions of Clipped show features toward one end rectangle. Each nextFrame call
 * moves every item a share of its remaining distance and counts down one frame. finalizeAnimator
 * snaps all items onto the end region.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.features.Clipped;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Moves the clip regions of its items to an end region in a number of frames, one step a frame.
 */
public class ClipAnimator {

    private final ArrayList items = new ArrayList();
    private final Rectangle endRegion;
    private int framesLeft;

    public ClipAnimator(Rectangle endRegion, int frames) {
        this.endRegion = endRegion;
        this.framesLeft = frames;
    }

    public void addItem(Clipped item) {
        items.add(item);
    }

    public void nextFrame() {
        // Once the count reaches zero, frames do nothing; this guard also keeps step from dividing
        // by zero.
        if (framesLeft < 1) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Clipped c = (Clipped) items.get(i);
            Rectangle r = c.getClipRegion();
            c.changeClipRegion(new Rectangle(step(r.x, endRegion.x), step(r.y, endRegion.y),
                                             step(r.width, endRegion.width), step(r.height, endRegion.height)));
        }
        framesLeft--;
    }

    /**
     * Covers 1/framesLeft of what remains, truncated; e.g. 0 to 100 over 4 frames gives 25, 50,
     * 75, then 100, since the last frame divides by 1.
     */
    private int step(int from, int to) {
        return from + (to - from) / framesLeft;
    }

    public void finalizeAnimator() {
        for (int i = 0; i < items.size(); i++) {
            ((Clipped) items.get(i)).changeClipRegion(new Rectangle(endRegion));
        }
        framesLeft = 0;
    }

    public void clearAnimator() {
        items.clear();
    }
}
