package com.ea.sdk;

/**
 * Draws the on-screen keypad: its background, then each button inside the clip of its cell.
 */
public interface VpadDesigner {
    void drawBackground(SDKGraphics g);

    void drawButton(SDKGraphics g, int i, boolean pressed);
}
