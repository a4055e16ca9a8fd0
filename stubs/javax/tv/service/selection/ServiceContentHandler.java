/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package javax.tv.service.selection;

/**
 * What presents a service's content, such as the title's player.
 */
public interface ServiceContentHandler {
}
