/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package javax.tv.service.selection;

import javax.tv.xlet.XletContext;

public class ServiceContextFactory {

    private static final ServiceContextFactory instance = new ServiceContextFactory();

    public static ServiceContextFactory getInstance() {
        return instance;
    }

    /**
     * The service context that the xlet runs in.
     */
    public ServiceContext getServiceContext(XletContext context) {
        return context.getServiceContext();
    }
}
