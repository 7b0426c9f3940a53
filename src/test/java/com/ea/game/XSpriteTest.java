/*
 * Checks sprite loading against the menu sprite's counts and frame bounds, then has a hand-built
 * sprite with one 4x4 module cache that module as an image. The first test holds the game loop
 * stopped while it calls the game's code directly.
 */
package com.ea.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ea.sdk.Emulator;

import org.junit.Test;

public class XSpriteTest {
    @Test
    public void loadsTheMenuSpriteAndMeasuresItsFrames() throws Exception {
        Emulator.start();
        // Stops the loop first, so it cannot run beside the direct calls to the loader and to
        // RectFrame.
        Emulator.freeze();
        try {
            GameImpl.loadSprite(Constants.SPRITE_MENU);
            XSprite menu = GameImpl._sprites[Constants.SPRITE_MENU];
            assertEquals(74, menu._frames);
            assertEquals(14, menu._animations);
            assertNotNull(menu._images);
            // frame 70, the list bracket's corner, is a 16x2 and a 2x6 module from (-16, -1)
            assertArrayEquals(new int[]{-16, -1, 0, 5}, menu.RectFrame(70, 0, 0, 0).clone());
            // a horizontal flip mirrors it about the origin
            assertArrayEquals(new int[]{0, -1, 16, 5}, menu.RectFrame(70, 0, 0, 1).clone());
        } finally {
            // Resumes the loop in finally, even after a failed assertion, because later tests in
            // the same JVM share the running game.
            Emulator.thaw();
        }
    }

    @Test
    public void customModulesAreCachedAsImages() {
        Emulator.start();
        XSprite sprite = new XSprite();
        sprite._flags = XSprite.F_HAS_CUSTOM | XSprite.F_ALLOW_CACHE_MODULE;
        sprite._modules = 1;
        sprite._modules_w = new byte[]{4};
        sprite._modules_h = new byte[]{4};
        // One palette holding one colour, enough for the single module.
        sprite._pal_data = new int[1][1];
        sprite._modules_encoded_off = new int[]{0, 0};
        sprite._modules_encoded_data = new byte[0];
        assertNotNull(sprite.CacheModule(0));
    }
}
