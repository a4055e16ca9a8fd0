/*
 * Drives the whole menu through Disc as the player would, one scenario per test: numbered show
 * commands, end-of-media and mark events, and timer ticks. Afterwards it checks the current
 * segment, handler states, indicator parts and PSRs 1, 2, 5 and 6. Several tests construct
 * Assembly and Feature objects before running commands, because the show knows a feature only once
 * it has been built with its name; the menu then sets those assemblies' current parts. Saved state
 * is checked in the Properties read back from the state file after destroyXlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;
import com.quaberix.bdjmenu.MediaManagement;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The viewer's jobs, one test each: the xlet started on the stand-in player, the show's commands
 * run by number, the player's events and the timer.
 */
public class ViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * No command has run yet, so each test chooses its own opening commands.
     */
    private Disc start() {
        return new Disc(tmp.getRoot());
    }

    @Test
    public void discStartSetsDefaultStreamsAndPlaysTheLogoIntro() throws Exception {
        // After command 99 alone the segment is S:InitializeBegin. The logo intro comes only after
        // 101, 100, 103 and 104, and by then playlist 9's audio id is 1.
        Disc d = start().run(99);
        assertEquals("S:InitializeBegin", d.segment());
        d.run(101, 100, 103, 104);
        assertEquals("S:MV_ConstantinFilmLogo.play_movie", d.segment());
        assertEquals(1, d.manager().getAudioID(9));
        // After command 71, PSR 6 holds playlist 5 and PSR 1 holds 1.
        d.run(71);
        assertEquals(5, d.psr(6));
        assertEquals(1, d.psr(1));
    }

    @Test
    public void mainMenuCommandsOpenTheirSegments() {
        Disc d = start().run(99);
        // Each pair is a command number and the segment expected after it. The pairs run in order
        // within one Disc, so each step starts where the previous one left off; commands 6 and 18
        // both lead to the same logo segment.
        Object[][] steps = {
            {3, "S:MV_Trailer.play_movie"}, {4, "S:MM_Kapitel.show_menu"}, {5, "S:MM_Sound.show_menu"},
            {6, "S:MV_ConstantinFilmLogoHauptfilm.play_movie"}, {7, "S:MM_anwahlmenue.show_menu"},
            {18, "S:MV_ConstantinFilmLogoHauptfilm.play_movie"}, {13, "S:MM_anwahlmenue.show_menu"}};
        for (int i = 0; i < steps.length; i++) {
            d.run(((Integer) steps[i][0]).intValue());
            assertEquals(steps[i][1], d.segment());
        }
        // After this sequence, the main menu handler is expected at Kapitel and the chapter menu's
        // handler at btnChap_1.
        assertEquals("Kapitel", d.handlerState("H:MM_anwahlmenue.Handler"));
        assertEquals("btnChap_1", d.handlerState("H:MM_Kapitel.Handler"));
    }

    @Test
    public void chapterChoicePlaysTheMovieFromThatMark() {
        // Command 22 opens the movie segment, and once command 76 plays it, playlist 9 starts at
        // PSR 5 = 5.
        Disc d = start().run(99, 100, 22);
        assertEquals("S:MV_movie.play_movie", d.segment());
        d.run(76);
        assertEquals(9, d.psr(6));
        assertEquals(5, d.psr(5));
    }

    @Test
    public void mainSoundChoiceIsStoredShownAndAppliedWhenTheMoviePlays() throws Exception {
        Disc d = start().run(99, 101, 100);
        Show s = d.xlet.show;
        // Constructing these makes them known to the show, which is how the menu can set english
        // as the indicator's part.
        Assembly indicator = new Assembly(s, "F:MM_Sound.00.SndCurrent.assembly");
        Feature english = new Feature(s, "F:MM_Sound.Englisch.Current");
        d.run(12, 85);
        assertEquals("S:MM_Sound.show_menu.main", d.segment());
        assertSame(english, indicator.getCurrentPart());
        // PSR 1 and PSR 2 are checked only after command 76 has played the movie, expecting 2 and
        // 0x80000001.
        d.run(10, 85, 76);
        assertEquals(2, d.psr(1));
        assertEquals(0x80000001, d.psr(2));
    }

    @Test
    public void popupSoundChoiceAppliesNowAndStoresTheViewersStreams() throws Exception {
        Disc d = start().run(99, 101, 100, 76);
        Show s = d.xlet.show;
        Assembly indicator = new Assembly(s, "F:PM_Sound.00.SndCurrent.assembly");
        Feature english = new Feature(s, "F:PM_Sound.Englisch.Current");
        Assembly subIndicator = new Assembly(s, "F:PM_Sound.00.SubCurrent.assembly");
        Feature german = new Feature(s, "F:PM_Sound.deutsch_Ut.Current");
        // Unlike the main menu, the popup applies the audio choice at once: after 45 and 91, PSR 1
        // is already 2 without a new play command.
        d.run(34);
        assertEquals("S:PM_Sound.show_menu", d.segment());
        d.run(45, 91);
        assertEquals(2, d.psr(1));
        assertEquals("S:PM_Sound.show_menu.main", d.segment());
        assertSame(english, indicator.getCurrentPart());
        d.run(43, 91);
        assertSame(german, subIndicator.getCurrentPart());
        MediaManagement m = d.manager();
        // selectAudio(1) is made directly on the manager, and command 90 then stores that current
        // stream under audio_9.
        m.selectAudio(1);
        d.run(90);
        assertEquals(1, m.readDataInt("audio_9"));
    }

    @Test
    public void popupChapterChoiceStoresStreamsJumpsAndCloses() throws Exception {
        Disc d = start().run(99, 101, 100, 19, 76);
        Show s = d.xlet.show;
        // The logo's indicator is built as well so that the show knows both, but only the movie's
        // indicator is checked, expected on chapter 2.
        new Assembly(s, "F:PM_Kapitel.ConstantinFilmLogoHauptfilm.ScnCurrent.assembly");
        Assembly indicator = new Assembly(s, "F:PM_Kapitel.movie.ScnCurrent.assembly");
        Feature chapter2 = new Feature(s, "F:PM_Kapitel.btnChap_2.Current");
        d.run(33);
        assertEquals("S:PM_Kapitel.show_menu", d.segment());
        assertSame(chapter2, indicator.getCurrentPart());
        d.manager().selectAudio(2);
        // After 93 and 64, the stream 2 chosen beforehand is stored for playlist 9 and the movie
        // continues at mark 6; command 32 afterwards moves to playlist 10.
        d.run(93, 64);
        assertEquals(2, d.manager().readDataInt("audio_9"));
        assertEquals("S:Movie", d.segment());
        assertEquals(9, d.psr(6));
        assertEquals(6, d.psr(5));
        d.run(32);
        assertEquals(10, d.psr(6));
    }

    @Test
    public void popupNavigationMovesBetweenMenusAndTheMovie() {
        // The popup opens on Sound. Command 56 moves its handler to Kapitel, 78 returns to the
        // movie, and 81 reopens the popup at Play, so the handler does not keep its last entry.
        Disc d = start().run(99, 100, 76, 40);
        assertEquals("S:PM_anwahlmenue.show_menu", d.segment());
        assertEquals("Sound", d.handlerState("H:PM_anwahlmenue.Handler"));
        d.run(56);
        assertEquals("Kapitel", d.handlerState("H:PM_anwahlmenue.Handler"));
        d.run(78);
        assertEquals("S:Movie", d.segment());
        d.run(81);
        assertEquals("S:PM_anwahlmenue.show_menu", d.segment());
        assertEquals("Play", d.handlerState("H:PM_anwahlmenue.Handler"));
        d.run(35);
        assertEquals("S:MM_anwahlmenue.show_menu.first_run", d.segment());
        d.run(97);
        assertEquals("S:MM_anwahlmenue.show_menu", d.segment());
        // Back_To_Play reopens the popup for the movie, playlist 9, alone.
        d.run(32, 78, 81);
        // This time, the round of 78 then 81 that reopened the popup earlier is expected to end in
        // S:Movie.
        assertEquals("S:Movie", d.segment());
    }

    @Test
    public void titlePlaysFromTheStartMarkOrFromTheSavedTime() throws Exception {
        // Command 75 plays playlist 8 from mark 1. setStartPlayMarkResume then makes command 76
        // start playlist 9 from the saved 5 * S, one S earlier at 4 * S.
        Disc d = start().run(99, 100, 75);
        assertEquals(8, d.psr(6));
        assertEquals(1, d.psr(5));
        MediaManagement m = d.manager();
        m.saveResumeTime(9, 5 * Disc.S);
        m.setStartPlayMarkResume();
        d.run(76);
        assertEquals(9, d.psr(6));
        assertEquals(4 * Disc.S, d.player.getMediaNanoseconds());
    }

    @Test
    public void menuLoopsRestartAndATitlesEndKeepsTheViewersStreams() throws Exception {
        Disc d = start().run(99, 101, 100, 94);
        // After command 94, the end of media is expected to leave playlist 2 at PSR 5 = 3.
        d.player.endOfMedia();
        assertEquals(2, d.psr(6));
        assertEquals(3, d.psr(5));
        d.run(76);
        MediaManagement m = d.manager();
        // The viewer's audio choice of 2 survives the title's end: getAudioID(9) still reads 2.
        m.selectAudio(2);
        d.player.endOfMedia();
        assertEquals(2, m.getAudioID(9));
        // Three ticks after that end are not enough, and the fourth brings the main menu's
        // first_run segment.
        d.tick(3);
        assertNotEquals("S:MM_anwahlmenue.show_menu.first_run", d.segment());
        d.tick(1);
        assertEquals("S:MM_anwahlmenue.show_menu.first_run", d.segment());
    }

    @Test
    public void eventQueueHandlesOneEventATimerRunInOrder() {
        Disc d = start().run(99, 101, 100, 103, 71);
        d.player.endOfMedia();
        d.run(1);
        assertEquals("S:_StartSegmentRunner_", d.segment());
        d.run(97);
        assertEquals("S:MM_anwahlmenue.show_menu", d.segment());
        d.run(1);
        assertEquals("S:MV_Copyright.play_movie", d.segment());
    }

    @Test
    public void idlePopupMenuReturnsToTheMovieAfterTwentyNotifications() {
        // Command 102 replaces 101 here. Once the popup sound menu is open, 79 ticks keep it and
        // the 80th returns to the movie.
        Disc d = start().run(99, 102, 76, 1, 34, 45, 91);
        d.tick(79);
        assertEquals("S:PM_Sound.show_menu.main", d.segment());
        d.tick(1);
        assertEquals("S:Movie", d.segment());
    }

    @Test
    public void leavingSavesTheStateAndTheTopMenuResumesIt() throws Exception {
        Disc d = start().run(99, 101, 100, 19, 76, 1);
        // Reaching mark 3 and then running command 1 stores chapter 4 for playlist 9, one above
        // the mark.
        d.player.reachMark(3);
        d.run(1);
        assertEquals(4, d.manager().readDataInt("chapter_9"));
        d.run(34, 45, 91);
        // destroyXlet writes the state file, and playlist, chapter, audio and segment are read
        // back from it as strings.
        d.xlet.destroyXlet(true);
        Properties p = d.stateFile();
        assertEquals("9", p.getProperty("playlist"));
        assertEquals("4", p.getProperty("chapter_9"));
        assertEquals("2", p.getProperty("audio_9"));
        assertEquals("S:PM_Sound.show_menu.main", p.getProperty("segment"));
        // Restarting through the top menu with GPR 4005 set, then command 99, finds the saved
        // file. resumeDisc returns to playlist 9, the saved popup segment and its handler state
        // Englisch.
        d.topMenu();
        d.run(99);
        MediaManagement m = d.manager();
        assertTrue(m.canDiscResume());
        assertTrue(m.resumeDisc());
        assertEquals(9, d.psr(6));
        assertEquals("S:PM_Sound.show_menu.main", d.segment());
        assertEquals("Englisch", d.handlerState("H:PM_Sound.Handler"));
    }

    @Test
    public void accessMenusPlayMenuPlaylistsFromMarkZero() {
        Disc d = start().run(99);
        // Commands 94, 95 and 96 play playlists 2, 3 and 4, each from PSR 5 = 1.
        for (int i = 0; i < 3; i++) {
            d.run(94 + i);
            assertEquals(2 + i, d.psr(6));
            assertEquals(1, d.psr(5));
        }
    }
}
