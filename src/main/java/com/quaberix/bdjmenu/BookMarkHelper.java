package com.quaberix.bdjmenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The bookmarks of one playlist: media times in nanoseconds, kept in time order in their own file
 * of the persistent storage, with a current bookmark (none after it is deleted).
 */
public class BookMarkHelper {

    private static final String S_COUNT = "count";

    private final PropertyHelper file;
    /**
     * Longs in ascending order with no duplicates; add keeps this order so that binarySearch
     * works.
     */
    private final ArrayList times = new ArrayList();
    /**
     * A time, not an index, so it stays on its bookmark when others are added or deleted; -1 is
     * none.
     */
    private long current = -1;

    public BookMarkHelper(String path) {
        file = new PropertyHelper(path);
    }

    public void readFile() {
        times.clear();
        // Both are cleared so keys and times from an earlier read do not linger.
        file.clear();
        file.readFile();
        // A missing or unreadable count gives 0 bookmarks. A missing index key adds time 0, and
        // repeated times collapse into one.
        int n = file.getDataInt(S_COUNT, 0);
        for (int i = 0; i < n; i++) {
            add(file.getDataLong(String.valueOf(i), 0));
        }
    }

    public void writeFile() throws IOException {
        // Cleared first so that keys beyond the new count, left from a longer list, are not
        // written again.
        file.clear();
        file.setData(S_COUNT, times.size());
        for (int i = 0; i < times.size(); i++) {
            file.setData(String.valueOf(i), getTime(i));
        }
        file.writeFile();
    }

    public int count() {
        return times.size();
    }

    /**
     * 0-based; an index out of range throws.
     */
    public long getTime(int idx) {
        return ((Long) times.get(idx)).longValue();
    }

    /**
     * A time that is there already is not added twice.
     */
    public void add(long time) {
        // When the time is absent, binarySearch returns -(insertion point)-1. For example, in [10,
        // 30], 20 gives -2 and is inserted at 1.
        int i = Collections.binarySearch(times, new Long(time));
        if (i < 0) {
            times.add(-i - 1, new Long(time));
        }
    }

    public void delete(long time) {
        // Removes by value, so an absent time changes nothing. Deleting the current one leaves
        // currentIdx at -1.
        times.remove(new Long(time));
    }

    /**
     * Empties the file too.
     */
    public void removeAll() throws IOException {
        times.clear();
        writeFile();
    }

    public Iterator iterator() {
        return times.iterator();
    }

    public int currentIdx() {
        return times.indexOf(new Long(current));
    }

    /**
     * Keeps the index inside the list and returns the index set (-1 when the list is empty).
     */
    public int setCurrentIdx(int idx) {
        if (times.size() == 0) {
            current = -1;
            return -1;
        }
        // With 3 bookmarks, 5 becomes 2 and -1 becomes 0.
        idx = Math.max(0, Math.min(idx, times.size() - 1));
        current = getTime(idx);
        return idx;
    }

    public long currentTime() {
        // current keeps its time after that bookmark is deleted, so the index is checked.
        return (currentIdx() < 0) ? -1 : current;
    }

    public void nextCurrent() {
        // With no current bookmark, -1 + 1 gives the first one.
        setCurrentIdx(currentIdx() + 1);
    }

    public void prevCurrent() {
        // With no current bookmark, -1 - 1 clamps to the first one.
        setCurrentIdx(currentIdx() - 1);
    }

    public void firstCurrent() {
        setCurrentIdx(0);
    }

    public void lastCurrent() {
        setCurrentIdx(times.size() - 1);
    }
}
