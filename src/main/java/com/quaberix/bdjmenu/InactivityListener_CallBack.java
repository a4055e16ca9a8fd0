/*
 * Sends playback back to the movie once one of three named menu segments has stayed idle for 20
 * inactivity notifications. Each notification adds one tick to a counter held by the shared
 * MediaManagement, and the counter is cleared while no playlist or segment is active, so idle time
 * counts only while a segment is running.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

public class InactivityListener_CallBack implements InactivityListener{
    private MediaManagement manager;
    
    /**
     * Rejects a null manager at once, because every notification reads and changes state through
     * it.
     */
    public InactivityListener_CallBack(MediaManagement manager) {
        if (manager == null) throw new IllegalArgumentException("manager must not be null!");
        this.manager = manager;
    }

    private void ProceedTrackNumber(){
        int intTrackNumber = manager.getTrackNumber();
        if (intTrackNumber > 0) {
            manager.numSelectScenesScript(intTrackNumber);
            manager.clearTrackNumber();
            manager.jumpPlayMark(intTrackNumber-1);
        }
    }
    
    @Override
    public void notifyInactivity(Show show) {
        //count inactivity time
        manager.incrementSecond();
        // The tick added just above is already counted here, so the first notification reads 1 and
        // the twentieth reads 20.
        int amount_timer = manager.tickSeconds;
        int currentPlaylist = manager.getPlaylistID();
        String currentPlaysegment = manager.getCurrentSegmentName();
        manager.getCurrentChapter();
        // A negative playlist id or an empty segment name means nothing is showing yet; the reset
        // stops idle time from building up before a segment starts.
        if (currentPlaylist < 0 || currentPlaysegment.length() == 0) {
        //no menu activated so far - reset the timer
        manager.resetTicks();
        } else {
        //return to the movie once a menu has been inactive for 20 ticks
        if (currentPlaysegment.equals("S:PM_anwahlmenue.show_menu.main") && amount_timer >= 20) {
                // The counter is cleared before switching, so the movie segment starts counting
                // again from zero.
                manager.resetTicks();
                // Scaling is undone only when scaleON is set, so the movie does not come back in a
                // scaled layout.
                if (manager.scaleON) manager.scaleBack();
                manager.activateSegment("S:Movie");
        }
        if (currentPlaysegment.equals("S:PM_Sound.show_menu.main") && amount_timer >= 20) {
                manager.resetTicks();
                if (manager.scaleON) manager.scaleBack();
                manager.activateSegment("S:Movie");
        }
        if (currentPlaysegment.equals("S:PM_Kapitel.show_menu.main") && amount_timer >= 20) {
                manager.resetTicks();
                if (manager.scaleON) manager.scaleBack();
                manager.activateSegment("S:Movie");
        }
    }
    
    }
}
