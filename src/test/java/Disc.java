/*
 * Runs one disc session for the tests. The constructor points dvb.persistent.root at its own
 * folder and loads the xlet through PlayDisc. run feeds show commands in order, and the helpers
 * read back the segment, registers, handler states, the manager, and the state file.
 */
import com.hdcookbook.grin.input.VisualRCHandler;
import com.quaberix.bdjmenu.MediaManagement;
import com.quaberix.bdjmenu.MenuXlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.tv.xlet.XletContext;

import org.bluray.media.DiscPlayer;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.selection.TitleContext;

/**
 * A disc in a freshly powered-on stand-in player, its xlet loaded and started as PlayDisc does,
 * with its own persistent root.
 */
class Disc {

    /**
     * One second in nanoseconds.
     */
    static final long S = 1000000000L;

    final File root;
    final DiscPlayer player = new DiscPlayer();
    final XletContext context = new XletContext(new TitleContext(player));
    final RegisterAccess registers = RegisterAccess.getInstance();
    MenuXlet xlet;

    Disc(File root) {
        this.root = root;
        // Set before the load, so the xlet's first reads and writes use this folder.
        System.setProperty("dvb.persistent.root", root.getPath());
        xlet = PlayDisc.load(context);
    }

    Disc run(int... commands) {
        for (int i = 0; i < commands.length; i++) {
            // Commands run one at a time on the current xlet's show, in the order given.
            PlayDisc.run(xlet.show, commands[i]);
        }
        return this;
    }

    Disc tick(int times) {
        for (int i = 0; i < times; i++) {
            // Each tick is command 0.
            run(0);
        }
        return this;
    }

    String segment() {
        return xlet.show.getCurrentSegment().getName();
    }

    int psr(int n) {
        return registers.getPSR(n);
    }

    String handlerState(String name) {
        VisualRCHandler h = (VisualRCHandler) xlet.show.getRCHandler(name);
        return h.getStateName(h.getState());
    }

    /**
     * The manager that command 99 made for the show's commands.
     */
    MediaManagement manager() throws Exception {
        Field f = XletShowCommands.class.getDeclaredField("manager");
        f.setAccessible(true);
        // A static field, so get takes null; the manager is replaced whenever command 99 runs
        // again.
        return (MediaManagement) f.get(null);
    }

    void topMenu() {
        // The xlet PlayDisc returns replaces this one, and later calls use it.
        xlet = PlayDisc.topMenu(xlet, context);
    }

    Properties stateFile() throws IOException {
        Properties p = new Properties();
        // The file is read fresh on each call; a missing file throws.
        InputStream in = new FileInputStream(PlayDisc.stateFile(root));
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }
}
