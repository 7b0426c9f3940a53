package com.ea.sdk;

import com.ea.game.GameImpl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The SDKCanvas class is a wrapper on top of the Canvas class, provides additional
 * functionality - a keypad that can be optionally drawn on screen.
 */
public class SDKCanvas extends Canvas implements SDKKeys, VpadDesigner {

    /**
     * SDKCanvas holds key state as static bitmasks of the logical bits returned by translateKey.
     * UI callbacks queue events and accumulate pending bits, and updateKeys on the logic thread
     * turns them into per-tick state.
     */
    public static final byte INPUT_MODE_NORMAL = 0;
    public static final byte INPUT_MODE_KEYBOARD = 1;
    private static SDKCanvas instance = null;

    private static String debugPrefix = null;
    static {
        if(SDKConfig.getDebugEnabled()) {
            debugPrefix = "SDKCanvas::";
        }
    }

    private SDKGraphics sdkGraphics;
    SDKGame game;

    /**
     * The event queue used by the logic processing thread.
     */
    private int keyTypes[] = new int[512];
    private int keyCodes[] = new int[512];
    private long keyTimes[] = new long[512];
    private int keyQueueTail = 0;
    private int keyQueueHead = 0;

    /**
     * keysDown, keysPressed, keysPressedOrRepeated and keysReleased are the per-tick view. The
     * pending* masks collect callback input between updateKeys calls.
     */
    private static int keysDown;
    private static int keysPressed;
    private static int keysPressedOrRepeated;
    private static int keysReleased;
    private static int pendingPressed;
    private static int pendingRepeated;
    private static int pendingReleased;

    /**
     * Decremented once per updateKeys call. While it is above zero, every input callback returns
     * early.
     */
    private static int disableTicks = 0;
    private long paintStartTime = 0;
    
    private boolean initialized = false;


    /**
     * used for determining which button is drawn and where (VpadDesigner)
     */
    public static final int VPAD_SHOW_DIRECTIONAL_KEYS = 15;
    /**
     * Bits match translateKey: 15 = up|down|left|right (1|2|4|8). 393343 = 127 (directions,
     * center, LSK, RSK) + 131072 (star) + 262144 (pound).
     */
    public static final int VPAD_SHOW_LSK = 32;
    public static final int VPAD_SHOW_RSK = 64;
    public static final int VPAD_SHOW_CENTER = 16;
    public static final int VPAD_SHOW_STAR = 131072;
    public static final int VPAD_SHOW_POUND = 262144;
    public static final int VPAD_SHOW_ALL = 393343;

    private int vpadHeight = 0;
    private int vpadMargin = 5;
    private int vpadRows = 3;
    private int vpadCols = 3;

    private VpadDesigner designer; // the VpadDesigner currently in effect
    private int pressedButton = -1;
    /**
     * Row-major 3x3 layout, so index = row*3 + col. Slots 6 and 8 hold the characters '*' and '#',
     * which translateKey maps to the star and pound bits.
     */
    private static int buttonKeyCodes[] = new int[]{
        SDKAutoConstants.getLSKCode(), SDKAutoConstants.getUpKeyCode(), SDKAutoConstants.getRSKCode(),
        SDKAutoConstants.getLeftKeyCode(), SDKAutoConstants.getCenterKeyCode(), SDKAutoConstants.getRightKeyCode(),
        '*', SDKAutoConstants.getDownKeyCode(), '#'
    };
    private boolean buttonEnabled[] = new boolean[9];

    public static SDKCanvas getInstance(){
        return instance;
    }

    /**
     * Returns the number of milliseconds since the game started these
     * are not SYSTEM milliseconds but rather the start is set to "zero"
     *
     * @return Number of milliseconds elapsed since the game started
     */
     public long getAppTime() {
         return GameImpl.currentTime() - SDKMIDlet.me.startTime;
     }

    /**
     * Returns the current canvas width.
     *
     * @return
     *  An integer indicating width of the canvas
     */
    public int getWidth() {
      return SDKAutoConstants.getScreenWidth();
    }

    /**
     * Returns the current canvas height.
     *
     * @return
     *  An integer indicating height of the canvas
     */
    public int getHeight() {
      int retHeight = 0;
        if (SDKConfig.getVpadEnabled()) {
            // The keypad takes the bottom vpadHeight pixels. After initGame, vpadHeight is 320>>1
            // = 160, so this returns 160.
            retHeight = SDKAutoConstants.getScreenHeight() - vpadHeight;
        } else {
            retHeight = SDKAutoConstants.getScreenHeight();
        }
      return retHeight;
    }

    /**
     * resetDisplay
     *
     * This method causes a retransition to the canvas, which is useful in situations
     * when the canvas is not updating properly.
     *
     * @return
     *  void
     */
    public void resetDisplay() {
        // Setting null and then this forces the display to transition back to the canvas.
        Display.getDisplay(SDKMIDlet.me).setCurrent(null);
        Display.getDisplay(SDKMIDlet.me).setCurrent(this);
    }

    public void setCommands(SDKString menuString1,SDKString menuString2) {}

  SDKCanvas() { instance = this; }

  public void setInputMode(byte inputMode) {}

    /**
     * Process queued key events for the logic thread and update key globals
     */
    final void updateKeys() {
        // Process key pressed/released times
        if(disableTicks > 0) {
            disableTicks--;
        }

        // Kept so that only the keys that went down this tick count as newly pressed.
        int previousKeysDown = keysDown;

        // Clear keys pressed that have stopped being held
        keysDown = (keysDown & ~pendingReleased) | pendingPressed;

        // Update key pressed/released events
        keysPressed = keysDown & ~previousKeysDown;
        // A repeat counts only while the key is still down after this tick's update.
        keysPressedOrRepeated = keysPressed | (keysDown & pendingRepeated);
        keysReleased = pendingReleased;

        // Keep releases of keys that were also pressed this tick for the next tick
        pendingReleased &= pendingPressed;

        pendingPressed = 0;
        pendingRepeated = 0;

        // Queued events reach the game in arrival order, after the key masks above have been
        // updated.
        while(keyQueueTail != keyQueueHead) {
            int eventType = keyTypes[keyQueueHead];

        // Event types 3 and 4 carry their code untranslated
        int code = (keyTypes[keyQueueHead] == 3 || keyTypes[keyQueueHead] == 4) ? keyCodes[keyQueueHead] : translateKey(keyCodes[keyQueueHead]);
            // Pointer events pack x into the high 16 bits and y into the low 16. For example,
            // x=10, y=200 gives 655560, which decodes back to 10 and 200. y is read back in the
            // range 0..65535.
            int keyParam = keyCodes[keyQueueHead];
            long time = keyTimes[keyQueueHead];

            if(SDKConfig.getDebugEnabled()) {
                SDKUtils.log(debugPrefix+"updateKeys::processing key event type: "+eventType,1);
            }

            // Remove from queue
            if(++keyQueueHead == 512) {
                keyQueueHead = 0;
            }

            if (eventType == 1) {
                game.appKeyPressed(code, time);
            }

            if (eventType == 2) {
                game.appKeyReleased(code, time);
            }

            if (eventType == 5) {
                game.appPointerPressed(keyParam >> 16, keyParam & 0xFFFF, time);
            }

            if (eventType == 6) {
                game.appPointerReleased(keyParam >> 16, keyParam & 0xFFFF, time);
            }

            if (eventType == 7) {
            game.appPointerDragged(keyParam >> 16, keyParam & 0xFFFF, time);
            }

        }
    }

    /**
     * Translate device-specific key codes - e.g. numeric keypad into logical key codes
     * (only KEY_ values should be used when checking if keys are pressed)
     */
    private static int translateKey(int keyCode) {
        // Custom-designer keypad buttons arrive as -1000 - index and are passed through unchanged.
        if (SDKConfig.getVpadEnabled() && keyCode <= (-1000)) {
            return keyCode;
        }
        if (keyCode == SDKAutoConstants.getUpKeyCode()) {
            return 1;
        }
        if (keyCode == SDKAutoConstants.getDownKeyCode()) {
            return 2;
        }
        if (keyCode == SDKAutoConstants.getLeftKeyCode()) {
            return 4;
        }
        if (keyCode == SDKAutoConstants.getRightKeyCode()) {
            return 8;
        }
        if (keyCode == SDKAutoConstants.getCenterKeyCode()) {
            return 16;
        }
        if (keyCode == SDKAutoConstants.getLSKCode()) {
            return 32;
        }
        if (keyCode == SDKAutoConstants.getBackKeyCode()) {
            return 524288;
        }
        if (keyCode == SDKAutoConstants.getRSKCode()) {
            return 64;
        }
        // '0' maps to 128 and '9' to 128<<9 = 65536. Star, pound and back continue the sequence as
        // 128<<10, <<11 and <<12.
        if (keyCode >= '0' && keyCode <= '9') {
            return 128 << (keyCode - '0');
        }
        if (keyCode == '*') {
            return 131072;
        }
        if (keyCode == '#') {
            return 262144;
        }
        // Unknown codes return 0, so they add nothing to any mask.
        return 0;
    }

    /**
     * Returns true if the given key is being pressed.
     */
    public static boolean isKeyPressed(int key) {
        // key may combine several bits. The result is true if any one of them is set.
        return ((keysDown & key) != 0);
    }

    /**
     * Returns true if the given key has just been pressed.
     */
    public static boolean isNewKeyPressed(int key) {
        return ((keysPressed & key) != 0);
    }

    /**
     * Returns true if the given key has just been pressed or is being repeated.
     */
    public static boolean isNewKeyPressedOrRepeated(int key) {
        return ((keysPressedOrRepeated & key) != 0);
    }

    /**
      * Returns true if the given key has just been released.
      */
    public static boolean isNewKeyReleased(int key) {
      return ((keysReleased & key) != 0);
    }

    /**
     * Disables all user input for the specified number of ticks.
     *
     * @param ticks
     *  The number of ticks to disable for.
     */
    public static void disableInput(int ticks) {
        // Requires a constructed SDKCanvas, because the queue is reached through instance.
        disableTicks = ticks;
        keysDown = 0;
        keysPressed = 0;
        keysPressedOrRepeated = 0;
        keysReleased = 0;
        pendingPressed = 0;
        pendingRepeated = 0;
        pendingReleased = 0;
        // Eat any pending events
        instance.keyQueueTail = instance.keyQueueHead;
    }


    /*
     * The following input callbacks queue events and accumulate key state
     * that updateKeys hands over to the game.
     */
    protected void keyPressed(int code) {
        if(disableTicks>0) return;
        // The raw code is queued, while the pending mask gets the translated bit. An unmapped key
        // is still queued but sets no bit, nor does a custom keypad button (-1000 - index).
        pushKeyEvent(1, code, getAppTime());
        if (code > -1000) pendingPressed |= translateKey(code);
    }

    protected void keyReleased(int code) {
        if(disableTicks>0) return;
        if (code > -1000) pendingReleased |= translateKey(code);

        pushKeyEvent(2, code, getAppTime());
    }

    protected void keyRepeated(int code) {
        if(disableTicks>0) return;
        // Repeats are only flagged, never queued, so the game sees them through
        // isNewKeyPressedOrRepeated alone.
        pendingRepeated |= translateKey(code);
    }

    /*
     * Event types: 1 key pressed, 2 key released, 5 pointer pressed,
     * 6 pointer released, 7 pointer dragged.
     */
    private void pushKeyEvent(int evt, int code, long time) {
        if(SDKConfig.getDebugEnabled()) {
            SDKUtils.log(debugPrefix+"updateKeys::push(event="+evt+", nativeCode="+code+" (translatedCode="+translateKey(code)+"), time="+time+")", 1);
        }
        keyTypes[keyQueueTail] = evt;
        keyCodes[keyQueueTail] = code;
        keyTimes[keyQueueTail] = time;
        if(++keyQueueTail == 512) keyQueueTail = 0;
        // After the write, tail catching up with head would make the buffer look empty. Advancing
        // head drops the oldest event instead.
        if(keyQueueTail == keyQueueHead) {
            if(SDKConfig.getDebugEnabled()) {
                SDKUtils.log(debugPrefix+"key buffer is dropping one key",1);
            }
            // Drop the oldest key instead of overflow scenario
            if(++keyQueueHead == 512) keyQueueHead = 0;
        }
    }

    protected void pointerReleased(int x,int y) {
        if (disableTicks > 0) {
            return;
        }
        // Touches strictly below the game area go to the keypad. y == getHeight() falls through to
        // the game as a pointer event.
        if (SDKConfig.getVpadEnabled() && y > getHeight()) {
            if (pressedButton != -1) {
                // Recomputed only when the press landed on the keypad. Otherwise -1 fails the
                // range check below and nothing is sent. For example, with a 240x160 pad in a 3x3
                // grid, (200, 300) gives row 140/53 = 2 and col 200/80 = 2, which is button 8.
                pressedButton = ((y - getHeight()) / (vpadHeight / vpadRows)) * vpadCols + x / (getWidth() / vpadCols);
            }
            if (pressedButton < 0 || pressedButton >= vpadRows * vpadCols) {
                pressedButton = -1;
                return;
            }
            if (designer == this) {
                if (buttonEnabled[pressedButton]) {
                    keyReleased(buttonKeyCodes[pressedButton]);
                }
            } else {
                // Custom designers get -1000 - index, which translateKey passes through
                // untranslated.
                keyReleased(-1000 - pressedButton);
            }
            pressedButton = -1;
        } else {
            pushKeyEvent(6, (x << 16) | (y & 0x0000FFFF), getAppTime());
        }
    }

    protected void pointerPressed(int x,int y) {
        if (disableTicks > 0) {
            return;
        }
        if (SDKConfig.getVpadEnabled() && y > getHeight()) {
            // Cell height is vpadHeight / vpadRows. vpadHeight must be at least vpadRows and
            // vpadCols nonzero, or these divisions throw.
            pressedButton = ((y - getHeight()) / (vpadHeight / vpadRows)) * vpadCols + x / (getWidth() / vpadCols);
            if (pressedButton < 0 || pressedButton >= vpadRows * vpadCols) {
            pressedButton = -1;
            } else {
                // The default designer sends key events only for buttons enabled by the mask in
                // vpadInit.
                if (designer == this) {
                    if (buttonEnabled[pressedButton]) {
                        keyPressed(buttonKeyCodes[pressedButton]);
                    }
                } else {
                    keyPressed(-1000 - pressedButton);
                }
            }
        } else {
            pushKeyEvent(5, (x << 16) | (y & 0x0000FFFF), getAppTime());
        }
    }

  protected void pointerDragged(int x,int y) {
                if(GameImpl.isChecksum10Invalid()) return;
        if(disableTicks>0) return;
        pushKeyEvent(7, (x << 16) | (y & 0x0000FFFF), getAppTime());
    }

    /*
     * Draws the game and, if enabled, the virtual keypad.
     */
    protected void paint(Graphics g) {
        // paint can run before initGame has created the game.
        if (game == null) {
            return;
        }
        if(SDKMIDlet.me.paused) {
            return;
        }
        if(SDKConfig.getDebugEnabled()) {
            paintStartTime = System.currentTimeMillis();
        }
        sdkGraphics.init(g);
        // Game exceptions are swallowed so that the keypad is still drawn.
        try {
            game.draw(sdkGraphics);
        } catch (Exception e) {
            // Ignore exceptions thrown by the game while drawing
            if(SDKConfig.getDebugEnabled()) {
                SDKUtils.log(debugPrefix+"paint/myPaint::Exception thrown by client app while drawing: "+e.getMessage(),4);
            }
        }
        // The keypad is drawn after the game, so it covers the bottom strip.
        if(SDKConfig.getVpadEnabled()) {
            drawVpad(sdkGraphics);
        }
        if(SDKConfig.getDebugEnabled()) {
            SDKMIDlet.me.paintTime += (System.currentTimeMillis() - paintStartTime);
        }
    }

    final void initGame() {
        // Repeated calls are ignored.
        if (initialized) {
            return;
        }
        if (SDKConfig.getVpadEnabled()) {
            // vpadHeight is still 0 here, so getHeight() is the full 320 and the keypad gets 160.
            // This is set before the game is constructed.
            vpadInit(0, 0, true, VPAD_SHOW_ALL);
            vpadSetHeight(getHeight() >> 1);
        }
        game = new GameImpl(this);
        game.init();
        setFullScreenMode(true);
        sdkGraphics = SDKUtils.createGraphics();
        initialized = true;
    }

    protected void hideNotify() {
        // Sounds stop whenever the canvas is hidden.
        SDKSoundManager.getManager().stopSounds();
        SDKMIDlet.me.pauseGame();
    }

    protected void showNotify() {
        SDKMIDlet.me.resumeGame();
    }

    public void vpadInit(int rows, int cols, boolean autoLayout, int buttonMask) {
        pressedButton = -1;
        // Assigns the current height to itself, leaving the height unchanged.
        vpadSetHeight(vpadGetHeight());
        // Mask bits only ever set buttonEnabled entries, so buttons enabled by an earlier call
        // stay enabled.
        if (autoLayout) {
            designer = this;
            vpadRows = 3;
            vpadCols = 3;
            if ((buttonMask & VPAD_SHOW_STAR) != 0) {
                buttonEnabled[6] = true;
            }
            if ((buttonMask & VPAD_SHOW_POUND) != 0) {
                buttonEnabled[8] = true;
            }
            if ((buttonMask & 1) != 0) {
                buttonEnabled[1] = true;
            }
            if ((buttonMask & 2) != 0) {
                buttonEnabled[7] = true;
            }
            if ((buttonMask & 4) != 0) {
                buttonEnabled[3] = true;
            }
            if ((buttonMask & 8) != 0) {
                buttonEnabled[5] = true;
            }
            if ((buttonMask & VPAD_SHOW_CENTER) != 0) {
                buttonEnabled[4] = true;
            }
            if ((buttonMask & VPAD_SHOW_LSK) != 0) {
                buttonEnabled[0] = true;
            }
            if ((buttonMask & VPAD_SHOW_RSK) != 0) {
                buttonEnabled[2] = true;
            }
        } else {
            designer = this;
            // With the default designer, rows*cols must not exceed 9, the length of buttonEnabled.
            vpadRows = rows;
            vpadCols = cols;
        }
    }

    public void vpadSetHeight(int i) {
        vpadHeight = i;
    }

    public int vpadGetHeight() {
        return vpadHeight;
    }

    public void drawBackground(SDKGraphics g) {
        g.setColor(0xFF000000);
        g.fillRect(0, getHeight(), getWidth(), vpadHeight);
    }

    /**
     * Draws inside the clip that drawVpad sets for cell i. Disabled buttons draw nothing.
     */
    public void drawButton(SDKGraphics g, int i, boolean pressed) {
        if(!buttonEnabled[i]) {
            return;
        }

        int x = g.getClipX();
        int y = g.getClipY();
        int w = g.getClipWidth();
        int h = g.getClipHeight();

        // Fill bound rectangle
        if (pressed) {
            g.setColor(0xFF777777);
        } else {
            g.setColor(0xFFAAAAAA);
        }
        g.fillRect(x, y, w, h);

        // Paint button glyph
        int size = Math.min(w, h);
        x = x + w / 2 - size / 2;
        y = y + h / 2 - size / 2;
        w = h = size;

        // Size normalization
        if ((w % 4) != 0) {
            w -= (w % 4);
        }
        if ((h % 4) != 0) {
            h -= (h % 4);
        }
        if (pressed) {
            g.setColor(0xFFFF0000); // RED
        } else {
            g.setColor(0xFF000000); //BLACK
        }

        // Only indices 1, 3, 5 and 7 (up, left, right, down) get an arrow. Other enabled buttons
        // are drawn as a plain filled cell.
        if (i == 1) {
            g.fillTriangle(x + (w >>> 1), y, x, y + h * 3 / 4, x + w, y + h * 3 / 4);
            g.fillRect(x + w / 4, y + h * 3 / 4, w / 2, h / 8 + 1);
        } else if (i == 5) {
            g.fillTriangle(x + w, y + (h >>> 1), x + w / 4, y, x + w / 4, y + h);
            g.fillRect(x + w / 8, y + h / 4, w / 4, h / 2);
        } else if (i == 3) {
            g.fillTriangle(x, y + (h >>> 1), x + w * 3 / 4, y, x + w * 3 / 4, y + h);
            g.fillRect(x + w * 3 / 4, y + h / 4, w / 8 + 1, h / 2);
        } else if (i == 7) {
            g.fillTriangle(x + (w >>> 1), y + h, x, y + h / 4, x + w, y + h / 4);
            g.fillRect(x + w / 4, y + h / 8, w / 2, h / 8 + 1);
        }
    }

    public void vpadSetDesigner(VpadDesigner designer) {
        // null restores the built-in designer.
        if (designer == null) {
            this.designer = this;
        } else {
            this.designer = designer;
        }
    }

    public VpadDesigner vpadGetDesigner() {
        // Returns null while the built-in designer is active.
        return (designer == this) ? null : designer;
    }

    private void drawVpad(SDKGraphics g) {
        // designer stays null until vpadInit or vpadSetDesigner is called.
        if (designer == null) {
            return;
        }
        g.setClip(0, getHeight(), getWidth(), vpadHeight);
        designer.drawBackground(g);
        int buttonWidth = getWidth() / vpadCols;
        int buttonHeight = vpadHeight / vpadRows;

        for (int y = 0; y < vpadRows; y++) {
            for (int x = 0; x < vpadCols; x++) {
                // Each cell is inset by vpadMargin/2 on its top and left and shrunk by vpadMargin
                // overall. With 5, that is 2 pixels on the left and top and 3 on the right and
                // bottom. The index matches the row-major mapping used by the pointer handlers.
                g.setClip(
                    0 + x * buttonWidth + vpadMargin / 2, getHeight() + y * buttonHeight + vpadMargin / 2,
                    buttonWidth - vpadMargin, buttonHeight - vpadMargin);
                designer.drawButton(g, y * vpadCols + x, pressedButton == y * vpadCols + x);
            }
        }
    }
}
