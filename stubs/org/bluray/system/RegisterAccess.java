/*
 * Stand-in for the Blu-ray player (the BD-J platform, a device that no registry serves): plain,
 * keeping real state and decoding nothing, with only the members that the disc menu calls.
 */
package org.bluray.system;

/**
 * The player's 4096 general purpose registers and 128 player status registers.
 */
public class RegisterAccess {

    private static final RegisterAccess instance = new RegisterAccess();
    private final int[] gprs = new int[4096];
    private final int[] psrs = new int[128];

    public static RegisterAccess getInstance() {
        return instance;
    }

    public int getGPR(int num) {
        return gprs[check(num, gprs)];
    }

    public void setGPR(int num, int value) {
        gprs[check(num, gprs)] = value;
    }

    public int getPSR(int num) {
        return psrs[check(num, psrs)];
    }

    /**
     * The player's own side: sets the bits of mask in a status register to those of value.
     */
    public void setPSR(int num, int mask, int value) {
        // BD-J's RegisterAccess offers applications no setPSR, but here it is public.
        psrs[check(num, psrs)] = (psrs[num] & ~mask) | (value & mask);
    }

    private static int check(int num, int[] registers) {
        if (num < 0 || num >= registers.length) {
            throw new IllegalArgumentException("no register " + num);
        }
        return num;
    }
}
