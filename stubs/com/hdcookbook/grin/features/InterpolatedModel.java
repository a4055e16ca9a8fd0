/*
 * Stand-in for the GRIN engine (no registry serves it): no drawing and no show-file reader, only
 * the members that the disc menu calls, keeping the state that it reads back.
 */
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

/**
 * A model's fields: x and y offsets for a translator, or x, y, width and height for a scaler.
 */
public class InterpolatedModel extends Feature {

    private final int[] fields = new int[4];

    public InterpolatedModel(Show show, String name) {
        super(show, name);
    }

    public int getField(int fieldNum) {
        return fields[fieldNum];
    }

    public void setField(int fieldNum, int value) {
        fields[fieldNum] = value;
    }
}
