package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

/**
 * Told by the director when the menu has been idle for the set number of ticks.
 */
public interface InactivityListener {

    /**
     * Called from incrementTicks after the count has already been reset.
     */
    void notifyInactivity(Show show);
}
