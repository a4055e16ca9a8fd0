/*
 * Drives the menu through Disc by feeding numbered show commands, media-end calls and timer ticks,
 * then checks the segment, handler state and registers left behind. Each test's Disc is built on a
 * new temporary folder. The stored-state test writes storage, runs command 99 again within the
 * same Disc and reads back what was kept.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaberix.bdjmenu.MediaManagement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that the menu rests on: the event queue, the idle count, the top-menu rule of the
 * manager's start, and the xlet's destruction.
 */
public class MenuRulesTest {

    /**
     * JUnit makes a new folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs commands 99, 101 and 100 in that order, and every test below starts from the segment
     * and registers they leave.
     */
    private Disc start() {
        return new Disc(tmp.getRoot()).run(99, 101, 100);
    }

    @Test
    public void eachTitlesEndLeadsOnAlongTheChain() throws Exception {
        Disc d = start();
        MediaManagement m = d.manager();
        int[] playlists = {5, 6, 8, 7, 9, 10};
        String[] segments = {"S:MV_Copyright.play_movie", "S:MV_FSK.play_movie", "S:MV_movie.play_movie",
            "S:MM_anwahlmenue.show_menu.first_run", "S:MM_anwahlmenue.show_menu.first_run", "S:MM_anwahlmenue.show_menu.first_run"};
        // Each pass sets S:Movie first, so the expected segment depends only on which playlist's
        // end is reported; for example, playlist 8 ending is expected to lead to
        // S:MV_movie.play_movie.
        for (int i = 0; i < playlists.length; i++) {
            m.activateSegment("S:Movie");
            m.call_onMediaEnd(playlists[i]);
            d.run(1);
            assertEquals(segments[i], d.segment());
        }
        // After the chain, the main menu handler is expected at "Exrtas", spelled as it stands,
        // and playlist 9 is expected to report subtitle id 2.
        assertEquals("Exrtas", d.handlerState("H:MM_anwahlmenue.Handler"));
        assertEquals(2, m.getSubID(9));
    }

    @Test
    public void topMenuEventDropsWhatIsStillQueued() throws Exception {
        Disc d = start();
        MediaManagement m = d.manager();
        // Three events are queued before any command runs. The final segment is the one that the
        // playlist 5 end leads to, so the playlist 6 end queued after the top-menu event is
        // expected to leave no trace.
        m.call_onMediaEnd(5);
        m.call_TopMenu();
        m.call_onMediaEnd(6);
        d.run(1, 1, 1);
        assertEquals("S:MV_Copyright.play_movie", d.segment());
    }

    @Test
    public void resetStartsTheIdleCountAgain() {
        // Without a reset, the 40 ticks, command 28 and 80 more ticks would add up to 120. The
        // segment changes only at tick 80 after command 28, so the 40 earlier ticks are expected
        // to be discarded.
        Disc d = start().run(76, 1, 34, 45, 91);
        d.tick(40).run(28).tick(79);
        assertEquals("S:PM_Sound.show_menu.main", d.segment());
        d.tick(1);
        assertEquals("S:Movie", d.segment());
    }

    @Test
    public void idleCountDoesNotRunWhileNothingPlays() throws Exception {
        Disc d = start();
        d.manager().activateSegment("S:PM_Sound.show_menu.main");
        // With only a popup segment set on top of the start, even 200 ticks are expected not to
        // leave it.
        d.tick(200);
        assertEquals("S:PM_Sound.show_menu.main", d.segment());
    }

    @Test
    public void storedStateIsKeptOnlyAfterTheTopMenu() throws Exception {
        Disc d = start();
        MediaManagement m = d.manager();
        m.allowSaveState(true);
        m.activateSegment("S:MM_anwahlmenue.show_menu");
        m.saveStorage();
        m = d.run(99).manager();
        assertTrue(m.canDiscResume());
        // Without GPR 4005 set to 5, the next start is expected to report a resumable disc but
        // read no saved segment; PlayDisc.topMenu sets that same register.
        assertEquals("", m.readData("segment"));
        d.registers.setGPR(4005, 5);
        m = d.run(99).manager();
        assertEquals("S:InitializeTopMenu", d.segment());
        assertEquals("S:MM_anwahlmenue.show_menu", m.readData("segment"));
    }

    @Test
    public void playerEventsAreIgnoredOnceTheXletIsDestroyed() {
        Disc d = start().run(94);
        // The end-of-media event comes after destroyXlet and is expected to change nothing,
        // leaving PSR 5 at 0xFFFF.
        d.xlet.destroyXlet(true);
        d.player.endOfMedia();
        assertEquals(0xFFFF, d.psr(5));
    }
}
