package com.ea.sdk;

import javax.microedition.lcdui.Image;

/**
 * An image the game draws through SDKGraphics. init() sets the MIDP image it stands for.
 */
public class SDKImage {
    Image image;

    public void init(Image image) {
        this.image = image;
    }

    /**
     * A Graphics that draws into this image; the image must be mutable.
     */
    public SDKGraphics getGraphics() {
        SDKGraphics g = new SDKGraphics();
        g.init(image.getGraphics());
        return g;
    }

    public void getRGB(int[] rgbData, int offset, int scanLength, int x, int y, int width, int height) {
        image.getRGB(rgbData, offset, scanLength, x, y, width, height);
    }
}
