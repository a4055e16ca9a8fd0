/*
 * Routes numbered commands from a GRIN show to one shared MediaManagement object, which drives
 * menu segments, button focus, audio and subtitle stream choice and video playback. execute picks
 * one of 105 private handlers by the inherited commandNumber. The manager, director and inactivity
 * listener are static, so every instance made by getInstanceOf shares them. Command 99 builds that
 * state and must run before any other handler, and command 100 or 102 then installs the inactivity
 * listener. Sound menu choices take two steps: handlers 9-12 and 42-45 only store a code in
 * manager.iCmd and switch segment, and handlers 85 and 91 read that code and apply the stream
 * change.
 */
import com.quaberix.bdjmenu.InactivityListener;
import com.quaberix.bdjmenu.InactivityListener_CallBack;
import com.quaberix.bdjmenu.MediaManagement;
import com.quaberix.bdjmenu.MenuDirector;
import com.quaberix.bdjmenu.MenuDirectorListener;
import com.quaberix.bdjmenu.MenuDiscNavigator;
import com.quaberix.bdjmenu.MenuMediaListener;
import com.hdcookbook.grin.GrinXHelper;
import com.hdcookbook.grin.Node;
import com.hdcookbook.grin.Show;

/**
 * Uses the show and commandNumber fields inherited from GrinXHelper: show gives access to the
 * director, and commandNumber selects the handler in execute.
 */
public class XletShowCommands extends GrinXHelper {

    /**
     * Only hands the show to the superclass. Nothing here touches the static fields, so creating
     * an instance does not initialize the shared manager.
     */
    public XletShowCommands(Show show) {
        super(show);
    }

    /**
     * Shared by every instance and null until initializeManagement runs from command 99. All other
     * handlers and the public wrappers call it with no null check, so any of them running before
     * command 99 throws a NullPointerException.
     */
    private static MediaManagement manager;
    /**
     * Set in initializeManagement and read by initializeMenu, so commands 100 and 102 depend on
     * command 99 having run first.
     */
    private static MenuDirector director;
    /**
     * Assigned only in initializeMenu, and only if creating the callback succeeds. It holds the
     * listener that is registered on the director.
     */
    private static InactivityListener inactivityManager;
    
    /**
     * The cast throws ClassCastException if the show's director is not a MenuDirector. Every path
     * into the static state goes through this cast.
     */
    private MenuDirector getMenuDirector() {
        return (MenuDirector) show.getDirector();
    }

	/**
	 * Builds the shared object graph from the show's director and its root disc navigator. The
	 * init_director flag is passed straight to the MediaManagement constructor. Each call replaces
	 * the static manager, so running command 99 again drops whatever the previous manager held.
	 */
	private void initializeManagement(boolean init_director) {
        director = this.getMenuDirector();
		MenuDiscNavigator rootNavigator = director.getDiscNavigator();
        // The new manager needs both the director and the navigator, so those must already be
        // fetched at this point. The assignment comes before any listener is built, because the
        // listeners take this manager.
        manager = new MediaManagement(show, director, rootNavigator, init_director);
        manager.setResumePlaylist(-1);
		// One MenuMediaListener object is registered on both the navigator and the manager, so
		// both report to the same listener, which is bound to the new manager.
		MenuMediaListener mediaListener = new MenuMediaListener(show, manager);
		rootNavigator.setMediaListener(mediaListener);
		manager.setMediaListener(mediaListener);
		// Built after the manager is assigned, so the director listener always wraps the manager
		// created by this call.
		director.setDirectorListener(new MenuDirectorListener(manager));
	}
    
    /**
     * Reads the static director and manager without checks, so initializeManagement must have run
     * first. The steps are: tell the navigator the show is loaded, clear the track number, then
     * reset the director's tick counter, set it to 1 and attach a new inactivity callback.
     */
    private void initializeMenu() {
		director.getDiscNavigator().notifyShowLoaded();
        manager.clearTrackNumber();
        // Any Throwable thrown while creating or registering the inactivity callback is caught and
        // dropped, so this method always returns normally. The steps before the failure point stay
        // in effect.
        try {
            inactivityManager = new InactivityListener_CallBack(manager);
            director.resetTicks();
            director.setTicksNumber(1);
            director.setInactivityListener(inactivityManager);
        } catch (Throwable e) { }
    }

    /**
     * Any commandNumber outside 0-104 matches no case and does nothing. A new handler needs both a
     * private method and a case here.
     */
    public void execute(Show s) {
        switch(commandNumber) {
            case 0:
                grinCommand0(s);
                break;
            case 1:
                grinCommand1(s);
                break;
            case 2:
                grinCommand2(s);
                break;
            case 3:
                grinCommand3(s);
                break;
            case 4:
                grinCommand4(s);
                break;
            case 5:
                grinCommand5(s);
                break;
            case 6:
                grinCommand6(s);
                break;
            case 7:
                grinCommand7(s);
                break;
            case 8:
                grinCommand8(s);
                break;
            case 9:
                grinCommand9(s);
                break;
            case 10:
                grinCommand10(s);
                break;
            case 11:
                grinCommand11(s);
                break;
            case 12:
                grinCommand12(s);
                break;
            case 13:
                grinCommand13(s);
                break;
            case 14:
                grinCommand14(s);
                break;
            case 15:
                grinCommand15(s);
                break;
            case 16:
                grinCommand16(s);
                break;
            case 17:
                grinCommand17(s);
                break;
            case 18:
                grinCommand18(s);
                break;
            case 19:
                grinCommand19(s);
                break;
            case 20:
                grinCommand20(s);
                break;
            case 21:
                grinCommand21(s);
                break;
            case 22:
                grinCommand22(s);
                break;
            case 23:
                grinCommand23(s);
                break;
            case 24:
                grinCommand24(s);
                break;
            case 25:
                grinCommand25(s);
                break;
            case 26:
                grinCommand26(s);
                break;
            case 27:
                grinCommand27(s);
                break;
            case 28:
                grinCommand28(s);
                break;
            case 29:
                grinCommand29(s);
                break;
            case 30:
                grinCommand30(s);
                break;
            case 31:
                grinCommand31(s);
                break;
            case 32:
                grinCommand32(s);
                break;
            case 33:
                grinCommand33(s);
                break;
            case 34:
                grinCommand34(s);
                break;
            case 35:
                grinCommand35(s);
                break;
            case 36:
                grinCommand36(s);
                break;
            case 37:
                grinCommand37(s);
                break;
            case 38:
                grinCommand38(s);
                break;
            case 39:
                grinCommand39(s);
                break;
            case 40:
                grinCommand40(s);
                break;
            case 41:
                grinCommand41(s);
                break;
            case 42:
                grinCommand42(s);
                break;
            case 43:
                grinCommand43(s);
                break;
            case 44:
                grinCommand44(s);
                break;
            case 45:
                grinCommand45(s);
                break;
            case 46:
                grinCommand46(s);
                break;
            case 47:
                grinCommand47(s);
                break;
            case 48:
                grinCommand48(s);
                break;
            case 49:
                grinCommand49(s);
                break;
            case 50:
                grinCommand50(s);
                break;
            case 51:
                grinCommand51(s);
                break;
            case 52:
                grinCommand52(s);
                break;
            case 53:
                grinCommand53(s);
                break;
            case 54:
                grinCommand54(s);
                break;
            case 55:
                grinCommand55(s);
                break;
            case 56:
                grinCommand56(s);
                break;
            case 57:
                grinCommand57(s);
                break;
            case 58:
                grinCommand58(s);
                break;
            case 59:
                grinCommand59(s);
                break;
            case 60:
                grinCommand60(s);
                break;
            case 61:
                grinCommand61(s);
                break;
            case 62:
                grinCommand62(s);
                break;
            case 63:
                grinCommand63(s);
                break;
            case 64:
                grinCommand64(s);
                break;
            case 65:
                grinCommand65(s);
                break;
            case 66:
                grinCommand66(s);
                break;
            case 67:
                grinCommand67(s);
                break;
            case 68:
                grinCommand68(s);
                break;
            case 69:
                grinCommand69(s);
                break;
            case 70:
                grinCommand70(s);
                break;
            case 71:
                grinCommand71(s);
                break;
            case 72:
                grinCommand72(s);
                break;
            case 73:
                grinCommand73(s);
                break;
            case 74:
                grinCommand74(s);
                break;
            case 75:
                grinCommand75(s);
                break;
            case 76:
                grinCommand76(s);
                break;
            case 77:
                grinCommand77(s);
                break;
            case 78:
                grinCommand78(s);
                break;
            case 79:
                grinCommand79(s);
                break;
            case 80:
                grinCommand80(s);
                break;
            case 81:
                grinCommand81(s);
                break;
            case 82:
                grinCommand82(s);
                break;
            case 83:
                grinCommand83(s);
                break;
            case 84:
                grinCommand84(s);
                break;
            case 85:
                grinCommand85(s);
                break;
            case 86:
                grinCommand86(s);
                break;
            case 87:
                grinCommand87(s);
                break;
            case 88:
                grinCommand88(s);
                break;
            case 89:
                grinCommand89(s);
                break;
            case 90:
                grinCommand90(s);
                break;
            case 91:
                grinCommand91(s);
                break;
            case 92:
                grinCommand92(s);
                break;
            case 93:
                grinCommand93(s);
                break;
            case 94:
                grinCommand94(s);
                break;
            case 95:
                grinCommand95(s);
                break;
            case 96:
                grinCommand96(s);
                break;
            case 97:
                grinCommand97(s);
                break;
            case 98:
                grinCommand98(s);
                break;
            case 99:
                grinCommand99(s);
                break;
            case 100:
                grinCommand100(s);
                break;
            case 101:
                grinCommand101(s);
                break;
            case 102:
                grinCommand102(s);
                break;
            case 103:
                grinCommand103(s);
                break;
            case 104:
                grinCommand104(s);
                break;
        }
    }

    /**
     * Runs on each timer tick unless the xlet is being destroyed. Each call drains the action
     * queue. manager.ticks counts calls, and incrementTicks fires once every fourth call: starting
     * from 0, calls one to three raise ticks to 3, and the fourth raises it to 4, which is more
     * than 3, so ticks goes back to 0 and incrementTicks runs. This holds only if nothing else
     * writes manager.ticks.
     */
    private void grinCommand0(final Show s) {
		// Timer tick
        if (!manager.isXletDestroying()) {
            manager.proceedActionQueue();
            manager.ticks++;
            if (manager.ticks > 3) {
                manager.ticks = 0;
                manager.incrementTicks();
            }
        }
    }

    /**
     * Drains the action queue like command 0 but leaves the tick count alone. It is skipped while
     * the xlet is being destroyed.
     */
    private void grinCommand1(final Show s) {
		if (!manager.isXletDestroying()) {
			manager.proceedActionQueue();
		}
    }

    /**
     * The destroying check is made before the call, as in commands 0 and 1, so the manager is not
     * driven during teardown.
     */
    private void grinCommand2(final Show s) {
		// Animate clipping progress
        if (!manager.isXletDestroying()) {
            manager.animateClipping();
        }
    }

    /**
     * Movie launches share three steps: enable state saving, set the start play mark, then
     * activate the playback segment. Mark 0 is used here with the trailer segment.
     */
    private void grinCommand3(final Show s) {
		// 
        // Trailer
		// 
        manager.allowSaveState(true);
        manager.setStartPlayMark(0);
        manager.activateSegment("S:MV_Trailer.play_movie");
    }

    /**
     * The third argument false matches every other activateButtonEx call in this class. Focus goes
     * to btnChap_1 before the chapter menu segment is shown.
     */
    private void grinCommand4(final Show s) {
        manager.activateButtonEx("H:MM_Kapitel.Handler", "btnChap_1", false);
        manager.activateSegment("S:MM_Kapitel.show_menu");
    }

    private void grinCommand5(final Show s) {
		// 
		// Main_Audio: Press enter (openmenu)
		// 
        manager.activateButtonEx("H:MM_Sound.Handler", "deutsche_sprache", false);
        // The sound menu state is refreshed after the button is focused and before the menu
        // segment is activated.
        manager.UpdateCurrent_MM_Sound();
        manager.activateSegment("S:MM_Sound.show_menu");
    }

    /**
     * Identical to command 18: mark 0 and the same logo-then-main-movie segment.
     */
    private void grinCommand6(final Show s) {
		// 
        // Main movie
		// 
        manager.allowSaveState(true);
        manager.setStartPlayMark(0);
        manager.activateSegment("S:MV_ConstantinFilmLogoHauptfilm.play_movie");
    }

    /**
     * Focuses the Sound button and shows the main selection menu. Command 8 does exactly the same.
     */
    private void grinCommand7(final Show s) {
		// 
		// Main: execute_Toplevel_cmd.
		// 
        manager.activateButtonEx("H:MM_anwahlmenue.Handler", "Sound", false);
        manager.activateSegment("S:MM_anwahlmenue.show_menu");
    }

    private void grinCommand8(final Show s) {
        manager.activateButtonEx("H:MM_anwahlmenue.Handler", "Sound", false);
		manager.activateSegment("S:MM_anwahlmenue.show_menu");
    }

    /**
     * The code stored in iCmd is read by command 85: 0 means ut_aus, 1 deutsch_Ut, 2
     * deutsche_sprache and 3 Englisch. Nothing changes on the player here; this only switches to
     * the activated segment. The codes in 9-12 must stay in step with the cases in 85.
     */
    private void grinCommand9(final Show s) {
		// 
		// Main_Audio: ut_aus
		// 
        manager.iCmd = 0;
        manager.activateSegment("S:MM_Sound.show_menu.activated");
    }

    /**
     * Code 1 leads command 85 to select subtitle stream 1 on playlist 9.
     */
    private void grinCommand10(final Show s) {
		// 
		// Main_Audio: deutsch Ut
		// 
        manager.iCmd = 1;
        manager.activateSegment("S:MM_Sound.show_menu.activated");
    }

    /**
     * Code 2 leads command 85 to select audio stream 1 on playlist 9.
     */
    private void grinCommand11(final Show s) {
		// 
		// Main_Audio: deutsche_sprache
		// 
        manager.iCmd = 2;
        manager.activateSegment("S:MM_Sound.show_menu.activated");
    }

    /**
     * Code 3 leads command 85 to select audio stream 2 on playlist 9.
     */
    private void grinCommand12(final Show s) {
		// 
		// Main_Audio: Englisch
		// 
        manager.iCmd = 3;
        manager.activateSegment("S:MM_Sound.show_menu.activated");
    }

    /**
     * Commands 13 to 17 are identical. Each focuses the Kapitel button and shows the main
     * selection menu.
     */
    private void grinCommand13(final Show s) {
        manager.activateButtonEx("H:MM_anwahlmenue.Handler", "Kapitel", false);
        manager.activateSegment("S:MM_anwahlmenue.show_menu");
    }

    private void grinCommand14(final Show s) {
        manager.activateButtonEx("H:MM_anwahlmenue.Handler", "Kapitel", false);
        manager.activateSegment("S:MM_anwahlmenue.show_menu");
    }

    private void grinCommand15(final Show s) {
        manager.activateButtonEx("H:MM_anwahlmenue.Handler", "Kapitel", false);
        manager.activateSegment("S:MM_anwahlmenue.show_menu");
    }

    private void grinCommand16(final Show s) {
        manager.activateButtonEx("H:MM_anwahlmenue.Handler", "Kapitel", false);
        manager.activateSegment("S:MM_anwahlmenue.show_menu");
    }

    private void grinCommand17(final Show s) {
        manager.activateButtonEx("H:MM_anwahlmenue.Handler", "Kapitel", false);
        manager.activateSegment("S:MM_anwahlmenue.show_menu");
    }

    private void grinCommand18(final Show s) {
		// 
        // Main movie
		// 
		manager.allowSaveState(true);
        manager.setStartPlayMark(0);
        manager.activateSegment("S:MV_ConstantinFilmLogoHauptfilm.play_movie");
    }

    /**
     * Chapter commands 19 to 27 differ only in the start mark: chapter n passes n, so command 19
     * passes 1 and command 27 passes 9. They play MV_movie, while mark 0 goes with the separate
     * main-movie segment in commands 6 and 18.
     */
    private void grinCommand19(final Show s) {
		// 
		// Main: Chapter 1
		// 
		manager.allowSaveState(true);
        manager.setStartPlayMark(1);
        manager.activateSegment("S:MV_movie.play_movie");
    }

    private void grinCommand20(final Show s) {
		// 
		// Main: Chapter 2
		// 
		manager.allowSaveState(true);
        manager.setStartPlayMark(2);
        manager.activateSegment("S:MV_movie.play_movie");
    }

    private void grinCommand21(final Show s) {
		// 
		// Main: Chapter 3
		// 
		manager.allowSaveState(true);
        manager.setStartPlayMark(3);
        manager.activateSegment("S:MV_movie.play_movie");
    }

    private void grinCommand22(final Show s) {
		// 
		// Main: Chapter 4
		// 
		manager.allowSaveState(true);
        manager.setStartPlayMark(4);
        manager.activateSegment("S:MV_movie.play_movie");
    }

    private void grinCommand23(final Show s) {
		// 
		// Main: Chapter 5
		// 
		manager.allowSaveState(true);
        manager.setStartPlayMark(5);
        manager.activateSegment("S:MV_movie.play_movie");
    }

    private void grinCommand24(final Show s) {
		// 
		// Main: Chapter 6
		// 
		manager.allowSaveState(true);
        manager.setStartPlayMark(6);
        manager.activateSegment("S:MV_movie.play_movie");
    }

    private void grinCommand25(final Show s) {
		// 
		// Main: Chapter 7
        // 
		manager.allowSaveState(true);
        manager.setStartPlayMark(7);
        manager.activateSegment("S:MV_movie.play_movie");
    }

    private void grinCommand26(final Show s) {
		// 
		// Main: Chapter 8
		// 
		manager.allowSaveState(true);
        manager.setStartPlayMark(8);
        manager.activateSegment("S:MV_movie.play_movie");
    }

    private void grinCommand27(final Show s) {
		// 
		// Main: Chapter 9
		// 
		manager.allowSaveState(true);
        manager.setStartPlayMark(9);
        manager.activateSegment("S:MV_movie.play_movie");
    }

    /**
     * Commands 28 to 31 only reset the manager's tick count and have no other effect.
     */
    private void grinCommand28(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand29(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand30(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand31(final Show s) {
        manager.resetTicks();
    }

    /**
     * Leaves the popup for playback. Streams are stored and media state saved before ticks are
     * reset and the popup is closed. State saving is enabled last, just before startVideo(10, 0).
     * Commands 61 to 70 use the same sequence with other arguments.
     */
    private void grinCommand32(final Show s) {
		// 
        // jump to Play
		// 
		manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(10, 0);
    }

    /**
     * Refreshes the popup chapter menu state before its segment is shown, after resetting ticks.
     */
    private void grinCommand33(final Show s) {
        manager.resetTicks();
        manager.UpdateCurrent_PM_Kapitel();
		manager.activateSegment("S:PM_Kapitel.show_menu");
    }

    /**
     * Resets ticks, focuses deutsche_sprache and refreshes the popup sound state. The menu segment
     * is activated only after those steps.
     */
    private void grinCommand34(final Show s) {
        manager.resetTicks();
        manager.activateButtonEx("H:PM_Sound.Handler", "deutsche_sprache", false);
        manager.UpdateCurrent_PM_Sound();
		manager.activateSegment("S:PM_Sound.show_menu");
    }

    /**
     * Goes from playback to the main menu. Stream and media state are stored first, then ticks are
     * reset and the popup is closed. Play gets focus, and any scaling is undone.
     */
    private void grinCommand35(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        // OpenMain - OpenToplevelMenu
        manager.activateButtonEx("H:MM_anwahlmenue.Handler", "Play", false);
        // scaleBack runs only while scaleON is set, so an unscaled display is left as it is.
        if (manager.scaleON) { manager.scaleBack(); }
        // The plain show_menu segment is recorded as the start segment, but the first_run variant
        // is the one activated now. Command 97 later activates whatever start segment is recorded.
        manager.setStartSegment("S:MM_anwahlmenue.show_menu");
        manager.activateSegment("S:MM_anwahlmenue.show_menu.first_run");
    }

    /**
     * Commands 36 to 39 only reset ticks.
     */
    private void grinCommand36(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand37(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand38(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand39(final Show s) {
        manager.resetTicks();
    }

    /**
     * Commands 40 and 41 are identical. Each resets ticks, focuses Sound in the popup selection
     * menu and shows that menu.
     */
    private void grinCommand40(final Show s) {
        manager.resetTicks();
        manager.activateButtonEx("H:PM_anwahlmenue.Handler", "Sound", false);
        manager.activateSegment("S:PM_anwahlmenue.show_menu");
    }

    private void grinCommand41(final Show s) {
        manager.resetTicks();
        manager.activateButtonEx("H:PM_anwahlmenue.Handler", "Sound", false);
        manager.activateSegment("S:PM_anwahlmenue.show_menu");
    }

    /**
     * Popup counterpart of command 9. It uses the same iCmd codes (0 ut_aus, 1 deutsch_Ut, 2
     * deutsche_sprache, 3 Englisch), which are read by command 91 rather than 85.
     */
    private void grinCommand42(final Show s) {
		// 
		// PopUp_Audio: ut_aus
		// 
        manager.iCmd = 0;
        manager.activateSegment("S:PM_Sound.show_menu.activated");
    }

    private void grinCommand43(final Show s) {
		// 
		// PopUp_Audio: deutsch_Ut
		// 
        manager.iCmd = 1;
        manager.activateSegment("S:PM_Sound.show_menu.activated");
    }

    private void grinCommand44(final Show s) {
		// 
		// PopUp_Audio: deutsche_sprache
		// 
        manager.iCmd = 2;
        manager.activateSegment("S:PM_Sound.show_menu.activated");
    }

    private void grinCommand45(final Show s) {
		// 
		// PopUp_Audio: Englisch
		// 
        manager.iCmd = 3;
        manager.activateSegment("S:PM_Sound.show_menu.activated");
    }

    /**
     * Commands 46 to 55 only reset ticks.
     */
    private void grinCommand46(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand47(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand48(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand49(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand50(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand51(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand52(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand53(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand54(final Show s) {
        manager.resetTicks();
    }

    private void grinCommand55(final Show s) {
        manager.resetTicks();
    }

    /**
     * Commands 56 to 60 are identical. Each resets ticks, focuses Kapitel and shows the popup
     * selection menu.
     */
    private void grinCommand56(final Show s) {
        manager.resetTicks();
        manager.activateButtonEx("H:PM_anwahlmenue.Handler", "Kapitel", false);
		manager.activateSegment("S:PM_anwahlmenue.show_menu");
    }

    private void grinCommand57(final Show s) {
        manager.resetTicks();
        manager.activateButtonEx("H:PM_anwahlmenue.Handler", "Kapitel", false);
		manager.activateSegment("S:PM_anwahlmenue.show_menu");
    }

    private void grinCommand58(final Show s) {
        manager.resetTicks();
        manager.activateButtonEx("H:PM_anwahlmenue.Handler", "Kapitel", false);
		manager.activateSegment("S:PM_anwahlmenue.show_menu");
    }

    private void grinCommand59(final Show s) {
        manager.resetTicks();
        manager.activateButtonEx("H:PM_anwahlmenue.Handler", "Kapitel", false);
		manager.activateSegment("S:PM_anwahlmenue.show_menu");
    }

    private void grinCommand60(final Show s) {
        manager.resetTicks();
        manager.activateButtonEx("H:PM_anwahlmenue.Handler", "Kapitel", false);
		manager.activateSegment("S:PM_anwahlmenue.show_menu");
    }

    /**
     * Same store, save, reset, close and allow sequence as command 32, before startVideo(8, 0).
     */
    private void grinCommand61(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(8, 0);
    }

    /**
     * Commands 62 to 70 all call startVideo with 9 as the first argument. The second argument does
     * not follow command order: 62 passes 1, 63 passes 2, 69 passes 3, 70 passes 4, and 64 to 68
     * pass 5 to 9.
     */
    private void grinCommand62(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(9, 1);
    }

    private void grinCommand63(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(9, 2);
    }

    private void grinCommand64(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(9, 5);
    }

    private void grinCommand65(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(9, 6);
    }

    private void grinCommand66(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(9, 7);
    }

    private void grinCommand67(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(9, 8);
    }

    private void grinCommand68(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(9, 9);
    }

    private void grinCommand69(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(9, 3);
    }

    private void grinCommand70(final Show s) {
        manager.Store_Streams();
        manager.saveMediaState();
        manager.resetTicks();
        manager.Close_Popup();
        manager.allowSaveState(true);
        manager.startVideo(9, 4);
    }

    /**
     * Commands 71 to 77 enable state saving and call playVideo with no stream storing, popup
     * closing or tick reset. Their arguments are 5, 6, 7, 4, 8, 9 and 10 in command order, so
     * command 74 is the one that passes 4.
     */
    private void grinCommand71(final Show s) {
		manager.allowSaveState(true);
        manager.playVideo(5);
    }

    private void grinCommand72(final Show s) {
		manager.allowSaveState(true);
        manager.playVideo(6);
    }

    private void grinCommand73(final Show s) {
		manager.allowSaveState(true);
        manager.playVideo(7);
    }

    private void grinCommand74(final Show s) {
		manager.allowSaveState(true);
        manager.playVideo(4);
    }

    private void grinCommand75(final Show s) {
		manager.allowSaveState(true);
        manager.playVideo(8);
    }

    private void grinCommand76(final Show s) {
		manager.allowSaveState(true);
        manager.playVideo(9);
    }

    private void grinCommand77(final Show s) {
		manager.allowSaveState(true);
        manager.playVideo(10);
    }

    /**
     * Commands 78 to 80 reset ticks and close the popup without storing streams or saving media
     * state, unlike commands 32 and 61-70.
     */
    private void grinCommand78(final Show s) {
        manager.resetTicks();
        manager.Close_Popup();
    }

    private void grinCommand79(final Show s) {
        manager.resetTicks();
        manager.Close_Popup();
    }

    private void grinCommand80(final Show s) {
        manager.resetTicks();
        manager.Close_Popup();
    }

    /**
     * Acts only when the current playlist id is 9: it then focuses Play and shows the popup
     * selection menu. For any other id it only resets ticks. A new case in the switch is needed to
     * handle another playlist.
     */
    private void grinCommand81(final Show s) {
		// 
        // Back_To_Play
		// 
        int playlist = manager.getPlaylistID();
        manager.resetTicks();
		switch(playlist) {
            case 9:
                manager.activateButtonEx("H:PM_anwahlmenue.Handler", "Play", false);
                manager.activateSegment("S:PM_anwahlmenue.show_menu");
			break;
		}
    }

    /**
     * Commands 82, 83 and 86 only enable state saving.
     */
    private void grinCommand82(final Show s) {
		manager.allowSaveState(true);
    }

    private void grinCommand83(final Show s) {
		manager.allowSaveState(true);
    }

    /**
     * Refreshes only the main sound menu state and activates no segment.
     */
    private void grinCommand84(final Show s) {
		// 
        // Re/Init Main menu
		// 
        manager.UpdateCurrent_MM_Sound();
    }

    /**
     * Applies the choice stored in iCmd by commands 9-12. Each case focuses the matching button,
     * clears menuCalled, changes a stream on playlist 9 and refreshes the menu. It then returns to
     * the main sound segment unless one of those calls set menuCalled. An iCmd outside 0-3 does
     * nothing. Codes 0 and 1 select subtitle streams 2 and 1; codes 2 and 3 select audio streams 1
     * and 2.
     */
    private void grinCommand85(final Show s) {
		// 
        // Run Sound - Action activation
		// 
 	    int playlist = manager.getPlaylistID();
        switch(manager.iCmd) {
            case 0:
                manager.activateButton("H:MM_Sound.Handler", "ut_aus");
                // Clearing menuCalled first means only a set made during the stream change or
                // refresh can stop the segment switch below.
                manager.menuCalled = false;
                // The last argument is true only while playlist 9 is the current one: with
                // playlist 9 playing it passes true, with playlist 4 it passes false. The playlist
                // id is read once before the switch.
                manager.selectSubtitleStream(9, 2, true, 9 == playlist);
                manager.UpdateCurrent_MM_Sound();
                if(!manager.menuCalled)
                    manager.activateSegment("S:MM_Sound.show_menu.main");
            break;
            case 1:
                manager.activateButton("H:MM_Sound.Handler", "deutsch_Ut");
                manager.menuCalled = false;
                manager.selectSubtitleStream(9, 1, true, 9 == playlist);
                manager.UpdateCurrent_MM_Sound();
                if(!manager.menuCalled)
                    manager.activateSegment("S:MM_Sound.show_menu.main");
            break;
            case 2:
                manager.activateButton("H:MM_Sound.Handler", "deutsche_sprache");
                manager.menuCalled = false;
                manager.selectAudioStream(9, 1, 9 == playlist);
                manager.UpdateCurrent_MM_Sound();
                if(!manager.menuCalled)
                    manager.activateSegment("S:MM_Sound.show_menu.main");
            break;
            case 3:
                manager.activateButton("H:MM_Sound.Handler", "Englisch");
                manager.menuCalled = false;
                manager.selectAudioStream(9, 2, 9 == playlist);
                manager.UpdateCurrent_MM_Sound();
                if(!manager.menuCalled)
                    manager.activateSegment("S:MM_Sound.show_menu.main");
            break;
        }
    }

    private void grinCommand86(final Show s) {
		manager.allowSaveState(true);
    }

    /**
     * Commands 87, 89 and 92 reset ticks and enable state saving.
     */
    private void grinCommand87(final Show s) {
        manager.resetTicks();
		manager.allowSaveState(true);
    }

    private void grinCommand88(final Show s) {
		// 
        // Store_Streams
		// 
		manager.Store_Streams();
    }

    private void grinCommand89(final Show s) {
        manager.resetTicks();
		manager.allowSaveState(true);
    }

    /**
     * Streams are stored before the popup sound state is refreshed, so the refresh works from the
     * latest stored selection.
     */
    private void grinCommand90(final Show s) {
		// 
        // Re/Init Popup Sound_menu
		// 
		manager.Store_Streams();
        manager.UpdateCurrent_PM_Sound();
    }

    /**
     * Popup form of command 85. It resets ticks, then reads iCmd as set by commands 42-45 and
     * works on the PM_Sound handler and segment. It passes the same stream numbers and uses the
     * same menuCalled check. An iCmd outside 0-3 only resets ticks.
     */
    private void grinCommand91(final Show s) {
		// 
        // Run Popup Sound
		// 
 	    int playlist = manager.getPlaylistID();
        manager.resetTicks();
        switch(manager.iCmd) {
            case 0:
                manager.activateButton("H:PM_Sound.Handler", "ut_aus");
                manager.menuCalled = false;
                manager.selectSubtitleStream(9, 2, true, 9 == playlist);
                manager.UpdateCurrent_PM_Sound();
                if(!manager.menuCalled)
                    manager.activateSegment("S:PM_Sound.show_menu.main");
			break;
            case 1:
                manager.activateButton("H:PM_Sound.Handler", "deutsch_Ut");
                manager.menuCalled = false;
                manager.selectSubtitleStream(9, 1, true, 9 == playlist);
                manager.UpdateCurrent_PM_Sound();
                if(!manager.menuCalled)
                    manager.activateSegment("S:PM_Sound.show_menu.main");
			break;
            case 2:
                manager.activateButton("H:PM_Sound.Handler", "deutsche_sprache");
                manager.menuCalled = false;
                manager.selectAudioStream(9, 1, 9 == playlist);
                manager.UpdateCurrent_PM_Sound();
                if(!manager.menuCalled)
                    manager.activateSegment("S:PM_Sound.show_menu.main");
			break;
            case 3:
                manager.activateButton("H:PM_Sound.Handler", "Englisch");
                manager.menuCalled = false;
                manager.selectAudioStream(9, 2, 9 == playlist);
                manager.UpdateCurrent_PM_Sound();
                if(!manager.menuCalled)
                    manager.activateSegment("S:PM_Sound.show_menu.main");
            break;
        }
    }

    private void grinCommand92(final Show s) {
        manager.resetTicks();
		manager.allowSaveState(true);
    }

    /**
     * Stores the current streams, then refreshes the popup chapter menu state. No segment is
     * activated here.
     */
    private void grinCommand93(final Show s) {
		// 
        // Re/Init Popup Kapitel
		// 
		manager.Store_Streams();
        manager.UpdateCurrent_PM_Kapitel();
    }

    /**
     * Commands 94, 95 and 96 differ only in the first argument to startVideoAt: 2, 3 and 4. The
     * second argument is 0 for all three.
     */
    private void grinCommand94(final Show s) {
		// 
        // Access Play Current Main Menu
		// 
		manager.startVideoAt(2, 0);
    }

    private void grinCommand95(final Show s) {
		// 
        // Access Play Current Main Audio Menu
		// 
		manager.startVideoAt(3, 0);
    }

    private void grinCommand96(final Show s) {
		// 
        // Access Play Current Main Kapitel Menu
		// 
		manager.startVideoAt(4, 0);
    }

    /**
     * Activates the segment last recorded by setStartSegment, either by command 35, 103 or 104.
     */
    private void grinCommand97(final Show s) {
		// 
        // Activate Start Segment
		// 
        manager.activateStartSegment();
    }

    /**
     * Hands off to the manager's cached end-of-media handling and adds no logic here.
     */
    private void grinCommand98(final Show s) {
		// 
        // Execute onMediaEndCached command
		// 
        manager.execute_onMediaEndCached();
    }

    /**
     * Entry point for the shared state, and it must run before any other command.
     * initializeManagement(true) replaces the manager first, so the isTopMenuPressed check below
     * asks the new manager. The check then picks the top-menu or the begin initialization segment.
     */
    private void grinCommand99(final Show s) {
		// 
        // Init_Start
		// 
		this.initializeManagement(true);
        if (manager.isTopMenuPressed()) {
            manager.activateSegment("S:InitializeTopMenu");
        } else {
            manager.activateSegment("S:InitializeBegin");
        }
    }

    /**
     * Needs command 99 to have run first, since initializeMenu reads the static director and
     * manager.
     */
    private void grinCommand100(final Show s) {
		// 
        // Init_Menu
		// 
		this.initializeMenu();
    }

    /**
     * When the top menu was not pressed, the same audio and subtitle arguments (1, 0, false,
     * false) are applied to playlists 9, 4, 7, 6, 5, 8 and 10 in that order. The restore branch
     * loads stored data first, then calls initSFX and restoreStreams.
     */
    private void grinCommand101(final Show s) {
		// 
        // Init streams; stored state is restored only after top menu
		// 
		if(!manager.isTopMenuPressed()) {
            manager.selectAudioSubtitleStream(9, 1, 0, false, false);
            manager.selectAudioSubtitleStream(4, 1, 0, false, false);
            manager.selectAudioSubtitleStream(7, 1, 0, false, false);
            manager.selectAudioSubtitleStream(6, 1, 0, false, false);
            manager.selectAudioSubtitleStream(5, 1, 0, false, false);
            manager.selectAudioSubtitleStream(8, 1, 0, false, false);
            manager.selectAudioSubtitleStream(10, 1, 0, false, false);
        } 
        if(manager.isTopMenuPressed() || (1 == 2)) {
            manager.loadDataFromStorage();
            manager.initSFX();
            manager.restoreStreams();
        }
    }

    /**
     * Installs the inactivity listener like command 100. It reads storage only while propsReaded
     * is false, but always calls initSFX and restoreStreams afterwards, so streams are restored on
     * every run.
     */
    private void grinCommand102(final Show s) {
		// 
        // Init_Menu
		// 
		this.initializeMenu();
        if (1 > 0 && !manager.propsReaded) {
            manager.loadDataFromStorage();
        }
        manager.initSFX();
        manager.restoreStreams();
    }

    /**
     * Records the plain main selection menu as the start segment that command 97 later activates.
     * Nothing is shown here.
     */
    private void grinCommand103(final Show s) {
		// 
        // Default Menu Paths
		// 
        manager.setStartSegment("S:MM_anwahlmenue.show_menu");
    }

    /**
     * After a top-menu press, it does what the tail of command 35 does but without saving streams
     * or closing a popup. Otherwise it starts the logo playback segment from mark 0 with state
     * saving enabled.
     */
    private void grinCommand104(final Show s) {
		// 
        // Load movie from start or top menu
		// 
		if (manager.isTopMenuPressed()) {
            manager.activateButtonEx("H:MM_anwahlmenue.Handler", "Play", false);
            manager.setStartSegment("S:MM_anwahlmenue.show_menu");
            manager.activateSegment("S:MM_anwahlmenue.show_menu.first_run");
        } else {
			manager.allowSaveState(true);
			manager.setStartPlayMark(0);
			manager.activateSegment("S:MV_ConstantinFilmLogo.play_movie");
        }
    }

    /**
     * Only id 21 is recognised, and each call returns a new instance. Any other id throws
     * IllegalArgumentException with the id in its message. New instances share the static manager,
     * director and listener rather than getting their own.
     */
    public Node getInstanceOf(Show s, int id) {
        Node retval;
        switch (id) {
            case 21:
                retval = new XletShowCommands(s);
                break;
            default:
                throw new IllegalArgumentException("Error "
                    + "instantiating extension, id=" 
                + id);
        }
        return retval;
    }
    
	/**
	 * Each of the five public methods forwards to the shared manager under the same name. Called
	 * before command 99 has run, they throw NullPointerException because manager is still null.
	 */
	public void UpdateCurrent_MM_Sound() {
		 manager.UpdateCurrent_MM_Sound();
    }
    
	public void UpdateCurrent_PM_Sound() {
		 manager.UpdateCurrent_PM_Sound();
    }
    
	public void UpdateCurrent_PM_Kapitel() {
		 manager.UpdateCurrent_PM_Kapitel();
    }
    
	public void Store_Streams() {
		 manager.Store_Streams();
    }
    
	public void Close_Popup() {
		 manager.Close_Popup();
    }

}
