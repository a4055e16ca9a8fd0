/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin;

import com.hdcookbook.grin.input.RCHandler;
import com.hdcookbook.grin.input.VisualRCHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A show. No scene lists its segments and RC handlers, so one asked for by name is made then,
 * empty, and kept; a feature is known once it is constructed with its show and name.
 */
public class Show {

    private final Director director;
    private final HashMap segments = new HashMap();
    private final LinkedHashMap handlers = new LinkedHashMap();
    final HashMap features = new HashMap();
    private Segment currentSegment = null;

    public Show(Director director) {
        this.director = director;
        director.show = this;
    }

    public Director getDirector() {
        return director;
    }

    /**
     * An unknown name gives a new, empty segment here, unlike GRIN's Show, which returns null.
     */
    public Segment getSegment(String name) {
        Segment s = (Segment) segments.get(name);
        if (s == null) {
            s = new Segment(this, name);
            segments.put(name, s);
        }
        return s;
    }

    public void activateSegment(Segment segment) {
        currentSegment = segment;
        director.notifySegmentActivated(segment);
    }

    public Segment getCurrentSegment() {
        return currentSegment;
    }

    public Feature getFeature(String name) {
        return (Feature) features.get(name);
    }

    public RCHandler getRCHandler(String name) {
        RCHandler h = (RCHandler) handlers.get(name);
        if (h == null) {
            h = new VisualRCHandler(name);
            handlers.put(name, h);
        }
        return h;
    }

    RCHandler[] getRCHandlers() {
        return (RCHandler[]) handlers.values().toArray(new RCHandler[handlers.size()]);
    }

    public void runCommand(Command command) {
        command.execute(this);
    }

    /**
     * Nothing is drawn, so there is nothing to wait for.
     */
    public void syncDisplay() {
    }

    public void destroy() {
        director.notifyDestroyed();
    }
}
