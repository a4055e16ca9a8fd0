/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package javax.tv.xlet;

/**
 * An application that the player loads, starts and destroys.
 */
public interface Xlet {

    /**
     * Unlike JavaTV's Xlet, this one has no pauseXlet.
     */
    void initXlet(XletContext context);

    void startXlet();

    void destroyXlet(boolean unconditional);
}
