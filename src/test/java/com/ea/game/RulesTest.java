/*
 * Calls the rules behind the menus directly, with the game loop frozen for the whole class:
 * upgrade prices, high-score tables, the combined score table and the save round trip. Each test
 * sets the GameImpl fields it reads, and tests that need blank tables call EraseSaves first.
 */
package com.ea.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ea.sdk.Emulator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the menus rest on, called with the game loop stopped.
 */
public class RulesTest {
    @BeforeClass
    public static void stopTheLoop() {
        Menus.mainMenu();
        Emulator.freeze();
    }

    @AfterClass
    public static void restartTheLoop() {
        Emulator.thaw();
    }

    @Test
    public void upgradeCostIsTheTierPriceLessWhatIsOwnedNeverBelowZero() {
        // Tier prices are 1, 3 and 6 less the price of the tier owned. Owning tier 2 makes tier 2
        // free and tier 3 cost 6 - 3 = 3, and owning tier 3 makes it 0, never negative.
        GameImpl._upgradeLevels[0] = 0;
        assertEquals(1, Entity.getUpgradeCost(0, 0));
        assertEquals(3, Entity.getUpgradeCost(1, 0));
        assertEquals(6, Entity.getUpgradeCost(2, 0));
        GameImpl._upgradeLevels[0] = 2;
        assertEquals(0, Entity.getUpgradeCost(1, 0));
        assertEquals(3, Entity.getUpgradeCost(2, 0));
        GameImpl._upgradeLevels[0] = 3;
        assertEquals(0, Entity.getUpgradeCost(2, 0));
    }

    @Test
    public void aHighScoreMustBeatTheWholeTableAndTakesTheTopSlot() {
        // Scores are kept ascending with the best in slot 4. 50 only ties the best and fails,
        // while 51 shifts the others down, drops 10, and takes slot 4 with _gamerName at name
        // index 2 * 5 + 4.
        GameImpl._scoresHS[2] = new int[]{10, 20, 30, 40, 50};
        assertFalse(GameImpl.isHighScore(2, 50));
        assertTrue(GameImpl.isHighScore(2, 51));
        GameImpl._gamerName = new byte[]{1, 2, 3, 4, 5, 6, 7};
        GameImpl.addHighScore(2, 51);
        assertArrayEquals(new int[]{20, 30, 40, 50, 51}, GameImpl._scoresHS[2]);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7}, GameImpl._namesHS[2 * 5 + 4]);
    }

    @Test
    public void generalScoresSumEachNamesBestOfEveryMission() {
        GameImpl.EraseSaves();
        // The name of 1s scores 500 and 700 in missions 0 and 3, summing to 1200, which ranks
        // ahead of the name of 2s at 900.
        GameImpl._namesHS[0 * 5 + 4] = new byte[]{1, 1, 1, 1, 1, 1, 1};
        GameImpl._scoresHS[0][4] = 500;
        GameImpl._namesHS[3 * 5 + 4] = new byte[]{1, 1, 1, 1, 1, 1, 1};
        GameImpl._scoresHS[3][4] = 700;
        GameImpl._namesHS[3 * 5 + 3] = new byte[]{2, 2, 2, 2, 2, 2, 2};
        GameImpl._scoresHS[3][3] = 900;
        GameImpl.buildGeneralHighScore();
        assertEquals(1200, GameImpl._genScore[0]);
        assertEquals(1, GameImpl._genNames[0][0]);
        assertEquals(900, GameImpl._genScore[1]);
        assertEquals(2, GameImpl._genNames[1][0]);
    }

    @Test
    public void aSaveComesBackAsItWasWritten() {
        // Every field is written by saveRMS, then erased or set by hand to a different value, so
        // only loadRMS can make each assertion below pass.
        GameImpl.EraseSaves();
        GameImpl._credits = 12;
        GameImpl._upgradeLevels[3] = 2;
        GameImpl._allCampaignsMenuGrayed[4] = true;
        GameImpl._vibration = false;
        GameImpl._autofire = false;
        GameImpl._scoresHS[5][4] = 123456;
        GameImpl._namesHS[5 * 5 + 4][6] = 9;
        GameImpl._achievementsMask = 5;
        GameImpl._cpKFCursor[6] = 3;
        GameImpl._cpLife[6] = 1024;
        GameImpl._cpScores[6] = 4500;
        GameImpl._cpPlayTime[6] = 61000;
        GameImpl._lastLevelPlayed = 6;
        GameImpl._deaths = 2;
        GameImpl.saveRMS();

        GameImpl.EraseSaves();
        GameImpl._vibration = true;
        GameImpl._autofire = true;
        GameImpl._lastLevelPlayed = 0;
        GameImpl._deaths = 0;
        GameImpl.loadRMS();

        assertEquals(12, GameImpl._credits);
        assertEquals(2, GameImpl._upgradeLevels[3]);
        assertTrue(GameImpl._allCampaignsMenuGrayed[4]);
        assertFalse(GameImpl._vibration);
        assertFalse(GameImpl._autofire);
        assertEquals(123456, GameImpl._scoresHS[5][4]);
        assertEquals(9, GameImpl._namesHS[5 * 5 + 4][6]);
        assertEquals(5, GameImpl._achievementsMask);
        assertEquals(3, GameImpl._cpKFCursor[6]);
        assertEquals(1024, GameImpl._cpLife[6]);
        assertEquals(4500, GameImpl._cpScores[6]);
        assertEquals(61000, GameImpl._cpPlayTime[6]);
        assertEquals(6, GameImpl._lastLevelPlayed);
        assertEquals(2, GameImpl._deaths);
    }
}
