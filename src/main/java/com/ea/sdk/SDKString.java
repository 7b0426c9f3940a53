package com.ea.sdk;

/**
 * A growable text buffer that the game fills and SDKUtils draws. The encoding is carried along
 * from the language strings (SDKUtils.getString) so that buffers built for them match.
 */
public class SDKString {
    /**
     * Encoding of the language strings: 16-bit characters.
     */
    private static final int ENCODING_UNICODE = 1;

    char[] chars;
    int length;
    int encoding;

    public SDKString() {
        this(16, ENCODING_UNICODE);
    }

    public SDKString(int capacity, int encoding) {
        chars = new char[Math.max(capacity, 1)];
        this.encoding = encoding;
    }

    public SDKString(char[] data, int offset, int len) {
        this(len, ENCODING_UNICODE);
        System.arraycopy(data, offset, chars, 0, len);
        length = len;
    }

    public SDKString(String s) {
        this(s.toCharArray(), 0, s.length());
    }

    public int getEncoding() {
        return encoding;
    }

    public int length() {
        return length;
    }

    public char charAt(int i) {
        if (i >= length) {
            throw new StringIndexOutOfBoundsException(i);
        }
        return chars[i];
    }

    public void setCharAt(int i, char c) {
        if (i >= length) {
            throw new StringIndexOutOfBoundsException(i);
        }
        chars[i] = c;
    }

    /**
     * Cuts the text, or pads it with '\0' up to the new length.
     */
    public void setLength(int len) {
        ensureCapacity(len);
        for (int i = length; i < len; i++) {
            chars[i] = 0;
        }
        length = len;
    }

    public SDKString append(int value) {
        return append(String.valueOf(value));
    }

    public SDKString append(String s) {
        ensureCapacity(length + s.length());
        s.getChars(0, s.length(), chars, length);
        length += s.length();
        return this;
    }

    public SDKString append(SDKString s) {
        ensureCapacity(length + s.length);
        System.arraycopy(s.chars, 0, chars, length, s.length);
        length += s.length;
        return this;
    }

    /**
     * Puts value in place of the first parameter mark "\0" (a backslash and a zero), the mark the
     * language strings use for values filled in at run time. Returns the result as a new string;
     * without a mark it is this string.
     */
    public SDKString replaceFirst(String value) {
        String s = toString();
        int i = s.indexOf("\\0");
        if (i < 0) {
            return this;
        }
        SDKString res = new SDKString(length + value.length(), encoding);
        return res.append(s.substring(0, i)).append(value).append(s.substring(i + 2));
    }

    public String toString() {
        return new String(chars, 0, length);
    }

    private void ensureCapacity(int capacity) {
        if (capacity > chars.length) {
            char[] bigger = new char[Math.max(capacity, chars.length * 2)];
            System.arraycopy(chars, 0, bigger, 0, length);
            chars = bigger;
        }
    }
}
