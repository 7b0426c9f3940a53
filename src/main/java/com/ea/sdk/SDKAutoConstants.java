/*
 * Fixed device profile exposed as static final methods: the screen size, the native key codes for
 * the direction, center, soft and back keys, and numeric settings for storage, sound, vibration
 * and timing. SDKCanvas reads the width, height and primary key codes to size the canvas, to turn
 * native codes into key bit masks in translateKey, and to fill the virtual keypad's buttonKeyCodes
 * table.
 */
package com.ea.sdk;

public class SDKAutoConstants {
    /**
     * Full screen height; SDKCanvas.getHeight subtracts the virtual keypad height from it when the
     * keypad is enabled, e.g. initGame sets the keypad to 320 >> 1 = 160, leaving 320 - 160 = 160
     * for the game.
     */
    public static final int getScreenHeight() { return 320; }
    public static final int getScreenWidth() { return 240; }
    /**
     * The direction and center codes are negative, so they cannot collide with the character codes
     * '0' to '9', '*' and '#' that translateKey also accepts; there up becomes bit 1, down 2, left
     * 4, right 8 and center 16.
     */
    public static final int getUpKeyCode() { return -1; }
    public static final int getDownKeyCode() { return -2; }
    public static final int getLeftKeyCode() { return -3; }
    public static final int getRightKeyCode() { return -4; }
    public static final int getCenterKeyCode() { return -5; }
    /**
     * In translateKey, LSK -6 becomes bit 32 and RSK -7 becomes bit 64; the two codes also sit at
     * indices 0 and 2 of the keypad's buttonKeyCodes table.
     */
    public static final int getLSKCode() { return -6; }
    public static final int getRSKCode() { return -7; }
    /**
     * Every alternate and FN code below returns the same value, -1024, so comparing a key code
     * against these methods cannot tell one of them from another.
     */
    public static final int getUpKeyAlternateCode() { return -1024; }
    public static final int getDownKeyAlternateCode() { return -1024; }
    public static final int getLeftKeyAlternateCode() { return -1024; }
    public static final int getRightKeyAlternateCode() { return -1024; }
    public static final int getCenterKeyAlternateCode() { return -1024; }
    public static final int getLSKAlternateCode() { return -1024; }
    public static final int getRSKAlternateCode() { return -1024; }
    public static final int getFNUpKeyCode() { return -1024; }
    public static final int getFNDownKeyCode() { return -1024; }
    public static final int getFNLeftKeyCode() { return -1024; }
    public static final int getFNRightKeyCode() { return -1024; }
    public static final int getFNCenterKeyCode() { return -1024; }
    public static final int getFNLSKCode() { return -1024; }
    public static final int getFNRSKCode() { return -1024; }
    /**
     * translateKey checks the back key before the right soft key and maps it to bit 524288, one
     * bit above the '#' bit 262144.
     */
    public static final int getBackKeyCode() { return -8; }
    public static final int getBackKeyAlternateCode() { return -1024; }
    
    public static final int getFNBackKeyCode() { return -1024; }
    public static final int getFN0KeyCode() { return -1024; }
    public static final int getFN1KeyCode() { return -1024; }
    public static final int getFN2KeyCode() { return -1024; }
    public static final int getFN3KeyCode() { return -1024; }
    public static final int getFN4KeyCode() { return -1024; }
    public static final int getFN5KeyCode() { return -1024; }
    public static final int getFN6KeyCode() { return -1024; }
    public static final int getFN7KeyCode() { return -1024; }
    public static final int getFN8KeyCode() { return -1024; }
    public static final int getFN9KeyCode() { return -1024; }
    public static final int getFNStarKeyCode() { return -1024; }
    public static final int getFNPoundKeyCode() { return -1024; }
    public static final int get0KeyAlternateCode() { return -1024; }
    public static final int get1KeyAlternateCode() { return -1024; }
    public static final int get2KeyAlternateCode() { return -1024; }
    public static final int get3KeyAlternateCode() { return -1024; }
    public static final int get4KeyAlternateCode() { return -1024; }
    public static final int get5KeyAlternateCode() { return -1024; }
    public static final int get6KeyAlternateCode() { return -1024; }
    public static final int get7KeyAlternateCode() { return -1024; }
    public static final int get8KeyAlternateCode() { return -1024; }
    public static final int get9KeyAlternateCode() { return -1024; }
    public static final int getStarKeyAlternateCode() { return -1024; }
    public static final int getPoundKeyAlternateCode() { return -1024; }
    public static final int getWatchdogExtraTime() { return 0; }
    /**
     * Returned as a byte rather than an int, so a byte field can store it without a cast.
     */
    public static final byte getMaxRecords() { return 5; }
    public static final int getMaxSoundVolume() { return 100; }
    public static final boolean getReversedSoftkeys() { return true; }
    public static final int getVibrationDurationDivider() { return 1; }
    public static final int getVibrationDurationMultiplier() { return 1; }
    public static final boolean getSupportsVibration() { return true; }
    public static final int getKeyReleasedEmulationDelay() { return 500; }
}
