package com.ea.sdk;

/**
 * The game as the SDK drives it: SDKCanvas hands it input and paints, SDKMIDlet runs its frames
 * and tells it when the application is paused, resumed or about to exit. Times are app times in
 * milliseconds (SDKCanvas.getAppTime).
 */
public interface SDKGame {
    void init();

    void update(long time);

    void draw(SDKGraphics g);

    void pause();

    void resume();

    void exiting();

    void appKeyPressed(int appKeyCode, long eventTime);

    void appKeyReleased(int appKeyCode, long eventTime);

    void appPointerPressed(int x, int y, long eventTime);

    void appPointerReleased(int x, int y, long eventTime);

    void appPointerDragged(int x, int y, long eventTime);
}
