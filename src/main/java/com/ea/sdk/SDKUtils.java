package com.ea.sdk;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Text, saves and images for the game.
 * <p>
 * Text: the text resource (loadTextHeader) is UTF-8 lines. "@Name" starts a language and gives
 * its displayed name (header string 0), "#n" starts chunk n of that language, and "id&lt;tab&gt;text"
 * is one string. loadStringsChunk loads a chunk of every language, setCurrentLanguage picks the
 * language that getString reads. Strings are drawn with the font of setFont on the Graphics of
 * setGraphics, in that Graphics' colour.
 * <p>
 * Saves: record id n is the first record of the record store "rec" + n.
 */
public class SDKUtils {
    private static String[] lines = new String[0];
    private static String[] languageNames = new String[0];
    /**
     * [language][string id]
     */
    private static String[][] strings = new String[0][0];
    private static int currentLanguage;

    private static Font font = Font.getDefaultFont();
    private static SDKGraphics graphics;

    /**
     * Takes the text resource and returns how many languages it holds.
     */
    public static int loadTextHeader(byte[] data) {
        String text;
        try {
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            text = new String(data);
        }
        Vector v = new Vector();
        Vector names = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            v.addElement(line);
            if (line.startsWith("@")) {
                names.addElement(line.substring(1));
            }
            start = end + 1;
        }
        lines = new String[v.size()];
        v.copyInto(lines);
        languageNames = new String[names.size()];
        names.copyInto(languageNames);
        String[][] old = strings;
        strings = new String[languageNames.length][];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = i < old.length ? old[i] : new String[0];
        }
        return languageNames.length;
    }

    /**
     * A saved language is kept. Without one (a negative value) the player is to choose: the result
     * is then -1 - the language to offer first, the one of the device's locale if there is one.
     */
    public static int chooseLanguage(int savedLanguage) {
        if (savedLanguage >= 0 && savedLanguage < languageNames.length) {
            return savedLanguage;
        }
        String locale = System.getProperty("microedition.locale");
        int offer = 0;
        for (int i = 0; locale != null && i < languageNames.length; i++) {
            if (languageNames[i].toLowerCase().startsWith(locale.substring(0, Math.min(2, locale.length())).toLowerCase())) {
                offer = i;
            }
        }
        return -1 - offer;
    }

    /**
     * Loads the strings of chunk n of every language.
     */
    public static void loadStringsChunk(int chunk) {
        int language = -1;
        int crtChunk = -1;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line.startsWith("@")) {
                language++;
                crtChunk = -1;
            } else if (line.startsWith("#")) {
                crtChunk = Integer.parseInt(line.substring(1).trim());
            } else if (crtChunk == chunk && language >= 0 && line.indexOf('\t') > 0) {
                int tab = line.indexOf('\t');
                int id = Integer.parseInt(line.substring(0, tab).trim());
                if (id >= strings[language].length) {
                    String[] bigger = new String[id + 1];
                    System.arraycopy(strings[language], 0, bigger, 0, strings[language].length);
                    strings[language] = bigger;
                }
                strings[language][id] = line.substring(tab + 1);
            }
        }
    }

    /**
     * A negative language n stands for -1 - n, as chooseLanguage returns it.
     */
    public static void setCurrentLanguage(int language) {
        if (language < 0) {
            language = -1 - language;
        }
        currentLanguage = Math.max(0, Math.min(language, languageNames.length - 1));
    }

    /**
     * String id of the current language, put into reuse where it is given; "" where the string is
     * not loaded.
     */
    public static SDKString getString(int id, SDKString reuse) {
        String s = null;
        if (currentLanguage < strings.length && id >= 0 && id < strings[currentLanguage].length) {
            s = strings[currentLanguage][id];
        }
        return fill(reuse, s == null ? "" : s);
    }

    /**
     * Header string idx of a language: 0 is the language's displayed name.
     */
    public static SDKString getHeaderString(int language, int idx, SDKString reuse) {
        return fill(reuse, idx == 0 && language >= 0 && language < languageNames.length ? languageNames[language] : "");
    }

    private static SDKString fill(SDKString reuse, String s) {
        if (reuse == null) {
            return new SDKString(s);
        }
        reuse.setLength(0);
        reuse.append(s);
        return reuse;
    }

    public static void setFont(Font f) {
        font = f;
    }

    public static void setGraphics(SDKGraphics g) {
        graphics = g;
    }

    public static int getLineSize() {
        return font.getHeight();
    }

    public static int getStringSize(SDKString s) {
        return font.charsWidth(s.chars, 0, s.length);
    }

    public static void drawString(SDKString s, int x, int y, int anchor) {
        drawSubString(s, 0, s.length, x, y, anchor);
    }

    /**
     * Anchors are those of Graphics; VCENTER centres the text on y, 0 is TOP | LEFT.
     */
    public static void drawSubString(SDKString s, int start, int len, int x, int y, int anchor) {
        int w = font.charsWidth(s.chars, start, len);
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= w / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= w;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= font.getHeight() / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= font.getHeight();
        } else if ((anchor & Graphics.BASELINE) != 0) {
            y -= font.getBaselinePosition();
        }
        Graphics g = graphics.g;
        g.setFont(font);
        g.drawChars(s.chars, start, len, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Breaks s into lines no wider than width, at spaces, and always at sepChar, which is not
     * drawn. The result (reuse where it is big enough) holds the line count at [0], then the
     * start and end of line k (1..count) at [2k - 1] and [2k].
     */
    public static short[] wrapString(SDKString s, short[] reuse, int width, short sepChar) {
        Vector bounds = new Vector();
        int start = 0;
        int lastSpace = -1;
        for (int i = 0; i <= s.length; i++) {
            if (i == s.length || s.chars[i] == sepChar) {
                bounds.addElement(new int[]{start, i});
                start = i + 1;
                lastSpace = -1;
                continue;
            }
            if (s.chars[i] == ' ') {
                lastSpace = i;
            }
            if (i > start && font.charsWidth(s.chars, start, i + 1 - start) > width) {
                int end = lastSpace > start ? lastSpace : i;
                bounds.addElement(new int[]{start, end});
                start = lastSpace > start ? lastSpace + 1 : i;
                lastSpace = -1;
            }
        }
        int n = bounds.size();
        short[] offsets = reuse != null && reuse.length >= 2 * n + 1 ? reuse : new short[2 * n + 1];
        offsets[0] = (short) n;
        for (int k = 1; k <= n; k++) {
            int[] b = (int[]) bounds.elementAt(k - 1);
            offsets[2 * k - 1] = (short) b[0];
            offsets[2 * k] = (short) b[1];
        }
        return offsets;
    }

    /**
     * Draws nLines lines of wrapString's result from line firstLine on, one line height apart.
     * A vertical anchor places the whole block.
     */
    public static void drawWrappedString(SDKString s, short[] offsets, int firstLine, int nLines, int x, int y, int anchor) {
        nLines = Math.min(nLines, offsets[0] - firstLine + 1);
        int h = font.getHeight();
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= nLines * h / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= nLines * h;
        }
        anchor &= ~(Graphics.VCENTER | Graphics.BOTTOM | Graphics.BASELINE);
        for (int k = 0; k < nLines; k++) {
            int line = firstLine + k;
            drawSubString(s, offsets[2 * line - 1], offsets[2 * line] - offsets[2 * line - 1], x, y + k * h, anchor);
        }
    }

    public static boolean isRecordEmpty(int id) {
        try {
            RecordStore rs = RecordStore.openRecordStore("rec" + id, false);
            int n = rs.getNumRecords();
            rs.closeRecordStore();
            return n == 0;
        } catch (Exception e) {
            return true;
        }
    }

    public static byte[] loadRecord(int id) {
        try {
            RecordStore rs = RecordStore.openRecordStore("rec" + id, false);
            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveRecord(int id, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore("rec" + id, true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            log("saveRecord " + id + ": " + e, 4);
        }
    }

    /**
     * A blank mutable image.
     */
    public static SDKImage createImage(int w, int h) {
        SDKImage img = new SDKImage();
        img.init(Image.createImage(w, h));
        return img;
    }

    public static SDKImage createImage(byte[] data, int offset, int length) {
        SDKImage img = new SDKImage();
        img.init(Image.createImage(data, offset, length));
        return img;
    }

    /**
     * Debug log.
     */
    public static void log(String msg, int level) {
        System.out.println(msg);
    }

    /**
     * A new SDKGraphics.
     */
    public static SDKGraphics createGraphics() {
        return new SDKGraphics();
    }
}
