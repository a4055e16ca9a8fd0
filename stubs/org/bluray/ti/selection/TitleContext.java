/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.ti.selection;

import javax.tv.service.Service;
import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContext;

import org.bluray.system.RegisterAccess;

/**
 * The title's service context: it holds the title's player, and selecting a title's service
 * switches the title (PSR 4).
 */
public class TitleContext implements ServiceContext {

    private final ServiceContentHandler player;

    public TitleContext(ServiceContentHandler player) {
        this.player = player;
    }

    public void select(Service service) {
        // PSR 4 is set at once, where JavaTV's select completes asynchronously.
        RegisterAccess.getInstance().setPSR(4, -1, service.getLocator().getTitleNumber());
    }

    public ServiceContentHandler[] getServiceContentHandlers() {
        return new ServiceContentHandler[] {player};
    }
}
