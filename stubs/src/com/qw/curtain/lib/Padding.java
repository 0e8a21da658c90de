// Stand-in for the guide-overlay library's Padding, because the real library isn't served here.
package com.qw.curtain.lib;

/** Pixels added around a highlighted view's hole on each side (negative shrinks it). */
public class Padding {

    final int left;
    final int top;
    final int right;
    final int bottom;

    private Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Padding all(int padding) {
        return new Padding(padding, padding, padding, padding);
    }

    public static Padding only(int left, int top, int right, int bottom) {
        return new Padding(left, top, right, bottom);
    }
}
