/*
 * Handles the player's media events and forwards them to MediaManagement. Ids 1 to 4 go to the
 * menu handlers, and any other id goes to the movie handlers after its stored audio and subtitle
 * choice is applied. When media ends, ids 1 to 4 restart at fixed positions. Every handler returns
 * at once while the xlet is being destroyed, so no manager calls happen during teardown.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

public class MenuMediaListener implements MediaListener {

    private Show show;
    private MediaManagement manager;

    /**
     * Both arguments are checked for null so the handlers never have to.
     */
    public MenuMediaListener(Show show, MediaManagement manager) {
        if (show == null) throw new IllegalArgumentException("show must not be null!");
        if (manager == null) throw new IllegalArgumentException("manager must not be null!");

        this.show = show;
        this.manager = manager;
    }

    @Override
    public void onMediaPrefetched(int mediaId)
    {
            if(manager.isXletDestroying())
            {
                    return;
            }
            // The stored audio and subtitle choice for this media id is applied during prefetch,
            // before playback begins.
            int audioID = manager.getAudioID(mediaId);
            int subNumber = manager.getSubNumber(mediaId);
            boolean subState = manager.getSubState(mediaId);
            manager.selectAudio(audioID);
            manager.selectSubtitle(subNumber, subState);
    }

    @Override
    public void onMediaStart(int mediaId)
    {
            if(manager.isXletDestroying())
            {
                    return;
            }
            manager.getDuration();
            if (mediaId == 1 || mediaId == 2 || mediaId == 3 || mediaId == 4) {
                    manager.call_onMediaStartMenu(mediaId);
            } else {
                    // A pending resume is used only once. It is cleared before the ids are
                    // compared, so if a different playlist starts first, the resume is dropped.
                    // For example, a pending 7 followed by a start of 6 clears it without
                    // resuming.
                    int playID = manager.getResumePlaylist();
                    if (playID > -1) {
                            manager.setResumePlaylist(-1);
                            if (playID == mediaId) manager.resumeMedia();
                    }
                    int audioID = manager.getAudioID(mediaId);
                    int subNumber = manager.getSubNumber(mediaId);
                    boolean subState = manager.getSubState(mediaId);
                    manager.selectAudio(audioID);
                    manager.selectSubtitle(subNumber, subState);
                    manager.call_onMediaStart(mediaId);
            }
    }

    @Override
    public void onMediaEnd(int mediaId) {
        if (manager.isXletDestroying()) {
            return;
        }

        // The forced-start flag is set before any branch, so it also applies to the restarts of
        // ids 1 to 4.
        manager.setForceStartVideo();

        // Ids 1 to 4 restart through startVideoAt and return early, so call_onMediaEnd is never
        // reached for them. For example, an end of id 1 restarts id 1 with 0, while ids 2, 3 and 4
        // restart with 2.
        if (mediaId == 2) {
            manager.startVideoAt(2, 2);
            return;
        }
        if (mediaId == 1) {
            manager.startVideoAt(1, 0);
            return;
        }
        if (mediaId == 3) {
            manager.startVideoAt(3, 2);
            return;
        }
        if (mediaId == 4) {
            manager.startVideoAt(4, 2);
            return;
        }

        // The streams in use right now are read before the switch, so ids 5 to 10 restart their
        // selection with the same audio and subtitle settings. Ids outside the listed cases skip
        // the reselection but still reach call_onMediaEnd.
        int currentAudioID = manager.getCurrentAudioID();
        int currentSubNumber = manager.getCurrentSubNumber();
        boolean currentSubState = manager.getCurrentSubState();
        switch (mediaId) {
            case 5:
                manager.selectAudioSubtitleStream(5, currentAudioID, currentSubNumber, currentSubState, false);
                break;
            case 6:
                manager.selectAudioSubtitleStream(6, currentAudioID, currentSubNumber, currentSubState, false);
                break;
            case 7:
                manager.selectAudioSubtitleStream(7, currentAudioID, currentSubNumber, currentSubState, false);
                break;
            case 8:
                manager.selectAudioSubtitleStream(8, currentAudioID, currentSubNumber, currentSubState, false);
                break;
            case 9:
                manager.selectAudioSubtitleStream(9, currentAudioID, currentSubNumber, currentSubState, false);
                break;
            case 10:
                manager.selectAudioSubtitleStream(10, currentAudioID, currentSubNumber, currentSubState, false);
                break;
            case 4:
                manager.selectAudioSubtitleStream(4, currentAudioID, currentSubNumber, currentSubState, false);
                break;
        }
        manager.call_onMediaEnd(mediaId);
    }

    @Override
    public void onMarkReached(int markId)
    {
            if(manager.isXletDestroying())
            {
                    return;
            }
            // The manager reports the mark together with the current playlist id, so the same mark
            // id can be handled differently on each playlist.
            int playlistID = manager.getPlaylistID();
            manager.call_onMarkReached(playlistID, markId);
    }

}
