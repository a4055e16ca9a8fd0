package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

/**
 * The xlet that the player loads. It makes the disc navigator, the show's director and the show;
 * the show's commands (XletShowCommands) do the rest, from segment S:Initialize on.
 */
public class MenuXlet implements Xlet {

    public XletContext context;
    public Show show;
    private MenuDiscNavigator navigator;
    boolean destroying = false;

    public void initXlet(XletContext context) {
        this.context = context;
        // Made before the director, which takes it.
        navigator = new MenuDiscNavigator(this);
        show = new Show(new MenuDirector(this, navigator));
    }

    public void startXlet() {
        // The player is taken before S:Initialize runs, so its commands can reach it.
        navigator.listen();
        show.activateSegment(show.getSegment("S:Initialize"));
    }

    /**
     * Once destroying, the player's events are ignored; destroying the show saves the state.
     */
    public void destroyXlet(boolean unconditional) {
        // Set before destroy, so isXletDestroying is already true during the destroy reports.
        destroying = true;
        show.destroy();
    }
}
