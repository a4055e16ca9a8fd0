/*
 * Drives the title's player for the menu. listen finds the player among the title context's
 * content handlers and registers this object for its events; after notifyShowLoaded, those events
 * go to the media listener. Playback, seeking, streams, picture-in-picture and video size go
 * through player controls looked up by class name. Status comes from the player registers. Audio
 * and subtitle choices are also remembered per playlist in two maps.
 */
package com.quaberix.bdjmenu;

import java.awt.Rectangle;
import java.util.HashMap;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.StartEvent;
import javax.media.Time;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContextFactory;

import org.bluray.media.MarkReachedEvent;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.selection.TitleContext;
import org.havi.ui.HSound;

/**
 * The player side of the menu: playback, streams and titles through the title's player, and the
 * player's events forwarded to the media listener once the show is loaded.
 */
public class MenuDiscNavigator implements ControllerListener {

    /**
     * The title's player, taken from its service context: JMF's Manager has no bd: handler.
     */
    public Player player = null;
    private final MenuXlet xlet;
    /**
     * Source of the PSR reads below; PSR 6 gives the playlist, PSR 5 the chapter, PSR 1 the audio
     * stream and PSR 2 the subtitle state.
     */
    private final RegisterAccess registers = RegisterAccess.getInstance();
    /**
     * Keyed by playlist ID as Integer, valued by stream number as Integer; subtitleStreams has the
     * same shape.
     */
    private final HashMap audioStreams = new HashMap();
    private final HashMap subtitleStreams = new HashMap();
    private MediaListener mediaListener = null;
    /**
     * Stays false until notifyShowLoaded, so player events before then are dropped.
     */
    private boolean showLoaded = false;

    public MenuDiscNavigator(MenuXlet xlet) {
        this.xlet = xlet;
    }

    private TitleContext getTitleContext() {
        // Looked up again on every call from the xlet's context rather than kept.
        return (TitleContext) ServiceContextFactory.getInstance().getServiceContext(xlet.context);
    }

    void listen() {
        ServiceContentHandler[] handlers = getTitleContext().getServiceContentHandlers();
        // If several handlers are players, the last one found is kept.
        for (int i = 0; i < handlers.length; i++) {
            if (handlers[i] instanceof Player) {
                player = (Player) handlers[i];
            }
        }
        // Registration happens here, so events arrive only after listen has run.
        player.addControllerListener(this);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void notifyShowLoaded() {
        showLoaded = true;
    }

    public boolean isXletDestroying() {
        return xlet.destroying;
    }

    public void controllerUpdate(ControllerEvent event) {
        // Read once into a local, so a listener change between the check and the call cannot
        // switch listeners mid-dispatch.
        MediaListener l = mediaListener;
        if (!showLoaded || l == null) {
            return;
        }
        if (event instanceof PrefetchCompleteEvent) {
            // The playlist ID is read from PSR 6 when the event arrives, not taken from the event
            // itself.
            l.onMediaPrefetched(getPlaylistId());
        } else if (event instanceof StartEvent) {
            l.onMediaStart(getPlaylistId());
        } else if (event instanceof EndOfMediaEvent) {
            l.onMediaEnd(getPlaylistId());
        } else if (event instanceof MarkReachedEvent) {
            // Marks forward the mark ID carried by the event, not a playlist ID.
            l.onMarkReached(((MarkReachedEvent) event).getMark());
        }
    }

    private Object getControl(Class c) {
        // Controls are requested by fully qualified class name, the form JMF's getControl takes.
        return player.getControl(c.getName());
    }

    public void startVideoAt(int playlistId, int mark) {
        String locator = "bd://PLAYLIST:" + playlistId + ".MARK:" + mark;
        ((PlayListChangeControl) getControl(PlayListChangeControl.class)).selectPlayList(new BDLocator(locator));
    }

    public void startVideoAt(int playlistId, int mark, long mediaTime) {
        // The playlist is switched first, so the seek below lands in the new playlist.
        startVideoAt(playlistId, mark);
        gotoMediaTimeInCurrentPlaylist(mediaTime);
    }

    /**
     * Throws when it cannot jump, as when nothing plays.
     */
    public void gotoPlaylistMarkInCurrentPlaylist(int mark) {
        ((PlaybackControl) getControl(PlaybackControl.class)).skipToMark(mark);
    }

    public void gotoMediaTimeInCurrentPlaylist(long mediaTime) {
        // JMF's Time(long) takes nanoseconds, the same unit getMediaTime returns.
        player.setMediaTime(new Time(mediaTime));
    }

    public int getPlaylistId() {
        return registers.getPSR(6);
    }

    public int getChapterNumber() {
        return registers.getPSR(5);
    }

    public long getMediaTime() {
        return player.getMediaNanoseconds();
    }

    public Time getDuration() {
        return player.getDuration();
    }

    public float getPlaybackRate() {
        return player.getRate();
    }

    public float setPlaybackRate(float rate) {
        // JMF's setRate returns the rate the player actually took, which may differ from the one
        // asked for.
        return player.setRate(rate);
    }

    public void selectAudio(int stream) {
        ((PrimaryAudioControl) getControl(PrimaryAudioControl.class)).selectStreamNumber(stream);
    }

    public void selectSubtitles(boolean on, int stream) {
        SubtitlingControl c = (SubtitlingControl) getControl(SubtitlingControl.class);
        // The stream is chosen before subtitling is switched on or off, so turning it on shows the
        // chosen stream.
        c.selectStreamNumber(stream);
        c.setSubtitling(on);
    }

    public void setSubtitling(boolean on) {
        ((SubtitlingControl) getControl(SubtitlingControl.class)).setSubtitling(on);
    }

    /**
     * Remembers the playlist's audio stream; with activate it is selected now.
     */
    public void selectAudioStream(int playlistId, int stream, boolean activate) {
        // A later choice for the same playlist replaces the earlier one.
        audioStreams.put(new Integer(playlistId), new Integer(stream));
        if (activate) {
            // Only the playback switches here; the map entry above is kept either way.
            selectAudio(stream);
        }
    }

    public void selectSubtitleStream(int playlistId, int stream, boolean activate) {
        subtitleStreams.put(new Integer(playlistId), new Integer(stream));
        if (activate) {
            ((SubtitlingControl) getControl(SubtitlingControl.class)).selectStreamNumber(stream);
        }
    }

    private static int getStream(HashMap streams, int playlistId) {
        Integer stream = (Integer) streams.get(new Integer(playlistId));
        // No entry for the playlist gives -1.
        return (stream == null) ? -1 : stream.intValue();
    }

    /**
     * -1 when none was chosen for the playlist.
     */
    public int getAudioStreamId(int playlistId) {
        return getStream(audioStreams, playlistId);
    }

    public int getSubtitleStreamId(int playlistId) {
        return getStream(subtitleStreams, playlistId);
    }

    public int getCurrentAudioStreamIdFromPSR() {
        return registers.getPSR(1);
    }

    public int getCurrentSubtitleStreamIdFromPSR() {
        // Only the low 12 bits hold the stream number; e.g. 0x80000001 gives 1.
        return registers.getPSR(2) & 0xFFF;
    }

    public boolean isSubtitlesOnFromPSR() {
        // The top bit of PSR 2 is the on flag; e.g. 0x80000001 reads as on.
        return (registers.getPSR(2) & 0x80000000) != 0;
    }

    public void selectTitle(String locator) {
        // The locator string is resolved to a service, which the title context then selects.
        getTitleContext().select(SIManager.createInstance().getService(new BDLocator(locator)));
    }

    public void playSound(String id) {
        // A new sound object is made on every call, loaded by id, and played.
        HSound sound = new HSound();
        sound.load(id);
        sound.play();
    }

    public void setVideoSize(Rectangle source, Rectangle destination) {
        ((AWTVideoSizeControl) getControl(AWTVideoSizeControl.class)).setSize(new AWTVideoSize(source, destination));
    }

    public void showSecondaryVideo(boolean on) {
        ((PiPControl) getControl(PiPControl.class)).setDisplay(on);
    }

    public void enableFullScreenForSecondaryVideo(boolean on) {
        ((PiPControl) getControl(PiPControl.class)).setFullScreen(on);
    }

    public void selectSecondaryVideoStream(int stream) {
        ((PiPControl) getControl(PiPControl.class)).selectStreamNumber(stream);
    }

    public void selectSecondaryAudioStream(int stream) {
        ((SecondaryAudioControl) getControl(SecondaryAudioControl.class)).selectStreamNumber(stream);
    }
}
