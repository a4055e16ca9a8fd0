/*
 * Exercises PropertyHelper, BookMarkHelper and ClipAnimator on their own, with the persistent root
 * pointed at a temporary folder so that no file exists at first. Properties and bookmarks are
 * written through one helper and read through a second one built on the same path, which shows
 * what the file keeps. The clip animator is checked frame by frame against a Clipped feature whose
 * region it rewrites.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hdcookbook.grin.features.Clipped;
import com.hdcookbook.grin.Show;
import com.quaberix.bdjmenu.BookMarkHelper;
import com.quaberix.bdjmenu.ClipAnimator;
import com.quaberix.bdjmenu.MenuDirector;
import com.quaberix.bdjmenu.PropertyHelper;

import java.awt.Rectangle;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the storage helpers and the clip animator, at their edges: no file, an empty list,
 * an index out of range.
 */
public class StorageRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void root() {
        // Set before every test because each test gets a new folder. PlayDisc reads the same
        // property to find the state file.
        System.setProperty("dvb.persistent.root", tmp.getRoot().getPath());
    }

    @Test
    public void propertiesGiveDefaultsWithoutAFileAndReadBackWhatWasWritten() throws Exception {
        PropertyHelper p = new PropertyHelper("/a/b/state");
        // With no file, readFile returns false and a missing key reads as the empty string.
        assertFalse(p.readFile());
        assertEquals("", p.getData("n"));
        p.setData("n", "twelve");
        // A value that does not parse, such as "twelve", makes each typed getter return its
        // default.
        assertEquals(7, p.getDataInt("n", 7));
        assertEquals(7L, p.getDataLong("n", 7L));
        assertTrue(p.getDataBoolean("n", true));
        p.setData("n", 12L);
        p.setData("on", false);
        p.writeFile();
        PropertyHelper q = new PropertyHelper("/a/b/state");
        assertTrue(q.readFile());
        assertEquals(12, q.getDataInt("n", 0));
        assertFalse(q.getDataBoolean("on", true));
        // After clear, the key n is gone, so the float getter returns its default 1.5 even though
        // 12 was read from the file.
        q.clear();
        assertEquals(1.5f, q.getDataFloat("n", 1.5f), 0);
    }

    @Test
    public void bookmarksWithoutAFileOrOutOfRange() throws Exception {
        BookMarkHelper b = new BookMarkHelper("/bmk");
        // With no bookmark file, the list is empty, the current index and time are -1,
        // setCurrentIdx(3) returns -1, and getTime(0) throws.
        b.readFile();
        assertEquals(0, b.count());
        assertEquals(-1, b.currentIdx());
        assertEquals(-1, b.currentTime());
        assertEquals(-1, b.setCurrentIdx(3));
        try {
            b.getTime(0);
            throw new AssertionError("no bookmark 0");
        } catch (IndexOutOfBoundsException expected) {
        }
        // Adding 20 twice keeps one entry, so the count is 2. setCurrentIdx(5) clamps to index 1,
        // and one step back gives time 10, so index 1 holds 20.
        b.add(20);
        b.add(10);
        b.add(20);
        assertEquals(2, b.count());
        assertEquals(1, b.setCurrentIdx(5));
        b.prevCurrent();
        assertEquals(10, b.currentTime());
        // Deleting the current bookmark leaves no current index.
        b.delete(10);
        assertEquals(-1, b.currentIdx());
        b.writeFile();
        // removeAll after writeFile is expected to remove the file too, because a new helper on
        // the same path reads zero bookmarks.
        b.removeAll();
        BookMarkHelper c = new BookMarkHelper("/bmk");
        c.readFile();
        assertEquals(0, c.count());
    }

    @Test
    public void clipAnimatorStepsToItsEndRegionThenStops() {
        Clipped clip = new Clipped(new Show(new MenuDirector(null, null)), "F:bar");
        clip.changeClipRegion(new Rectangle(0, 0, 100, 10));
        // The end region has width 0 and the animator has 4 steps. From 100, each frame takes a
        // quarter (100 to 75 to 50), and finalizeAnimator jumps straight to the end width 0.
        ClipAnimator a = new ClipAnimator(new Rectangle(0, 0, 0, 10), 4);
        a.addItem(clip);
        a.nextFrame();
        assertEquals(75, clip.getClipRegion().width);
        a.nextFrame();
        assertEquals(50, clip.getClipRegion().width);
        a.finalizeAnimator();
        assertEquals(0, clip.getClipRegion().width);
        // After clearAnimator the clip is no longer driven, so a region reset to 100 stays 100 on
        // the next frame.
        a.clearAnimator();
        clip.changeClipRegion(new Rectangle(0, 0, 100, 10));
        a.nextFrame();
        assertEquals(100, clip.getClipRegion().width);
    }
}
