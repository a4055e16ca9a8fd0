/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package javax.tv.service;

import org.bluray.net.BDLocator;

public class Service {

    private final BDLocator locator;

    public Service(BDLocator locator) {
        this.locator = locator;
    }

    public BDLocator getLocator() {
        return locator;
    }
}
