package com.quaberix.bdjmenu;

/**
 * The player's events, as the disc navigator forwards them: media by playlist ID, marks by mark
 * ID.
 */
public interface MediaListener {

    /**
     * The IDs are read from PSR 6 when the event is handled.
     */
    void onMediaPrefetched(int mediaId);

    void onMediaStart(int mediaId);

    void onMediaEnd(int mediaId);

    /**
     * The mark comes from the MarkReachedEvent itself.
     */
    void onMarkReached(int markId);
}
