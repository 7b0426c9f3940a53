/*
 * Drives the main menu with key presses on the emulator and checks GameImpl's static fields after
 * each step. It covers several menu rows, the exit prompt, the pause after an interruption, cheat
 * codes and the menu music. Each test starts from the main menu, and Menus.open picks a row of
 * main-menu list 0 by its index. Menus.reset afterwards forces menu state 0 back, so a test that
 * leaves a submenu open does not carry into the next. Fields a test changes, such as credits,
 * unlocks or sound, carry over unless the test puts them back.
 */
package com.ea.game;

import static com.ea.sdk.Emulator.CENTER;
import static com.ea.sdk.Emulator.DOWN;
import static com.ea.sdk.Emulator.LEFT;
import static com.ea.sdk.Emulator.LSK;
import static com.ea.sdk.Emulator.RIGHT;
import static com.ea.sdk.Emulator.RSK;
import static com.ea.sdk.Emulator.UP;
import static com.ea.sdk.Emulator.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ea.sdk.Emulator;
import com.ea.sdk.ResourceLoader;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKMIDlet;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test opens its row of the main menu with keys and goes back to the main menu.
 */
public class MainMenuTest {
    /**
     * Runs before each test, so every key sequence begins from menu state 0 in game state 20
     * rather than where the previous test stopped.
     */
    @Before
    public void start() {
        Menus.mainMenu();
    }

    /**
     * Forces the main menu back even when an assertion fails midway and the test's own RSK press
     * never runs.
     */
    @After
    public void backToTheMainMenu() {
        Menus.reset();
    }

    @Test
    public void campaignMovesOverUnlockedMissionsAndTheUnpaidGateKeepsTheMenu() {
        // Clears the unlock flags of mission indices 1 to 7 so that the RIGHT press below meets a
        // locked mission; index 0 is left as it was.
        for (int i = 1; i < 8; i++) {
            GameImpl._allCampaignsMenuGrayed[i] = false;
        }
        Menus.open(0);
        // Row 0 opens menu state 7, the mission select, whose _dy field holds the selected mission
        // index.
        assertEquals(7, GameImpl._mainMenuState);
        Entity missions = Menus.screen(7);
        press(RIGHT);
        assertEquals("mission 2 is locked", 0, missions._dy);
        // Unlocking index 1 lets the next RIGHT move the selection from 0 to 1.
        GameImpl._allCampaignsMenuGrayed[1] = true;
        press(RIGHT);
        assertEquals(1, missions._dy);
        press(CENTER);
        // the billing stand-in answers unpaid: no mission starts and the menu goes on
        assertFalse(GameImpl.isInXjoy);
        // Game state stays 20 instead of reaching the briefing state 12 that Missions.select waits
        // for, while _currLevel still records the chosen index 1.
        assertEquals(20, GameImpl._nGameState);
        assertEquals(7, GameImpl._mainMenuState);
        assertEquals(1, GameImpl._currLevel);
        press(RSK);
        assertEquals(0, GameImpl._mainMenuState);
        assertEquals("Continue shows once mission 2 is open", 0, Menus.list(0, 0)._children[1]._bdata[0] & 4);
    }

    @Test
    public void upgradeIsBoughtWhenTheCreditsSuffice() {
        // Four credits buy tier 2 of upgrade 1 at cost 3, leaving 1. Tier 3 then costs 6 - 3 = 3,
        // which is more than 1, so the second CENTER changes nothing.
        GameImpl._credits = 4;
        Menus.open(2);
        // Row 2 opens the upgrades screen, menu state 6; _upgradeLevels[1] counts the tiers owned.
        assertEquals(6, GameImpl._mainMenuState);
        press(DOWN);                       // torpedoes
        press(RIGHT);                      // tier 2 costs 3
        press(CENTER);
        assertEquals(2, GameImpl._upgradeLevels[1]);
        assertEquals(1, GameImpl._credits);
        press(RIGHT);                      // tier 3 costs 6 - 3, more than is left
        press(CENTER);
        assertEquals(2, GameImpl._upgradeLevels[1]);
        assertEquals(1, GameImpl._credits);
        press(RSK);
        assertEquals(0, GameImpl._mainMenuState);
    }

    @Test
    public void highScorePagesWrapAround() {
        // Row 3 opens the high-score screen, state 14, where _dy is the page index.
        Menus.open(3);
        assertEquals(14, GameImpl._mainMenuState);
        // LEFT from page 0 wraps to page 8, and RIGHT from page 8 wraps back to 0.
        press(LEFT);
        assertEquals(8, Menus.screen(14)._dy);
        press(RIGHT);
        assertEquals(0, Menus.screen(14)._dy);
        press(RSK);
        assertEquals(0, GameImpl._mainMenuState);
    }

    @Test
    public void achievementCursorStaysOnTheThreeStars() {
        // Row 4 opens the achievements, state 4. _achievementMenuY stops at 0 on LEFT and at 2
        // after three RIGHTs, so it has no wrap.
        Menus.open(4);
        assertEquals(4, GameImpl._mainMenuState);
        press(LEFT);
        assertEquals(0, GameImpl._achievementMenuY);
        press(RIGHT);
        press(RIGHT);
        press(RIGHT);
        assertEquals(2, GameImpl._achievementMenuY);
        press(RSK);
        assertEquals(0, GameImpl._mainMenuState);
    }

    @Test
    public void moreGamesShowsItsScreenUntilTheRightSoftKey() {
        // Row 5 changes the game state to 17 rather than the menu state and raises isShowGMG.
        Menus.open(5);
        assertEquals(17, GameImpl._nGameState);
        assertTrue(GameImpl.isShowGMG);
        assertEquals("More games", GameImpl.txt_gmg.toString().substring(0, 10));
        press(RSK);
        // The return to game state 20 happens over later frames after RSK, hence a wait rather
        // than a direct assertion.
        Emulator.waitUntil(() -> GameImpl._nGameState == 20);
        assertEquals(0, GameImpl._mainMenuState);
    }

    @Test
    public void optionsToggleSoundAndVibrationAndEraseOnlyOnYes() {
        // Seven credits give the erase step something to clear: answering no must keep 7, and
        // answering yes brings them to 0.
        GameImpl._credits = 7;
        Menus.open(6);
        assertEquals(5, GameImpl._mainMenuState);
        Entity options = Menus.list(5, 0);
        boolean sound = GameImpl._sound;
        boolean vibration = GameImpl._vibration;
        // Each choice flips its flag, so the assertion compares against the negation of the value
        // read before, whatever the saved setting was.
        Menus.choose(options, 0);
        assertEquals(!sound, GameImpl._sound);
        Menus.choose(options, 1);
        assertEquals(!vibration, GameImpl._vibration);
        // autofire and language are hidden: down from vibration reaches erase
        Menus.choose(options, 4);
        // Choosing erase sets screen 5's _bdata[2] to 2, the group of the yes/no list that
        // Menus.list(5, 2) fetches next.
        assertEquals(2, Menus.screen(5)._bdata[2]);
        Menus.choose(Menus.list(5, 2), 1);    // no
        assertEquals(7, GameImpl._credits);
        Menus.choose(options, 4);
        Menus.choose(Menus.list(5, 2), 0);    // yes
        assertEquals(0, GameImpl._credits);
        // After yes, the game returns to the main menu by itself over the following frames.
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 0);
    }

    @Test
    public void helpScrollsItsText() {
        // Row 7 opens the help screen, state 2. Its second child holds the text, and _sdata[1] is
        // the scroll line.
        Menus.open(7);
        assertEquals(2, GameImpl._mainMenuState);
        Entity text = Menus.screen(2)._children[1];
        assertTrue(GameImpl._strOffsets[0] > 10);
        press(DOWN);
        press(DOWN);
        // Two DOWN presses move the scroll from 0 to 2, and one UP steps back to 1, one line per
        // key.
        assertEquals(2, text._sdata[1]);
        press(UP);
        assertEquals(1, text._sdata[1]);
        press(RSK);
        assertEquals(0, GameImpl._mainMenuState);
    }

    @Test
    public void aboutShowsTheVersion() {
        Menus.open(8);
        assertEquals(3, GameImpl._mainMenuState);
        // The whole text is passed as the message, so a failure prints what was actually shown.
        assertTrue(GameImpl._contentString.toString(), GameImpl._contentString.toString().endsWith("Version 1.0.0"));
        press(RSK);
        assertEquals(0, GameImpl._mainMenuState);
    }

    @Test
    public void exitPromptNoGoesBackToTheMenu() {
        // RSK on the main menu opens the exit prompt by setting screen 0's _bdata[2] to 1, the
        // group of the prompt list.
        press(RSK);
        assertEquals(1, Menus.screen(0)._bdata[2]);
        // Row 1 of the prompt is no; it returns the group to 0 and leaves isShowExit false.
        Menus.choose(Menus.list(0, 1), 1);
        assertEquals(0, Menus.screen(0)._bdata[2]);
        assertFalse(GameImpl.isShowExit);
    }

    @Test
    public void interruptionOnTheMenuWaitsForATouch() {
        // Pausing and resuming on the main menu raises isMainMenuPause. A CENTER key leaves it
        // set, and only the touch at (120, 100) clears it.
        SDKMIDlet.me.pauseGame();                  // hidden
        SDKMIDlet.me.resumeGame();                  // shown again
        assertTrue(GameImpl.isMainMenuPause);
        press(CENTER);
        assertTrue("keys don't end it", GameImpl.isMainMenuPause);
        Emulator.touch(120, 100);
        assertFalse(GameImpl.isMainMenuPause);
    }

    @Test
    public void cheatsWorkOnlyWhenEnabled() {
        assertEquals("off", SDKMIDlet.getAppProp("Enable-Cheats"));
        GameImpl._credits = 0;
        Menus.open(2);
        // Digit keys are pressed by character code. On the upgrades screen this four-key sequence
        // is the credit cheat, giving 0 with cheats off and 35 once cheatsEnabled is set.
        int[] giveStars = {'1', '3', '1', '6'};
        for (int i = 0; i < giveStars.length; i++) {
            press(giveStars[i]);
        }
        assertEquals(0, GameImpl._credits);
        press(RSK);
        GameImpl.cheatsEnabled = true;     // as with Enable-Cheats=on
        Menus.open(2);
        for (int i = 0; i < giveStars.length; i++) {
            press(giveStars[i]);
        }
        assertEquals(35, GameImpl._credits);
        press(RSK);
        Menus.open(0);
        press('0');                        // key 0 completes the sequence at once
        assertTrue(GameImpl._allCampaignsMenuGrayed[7]);
        // Clears cheatsEnabled before leaving, so later tests do not run with cheats on.
        GameImpl.cheatsEnabled = false;
        press(RSK);
    }

    @Test
    public void menuMusicFollowsTheSoundOption() {
        // Records every resource id the sound manager loads, so the test can tell whether id 23
        // was fetched; each load still goes through to SDKInputStream.
        final Vector loaded = new Vector();
        GameImpl._soundManager.setLoader(new ResourceLoader() {
            public byte[] loadResource(int id) {
                loaded.addElement(new Integer(id));
                return SDKInputStream.loadResourceAsByteArray(id);
            }
        });
        // Unloading id 23 first means that a later start of the theme has to load it again through
        // the recording loader.
        GameImpl._soundManager.unloadSound(23);
        Menus.open(6);
        Menus.choose(Menus.list(5, 0), 0);
        // The first choice flips sound from whatever it was; if that turned sound on, a second
        // choice turns it off, so the test goes on with sound off either way.
        if (GameImpl._sound) {
            Menus.choose(Menus.list(5, 0), 0);
        }
        assertFalse(GameImpl._sound);
        press(RSK);
        assertFalse("no music with sound off", loaded.contains(new Integer(23)));
        Menus.open(6);
        // Turning sound back on and leaving the options must load id 23 again.
        Menus.choose(Menus.list(5, 0), 0);
        press(RSK);
        assertTrue("the theme starts again", loaded.contains(new Integer(23)));
    }
}
