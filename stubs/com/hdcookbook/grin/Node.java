/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin;

/**
 * What a show's extension reader makes.
 */
public interface Node {
}
