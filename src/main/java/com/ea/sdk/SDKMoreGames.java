package com.ea.sdk;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * The "more games" catalogue: the products of the product data (one product id per line), each
 * with the image the game gives for it. The game supplies images and background and is told when
 * the catalogue is about to leave the application.
 */
public abstract class SDKMoreGames {
    protected final int width;
    protected final int height;
    protected String[] products = new String[0];
    protected SDKImage[] images = new SDKImage[0];
    protected Font[] fonts;

    public SDKMoreGames(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract SDKImage getImage(String productId);

    public abstract void drawBackground(SDKGraphics g);

    protected abstract void applicationWillExit();

    public void setProductData(byte[] data) {
        Vector v = new Vector();
        String text = data == null ? "" : new String(data);
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String id = text.substring(start, end).trim();
            if (id.length() > 0) {
                v.addElement(id);
            }
            start = end + 1;
        }
        products = new String[v.size()];
        v.copyInto(products);
    }

    public void setFonts(Font[] fonts) {
        this.fonts = fonts;
    }

    /**
     * Starts the catalogue over: the product images are fetched again.
     */
    public void reset() {
        images = new SDKImage[products.length];
        for (int i = 0; i < products.length; i++) {
            images[i] = getImage(products[i]);
        }
    }
}
