/*
 * Tests MediaManagement's public calls, one job per test. Each test starts a fresh Disc in its own
 * temporary persistent root, runs command 99, then any setup commands, and gets the manager.
 * Results are read back through the manager, the player's registers and controls, and the show's
 * features. Times are in nanoseconds, built from whole seconds times S.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.commands.ActivatePartCommand;
import com.hdcookbook.grin.features.Assembly;
import com.hdcookbook.grin.features.Clipped;
import com.hdcookbook.grin.features.Fade;
import com.hdcookbook.grin.features.FixedImage;
import com.hdcookbook.grin.features.InterpolatedModel;
import com.hdcookbook.grin.features.Text;
import com.quaberix.bdjmenu.MediaManagement;

import java.awt.Rectangle;

import javax.tv.media.AWTVideoSizeControl;

import org.havi.ui.HSound;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The caller's jobs, one test each: the public calls of the manager that command 99 made, on the
 * started xlet's show and the stand-in player.
 */
public class CallerTest {

    /**
     * One second in nanoseconds.
     */
    private static final long S = Disc.S;

    /**
     * Each test gets a new folder, so files saved by one test are never seen by another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Disc start(int... commands) {
        // Command 99 always runs before the test's own commands.
        return new Disc(tmp.getRoot()).run(99).run(commands);
    }

    @Test
    public void bookmarksWalkInTimeOrderAndStayInTheirFile() throws Exception {
        Disc d = start();
        MediaManagement m = d.manager();
        // Added out of order; the time order makes 10 s the first bookmark.
        m.addBookmark(9, 30 * S);
        m.addBookmark(9, 10 * S);
        m.addBookmark(9, 20 * S);
        m.firstBookmark(9);
        assertEquals("00:00:10", m.currentBookmarkText(9));
        m.nextBookmark(9);
        assertEquals("00:00:20", m.currentBookmarkText(9));
        // Deletes the current 20 s bookmark, leaving 10 s and 30 s.
        m.deleteBookmark(9);
        assertEquals(2, m.getBookmarksCount(9));
        // Running 99 again gives a manager that reads the bookmarks back from their file.
        m = d.run(99).manager();
        assertEquals(2, m.getBookmarksCount(9));
        // Index 2 is the second of the two bookmarks left, so this index counts from 1.
        assertEquals("00:00:30", m.getBookmarkText(9, 2));
        m.lastBookmark(9);
        assertTrue(m.isLastBookmark(9));
        m.jumpBookmark(9);
        assertEquals(9, d.psr(6));
        // Jumping plays playlist 9 (PSR 6) from the bookmark's 30 s.
        assertEquals(30 * S, d.player.getMediaNanoseconds());
    }

    @Test
    public void trickPlayStepsThroughTheRates() throws Exception {
        MediaManagement m = start(100, 76).manager();
        m.pauseMovie();
        assertTrue(m.isPaused());
        m.playPause();
        assertTrue(m.isPlaying());
        m.fastForward();
        assertTrue(m.isFastForward());
        m.fastForward();
        // Two fast forwards from normal play reach rate 5.
        assertEquals(5f, m.getPlaybackRate(), 0);
        m.rewind();
        // Two rewinds step back down to normal play; a third gives rate -2.
        m.rewind();
        assertTrue(m.isPlaying());
        m.rewind();
        assertTrue(m.isRewind());
        assertEquals(-2f, m.getPlaybackRate(), 0);
    }

    @Test
    public void chaptersAndTimesMoveThroughThePlayingMovie() throws Exception {
        Disc d = start(100, 21, 76);
        MediaManagement m = d.manager();
        // Commands 100, 21 and 76 leave the movie playing in chapter 4.
        assertEquals(4, m.getCurrentChapter());
        m.jumpNextMark();
        assertEquals(5, d.psr(5));
        m.jumpPrevMark();
        assertEquals(4, m.getChapterCurPL(9));
        // Asking for a playlist that is not playing gives -2.
        assertEquals(-2, m.getChapterCurPL(8));
        // The jump takes seconds; the media time reads back as 600 * S nanoseconds.
        assertTrue(m.jumpTime(600));
        assertEquals(600 * S, m.getMediaTime());
        m.playVideoFrom(9, 1100 * S);
        assertEquals(1100 * S, m.getMediaTime());
        // At 1100 s, playlist 9 is in chapter 3.
        assertEquals(3, m.getChapterNumberByTime(9, 1100 * S));
    }

    @Test
    public void streamCallsSelectStoreAndFollowTheViewer() throws Exception {
        Disc d = start(101, 100, 76);
        MediaManagement m = d.manager();
        m.selectAudioSubtitleStream(9, 2, 1, true, true);
        assertEquals(2, d.psr(1));
        // 0x80000001 is the subtitles-on top bit plus stream 1 in the low bits.
        assertEquals(0x80000001, d.psr(2));
        assertEquals(1, m.getSubID(9));
        m.selectAudio(1);
        m.selectSubtitle(0);
        // Without the second argument, the stored choice 2 is kept after the viewer's change; with
        // true, the player's current stream 1 is read.
        assertEquals(2, m.getAudioID(9));
        assertEquals(1, m.getAudioID(9, true));
        assertEquals(0, m.getSubID(9, true));
        // The viewer's audio change is also written to the stored data under audio_9.
        assertEquals(1, m.readDataInt("audio_9"));
        m.selectSubtitle(3, true);
        m.Store_Streams();
        // Store_Streams saves the subtitle stream and its on flag for playlist 9.
        assertEquals(3, m.readDataInt("subtitle_9"));
        assertEquals("true", m.readData("sub_on_9"));
    }

    @Test
    public void videoWindowPictureInPictureAngleAndGain() throws Exception {
        Disc d = start();
        MediaManagement m = d.manager();
        AWTVideoSizeControl size = (AWTVideoSizeControl) d.player.getControl(AWTVideoSizeControl.class.getName());
        m.scaleUHDToHalf(10, 20);
        // Half of 3840 by 2160 is 1920 by 1080, placed at the given corner.
        assertEquals(new Rectangle(10, 20, 1920, 1080), size.getSize().getDestination());
        m.scaleFullToQuarter(0, 0);
        // While scaled to half, the quarter call leaves the window unchanged.
        assertEquals(new Rectangle(10, 20, 1920, 1080), size.getSize().getDestination());
        m.scaleBack();
        // Scaling back restores the full 3840 by 2160 window at the origin.
        assertEquals(new Rectangle(0, 0, 3840, 2160), size.getSize().getDestination());
        m.setPIP(true);
        assertTrue(m.isPIPon());
        assertTrue(m.isPIPAudioOn());
        m.setPIPFullScreen(true);
        assertTrue(m.isPIPFSon());
        m.selectSecondaryVideo(3);
        m.selectSecondaryAudio(4);
        assertEquals(3, m.getSecondaryVideo());
        assertEquals(4, m.getSecondaryAudio());
        m.selectAngle(2);
        assertEquals(2, m.getCurrentAngle());
        m.setLevel(0.5f);
        assertEquals(0.5f, m.getLevel(), 0);
        m.setDB(-6f);
        assertEquals(-6f, m.getDB(), 0);
    }

    @Test
    public void titlesAreSelectedThroughTheTitleContext() throws Exception {
        Disc d = start();
        MediaManagement m = d.manager();
        m.selectTitle(3);
        // PSR 4 follows the title selected: 3, then 4.
        assertEquals(3, d.psr(4));
        m.awaitSelectTitle(4);
        assertEquals(4, d.psr(4));
        assertEquals(4, m.getGPR(4005));
        // After awaitSelectTitle, GPR 4005 holds the title and the show is in S:Dummy.
        assertEquals("S:Dummy", d.segment());
        m.stopMovie();
        // Stopping the movie leaves title 2 in PSR 4.
        assertEquals(2, d.psr(4));
    }

    @Test
    public void registersAndSoundEffects() throws Exception {
        MediaManagement m = start().manager();
        m.setGPR(10, 7);
        m.setGPR(4002, 9);
        m.clearGPR();
        assertEquals(0, m.getGPR(10));
        // clearGPR zeroes register 10 but keeps 4002.
        assertEquals(9, m.getGPR(4002));
        // An out-of-range PSR gives back the default passed in.
        assertEquals(-7, m.getPSR(500, -7));
        m.playSFX("click");
        assertEquals("click", HSound.getLastPlayed());
        m.setSoundState(false);
        // Turning sound off sets GPR 4001 to 5.
        assertEquals(5, m.getGPR(4001));
        m.playSFX("beep");
        // With sound off, the beep is not played, so the last sound is still the click.
        assertEquals("click", HSound.getLastPlayed());
        m.storeData("mode_sfx", 0);
        // A stored mode_sfx of 0 makes initSFX turn sound effects on.
        m.initSFX();
        assertTrue(m.isSFXon());
    }

    @Test
    public void showFeaturesAreMovedScaledClippedFadedAndWritten() throws Exception {
        Disc d = start();
        MediaManagement m = d.manager();
        Show s = d.xlet.show;
        new FixedImage(s, "F:btn.base").getMutablePlacement().setBounds(100, 50, 40, 30);
        InterpolatedModel trm = new InterpolatedModel(s, "F:btn.trm");
        m.moveToXY("F:btn", 300, 80);
        // The move is kept as an offset from the base image's x: 300 - 100 = 200.
        assertEquals(200, trm.getField(0));
        assertEquals(300, m.getX("F:btn"));
        assertEquals(80, m.getY("F:btn"));
        assertEquals(40, m.getWidth("F:btn"));
        assertEquals(30, m.getHeight("F:btn"));
        InterpolatedModel scm = new InterpolatedModel(s, "F:btn.scm");
        m.scaleToXY("F:btn", 200, 100);
        m.scaleX("F:btn", 10);
        // scaleX adds 10 to the width 200, giving 210 in field 2.
        assertEquals(210, scm.getField(2));
        Text text = new Text(s, "F:title", new String[] {"", ""});
        m.setText("F:title", "Kapitel", 1);
        assertEquals("Kapitel", m.getText("F:title", 1));
        Clipped clip = new Clipped(s, "F:bar");
        m.setClippingRect("F:bar", 10, 0, 19, 9);
        // The corners are inclusive, so 10..19 by 0..9 is a 10 by 10 region.
        assertEquals(new Rectangle(10, 0, 10, 10), clip.getClipRegion());
        Fade fade = new Fade(s, "F:menu.over");
        m.setAlpha("F:menu", 255);
        // Alpha 255 maps to the fade's full opacity of 1.0.
        assertEquals(1f, fade.getAlpha().getAlpha(), 0);
        Assembly a = new Assembly(s, "F:sel");
        // Activates part F:sel.on, so the assembly reports it as selected.
        s.runCommand(new ActivatePartCommand(s, a, new Feature(s, "F:sel.on")));
        assertTrue(m.isButtonSelected("F:sel", "F:sel.on"));
        assertEquals("F:sel.on", m.getSelected("F:sel"));
    }

    @Test
    public void currentIndicatorAndDigitTimerPark() throws Exception {
        Disc d = start();
        MediaManagement m = d.manager();
        Show s = d.xlet.show;
        new InterpolatedModel(s, "F:a.trm").setField(0, 11);
        new InterpolatedModel(s, "F:b.trm").setField(0, 22);
        m.initMenuCurrent("chap");
        m.initButtonNormal("a");
        m.initButtonNormal("b");
        m.updateCurrentNormal("chap", "a");
        // The current button is parked at x 3000.
        assertEquals(3000, m.getX("F:a"));
        m.updateCurrentNormal("chap", "b");
        // The former current button gets back the x kept in its trm field, 11.
        assertEquals(11, m.getX("F:a"));
        assertEquals(3000, m.getX("F:b"));
        String[] digits = {"s0", "s1", "m0", "m1", "h0", "h1"};
        int[] counts = {10, 6, 10, 6, 10, 3};
        for (int i = 0; i < digits.length; i++) {
            for (int n = 0; n < counts[i]; n++) {
                // Each digit image's x is set to 100 * digit slot + value, so a position shows
                // which image moved.
                new InterpolatedModel(s, "F:t." + digits[i] + n + ".trm").setField(0, 100 * i + n);
            }
        }
        m.initTimer("F:t");
        // initTimer parks every digit at 3000.
        assertEquals(3000, m.getX("F:t.s05"));
        m.updateTimer("F:t", 3725);
        // 3725 s is 1 h 02 min 05 s: s0 shows 5 at x 5, m0 shows 2 at x 202, h0 shows 1 at x 401.
        assertEquals(5, m.getX("F:t.s05"));
        assertEquals(202, m.getX("F:t.m02"));
        assertEquals(401, m.getX("F:t.h01"));
        m.updateTimerNs("F:t", 3726 * S);
        // At 3726 s, the 5 is parked again and the 6 shows at x 6.
        assertEquals(3000, m.getX("F:t.s05"));
        assertEquals(6, m.getX("F:t.s06"));
    }

    @Test
    public void startIntroAutoButtonTrackNumberAndHideMenu() throws Exception {
        Disc d = start();
        MediaManagement m = d.manager();
        m.setStartSegment("S:MM_anwahlmenue.show_menu");
        assertTrue(m.needStartSegment());
        m.activateStartSegment();
        assertEquals("S:MM_anwahlmenue.show_menu", d.segment());
        // Activating the start segment clears its need flag; the intro works the same way.
        assertFalse(m.needStartSegment());
        m.setIntroSegment("S:Intro");
        m.activateIntroSegment();
        assertEquals("S:Intro", d.segment());
        assertFalse(m.needIntroSegment());
        m.setAutoButton("Play");
        assertEquals("Play", m.getAutoButton(true));
        // Reading the auto button with true clears its need flag.
        assertFalse(m.needAutoButton());
        m.addTrackNumber("1");
        m.addTrackNumber("2");
        // Digits are appended: "1" then "2" gives 12.
        assertEquals(12, m.getTrackNumber());
        m.addTrackNumber("x");
        // A non-digit makes the track number 0.
        assertEquals(0, m.getTrackNumber());
        m.hideMenu();
        assertFalse(m.isMenuOnScreen());
    }

    @Test
    public void storedDataIsWrittenReadAndRestored() throws Exception {
        MediaManagement m = start().manager();
        m.storeData("level", 0.5f);
        m.storeData("shown", true);
        m.storeData("audio_9", 2);
        assertEquals(0.5f, m.readDataFloat("level"), 0);
        assertTrue(m.readDataBoolean("shown"));
        assertEquals("none", m.readData("absent", "none"));
        // Nothing is in storage until saveStorage writes the file.
        assertFalse(m.hasDataInStorage());
        m.saveStorage();
        assertTrue(m.hasDataInStorage());
        m.storeData("audio_9", 1);
        // Restoring overwrites the unsaved 1 with the saved 2, and the audio choice for playlist 9
        // follows.
        assertTrue(m.restoreDataFromStorage());
        assertEquals(2, m.readDataInt("audio_9"));
        assertEquals(2, m.getAudioID(9));
    }

    @Test
    public void clippingCommandRunsWithNoAnimatorOnThisDisc() {
        Disc d = start(100);
        Clipped clip = new Clipped(d.xlet.show, "F:bar");
        clip.changeClipRegion(new Rectangle(0, 0, 100, 10));
        // After command 100, command 2 finds no animator and leaves the clip region as it was.
        d.run(2);
        assertEquals(new Rectangle(0, 0, 100, 10), clip.getClipRegion());
    }
}
