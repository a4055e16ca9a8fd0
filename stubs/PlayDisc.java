/*
 * The example that does the Blu-ray player's part, as no player is on these machines: it loads
 * MenuXlet on the stand-in player and takes steps from its arguments (see README.md).
 */
import com.hdcookbook.grin.GrinXHelper;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.Show;
import com.quaberix.bdjmenu.MenuXlet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.media.Time;
import javax.tv.xlet.XletContext;

import org.bluray.media.DiscPlayer;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.selection.TitleContext;

public class PlayDisc {

    public static void main(String[] args) throws Exception {
        if (System.getProperty("dvb.persistent.root") == null) {
            System.setProperty("dvb.persistent.root", "target/persistent");
        }
        RegisterAccess registers = RegisterAccess.getInstance();
        DiscPlayer player = new DiscPlayer();
        XletContext context = new XletContext(new TitleContext(player));
        MenuXlet xlet = load(context);
        for (int i = 0; i < args.length; i++) {
            String step = args[i];
            String arg = step.substring(step.indexOf(':') + 1);
            try {
                if (step.equals("tick") || step.startsWith("tick:")) {
                    int n = step.equals("tick") ? 1 : Integer.parseInt(arg);
                    for (int t = 0; t < n; t++) {
                        run(xlet.show, 0);
                    }
                } else if (step.equals("end")) {
                    player.endOfMedia();
                } else if (step.startsWith("mark:")) {
                    player.reachMark(Integer.parseInt(arg));
                } else if (step.startsWith("time:")) {
                    player.setMediaTime(new Time(Double.parseDouble(arg)));
                } else if (step.equals("topmenu")) {
                    xlet = topMenu(xlet, context);
                } else if (step.equals("exit")) {
                    xlet.destroyXlet(true);
                } else {
                    run(xlet.show, Integer.parseInt(step));
                }
            } catch (NumberFormatException e) {
                System.out.println(step + ": unknown step, skipped");
                continue;
            }
            Segment segment = xlet.show.getCurrentSegment();
            System.out.println(step + ": segment " + (segment == null ? "-" : segment.getName())
                + ", playlist " + registers.getPSR(6) + ", chapter " + registers.getPSR(5)
                + ", time " + player.getMediaTime().getSeconds() + " s"
                + ", PSR1 " + registers.getPSR(1) + ", PSR2 0x" + Integer.toHexString(registers.getPSR(2)));
            if (step.equals("exit")) {
                File f = stateFile(new File(System.getProperty("dvb.persistent.root")));
                System.out.print(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
                return;
            }
        }
    }

    static MenuXlet load(XletContext context) {
        MenuXlet xlet = new MenuXlet();
        xlet.initXlet(context);
        xlet.startXlet();
        return xlet;
    }

    /**
     * The Top Menu key: the xlet is destroyed (its state saved), GPR 4005 set to 5, and a new
     * xlet loaded and started.
     */
    static MenuXlet topMenu(MenuXlet xlet, XletContext context) {
        xlet.destroyXlet(true);
        RegisterAccess.getInstance().setGPR(4005, 5);
        return load(context);
    }

    /**
     * The disc's state file under the persistent root: of the files the manager writes there, the
     * one that is not a bookmark file (whose names hold ".bmk.").
     */
    static File stateFile(File root) throws IOException {
        Stream<Path> files = Files.walk(root.toPath());
        try {
            return files.filter(p -> Files.isRegularFile(p) && !p.getFileName().toString().contains(".bmk."))
                .findFirst().get().toFile();
        } finally {
            files.close();
        }
    }

    /**
     * Runs command N of the show, made as the engine's show reader makes it.
     */
    static void run(Show show, int n) {
        GrinXHelper command = (GrinXHelper) new XletShowCommands(show).getInstanceOf(show, 21);
        command.setCommandNumber(n);
        show.runCommand(command);
    }
}
