package com.quaberix.bdjmenu;

/**
 * One event in MediaManagement's call queue: a CALL_ type, its playlist and, for marks, the mark.
 */
public class QueueItem {

    public final int type;
    public final int playlistId;
    public final int mark;

    public QueueItem(int type, int playlistId) {
        // Types that carry no mark get mark 0.
        this(type, playlistId, 0);
    }

    public QueueItem(int type, int playlistId, int mark) {
        this.type = type;
        this.playlistId = playlistId;
        this.mark = mark;
    }
}
