/*
 * Wraps a MIDP Graphics so that game code draws through one object. Each method forwards to the
 * Graphics last passed to init, so init must come before any drawing call, and calling init again
 * points the same object at another target.
 */
package com.ea.sdk;

import javax.microedition.lcdui.Graphics;

/**
 * Draws with the MIDP Graphics given to init(): the canvas' Graphics during paint, or an image's.
 * Colours are 0xAARRGGBB; the alpha byte is ignored.
 */
public class SDKGraphics {
    /**
     * Package-visible so that SDKUtils.drawSubString can read the wrapped Graphics directly for
     * font and text drawing.
     */
    Graphics g;

    public void init(Graphics g) {
        this.g = g;
    }

    public void setColor(int color) {
        // Masking keeps only the low 24 bits, for example 0x80FF0000 becomes 0xFF0000, pure red.
        g.setColor(color & 0xFFFFFF);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        g.drawArc(x, y, w, h, startAngle, arcAngle);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        g.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public int getClipX() {
        return g.getClipX();
    }

    public int getClipY() {
        return g.getClipY();
    }

    public int getClipWidth() {
        return g.getClipWidth();
    }

    public int getClipHeight() {
        return g.getClipHeight();
    }

    public void drawImage(SDKImage img, int x, int y, int anchor) {
        // An anchor of 0 becomes TOP | LEFT, so callers can pass 0 for the usual top-left
        // placement.
        g.drawImage(img.image, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    public void drawRegion(SDKImage img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
        // The anchor is passed unchanged here, with no mapping of 0 as in drawImage.
        g.drawRegion(img.image, xSrc, ySrc, w, h, transform, x, y, anchor);
    }

    public void drawRGB(int[] rgbData, int offset, int scanLength, int x, int y, int w, int h, boolean processAlpha) {
        g.drawRGB(rgbData, offset, scanLength, x, y, w, h, processAlpha);
    }
}
