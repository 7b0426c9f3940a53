/*
 * Build-time settings held as public static final constants, each read through a static final
 * getter so that callers always see one fixed value. SDKCanvas calls getVpadEnabled and
 * getDebugEnabled to decide whether to lay out and draw the virtual keypad and whether to build
 * debug log messages.
 */
package com.ea.sdk;

public class SDKConfig implements SDKDebug {

    public static final int debugLevel = 0;

    public static final boolean bitmapFontSupport = false;
    public static final boolean systemFontSupport = true;
    public static final boolean rectangleFontSupport = true;

    public static final boolean moreGamesCheatsEnabled = false;
    public static final int maxFPS = 15;
    public static final int maxPlayers = 3;
    public static final int trackBallSensitivityX = 30;
    public static final int trackBallSensitivityY = 30;
    public static final int keyReleasedEmulationDelayFactor = 200;
    public static final boolean vpadEnable = true;

  public static final String appPropertiesFileName = "mygame.properties";

    public static final byte moreGamesArrowSize = 8;

    public static final byte moreGamesArrowAnimMax = 6;

    /**
     * Returns a literal rather than vpadEnable, so SDKCanvas takes its non-keypad paths: getHeight
     * gives the full screen height, and every pointer press or release is queued as a pointer
     * event.
     */
    public static final boolean getVpadEnabled() {
        return false;
    }

    /**
     * Also a literal; while it is false, SDKCanvas skips paint timing and builds none of its log
     * strings.
     */
    public static final boolean getDebugEnabled() {
        return false;
    }

    public static final int getDebugLevel() {
        return SDKConfig.debugLevel;
    }

    public static final boolean getBitmapFontSupport() {
        return SDKConfig.bitmapFontSupport;
    }

    public static final boolean getSystemFontSupport() {
        return SDKConfig.systemFontSupport;
    }

    public static final boolean getRectangleFontSupport() {
        return SDKConfig.rectangleFontSupport;
    }

    public static final boolean getMoreGamesCheatsEnabled() {
        return SDKConfig.moreGamesCheatsEnabled;
    }

    public static final int getMaxFPS() {
        return SDKConfig.maxFPS;
    }

  public static final int getMaxPlayers() {
        return SDKConfig.maxPlayers;
    }

  public static final int getTrackBallSensitivityX() {
        return SDKConfig.trackBallSensitivityX;
    }

  public static final int getTrackBallSensitivityY() {
        return SDKConfig.trackBallSensitivityY;
    }

  public static final int getKeyReleasedEmulationDelayFactor() {
        return SDKConfig.keyReleasedEmulationDelayFactor;
    }

  public static final String getAppPropertiesFileName() {
        return SDKConfig.appPropertiesFileName;
    }

    public static final byte getMoreGamesArrowAnimMax() {
        return SDKConfig.moreGamesArrowAnimMax;
    }

    public static final byte getMoreGamesArrowSize() {
        return SDKConfig.moreGamesArrowSize;
    }

  /**
   * Gives the same SDKMIDlet.me reference that SDKCanvas reads directly for the start time and the
   * paused flag.
   */
  public static final SDKMIDlet getMidlet() {
      return SDKMIDlet.me;
  }
}
