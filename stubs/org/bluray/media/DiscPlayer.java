/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.media;

import java.awt.Component;
import java.util.ArrayList;

import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.GainControl;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.StartEvent;
import javax.media.Time;
import javax.media.TimeBase;
import javax.media.protocol.DataSource;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.service.selection.ServiceContentHandler;

import org.bluray.system.RegisterAccess;

/**
 * The title's player. It holds the playing playlist (PSR 6, 0xFFFF when none), its mark (PSR 5
 * holds mark + 1, 0xFFFF when nothing plays), media time and rate, and fires its events to its
 * listeners in the caller's thread. Powering it on clears the registers. endOfMedia and reachMark
 * are the host's calls: what the disc does on its own as it plays.
 */
public class DiscPlayer implements Player, ServiceContentHandler {

    private final RegisterAccess registers = RegisterAccess.getInstance();
    private final ArrayList listeners = new ArrayList();
    private final Control[] controls = {new PlayListChangeControl(this), new PlaybackControl(this),
        new PrimaryAudioControl(), new SubtitlingControl(), new AngleControl(), new PiPControl(),
        new SecondaryAudioControl(), new PrimaryGainControl(), new SecondaryGainControl(),
        new AWTVideoSizeControl()};
    private boolean playing = false;
    private long mediaTime = 0;
    private float rate = 1;

    public DiscPlayer() {
        for (int i = 0; i < 4096; i++) {
            registers.setGPR(i, 0);
        }
        for (int i = 0; i < 128; i++) {
            registers.setPSR(i, 0xFFFFFFFF, 0);
        }
        registers.setPSR(5, 0xFFFFFFFF, 0xFFFF);
        registers.setPSR(6, 0xFFFFFFFF, 0xFFFF);
    }

    void start(int playlist, int mark) {
        registers.setPSR(6, 0xFFFFFFFF, playlist);
        registers.setPSR(5, 0xFFFFFFFF, mark + 1);
        playing = true;
        mediaTime = 0;
        rate = 1;
        fire(new PrefetchCompleteEvent(this, Prefetching, Prefetched, Started));
        fire(new StartEvent(this, Prefetched, Started, Started, getMediaTime(), getMediaTime()));
    }

    void skipToMark(int mark) {
        if (!playing) {
            throw new IllegalStateException("nothing plays");
        }
        registers.setPSR(5, 0xFFFFFFFF, mark + 1);
    }

    /**
     * The host's call: the playing playlist reaches its end, and nothing plays.
     */
    public void endOfMedia() {
        playing = false;
        registers.setPSR(5, 0xFFFFFFFF, 0xFFFF);
        fire(new EndOfMediaEvent(this, Started, Prefetched, Prefetched, getMediaTime()));
    }

    /**
     * The host's call: the playing playlist reaches a mark, which begins chapter mark + 1.
     */
    public void reachMark(int mark) {
        registers.setPSR(5, 0xFFFFFFFF, mark + 1);
        fire(new MarkReachedEvent(this, mark));
    }

    private void fire(ControllerEvent event) {
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) {
            ((ControllerListener) l[i]).controllerUpdate(event);
        }
    }

    public void addControllerListener(ControllerListener listener) {
        listeners.add(listener);
    }

    public void removeControllerListener(ControllerListener listener) {
        listeners.remove(listener);
    }

    public Control[] getControls() {
        return controls;
    }

    public Control getControl(String className) {
        for (int i = 0; i < controls.length; i++) {
            // Only the exact class name matches here. JMF's getControl also finds a control by an
            // interface or superclass it implements, so such names give null in this stub.
            if (controls[i].getClass().getName().equals(className)) {
                return controls[i];
            }
        }
        return null;
    }

    /**
     * The host's call too: playing on to a time.
     */
    public void setMediaTime(Time time) {
        mediaTime = time.getNanoseconds();
    }

    public Time getMediaTime() {
        return new Time(mediaTime);
    }

    public long getMediaNanoseconds() {
        return mediaTime;
    }

    public float getRate() {
        return rate;
    }

    /**
     * Any rate is taken and returned as asked, where JMF lets a player set a different rate and
     * return that one.
     */
    public float setRate(float rate) {
        this.rate = rate;
        return rate;
    }

    public Time getDuration() {
        return DURATION_UNKNOWN;
    }

    public int getState() {
        return playing ? Started : Prefetched;
    }

    public int getTargetState() {
        return getState();
    }

    // The rest of JMF's Player: the disc menu calls none of it.
    public Component getVisualComponent() { return null; }
    public GainControl getGainControl() { return null; }
    public Component getControlPanelComponent() { return null; }
    public void start() { }
    public void addController(Controller c) { }
    public void removeController(Controller c) { }
    public void realize() { }
    public void prefetch() { }
    public void deallocate() { }
    public void close() { }
    public Time getStartLatency() { return LATENCY_UNKNOWN; }
    public void setTimeBase(TimeBase timeBase) { }
    public void syncStart(Time at) { }
    public void stop() { }
    public void setStopTime(Time stopTime) { }
    public Time getStopTime() { return null; }
    public Time getSyncTime() { return getMediaTime(); }
    public TimeBase getTimeBase() { return null; }
    public Time mapToTimeBase(Time t) { return t; }
    public void setSource(DataSource source) { }
}
