/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package javax.tv.service.selection;

import javax.tv.service.Service;

public interface ServiceContext {

    void select(Service service);

    ServiceContentHandler[] getServiceContentHandlers();
}
