/*
 * Checks the manager's playback arithmetic directly: how fastForward, rewind and playPause step
 * the rate, how resume times and chapter times map to registers and chapter numbers, how
 * out-of-range playlist and stream ids are clamped, and that a start mark or resume playlist is
 * consumed by the first start that uses it. Most tests begin from playing(), which ends with
 * command 76. The clamping test runs only command 99, so no playlist is current yet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaberix.bdjmenu.MediaManagement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that playback rests on: rate steps, resume times, chapter tables, id clamping and the
 * one-shot start mark and resume playlist.
 */
public class PlaybackRulesTest {

    /**
     * The unit the resume times are given in. A time saved as 5 * S is expected to start playback
     * at 4 * S.
     */
    private static final long S = Disc.S;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Disc playing() {
        return new Disc(tmp.getRoot()).run(99, 101, 100, 76);
    }

    /**
     * Rates are compared with zero tolerance, so the stepped values must come back exactly.
     */
    private static void assertRate(float expected, MediaManagement m) {
        assertEquals(expected, m.getPlaybackRate(), 0);
    }

    @Test
    public void rateStepsFollowTheTableFromPauseReverseAndTheEnds() throws Exception {
        MediaManagement m = playing().manager();
        // From pause, rewind goes straight to -2. From -5, one fastForward lands on -2 and the
        // next on 1, so no step lies between -2 and 1.
        m.pauseMovie();
        m.rewind();
        assertRate(-2f, m);
        m.setPlaybackRate(-5f);
        m.fastForward();
        assertRate(-2f, m);
        m.fastForward();
        assertRate(1f, m);
        // At 120 fastForward and at -120 rewind are expected to change nothing, which makes them
        // the ends of the steps. Rewind from 25, a value not on the steps, gives 10.
        m.setPlaybackRate(120f);
        m.fastForward();
        assertRate(120f, m);
        m.playPause();
        assertRate(1f, m);
        m.setPlaybackRate(-120f);
        m.rewind();
        assertRate(-120f, m);
        m.setPlaybackRate(25f);
        m.rewind();
        assertRate(10f, m);
    }

    @Test
    public void resumeStartsOneSecondEarlyAndNotAtAll() throws Exception {
        MediaManagement m = playing().manager();
        // A saved time of exactly S is not resumable, while S + 1 is, and getResumeTimeReg then
        // reports 1.
        m.saveResumeTime(9, S);
        assertFalse(m.canResume(9));
        m.saveResumeTime(9, S + 1);
        assertEquals(1, m.getResumeTimeReg(9));
        // resetResumeTime also clears the stored chapter: chapter_9 reads back 0.
        m.resetResumeTime(9);
        assertFalse(m.canResume(9));
        assertEquals(0, m.readDataInt("chapter_9"));
    }

    @Test
    public void chapterTablesAgreeAtTheirBounds() throws Exception {
        MediaManagement m = playing().manager();
        // A chapter boundary of playlist 9 lies at 575206700000, since one less still maps to
        // chapter 1. Times past the last boundary give 11.
        assertEquals(1, m.getChapterNumberByTime(9, 575206700000L - 1));
        assertEquals(2, m.getChapterNumberByTime(9, 575206700000L));
        assertEquals(11, m.getChapterNumberByTime(9, 5519979866667L));
        assertEquals(2, m.getChapterNumberByTime(5, 10726122222L));
        // For playlist 7, even 9999 * S maps to chapter 1, and asking for its chapter 1 time gives
        // 0.
        assertEquals(1, m.getChapterNumberByTime(7, 9999 * S));
        // The time that getChapterTimeByNumber gives for n maps back to chapter n + 1, so its
        // argument counts one lower than the chapters. For playlist 9, n = 11 is past the end and
        // gives 0.
        for (int chapter = 1; chapter <= 10; chapter++) {
            assertEquals(chapter + 1, m.getChapterNumberByTime(9, m.getChapterTimeByNumber(9, chapter)));
        }
        assertEquals(0, m.getChapterTimeByNumber(9, 11));
        assertEquals(0, m.getChapterTimeByNumber(7, 1));
    }

    @Test
    public void markJumpsStopAtTheirBounds() throws Exception {
        Disc d = playing();
        MediaManagement m = d.manager();
        // From mark 1, jumpPrevMark stays at 1 and jumpNextMark(1) also stays at 1, while
        // jumpNextMark(2) gives 2. The argument therefore names the target, not a step count.
        m.jumpPrevMark();
        assertEquals(1, d.psr(5));
        m.jumpNextMark(1);
        assertEquals(1, d.psr(5));
        m.jumpNextMark(2);
        assertEquals(2, d.psr(5));
        // Once the media has ended, jumpPlayMark reports false.
        d.player.endOfMedia();
        assertFalse(m.jumpPlayMark(3));
    }

    @Test
    public void playlistAndStreamIdsAreClamped() throws Exception {
        // Only command 99 has run, so the playlist id is -1, while playlist 9's audio id defaults
        // to 1 and its subtitle number to 0.
        Disc d = new Disc(tmp.getRoot()).run(99);
        MediaManagement m = d.manager();
        assertEquals(-1, m.getPlaylistID());
        assertEquals(1, m.getAudioID(9));
        assertEquals(0, m.getSubNumber(9));
        // Both arguments are out of range. The value lands under audio_1000 as 1, so the playlist
        // is clamped down to 1000 and stream 300 falls back to 1.
        m.saveAudio(2000, 300);
        assertEquals(1, m.readDataInt("audio_1000"));
        // Here streams of 300 store 0 for both audio and subtitle and leave subtitles off, unlike
        // saveAudio's fallback to 1.
        m.selectAudioSubtitleStream(9, 300, 300, true, false);
        assertEquals(0, m.readDataInt("audio_9"));
        assertEquals(0, m.readDataInt("subtitle_9"));
        assertFalse(m.getSubState(9));
        // Playlist 1500 is clamped to the 1000 entry, and getSubState(2000) reads that same entry,
        // which is on.
        m.selectSubtitleStream(1500, 3, true, false);
        assertEquals(3, m.getSubNumber(1000));
        assertTrue(m.getSubState(2000));
    }

    @Test
    public void startMarkIsUsedOnce() throws Exception {
        Disc d = playing();
        MediaManagement m = d.manager();
        // Start mark 3 applies to the next playVideo only: the first start lands on PSR 5 = 4, one
        // above the mark, and the second on 1.
        m.setStartPlayMark(3);
        m.playVideo(9);
        assertEquals(4, d.psr(5));
        m.playVideo(9);
        assertEquals(1, d.psr(5));
    }

    @Test
    public void resumePlaylistIsUsedOnceAndOnlyByItsOwnStart() throws Exception {
        Disc d = new Disc(tmp.getRoot()).run(99, 101, 100);
        MediaManagement m = d.manager();
        // Command 75 clears the resume playlist without using the saved time, so playback starts
        // at 0. Only command 76 uses the saved 5 * S, starting at 4 * S.
        m.saveResumeTime(9, 5 * S);
        m.setResumePlaylist(9);
        d.run(75);
        assertEquals(-1, m.getResumePlaylist());
        assertEquals(0, d.player.getMediaNanoseconds());
        m.setResumePlaylist(9);
        d.run(76);
        assertEquals(-1, m.getResumePlaylist());
        assertEquals(4 * S, d.player.getMediaNanoseconds());
    }
}
