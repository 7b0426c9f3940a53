package com.ea.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reads a resource by its id (com.ea.game.Res): the file /res/&lt;id&gt; of the application's jar,
 * big-endian like DataInput. Loaded resources stay cached until purgeCache().
 */
public class SDKInputStream extends DataInputStream {
    private static Hashtable cache = new Hashtable();

    private final int length;

    public SDKInputStream(int resId) throws IOException {
        this(bytesOf(resId));
    }

    private SDKInputStream(byte[] data) {
        super(new ByteArrayInputStream(data));
        length = data.length;
    }

    private static byte[] bytesOf(int resId) throws IOException {
        byte[] data = loadResourceAsByteArray(resId);
        if (data == null) {
            throw new IOException("no resource " + resId);
        }
        return data;
    }

    /**
     * The resource's size in bytes.
     */
    public int getLength() {
        return length;
    }

    /**
     * The resource's bytes, or null where there is no such resource.
     */
    public static byte[] loadResourceAsByteArray(int resId) {
        Integer key = new Integer(resId);
        byte[] data = (byte[]) cache.get(key);
        if (data == null) {
            InputStream is = SDKInputStream.class.getResourceAsStream("/res/" + resId);
            if (is == null) {
                return null;
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = is.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                is.close();
                data = bytes.toByteArray();
            } catch (IOException e) {
                return null;
            }
            cache.put(key, data);
        }
        return data;
    }

    /**
     * The PNG resource resId as an image, or null where it can't be read.
     */
    public static SDKImage loadImageObject(int resId) {
        byte[] data = loadResourceAsByteArray(resId);
        if (data == null) {
            return null;
        }
        SDKImage img = new SDKImage();
        img.init(Image.createImage(data, 0, data.length));
        return img;
    }

    /**
     * One image of the PNG resource resId for each colour: 0xffffffff keeps the image as it is,
     * any other colour tints it (each channel scaled by the colour's).
     */
    public static SDKImage[] loadImageObjectWithPalette(int resId, int[] palettes) {
        SDKImage source = loadImageObject(resId);
        if (source == null) {
            return null;
        }
        SDKImage[] images = new SDKImage[palettes.length];
        for (int p = 0; p < palettes.length; p++) {
            if (palettes[p] == 0xffffffff) {
                images[p] = source;
                continue;
            }
            Image img = source.image;
            int[] rgb = new int[img.getWidth() * img.getHeight()];
            img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
            for (int i = 0; i < rgb.length; i++) {
                int c = rgb[i];
                rgb[i] = (c & 0xff000000)
                        | (((c >> 16 & 0xff) * (palettes[p] >> 16 & 0xff) / 255) << 16)
                        | (((c >> 8 & 0xff) * (palettes[p] >> 8 & 0xff) / 255) << 8)
                        | ((c & 0xff) * (palettes[p] & 0xff) / 255);
            }
            images[p] = new SDKImage();
            images[p].init(Image.createRGBImage(rgb, img.getWidth(), img.getHeight(), true));
        }
        return images;
    }

    public static void purgeCache() {
        cache.clear();
    }
}
