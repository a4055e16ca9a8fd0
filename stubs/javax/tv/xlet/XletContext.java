/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package javax.tv.xlet;

import javax.tv.service.selection.ServiceContext;

/**
 * What the player hands an xlet: here, the service context of the title it runs in.
 */
public class XletContext {

    private final ServiceContext serviceContext;

    public XletContext(ServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }

    /**
     * JavaTV's XletContext is an interface with no getServiceContext.
     */
    public ServiceContext getServiceContext() {
        return serviceContext;
    }
}
