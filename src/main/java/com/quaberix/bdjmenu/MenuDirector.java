package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Director;
import com.hdcookbook.grin.Segment;

/**
 * The show's director. It counts idle ticks: after the set number of increments since the last
 * reset or notification, it tells the inactivity listener. Segment activation and the show's
 * destruction go to its director listener.
 */
public class MenuDirector extends Director {

    final MenuXlet xlet;
    private final MenuDiscNavigator discNavigator;
    private MenuDirectorListener directorListener = null;
    private InactivityListener inactivityListener = null;
    private int ticks = 0;
    /**
     * At 0 the listener is told on every increment.
     */
    private int ticksNumber = 0;

    public MenuDirector(MenuXlet xlet, MenuDiscNavigator discNavigator) {
        this.xlet = xlet;
        this.discNavigator = discNavigator;
    }

    public MenuDiscNavigator getDiscNavigator() {
        return discNavigator;
    }

    public void setDirectorListener(MenuDirectorListener listener) {
        this.directorListener = listener;
    }

    public void setInactivityListener(InactivityListener listener) {
        this.inactivityListener = listener;
    }

    public void setTicksNumber(int n) {
        this.ticksNumber = n;
    }

    public void resetTicks() {
        ticks = 0;
    }

    public void incrementTicks() {
        ticks++;
        // Without a listener the count keeps growing and is never reset.
        if (ticks >= ticksNumber && inactivityListener != null) {
            // Reset before the call, so each notification starts a fresh count.
            ticks = 0;
            inactivityListener.notifyInactivity(getShow());
        }
    }

    public void notifySegmentActivated(Segment segment) {
        if (directorListener != null) {
            directorListener.segmentActivated(segment);
        }
    }

    public void notifyDestroyed() {
        if (directorListener != null) {
            directorListener.showDestroyed();
        }
    }
}
