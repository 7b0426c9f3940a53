package com.ea.game;

import static com.ea.sdk.Emulator.CENTER;
import static com.ea.sdk.Emulator.LEFT;
import static com.ea.sdk.Emulator.RIGHT;
import static com.ea.sdk.Emulator.press;

import com.ea.sdk.Emulator;
import com.hyjy.lib.XJoyPay;

import java.lang.reflect.Field;

/**
 * Starts missions from the mission select as a player does, with the billing stand-in set to paid
 * here, in test code, and nowhere else.
 */
final class Missions {
    private Missions() {
    }

    static void pay() {
        try {
            Field paid = XJoyPay.class.getDeclaredField("paid");
            paid.setAccessible(true);
            paid.setBoolean(GameImpl.xJoyPay, true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the mission select and starts a mission, up to its briefing (state 12).
     */
    static void select(int mission) {
        pay();
        Menus.mainMenu();
        for (int i = 0; i <= mission; i++) {
            GameImpl._allCampaignsMenuGrayed[i] = true;
        }
        Menus.open(0);
        while (Menus.screen(7)._dy < mission) {
            press(RIGHT);
        }
        while (Menus.screen(7)._dy > mission) {
            press(LEFT);
        }
        press(CENTER);
        Emulator.waitUntil(() -> GameImpl._nGameState == 12);
    }

    /**
     * Starts a mission and passes its briefing: play runs (state 13).
     */
    static void play(int mission) {
        select(mission);
        press(CENTER);
        Emulator.waitUntil(() -> GameImpl._nGameState == 13 && GameImpl._playState == 0);
    }

    /**
     * Waits, up to 3 minutes, for the mission to end on a menu.
     */
    static void untilOver() {
        Emulator.waitUntil(() -> GameImpl._nGameState == 20, 180000);
    }
}
