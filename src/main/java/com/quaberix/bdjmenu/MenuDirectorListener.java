package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Segment;

/**
 * Joins the director's reports to the manager: the segment activated and its handler states are
 * kept for the next save, and the show's destruction saves the state file.
 */
public class MenuDirectorListener {

    private final MediaManagement manager;

    public MenuDirectorListener(MediaManagement manager) {
        // Fails at construction rather than at the first report.
        if (manager == null) throw new IllegalArgumentException("manager must not be null!");
        this.manager = manager;
    }

    public void segmentActivated(Segment segment) {
        // Only the name is kept, for the next save.
        manager.setLastSegment(segment.getName());
        manager.storeRCHandlers(segment);
    }

    public void showDestroyed() {
        // The state is saved before the manager is marked dead.
        manager.saveStorage();
        manager.setXletDead();
    }
}
