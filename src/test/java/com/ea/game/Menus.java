package com.ea.game;

import static com.ea.sdk.Emulator.CENTER;
import static com.ea.sdk.Emulator.DOWN;
import static com.ea.sdk.Emulator.UP;
import static com.ea.sdk.Emulator.press;

import com.ea.sdk.Emulator;

/**
 * Moves through the menus with keys, as a player does.
 */
final class Menus {
    private Menus() {
    }

    static Entity screen(int state) {
        return GameImpl._menuScreens[state];
    }

    /**
     * The first list of the screen in the given group.
     */
    static Entity list(int state, int group) {
        Entity[] children = screen(state)._children;
        for (int i = 0; i < children.length; i++) {
            if (children[i]._type == 47 && children[i]._bdata[2] == group) {
                return children[i];
            }
        }
        throw new AssertionError("no list in group " + group + " on screen " + state);
    }

    /**
     * Moves a list's selection with the down and up keys to the given row, then selects it.
     */
    static void choose(Entity list, int row) {
        for (int i = 0; i < 20 && list._dy < row; i++) {
            press(DOWN);
        }
        for (int i = 0; i < 20 && list._dy > row; i++) {
            press(UP);
        }
        if (list._dy != row) {
            throw new AssertionError("row " + row + " can't be selected");
        }
        press(CENTER);
    }

    /**
     * The main menu, reached from the start or by going back.
     */
    static void mainMenu() {
        Emulator.mainMenu();
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 0 && GameImpl._nGameState == 20);
    }

    /**
     * Puts the game back on the main menu, whatever a test left open.
     */
    static void reset() {
        Emulator.freeze();
        GameImpl.isShowExit = false;
        GameImpl.isMainMenuPause = false;
        GameImpl.SetGameState(20);
        GameImpl.setMenuState(0, false);
        for (int i = 0; i < GameImpl._menuScreens.length; i++) {
            Entity screen = GameImpl._menuScreens[i];
            if (screen != null && screen._bdata[2] != 0) {
                screen._bdata[2] = 0;
                for (int j = 0; j < screen._children.length; j++) {
                    if (screen._children[j]._type == 47 && screen._children[j]._bdata[2] != 0) {
                        screen._children[j]._bdata[4] = 1;
                    }
                }
            }
        }
        Emulator.thaw();
    }

    /**
     * Opens a row of the main menu.
     */
    static void open(int row) {
        mainMenu();
        choose(list(0, 0), row);
    }
}
