/*
 * Plays missions to their end screens and walks the menus that follow with LSK, checking credits,
 * the score bonus, unlocks, high scores and the end-of-game screen. Each test leaves through the
 * @After hook, which clears god mode before Menus.reset, so a failed test does not leave the ship
 * invulnerable.
 */
package com.ea.game;

import static com.ea.sdk.Emulator.LSK;
import static com.ea.sdk.Emulator.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ea.sdk.Emulator;

import org.junit.After;
import org.junit.Test;

public class MissionEndTest {
    @After
    public void backToTheMainMenu() {
        GameImpl._godModeEnabled = false;
        Menus.reset();
    }

    @Test
    public void aCompletedMissionIsTalliedNamedAndOpensTheNext() {
        Missions.play(0);
        int credits = GameImpl._credits;
        // God mode keeps the ship alive so the mission can run to its end within untilOver's
        // 3-minute limit.
        GameImpl._godModeEnabled = true;
        Missions.untilOver();
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 10);
        assertTrue("the primary objective is credited", GameImpl._credits > credits);
        assertTrue((GameImpl._objectivesCompleted[0] & 1) != 0);
        int score = GameImpl._score;
        press(LSK);
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 8);    // tally
        press(LSK);
        // a first score is a high score: name entry
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 13);
        // Passing the tally added 100000 to the score, and mission index 1 is now unlocked.
        assertEquals(score + 100000, GameImpl._score);
        assertTrue(GameImpl._allCampaignsMenuGrayed[1]);
        press(LSK);
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 6);    // upgrades
        // Name entry stored the score in slot 4 of mission 0's table, the slot where RulesTest
        // shows the best score goes.
        assertEquals(score + 100000, GameImpl._scoresHS[0][4]);
        press(LSK);                                   // next
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 7);
        assertEquals("the next mission is offered", 1, Menus.screen(7)._dy);
    }

    @Test
    public void theFirstClearOfTheLastMissionShowsTheEndOfTheGame() {
        Missions.play(7);
        // With the loop frozen, the level is ended at substate 3 and _gameCompleted is cleared, so
        // thawing takes the first-clear path to menu state 16.
        Emulator.freeze();
        // the outro of mission 8 has flown the ship off the top
        GameImpl.endLevel();
        GameImpl._levelOverSubState = 3;
        GameImpl._gameCompleted = false;
        Emulator.thaw();
        Emulator.waitUntil(() -> GameImpl._nGameState == 20);
        assertEquals(16, GameImpl._mainMenuState);
        assertTrue(GameImpl._gameCompleted);
        press(LSK);
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 10);
    }
}
