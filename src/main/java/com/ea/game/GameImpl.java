/*
 * Runs a vertical-scrolling shooter on a MIDP canvas, together with a short start-up splash loop.
 * The constructor that takes a MIDlet unpacks the data table filled by the static block, builds a
 * splash image from it, and runs a fixed number of frames in run(). run() then sets the _s start
 * flag and hands over to the game canvas. From then on update(long) and draw(SDKGraphics) dispatch
 * on the shared static _nGameState: logo screens, then step-per-frame loaders, then the main menu
 * and play. During play the current keyframe's child entities, the loose _entities list, the
 * packed _bullets array and the power-up classes are updated and drawn in a fixed order. Progress
 * is written field by field into the _realData buffer, which is saved as one record, and loadRMS
 * must read the fields back in the same order.
 */
package com.ea.game;

import com.ea.sdk.ResourceLoader;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKConfig;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKMIDlet;
import com.ea.sdk.SDKMoreGames;
import com.ea.sdk.SDKSoundManager;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import com.hyjy.lib.BreakGame;
import com.hyjy.lib.XJoyPay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import logo.splashCanvas;

/**
 * Canvas subclass that also runs as a Runnable. Almost all state below is static, so every
 * GameImpl instance shares one copy of it. The constants from the implemented interfaces are used
 * here without qualification.
 *
 * Top-level game object. update() and draw() both dispatch on _nGameState, so any new state needs
 * a case in both. States 1 to 6 are the timed legal screens, 8 and 11 are loaders that advance one
 * step per frame, and 20 is the main menu.
 *
 * Implementation of the {@link com.ea.sdk.SDKGame} interface.
 *
 */
public class GameImpl extends Canvas implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable {

    public static int _scrollStartFrame = 0;

    /**
     * Twenty strings filled by loadResources, each the decimal text of a big-endian int taken from
     * four bytes of the decrypted table; paint() then rewrites one entry per call through
     * decodeString, and entries 5, 10 and 13 are hashed by the isChecksum methods.
     */
    private static String[] _BB = new String[20];

    /**
     * Holds the 1791-byte table from the static block until loadEncryptedData passes it to
     * decryptData; loadResources then replaces it with the decrypted bytes and sets it to null
     * once the splash image is built.
     */
    private static byte[] data;

    /**
     * Start flag, 0 until markStarted runs at the end of run(). While it is below 1, currentTime
     * returns 0, openResource returns null, currentDisplayable returns null and paint keeps
     * drawing the splash.
     */
    private static int _s = 0;

    /**
     * Scratch text that debugMem fills with the used heap size in kilobytes.
     */
    static SDKString _debugStr = new SDKString(20, 1);

    /**
     * Set by pause() while the main menu is showing; draw then paints only the touch prompt,
     * UpdateMainMenu returns at once, and the next pointer press clears it and restarts the theme.
     */
    public static boolean isMainMenuPause = false;

    /**
     * isInXjoy is true while the payment form from showForm is open, so pause() does not set the
     * menu pause. isLsk and isRsk are set by touches in the bottom-left and bottom-right corners
     * and are read like the left and right soft keys. is5 is set by a touch in a horizontal band
     * and is read like the fire or select key.
     */
    public static boolean isInXjoy = false, isLsk = false, isRsk = false, is5 = false;

    public static SDKSoundManager _soundManager = SDKSoundManager.getManager();

    public static boolean _stunPaused = false;

    /**
     * Five scroll speeds derived by SetCamSpeed from the current camera speed.
     */
    public static int[] _speed = new int[5];

    /**
     * Both flags are cleared in appKeyReleased when the matching up or down key code is released.
     */
    public static boolean _upOnce = false, _downOnce = false;

    public static int _accLevel = 0;

    /**
     * Read from the first short of a type-0 record in LoadEntities.
     */
    public static short _envSpeed = 100;

    /**
     * Horizontal parallax of the decor, set from the ship's position; the background's share goes
     * to Background._nCamX.
     */
    public static int _staticDecorOffset;

    /**
     * Each cheat is a sequence of four key codes. appKeyPressed moves _cheatKeyLevel forward while
     * the next expected code is newly pressed. setMenuState arms one sequence per screen: MAIN
     * arms the message viewer, UPGRADES the credit gift, CAMPAIGN the level unlock and GAME_MENU
     * god mode.
     */
    public static final int[] _cheatEnableLevels = new int[]{
            256, 256, 1024, 1024
    };

    /**
     * Completing this sequence sets _credits to 35.
     */
    public static final int[] _cheatGiveStars = new int[]{
            256, 1024, 256, 8192
    };

    /**
     * Completing this sequence toggles _godModeEnabled, which makes isShipInvulnerable return
     * true.
     */
    public static final int[] _cheatGodMode = new int[]{
            1024, 256, 256, 8192
    };

    /**
     * Completing this sequence toggles _displayMessagesEnabled; while it is on, play stops and
     * only message paging works.
     */
    public static final int[] _cheatShowMessages = new int[]{
            1024, 1024, 256, 8192
    };

    /**
     * The sequence armed for matching, or null to turn matching off. It is reset to null on
     * leaving the MAIN, UPGRADES and CAMPAIGN screens and after any sequence completes.
     */
    public static int[] _currentCheat = null;

    /**
     * Number of keys matched in the armed sequence; a value above 3 completes it. A wrong key
     * resets it to 0, and key 128 forces it to 5 when cheats are enabled.
     */
    public static int _cheatKeyLevel = 0;

    /**
     * Save buffer of 1537 bytes. The put and get helpers move through it with _pos, and saveRMS
     * stores the whole buffer as record _ID even though the current layout writes only 931 bytes.
     */
    private static byte[] _realData = new byte[1537];

    /**
     * Read and write cursor into _realData; saveRMS and loadRMS reset it to 0 before use.
     */
    private static int _pos = 0;

    /**
     * Record store id used for every save and load.
     */
    private static int _ID = 1;

    /**
     * resetKeyframe sets it to false; while it is true, resetKeyframe treats the level as new even
     * when a checkpoint exists.
     */
    private static boolean _newGame = false;

    /**
     * Line-break table written by SDKUtils.wrapString; entry 0 holds the line count, as
     * DrawWrappedString and the init*String methods read it.
     */
    public static short[] _strOffsets = new short[113];

    /**
     * Wrap table for the end-game text, built by initEndGameString at a width of 180.
     */
    public static short[] _endGameStrOffsets = new short[10];

    /**
     * Line counts recorded after each section of the achievements and help texts, so a section's
     * first line can be found later.
     */
    public static short[] _lineOffsets = new short[14];

    /**
     * The single player ship; a type-3 record in a level file loads its data, and the collision
     * and HUD code read its shield from _sdata[0] and _sdata[1].
     */
    public static Entity _ship = new Entity(ENTITY_SHIP);

    /**
     * One palette entry, -1; _fontImg is sized to match it.
     */
    public static int[] _fontPalettes = new int[]{-1};

    public static SDKImage[] _fontImg = new SDKImage[_fontPalettes.length];

    /**
     * Small plain system font; UpdateOneTimeInit makes it _fontGrey and sets it on SDKUtils.
     */
    public static Font gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // Fills the packed data table
    static {
        // The table is filled one entry at a time when the class loads. decryptData later needs
        // the first byte to equal versionTag (2) and the length to be at least 36 bytes, and this
        // table meets both.
        data = new byte[1791];
        // Clears the start flag while the class loads, so the gated helpers stay inert until run()
        // finishes.
        _s = 0;

        data[0] = (byte) 2;
        data[1] = (byte) -115;
        data[2] = (byte) 99;
        data[3] = (byte) -42;
        data[4] = (byte) 71;
        data[5] = (byte) -98;
        data[6] = (byte) 38;
        data[7] = (byte) -24;
        data[8] = (byte) 35;
        data[9] = (byte) 120;
        data[10] = (byte) -21;
        data[11] = (byte) -48;
        data[12] = (byte) 82;
        data[13] = (byte) 115;
        data[14] = (byte) 12;
        data[15] = (byte) -68;
        data[16] = (byte) -86;
        data[17] = (byte) 17;
        data[18] = (byte) 45;
        data[19] = (byte) 42;
        data[20] = (byte) 34;
        data[21] = (byte) -70;
        data[22] = (byte) -119;
        data[23] = (byte) 32;
        data[24] = (byte) 40;
        data[25] = (byte) -62;
        data[26] = (byte) -116;
        data[27] = (byte) 104;
        data[28] = (byte) -63;
        data[29] = (byte) 19;
        data[30] = (byte) -13;
        data[31] = (byte) -88;
        data[32] = (byte) -51;
        data[33] = (byte) -123;
        data[34] = (byte) 127;
        data[35] = (byte) -52;
        data[36] = (byte) -82;
        data[37] = (byte) -15;
        data[38] = (byte) -33;
        data[39] = (byte) -94;
        data[40] = (byte) -17;
        data[41] = (byte) -42;
        data[42] = (byte) 100;
        data[43] = (byte) -71;
        data[44] = (byte) -27;
        data[45] = (byte) -21;
        data[46] = (byte) -45;
        data[47] = (byte) -121;
        data[48] = (byte) -64;
        data[49] = (byte) 127;
        data[50] = (byte) -79;
        data[51] = (byte) 47;
        data[52] = (byte) -10;
        data[53] = (byte) 6;
        data[54] = (byte) 24;
        data[55] = (byte) -99;
        data[56] = (byte) -71;
        data[57] = (byte) 127;
        data[58] = (byte) -39;
        data[59] = (byte) 116;
        data[60] = (byte) -100;
        data[61] = (byte) -31;
        data[62] = (byte) 61;
        data[63] = (byte) -123;
        data[64] = (byte) -52;
        data[65] = (byte) 53;
        data[66] = (byte) 48;
        data[67] = (byte) -41;
        data[68] = (byte) -20;
        data[69] = (byte) -109;
        data[70] = (byte) -10;
        data[71] = (byte) -47;
        data[72] = (byte) -19;
        data[73] = (byte) -45;
        data[74] = (byte) -50;
        data[75] = (byte) -128;
        data[76] = (byte) -2;
        data[77] = (byte) 56;
        data[78] = (byte) -10;
        data[79] = (byte) 127;
        data[80] = (byte) 38;
        data[81] = (byte) 45;
        data[82] = (byte) -72;
        data[83] = (byte) 37;
        data[84] = (byte) -117;
        data[85] = (byte) 71;
        data[86] = (byte) 74;
        data[87] = (byte) 101;
        data[88] = (byte) 59;
        data[89] = (byte) -29;
        data[90] = (byte) -78;
        data[91] = (byte) 104;
        data[92] = (byte) -51;
        data[93] = (byte) -12;
        data[94] = (byte) 70;
        data[95] = (byte) 99;
        data[96] = (byte) 17;
        data[97] = (byte) 36;
        data[98] = (byte) 96;
        data[99] = (byte) -78;
        data[100] = (byte) -41;
        data[101] = (byte) 16;
        data[102] = (byte) -97;
        data[103] = (byte) -27;
        data[104] = (byte) 123;
        data[105] = (byte) -79;
        data[106] = (byte) 22;
        data[107] = (byte) -13;
        data[108] = (byte) -114;
        data[109] = (byte) -56;
        data[110] = (byte) 54;
        data[111] = (byte) 92;
        data[112] = (byte) -88;
        data[113] = (byte) 97;
        data[114] = (byte) 31;
        data[115] = (byte) -42;
        data[116] = (byte) 2;
        data[117] = (byte) -52;
        data[118] = (byte) -100;
        data[119] = (byte) -6;
        data[120] = (byte) 48;
        data[121] = (byte) 48;
        data[122] = (byte) 45;
        data[123] = (byte) 0;
        data[124] = (byte) 87;
        data[125] = (byte) -43;
        data[126] = (byte) -100;
        data[127] = (byte) 123;
        data[128] = (byte) -122;
        data[129] = (byte) -128;
        data[130] = (byte) -51;
        data[131] = (byte) 101;
        data[132] = (byte) -85;
        data[133] = (byte) 113;
        data[134] = (byte) 49;
        data[135] = (byte) -69;
        data[136] = (byte) 31;
        data[137] = (byte) -117;
        data[138] = (byte) 54;
        data[139] = (byte) 65;
        data[140] = (byte) 15;
        data[141] = (byte) 55;
        data[142] = (byte) -115;
        data[143] = (byte) -15;
        data[144] = (byte) 126;
        data[145] = (byte) -77;
        data[146] = (byte) -104;
        data[147] = (byte) -50;
        data[148] = (byte) 125;
        data[149] = (byte) 110;
        data[150] = (byte) 105;
        data[151] = (byte) -51;
        data[152] = (byte) -45;
        data[153] = (byte) -25;
        data[154] = (byte) 109;
        data[155] = (byte) 122;
        data[156] = (byte) 10;
        data[157] = (byte) -65;
        data[158] = (byte) 105;
        data[159] = (byte) 62;
        data[160] = (byte) -123;
        data[161] = (byte) -59;
        data[162] = (byte) 15;
        data[163] = (byte) -23;
        data[164] = (byte) 30;
        data[165] = (byte) 37;
        data[166] = (byte) 69;
        data[167] = (byte) 73;
        data[168] = (byte) 9;
        data[169] = (byte) -106;
        data[170] = (byte) -103;
        data[171] = (byte) 102;
        data[172] = (byte) -75;
        data[173] = (byte) 113;
        data[174] = (byte) 120;
        data[175] = (byte) -96;
        data[176] = (byte) 64;
        data[177] = (byte) 114;
        data[178] = (byte) -40;
        data[179] = (byte) 78;
        data[180] = (byte) 89;
        data[181] = (byte) -77;
        data[182] = (byte) 117;
        data[183] = (byte) -124;
        data[184] = (byte) -118;
        data[185] = (byte) 41;
        data[186] = (byte) 78;
        data[187] = (byte) 52;
        data[188] = (byte) -3;
        data[189] = (byte) -123;
        data[190] = (byte) -89;
        data[191] = (byte) -5;
        data[192] = (byte) -34;
        data[193] = (byte) 21;
        data[194] = (byte) 92;
        data[195] = (byte) -128;
        data[196] = (byte) 121;
        data[197] = (byte) 7;
        data[198] = (byte) 14;
        data[199] = (byte) -39;
        data[200] = (byte) 35;
        data[201] = (byte) 105;
        data[202] = (byte) -100;
        data[203] = (byte) -19;
        data[204] = (byte) 26;
        data[205] = (byte) -25;
        data[206] = (byte) 9;
        data[207] = (byte) 108;
        data[208] = (byte) -75;
        data[209] = (byte) -109;
        data[210] = (byte) -79;
        data[211] = (byte) 66;
        data[212] = (byte) -31;
        data[213] = (byte) 66;
        data[214] = (byte) -5;
        data[215] = (byte) -109;
        data[216] = (byte) 109;
        data[217] = (byte) -14;
        data[218] = (byte) -82;
        data[219] = (byte) 78;
        data[220] = (byte) -85;
        data[221] = (byte) 7;
        data[222] = (byte) -32;
        data[223] = (byte) -17;
        data[224] = (byte) -84;
        data[225] = (byte) -110;
        data[226] = (byte) 99;
        data[227] = (byte) 107;
        data[228] = (byte) 39;
        data[229] = (byte) 112;
        data[230] = (byte) 103;
        data[231] = (byte) 97;
        data[232] = (byte) -10;
        data[233] = (byte) 98;
        data[234] = (byte) 3;
        data[235] = (byte) -12;
        data[236] = (byte) -91;
        data[237] = (byte) 38;
        data[238] = (byte) 50;
        data[239] = (byte) -42;
        data[240] = (byte) -73;
        data[241] = (byte) 106;
        data[242] = (byte) -42;
        data[243] = (byte) -89;
        data[244] = (byte) 28;
        data[245] = (byte) 87;
        data[246] = (byte) 121;
        data[247] = (byte) 80;
        data[248] = (byte) -112;
        data[249] = (byte) -86;
        data[250] = (byte) -120;
        data[251] = (byte) -32;
        data[252] = (byte) -76;
        data[253] = (byte) -26;
        data[254] = (byte) -41;
        data[255] = (byte) -12;
        data[256] = (byte) 12;
        data[257] = (byte) -56;
        data[258] = (byte) 96;
        data[259] = (byte) -46;
        data[260] = (byte) 63;
        data[261] = (byte) 11;
        data[262] = (byte) 18;
        data[263] = (byte) -87;
        data[264] = (byte) -52;
        data[265] = (byte) 127;
        data[266] = (byte) -5;
        data[267] = (byte) 48;
        data[268] = (byte) -79;
        data[269] = (byte) 42;
        data[270] = (byte) 39;
        data[271] = (byte) -125;
        data[272] = (byte) 76;
        data[273] = (byte) -126;
        data[274] = (byte) 93;
        data[275] = (byte) -115;
        data[276] = (byte) 51;
        data[277] = (byte) 82;
        data[278] = (byte) -52;
        data[279] = (byte) -44;
        data[280] = (byte) 2;
        data[281] = (byte) -110;
        data[282] = (byte) 16;
        data[283] = (byte) 92;
        data[284] = (byte) -57;
        data[285] = (byte) -42;
        data[286] = (byte) -104;
        data[287] = (byte) -99;
        data[288] = (byte) -70;
        data[289] = (byte) -77;
        data[290] = (byte) 61;
        data[291] = (byte) -23;
        data[292] = (byte) 26;
        data[293] = (byte) 6;
        data[294] = (byte) -97;
        data[295] = (byte) -106;
        data[296] = (byte) 37;
        data[297] = (byte) -25;
        data[298] = (byte) 126;
        data[299] = (byte) -49;
        data[300] = (byte) -116;
        data[301] = (byte) 45;
        data[302] = (byte) 37;
        data[303] = (byte) -42;
        data[304] = (byte) -27;
        data[305] = (byte) -12;
        data[306] = (byte) -36;
        data[307] = (byte) -84;
        data[308] = (byte) -128;
        data[309] = (byte) 87;
        data[310] = (byte) 24;
        data[311] = (byte) 73;
        data[312] = (byte) -98;
        data[313] = (byte) -126;
        data[314] = (byte) -37;
        data[315] = (byte) -102;
        data[316] = (byte) 8;
        data[317] = (byte) 95;
        data[318] = (byte) 95;
        data[319] = (byte) 2;
        data[320] = (byte) -108;
        data[321] = (byte) -85;
        data[322] = (byte) -21;
        data[323] = (byte) 120;
        data[324] = (byte) 15;
        data[325] = (byte) 56;
        data[326] = (byte) -121;
        data[327] = (byte) 7;
        data[328] = (byte) 23;
        data[329] = (byte) -94;
        data[330] = (byte) 77;
        data[331] = (byte) 11;
        data[332] = (byte) -7;
        data[333] = (byte) 42;
        data[334] = (byte) -107;
        data[335] = (byte) -128;
        data[336] = (byte) 19;
        data[337] = (byte) -22;
        data[338] = (byte) -114;
        data[339] = (byte) 5;
        data[340] = (byte) 63;
        data[341] = (byte) -1;
        data[342] = (byte) -34;
        data[343] = (byte) 36;
        data[344] = (byte) 25;
        data[345] = (byte) 53;
        data[346] = (byte) -6;
        data[347] = (byte) 14;
        data[348] = (byte) -19;
        data[349] = (byte) 24;
        data[350] = (byte) -118;
        data[351] = (byte) 7;
        data[352] = (byte) 103;
        data[353] = (byte) -75;
        data[354] = (byte) -68;
        data[355] = (byte) -41;
        data[356] = (byte) -81;
        data[357] = (byte) 101;
        data[358] = (byte) 78;
        data[359] = (byte) 98;
        data[360] = (byte) 16;
        data[361] = (byte) -118;
        data[362] = (byte) -11;
        data[363] = (byte) -126;
        data[364] = (byte) -41;
        data[365] = (byte) 120;
        data[366] = (byte) 32;
        data[367] = (byte) 111;
        data[368] = (byte) -120;
        data[369] = (byte) -42;
        data[370] = (byte) 50;
        data[371] = (byte) -94;
        data[372] = (byte) -116;
        data[373] = (byte) 97;
        data[374] = (byte) -125;
        data[375] = (byte) -46;
        data[376] = (byte) -77;
        data[377] = (byte) -88;
        data[378] = (byte) 13;
        data[379] = (byte) -59;
        data[380] = (byte) 74;
        data[381] = (byte) 100;
        data[382] = (byte) 60;
        data[383] = (byte) -1;
        data[384] = (byte) -80;
        data[385] = (byte) -1;
        data[386] = (byte) -126;
        data[387] = (byte) -111;
        data[388] = (byte) -15;
        data[389] = (byte) 24;
        data[390] = (byte) -51;
        data[391] = (byte) -25;
        data[392] = (byte) 75;
        data[393] = (byte) -75;
        data[394] = (byte) -116;
        data[395] = (byte) 79;
        data[396] = (byte) 87;
        data[397] = (byte) -90;
        data[398] = (byte) 75;
        data[399] = (byte) -77;
        data[400] = (byte) -95;
        data[401] = (byte) -55;
        data[402] = (byte) 118;
        data[403] = (byte) 127;
        data[404] = (byte) 104;
        data[405] = (byte) -2;
        data[406] = (byte) 84;
        data[407] = (byte) -53;
        data[408] = (byte) 83;
        data[409] = (byte) -83;
        data[410] = (byte) 120;
        data[411] = (byte) -111;
        data[412] = (byte) -102;
        data[413] = (byte) -51;
        data[414] = (byte) 116;
        data[415] = (byte) -112;
        data[416] = (byte) -28;
        data[417] = (byte) 86;
        data[418] = (byte) -74;
        data[419] = (byte) 92;
        data[420] = (byte) -125;
        data[421] = (byte) 15;
        data[422] = (byte) -52;
        data[423] = (byte) 31;
        data[424] = (byte) -9;
        data[425] = (byte) 28;
        data[426] = (byte) -6;
        data[427] = (byte) -66;
        data[428] = (byte) -83;
        data[429] = (byte) 75;
        data[430] = (byte) -21;
        data[431] = (byte) 63;
        data[432] = (byte) 57;
        data[433] = (byte) -80;
        data[434] = (byte) 79;
        data[435] = (byte) -28;
        data[436] = (byte) 20;
        data[437] = (byte) 49;
        data[438] = (byte) 34;
        data[439] = (byte) -6;
        data[440] = (byte) 43;
        data[441] = (byte) -118;
        data[442] = (byte) -85;
        data[443] = (byte) -80;
        data[444] = (byte) -55;
        data[445] = (byte) 70;
        data[446] = (byte) 120;
        data[447] = (byte) 92;
        data[448] = (byte) 124;
        data[449] = (byte) -71;
        data[450] = (byte) -83;
        data[451] = (byte) -6;
        data[452] = (byte) -57;
        data[453] = (byte) 42;
        data[454] = (byte) -60;
        data[455] = (byte) -96;
        data[456] = (byte) 68;
        data[457] = (byte) 86;
        data[458] = (byte) -108;
        data[459] = (byte) 4;
        data[460] = (byte) 15;
        data[461] = (byte) -75;
        data[462] = (byte) 87;
        data[463] = (byte) 50;
        data[464] = (byte) -11;
        data[465] = (byte) -5;
        data[466] = (byte) 43;
        data[467] = (byte) -19;
        data[468] = (byte) 104;
        data[469] = (byte) -11;
        data[470] = (byte) 107;
        data[471] = (byte) -28;
        data[472] = (byte) -92;
        data[473] = (byte) 120;
        data[474] = (byte) 69;
        data[475] = (byte) 123;
        data[476] = (byte) 12;
        data[477] = (byte) 117;
        data[478] = (byte) -93;
        data[479] = (byte) 25;
        data[480] = (byte) -111;
        data[481] = (byte) -115;
        data[482] = (byte) -109;
        data[483] = (byte) 61;
        data[484] = (byte) 66;
        data[485] = (byte) -123;
        data[486] = (byte) -13;
        data[487] = (byte) -4;
        data[488] = (byte) 13;
        data[489] = (byte) 60;
        data[490] = (byte) 31;
        data[491] = (byte) -26;
        data[492] = (byte) -72;
        data[493] = (byte) -62;
        data[494] = (byte) -91;
        data[495] = (byte) 59;
        data[496] = (byte) 114;
        data[497] = (byte) 23;
        data[498] = (byte) -13;
        data[499] = (byte) -61;
        data[500] = (byte) -9;
        data[501] = (byte) -91;
        data[502] = (byte) 122;
        data[503] = (byte) -50;
        data[504] = (byte) -81;
        data[505] = (byte) 19;
        data[506] = (byte) 43;
        data[507] = (byte) -90;
        data[508] = (byte) -111;
        data[509] = (byte) -16;
        data[510] = (byte) 40;
        data[511] = (byte) 70;
        data[512] = (byte) 38;
        data[513] = (byte) -88;
        data[514] = (byte) -88;
        data[515] = (byte) -7;
        data[516] = (byte) -75;
        data[517] = (byte) 63;
        data[518] = (byte) 110;
        data[519] = (byte) -116;
        data[520] = (byte) 64;
        data[521] = (byte) 122;
        data[522] = (byte) -111;
        data[523] = (byte) 91;
        data[524] = (byte) 34;
        data[525] = (byte) -110;
        data[526] = (byte) 49;
        data[527] = (byte) -88;
        data[528] = (byte) 107;
        data[529] = (byte) -84;
        data[530] = (byte) 104;
        data[531] = (byte) -18;
        data[532] = (byte) 121;
        data[533] = (byte) -50;
        data[534] = (byte) -113;
        data[535] = (byte) 118;
        data[536] = (byte) 100;
        data[537] = (byte) 68;
        data[538] = (byte) 89;
        data[539] = (byte) 33;
        data[540] = (byte) -104;
        data[541] = (byte) -66;
        data[542] = (byte) -2;
        data[543] = (byte) -82;
        data[544] = (byte) -109;
        data[545] = (byte) -87;
        data[546] = (byte) -90;
        data[547] = (byte) -119;
        data[548] = (byte) -35;
        data[549] = (byte) -94;
        data[550] = (byte) 82;
        data[551] = (byte) 74;
        data[552] = (byte) -30;
        data[553] = (byte) -29;
        data[554] = (byte) -95;
        data[555] = (byte) -53;
        data[556] = (byte) 90;
        data[557] = (byte) -90;
        data[558] = (byte) -94;
        data[559] = (byte) 19;
        data[560] = (byte) -89;
        data[561] = (byte) -105;
        data[562] = (byte) -34;
        data[563] = (byte) 99;
        data[564] = (byte) -30;
        data[565] = (byte) 10;
        data[566] = (byte) 17;
        data[567] = (byte) -35;
        data[568] = (byte) 57;
        data[569] = (byte) 105;
        data[570] = (byte) 127;
        data[571] = (byte) 69;
        data[572] = (byte) -2;
        data[573] = (byte) 67;
        data[574] = (byte) 46;
        data[575] = (byte) -85;
        data[576] = (byte) -105;
        data[577] = (byte) -105;
        data[578] = (byte) -63;
        data[579] = (byte) 17;
        data[580] = (byte) 77;
        data[581] = (byte) -118;
        data[582] = (byte) -118;
        data[583] = (byte) -61;
        data[584] = (byte) -49;
        data[585] = (byte) 11;
        data[586] = (byte) -20;
        data[587] = (byte) -18;
        data[588] = (byte) 117;
        data[589] = (byte) -27;
        data[590] = (byte) 13;
        data[591] = (byte) -6;
        data[592] = (byte) -35;
        data[593] = (byte) 29;
        data[594] = (byte) -93;
        data[595] = (byte) -24;
        data[596] = (byte) -1;
        data[597] = (byte) -93;
        data[598] = (byte) 104;
        data[599] = (byte) -100;
        data[600] = (byte) 28;
        data[601] = (byte) -58;
        data[602] = (byte) 45;
        data[603] = (byte) -121;
        data[604] = (byte) -121;
        data[605] = (byte) 14;
        data[606] = (byte) -13;
        data[607] = (byte) -21;
        data[608] = (byte) 11;
        data[609] = (byte) -48;
        data[610] = (byte) -40;
        data[611] = (byte) 67;
        data[612] = (byte) -126;
        data[613] = (byte) -100;
        data[614] = (byte) 36;
        data[615] = (byte) 57;
        data[616] = (byte) 34;
        data[617] = (byte) -21;
        data[618] = (byte) 99;
        data[619] = (byte) -118;
        data[620] = (byte) 84;
        data[621] = (byte) -63;
        data[622] = (byte) -90;
        data[623] = (byte) 75;
        data[624] = (byte) 95;
        data[625] = (byte) -79;
        data[626] = (byte) 96;
        data[627] = (byte) -19;
        data[628] = (byte) 37;
        data[629] = (byte) -56;
        data[630] = (byte) -54;
        data[631] = (byte) -23;
        data[632] = (byte) -68;
        data[633] = (byte) -101;
        data[634] = (byte) 5;
        data[635] = (byte) 105;
        data[636] = (byte) 76;
        data[637] = (byte) 109;
        data[638] = (byte) -21;
        data[639] = (byte) -24;
        data[640] = (byte) 103;
        data[641] = (byte) -94;
        data[642] = (byte) -40;
        data[643] = (byte) -70;
        data[644] = (byte) -127;
        data[645] = (byte) -116;
        data[646] = (byte) -49;
        data[647] = (byte) -60;
        data[648] = (byte) 88;
        data[649] = (byte) 34;
        data[650] = (byte) 69;
        data[651] = (byte) 17;
        data[652] = (byte) -36;
        data[653] = (byte) 107;
        data[654] = (byte) 50;
        data[655] = (byte) -29;
        data[656] = (byte) 16;
        data[657] = (byte) -54;
        data[658] = (byte) -48;
        data[659] = (byte) -11;
        data[660] = (byte) -115;
        data[661] = (byte) -109;
        data[662] = (byte) 73;
        data[663] = (byte) -53;
        data[664] = (byte) 115;
        data[665] = (byte) 65;
        data[666] = (byte) -43;
        data[667] = (byte) -85;
        data[668] = (byte) 70;
        data[669] = (byte) -123;
        data[670] = (byte) 87;
        data[671] = (byte) -51;
        data[672] = (byte) 79;
        data[673] = (byte) 57;
        data[674] = (byte) -61;
        data[675] = (byte) 40;
        data[676] = (byte) 105;
        data[677] = (byte) -17;
        data[678] = (byte) 109;
        data[679] = (byte) 127;
        data[680] = (byte) 45;
        data[681] = (byte) 33;
        data[682] = (byte) 81;
        data[683] = (byte) 115;
        data[684] = (byte) -46;
        data[685] = (byte) -98;
        data[686] = (byte) 106;
        data[687] = (byte) -65;
        data[688] = (byte) 68;
        data[689] = (byte) 15;
        data[690] = (byte) 72;
        data[691] = (byte) 34;
        data[692] = (byte) -96;
        data[693] = (byte) -42;
        data[694] = (byte) -51;
        data[695] = (byte) -56;
        data[696] = (byte) 12;
        data[697] = (byte) 31;
        data[698] = (byte) 21;
        data[699] = (byte) -109;
        data[700] = (byte) -21;
        data[701] = (byte) -8;
        data[702] = (byte) -60;
        data[703] = (byte) -99;
        data[704] = (byte) -5;
        data[705] = (byte) 55;
        data[706] = (byte) -121;
        data[707] = (byte) 69;
        data[708] = (byte) 89;
        data[709] = (byte) 125;
        data[710] = (byte) -4;
        data[711] = (byte) -113;
        data[712] = (byte) 3;
        data[713] = (byte) 2;
        data[714] = (byte) -110;
        data[715] = (byte) -58;
        data[716] = (byte) 41;
        data[717] = (byte) 7;
        data[718] = (byte) -117;
        data[719] = (byte) -39;
        data[720] = (byte) -120;
        data[721] = (byte) -3;
        data[722] = (byte) -50;
        data[723] = (byte) -23;
        data[724] = (byte) 120;
        data[725] = (byte) 115;
        data[726] = (byte) 69;
        data[727] = (byte) 59;
        data[728] = (byte) 3;
        data[729] = (byte) 59;
        data[730] = (byte) -58;
        data[731] = (byte) -97;
        data[732] = (byte) -36;
        data[733] = (byte) 60;
        data[734] = (byte) 101;
        data[735] = (byte) 2;
        data[736] = (byte) -51;
        data[737] = (byte) 0;
        data[738] = (byte) 88;
        data[739] = (byte) 49;
        data[740] = (byte) 46;
        data[741] = (byte) 52;
        data[742] = (byte) 7;
        data[743] = (byte) 48;
        data[744] = (byte) -104;
        data[745] = (byte) 70;
        data[746] = (byte) 73;
        data[747] = (byte) -53;
        data[748] = (byte) 77;
        data[749] = (byte) 66;
        data[750] = (byte) 66;
        data[751] = (byte) -10;
        data[752] = (byte) 1;
        data[753] = (byte) 40;
        data[754] = (byte) 97;
        data[755] = (byte) 106;
        data[756] = (byte) -25;
        data[757] = (byte) 120;
        data[758] = (byte) 19;
        data[759] = (byte) -113;
        data[760] = (byte) -5;
        data[761] = (byte) 117;
        data[762] = (byte) 108;
        data[763] = (byte) -91;
        data[764] = (byte) 116;
        data[765] = (byte) -38;
        data[766] = (byte) -18;
        data[767] = (byte) -115;
        data[768] = (byte) -54;
        data[769] = (byte) 74;
        data[770] = (byte) -105;
        data[771] = (byte) -73;
        data[772] = (byte) -48;
        data[773] = (byte) -20;
        data[774] = (byte) 55;
        data[775] = (byte) -83;
        data[776] = (byte) 48;
        data[777] = (byte) 56;
        data[778] = (byte) 18;
        data[779] = (byte) -98;
        data[780] = (byte) -90;
        data[781] = (byte) -106;
        data[782] = (byte) -106;
        data[783] = (byte) 25;
        data[784] = (byte) 30;
        data[785] = (byte) 49;
        data[786] = (byte) -8;
        data[787] = (byte) -45;
        data[788] = (byte) 93;
        data[789] = (byte) 11;
        data[790] = (byte) -32;
        data[791] = (byte) -116;
        data[792] = (byte) -78;
        data[793] = (byte) -15;
        data[794] = (byte) 35;
        data[795] = (byte) 113;
        data[796] = (byte) 54;
        data[797] = (byte) 46;
        data[798] = (byte) 98;
        data[799] = (byte) 6;
        data[800] = (byte) -126;
        data[801] = (byte) 5;
        data[802] = (byte) -43;
        data[803] = (byte) -94;
        data[804] = (byte) -17;
        data[805] = (byte) -2;
        data[806] = (byte) -16;
        data[807] = (byte) -58;
        data[808] = (byte) 105;
        data[809] = (byte) 124;
        data[810] = (byte) 40;
        data[811] = (byte) -26;
        data[812] = (byte) -12;
        data[813] = (byte) -37;
        data[814] = (byte) 83;
        data[815] = (byte) -26;
        data[816] = (byte) -15;
        data[817] = (byte) -24;
        data[818] = (byte) -20;
        data[819] = (byte) 37;
        data[820] = (byte) -59;
        data[821] = (byte) 35;
        data[822] = (byte) -74;
        data[823] = (byte) 45;
        data[824] = (byte) 98;
        data[825] = (byte) -63;
        data[826] = (byte) -33;
        data[827] = (byte) -22;
        data[828] = (byte) 124;
        data[829] = (byte) -53;
        data[830] = (byte) -93;
        data[831] = (byte) -86;
        data[832] = (byte) 125;
        data[833] = (byte) 62;
        data[834] = (byte) -21;
        data[835] = (byte) 54;
        data[836] = (byte) 126;
        data[837] = (byte) -26;
        data[838] = (byte) -119;
        data[839] = (byte) 5;
        data[840] = (byte) 126;
        data[841] = (byte) 94;
        data[842] = (byte) 24;
        data[843] = (byte) -24;
        data[844] = (byte) -127;
        data[845] = (byte) -4;
        data[846] = (byte) 61;
        data[847] = (byte) 27;
        data[848] = (byte) -12;
        data[849] = (byte) 94;
        data[850] = (byte) 31;
        data[851] = (byte) -59;
        data[852] = (byte) -126;
        data[853] = (byte) -16;
        data[854] = (byte) -106;
        data[855] = (byte) -8;
        data[856] = (byte) 76;
        data[857] = (byte) -24;
        data[858] = (byte) 21;
        data[859] = (byte) 73;
        data[860] = (byte) -52;
        data[861] = (byte) 39;
        data[862] = (byte) -28;
        data[863] = (byte) -104;
        data[864] = (byte) -116;
        data[865] = (byte) -125;
        data[866] = (byte) -27;
        data[867] = (byte) -72;
        data[868] = (byte) 24;
        data[869] = (byte) -112;
        data[870] = (byte) -76;
        data[871] = (byte) -12;
        data[872] = (byte) 124;
        data[873] = (byte) -126;
        data[874] = (byte) -30;
        data[875] = (byte) -114;
        data[876] = (byte) -52;
        data[877] = (byte) -113;
        data[878] = (byte) -111;
        data[879] = (byte) 56;
        data[880] = (byte) -37;
        data[881] = (byte) 0;
        data[882] = (byte) 22;
        data[883] = (byte) -19;
        data[884] = (byte) -122;
        data[885] = (byte) 65;
        data[886] = (byte) -72;
        data[887] = (byte) 97;
        data[888] = (byte) -17;
        data[889] = (byte) 63;
        data[890] = (byte) -32;
        data[891] = (byte) -37;
        data[892] = (byte) 96;
        data[893] = (byte) -53;
        data[894] = (byte) -5;
        data[895] = (byte) -27;
        data[896] = (byte) 114;
        data[897] = (byte) 90;
        data[898] = (byte) -56;
        data[899] = (byte) 62;
        data[900] = (byte) 126;
        data[901] = (byte) 87;
        data[902] = (byte) 56;
        data[903] = (byte) -112;
        data[904] = (byte) -43;
        data[905] = (byte) -36;
        data[906] = (byte) 31;
        data[907] = (byte) 8;
        data[908] = (byte) 41;
        data[909] = (byte) -121;
        data[910] = (byte) -69;
        data[911] = (byte) 68;
        data[912] = (byte) -128;
        data[913] = (byte) -89;
        data[914] = (byte) -54;
        data[915] = (byte) 122;
        data[916] = (byte) 38;
        data[917] = (byte) 35;
        data[918] = (byte) -34;
        data[919] = (byte) -31;
        data[920] = (byte) -31;
        data[921] = (byte) 35;
        data[922] = (byte) 78;
        data[923] = (byte) -18;
        data[924] = (byte) -61;
        data[925] = (byte) 85;
        data[926] = (byte) -63;
        data[927] = (byte) -123;
        data[928] = (byte) 62;
        data[929] = (byte) 76;
        data[930] = (byte) -35;
        data[931] = (byte) -26;
        data[932] = (byte) -25;
        data[933] = (byte) -21;
        data[934] = (byte) 28;
        data[935] = (byte) 122;
        data[936] = (byte) -35;
        data[937] = (byte) -59;
        data[938] = (byte) 55;
        data[939] = (byte) 98;
        data[940] = (byte) -125;
        data[941] = (byte) 96;
        data[942] = (byte) -116;
        data[943] = (byte) 56;
        data[944] = (byte) 103;
        data[945] = (byte) -29;
        data[946] = (byte) 22;
        data[947] = (byte) -122;
        data[948] = (byte) -84;
        data[949] = (byte) -127;
        data[950] = (byte) -69;
        data[951] = (byte) -83;
        data[952] = (byte) 2;
        data[953] = (byte) -73;
        data[954] = (byte) -77;
        data[955] = (byte) 109;
        data[956] = (byte) 124;
        data[957] = (byte) 89;
        data[958] = (byte) -101;
        data[959] = (byte) 120;
        data[960] = (byte) 41;
        data[961] = (byte) 68;
        data[962] = (byte) -72;
        data[963] = (byte) 41;
        data[964] = (byte) 7;
        data[965] = (byte) 126;
        data[966] = (byte) -45;
        data[967] = (byte) 58;
        data[968] = (byte) 32;
        data[969] = (byte) -68;
        data[970] = (byte) 6;
        data[971] = (byte) -81;
        data[972] = (byte) 97;
        data[973] = (byte) 63;
        data[974] = (byte) 100;
        data[975] = (byte) -86;
        data[976] = (byte) -37;
        data[977] = (byte) 76;
        data[978] = (byte) 98;
        data[979] = (byte) -101;
        data[980] = (byte) 125;
        data[981] = (byte) -89;
        data[982] = (byte) -72;
        data[983] = (byte) 1;
        data[984] = (byte) 104;
        data[985] = (byte) -92;
        data[986] = (byte) -53;
        data[987] = (byte) 81;
        data[988] = (byte) -42;
        data[989] = (byte) -78;
        data[990] = (byte) 107;
        data[991] = (byte) -29;
        data[992] = (byte) 49;
        data[993] = (byte) 21;
        data[994] = (byte) -32;
        data[995] = (byte) 122;
        data[996] = (byte) -112;
        data[997] = (byte) 115;
        data[998] = (byte) -3;
        data[999] = (byte) 101;
        data[1000] = (byte) -31;
        data[1001] = (byte) 26;
        data[1002] = (byte) -28;
        data[1003] = (byte) -17;
        data[1004] = (byte) -91;
        data[1005] = (byte) -50;
        data[1006] = (byte) -11;
        data[1007] = (byte) -5;
        data[1008] = (byte) 117;
        data[1009] = (byte) -16;
        data[1010] = (byte) -65;
        data[1011] = (byte) -3;
        data[1012] = (byte) -47;
        data[1013] = (byte) -65;
        data[1014] = (byte) -101;
        data[1015] = (byte) 60;
        data[1016] = (byte) -77;
        data[1017] = (byte) -38;
        data[1018] = (byte) 86;
        data[1019] = (byte) -73;
        data[1020] = (byte) -24;
        data[1021] = (byte) 73;
        data[1022] = (byte) 60;
        data[1023] = (byte) -117;
        data[1024] = (byte) -38;
        data[1025] = (byte) -56;
        data[1026] = (byte) -86;
        data[1027] = (byte) -31;
        data[1028] = (byte) -76;
        data[1029] = (byte) -99;
        data[1030] = (byte) -99;
        data[1031] = (byte) -112;
        data[1032] = (byte) 4;
        data[1033] = (byte) 45;
        data[1034] = (byte) 71;
        data[1035] = (byte) -80;
        data[1036] = (byte) 76;
        data[1037] = (byte) 11;
        data[1038] = (byte) 76;
        data[1039] = (byte) -17;
        data[1040] = (byte) 57;
        data[1041] = (byte) 52;
        data[1042] = (byte) -15;
        data[1043] = (byte) 43;
        data[1044] = (byte) -117;
        data[1045] = (byte) 33;
        data[1046] = (byte) 127;
        data[1047] = (byte) 127;
        data[1048] = (byte) 79;
        data[1049] = (byte) 27;
        data[1050] = (byte) 12;
        data[1051] = (byte) 24;
        data[1052] = (byte) 25;
        data[1053] = (byte) -79;
        data[1054] = (byte) -21;
        data[1055] = (byte) -99;
        data[1056] = (byte) -76;
        data[1057] = (byte) -106;
        data[1058] = (byte) -49;
        data[1059] = (byte) 10;
        data[1060] = (byte) -28;
        data[1061] = (byte) 39;
        data[1062] = (byte) -28;
        data[1063] = (byte) -102;
        data[1064] = (byte) -102;
        data[1065] = (byte) 110;
        data[1066] = (byte) 31;
        data[1067] = (byte) -82;
        data[1068] = (byte) 98;
        data[1069] = (byte) 90;
        data[1070] = (byte) 41;
        data[1071] = (byte) 110;
        data[1072] = (byte) -55;
        data[1073] = (byte) 22;
        data[1074] = (byte) -51;
        data[1075] = (byte) 74;
        data[1076] = (byte) -4;
        data[1077] = (byte) 30;
        data[1078] = (byte) -41;
        data[1079] = (byte) 93;
        data[1080] = (byte) -113;
        data[1081] = (byte) -113;
        data[1082] = (byte) 56;
        data[1083] = (byte) -63;
        data[1084] = (byte) 78;
        data[1085] = (byte) -24;
        data[1086] = (byte) 41;
        data[1087] = (byte) 4;
        data[1088] = (byte) 45;
        data[1089] = (byte) 47;
        data[1090] = (byte) 76;
        data[1091] = (byte) -68;
        data[1092] = (byte) -6;
        data[1093] = (byte) 47;
        data[1094] = (byte) 103;
        data[1095] = (byte) 40;
        data[1096] = (byte) -45;
        data[1097] = (byte) 0;
        data[1098] = (byte) -59;
        data[1099] = (byte) 113;
        data[1100] = (byte) 76;
        data[1101] = (byte) -8;
        data[1102] = (byte) 114;
        data[1103] = (byte) 117;
        data[1104] = (byte) -24;
        data[1105] = (byte) 53;
        data[1106] = (byte) -126;
        data[1107] = (byte) -33;
        data[1108] = (byte) -120;
        data[1109] = (byte) -78;
        data[1110] = (byte) 106;
        data[1111] = (byte) -19;
        data[1112] = (byte) -23;
        data[1113] = (byte) 72;
        data[1114] = (byte) -93;
        data[1115] = (byte) -18;
        data[1116] = (byte) 57;
        data[1117] = (byte) -66;
        data[1118] = (byte) -60;
        data[1119] = (byte) -105;
        data[1120] = (byte) -100;
        data[1121] = (byte) 58;
        data[1122] = (byte) -20;
        data[1123] = (byte) 71;
        data[1124] = (byte) 112;
        data[1125] = (byte) 48;
        data[1126] = (byte) -67;
        data[1127] = (byte) -79;
        data[1128] = (byte) -52;
        data[1129] = (byte) 115;
        data[1130] = (byte) -10;
        data[1131] = (byte) -124;
        data[1132] = (byte) 125;
        data[1133] = (byte) 96;
        data[1134] = (byte) -91;
        data[1135] = (byte) 58;
        data[1136] = (byte) -3;
        data[1137] = (byte) 112;
        data[1138] = (byte) -62;
        data[1139] = (byte) 41;
        data[1140] = (byte) 52;
        data[1141] = (byte) 40;
        data[1142] = (byte) -53;
        data[1143] = (byte) 19;
        data[1144] = (byte) 29;
        data[1145] = (byte) 59;
        data[1146] = (byte) -113;
        data[1147] = (byte) -20;
        data[1148] = (byte) -52;
        data[1149] = (byte) 103;
        data[1150] = (byte) 46;
        data[1151] = (byte) -90;
        data[1152] = (byte) 26;
        data[1153] = (byte) -113;
        data[1154] = (byte) 114;
        data[1155] = (byte) 56;
        data[1156] = (byte) 8;
        data[1157] = (byte) 12;
        data[1158] = (byte) -126;
        data[1159] = (byte) 58;
        data[1160] = (byte) 19;
        data[1161] = (byte) 34;
        data[1162] = (byte) -50;
        data[1163] = (byte) -67;
        data[1164] = (byte) 121;
        data[1165] = (byte) 100;
        data[1166] = (byte) -95;
        data[1167] = (byte) 79;
        data[1168] = (byte) -27;
        data[1169] = (byte) 90;
        data[1170] = (byte) 102;
        data[1171] = (byte) -38;
        data[1172] = (byte) -52;
        data[1173] = (byte) 100;
        data[1174] = (byte) -49;
        data[1175] = (byte) 35;
        data[1176] = (byte) 40;
        data[1177] = (byte) 13;
        data[1178] = (byte) -43;
        data[1179] = (byte) -88;
        data[1180] = (byte) 27;
        data[1181] = (byte) -41;
        data[1182] = (byte) -128;
        data[1183] = (byte) -68;
        data[1184] = (byte) 57;
        data[1185] = (byte) -63;
        data[1186] = (byte) 55;
        data[1187] = (byte) -53;
        data[1188] = (byte) -123;
        data[1189] = (byte) 101;
        data[1190] = (byte) -108;
        data[1191] = (byte) 2;
        data[1192] = (byte) -111;
        data[1193] = (byte) 80;
        data[1194] = (byte) -29;
        data[1195] = (byte) -120;
        data[1196] = (byte) -83;
        data[1197] = (byte) 45;
        data[1198] = (byte) -22;
        data[1199] = (byte) 75;
        data[1200] = (byte) -56;
        data[1201] = (byte) -128;
        data[1202] = (byte) -40;
        data[1203] = (byte) 103;
        data[1204] = (byte) -28;
        data[1205] = (byte) -90;
        data[1206] = (byte) 90;
        data[1207] = (byte) 15;
        data[1208] = (byte) -124;
        data[1209] = (byte) 100;
        data[1210] = (byte) -39;
        data[1211] = (byte) -38;
        data[1212] = (byte) -68;
        data[1213] = (byte) -4;
        data[1214] = (byte) 67;
        data[1215] = (byte) -14;
        data[1216] = (byte) -6;
        data[1217] = (byte) 75;
        data[1218] = (byte) 55;
        data[1219] = (byte) 5;
        data[1220] = (byte) -25;
        data[1221] = (byte) 22;
        data[1222] = (byte) 8;
        data[1223] = (byte) 121;
        data[1224] = (byte) 90;
        data[1225] = (byte) -95;
        data[1226] = (byte) -67;
        data[1227] = (byte) 44;
        data[1228] = (byte) -8;
        data[1229] = (byte) -23;
        data[1230] = (byte) -95;
        data[1231] = (byte) -76;
        data[1232] = (byte) 67;
        data[1233] = (byte) -40;
        data[1234] = (byte) 3;
        data[1235] = (byte) 81;
        data[1236] = (byte) 26;
        data[1237] = (byte) -119;
        data[1238] = (byte) 73;
        data[1239] = (byte) -8;
        data[1240] = (byte) -55;
        data[1241] = (byte) 65;
        data[1242] = (byte) 1;
        data[1243] = (byte) 45;
        data[1244] = (byte) 45;
        data[1245] = (byte) 65;
        data[1246] = (byte) 47;
        data[1247] = (byte) -82;
        data[1248] = (byte) 67;
        data[1249] = (byte) -1;
        data[1250] = (byte) 78;
        data[1251] = (byte) 126;
        data[1252] = (byte) -100;
        data[1253] = (byte) 95;
        data[1254] = (byte) 126;
        data[1255] = (byte) -20;
        data[1256] = (byte) 87;
        data[1257] = (byte) 84;
        data[1258] = (byte) 2;
        data[1259] = (byte) -100;
        data[1260] = (byte) 108;
        data[1261] = (byte) 16;
        data[1262] = (byte) -28;
        data[1263] = (byte) 108;
        data[1264] = (byte) 72;
        data[1265] = (byte) -23;
        data[1266] = (byte) 122;
        data[1267] = (byte) 9;
        data[1268] = (byte) 115;
        data[1269] = (byte) 28;
        data[1270] = (byte) -112;
        data[1271] = (byte) -124;
        data[1272] = (byte) 45;
        data[1273] = (byte) 117;
        data[1274] = (byte) -101;
        data[1275] = (byte) -91;
        data[1276] = (byte) 9;
        data[1277] = (byte) 102;
        data[1278] = (byte) -117;
        data[1279] = (byte) 81;
        data[1280] = (byte) -85;
        data[1281] = (byte) 91;
        data[1282] = (byte) -53;
        data[1283] = (byte) 61;
        data[1284] = (byte) -73;
        data[1285] = (byte) 63;
        data[1286] = (byte) 56;
        data[1287] = (byte) -47;
        data[1288] = (byte) -124;
        data[1289] = (byte) -105;
        data[1290] = (byte) -17;
        data[1291] = (byte) 48;
        data[1292] = (byte) 50;
        data[1293] = (byte) -36;
        data[1294] = (byte) -109;
        data[1295] = (byte) 27;
        data[1296] = (byte) -22;
        data[1297] = (byte) -49;
        data[1298] = (byte) -87;
        data[1299] = (byte) 109;
        data[1300] = (byte) -23;
        data[1301] = (byte) 52;
        data[1302] = (byte) 104;
        data[1303] = (byte) 121;
        data[1304] = (byte) -7;
        data[1305] = (byte) -125;
        data[1306] = (byte) -29;
        data[1307] = (byte) -83;
        data[1308] = (byte) 63;
        data[1309] = (byte) -26;
        data[1310] = (byte) -25;
        data[1311] = (byte) -91;
        data[1312] = (byte) 88;
        data[1313] = (byte) -22;
        data[1314] = (byte) 77;
        data[1315] = (byte) -57;
        data[1316] = (byte) -66;
        data[1317] = (byte) 79;
        data[1318] = (byte) 68;
        data[1319] = (byte) -113;
        data[1320] = (byte) 24;
        data[1321] = (byte) -30;
        data[1322] = (byte) -33;
        data[1323] = (byte) -25;
        data[1324] = (byte) 127;
        data[1325] = (byte) 17;
        data[1326] = (byte) -55;
        data[1327] = (byte) 74;
        data[1328] = (byte) 122;
        data[1329] = (byte) -7;
        data[1330] = (byte) 114;
        data[1331] = (byte) 72;
        data[1332] = (byte) 1;
        data[1333] = (byte) 77;
        data[1334] = (byte) -75;
        data[1335] = (byte) 49;
        data[1336] = (byte) 124;
        data[1337] = (byte) 25;
        data[1338] = (byte) 124;
        data[1339] = (byte) -50;
        data[1340] = (byte) 40;
        data[1341] = (byte) 54;
        data[1342] = (byte) 103;
        data[1343] = (byte) -81;
        data[1344] = (byte) -9;
        data[1345] = (byte) 104;
        data[1346] = (byte) 77;
        data[1347] = (byte) 113;
        data[1348] = (byte) 68;
        data[1349] = (byte) -81;
        data[1350] = (byte) -81;
        data[1351] = (byte) -38;
        data[1352] = (byte) -61;
        data[1353] = (byte) -37;
        data[1354] = (byte) -47;
        data[1355] = (byte) 50;
        data[1356] = (byte) 40;
        data[1357] = (byte) -56;
        data[1358] = (byte) 0;
        data[1359] = (byte) 100;
        data[1360] = (byte) 66;
        data[1361] = (byte) -9;
        data[1362] = (byte) -68;
        data[1363] = (byte) 25;
        data[1364] = (byte) -37;
        data[1365] = (byte) -107;
        data[1366] = (byte) -97;
        data[1367] = (byte) 61;
        data[1368] = (byte) -13;
        data[1369] = (byte) 52;
        data[1370] = (byte) 57;
        data[1371] = (byte) 24;
        data[1372] = (byte) -63;
        data[1373] = (byte) -38;
        data[1374] = (byte) 75;
        data[1375] = (byte) -37;
        data[1376] = (byte) -44;
        data[1377] = (byte) -96;
        data[1378] = (byte) -4;
        data[1379] = (byte) -50;
        data[1380] = (byte) -41;
        data[1381] = (byte) -8;
        data[1382] = (byte) 21;
        data[1383] = (byte) 106;
        data[1384] = (byte) -57;
        data[1385] = (byte) 9;
        data[1386] = (byte) 114;
        data[1387] = (byte) -40;
        data[1388] = (byte) -21;
        data[1389] = (byte) -101;
        data[1390] = (byte) 67;
        data[1391] = (byte) -112;
        data[1392] = (byte) 126;
        data[1393] = (byte) 118;
        data[1394] = (byte) 67;
        data[1395] = (byte) 124;
        data[1396] = (byte) 113;
        data[1397] = (byte) 30;
        data[1398] = (byte) 115;
        data[1399] = (byte) 68;
        data[1400] = (byte) -50;
        data[1401] = (byte) 64;
        data[1402] = (byte) -99;
        data[1403] = (byte) 7;
        data[1404] = (byte) -17;
        data[1405] = (byte) -55;
        data[1406] = (byte) 5;
        data[1407] = (byte) 109;
        data[1408] = (byte) -121;
        data[1409] = (byte) -70;
        data[1410] = (byte) 0;
        data[1411] = (byte) 59;
        data[1412] = (byte) -114;
        data[1413] = (byte) 102;
        data[1414] = (byte) 126;
        data[1415] = (byte) 14;
        data[1416] = (byte) 58;
        data[1417] = (byte) 8;
        data[1418] = (byte) 57;
        data[1419] = (byte) 116;
        data[1420] = (byte) 120;
        data[1421] = (byte) 2;
        data[1422] = (byte) -19;
        data[1423] = (byte) 52;
        data[1424] = (byte) 66;
        data[1425] = (byte) -58;
        data[1426] = (byte) -124;
        data[1427] = (byte) -66;
        data[1428] = (byte) -121;
        data[1429] = (byte) -6;
        data[1430] = (byte) -89;
        data[1431] = (byte) -56;
        data[1432] = (byte) -31;
        data[1433] = (byte) -38;
        data[1434] = (byte) -105;
        data[1435] = (byte) -41;
        data[1436] = (byte) -6;
        data[1437] = (byte) 75;
        data[1438] = (byte) 46;
        data[1439] = (byte) 102;
        data[1440] = (byte) 126;
        data[1441] = (byte) -63;
        data[1442] = (byte) 90;
        data[1443] = (byte) 52;
        data[1444] = (byte) -67;
        data[1445] = (byte) 97;
        data[1446] = (byte) 90;
        data[1447] = (byte) 39;
        data[1448] = (byte) 13;
        data[1449] = (byte) -45;
        data[1450] = (byte) 110;
        data[1451] = (byte) -21;
        data[1452] = (byte) 121;
        data[1453] = (byte) 93;
        data[1454] = (byte) 110;
        data[1455] = (byte) 19;
        data[1456] = (byte) 88;
        data[1457] = (byte) -63;
        data[1458] = (byte) -17;
        data[1459] = (byte) -84;
        data[1460] = (byte) -61;
        data[1461] = (byte) 122;
        data[1462] = (byte) 84;
        data[1463] = (byte) -71;
        data[1464] = (byte) 100;
        data[1465] = (byte) 99;
        data[1466] = (byte) -51;
        data[1467] = (byte) -63;
        data[1468] = (byte) 97;
        data[1469] = (byte) 62;
        data[1470] = (byte) -61;
        data[1471] = (byte) -124;
        data[1472] = (byte) -33;
        data[1473] = (byte) 68;
        data[1474] = (byte) 30;
        data[1475] = (byte) -83;
        data[1476] = (byte) 116;
        data[1477] = (byte) -52;
        data[1478] = (byte) 56;
        data[1479] = (byte) -14;
        data[1480] = (byte) -67;
        data[1481] = (byte) 72;
        data[1482] = (byte) 2;
        data[1483] = (byte) 4;
        data[1484] = (byte) 95;
        data[1485] = (byte) 7;
        data[1486] = (byte) -96;
        data[1487] = (byte) -23;
        data[1488] = (byte) -94;
        data[1489] = (byte) 104;
        data[1490] = (byte) 74;
        data[1491] = (byte) -2;
        data[1492] = (byte) -106;
        data[1493] = (byte) 30;
        data[1494] = (byte) 109;
        data[1495] = (byte) 105;
        data[1496] = (byte) -109;
        data[1497] = (byte) 59;
        data[1498] = (byte) 101;
        data[1499] = (byte) 5;
        data[1500] = (byte) -116;
        data[1501] = (byte) -16;
        data[1502] = (byte) 40;
        data[1503] = (byte) -123;
        data[1504] = (byte) -15;
        data[1505] = (byte) 1;
        data[1506] = (byte) -64;
        data[1507] = (byte) -19;
        data[1508] = (byte) 33;
        data[1509] = (byte) 33;
        data[1510] = (byte) -87;
        data[1511] = (byte) -24;
        data[1512] = (byte) -87;
        data[1513] = (byte) -66;
        data[1514] = (byte) -99;
        data[1515] = (byte) 38;
        data[1516] = (byte) 49;
        data[1517] = (byte) 70;
        data[1518] = (byte) 68;
        data[1519] = (byte) -44;
        data[1520] = (byte) 28;
        data[1521] = (byte) 69;
        data[1522] = (byte) 103;
        data[1523] = (byte) -24;
        data[1524] = (byte) 72;
        data[1525] = (byte) -27;
        data[1526] = (byte) -67;
        data[1527] = (byte) -44;
        data[1528] = (byte) 59;
        data[1529] = (byte) -91;
        data[1530] = (byte) 47;
        data[1531] = (byte) 119;
        data[1532] = (byte) -57;
        data[1533] = (byte) -79;
        data[1534] = (byte) 67;
        data[1535] = (byte) 59;
        data[1536] = (byte) 118;
        data[1537] = (byte) -11;
        data[1538] = (byte) 118;
        data[1539] = (byte) -93;
        data[1540] = (byte) 77;
        data[1541] = (byte) -45;
        data[1542] = (byte) -65;
        data[1543] = (byte) 53;
        data[1544] = (byte) -6;
        data[1545] = (byte) 71;
        data[1546] = (byte) 26;
        data[1547] = (byte) 46;
        data[1548] = (byte) -14;
        data[1549] = (byte) 115;
        data[1550] = (byte) -113;
        data[1551] = (byte) -11;
        data[1552] = (byte) -28;
        data[1553] = (byte) -26;
        data[1554] = (byte) -3;
        data[1555] = (byte) 103;
        data[1556] = (byte) 60;
        data[1557] = (byte) -80;
        data[1558] = (byte) 18;
        data[1559] = (byte) -62;
        data[1560] = (byte) -87;
        data[1561] = (byte) -79;
        data[1562] = (byte) 117;
        data[1563] = (byte) -121;
        data[1564] = (byte) -106;
        data[1565] = (byte) -90;
        data[1566] = (byte) -3;
        data[1567] = (byte) -61;
        data[1568] = (byte) 11;
        data[1569] = (byte) -116;
        data[1570] = (byte) -59;
        data[1571] = (byte) 103;
        data[1572] = (byte) 55;
        data[1573] = (byte) -22;
        data[1574] = (byte) 97;
        data[1575] = (byte) 116;
        data[1576] = (byte) -101;
        data[1577] = (byte) -31;
        data[1578] = (byte) 53;
        data[1579] = (byte) 48;
        data[1580] = (byte) 126;
        data[1581] = (byte) -57;
        data[1582] = (byte) 3;
        data[1583] = (byte) -117;
        data[1584] = (byte) -42;
        data[1585] = (byte) -89;
        data[1586] = (byte) -22;
        data[1587] = (byte) 41;
        data[1588] = (byte) -120;
        data[1589] = (byte) 46;
        data[1590] = (byte) -105;
        data[1591] = (byte) -9;
        data[1592] = (byte) 102;
        data[1593] = (byte) 119;
        data[1594] = (byte) -35;
        data[1595] = (byte) 10;
        data[1596] = (byte) -108;
        data[1597] = (byte) 7;
        data[1598] = (byte) -25;
        data[1599] = (byte) -5;
        data[1600] = (byte) 34;
        data[1601] = (byte) -116;
        data[1602] = (byte) -22;
        data[1603] = (byte) 34;
        data[1604] = (byte) -45;
        data[1605] = (byte) -9;
        data[1606] = (byte) -53;
        data[1607] = (byte) -67;
        data[1608] = (byte) -27;
        data[1609] = (byte) -68;
        data[1610] = (byte) 24;
        data[1611] = (byte) 65;
        data[1612] = (byte) 117;
        data[1613] = (byte) -27;
        data[1614] = (byte) -111;
        data[1615] = (byte) -12;
        data[1616] = (byte) -114;
        data[1617] = (byte) 73;
        data[1618] = (byte) -71;
        data[1619] = (byte) -119;
        data[1620] = (byte) -90;
        data[1621] = (byte) 90;
        data[1622] = (byte) -121;
        data[1623] = (byte) -105;
        data[1624] = (byte) -121;
        data[1625] = (byte) 12;
        data[1626] = (byte) -51;
        data[1627] = (byte) 4;
        data[1628] = (byte) 40;
        data[1629] = (byte) 73;
        data[1630] = (byte) -57;
        data[1631] = (byte) -41;
        data[1632] = (byte) -92;
        data[1633] = (byte) 83;
        data[1634] = (byte) -87;
        data[1635] = (byte) 127;
        data[1636] = (byte) 85;
        data[1637] = (byte) -72;
        data[1638] = (byte) 74;
        data[1639] = (byte) -128;
        data[1640] = (byte) -122;
        data[1641] = (byte) 48;
        data[1642] = (byte) -2;
        data[1643] = (byte) 102;
        data[1644] = (byte) -5;
        data[1645] = (byte) -95;
        data[1646] = (byte) 111;
        data[1647] = (byte) -81;
        data[1648] = (byte) 17;
        data[1649] = (byte) 80;
        data[1650] = (byte) -39;
        data[1651] = (byte) -62;
        data[1652] = (byte) 16;
        data[1653] = (byte) 95;
        data[1654] = (byte) -78;
        data[1655] = (byte) -18;
        data[1656] = (byte) 83;
        data[1657] = (byte) 97;
        data[1658] = (byte) -17;
        data[1659] = (byte) -63;
        data[1660] = (byte) -72;
        data[1661] = (byte) 61;
        data[1662] = (byte) -59;
        data[1663] = (byte) -43;
        data[1664] = (byte) 37;
        data[1665] = (byte) 18;
        data[1666] = (byte) -115;
        data[1667] = (byte) -90;
        data[1668] = (byte) 126;
        data[1669] = (byte) 76;
        data[1670] = (byte) 69;
        data[1671] = (byte) 116;
        data[1672] = (byte) 26;
        data[1673] = (byte) -123;
        data[1674] = (byte) -98;
        data[1675] = (byte) 103;
        data[1676] = (byte) -83;
        data[1677] = (byte) -6;
        data[1678] = (byte) -38;
        data[1679] = (byte) -98;
        data[1680] = (byte) -69;
        data[1681] = (byte) -39;
        data[1682] = (byte) -126;
        data[1683] = (byte) -37;
        data[1684] = (byte) -124;
        data[1685] = (byte) -83;
        data[1686] = (byte) -10;
        data[1687] = (byte) -91;
        data[1688] = (byte) -16;
        data[1689] = (byte) -39;
        data[1690] = (byte) -3;
        data[1691] = (byte) 127;
        data[1692] = (byte) 23;
        data[1693] = (byte) -27;
        data[1694] = (byte) -81;
        data[1695] = (byte) -50;
        data[1696] = (byte) -112;
        data[1697] = (byte) 92;
        data[1698] = (byte) -17;
        data[1699] = (byte) 108;
        data[1700] = (byte) -32;
        data[1701] = (byte) -92;
        data[1702] = (byte) -103;
        data[1703] = (byte) -7;
        data[1704] = (byte) -115;
        data[1705] = (byte) 16;
        data[1706] = (byte) 2;
        data[1707] = (byte) 9;
        data[1708] = (byte) -73;
        data[1709] = (byte) -61;
        data[1710] = (byte) 72;
        data[1711] = (byte) 37;
        data[1712] = (byte) -6;
        data[1713] = (byte) -6;
        data[1714] = (byte) 10;
        data[1715] = (byte) 38;
        data[1716] = (byte) -13;
        data[1717] = (byte) 28;
        data[1718] = (byte) 111;
        data[1719] = (byte) -8;
        data[1720] = (byte) -33;
        data[1721] = (byte) 7;
        data[1722] = (byte) -123;
        data[1723] = (byte) -100;
        data[1724] = (byte) -12;
        data[1725] = (byte) 99;
        data[1726] = (byte) -71;
        data[1727] = (byte) 112;
        data[1728] = (byte) -87;
        data[1729] = (byte) -68;
        data[1730] = (byte) -37;
        data[1731] = (byte) 9;
        data[1732] = (byte) -16;
        data[1733] = (byte) 80;
        data[1734] = (byte) -111;
        data[1735] = (byte) -93;
        data[1736] = (byte) -84;
        data[1737] = (byte) -112;
        data[1738] = (byte) 47;
        data[1739] = (byte) 14;
        data[1740] = (byte) -88;
        data[1741] = (byte) 66;
        data[1742] = (byte) -19;
        data[1743] = (byte) 99;
        data[1744] = (byte) -82;
        data[1745] = (byte) -127;
        data[1746] = (byte) -32;
        data[1747] = (byte) -42;
        data[1748] = (byte) 30;
        data[1749] = (byte) 32;
        data[1750] = (byte) -38;
        data[1751] = (byte) -65;
        data[1752] = (byte) 81;
        data[1753] = (byte) 120;
        data[1754] = (byte) -114;
        data[1755] = (byte) -20;
        data[1756] = (byte) 51;
        data[1757] = (byte) 50;
        data[1758] = (byte) 124;
        data[1759] = (byte) 111;
        data[1760] = (byte) 44;
        data[1761] = (byte) 100;
        data[1762] = (byte) 61;
        data[1763] = (byte) -98;
        data[1764] = (byte) -25;
        data[1765] = (byte) 40;
        data[1766] = (byte) 78;
        data[1767] = (byte) 61;
        data[1768] = (byte) 22;
        data[1769] = (byte) 18;
        data[1770] = (byte) 23;
        data[1771] = (byte) 7;
        data[1772] = (byte) 50;
        data[1773] = (byte) 81;
        data[1774] = (byte) -48;
        data[1775] = (byte) -83;
        data[1776] = (byte) 2;
        data[1777] = (byte) 52;
        data[1778] = (byte) 123;
        data[1779] = (byte) -95;
        data[1780] = (byte) -93;
        data[1781] = (byte) 58;
        data[1782] = (byte) 98;
        data[1783] = (byte) 50;
        data[1784] = (byte) -83;
        data[1785] = (byte) -127;
        data[1786] = (byte) -109;
        data[1787] = (byte) -50;
        data[1788] = (byte) -73;
        data[1789] = (byte) -87;
        data[1790] = (byte) -82;
    }

    // Cheats usage flag
    public static boolean cheatsEnabled = false;

    /**
     * Step counter shared by UpdateMainLoading and UpdateSTLoading. SetGameState resets it to 0
     * when either loader starts, and each loader adds one after every step, so each step runs on
     * its own frame.
     */
    static int _loadingStep = 0;

    /**
     * Sub-state of ST_PLAY: BRIEFING, PLAY or LEVEL_OVER. UpdateSTPlay and PaintSTPlay both switch
     * on it.
     */
    static int _playState = PLAYSTATE.BRIEFING;

    /**
     * Level index 0 to 7. Levels 0 to 3 load WLD_LEVEL11 plus the index, levels 4 and up load
     * WLD_LEVEL31 plus the index minus 4, and every per-level array below is indexed by it.
     */
    static int _currLevel = 0;

    /**
     * Per-level checkpoint keyframe index. A value above 0 means a checkpoint exists, and
     * updateKeyframe clears it to 0 when the level's last keyframe finishes.
     */
    static int[] _cpKFCursor = new int[8];

    /**
     * Ship shield at the last checkpoint; loadCheckpoint restores it only when it is above 0.
     */
    static int[] _cpLife = new int[8];

    static int[] _cpChainKill = new int[8];

    static int[] _cpScores = new int[8];

    static int[] _cpBombs = new int[8];

    /**
     * Five bomb-type slots per level, in the block starting at level * 5.
     */
    static int[] _cpBombTypes = new int[8 * 5];

    static long[] _cpPlayTime = new long[8];

    /**
     * Two objective counters per level, at level * 2 and level * 2 + 1, matching the _objectives
     * layout.
     */
    static short[] _cpObjectivesCounters = new short[8 * 2];

    /**
     * Circle shapes built once in resetVars: a 16-pixel circle offset by -8 for mines and a
     * 22-pixel circle offset by -11 for phaser mines. collBulletEntity uses them instead of a
     * class shape.
     */
    static Entity _mineCollision = null;
    static Entity _phaserMineCollision = null;

    /**
     * Manual fire state, set and cleared by the fire key only while autofire is off.
     */
    static boolean _firePressed = false;

    /**
     * When true, the level loaders skip unloading and reloading sprites and the background; step 4
     * of UpdateSTLoading clears it.
     */
    public static boolean _reload = false;
    /**
     * Frame at which the bomb flash started, 0 when none; updateEMP restarts the sweep band once
     * more than 5 frames have passed since then.
     */
    static int _bombEffectStartFrame = 0;

    /**
     * Frame stamped when play starts; the briefing switches to PLAY once more than 20 frames have
     * passed since then.
     */
    static int _briefingDelayStartFrame = 0;
    /**
     * Set when a mega-bomb is used; while set, updateKeyframe does not announce that weapons are
     * back online.
     */
    static boolean _mbActive = false;
    static boolean _godModeEnabled = false;
    static boolean _displayMessagesEnabled = false;
    /**
     * Stars earned from objectives: one for the primary objective and one for each secondary
     * objective, each credited once per level.
     */
    public static int _credits = 0;
    /**
     * Right edge in pixels of the EMP sweep band; _distX1 is the left edge. updateEMP moves both
     * outward by 9 pixels each frame.
     */
    static int _distX2 = SCREEN_WIDTH;

    /**
     * Frame of the last hit; for 16 frames after it paintHUD blinks the shield bars.
     */
    static int _lifeBlinkStartFrame = 0;
    static int _score = 0;
    /**
     * Deaths in the current run; each one lowers the score that checkAchievements tests by 10000.
     */
    static int _deaths = 0;
    static SDKString _scoreStr = new SDKString(10, 1);
    static SDKString _survivorStr = new SDKString(5, 1);

    static int _chainStartFrame = 0;

    /**
     * Stage of the level-over sequence, 0 to 3. updateLevelOver advances it and paintLevelOver
     * draws the bars that belong to each stage.
     */
    static int _levelOverSubState = 0;

    /**
     * Four upgrade tracks as applyUpgrades reads them: [0] adds shield and recharge, [1] picks the
     * ship bullet class, [2] sets the phaser value in the ship's _bdata[9], and [3] sets the
     * tractor value and adds tractor entities.
     */
    static int[] _upgradeLevels = new int[4];

    static byte _tempUpgradeLevel = 0;

    static Entity _upgradeAnimation = new Entity(ENTITY_ANIM);

    static boolean _recharge = false;
    static boolean _tractorPush = false;

    /**
     * Six logo images, one per timed logo state, indexed by _nGameState - 1; they are released
     * when the last logo screen ends.
     */
    static SDKImage[] legalsImgs = new SDKImage[6];

    // current language being used (none selected by default)
    public static int _currentLang = -1;

    /**
     * Allocated on first use to hold the selected language name with its "*" prefix.
     */
    static SDKString _langStr = null;

    /**
     * Loose entities such as explosions, text messages and effects, at most 50. AddEntity appends
     * to it, and DeleteEntity fills the gap with the last entry.
     */
    static Entity[] _entities = new Entity[50];

    /**
     * Class templates indexed by their _id, 0 to 255; GetClass returns null outside that range.
     */
    static Entity[] _classes = new Entity[256];

    static Entity[] _paths = new Entity[256];

    static Entity[] _powerups = new Entity[16];

    static Entity[] _powerUpClasses = new Entity[20];

    /**
     * Next child slot in the keyframe being loaded. addKeyframe and step 2 of UpdateSTLoading
     * store it as the finished keyframe's child count in _sdata[7].
     */
    static int _idxKF = 0;

    static Entity[] _keyframes = new Entity[50];

    /**
     * Up to 50 bullets of 7 ints each: [0] class id (-1 when free), [1] and [2] position in 8-bit
     * fixed point, [3] and [4] velocity, [5] animation frame, and [6] owner flags. In [6], bit 0
     * marks a player bullet, bit 3 blocks homing, bit 31 marks a bullet still searching, and the
     * upper 16 bits hold a search timer or a target index.
     */
    static int[] _bullets = new int[350];

    /**
     * Two objectives per level, at level * 2 and level * 2 + 1, in the order the OBJECTIVES file
     * lists them.
     */
    static Entity[] _objectives = new Entity[16];

    /**
     * Per-level bit mask. Bit 0 means the primary objective was credited, bits 1 and 2 mean the
     * secondary objectives were credited, and bits 3 and 4 (value 8 << i) mean completion was
     * already announced. startLevel clears bits 3 and 4 with ~24.
     */
    static byte[] _objectivesCompleted = new byte[8];

    static int _numObjectives = 0;

    /**
     * Number of enemies in the level, compared against objective counters in checkObjectives;
     * resetVars clears it with the other counts below.
     */
    static int _numEnemies = 0;

    static int _numDestructible = 0;

    static int _numGroupLeaders = 0;

    static int _numTurrets = 0;

    static int _numHideki = 0;

    static int _numRomulanBOPs = 0;

    static int _numMines = 0;

    static int _numRomulanScouts = 0;
    /**
     * Bit 0 and bit 1 are set for finishing four missions in order in the first and second
     * campaign; bit 2 is set by the score test in checkAchievements.
     */
    static byte _achievementsMask = 0;

    /**
     * Pages that showNextMessage and showPreviousMessage move between, up to _nrMessages.
     */
    static Entity[] _messages = new Entity[2];

    /**
     * Loaded sprites indexed by SPRITE_* constant; a slot is null while unloaded.
     */
    static XSprite[] _sprites = new XSprite[16];

    /**
     * Sprite definition resources; entry i pairs with _spriteImgs[i], and loadSprite(i) reads
     * both, so the two lists must stay in the same order as the SPRITE_* indices.
     */
    static final int[] _spriteFiles = new int[]
            {
                    Res.SPR_SHIP,
                    Res.SPR_EXPLOSION,
                    Res.SPR_BULLETS,
                    Res.SPR_ENEMY,
                    Res.SPR_MINIBOSS,
                    Res.SPR_BOSS,
                    Res.SPR_ASTEROID,
                    Res.SPR_ROMULAN_BOP,
                    Res.SPR_VALDORE,
                    Res.SPR_KHOTAK,
                    Res.SPR_ROMULAN_SCOUT,
                    Res.SPR_MENU,
                    Res.SPR_POWERUPS,
                    Res.SPR_MINES,
                    Res.SPR_WRECK,
                    Res.SPR_MESSAGE
            };

    static final int[] _spriteImgs = new int[]
            {
                    Res.IMG_SHIP,
                    Res.IMG_EXPLOSION,
                    Res.IMG_BULLETS,
                    Res.IMG_ENEMY,
                    Res.IMG_MINIBOSS,
                    Res.IMG_BOSS,
                    Res.IMG_ASTEROID,
                    Res.IMG_ROMULAN_BOP,
                    Res.IMG_VALDORE,
                    Res.IMG_KHOTAK,
                    Res.IMG_ROMULAN_SCOUT,
                    Res.IMG_MENU,
                    Res.IMG_POWERUPS,
                    Res.IMG_MINES,
                    Res.IMG_WRECK,
                    Res.IMG_MESSAGE
            };

    /**
     * String ids for the eight campaign entries; the four ids repeat for the second four entries.
     */
    static final short[] _allCampaignsMenu = new short[]
            {
                    26,
                    27,
                    28,
                    29,
                    26,
                    27,
                    28,
                    29
            };

    /**
     * Per-level flag set to true when the level is completed, for level 0 when the campaign menu
     * opens, and for every level by the unlock cheat. enableContinue reads entry 1, and saveRMS
     * stores all eight.
     */
    static final boolean[] _allCampaignsMenuGrayed = new boolean[_allCampaignsMenu.length];

    static final short[] _upgradeMenuMessages = new short[]
            {
                    68,
                    69,
                    70,
                    72,
                    73,
                    74,
                    76,
                    77,
                    78,
                    80,
                    81,
                    82,
            };


    /**
     * Three string ids picked by PaintAchievementsMenu with the index _achievementMenuX * 3 +
     * _achievementMenuY.
     */
    static final short[] _achievmentsMenu = new short[]
            {
                    218,
                    220,
                    223,
            };

    // The high scores are 8 scores of five entries. Each entry has a name, taking seven bytes.
    static int[][] _scoresHS = new int[8][5];

    /**
     * Names for the high scores, row level * 5 + k, seven bytes each; row k = 4 is a level's best
     * because addHighScore shifts older entries down.
     */
    static byte[][] _namesHS = new byte[40][7];

    /**
     * Overall top five, highest first, rebuilt by buildGeneralHighScore whenever the high-score
     * screen opens; _genNames holds the matching names.
     */
    static int[] _genScore = new int[5];

    static byte[][] _genNames = new byte[5][7];


    /**
     * Objective texts built by InitObjectives for the campaign and mission screens.
     */
    static SDKString _primaryObjec = new SDKString();

    static SDKString _secObjec = new SDKString();

    static SDKString _thirdObjec = new SDKString();

    /**
     * Play time text in "m:ss" form, written by PlayedTime.
     */
    static SDKString _time = new SDKString(20, 1);

    /**
     * Copied from the menu list's _dy when the UPGRADES screen opens.
     */
    static int _indexSubMenu = -1;

    static int _upIndexWindow = -1;

    static int _loIndexWindow = -1;

    static int _upIndexObjectives = -1;

    static int _loIndexObjectives = -1;

    /**
     * Sound, vibration and autofire options, all saved by saveRMS. Autofire also changes which key
     * drops a bomb and doubles the score tested by checkAchievements when it is off.
     */
    static boolean _sound = true;

    static boolean _vibration = true;

    static boolean _autofire = true;

    /**
     * Set the first time the last level is completed; that one time, the level end leads to
     * END_LEVEL instead of GAME_ACHIEVEMENTS.
     */
    static boolean _gameCompleted = false;

    /**
     * Accumulated play time in milliseconds; PlayedTime adds the time since _initPlayTime and sets
     * _initPlayTime to 0.
     */
    static long _playTime = 0;

    static long _initPlayTime = 0;

    private static Entity[] _menuStars = new Entity[10];

    static int _achievementPoints = 0;
    static int _achievementDestroy = 0;
    static int _achievementFail = 0;

    /**
     * Level expected next for the in-order achievement, and how many levels in a row have matched
     * it; -1 marks a broken chain.
     */
    static int _nextMissionInOrder = 1;
    static int _missionInOrderNumber = 0;


    static int _numberObjectsDestroyed = 0;

    private static boolean _popUpConfirmation = false;

    public static final int[] SMALL_FACES = new int[]{
            10,
            10,
            11,
            12,
            15,
            13,
            14
    };

    public static final int[] BIG_FACES = new int[]{
            4,
            4,
            5,
            6,
            7,
            8,
            9
    };
    /**
     * Player name, seven bytes, copied into a high-score row by addHighScore.
     */
    static byte[] _gamerName = new byte[7];
    static int _lastLevelPlayed = 0;
    static SDKString _nameChar = new SDKString(1, 1);
    static int[] starOffsets = new int[5];

    /**
     * Frame counter for PaintBackgroundWithNumber; the number is replaced each time the counter
     * passes 40.
     */
    static short _backgroundNumberFrame = 0;

    /**
     * State of the 48-bit generator in randomInt; it starts at 0, so the sequence is the same on
     * every run.
     */
    public static long _randomSeed = 0;

    /**
     * Cosine values for 0 to 90 degrees, read from the COS_TABLE resource; Cos and Sin fold every
     * other angle into this range.
     */
    static int[] _cosTable = new int[91];

    /**
     * Pairs of power-up types that cannot be active together; checkPowerUpsRules switches off the
     * partner of a newly picked type.
     */
    public static int[][] _powerupsIncompatibilities = new int[][]{
            {4, 5},
            {4, 9},
            {4, 8},
            {9, 11}
    };

    /**
     * Menu screens indexed by menu state; each type-45 record goes into the slot named by its
     * _bdata[0], unless that value is -1.
     */
    static Entity[] _menuScreens = new Entity[18];


    /**
     * Entities that receive key actions through notifyRegEntities; registerEntity appends to it,
     * up to 35 slots.
     */
    static Entity[] _regEntities = new Entity[35];

    /**
     * The last menu screen read by LoadEntities.
     */
    static Entity _currScreen = null;

    static int _nrRegEntities = 0;

    /**
     * Ring of the last five menu states, used by menuGoBack.
     */
    static int[] backChain = new int[5];

    static int bChainPointer = 0;

    static int[] _powerupsIcons = new int[]{
            3,
            2,
            7,
            9,
            15,
            4,
            1,
            0,
            5,
            11

    };

    /**
     * Read by setMenuState when it returns from OPTIONS to MAIN, to decide whether to restart the
     * theme.
     */
    static boolean sound_was_toggled = false;


    public static XJoyPay xJoyPay = new XJoyPay(1);
    /**
     * Set to true in UpdateOneTimeInit, which chooses the logo path, shows the more-games entry in
     * the main menu and keeps the main loader off the sound selection screen.
     */
    public static boolean isXjoy = false;
    /**
     * isShowGMG keeps the MOREGAMES state open until the right soft key clears it. isShowExit
     * paints the exit overlay and makes the soft keys open url_gmg or exit.
     */
    public static boolean isShowGMG = false;
    public static boolean isShowExit = false;

    /**
     * Side in pixels of the two bottom-corner squares that touches map to the soft keys.
     */
    public int touchWidth = 80;

    /**
     * Built in step 2 of the main loader by UpdateMoreGamesInit.
     */
    public static SDKMoreGames _mgInstance;
    /**
     * Time stamp for the timed transitions in updateLevelOver; -1 means not yet stamped.
     */
    public static long _beginBriefTimer;

    /**
     * Start time of the current logo screen. It is set to -1 after one-time init so the first logo
     * frame stamps its own start time.
     */
    long legalsInitTime;
    /**
     * Top-level state that update and draw both switch on; SetGameState is its only setter here.
     */
    public static int _nGameState;
    /**
     * _camSpeed is the scroll per frame in 8-bit fixed point. _camY collects it, decreasing every
     * frame, and updateBackground resets it to 0 once it passes the map height.
     */
    public static int _camSpeed, _camY;
    /**
     * Two wingman entities made in step 1 of the main loader; _bdata[0] is set to 1 on the right
     * one.
     */
    public static Entity wingman_left;
    public static Entity wingman_right;

    /**
     * Number of languages in the text header; the language list wraps around modulo this value.
     */
    public static int _numLangsLoaded;
    /**
     * Font for all game text, set from gameFont in UpdateOneTimeInit.
     */
    public static Font _fontGrey; //CheckPoint KeyFrame cursor

    /**
     * String id of the loading tip, picked at random from 271 to 273 each time ST_LOADING is
     * entered.
     */
    static int _strLoading;
    /**
     * Frame counter, incremented at the start of every update. resetVars, endLevel and the
     * level-over stages reset it to time their own steps.
     */
    static int _frames;
    static int _distX1;
    /**
     * Image for the more-games and exit screen, loaded on first paint and cleared when MOREGAMES
     * ends.
     */
    static SDKImage lastImg;
    /**
     * Index of the current keyframe in _keyframes; _currKF is that keyframe.
     */
    static int _kfCursor;
    static Entity _currKF;
    static int _numSurvivors;

    /**
     * Shared scratch string that SDKUtils.getString fills; each call overwrites the text of the
     * previous one, so callers must use the result before the next lookup.
     */
    public static SDKString _string;

    /**
     * Buffer of capacity 2048 for the long scroll texts, built in parts by the init*String
     * methods; setCurrentLanguage reallocates it with the active encoding.
     */
    static SDKString _contentString;

    /**
     * Current menu screen; it indexes _menuScreens and the back chain.
     */
    static int _mainMenuState;
    public static String url_gmg;

    /**
     * Splash canvas created during one-time init, given the current thread.
     */
    public static splashCanvas sCanvas;

    /**
     * Keeps no reference to the parent canvas; all game state is static and is set up from init().
     */
    public GameImpl(SDKCanvas parent)
    {
       
    }

    /**
     * Leaves the real start-up work to the first update() call, which runs UpdateOneTimeInit in
     * ONE_TIME_INIT.
     */
    public void init()
    {
        SetGameState(GAMESTATE.ONE_TIME_INIT);
    }

    /**
     * Called once per frame with the current time in milliseconds. It advances the frame counter
     * and runs the update for the current state; any exception is logged and play continues on the
     * next frame.
     */
    public void update(long time)
    {
        try
        {
            // Incremented before dispatch, so every state sees the new frame number on the same
            // tick.
            _frames++;
            switch (_nGameState)
            {
               
                case GAMESTATE.ONE_TIME_INIT:
                    UpdateOneTimeInit();
                    // UpdateOneTimeInit always sets isXjoy, so this path starts at
                    // BAD_ROBOT_SCREEN and the states before it are passed over; the SetGameState
                    // at the end of UpdateOneTimeInit is overridden here.
                    if(isXjoy)
                    {
                        SetGameState(GAMESTATE.BAD_ROBOT_SCREEN);
                    }
                    else
                    {
                        SetGameState(GAMESTATE.LOGO0_SCREEN);
                    }
                    // -1 makes the first logo frame record its own start time.
                    legalsInitTime = -1;
                    break;
                case GAMESTATE.LOGO0_SCREEN:
                case GAMESTATE.LOGO1_SCREEN:
                case GAMESTATE.PARAMOUNT_SCREEN:
                case GAMESTATE.BAD_ROBOT_SCREEN:
                case GAMESTATE.CBS_SCREEN:
                    // The first frame of a logo records its start time.
                    if (legalsInitTime < 0)
                    {
                        legalsInitTime = time;
                    }
                    // A logo ends after more than 3000 ms or on a new press of key mask 4112, and
                    // the next logo is the next state number, so these states must stay
                    // consecutive. For example, stamped at 5000, the logo changes at the first
                    // update where time is 8001 or more.
                    if ((time - legalsInitTime) > 3000 || SDKCanvas.isNewKeyPressed(4112))
                    {
                        SetGameState(_nGameState + 1);
                        // Gives the next logo a fresh start time, because the last logo state has
                        // no "< 0" check of its own.
                        legalsInitTime = time;
                    }
                    break;
                // The last logo screen; it releases the logo images and then goes to language
                // selection or straight to loading.
                case GAMESTATE.EA_SCREEN:
                    if ((time - legalsInitTime) > 3000 || SDKCanvas.isNewKeyPressed(4112))
                    {
                        legalsImgs = null;
                        // A negative language means none is chosen yet; -1 - x maps -1 to 0 and -3
                        // to 2 as the starting choice.
                        if (_currentLang < 0)
                        {
                            _currentLang = -1 - _currentLang;
                            SetGameState(GAMESTATE.LOADING_LANG_SELECT);
                        }
                        else
                        {
                            SetGameState(GAMESTATE.LOADING_MAIN);
                        }
                    }
                    break;
                case GAMESTATE.LOADING_LANG_SELECT:
                    UpdateLangSelection();
                    break;
                case GAMESTATE.LOADING_MAIN:
                    UpdateMainLoading();
                    break;
                case GAMESTATE.ST_LOADING:
                    UpdateSTLoading();
                    break;
                // Waits for any key (mask -1), then sets the first keyframe's camera speed, stamps
                // the briefing timers, runs one play update and switches to ST_PLAY through
                // setMenuState(GAME).
                case GAMESTATE.ST_PRESS_ANY_KEY:
                    if (SDKCanvas.isNewKeyPressed(-1))
                    {
                        _soundManager.stopSounds();
                        SetCamSpeed(_keyframes[0]._sdata[4]);

                        _beginBriefTimer = currentTime();
                        _briefingDelayStartFrame = _frames;
                        // Runs the first briefing frame at once, so the frame that follows the key
                        // press already moves the scene.
                        UpdateSTPlay();

                        setMenuState(MENUSTATE.GAME, false);
                    }
                    break;
                case GAMESTATE.ST_PLAY:
                    UpdateSTPlay();
                    break;
                case GAMESTATE.MOREGAMES:
                    // Stays on the more-games screen until appKeyPressed clears isShowGMG on the
                    // right soft key.
                    if(!isShowGMG)
                    {
                        lastImg=null;
                        SetGameState(GAMESTATE.MAIN_MENU);
                    }
                    break;
                case GAMESTATE.MAIN_MENU:
                    UpdateMainMenu();
                    break;
              
            }
        }
        catch (Exception e)
        {
            // Logs the exception with the method name, so the next frame still runs.
            Debug.CatchException(e, "update");
        }
    }

    /**
     * Clears the screen and centres the first six characters of a fixed prompt; draw shows only
     * this while the main menu is paused.
     */
    void PaintAnyKey(SDKGraphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0x6898F8);
        String anyKeyStr = "触摸屏幕继续";
        SDKString anyKey = new SDKString(anyKeyStr.toCharArray(), 0, 6);
        SDKUtils.drawString(
                anyKey,
                SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, Graphics.HCENTER | Graphics.TOP);

    }

    /**
     * Paints the current state. The menu pause overrides every state, the exit overlay is drawn on
     * top of any state, and Debug.Paint always runs last.
     */
    public void draw(SDKGraphics g)
    {

        // Both helpers draw to a stored graphics object, so it must be set before any state
        // paints.
        SDKUtils.setGraphics(g);
        XSprite.SetGraphics(g);

        if(isMainMenuPause)
        {
            PaintAnyKey(g);
            return;
        }

        try
        {
            switch (_nGameState)
            {
               
                case GAMESTATE.ONE_TIME_INIT:
                    PaintOneTimeInit(g);
                    break;
                case GAMESTATE.LOGO0_SCREEN:
                case GAMESTATE.LOGO1_SCREEN:
                case GAMESTATE.PARAMOUNT_SCREEN:
                case GAMESTATE.BAD_ROBOT_SCREEN:
                case GAMESTATE.CBS_SCREEN:
                case GAMESTATE.EA_SCREEN:
                    PaintLegals(g);
                    break;
                case GAMESTATE.LOADING_LANG_SELECT:
                    PaintLangSelection(g);
                    break;
                case GAMESTATE.LOADING_MAIN:
                    PaintMainLoading(g);
                    break;
                case GAMESTATE.ST_LOADING:
                    PaintSTLoading(g);
                    break;
                case GAMESTATE.ST_PRESS_ANY_KEY:
                    PaintSTPressAnyKey(g);
                    break;
                case GAMESTATE.ST_PLAY:
                    PaintSTPlay(g);
                    break;
                case GAMESTATE.MOREGAMES:
                    PaintXjoyGMG(g);
                    break;
                case GAMESTATE.MAIN_MENU:
                    drawMenuEntities(g);
                    break;
               
            }

            // The exit overlay is painted after the state's own content, so it covers it.
            if(isShowExit)
            {
                PaintXjoyGMG(g);
            }
        }
        catch (Exception e)
        {
            Debug.CatchException(e, "paint, _nGameState: " + _nGameState);
        }
        Debug.Paint(g);
    }


    /**
     * In the main menu, except the in-game menu or while the payment form is open, it stops and
     * unloads the theme and sets the pause flag. During play, except the level-over sequence, it
     * opens the in-game menu.
     */
    public void pause()
    {
        if (_nGameState == GAMESTATE.MAIN_MENU && _mainMenuState != MENUSTATE.GAME_MENU && !isInXjoy)
        {
            isMainMenuPause=true;
            _soundManager.stopSound(Res.SND_THEME);
            _soundManager.unloadSound(Res.SND_THEME);

        }
        if (_nGameState == GAMESTATE.ST_PLAY && _playState != PLAYSTATE.LEVEL_OVER)
        {
            setMenuState(MENUSTATE.GAME_MENU, false);
            SetGameState(GAMESTATE.MAIN_MENU);
        }
    }

    public void resume()
    {
        // Restarts the theme in an endless loop (-1) on return from the background.
        if (_nGameState == GAMESTATE.MENU && _mainMenuState != MENUSTATE.GAME_MENU)
        {
            _soundManager.setCurrentLoop(-1);
            _soundManager.playSound(Res.SND_THEME);
        }
    }

    public void exiting()
    {
        // Saves progress when the application exits.
        saveRMS();
    }

    /**
     * Handles soft keys for the more-games screen and the exit overlay, then runs cheat matching
     * when cheats are enabled. Touches also call it with code 32 for the left soft key and 64 for
     * the right.
     */
    public void appKeyPressed(int appKeyCode, long eventTime)
    {
        if(_nGameState==GAMESTATE.MOREGAMES)
        {
            // On the more-games screen the left soft key opens url_gmg (platform then exits) and
            // the right soft key closes the screen.
            if(appKeyCode==32)
            {
               platform(url_gmg);
            }
            else if(appKeyCode==64)
            {
              isShowGMG=false;
              isRsk=false;
            }
        }

        // On the exit overlay the left soft key opens url_gmg and the right soft key exits the
        // MIDlet.
        if(isShowExit)
        {
            if (appKeyCode == 32)
            {
                platform(url_gmg);
            }
            else if (appKeyCode == 64)
            {
                SDKMIDlet.exit();
            }
        }
        

        if (!cheatsEnabled)
        {
            return;
        }

        if (_currentCheat == null)
        {
            return;
        }

        // Matching reads SDKCanvas key state, not appKeyCode, so the sequence code must be a newly
        // pressed key this frame.
        if (SDKCanvas.isNewKeyPressed(_currentCheat[_cheatKeyLevel]))
        {
            _cheatKeyLevel++;
        }
        else
        {
            _cheatKeyLevel = 0;
        }

        // Key 128 forces the level to 5, which completes whichever sequence is armed.
        if (cheatsEnabled && SDKCanvas.isNewKeyPressed(128))
        {
            _cheatKeyLevel = 5;
        }

        // Each sequence completes at level 4 or more, then disarms and resets the counter so it
        // fires once.
        if (_cheatKeyLevel > 3 && _currentCheat == _cheatGiveStars)
        {
            _currentCheat = null;
            _cheatKeyLevel = 0;
            _credits = 35;
        }

        if (_cheatKeyLevel > 3 && _currentCheat == _cheatEnableLevels)
        {
            _currentCheat = null;
            _cheatKeyLevel = 0;
            for (int i = 0; i < _allCampaignsMenuGrayed.length; i++)
            {
                _allCampaignsMenuGrayed[i] = true;
            }
        }

        if (_cheatKeyLevel > 3 && _currentCheat == _cheatGodMode)
        {
            _currentCheat = null;
            _cheatKeyLevel = 0;
            _godModeEnabled = !_godModeEnabled;
        }

        if (_cheatKeyLevel > 3 && _currentCheat == _cheatShowMessages)
        {
            _currentCheat = null;
            _cheatKeyLevel = 0;
            _displayMessagesEnabled = !_displayMessagesEnabled;
        }
    }

    public void appKeyReleased(int appKeyCode, long eventTime)
    {
        // Codes 1 and 512 are the two up keys, the same pair that UpdateMainMenu tests as mask
        // 513; codes 2 and 32768 form the down pair, mask 32770.
        if (_upOnce && (appKeyCode == 1 || appKeyCode == 512))
        {
            _upOnce = false;
        }
        if (_downOnce && (appKeyCode == 2 || appKeyCode == 32768))
        {
            _downOnce = false;
        }
    }

    public void appLetterPressed(int asciiLetterCode, long eventTime)
    {

    }

    public void appLetterReleased(int asciiLetterCode, long eventTime)
    {
    }

    /**
     * The first touch after a menu pause only resumes the menu and restarts the theme; later
     * touches map screen areas to keys.
     */
    public void appPointerPressed(int x, int y, long eventTime)
    {
        if(isMainMenuPause)
        {
            isMainMenuPause = false;

            _soundManager.setCurrentLoop(-1);
            _soundManager.playSound(Res.SND_THEME);

            return;
        }

        System.out.println(" app Pointer Pressed");
        // An 80-pixel square in the bottom-left corner acts as the left soft key.
        if (x < touchWidth && y > (SCREEN_HEIGHT - touchWidth))
        {
            appKeyPressed(32, eventTime);

            isLsk = true;
        }

        // The bottom-right square acts as the right soft key. On the more-games screen
        // appKeyPressed has already closed it, so isRsk is left false to keep the menu from also
        // reacting.
        if (x > (SCREEN_WIDTH - touchWidth) && y > (SCREEN_HEIGHT - touchWidth))
        {
            appKeyPressed(64, eventTime);

            if(_nGameState==GAMESTATE.MOREGAMES)
            {
                isRsk=false;
            }
            else
            {
                isRsk = true;
            }

        }

        // A touch with x above 200 and y between 140 and 170 sets the fire/select flag.
        if(x>200 && y>140 && y<170)
        {
            is5=true;
        }

    }

    public void appPointerReleased(int x, int y, long eventTime)
    {
        // Releases the soft key for a corner, then clears all three touch flags whatever the
        // position.
        if (x < touchWidth && y > (SCREEN_HEIGHT - touchWidth))
        {
            appKeyReleased(32, eventTime);

        }

        if (x > (SCREEN_WIDTH - touchWidth) && y > (SCREEN_HEIGHT - touchWidth))
        {
            appKeyReleased(64, eventTime);

        }
        isLsk = false;

        isRsk = false;

        is5=false;

    }

    public void appPointerDragged(int x, int y, long eventTime)
    {
    }

    /**
     * Every state change goes through here. Entering either loader resets the step counter, and
     * entering ST_LOADING also picks a loading tip and stops all sounds.
     */
    static void SetGameState(int nGameState)
    {
        if (nGameState == GAMESTATE.ST_LOADING || nGameState == GAMESTATE.LOADING_MAIN)
        {
            _loadingStep = 0;
        }
        if (nGameState == GAMESTATE.ST_LOADING)
        {
            _strLoading = random(271, 273);
        }
        if (nGameState == GAMESTATE.ST_LOADING)
        {
            _soundManager.stopSounds();
        }
        _nGameState = nGameState;
    }

    static void SetCamSpeed(int camSpeed)
    {
        // Doubles the level value, then derives four related speeds. For camSpeed 3: _camSpeed 6,
        // _speed[1] = 6 + 450/100 = 10, _speed[2] = 6 + 900/100 = 15, and _speed[3] and _speed[4]
        // stay 6 because their second term is zero.
        _camSpeed = camSpeed * 2;
        _speed[0] = _camSpeed;
        _speed[1] = _speed[0] + (_speed[0] * 75) / 100;
        _speed[2] = _speed[0] + (_speed[0] * 2 * 75) / 100;
        _speed[3] = _speed[0] - (0 * _speed[0]) / 100;
        _speed[4] = _speed[0] - (0 * _speed[0]) / 100;
    }

    static void UpdateMoreGamesInit()
    {
        // The anonymous SDKMoreGames supplies images by product id, a black background and a save
        // when the user leaves the application through it.
        _mgInstance = new SDKMoreGames(SCREEN_WIDTH, SCREEN_HEIGHT)
        {

            public SDKImage getImage(String productId)
            {
                SDKImage img = null;
                // Only four product ids have images; any other id returns null.
                if (productId.equals("SPR"))
                {
                    img = SDKInputStream.loadImageObject(Res.MG_SPR_IMG);
                }
                else if (productId.equals("TET"))
                {
                    img = SDKInputStream.loadImageObject(Res.MG_TET_IMG);
                }
                else if (productId.equals("NFS"))
                {
                    img = SDKInputStream.loadImageObject(Res.MG_NFS_IMG);
                }
                else if (productId.equals("LOG"))
                {
                    img = SDKInputStream.loadImageObject(Res.MG_LOG_IMG);
                }
                return img;
            }

            public void drawBackground(SDKGraphics g)
            {
                g.setClip(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
                g.setColor(0);
                g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
            }

            protected void applicationWillExit()
            {
                GameImpl.saveRMS();
            }

        };
        // Product data comes from a resource, and all five font slots use the game font.
        _mgInstance.setProductData(SDKInputStream.loadResourceAsByteArray(Res.MOREGAMES_HDR));
        _mgInstance.setFonts(new Font[]
                {
                        _fontGrey,
                        _fontGrey,
                        _fontGrey,
                        _fontGrey,
                        _fontGrey
                });
    }

    /**
     * Runs once on the first update. The order matters: EraseSaves and InitTables set defaults
     * before loadRMS overwrites them, and the language must be set before any text is read.
     */
    static void UpdateOneTimeInit() throws IOException
    {
        // Cheats are on only when the "Enable-Cheats" application property, trimmed, equals "on".
        String tempCheat = SDKMIDlet.getAppProp("Enable-Cheats");
        if (tempCheat != null && tempCheat.trim().equals("on"))
        {
            cheatsEnabled = true;
        }
        else
        {

            cheatsEnabled = false;
        }

        isXjoy=true;

        if(isXjoy)
        {
            initXjoyText();
            // The splash canvas gets the MIDlet, the game canvas, this thread and two key codes.
            sCanvas = new splashCanvas(SDKConfig.getMidlet(), SDKCanvas.getInstance(), Thread.currentThread(), -6, -7);
        }

        // Reads exactly 91 ints, one per degree from 0 to 90.
        SDKInputStream cosStream = new SDKInputStream(Res.COS_TABLE);
        for (int i = 0; i < _cosTable.length; i++)
        {
            _cosTable[i] = cosStream.readInt();
        }
        cosStream.close();
        byte hdr[] = SDKInputStream.loadResourceAsByteArray(Res.TEXT_HDR);
        // The header tells how many languages exist; the language picker wraps around this count.
        _numLangsLoaded = SDKUtils.loadTextHeader(hdr);
        _fontGrey = gameFont;
        SDKUtils.setFont(_fontGrey);
        // Clearing first means a missing record leaves every saved field at its default.
        EraseSaves();
        InitTables();
        loadRMS();
        // SDKUtils picks the language, starting from the saved or default value.
        _currentLang = SDKUtils.chooseLanguage(_currentLang);

        SDKUtils.loadStringsChunk(1);
        setCurrentLanguage();
        // Loads the six logo images shown by the timed logo states.
        for (int i = 0; i < 6; i++)
        {
            legalsImgs[i] = SDKInputStream.loadImageObject(Res.IMG_LOGO0 + i);
        }
        // update() overrides this state right after this method returns.
        SetGameState(GAMESTATE.LOGO0_SCREEN);
        SDKInputStream.purgeCache();
    }

    static void setCurrentLanguage()
    {
        // Switching language also reallocates _contentString with the new encoding and drops
        // Entity's cached message offsets, so wrapped text is rebuilt in the new language.
        SDKUtils.setCurrentLanguage(_currentLang);
        _string = SDKUtils.getString(STR_MENU, null);
        _contentString = new SDKString(2048, _string.getEncoding());
        Entity._msgOffsets = null;
    }

    static void setSound(boolean snd)
    {
        _sound = snd;
        _soundManager.setSoundEnabled(_sound);
    }

    static void vibrate()
    {
        // Vibrates for 300 ms only when the device supports it and the option is on.
        if (_soundManager.isVibrationSupported() && _vibration)
        {
            _soundManager.vibrate(300);
        }
    }

    static void playSound(int id)
    {
        // Every game sound goes through this check of the sound option.
        if (_sound)
        {
            _soundManager.playSound(id);
        }
    }

    static void PaintOneTimeInit(SDKGraphics g)
    {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    static void UpdateLangSelection()
    {
        // Key mask 4112 confirms the choice and starts the main loading.
        if (SDKCanvas.isNewKeyPressed(4112))
        {
            setCurrentLanguage();
            SetGameState(GAMESTATE.LOADING_MAIN);
        }
        else if (SDKCanvas.isNewKeyPressed(3))
        {
            // Key 1 steps back and any other key in mask 3 steps forward; adding the count keeps
            // the result non-negative. With 3 languages, stepping back from 0 gives (0 - 1 + 3) %
            // 3 = 2.
            _currentLang = (_currentLang +
                    (SDKCanvas.isNewKeyPressed(1) ? -1 : 1) +
                    _numLangsLoaded) % _numLangsLoaded;
        }
    }

    static void debugMem()
    {
        // Runs the garbage collector first so the figure covers only live data.
        System.gc();
        _debugStr.setLength(0);
        _debugStr.append((int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
    }

    /**
     * Loads the menu data one step per frame so PaintMainLoading can show progress between steps;
     * step 4 changes state, so later counter values are never used.
     */
    static void UpdateMainLoading() throws IOException
    {
        switch (_loadingStep)
        {
            case 0:
                loadSprite(SPRITE_MENU);
                break;
            
            case 1:
                loadSprite(SPRITE_POWERUPS);
                // Both wingmen are made here; only the right one gets _bdata[0] = 1.
                wingman_left = new Entity(ENTITY_WINGMAN);
                wingman_right = new Entity(ENTITY_WINGMAN);
                wingman_right._bdata[0] = 1;
                break;
            case 2:
                // Objectives are numbered from slot 0 by addObjective, so the level * 2 indexing
                // relies on this reset and on the file order.
                _numObjectives = 0;
                UpdateMoreGamesInit();
				LoadEntities(Res.OBJECTIVES);
				LoadEntities(Res.WLD_MENU);
				LoadEntities(Res.CLASSES);
                break;
            case 3:
                // The sound manager loads its data through this loader, which reads resources as
                // byte arrays.
                _soundManager.setLoader(new ResourceLoader()
                {

                    public byte[] loadResource(int id)
                    {
                        return SDKInputStream.loadResourceAsByteArray(id);
                    }

                });
                SDKInputStream.purgeCache();
                // Forces the background to rebuild its cached data on the next Init.
                Background._bResetCDB = true;
                Background.Init();
                // The sound option starts from the choice made on the splash canvas.
                setSound(splashCanvas.enableSoundEffect);
                break;
            case 4:
                SDKInputStream.purgeCache();
                // With no saved record this is a first run: autofire is turned on and the main
                // menu opens with the theme. With a record and isXjoy it also opens the main menu.
                // Otherwise the sound selection screen comes first.
                if (SDKUtils.isRecordEmpty(_ID))
                {
                    _autofire = true;
                    setMenuState(MENUSTATE.MAIN, false);
                    _soundManager.setCurrentLoop(-1);
                    playSound(Res.SND_THEME);
                }
                else if (isXjoy)
                {
                    setMenuState(MENUSTATE.MAIN, false);
                    _soundManager.setCurrentLoop(-1);
                    playSound(Res.SND_THEME);
                }
                else
                {
                    setMenuState(MENUSTATE.SOUND_SELECTION, false);
                }
                // The menu state is set first, then control passes to MAIN_MENU.
                SetGameState(GAMESTATE.MAIN_MENU);
                debugMem();
                break;
        }
        _loadingStep++;
    }

    static void PaintMainLoading(SDKGraphics g)
    {
        // Until the menu sprite is loaded the progress bar cannot be drawn, so only the loading
        // text is shown.
        if (_sprites[SPRITE_MENU] == null)
        {
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.setColor(0);
            g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.setColor(0x6898F8);
            DrawString(STR_LOADING, SCREEN_WIDTH >> 1, LOADING_BAR_Y - 15, Graphics.HCENTER | Graphics.TOP);
        }
        else
        {
            paintLoading(g);
        }
    }

    /**
     * Clears the screen and draws the progress bar frame for the current step with the loading
     * text above it.
     */
    static void paintLoading(SDKGraphics g)
    {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        if (_sprites[SPRITE_MENU] != null)
        {
            // Frame 64 plus the step number shows the bar for each loading step, so steps 0 to 4
            // use frames 64 to 68.
            _sprites[SPRITE_MENU].DrawFrame(64 + _loadingStep, SCREEN_WIDTH >> 1, LOADING_BAR_Y, 0);
        }
        g.setColor(0x6898F8);
        DrawString(STR_LOADING, SCREEN_WIDTH >> 1, LOADING_BAR_Y - 20, Graphics.HCENTER | Graphics.BOTTOM);
    }

    /**
     * Resets the per-level runtime state before a level's data loads; the checkpoint restore in
     * resetKeyframe runs after it and may overwrite some of these values.
     */
    static void resetVars()
    {
        _bombEffectStartFrame = 0;
        _camY = 0;
        deactivatePowerUpClasses();
        _distX1 = -1;
        _distX2 = SCREEN_WIDTH;
        // Parks both wingmen 10 pixels below the screen in fixed point.
        wingman_left._pos_y = (SCREEN_HEIGHT + 10) << 8;
        wingman_right._pos_y = (SCREEN_HEIGHT + 10) << 8;
        _playState = PLAYSTATE.BRIEFING;
        Entity._shipFire = true;
        _firePressed = false;

        Background._bResetCDB = true;

        _frames = 0;

        Entity._bombs = 0;
        Entity._chainKill = 0;

        Entity._nrFrames = 0;
        Entity._decelTimer = 0;

        // The mine collision shapes are built once and kept across levels.
        if (_mineCollision == null)
        {
            _mineCollision = new Entity(ENTITY_COLLISION);
            _mineCollision._bdata[0] = COL_CIRCLE;
            _mineCollision._bdata[1] = -8;
            _mineCollision._bdata[2] = -8;
            _mineCollision._bdata[3] = 16;
        }

        if (_phaserMineCollision == null)
        {
            _phaserMineCollision = new Entity(ENTITY_COLLISION);
            _phaserMineCollision._bdata[0] = COL_CIRCLE;
            _phaserMineCollision._bdata[1] = -11;
            _phaserMineCollision._bdata[2] = -11;
            _phaserMineCollision._bdata[3] = 22;
        }
        _numEnemies = 0;
        _numDestructible = 0;
        _numGroupLeaders = 0;
        _numTurrets = 0;
        _numHideki = 0;
        _numRomulanBOPs = 0;
        _numMines = 0;
        _numRomulanScouts = 0;

        _numSurvivors = 0;
        // Clears the current level's objective counters; loadCheckpoint may restore them later in
        // the same load.
        _objectives[_currLevel * 2]._sdata[0] = 0;
        _objectives[_currLevel * 2 + 1]._sdata[0] = 0;

        // Marks every bullet slot free.
        clearBullets();

        Entity._message = null;
    }

    /**
     * Picks the keyframe play starts from. With a checkpoint and no new game, the ship goes to the
     * stored position of the current keyframe; otherwise play starts from keyframe 0.
     */
    static void resetKeyframe()
    {
        if (!_newGame && _cpKFCursor[_currLevel] > 0)
        {
            // The position is used only when both stored coordinates are positive; the result is
            // then clamped to the screen's right and bottom edges.
            if (_keyframes[_kfCursor]._sdata[5] > 0 && _keyframes[_kfCursor]._sdata[6] > 0)
            {
                _ship._pos_x = _keyframes[_kfCursor]._sdata[5] << 8;
                _ship._pos_y = _keyframes[_kfCursor]._sdata[6] << 8;
            }
            if (_ship._pos_x > SCREEN_WIDTH << 8)
            {
                _ship._pos_x = SCREEN_WIDTH << 8;
            }
            if (_ship._pos_y > SCREEN_HEIGHT << 8)
            {
                _ship._pos_y = SCREEN_HEIGHT << 8;
            }
        }
        else
        {
            _newGame = false;
            _kfCursor = 0;
        }
        // When a save exists and the level has a checkpoint, its shield, bombs, score and counters
        // are restored after resetVars has cleared them.
        if (!SDKUtils.isRecordEmpty(_ID) && _cpKFCursor[_currLevel] > 0)
        {
            loadCheckpoint();
        }
        // Set last so it reflects any cursor change made by loadCheckpoint.
        _currKF = _keyframes[_kfCursor];
    }

    /**
     * Loads the sprites every level uses, unless reloading, then the common world records.
     */
    static void loadCommon() throws IOException
    {
        if (!_reload)
        {
            loadSprite(SPRITE_SHIP);
            loadSprite(SPRITE_BULLETS);
            loadSprite(SPRITE_EXPLOSION);
            loadSprite(SPRITE_MESSAGE);
            loadSprite(SPRITE_WRECK);
        }
        LoadEntities(Res.WLD_COMMON);
    }
    static Entity _shipBullet;
    static int _nrBullets;

    /**
     * Loader for levels 0 to 3: loads that set's sprites, unless reloading, then the level file at
     * WLD_LEVEL11 plus the index.
     */
    static void loadKlingon(int index) throws IOException {
        if (!_reload) {
            loadSprite(SPRITE_ENEMY);
            loadSprite(SPRITE_MINIBOSS);
            loadSprite(SPRITE_ASTEROID);
            loadSprite(SPRITE_KHOTAK);
            loadSprite(SPRITE_BOSS);
        }

        LoadEntities(Res.WLD_LEVEL11 + index);
    }

    /**
     * Loader for levels 4 to 7: loads that set's sprites, unless reloading, then the level file at
     * WLD_LEVEL31 plus the index.
     */
    static void loadRomulan(int index) throws IOException {
        if (!_reload) {
            loadSprite(SPRITE_ROMULAN_BOP);
            loadSprite(SPRITE_VALDORE);
            loadSprite(SPRITE_ROMULAN_SCOUT);
            loadSprite(SPRITE_MINES);
        }

        LoadEntities(Res.WLD_LEVEL31 + index);
    }

    /**
     * Drops all level data and unloads every level sprite; with hub true it reloads the menu
     * sprite so the menus can draw again.
     */
    static void freeRes(boolean hub) throws IOException {
        ClearEntities();
        ClearPowerups();
        ClearPaths();
        clearKeyframes();
        Background.ClearTileMap();
        Background.ClearTileSet();
        Entity._secondPhaser = null;
        Entity._thirdPhaser = null;

        unloadSprite(SPRITE_MINES);
        unloadSprite(SPRITE_ROMULAN_SCOUT);
        unloadSprite(SPRITE_VALDORE);
        unloadSprite(SPRITE_ROMULAN_BOP);
        unloadSprite(SPRITE_BOSS);
        unloadSprite(SPRITE_KHOTAK);
        unloadSprite(SPRITE_ASTEROID);
        unloadSprite(SPRITE_MINIBOSS);
        unloadSprite(SPRITE_ENEMY);
        unloadSprite(SPRITE_WRECK);
        unloadSprite(SPRITE_MESSAGE);
        unloadSprite(SPRITE_EXPLOSION);
        unloadSprite(SPRITE_BULLETS);
        unloadSprite(SPRITE_SHIP);

        System.gc();

        if (hub) {
            loadSprite(SPRITE_MENU);
            SDKInputStream.purgeCache();
        }
    }

    /**
     * Every level uses tile set 0 with palette 0 and tile map 30.
     */
    static void loadBackground() {
        int index = 30;
        int pal = 0;

        Background.LoadTileSet(0, pal);
        Background.LoadTileMap(index);
    }

    /**
     * Loads a level one step per frame: reset, background and common data, level file and
     * upgrades, start keyframe, then the press-any-key screen.
     */
    static void UpdateSTLoading() throws IOException {
        switch (_loadingStep) {
            case 0: {
                if (!_reload) {
                    unloadSprite(SPRITE_MENU);
                }
                // Keyframes are numbered again from slot 0; the old entries are overwritten as the
                // level file adds new ones.
                _numKF = 0;
                resetVars();

                break;
            }
            case 1: {
                if (!_reload) {
                    loadBackground();
                }
                loadCommon();
                SDKInputStream.purgeCache();

                break;
            }
            case 2: {
                // Levels 0 to 3 use the first loader and levels 4 to 7 the second, with the index
                // shifted down by 4.
                if (_currLevel < 4) {
                    loadKlingon(_currLevel);
                } else {
                    loadRomulan(_currLevel - 4);
                }

                // addKeyframe stores a keyframe's child count only when the next keyframe starts,
                // so the last keyframe's count is stored here.
                _keyframes[_numKF - 1]._sdata[7] = (short) _idxKF;

                SDKInputStream.purgeCache();
                // Upgrades are applied after the level's classes are loaded, because they look up
                // bullet classes by id.
                applyUpgrades();

                break;
            }
            case 3: {
                resetKeyframe();

                break;
            }
            case 4: {
                // The reload flag lasts for one load only.
                _reload = false;
                SetGameState(GAMESTATE.ST_PRESS_ANY_KEY);
                break;
            }
        }

        _loadingStep++;
        // Collects garbage after every step to keep the heap low while loading.
        System.gc();
    }

    static void PaintSTLoading(SDKGraphics g) {
        int width = SCREEN_WIDTH, height = SCREEN_HEIGHT;
        g.setClip(0, 0, width, height);

        g.setColor(0);
        g.fillRect(0, 0, width, height);

        // Draws the loading label and the random tip chosen when the state was entered.
        DrawString(STR_LOADING, width >> 1, LOADING_BAR_Y - 15, 0x21);

        int color = 0x6898F8;

        g.setColor(color);
        DrawWrappedString(_strLoading, 15, LOADING_BAR_Y / 2, width - 30, 20);
    }

    /**
     * Shows the same tip as the loading screen plus the press-any-key text.
     */
    static void PaintSTPressAnyKey(SDKGraphics g) {
        int width = SCREEN_WIDTH, height = SCREEN_HEIGHT;
        g.setClip(0, 0, width, height);
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        SDKUtils.setFont(_fontGrey);

        int color = 0x6898F8;

        g.setColor(color);
        DrawWrappedString(_strLoading, 15, LOADING_BAR_Y / 2, width - 30, 20);
        DrawString(STR_PRESS_ANY_KEY, width >> 1, LOADING_BAR_Y, 0x11);
    }

    /**
     * Stuns enemies and mines and removes bullets. With range false it acts on those inside the
     * EMP sweep band; with range true it acts on those in a circle around the ship.
     */
    static void empStun(boolean range) {
        for (int i = 0; i < _currKF._sdata[7]; i++) {
            Entity entity = _currKF._children[i];

            // Candidates are mines, phaser mines and enemies. Enemies must be in state 1, 7 or 8
            // and not of class 2, 230, 146 or 189; mines must not be in state 2 or 6.
            if ((entity._type == ENTITY_MINE || entity._type == ENTITY_PHASER_MINE || entity._type == ENTITY_ENEMY) && (entity._type != ENTITY_ENEMY || entity._state == 1 || entity._state == 7 || entity._state == 8) && (entity._type != ENTITY_ENEMY || (entity._bdata[4] & 0xff) != 2) && (entity._type != ENTITY_ENEMY || (entity._bdata[4] & 0xff) != 230) && ((entity._type != ENTITY_MINE && entity._type != ENTITY_PHASER_MINE) || entity._state != 2) && ((entity._type != ENTITY_MINE && entity._type != ENTITY_PHASER_MINE) || entity._state != 6) && (entity._type != ENTITY_ENEMY || (entity._bdata[4] & 0xff) != 146) && (entity._type != ENTITY_ENEMY || (entity._bdata[4] & 0xff) != 189)) {
                boolean state = false;

                if (!range) {
                    // In band mode an entity must be between the band edges and vertically on
                    // screen.
                    state = (entity._pos_x >> 8) >= _distX1 && (entity._pos_x >> 8) <= _distX2 && (entity._pos_y >> 8) >= 0 && (entity._pos_y >> 8) <= SCREEN_HEIGHT;
                } else {
                    int x = (entity._pos_x - _ship._pos_x) >> 8;
                    int y = (entity._pos_y - _ship._pos_y) >> 8;
                    // Pushes the vertical offset 20 pixels further from the ship, or sets it to 20
                    // when it is zero, before the 60-pixel test (3600 = 60 squared). An entity 30
                    // px straight above gives -50 and 2500, so it is stunned; at 45 px it gives
                    // -65 and 4225, so it is not.
                    y += y != 0 ? 20 * (Math.abs(y) / y) : 0x14;

                    if (x * x + y * y < 3600) {
                        state = true;
                    }
                }

                if (state) {
                    // State 6 with a zeroed timer is the stunned state; enemies also store the
                    // current camera speed in _sdata[16].
                    entity._state = 6;
                    entity._timer = 0;
                    if (entity._type == ENTITY_ENEMY) {
                        entity._sdata[16] = (short) _camSpeed;
                    }
                }
            }
        }

        // Every bullet with a positive class is tested, player bullets included.
        for (int i = 0; i < _nrBullets * 7; i += 7) {
            if (_bullets[i + 0] > 0) {
                boolean state = false;
                int x = _bullets[i + 1] >> 8;

                int dx = x - (_ship._pos_x >> 8);

                if (!range) {
                    state = x >= _distX1 && x <= _distX2;
                } else {
                    // Bullets use the vertical offset plus 20 without regard to sign, with the
                    // same 60-pixel radius.
                    int y = ((_bullets[i + 2] - _ship._pos_y) >> 8) + 20;

                    if (dx * dx + y * y < 3600) {
                        state = true;
                    }
                }

                if (state) {
                    remBullet(i);
                }
            }
        }
    }

    /**
     * Scrolls the background by the camera speed each frame. _camY only decreases, so the computed
     * row is zero or negative; for example, a map height of 100 and _camY of -2560 give row -10.
     */
    static void updateBackground() {
        _camY -= _camSpeed;

        // Wraps back to 0 once the scroll passes the map height in fixed point.
        if (_camY < -(Background._map_h << 8)) {
            _camY = 0;
        }

        Background._nCamY = (_camY >> 8) % Background._map_h;
        Background.Update();
    }
    static int _shieldBoost1;
    static int _shieldBoost2;

    /**
     * Adds the time since _initPlayTime to _playTime and formats the total as minutes and seconds.
     * For 125000 ms: 2 minutes and 5 seconds, written as "2:05".
     */
    static void PlayedTime() {
        _playTime += currentTime() - _initPlayTime;
        long secondsPlayTime = _playTime / 60000;
        long cm = _playTime % 60000 / 1000;
        _time.setLength(0);

        // Seconds below 10 get a leading zero.
        if (cm > 9L) {
            _time.append((int) secondsPlayTime);
            _time.append(":");
            _time.append((int) cm);
        } else {
            _time.append((int) secondsPlayTime);
            _time.append(":0");
            _time.append((int) cm);
        }
        // Zeroed so the same span is not added twice.
        _initPlayTime = 0L;
    }

    static boolean isShipInvulnerable() {
        // True while god mode is on or an invulnerability power-up class (type 3) is active.
        return _godModeEnabled || isPowerUpClassActive(3);
    }

    /**
     * Runs one frame of the level according to _playState; the briefing can switch to PLAY and run
     * a play frame at once through a recursive call.
     */
    static void UpdateSTPlay() throws IOException {
        switch (_playState) {
            case PLAYSTATE.PLAY: 
                // While the message viewer is on, play is frozen: only paging and the left soft
                // key work.
                if (_displayMessagesEnabled) {
                    if (SDKCanvas.isNewKeyPressed(2052)) {
                        showPreviousMessage();
                    }

                    if (SDKCanvas.isNewKeyPressed(8200)) {
                        showNextMessage();
                    }

                    if (SDKCanvas.isNewKeyPressed(0x20) || isLsk) {
                        isLsk = false;
                        setMenuState(MENUSTATE.GAME_MENU, false);
                        SetGameState(GAMESTATE.MAIN_MENU);
                    }

                    return;
                }

                // With autofire on, a bomb drops on key mask 4096 or a touch on the fire band;
                // with autofire off, on key mask 1408. Either way at least one bomb must be left.
                if ((SDKCanvas.isNewKeyPressed(4096) || is5) && Entity._bombs > 0 && _autofire || SDKCanvas.isNewKeyPressed(1408) && Entity._bombs > 0 && !_autofire) {
                    is5 = false;
                    spawnBomb();
                }

                // Manual fire is held between a press and a release of key mask 397328, and is
                // used only when autofire is off.
                if ((SDKCanvas.isNewKeyPressed(397328) || is5) && !_autofire) {
                    _firePressed = true;
                    is5 = false;
                }

                if ((SDKCanvas.isNewKeyReleased(397328) || is5) && !_autofire) {
                    _firePressed = false;
                    is5 = false;
                }

                // The order matters: keyframe spawns come before entity updates, bullets move and
                // collide after the ship, and objectives are checked last against this frame's
                // results.
                updateBackground();
                updateKeyframe();
                updateEntities();
                _ship.Update();
                updateBullets();
                updatePowerUpClasses();
                updateEMP();
                checkObjectives(false);

                // The left soft key opens the in-game menu after the frame has run.
                if (SDKCanvas.isNewKeyPressed(0x20) || isLsk) {
                    isLsk = false;
                    setMenuState(MENUSTATE.GAME_MENU, false);
                    SetGameState(GAMESTATE.MAIN_MENU);
                }
                break;
            case PLAYSTATE.LEVEL_OVER: {
                updateLevelOver();

                break;
            }
            // The briefing resets the ship's blink, shield entity and shipyard flag and scrolls
            // the background.
            case PLAYSTATE.BRIEFING: {
                _lifeBlinkStartFrame = 0;
                Entity._acolShipYard = false;
                _ship._shield = null;
                updateBackground();
                Background.Update();
                _stunPaused = false;

                // Level 0, or a level resumed from a checkpoint, goes straight to PLAY with all
                // messages stopped.
                if ((_currLevel == 0 || _cpKFCursor[_currLevel] > 0)) {
                    stopMessages();
                    _playState = PLAYSTATE.PLAY;
                    UpdateSTPlay();
                }

                // Keyframe children other than messages keep moving during the briefing.
                for (int i = 0; i < _currKF._sdata[7]; i++) {
                    if (_currKF._children[i]._type != ENTITY_MESSAGE) {
                        _currKF._children[i].Update();
                    }
                }

                // The briefing ends more than 20 frames after play was started from the
                // press-any-key screen.
                if (_briefingDelayStartFrame != 0 && (_frames - _briefingDelayStartFrame) > 20) {
                    _briefingDelayStartFrame = 0;
                    _playState = PLAYSTATE.PLAY;
                    UpdateSTPlay();
                }

                break;
            }
        }
    }

    /**
     * Moves the EMP sweep band outward by 9 pixels a frame on each side and stuns what lies inside
     * it. Once both edges are off screen nothing is tested, which is also the resting state set by
     * resetVars.
     */
    public static void updateEMP() {
        _distX2 += 9;
        _distX1 -= 9;

        // More than 5 frames after a bomb flash starts, the band restarts 30 pixels wide just left
        // of the ship. For a ship at x = 100 the band is 70 to 100, and one frame later 61 to 109.
        if (_bombEffectStartFrame > 0 && (_frames - _bombEffectStartFrame) > 5) {
            _bombEffectStartFrame = 0;
            _distX1 = (_ship._pos_x >> 8) - 30;
            _distX2 = (_ship._pos_x >> 8);
        }

        if (_distX1 < 0 && _distX2 > SCREEN_WIDTH - 30) {
            return;
        }

        empStun(false);
    }
    static int _phaser2;
    static int _bullet1;
    static int _bullet2;
    static int _bullet3;
    static int _tractor1;
    static int _phaser1;
    
    /**
     * Starts the level-over sequence: power-ups and bullets are cleared, the timer is unset and
     * the stage is reset to 0. A ship that is not destroyed (state 2 or 3) is set back to its idle
     * animation and state.
     */
    public static void endLevel() {
        _frames = 0;
        deactivatePowerUpClasses();
        _mbActive = false;
        _beginBriefTimer = -1L;
        _playState = PLAYSTATE.LEVEL_OVER;
        _levelOverSubState = 0;
        clearBullets();

        if (_ship._state != 3 && _ship._state != 2) {
            _ship.SetCrtAnim(0);
            _ship._state = 1;
            Entity._shipSteer = 0;
        }
    }

    public static void updateLevelOver() throws IOException {
        // On failure, menu 11 opens on a key press or once currentTime() has advanced more than 2000
        // past the first stamp.
        if (_ship._state == 3 || _ship._state == 2) {
            // On failure the first frame stamps the time.
            if (_beginBriefTimer == -1L) {
                _beginBriefTimer = currentTime();
            }

            // The left soft key skips the wait; the in-order chain breaks, the failure menu opens,
            // and time, resources and the save are updated.
            if (SDKCanvas.isNewKeyPressed(0x20) || isLsk) {
                isLsk = false;
                _beginBriefTimer = -1L;
                _missionInOrderNumber = -1;
                setMenuState(MENUSTATE.MISSION_FAILED, false);
                SetGameState(GAMESTATE.MAIN_MENU);
                PlayedTime();
                freeRes(true);
                saveRMS();
                Entity.fix_failed = false;
                return;
            }

            if (_beginBriefTimer == -1L) {
                return;
            }

            if ((currentTime() - _beginBriefTimer) > 2000L) {
                isLsk = false;
                _beginBriefTimer = -1L;
                _missionInOrderNumber = -1;
                setMenuState(MENUSTATE.MISSION_FAILED, false);
                SetGameState(GAMESTATE.MAIN_MENU);
                PlayedTime();
                freeRes(true);
                saveRMS();
                Entity.fix_failed = false;
            }

            return;
        }

        // The scene keeps moving until the final stage.
        if (_levelOverSubState != 3) {
            updateBackground();
            Background.Update();
            updateEntities();
        }

        // Stage 0 lasts 15 frames. At its end every live enemy is set to state 3, each shipyard's
        // progress is set to double its target, and the ship is centred 40 pixels above the
        // bottom.
        if (_levelOverSubState == 0 && _frames == 15) {
            for (int i = 0; i < _currKF._sdata[7]; i++) {
                Entity ent = _currKF._children[i];

                if (ent._type == ENTITY_ENEMY && ent._state != 3) {
                    ent._state = 3;
                }

                if (ent._type == ENTITY_SHIPYARD) {
                    ent._idata[0] = (ent._sdata[1] * 2) << 8;
                }
            }

            int edge = 0;
            _frames = 0;
            _levelOverSubState = 1;
            // RectFrame fills XSprite._rect with the ship frame's bounds, which gives its height.
            _sprites[SPRITE_SHIP].RectFrame(0, 0, 0, 0);

            int sh = XSprite._rect[3] - XSprite._rect[1];

            _ship._pos_x = SCREEN_WIDTH >> 1;
            _ship._pos_x <<= 8;
            _ship._pos_y = (SCREEN_HEIGHT - 40) - (sh / 2) - edge;
            _ship._pos_y <<= 8;
        } else if (_levelOverSubState == 1 && _frames == 15) {
            // Stage 1, frame 15: achievements and objectives are scored with bigText true, so
            // objectives are credited.
            checkAchievements();
            checkObjectives(true);
        } else if (_levelOverSubState == 1 && _frames == 60) {
            // Stage 1, frame 60: the camera speed is multiplied by 4 for the fly-out.
            _camSpeed <<= 2;
            _frames = 0;
            _levelOverSubState = 2;
        } else if (_levelOverSubState == 2) {
            // Stage 2 moves the ship up by a speed that grows by 0x600 every third frame, stepping
            // its animation at the same time, until it leaves the top.
            _ship._pos_y -= Entity._vy;

            if (_frames % 3 == 0) {
                Entity._vy += 0x600;
                _ship.UpdateCrtAnim();
            }

            if (_ship._pos_y >> 8 <= 0) {
                _beginBriefTimer = -1L;
                _levelOverSubState = 3;
            }
        } else if (_levelOverSubState == 3) {
            // Stage 3 stamps the time once, then waits for key mask 0x30, the left soft key, or
            // more than 2000 ms.
            if (_beginBriefTimer == -1L) {
                _beginBriefTimer = currentTime();
            } else {
                if (SDKCanvas.isNewKeyPressed(0x30) || isLsk) {
                    isLsk = false;
                    // Marks the level completed; the last level, completed for the first time,
                    // opens the end screen instead of the achievements screen.
                    if (_currLevel < _allCampaignsMenuGrayed.length) {
                        _allCampaignsMenuGrayed[_currLevel] = true;
                    }

                    if (_currLevel == _allCampaignsMenuGrayed.length - 1 && !_gameCompleted) {
                        _gameCompleted = true;

                        setMenuState(MENUSTATE.END_LEVEL, false);
                        SetGameState(GAMESTATE.MAIN_MENU);
                    } else {
                        setMenuState(MENUSTATE.GAME_ACHIEVEMENTS, false);
                        SetGameState(GAMESTATE.MAIN_MENU);
                    }
                    freeRes(true);
                    saveRMS();
                    _beginBriefTimer = -1L;
                    PlayedTime();
                    return;
                }

                if ((currentTime() - _beginBriefTimer) > 2000L) {
                    isLsk = false;
                    if (_currLevel < _allCampaignsMenuGrayed.length) {
                        _allCampaignsMenuGrayed[_currLevel] = true;
                    }

                    if (_currLevel == _allCampaignsMenuGrayed.length - 1 && !_gameCompleted) {
                        _gameCompleted = true;

                        setMenuState(MENUSTATE.END_LEVEL, false);
                        SetGameState(GAMESTATE.MAIN_MENU);
                    } else {
                        setMenuState(MENUSTATE.GAME_ACHIEVEMENTS, false);
                        SetGameState(GAMESTATE.MAIN_MENU);
                    }
                    freeRes(true);
                    saveRMS();
                    _beginBriefTimer = -1L;
                    PlayedTime();
                }
            }

        }
    }

    /**
     * Stamps the flash start; updateEMP uses the stamp to start the sweep band.
     */
    static void startBombLightningEffect() {
        _bombEffectStartFrame = _frames;
    }

    static void paintBombEffect(SDKGraphics g) {
        // 0 means no flash is running.
        if (_bombEffectStartFrame == 0) {
            return;
        }

        int frame = _frames - _bombEffectStartFrame;

        // Fills the whole screen while the flash runs; updateEMP clears the start frame once more
        // than 5 frames have passed.
        FillRect(g, -12205825 - ((frame * 95 / 5) << 24), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    static void paintDistort(SDKGraphics g, int range, boolean state) {
    }

    /**
     * Draws the current message, the shield bars, the bombs, the power-up icons and the score.
     * Shield bars stack upward, one per 256 units of maximum shield.
     */
    static void paintHUD(SDKGraphics g) {
        if (Entity._message != null) {
            Entity._message.Draw(g);
        }

        int height = SCREEN_HEIGHT;
        boolean condition = (_ship._sdata[0] < 1024) || (_lifeBlinkStartFrame != 0 && (_frames - _lifeBlinkStartFrame) < 16);
        // For 16 frames after a hit, the bars are hidden on frames where bit 2 is set, which makes
        // them blink.
        boolean result = _lifeBlinkStartFrame != 0 && (_frames - _lifeBlinkStartFrame) < 16 && (_frames & 4) != 0;

        if (!result) {
            int i = 0;
            int limit = _ship._sdata[1] >> 8;
            g.setColor(0xFFFFFF);
            for (; i < limit; i++) {
                int y = height - 14 - 18 - 5;

                // A bar is drawn while its index times 256 is below the current shield. With a
                // maximum of 0x0A00 (10 bars) and a current value of 0x0380, bars 0 to 3 are
                // drawn.
                if ((i << 8) < _ship._sdata[0]) {
                    int width = 5;
                    int height2 = 2;
                    g.fillRect(5, y - i * (height2 + 3), width, height2);
                }
            }
        }

        int color = 0x6898F8;

        int verticalOffset = SDKUtils.getLineSize();

        g.setColor(color);
        DrawString(STR_MENU, 2, height - verticalOffset - 2, 0);

        for (int i = 0; i < Entity._bombs; i++) {
            int fidx = 10;

            // Bomb icons run leftward from the right edge, 13 pixels apart.
            _sprites[SPRITE_POWERUPS].DrawAnimFrame(fidx, 0, SCREEN_WIDTH - 5 - i * 13, SCREEN_HEIGHT - 10, 0);
        }

        paintPowerUpsHudIcons(g);

        // The score and chain count are shown only once the score is nonzero.
        if (_score != 0) {
            _scoreStr.setLength(0);
            _scoreStr.append(_score);
            SDKUtils.drawString(_scoreStr, SCORE_X, 1, 24);

            if (Entity._chainKill > 0) {
                _scoreStr.setLength(0);
                _scoreStr.append("X");
                _scoreStr.append(Entity._chainKill);
                SDKUtils.drawString(_scoreStr, SCREEN_WIDTH - 89, 2, 17);
            }
        }
    }

    /**
     * Paints play in a fixed order: background, keyframe entities, loose entities, bullets, ship,
     * HUD, then the EMP band lines and the flash on top.
     */
    static void PaintSTPlay(SDKGraphics g) {
        SDKUtils.setGraphics(g);

        switch (_playState) {
            case PLAYSTATE.PLAY: {
                Background.Paint(g);
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

                paintKeyFrame(g);
                drawEntities(g);
                paintBullets(g);
                _ship.Draw(g);
                paintHUD(g);

                // Band edges are drawn only while they are on screen.
                if (_distX1 >= 0) {
                    int color = 0x0000FF;
                    g.setColor(color);
                    g.fillRect(_distX1, 0, 2, SCREEN_HEIGHT);
                }

                if (_distX2 <= SCREEN_WIDTH - 30) {
                    int color = 0x0000FF;
                    g.setColor(color);
                    g.fillRect(_distX2, 0, 2, SCREEN_HEIGHT);
                }

                paintBombEffect(g);
                break;
            }
            case PLAYSTATE.LEVEL_OVER: {
                paintLevelOver(g);
                break;
            }
            // The briefing draws the scene without bullets or band lines.
            case PLAYSTATE.ENGAGE:
            case PLAYSTATE.BRIEFING: {
                Background.Paint(g);
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                drawEntities(g);
                _ship.Draw(g);
                paintHUD(g);
                break;
            }
        }
    }

    /**
     * Paints the level-over scene. On failure only the entities and the ship are drawn; on success
     * black bars grow and shrink by stage, with the completion text in the last stage.
     */
    public static void paintLevelOver(SDKGraphics g) {
        Background.Paint(g);
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        if (_ship._state == 3) {
            drawEntities(g);
            _ship.Draw(g);
        } else {
            drawEntities(g);
            _ship.DrawCrtAnim(g);

            switch (_levelOverSubState) {
                case 0: {
                    // Stage 0 grows the bars from 0 to half the screen over 15 frames; with a
                    // 320-pixel screen, frame 6 gives 64 pixels.
                    int h = (SCREEN_HEIGHT >> 1) * _frames / 15;

                    g.setColor(0);
                    g.fillRect(0, 0, SCREEN_WIDTH, h);
                    g.fillRect(0, SCREEN_HEIGHT - h, SCREEN_WIDTH, SCREEN_HEIGHT);
                    break;
                }
                case 1: {
                    int h = 0;

                    // Stage 1 shrinks them back from half the screen to 40 pixels over 15 frames,
                    // then holds them at 40.
                    if (_frames < 15) {
                        h = (SCREEN_HEIGHT >> 1) - (((SCREEN_HEIGHT >> 1) - 40) * _frames / 15);
                    } else {
                        h = 40;
                    }

                    g.setColor(0);
                    g.fillRect(0, 0, SCREEN_WIDTH, h);
                    g.fillRect(0, SCREEN_HEIGHT - h, SCREEN_WIDTH, SCREEN_HEIGHT);
                    break;
                }
                case 2: {
                    g.setColor(0);
                    g.fillRect(0, 0, SCREEN_WIDTH, 40);
                    g.fillRect(0, SCREEN_HEIGHT - 40, SCREEN_WIDTH, SCREEN_HEIGHT);
                    break;
                }
                case 3: {
                    g.setColor(0);
                    g.fillRect(0, 0, SCREEN_WIDTH, 40);
                    g.fillRect(0, SCREEN_HEIGHT - 40, SCREEN_WIDTH, SCREEN_HEIGHT);
                    SDKUtils.setGraphics(g);

                    int color = 0x6898F8;
                    g.setColor(color);

                    DrawString(STR_MISS, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1) - 26, 17);
                    DrawString(STR_ACOMP, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1) - 6, 17);
                    break;
                }
            }
        }

        if (Entity._message != null) {
            Entity._message.Draw(g);
        }
    }

    /**
     * Applies the saved upgrades to the ship and weapons. Shield boosts raise both the current and
     * maximum shield in 8-bit fixed point, and higher levels add on top of lower ones.
     */
    static void applyUpgrades() {
        if (_upgradeLevels[0] >= 1) {
            _ship._sdata[0] += _shieldBoost1 << 8;
            _ship._sdata[1] += _shieldBoost1 << 8;
        }

        if (_upgradeLevels[0] >= 2) {
            _recharge = true;
        }

        if (_upgradeLevels[0] >= 3) {
            _ship._sdata[0] += _shieldBoost2 << 8;
            _ship._sdata[1] += _shieldBoost2 << 8;
        }

        // The bullet track picks one of three bullet classes, read from the level's tuning record.
        if (_upgradeLevels[1] == 1) {
            _shipBullet = GetClass(_bullet1);
        }

        if (_upgradeLevels[1] == 2) {
            _shipBullet = GetClass(_bullet2);
        }

        if (_upgradeLevels[1] == 3) {
            _shipBullet = GetClass(_bullet3);
        }

        if (_upgradeLevels[2] == 1) {
            _ship._bdata[9] = (byte) (_phaser1);
        }

        if (_upgradeLevels[2] == 2) {
            _ship._bdata[9] = (byte) (_phaser2);
        }

        if (_upgradeLevels[3] >= 1) {
            _ship._sdata[2] = (short) _tractor1;
        }

        // The second tractor level adds an entity tied to the ship; the third level turns on
        // tractor push.
        if (_upgradeLevels[3] >= 2) {
            Entity tractorEx = new Entity(ENTITY_TRACTOR_EX);

            AddEntity(tractorEx);
            tractorEx._ref = _ship;
            tractorEx._target = null;
        }

        if (_upgradeLevels[3] >= 3) {
            _tractorPush = true;
        }
    }
    static int _numKF;
    public static int _enemyDamage;
    public static int _wreckDamage;
    static int _shieldInc;
    static int _shieldInt;
    static int _phaser3;
    static int _nrEntities;
    static int _nrPowerups;
    static int _nrPowerUpClasses;

    public static SDKString txt_gmg, txt_exit0, txt_exit1, txt_exit2;

    /**
     * Logo 0 and logo 1 use a white background, the rest black. The image index is the state
     * number minus 1, so states 1 to 6 show images 0 to 5.
     */
    void PaintLegals(SDKGraphics g) {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        if (_nGameState == GAMESTATE.LOGO1_SCREEN || _nGameState == GAMESTATE.LOGO0_SCREEN) {
            g.setColor(0xffffff);
        } else {
            g.setColor(0x000000);
        }
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.drawImage(legalsImgs[_nGameState - 1], SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, 3);

    }

    /**
     * Paints the more-games screen or, when isShowExit is set, the three-line exit prompt; the
     * image is loaded on first use.
     */
    void PaintXjoyGMG(SDKGraphics g) {
        g.setColor(0x6898f8);
        if (lastImg == null) {
            lastImg = SDKInputStream.loadImageObject(Res.IMG_LAST);
        }
        g.drawImage(lastImg, SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, 3);
        if (isShowExit) {
            SDKUtils.drawString(txt_exit0, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1) - 20, 17);
            SDKUtils.drawString(txt_exit1, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1), 17);
            SDKUtils.drawString(txt_exit2, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1) + 20, 17);
        } else {
            // The more-games text is split into two lines after its tenth character.
            SDKUtils.drawSubString(txt_gmg, 0, 10, SCREEN_WIDTH >> 1, 40, 17);
            SDKUtils.drawSubString(txt_gmg, 10, txt_gmg.length() - 10, SCREEN_WIDTH >> 1, 60, 17);
        }
        _string = SDKUtils.getString(STR_OK, _string);
        SDKUtils.drawString(_string, 2, SCREEN_HEIGHT - 2, 36);
        // The right label reads exit on the exit prompt and back on the more-games screen.
        if (isShowExit) {
            _string = SDKUtils.getString(STR_EXIT, _string);
        } else {
            _string = SDKUtils.getString(STR_BACK, _string);
        }
        SDKUtils.drawString(_string, SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
    }

    /**
     * Lists all languages centred on the screen, 20 pixels per line, and marks the current one
     * with a leading "*".
     */
    static void PaintLangSelection(SDKGraphics g) {
        _string = SDKUtils.getHeaderString(_currentLang, 0, _string);
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0x000000);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0x6898F8);
        {
            int mx = SCREEN_WIDTH >> 1;
            // Centres the block vertically: with 4 languages on a 320-pixel screen the first line
            // is at (320 - 80) / 2 = 120.
            int my = (SCREEN_HEIGHT - _numLangsLoaded * 20) >> 1;
            for (int i = 0; i < _numLangsLoaded; i++) {
                SDKUtils.getHeaderString(i, 0, _string);
                if (i == _currentLang) {
                    {
                        if (_langStr == null) {
                            _langStr = new SDKString(20, _string.getEncoding());
                        }
                        _langStr.setLength(0);
                        _langStr.append("*");
                        _langStr.append(_string);
                        SDKUtils.drawString(_langStr, mx, my, 17);
                    }
                } else {
                    SDKUtils.drawString(_string, mx, my, 17);
                }
                my += 20;
            }
        }
    }

    static void ReleaseEntities() {
        // Leaves _entities null; ClearEntities must run before AddEntity is used again.
        _entities = null;
        _nrEntities = 0;
    }

    static void ReleasePowerups() {
        _powerups = null;
        _nrPowerups = 0;
    }

    static void ClearEntities() {
        // Replaces the array with a fresh one of 50 slots and resets the count.
        _entities = null;
        _entities = new Entity[50];
        _nrEntities = 0;
    }

    static void ClearPowerups() {
        _powerups = null;
        _nrPowerups = 0;
        _powerups = new Entity[16];
    }

    /**
     * Reads a stream of records until none remain. Each record starts with a type byte that
     * decides where its data goes. A type-1 record starts a keyframe, and later unknown types
     * become that keyframe's children; with no current keyframe they go to _entities. Exceptions
     * are caught and logged.
     */
    static void LoadEntities(int entities) {
        try {
            SDKInputStream stream = new SDKInputStream(entities);
            while (stream.available() != 0) {
                Entity e;
                int entityType = stream.read() & 0xff;
                switch (entityType) {
                    // Type 0 holds level tuning: a short, a short, a skipped byte, a signed byte,
                    // ten unsigned bytes and a closing short.
                    case 0: {
                        // level-wide tuning values
                        _envSpeed = stream.readShort();
                        _enemyDamage = stream.readShort();
                        stream.read();
                        _wreckDamage = stream.read();
                        _shieldBoost1 = stream.read() & 0xff;
                        _shieldBoost2 = stream.read() & 0xff;
                        _shieldInc = stream.read() & 0xff;
                        _shieldInt = stream.read() & 0xff;
                        _bullet1 = stream.read() & 0xff;
                        _bullet2 = stream.read() & 0xff;
                        _bullet3 = stream.read() & 0xff;
                        _phaser1 = stream.read() & 0xff;
                        _phaser2 = stream.read() & 0xff;
                        _phaser3 = stream.read() & 0xff;
                        _tractor1 = stream.readShort();
                        break;
                    }
                    case 101: {
                        Background.LoadLightMapEntity(stream);
                        break;
                    }
                    case 102: {
                        Background.LoadLightEntity(stream);
                        break;
                    }
                    // Type 3 loads the ship and resets its timers, bullet count and state.
                    case 3: {
                        _ship.Load(stream);
                        _ship._timer = 0;
                        _ship._oldTimer = 0;
                        _ship._bullets = 0;
                        _ship._state = 1;
                        break;
                    }
                    case 1: {
                        Entity keyframe = addKeyframe();
                        keyframe.Load(stream);
                        // A new keyframe becomes current and numbers its children from 0.
                        _idxKF = 0;
                        break;
                    }
                    // Types 4, 7 and 14 are class templates stored by id.
                    case 4:
                    case 7:
                    case 14: {
                        Entity cls = new Entity(entityType);
                        cls.Load(stream);
                        AddClass(cls);
                        break;
                    }
                    // Power-up classes go to the power-up list and also to the class table.
                    case 9: {
                        Entity puc = new Entity(entityType);
                        puc.Load(stream);
                        AddPowerUpClass(puc);
                        break;
                    }
                    case 11: {
                        Entity path = new Entity(entityType);
                        path.Load(stream);
                        AddPath(path);
                        break;
                    }
                    case 23: {
                        Entity objective = addObjective();
                        objective.Load(stream);
                        break;
                    }
                    // Menu screens are stored by the slot in _bdata[0] unless it is -1, and the
                    // last one read is kept in _currScreen.
                    case 45: {
                        Entity mscreen = new Entity(entityType);
                        _currScreen = mscreen;
                        mscreen.Load(stream);
                        if (mscreen._bdata[0] != -1) {
                            _menuScreens[mscreen._bdata[0]] = mscreen;
                        }
                        break;
                    }
                    default: {
                        e = new Entity(entityType);
                        if (_currKF == null) {
                            AddEntity(e);
                        } else {
                            // The entity is placed before Load runs, and _currKF may still be the
                            // last keyframe of a file read earlier.
                            _currKF._children[_idxKF++] = e;
                        }
                        e.Load(stream);
                        break;
                    }
                }
            }
            stream.close();
        } catch (Exception e) {
            Debug.CatchException(e, "LoadEntities");
        }
    }

    /**
     * Appends an entity and returns its index, or -1 once 50 are stored.
     */
    static int AddEntity(Entity entity) {
        if (_nrEntities >= 50) {
            System.out.println("WARNING: TOO MANY ENTITIES!");
            return -1;
        }
        int index = _nrEntities;
        _entities[index] = entity;
        _nrEntities++;
        return index;
    }

    /**
     * Stores a power-up class in both the power-up list and the class table; a class beyond 20 is
     * skipped with a warning.
     */
    static void AddPowerUpClass(Entity entity) {
        if (_nrPowerUpClasses >= 20) {
            System.out.println("WARNING: TOO MANY POWERUP CLASSES!");
        } else {
            _powerUpClasses[_nrPowerUpClasses] = entity;
            _nrPowerUpClasses++;
            AddClass(entity);
        }
    }

    static void AddClass(Entity entity) {
        if (entity._id >= 256 || entity._id < 0) {
            System.out.println(new StringBuffer().append("WARNING: BAD CLASS ID!").append(entity._id).toString());
        }
        // A later class with the same id replaces the earlier one.
        _classes[entity._id] = entity;
    }

    static void AddPath(Entity entity) {
        if (entity._id >= 256 || entity._id < 0) {
            System.out.println("WARNING: BAD PATH ID!");
        }
        _paths[entity._id] = entity;
    }

    static void ClearPaths() {
        _paths = null;
        _paths = new Entity[256];
    }

    /**
     * Appends a power-up and returns its index, or -1 once 16 are stored.
     */
    static int AddPowerup(Entity entity) {
        if (_nrPowerups >= 16) {
            System.out.println("WARNING: TOO MANY powerups!");
            return -1;
        }
        _powerups[_nrPowerups++] = entity;
        return _nrPowerups - 1;
    }

    /**
     * Removes by moving the last entity into the freed slot, so order is not kept. With 5
     * entities, deleting index 1 moves index 4 into slot 1 and leaves 4 entities.
     */
    static void DeleteEntity(Entity entity) {
        for (int i = 0; i < _nrEntities; i++) {
            if (_entities[i] == entity) {
                _entities[i] = null;
                _nrEntities--;
                _entities[i] = _entities[_nrEntities];
                _entities[_nrEntities] = null;
                return;
            }
        }
    }

    static void DeletePowerup(Entity entity) {
        for (int i = 0; i < _nrPowerups; i++) {
            if (_powerups[i] == entity) {
                _powerups[i] = null;
                _nrPowerups--;
                _powerups[i] = _powerups[_nrPowerups];
                _powerups[_nrPowerups] = null;
                return;
            }
        }
    }

    /**
     * Ids outside 0 to 255 return null rather than failing.
     */
    public static Entity GetClass(int entityId) {
        if (entityId < 0 || entityId >= 256) {
            return null;
        }
        return _classes[entityId];
    }

    public static Entity GetPath(int entityId) {
        if (entityId < 0 || entityId >= 256) {
            return null;
        }
        return _paths[entityId];
    }

    static int FindEntityIndex(Entity entity) {
        for (int i = 0; i < _nrEntities; i++) {
            if (_entities[i] == entity) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The loop bound is read on each pass, so entities appended during an update are updated in
     * the same frame.
     */
    static void updateEntities() {
        for (int i = 0; i < _nrEntities; i++) {
            _entities[i].Update();
        }
        for (int i = 0; i < _nrPowerups; i++) {
            _powerups[i].Update();
        }
    }

    /**
     * Power-ups are drawn first, under the other entities; message entities are left to the HUD.
     */
    static void drawEntities(SDKGraphics g) {
        for (int i = 0; i < _nrPowerups; i++) {
            _powerups[i].Draw(g);
        }

        for (int i = 0; i < _nrEntities; i++) {
            if (_entities[i]._type != ENTITY_MESSAGE) {
                _entities[i].Draw(g);
            }
        }
    }

    /**
     * Creates a message and makes it the current one, replacing any earlier message. Type 0 uses a
     * fixed 80-frame duration and the message sprite; when the viewer is off, the message starts
     * in state 1 at once.
     */
    static void startMessage(int text, int type, int duration, int face) {
        Entity message = new Entity(ENTITY_MESSAGE);
        message._sdata[1] = (short) text;
        message._bdata[0] = (byte) type;
        message._bdata[1] = (byte) face;
        message._sdata[2] = (short) duration;
        if (type == 0) {
            message._sdata[2] = 80;
            message._sprite = SPRITE_MESSAGE;
        }
        if (!_displayMessagesEnabled) {
            message._state = 1;
        }
        // Drops the cached wrap data so the new text is wrapped again.
        Entity._msgOffsets = null;
        Entity._msgString = null;
        Entity._message = message;
    }

    /**
     * Sets messages and animations in state 1 to state 3, and drops the current message.
     */
    static void stopMessages() {
        for (int i = 0; i < _nrEntities; i++) {
            if ((_entities[i]._type == ENTITY_MESSAGE
                    || _entities[i]._type == ENTITY_ANIM)
                    && _entities[i]._state == 1) {
                _entities[i]._state = 3;
            }
        }
        Entity._message = null;
    }

    /**
     * Compute the collision between a circle and a point.
     * @param px X point coord.
     * @param py Y point coord.
     * @param cx X center of the circle.
     * @param cy Y center of the circle.
     * @param cr Radius of the circle.
     * @return This method returns true if there is collision.
     */
    static boolean collPointCircle(int px, int py, int cx, int cy, int cr) {
        int dx = px - cx;
        int dy = py - cy;
        // Compares squared distances, so no square root is needed.
        int d2 = dx * dx + dy * dy;
        return d2 <= cr * cr;
    }

    /**
     * Compute the collision between a box and a circle.
     * @param bx X Box coord.
     * @param by Y Box coord.
     * @param bw Box width.
     * @param bh Box height.
     * @param cx X center of the circle.
     * @param cy Y center of the circle.
     * @param cr Radius of the circle.
     * @return This method returns true if there is collision.
     */
    static boolean collBoxCircle(int bx, int by, int bw, int bh, int cx, int cy, int cr) {
        // Adds the squared gap from the circle centre to the box on each axis where the centre
        // lies outside. For box (0,0,10,10) and centre (13,14), the gaps are 3 and 4, giving 25,
        // so a radius of 5 touches.
        int dmin = 0;
        int bmax = bx + bw;
        int d = cx - bx;
        if (cx > bmax) {
            d -= bw;
            dmin += d * d;
        } else if (cx < bx) {
            dmin += d * d;
        }
        bmax = by + bh;
        d = cy - by;
        if (cy > bmax) {
            d -= bh;
            dmin += d * d;
        } else if (cy < by) {
            dmin += d * d;
        }
        return dmin <= cr * cr;
    }

    /**
     * Compute the collision between two circles.
     * @param x1 X coord from circle A.
     * @param y1 Y coord from circle A.
     * @param r1 Radius from circle A.
     * @param x2 X coord from circle B.
     * @param y2 Y coord from circle B.
     * @param r2 Radius from circle B.
     * @return This method returns true if there is collision.
     */
    static boolean collCircles(int x1, int y1, int r1, int x2, int y2, int r2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        int r = r1 + r2;
        return dx * dx + dy * dy <= r * r;
    }

    /**
     * Compute the collision between two boxes.
     * @param x1 X coord from box A.
     * @param y1 Y coord from box A.
     * @param w1 Width from box A.
     * @param h1 Height from box A.
     * @param x2 X coord from box B.
     * @param y2 Y coord from box B.
     * @param w2 Width from box B.
     * @param h2 Height from box B.
     * @return This method returns true if there is collision.
     */
    static boolean collBoxBox(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Edges that touch count as overlapping, since only strictly separated boxes return false.
        // For x1 = 0, w1 = 10 and x2 = 10 the boxes overlap.
        if (y1 + h1 < y2) {
            return false;
        }
        if (y1 > y2 + h2) {
            return false;
        }
        if (x1 + w1 < x2) {
            return false;
        }
        if (x1 > x2 + w2) {
            return false;
        }
        return true;
    }

    /**
     * Compute the collision between a box and a point.
     * @param a   X coord from point.
     * @param b   Y coord from point.
     * @param x    X coord from box.
     * @param y    Y coord from box.
     * @param w    Width from box.
     * @param h    Height from box.
     * @return This method returns true if there is collision.
     */
    public static boolean collPointBox(int a, int b, int x, int y, int w, int h) {
        // The test is inclusive on all four edges.
        if (a < x) {
            return false;
        }
        if (a > x + w) {
            return false;
        }
        if (b < y) {
            return false;
        }
        if (b > y + h) {
            return false;
        }
        return true;
    }

    /**
     * Tests a shape placed at a fixed-point position against the ship's hit box, which comes from
     * the ship's _bdata[1..4] offsets relative to its own position.
     */
    static boolean collideShip(int xfp, int yfp, Entity coll) {
        int x = xfp >> 8;
        int y = yfp >> 8;
        int x2 = _ship._bdata[1] + (_ship._pos_x >> 8);
        int y2 = _ship._bdata[2] + (_ship._pos_y >> 8);
        int w2 = _ship._bdata[3];
        int h2 = _ship._bdata[4];
        if (coll._bdata[0] == COL_CIRCLE) {
            // A circle's _bdata[3] is its diameter; its centre is the offset plus the radius.
            int r = coll._bdata[3] >> 1;
            int cx = coll._bdata[1] + r + x;
            int cy = coll._bdata[2] + r + y;
            if (collBoxCircle(x2, y2, w2, h2, cx, cy, r)) {
                return true;
            }
        } else if (coll._bdata[0] == COL_BOX) {
            int x1 = coll._bdata[1] + x;
            int y1 = coll._bdata[2] + y;
            int w1 = coll._bdata[3] & 255;
            int h1 = coll._bdata[4] & 255;
            if (collBoxBox(x1, y1, w1, h1, x2, y2, w2, h2)) {
                return true;
            }
        } else if (coll._bdata[0] == COL_POINT) {
            if (collPointBox(x, y, x2, y2, w2, h2)) {
                return true;
            }
        } else if (coll._bdata[0] == COL_LIST) {
            // List children are tested at the same origin as their parent.
            for (int i = 0; i < coll._children.length; i++) {
                if (collideShip(x << 8, y << 8, coll._children[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests two shapes at pixel positions. Box-box, box-circle and circle-circle are direct;
     * circle-box and box-list swap their arguments. List-box tests each child at its own offset,
     * and any other pair returns false.
     */
    static boolean collide(int x1, int y1, Entity coll1, int x2, int y2, Entity coll2) {
        // IF BOX && BOX
        if (coll1._bdata[0] == COL_BOX && coll2._bdata[0] == COL_BOX) {
            int x11 = x1 + coll1._bdata[1];
            int y11 = y1 + coll1._bdata[2];
            int w1 = coll1._bdata[3] & 255;
            int h1 = coll1._bdata[4] & 255;
            int x22 = x2 + coll2._bdata[1];
            int y22 = y2 + coll2._bdata[2];
            int w2 = coll2._bdata[3] & 255;
            int h2 = coll2._bdata[4] & 255;
            if (collBoxBox(x11, y11, w1, h1, x22, y22, w2, h2)) {
                return true;
            }

        }
        // IF BOX && CIRCLE
        else if (coll1._bdata[0] == COL_BOX && coll2._bdata[0] == COL_CIRCLE) {
            int x11 = x1 + coll1._bdata[1];
            int y11 = y1 + coll1._bdata[2];
            int w1 = coll1._bdata[3] & 255;
            int h1 = coll1._bdata[4] & 255;
            // Circle sizes are read as unsigned bytes, then halved to get the radius.
            int r2 = (coll2._bdata[3] & 255) >> 1;
            int x22 = x2 + coll2._bdata[1] + r2;
            int y22 = y2 + coll2._bdata[2] + r2;
            if (collBoxCircle(x11, y11, w1, h1, x22, y22, r2)) {
                return true;
            }

        }
        // IF CIRCLE && BOX
        else if (coll1._bdata[0] == COL_CIRCLE && coll2._bdata[0] == COL_BOX) {
            return collide(x2, y2, coll2, x1, y1, coll1);
        }
        // IF CIRCLE && CIRCLE
        else if (coll1._bdata[0] == COL_CIRCLE && coll2._bdata[0] == COL_CIRCLE) {
            int r1 = (coll1._bdata[3] & 255) >> 1;
            int x11 = x1 + coll1._bdata[1] + r1;
            int y11 = y1 + coll1._bdata[2] + r1;
            int r2 = (coll2._bdata[3] & 255) >> 1;
            int x22 = x2 + coll2._bdata[1] + r2;
            int y22 = y2 + coll2._bdata[2] + r2;
            if (collCircles(x11, y11, r1, x22, y22, r2)) {
                return true;
            }

        }
        // IF MULTI && BOX
        else if (coll1._bdata[0] == COL_LIST && coll2._bdata[0] == COL_BOX) {
            for (int i = 0; i < coll1._children.length; i++) {
                Entity child = coll1._children[i];
                // Only children of collision type are tested, each shifted by its own position.
                if (child._type == ENTITY_COLLISION && collide(x1 + child._pos_x, y1 + child._pos_y, child, x2, y2,
                        coll2)) {
                    return true;
                }
            }
        }
        // IF BOX && MULTI
        else if (coll1._bdata[0] == COL_BOX && coll2._bdata[0] == COL_LIST) {
            return collide(x2, y2, coll2, x1, y1, coll1);
        }
        return false;
    }

    /**
     * Starts a new keyframe and makes it current, storing the previous keyframe's child count
     * first; returns null once 50 exist.
     */
    static Entity addKeyframe() {
        if (_numKF >= 50) {
            return null;
        }
        Entity keyframe = new Entity(ENTITY_KEYFRAME);
        if (_numKF > 0) {
            _keyframes[_numKF - 1]._sdata[7] = (short) _idxKF;
        }
        _keyframes[_numKF++] = keyframe;
        _currKF = keyframe;
        return keyframe;
    }

    static void clearKeyframes() {
        _keyframes = null;
        _currKF = null;
        System.gc();
        // A fresh array, with the count and cursor reset.
        _keyframes = new Entity[50];
        _numKF = 0;
        _kfCursor = 0;
    }

    static void paintKeyFrame(SDKGraphics g) {
        // Draws the current keyframe's children, leaving out power-ups and messages.
        for (int i = 0; i < _currKF._sdata[7]; i++) {
            Entity e = _currKF._children[i];
            if (e == null) {
                continue;
            } else if (e._type != ENTITY_POWERUP && e._type != ENTITY_MESSAGE) {
                e.Draw(g);
            }
        }
    }

    /**
     * Runs the current keyframe for one frame: weapon switches, child updates, enemy spawning,
     * then the checks that move on to the next keyframe or end the level.
     */
    static void updateKeyframe() {
        // A value of -1 in _sdata[2] turns torpedoes off; a value of 0 or more turns them back on
        // when the keyframe timer reaches it, with a message unless a mega-bomb is active.
        if (_currKF._sdata[2] == -1 && Entity._shipFire) {
            Entity._shipFire = false;
        } else if (_currKF._sdata[2] >= 0 && _currKF._timer == _currKF._sdata[2]) {
            if (!Entity._shipFire && !_mbActive) {
                startMessage(STR_KLINGON1_TORPEDOES_ACTIVE, 1, 80, 2);
            }
            _ship.resetBullets();
            Entity._shipFire = true;
        }
        // _sdata[3] controls the phaser the same way.
        if (_currKF._sdata[3] == -1 && Entity._shipPhaser) {
            Entity._shipPhaser = false;
        } else if (_currKF._sdata[3] >= 0 && _currKF._timer == _currKF._sdata[3]) {
            if (!Entity._shipPhaser && !_mbActive) {
                startMessage(STR_KLINGON1_PHASER_ONLINE, 1, 80, 2);
            }
            Entity._shipPhaser = true;
        }
        boolean allKilled = true;
        boolean shipyardFinished = true;
        boolean bossKilled = false;
        if (Entity._message != null) {
            Entity._message.Update();
        }
        for (int i = 0; i < _currKF._sdata[7]; i++) {
            Entity e = _currKF._children[i];
            // Power-ups and messages are updated only in state 0; every other child is updated
            // every frame.
            if (e._type != ENTITY_POWERUP && e._type != ENTITY_MESSAGE || e._state == 0) {
                e.Update();
            }
            if (e._type == ENTITY_SHIPYARD) {
                // A shipyard is unfinished while its progress, in fixed point, is below its target
                // in _sdata[1]; a shipyard in state 0 is started here.
                if (e._idata[0] >> 8 < e._sdata[1]) {
                    shipyardFinished = false;
                }
                if (e._state == 0) {
                    e._state = 1;
                    e._idata[0] = 0;
                }
            } else {
                if (isEntityBoss(e)) {
                    // A boss in a group, other than class 46, counts as killed once the group's
                    // _bdata[3] drops to 0 or below; any other boss counts when it reaches state
                    // 3. Finding a killed boss stops the scan.
                    if (e._ref != null && e._ref._type == ENTITY_GROUP && e._bdata[4] != 46) {
                        if (e._ref._bdata[3] <= 0) {
                            bossKilled = true;
                        }
                    } else if (e._state == 3) {
                        bossKilled = true;
                    }
                    if (bossKilled) {
                        break;
                    }
                }
                if (e._type == ENTITY_VALDORE && e._state != 3) {
                    allKilled = false;
                } else {
                    if ((e._type == ENTITY_MINE || e._type == ENTITY_PHASER_MINE) && e._state != 3) {
                        allKilled = false;
                    }
                    if (e._type == ENTITY_ENEMY) {
                        // An enemy in any state other than 3, 5 or 2 keeps the keyframe alive.
                        if (e._state != 3 && e._state != 5 && e._state != 2) {
                            allKilled = false;
                        }
                        // An enemy waiting in state 0 without flag 0x2 spawns when its delay, plus
                        // its group's delay, equals the keyframe timer.
                        if (e._state == 0 && (e._bdata[3] & 0x2) == 0) {
                            int dt = e._ref == null ? 0 : e._ref._sdata[0];
                            if (e._sdata[10] + dt == _currKF._timer) {
                                e.spawnEnemy();
                            }
                        }
                    }
                }
            }
        }
        // The next keyframe may also start on its own time, once its positive start time in
        // _sdata[1] is reached; this is read before the timer advances.
        boolean spawnKF = _kfCursor < _numKF - 1 && _keyframes[_kfCursor + 1]._sdata[1] > 0 && _keyframes[_kfCursor + 1]._sdata[1] <= _currKF._timer;
        _currKF._timer++;
        // The keyframe ends when a boss dies, or when every enemy is dead or the next keyframe's
        // time has come, and all shipyards are finished.
        if (bossKilled || ((allKilled || spawnKF) && shipyardFinished)) {
            // A positive _sdata[0] holds the move for that many frames; 10 gives 10 extra frames.
            if (_currKF._sdata[0] > 0) {
                _currKF._sdata[0]--;
                return;
            }
            if (_kfCursor < _numKF - 1) {
                _kfCursor++;
                _currKF = _keyframes[_kfCursor];
                // A nonzero _bdata[0] on the new keyframe clears the mega-bomb flag.
                if (_currKF._bdata[0] != 0) {
                    _mbActive = false;
                }
                // Only keyframes that have a stored position create a checkpoint.
                if (_currKF._sdata[5] != 0 || _currKF._sdata[6] != 0) {
                    saveCheckpoint();
                }
                SetCamSpeed(_currKF._sdata[4]);
                updateReachKFShieldObjective();
                _currKF._timer = 0;
            } else {
                _currKF._timer = 0;
                // After the last keyframe the checkpoint is cleared, so the level is replayed from
                // the start.
                _cpKFCursor[_currLevel] = 0;
                endLevel();
            }
        }
    }
	
	
	public static boolean isEntityBoss(Entity e)
	{	
		//boss types
		if(e._type == ENTITY_KELDON || e._type == ENTITY_VALDORE)
			return true;
		//obstacle of class 46 also counts as a boss
		if(e._type == ENTITY_ENEMY)
		{
			int cls = (e._bdata[4] & 0xFF);
			if(cls == 46)
				return true;
		}
		return false;
	}
	
		/**
		 * Frees every slot but leaves _nrBullets unchanged; compactBullets removes the freed slots
		 * later.
		 */
		public static void clearBullets(){	for(int i = 0; i < 350; i += 7) _bullets[i + 0] = -1;	}
	
	/**
	 * Appends a bullet, with position and velocity in 8-bit fixed point; nothing is added once 50
	 * exist.
	 */
	public static void addBullet(int owner, int bClass, int x, int y, int vx, int vy){
		
		// Bullet count limited to 50.
		if(_nrBullets >= 50)	return;
        
                int i = _nrBullets * 7;
		
                _nrBullets++;
		
		_bullets[i + 6] = owner;
		
		_bullets[i + 0] = bClass;
		
		_bullets[i + 1] = x;
		_bullets[i + 2] = y;
		
		_bullets[i + 3] = vx;
		_bullets[i + 4] = vy;
		
		// Bit 31 marks a player bullet that may home, when the homing power-up (type 5) is active
		// and bit 3 does not block it.
		_bullets[i + 5] = 0;
		
		//this will be a homing bullet until it finds a target
		if( (owner & 1) != 0 && (owner & 8) == 0 && isPowerUpClassActive(5))
			_bullets[i + 6] |= 0x80000000;
	}
	
	/**
	 * Takes the slot's base index, a multiple of 7, and marks it free; the count drops only at
	 * compaction.
	 */
	public static void remBullet(int i){_bullets[i] = -1;}
	
	/**
	 * Closes gaps by moving the last bullet into each freed slot and checking that slot again.
	 * With three bullets where slots 0 and 2 are free, slot 0 gets slot 2, then slot 1, leaving
	 * one live bullet.
	 */
	public static void compactBullets(){
		for(int i = 0; i < _nrBullets; i ++)
			if(_bullets[i * 7] == -1){
				
				if(i < _nrBullets - 1)
					for(int k = 0; k < 7; k ++)
						_bullets[i * 7 + k] = _bullets[(_nrBullets - 1) * 7 + k];

				_nrBullets --;
				// the slot now holds the last one, which may be removed too
				i --;
			}
	}
	
	/**
	 * Moves, animates and steers every live bullet, then runs collisions and compaction in that
	 * order.
	 */
	public static void updateBullets(){
		for(int i = 0; i < _nrBullets * 7; i += 7){
			if(_bullets[i + 0] == -1)	continue;
			
			int x = _bullets[i + 1] >> 8;
			int y = _bullets[i + 2] >> 8;
			
			Entity bullet = GetClass(_bullets[i + 0]);
			int gen = bullet._bdata[9];
			
			// If bullet outside screen, remove from buffer.
			if(x > SCREEN_WIDTH || x < 0 || y > SCREEN_HEIGHT || y < 0){	remBullet(i);	continue;	}
			
			//powerup homing logic
			int owner = _bullets[i + 6];
			// Homing applies only to player bullets while type 5 is active and bit 3 is clear.
			if( (owner & 1) != 0 && isPowerUpClassActive(5) && (owner & 8) == 0)
			{
				//currently it is not homing, search for a target
				if( (owner & 0x80000000) != 0)
				{
					//increment timer kept in the upper bits
					_bullets[i + 6] += (1 << 16);
					// A searching bullet counts frames in bits 16 to 30, so it starts searching on
					// its second frame.
					int time = (_bullets[i + 6] & 0x7FFFFFFF) >> 16;
					if(time > 1)
					{
						//search for a target
						short idx = -1;
						// Looks for the closest homing target within 320 pixels, above the bullet
						// and within 30 degrees of straight up.
						Entity target = getClosestEntity(_bullets[i + 1], _bullets[i + 2], 320,
															Entity.homingTypes, Entity.homingStates,
															null, 30);
						//save target index in the upper bits
						if(target != null)
						{
							for( int i1 = 0; i1 < _currKF._sdata[7]; i1 ++)
							{
								if(target == _currKF._children[i1])
								{
									idx = (short)i1;
									// Stores the target's child index in the upper 16 bits and
									// clears bit 31, which switches the bullet to tracking.
									_bullets[i + 6] = 1 | (idx << 16);
									break;
								}
							}
						}
					}
				}
				else
				{
					//bullet in homing state, find the target on the field and now track it
					short idx = (short)(owner >> 16);
					// A tracked bullet keeps steering while its target exists and is in state 1;
					// otherwise it becomes a player bullet that cannot home.
					if(idx != -1 && idx < _currKF._sdata[7] && _currKF._children[idx] != null)
					{
						if(_currKF._children[idx]._state == 1)
						{
							//we can still track this target
							int speed = bullet._bdata[11] << 8;
							int dx = _currKF._children[idx]._pos_x - _bullets[i + 1];
							int dy = _currKF._children[idx]._pos_y - _bullets[i + 2];
							int d = Distance(dx, dy); //normalise
							if(d == 0)
								d = 1;
							// Velocity points at the target at the class speed, scaled by the
							// approximate distance; d is kept at 1 or more so the division is
							// safe.
							_bullets[i + 3] = speed * dx / d;
							_bullets[i + 4] = speed * dy / d;
						}
						else
						{
							//we cannot track this target any more: fly on as a player bullet that does not home
							_bullets[i + 6] = 1 | 8;
						}
					}
				}
			}
			
			
			// Switch depending on bullet type.
			switch(gen){
				case 0:
				case 1:	
					
					// Update bullet position.
					_bullets[i + 1] += _bullets[i + 3];
					_bullets[i + 2] += _bullets[i + 4];
					
					// Set bullet frame.
					int frame = bullet._bdata[6];
					// A class frame of -1 means the bullet cycles through animation _bdata[7],
					// wrapping at its length; any other value is a fixed frame.
					if( frame == -1){
						
						XSprite sprite = _sprites[SPRITE_BULLETS];
						int anim = bullet._bdata[7];
						
						int length = sprite.GetAnimLength(anim);
						
						_bullets[i + 5] ++;
						
						if(_bullets[i + 5] >= length)	_bullets[i + 5] = 0;
					}
					else	_bullets[i + 5] = frame;
					
					break;
			}
		}
		
		collideBullets();
		compactBullets();
	}
	
	/**
	 * finds closest entity to a source
	 * @param entity - if not null it represents the source entity for search, or null if the source is a set of coords
	 * @param posx - source x coord if entity is null
	 * @param posy - source y coord if entity is null
	 * @param r - max search radius
	 * @param types - allowed entity types
	 * @param states - allowed entity states
	 * @param classes - classes of the obstacles that must be ignored, null to allow all
	 * @param maxAngle - max angle to search in, or -1 to search all 360
	 * @return the entity found, or null if not found
	 */
	static Entity getClosestEntity(Entity entity, int r, int[] types, int[] states, int[] classes) {
		return getClosestEntity(entity, 0, 0, r, types, states, classes, -1);
	}
	static Entity getClosestEntity(int posx, int posy, int r, int[] types, int[] states, int[] classes, int maxAngle)
	{
		return getClosestEntity(null, posx, posy, r, types, states, classes, maxAngle);
	}
	static Entity getClosestEntity(Entity entity, int posx, int posy, int r, int[] types, int[] states, int[] classes, int maxAngle) {
			// Starts the best distance at the squared radius, so only entities closer than r
			// pixels qualify.
			int dmin = r * r;
			Entity proxy = null;
			// With a source entity, its own position replaces posx and posy, and the entity itself
			// is skipped.
			if(entity != null)
			{
				posx = entity._pos_x;
				posy = entity._pos_y;
			}
			
			for(int i = 0; i < _currKF._sdata[7]; i ++) {
				Entity e = _currKF._children[i];
				if (entity != null && entity == e) continue;
				// Entities already locked by a phaser are skipped.
				if(e._phaserLock)	continue;
				
				// Test allowed type.
				boolean validType = false;
				for(int j = 0; j < types.length; j ++)
					if(e._type == types[j]){	validType = true;	break;	}
				
				if(!validType) continue;
				
				// Test allowed state.
				boolean validState = false;
				// A state of -1 in the list accepts any state.
				for(int j = 0; j < states.length; j ++)
					if(e._state == states[j] || states[j] == -1){	validState = true;	break;	}
				
				if(!validState) continue;
				
				// Test class of obstacles.
				if(e._type == ENTITY_ENEMY) {
				    // Enemies of certain classes, alone or under certain parent classes, and
				    // enemies off screen are skipped; so are any classes in the optional list.
				    int classId = (e._bdata[4] & 0xFF);
				    int refClassId = -1;
					if (e._ref != null) {
						refClassId = (e._ref._bdata[4] & 0xFF);
					}
					
					//just skip untargetable stuff here
                    if(
                            (classId == 32 && refClassId == 35) ||
                            (classId == 32 && refClassId == 46 && e._ref._bdata[10] == 0)
                            ||
                            (classId == 2)
                            ||
                            (classId == 32 && refClassId == 46 && e._timer < e._sdata[13])
                            ||
                            (classId == 46)  ||
                            //don't target obstacles outside the screen
                            (e._pos_x >> 8) < 0 || (e._pos_x >> 8) > SCREEN_WIDTH ||
                            (e._pos_y >> 8) < 0 || (e._pos_y >> 8) > SCREEN_HEIGHT
                       )
                        continue;
                    
					//check also provided classes
					if(classes != null)
					{
						boolean skip = false;
						for( int ik = 0; ik < classes.length; ik ++)
							if(classId == classes[ik]){	skip = true;	break;	}
                        if(skip)
                            continue;
                    }    
				}

				// Skip entities too close to top or bottom.
				if((e._pos_y >> 8) < 10 || (e._pos_y >> 8) > SCREEN_HEIGHT - 10) continue;
                
				// Skip entities too far away.
				int dx, dy, d;
				// Distances are taken in whole pixels from the fixed-point positions.
				dx = (posx - e._pos_x) >> 8;
				dy = (posy - e._pos_y) >> 8;
				d = dx * dx + dy * dy;
                
				if(dmin != -1 && d >= dmin)	continue;
				
				//all filters passed; without an angle limit this is the new closest
				if(maxAngle == -1)
				{	dmin = d;	proxy = e;	continue;	}
				
				// With an angle limit, only entities above the source qualify, and the vertical
				// share of the distance must beat the limit's cosine.
				if( !(e._pos_y < posy) ) continue; // Skip entities not above the source.
				
				//check distance
				int dist = GameImpl.Distance(posx - e._pos_x, posy - e._pos_y);
								
				//check cos
				int cos = ((posy - e._pos_y) << 8) / dist;
				// cos is an 8-bit fraction: a target 100 px straight up has Distance 24600 in
				// fixed point, so cos = (25600 << 8) / 24600 = 266. It is compared with
				// Cos(maxAngle) shifted down by 8.
				if(cos > (Cos(maxAngle) >> 8))
				{	dmin = d;	proxy = e;	continue;	}
				
			}
			
			return proxy;
		}
	
	
	/**
	 * finds the farthest entity from the given entity
	 * @param entity
	 * @param types
	 * @param states
	 * @param classes
	 */
	static Entity getFarEntity(Entity entity, int[] types, int[] states, int[] classes) {
			// Uses the same filters as the closest search, and keeps the entity with the largest
			// squared distance; dmax starts at -1, so any entity that passes the filters
			// qualifies.
			int dmax = -1;
			Entity proxy = null;
			int posx = entity._pos_x;
			int posy = entity._pos_y;
			
			for(int i = 0; i < _currKF._sdata[7]; i ++) {
				Entity e = _currKF._children[i];
				if (entity != null && entity == e) continue;
				if(e._phaserLock)	continue;
				
				// Test allowed type.
				boolean validType = false;
				for(int j = 0; j < types.length; j ++)
					if(e._type == types[j]){	validType = true;	break;	}
				
				if(!validType) continue;
				
				// Test allowed state.
				boolean validState = false;
				for(int j = 0; j < states.length; j ++)
					if(e._state == states[j] || states[j] == -1){	validState = true;	break;	}
				
				if(!validState) continue;
				
				// Test class of obstacles.
				if( e._type == ENTITY_ENEMY ) {
				    int classId = (e._bdata[4] & 0xFF);
					int refClassId = -1;
					if (e._ref != null) {
						refClassId = (e._ref._bdata[4] & 0xFF);
					}
					
					//just skip untargetable stuff here
                    if(
                            (classId == 32 && refClassId == 35) ||
                            (classId == 32 && refClassId == 46 && e._ref._bdata[10] == 0)
                            ||
                            (classId == 2)
                            ||
                            (classId == 32 && refClassId == 46 && e._timer < e._sdata[13])
                            ||
                            (classId == 46)  ||
                            //don't target obstacles outside the screen
                            (e._pos_x >> 8) < 0 || (e._pos_x >> 8) > SCREEN_WIDTH ||
                            (e._pos_y >> 8) < 0 || (e._pos_y >> 8) > SCREEN_HEIGHT
                       )
                        continue;
                    
					//check also provided classes
					if(classes != null)
					{
						boolean skip = false;
						for( int ik = 0; ik < classes.length; ik ++)
							if(classId == classes[ik]){	skip = true;	break;	}
                        if(skip)
                            continue;
                    }    
				}
				else if(e._type == ENTITY_POWERUP)
				{
                    // Power-ups qualify only when their class type is 0, 1, 2 or 13.
                    Entity pc = GameImpl.GetClass(e._bdata[0] & 0xFF);
                    int type = pc._bdata[5];
				    //only some collectable types are targeted
				    if(type != 0 && type != 1 && type != 2 && type != 13)
                        continue;
				}

				int dx, dy, d;
				
				// Skip entities too close to top or bottom.
				if((e._pos_y >> 8) < 10 || (e._pos_y >> 8) > SCREEN_HEIGHT - 10) continue;
				
				// Keep the farthest entity.
				dx = (posx - e._pos_x) >> 8;
				dy = (posy - e._pos_y) >> 8;
				d = dx * dx + dy * dy;
				
				if(d > dmax) {
					dmax = d;
					proxy = e;
				}
			}
			return proxy;
		}
	
	public static void drawLineRGB(int x0, int yo, int x1, int y1, int frame, int step) {
        // Walks a line with integer error terms along its longer axis and stamps a bullet sprite
        // frame at every point whose main coordinate is a multiple of step. A horizontal line from
        // x = 0 to 6 with step 2 stamps at 0, 2, 4 and 6.
        int x = x0;
        int y = yo;

        int dx = x1 - x0;
        int dy = y1 - yo;


        // sx and sy are the signs of each axis step.
        int sx = (dx > 0) ? 1 : (dx < 0 ) ? -1 : 0;
        int sy = (dy > 0) ? 1 : (dy < 0 ) ? -1 : 0;

        if(dx < 0)
            dx = -dx;

        if(dy < 0)
            dy = -dy;

        int ax = 2 * dx;
        int ay = 2 * dy;

         int max = dx;
         int var = 0;

         if(dy > max) { var = 1; }


        switch(var) {
            case 0: { // dx is the major axis
                // The error term decides when the shorter axis moves by one.
                int decY = ay - dx;

                while(true){

                    if(x % step == 0) {
                        _sprites[SPRITE_BULLETS].DrawFrame(frame, x, y, 0);
                    }

                     // The loop stops exactly on the end coordinate of the major axis.
                     if (x == x1)
                        break;

                     if(decY >= 0)
                     {
                                    decY -= ax;
                                    y += sy;
                     }

                     x += sx;
                                decY += ay;
                    }
            }
            break;

            case 1: { // dy is the major axis

                    int decX = ax - dy;

                    while(true) {

                        if(y % step == 0) {
                            _sprites[SPRITE_BULLETS].DrawFrame(frame, x, y, 0);
                        }
                     if (y == y1)
                         break;

                     if(decX >= 0)
                     {
                                    decX -= ay;
                                    x += sx;
                     }

                     y += sy;
                                decX += ax;
                    }
            }
        }
    }
	
	/**
	 * Draws a circle of bullet sprite frames, stepping 2 pixels at a time through one octant and
	 * mirroring each point into all eight.
	 */
	public static void drawCircleRGB(int xc, int yc, int r, int frame){
		
        int step = 2;
        
        int x = r;
        int y = 0;
        int cd2 = 0;

        
        // The four points on the axes are drawn first.
        _sprites[SPRITE_BULLETS].DrawFrame(frame, xc + x, yc + y, 0);
        _sprites[SPRITE_BULLETS].DrawFrame(frame, xc - r, yc, 0);
        _sprites[SPRITE_BULLETS].DrawFrame(frame, xc + r, yc, 0);
        _sprites[SPRITE_BULLETS].DrawFrame(frame, xc, yc - r, 0);
        _sprites[SPRITE_BULLETS].DrawFrame(frame, xc, yc + r, 0);
        
        while(x > y)
        {
                x -= step;
                y += step;
                // The error term decides when x must move back inward to stay on the circle.
                cd2 -= (x - y);
                if(cd2 < 0)
                {
                    cd2 += x;
                    x += step;
                }
                
                _sprites[SPRITE_BULLETS].DrawFrame(frame, xc - x, yc - y, 0);
                _sprites[SPRITE_BULLETS].DrawFrame(frame, xc - y, yc - x, 0);
                _sprites[SPRITE_BULLETS].DrawFrame(frame, xc + y, yc - x, 0);
                _sprites[SPRITE_BULLETS].DrawFrame(frame, xc + x, yc - y, 0);
                _sprites[SPRITE_BULLETS].DrawFrame(frame, xc - x, yc + y, 0);
                _sprites[SPRITE_BULLETS].DrawFrame(frame, xc - y, yc + x, 0);
                _sprites[SPRITE_BULLETS].DrawFrame(frame, xc + y, yc + x, 0);
                _sprites[SPRITE_BULLETS].DrawFrame(frame, xc + x, yc + y, 0);
                
        }
	}
	
	/**
	 * Fills a triangle with rows of sprite stamps: corners are sorted by y, edges are walked in
	 * 8-bit fixed point, and each row is drawn with drawLineRGB.
	 */
	static void fillTriangleCustom(SDKGraphics sdkg, int x0, int y0, int x1, int y1, int x2, int y2, int frame, int step){
		
		int temp = 0;
		
		// The three swaps leave y0 <= y1 <= y2.
		if(y1 < y0)
		{	temp = x1;	x1 = x0;	x0 = temp;	temp = y1;	y1 = y0;	y0 = temp;	}
		if(y2 < y0)
		{	temp = x2;	x2 = x0;	x0 = temp;	temp = y2;	y2 = y0;	y0 = temp;	}
		if(y2 < y1)
		{	temp = x2;	x2 = x1;	x1 = temp;	temp = y2;	y2 = y1;	y1 = temp;	}

		int FB = 8;	
		//shift all params for fixed point
		x0 <<= FB;	y0 <<= FB;
		x1 <<= FB;	y1 <<= FB;
		x2 <<= FB;	y2 <<= FB;

		/* calculate the slopes */
		final int INF = (1 << 30);
		// INF marks a flat edge, which would otherwise divide by zero.
		int dx1 = y1 > y0 ? ((x1 - x0) << FB) / (y1 - y0) : INF;
		int dx2 = y2 > y0 ? ((x2 - x0) << FB) / (y2 - y0) : INF;
		int dx3 = y2 > y1 ? ((x2 - x1) << FB) / (y2 - y1) : INF;

		int sx = x0, sy = y0, ex = x0;
		if(dx1 == INF)
			ex = x1;
		int ey = y0;

		// Picks which edge is the left one for the upper half; the lower half then switches to the
		// third edge.
		if(dx1 > dx2)
		{
			while(sy <= y1)
			{
				//draw the line here
				drawLineRGB(sx >> FB, sy >> FB, ex >> FB, sy >> FB, frame, step);
				sy += 1 << FB;	ey += 1 << FB;
				sx += dx2;
				ex += dx1;
			}
			ex = x1;
			ey = y1;
			while(sy <= y2)
			{
				//draw the line here
				drawLineRGB(sx >> FB, sy >> FB, ex >> FB, sy >> FB, frame, step);
				sy += 1 << FB;	ey += 1 << FB;
				sx += dx2;
				ex += dx3;
			}
		}
		else
		{
			while(sy <= y1)
			{
				//draw the line here
				drawLineRGB(sx >> FB, sy >> FB, ex >> FB, sy >> FB, frame, step);
				sy += 1 << FB;	ey += 1 << FB;
				sx += dx1;
				ex += dx2;
			}
			ex = x1;
			ey = y1;
			while(sy <= y2)
			{
				//draw the line here
				drawLineRGB(sx >> FB, sy >> FB, ex >> FB, sy >> FB, frame, step);
				sy += 1 << FB;	ey += 1 << FB;
				sx += dx3;
				ex += dx2;
			}
		}

	}

	
	/**
	 * Draws every live bullet whose class is nonzero and can be found.
	 */
	public static void paintBullets(SDKGraphics g){
		for(int i = 0; i < _nrBullets * 7; i += 7){
			
			if(_bullets[i + 0] == -1)	continue;
			
			int x = _bullets[i + 1] >> 8;
			int y = _bullets[i + 2] >> 8;
			
			if(_bullets[i + 0] != 0){
				Entity bullet = GetClass(_bullets[i + 0]);
				if(bullet == null)	continue;
				
				drawBullet(g, bullet, x, y, _bullets[i + 5], 0, _bullets[i + 0]);
			}
		}
	}
	
	
	/**
	 * Draws a bullet from its class: with no class it uses animation 1 at frame f; otherwise a
	 * fixed frame, or the class animation with the class flags.
	 */
	public static void drawBullet(SDKGraphics g, Entity bullet, int x, int y, int f, int flags, int cls){

		int gen = -1;
		int frm = 1;

		if(bullet != null)	gen = bullet._bdata[9];
		

		switch(gen){
			case -1:	_sprites[SPRITE_BULLETS].DrawAnimFrame(frm, f, x, y, flags);	break;
			
			case 0:
			case 1:
				int frame = bullet._bdata[6];
				if( frame != -1)	_sprites[SPRITE_BULLETS].DrawFrame(frame, x, y, 0);
				else
					_sprites[SPRITE_BULLETS].DrawAnimFrame(bullet._bdata[7], f, x, y, bullet._flags);
				break;

		}
	}
	
	
	/**
	 * Tests a bullet point against an entity's shape, offset by dx and dy for list children. A hit
	 * frees the bullet and returns true; a list stops at the first child hit.
	 */
	static boolean collideBullet(Entity e, Entity coll, int bullet, int x, int y, int dx, int dy){
		
		int x2, y2, w2, h2, r2;

		// Point vs box or circle.
		if(coll._bdata[0] == COL_BOX){
			
			x2 = coll._bdata[1] + (e._pos_x >> 8) + dx;
			y2 = coll._bdata[2] + (e._pos_y >> 8) + dy;

			w2 = coll._bdata[3] & 0xFF;
			h2 = coll._bdata[4] & 0xFF;

			// Point vs box.
			if(collPointBox(x, y, x2, y2, w2, h2)){
				remBullet(bullet);
				return true;
			}
		}
		else if(coll._bdata[0] == COL_CIRCLE){
			
			r2 = (coll._bdata[3] & 0xFF) >> 1;	
			x2 = coll._bdata[1] + (e._pos_x >> 8) + dx + r2;
			y2 = coll._bdata[2] + (e._pos_y >> 8) + dy + r2;

			// Point vs circle.
			if(collPointCircle(x, y, x2, y2, r2)){
				remBullet(bullet);
				return true;
			}
		}
		
		// Collision box is composed of subboxes.
		else if(coll._bdata[0] == COL_LIST){
			
			Entity child;
			
			for(int i = 0; i < coll._children.length; i ++){
				
				child = coll._children[i];

				if(child != null && child._type == ENTITY_COLLISION){

					if(collideBullet(e, child, bullet, x, y, child._pos_x, child._pos_y)) return true;
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Applies one player bullet to one entity. Entities that are not destructible or are in state
	 * 0, 2 or 3 are skipped, as are some enemy classes under certain parents.
	 */
	static void collBulletEntity(Entity e, int i){
		
        if( !e.isDestructible() || e._state == 0 || e._state == 2 || e._state == 3)
			return;
        //skip obstacle classes that cannot be hit
        if(e._type == ENTITY_ENEMY)
        {
            int classId = (e._bdata[4] & 0xFF);
            int refClassId = -1;
            if (e._ref != null && e._ref._type == ENTITY_ENEMY) {
                refClassId = (e._ref._bdata[4] & 0xFF);
            }
            if( e._type == ENTITY_ENEMY && classId == 32 && refClassId != 46)
                return;
            if( e._type == ENTITY_ENEMY && classId == 32 && refClassId == 46 && e._timer < e._sdata[13])
                return;
            if( e._type == ENTITY_ENEMY && classId == 46 && e._bdata[10] == 0)
                return;
        }

        int x, y, classId = 0;
        int damage;
        Entity coll;

        // Damage and behaviour come from _shipBullet for every player bullet, whatever class the
        // bullet itself has.
        int gen = _shipBullet._bdata[9];

        
        if (gen == 0) {
			
			x = _bullets[i + 1] >> 8;
			y = _bullets[i + 2] >> 8;

			damage = _shipBullet._bdata[8];
			
			if(e._type == ENTITY_ENEMY){
				
				classId = (e._bdata[4] & 0xFF);
				
				// Enemies are tested with their class's collision shape; a hit spawns an explosion
				// unless the class is 4.
				coll = GetClass(classId);
				
				if(collideBullet(e, coll, i, x, y, 0, 0)){	

					e.hitEntity(damage, 0, 0, false);
					
					if(classId != 4)	spawnExplosion(_bullets[i + 1], _bullets[i + 2]);
				}
			}
			else if( (e._type == ENTITY_MINE) || (e._type == ENTITY_PHASER_MINE) ){
				
				// Mines use the fixed circles from resetVars, and the explosion appears at the
				// mine's centre.
				coll = (e._type == ENTITY_MINE) ? _mineCollision : _phaserMineCollision;
				
				if(collideBullet(e, coll, i, x, y, 0, 0)){

					e.hitEntity(damage, 0, 0, false);
					
					spawnExplosion(e._pos_x, e._pos_y);
				}
			}
			else{
				
				int bx = _bullets[i + 1];
				int by = _bullets[i + 2];
				
				// Other entities are tested with their own shape and are told the pixel where the
				// hit landed.
				if(collideBullet(e, e, i, x, y, 0, 0)){

					spawnExplosion(bx, by);

					e.hitEntity(damage, x, y, false);
				}
			}
			
		}
	}
	
	/**
	 * Player bullets are tested against keyframe children and then loose entities until one hits;
	 * other bullets can be deflected and then test the ship.
	 */
	static void collideBullets()
	{
        int sx, sy, dx, dy, d, vn, vnx, vny;
        
		for (int i = 0; i < _nrBullets * 7; i += 7) {

            if(_bullets[i + 0] == -1)	continue;

            // player bullets collide with entities, other bullets with the ship
			if((_bullets[i + 6] & 1) != 0)
			{
				int j;
				// Stops as soon as the bullet is consumed, so one bullet hits at most one entity.
				for (j = 0; j < _currKF._sdata[7] && _bullets[i + 0] != -1; j++) {
					Entity e = _currKF._children[j];
					collBulletEntity(e, i);
				}
				
				for (j = 0; j < _nrEntities && _bullets[i + 0] != -1; j++) {
					collBulletEntity(_entities[j], i);
				}
			}
			else
			{
				if(_bullets[i + 0] > 0)
				{
					Entity bullet = GetClass(_bullets[i + 0]);
					if(bullet == null)	continue;
					
					//powerup is deflecting bullets - if the bullet is close to the ship and above it, redirect it
					if(isPowerUpClassActive(7))
					{
						// With the deflector (type 7) active, a bullet within 33 pixels of the
						// ship centre and more than 15 pixels above it is sent back out along the
						// line from the ship centre. A bullet at (100,70) with the ship at
						// (100,100) gives offset (0,-30) and a distance of 28.
						sx = _bullets[i + 1] >> 8;
						sy = _bullets[i + 2] >> 8; //not fixed point
				        dx = _ship._pos_x >> 8;
						dy = _ship._pos_y >> 8; //not fixed point
						if(collPointCircle(sx, sy, dx, dy, 33) && sy < dy - 15)
						{	//redirect away from the ship's center
							sx = sx - dx;
							sy = sy - dy;
							d = Distance(sx, sy); //this is the radius, shouldn't be 0 but adding just in case
							if(d == 0)
								d = 1;
							vn = bullet._bdata[11] << 8;
							vnx = vn * sx / d;
							vny = vn * sy / d;
							//re-add as a player bullet that does not home
							addBullet(1 | 8, _bullets[i + 0], _bullets[i + 1], _bullets[i + 2], vnx, vny);
							// The copy is appended as a player bullet with homing blocked, so it
							// is checked again later in this same pass, and the original slot is
							// freed.
							remBullet(i);
						}
					}

					//check hit ship
					if(_bullets[i + 0] != -1 && collideShip(_bullets[i + 1], _bullets[i + 2], bullet)) {
						// Class damage is scaled to fixed point; special power-ups lose lifetime
						// by the same amount.
						int damage = bullet._bdata[8] << 8;
						hitShip(damage, _bullets[i + 1], _bullets[i + 2], true, false);
						updatePowerUpSpecialClasses(damage);
						remBullet(i);
					}
				}
			}
        }
	}
	
	static void spawnTextMessage(int text, int posx, int posy, int speed, int time){
		spawnTextMessage(text, posx, posy, speed, time, null);
	}
    static int					_nrMessages;
    static int					_crtMessageIndex;

    // achiev


    static void spawnTextMessage(int text, int posx, int posy, Entity ref) {
	// A message tied to an entity stores that entity's position in _idata[0] and _idata[1].
	Entity message = spawnTextMessage(text, posx, posy, 0, 0, ref);
					if(ref != null)
					{
						message._idata[0] = ref._pos_x;
						message._idata[1] = ref._pos_y;
					}
    }
    private static Entity spawnTextMessage(int text, int posx, int posy, int speed, int time, Entity ref) {
	// Makes a floating text entity and nudges it so that, centred, it stays on screen; text id -2
	// uses _survivorStr instead of a string lookup.
	Entity message = new Entity(ENTITY_TEXT_MESSAGE);
	message._sdata[0] = (short) text;
	message._pos_x = posx;
	message._pos_y = posy;
	int sw = 0;
	if (message._sdata[0] == -2)
	{
	    sw = SDKUtils.getStringSize(_survivorStr)>>1;
	}
	else
	{
	    _string = SDKUtils.getString(message._sdata[0], _string);
	    sw = SDKUtils.getStringSize(_string)>>1;
	}

	int px = message._pos_x >> 8;
	int py = message._pos_y >> 8;
	
	// keep the text inside the screen horizontally
	if(px + sw > SCREEN_WIDTH)
	{
	    // Shifts it by the overflow. At x = 230 with half-width 20 on a 240-pixel screen it moves
	    // 10 pixels left.
	    message._pos_x -= (px + sw - SCREEN_WIDTH) << 8;
	}
	else if(px - sw < 0)
	{
	    message._pos_x += (sw - px) << 8;
	}
	message._sdata[1] = (short) speed;
	message._sdata[2] = (short) time;
	message._ref = ref;
	// If the entity list is full the message is still returned but never added.
	AddEntity(message);
	return message;
    }
    
    static void spawnExplosion(int x, int y)
	{
		spawnExplosion(x,y,null);
	}
    static void spawnExplosion(int x, int y, Entity ref) {
	// Adds an explosion animation at a fixed-point position, optionally tied to an entity.
	Entity exp = new Entity(ENTITY_ANIM);
	AddEntity(exp);
	exp._pos_x = x;
	exp._pos_y = y;
	exp._ref = ref;
	exp._sprite = SPRITE_EXPLOSION;
	exp.SetCrtAnim(0);
    }
    static void hitShip(int damage, int x, int y, boolean effect, boolean ranInto) {
	// Damage becomes 0 while the ship is invulnerable, so neither the counter nor the blink react.
	if (isShipInvulnerable())
	{
	    damage = 0;
	}
	if(damage > 0)
	    {
		// Each real hit counts against the no-hit objective, which succeeds only while its counter
		// is 0.
		updateAvoidBeingHitObjective();
	    }
	// decrease health
	_ship._sdata[0] -= damage;

	// switch ship to hit state
	if (_ship._state == 1)
	{
	    // A ship in state 1 moves to hit state 4.
	    _ship._state = 4;
	}
	
	// save frame start blinking
	if (damage != 0)
	{
	    _lifeBlinkStartFrame = _frames;
	}
    }
    static Entity addObjective() {
	// Returns null once 16 objectives exist.
	if (_numObjectives >= 16)
	    return null;
	_objectives[_numObjectives++] = new Entity(ENTITY_OBJECTIVE);
	return _objectives[_numObjectives - 1];
    }
    static void clearObjectives() {
	_objectives = null;
	_objectives = new Entity[16];
	_numObjectives = 0;
    }
    public static void updateChainKillObjective(int chainKill)
    {
	// This group of methods checks the current level's two objectives, skips any already credited
	// (bit i + 1), and moves the counter of those matching a type and text id. Here the counter
	// keeps the longest chain seen.
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 3) {
		    if ((chainKill) > _objectives[idx]._sdata[0]) {
			_objectives[idx]._sdata[0] = (short)(byte)chainKill;
		    }
		}
	    }
	}
    }
    public static void updateDestroyPercentObjective()
    {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 0) {
		    // Type 0 with text 51 or 45 counts kills toward a percentage.
		    if (_objectives[idx]._sdata[1] == 51 || _objectives[idx]._sdata[1] == 45) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }
    public static void updateDestroyPercentOfRBOPObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 0) {
		    // Type 0 with text 46 counts kills of its target type.
		    if (_objectives[idx]._sdata[1] == 46) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDestroyPercentOfMines() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 0) {
		    // Type 0 with text 48 counts mines destroyed.
		    if (_objectives[idx]._sdata[1] == 48) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDestroyUsingWrecksObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		// Any type-1 objective counts kills made with wrecks.
		if (_objectives[idx]._bdata[0] == 1) {
		    _objectives[idx]._sdata[0]++;
		}
	    }
	}
    }

    public static void updateReachKFShieldObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		// Type 4 counts once when the keyframe in _bdata[2] is reached with the shield at or above
		// _bdata[1] percent. With a shield of 60 of 80 and a 70% target: 6000 >= 5600, so it
		// counts.
		if (_objectives[idx]._bdata[0] == 4) {
		    if (_objectives[idx]._bdata[2] == _kfCursor) {
			int shieldPercent = (_ship._sdata[0] >> 8) * 100;
			int shieldObjective = _objectives[idx]._bdata[1] * (_ship._sdata[1] >> 8);
			if (shieldPercent >= shieldObjective) {
			    _objectives[idx]._sdata[0]++;
			}
		    }
		}
	    }
	}
    }
    
    public static void updateDestroyAllEnemysObjective()
    {
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) != 0) {
	    }
	}
    }

    public static void updateDestroyAllEnemyShipsObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 2) {
		    // Type 2 with text 50 counts enemy ships destroyed.
		    if (_objectives[idx]._sdata[1] == 50) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDestroyAllGroupLeaders() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 2) {
		    // Type 2 with text 44 counts group leaders destroyed.
		    if (_objectives[idx]._sdata[1] == 44) {
			_objectives[idx]._sdata[0]++;
		    }

		}
	    }
	}
    }

    public static void updateDestroyAllTurrets() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
	    }
	}
    }

    public static void updateDestroyAllTurretsAndHideki() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
	    }
	}
    }

    public static void updateDestroyAllRomulanScouts() {

	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 2) {
		    // Type 2 with text 54 counts scouts destroyed.
		    if (_objectives[idx]._sdata[1] == 54) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateAvoidBeingHitObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		// Type 5 with text 53 counts hits taken.
		if (_objectives[idx]._bdata[0] == 5) {
		    if (_objectives[idx]._sdata[1] == 53) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDodgeAsteroidsObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 5) {
		    // Type 5 with text 52 counts asteroid hits.
		    if (_objectives[idx]._sdata[1] == 52) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateCollidingShipyardsObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
	    }
	}
    }

    public static void updateAvoidAllMinesObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 5) {
		    // Type 5 with text 49 counts mine hits.
		    if (_objectives[idx]._sdata[1] == 49) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDontUseEMPObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		// Type 6 with text 53 counts EMP uses.
		if (_objectives[idx]._bdata[0] == 6) {
		    if (_objectives[idx]._sdata[1] == 53) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }


    public static void updateDontUseSpecialWeponObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 6) {
		    // Type 6 with text 57 counts special weapon uses.
		    if (_objectives[idx]._sdata[1] == 57) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }


    static void checkObjectives(boolean bigText) {
	// primary objective completed: award its credit once
	if (bigText)
	{
	    // At the level end the primary objective is credited once.
	    if((_objectivesCompleted[_currLevel] & 1) == 0)
	    {
		_credits++;
		_objectivesCompleted[_currLevel] |= 1;
	    }
	}
	for (int i = 0; i < 2; i++) 
	{
	    int ret = -1;
	    // Both secondaries are checked; with bigText false, types 5 and 6 are skipped, because a
	    // zero counter means success only once the level is over.
	    Entity objective = _objectives[_currLevel * 2 + i];
	    if(objective != null)
	    {
		int text = objective._sdata[1];
		int mask = 1 << (i + 1);
		
		// only objectives not yet credited
		if ((_objectivesCompleted[_currLevel] & mask) == 0) 
		{
		    if (bigText || (objective._bdata[0] != 6 && objective._bdata[0] != 5))
		    {
			switch (objective._bdata[0]) {
			    case 0:
				// Type 0 passes when kills reach the percentage of targets: 7 of 10 against a 70%
				// goal gives 700 >= 700.
				int nrTargets = 0;
				nrTargets = _numEnemies;
				if (text == 46) {
				    nrTargets = _numRomulanBOPs;
				} else if (text == 48) {
				    nrTargets = _numMines;
				}
				if (objective._sdata[0]*100 >= objective._bdata[1]*nrTargets) {
				    ret = i;
				}
				break;
					
			    // Type 4 passes once the keyframe condition has been met.
			    case 4:
				if (objective._sdata[0] > 0) {
				    ret = i;
				}
				break;

			    case 6:
			    case 5:
			    
				if (objective._sdata[0] == 0) {
				    ret = i;
				}
				break;
			    // Types 1 and 3 pass at the count in _bdata[1].
			    case 3:
			    case 1:
				if (objective._sdata[0] >= objective._bdata[1]) {
				    ret = i;
				}
				break;


			    // Type 2 needs every member of its category, chosen by the text id.
			    case 2:
				if (text == 50) {
				    if (objective._sdata[0] >= _numEnemies) {
					ret = i;
				    }
				} else if (text == 44) {
				    if (objective._sdata[0] >= _numGroupLeaders) {
					ret = i;
				    }
				} else if (text == 54) {
				    if (objective._sdata[0] >= _numRomulanScouts) {
					ret = i;
				    }
				}
				break;
				
			    default:
				break;
			}
			// announce a completed objective only once
			if(ret != -1 && (_objectivesCompleted[_currLevel] & (8 << ret)) == 0)
			{
				// Bits 3 and 4 make the completion message and sound play only once per objective.
				_objectivesCompleted[_currLevel] |= (8 << ret);
				startMessage(ret, 3, 60, 0);
				playSound(Res.SND_STAR);
			}
			// update earned credits
			if (bigText && ret != -1) {
				// At the level end a passed objective earns a credit and sets its completed bit.
				_credits++;
				// mark objective as completed
				_objectivesCompleted[_currLevel] |= 1 << (i + 1);
			}
		    }
		}
	    }
	}
	    
    }
    /**
     * Scores the two kinds of achievement when a level is won.
     */
    static void checkAchievements() {
	// complete 4 missions in order
	if (_missionInOrderNumber != -1) {
	    // Each level won while the chain is unbroken adds one; reaching 4 awards the campaign bit
	    // for level / 4. Otherwise the expected next level moves up by one.
	    _missionInOrderNumber++;
	    if (_missionInOrderNumber == 4) {
		int camp = _currLevel / 4;
		_achievementsMask |= (1 << camp);
		startMessage(STR_ACHIEV_KLING + camp * 2, 3, 300, 0); // show message
	    } else {
		_nextMissionInOrder++;
	    }
	}
	// complete last mission with 200 000 points
	if (_currLevel >= 4) {
	    // For levels 4 and up, adds a 100000 bonus and subtracts 10000 per death, doubled without
	    // autofire. A score of 60000 with 2 deaths and autofire off gives 140000, doubled to
	    // 280000, which passes.
	    int totalScore = _score + 100000 - (_deaths*10000);
	    
	    // without auto fire the total score counts double
	    int shift = _autofire ? 0 : 1;
	    totalScore = totalScore << shift;
	    
	    if (totalScore >= 200000) {
		_achievementsMask |= (1 << 2);
		startMessage(STR_ACHIEV_ROMU_POINTS, 3, 300, 0); // show message
	    }
	}
    }
    public static void showNextMessage() {
	// Hides the current page and shows the next, within _nrMessages.
	if (_crtMessageIndex < _nrMessages - 1) {
	    // hide current message
	    Entity message = _messages[_crtMessageIndex++];
	    message._state = 0;

	    // show next message
	    message = _messages[_crtMessageIndex];
	    message._state = 1;
	}
    }
    public static void showPreviousMessage() {
	// Hides the current page and shows the previous one, down to 0.
	if (_crtMessageIndex > 0) {
	    // hide current message
	    Entity message = _messages[_crtMessageIndex--];
	    message._state = 0;

	    // show previous message
	    message = _messages[_crtMessageIndex];
	    message._state = 1;
	}
    }
    static void loadSprites() throws IOException {
		// Loads all 16 sprites in index order.
		for(int i = 0; i < 16; i++)
		{
			loadSprite(i);
	    }
    }
    static void loadSprite(int index) throws IOException {
	// Reads the definition, then the graphics; the slot is set only after both succeed.
	XSprite sprite = new XSprite();
	
	SDKInputStream stream = new SDKInputStream(_spriteFiles[index]);
	sprite.Load(stream);
	stream.close();
	loadSpriteGraphics(sprite, _spriteImgs[index], 0x00000000);
	_sprites[index] = sprite;
    }
    static void unloadSprite(int index) {
	// Clears the slot and collects garbage so the memory is released at once.
	_sprites[index] = null;
	System.gc();
    }
    public static void loadSpriteGraphics(XSprite sprite, int fileIndex, int mask) throws IOException {
	// Without flag 0x10 the images are built from palettes, one palette or two when a mask is
	// given; with it, the graphics are read from a stream.
	if ((sprite._flags & 0x10) == 0) {
		int[] pals;
			if(mask == 0x00000000)
			{
				pals = new int[]{0xffffffff};
			}
			else
			{
				pals = new int[]{0xffffffff, mask};
			}
	    sprite._images = SDKInputStream.loadImageObjectWithPalette(fileIndex, pals);
	} else {
	    SDKInputStream stream = new SDKInputStream(fileIndex);
	    sprite.LoadGraphics(stream);
	    stream.close();
	}
    }
    public static int DrawString(int string, int x, int y, int ancor) 
	{
	    // Looks up the string into the shared buffer, draws it and returns its width.
	    _string = SDKUtils.getString(string, _string);
	    SDKUtils.drawString(_string, x, y, ancor);
	    return SDKUtils.getStringSize(_string);
	}
    public static int DrawWrappedString(int string, int x, int y, int width, int ancor) 
	{
	    // Wraps and draws a string, returning y below the last line. Three lines with a 16-pixel
	    // line size starting at y = 50 return 98.
	    short[] lineInfo = SDKUtils.wrapString(SDKUtils.getString(string, _string), null, width, (short)95);
	    SDKUtils.drawWrappedString(SDKUtils.getString(string, _string), lineInfo, 1, lineInfo[0], x, y, ancor);
		return y + lineInfo[0] * SDKUtils.getLineSize();
	}
    static boolean isHighScore(int level, int score) {
	for (int i = 0; i < _scoresHS[level].length; i++) {
	    // A score qualifies only when it beats all five stored entries.
	    if (score <= _scoresHS[level][i])
		return false;
	}
	return true;
    }
    static boolean isNameInGenHS(int idxName) {
	// True when the name at idxName already appears in the overall list.
	boolean aux = false;
	for (int j = 0; j < _genNames.length; j++) {
	    aux = true;
	    for (int k = 0; k < 7; k++) {
		if (_genNames[j][k] != _namesHS[idxName][k]) {
		    aux = false;
		    break;
		}
	    }
	    if (aux)
		return true;
	}
	return false;
    }
    static boolean compareNames(int ind1, int ind2) {
	boolean aux = true;
	for (int i = 0; i < 7; i++) {
	    if (_namesHS[ind1][i] != _namesHS[ind2][i]) {
		aux = false;
		break;
	    }
	}
	return aux;
    }
    /**
     * Rebuilds the overall top five: for each name not yet listed, sums its best score in every
     * level, then inserts the total in descending order.
     */
    static void buildGeneralHighScore() {
	int indHS = 0;
	int totalScore = 0;
	for (int i = 0; i < _genScore.length; i++) {
	    _genScore[i] = 0;
	}
	for (int i = 0; i < _genNames.length; i++) {
	    for (int j = 0; j < _genNames[i].length; j++) {
		_genNames[i][j] = 0;
	    }
	}
	for (int i = 0; i < _namesHS.length; i++) {
	    if (!isNameInGenHS(i)) {
		indHS = i;
		totalScore = 0;
		// sum the best score of this name in every level
		for (int j = 0; j < _namesHS.length / 5; j++) {
		    // Searches from the best entry down, so the first match is the name's best score in
		    // that level.
		    for (int k = 4; k >= 0; k--) {
			if (compareNames(indHS, j * 5 + k)) {
			    totalScore = totalScore + _scoresHS[j][k];
			    break;
			}
		    }
		}
		int k = -1;
		// Finds the first place the total beats. With [500,300,0,0,0] and 400 the place is 1, and
		// the list becomes [500,400,300,0,0].
		while (k < _genScore.length - 1) {
		    k++;
		    if (totalScore > _genScore[k])
			break;
		}
		if (totalScore > _genScore[k]) {
		    for (int l = _genScore.length - 1; l > k; l--) {
			_genScore[l] = _genScore[l - 1];
			for (int g = 0; g < 7; g++) {
			    _genNames[l][g] = _genNames[l - 1][g];
			}
		    }
		    _genScore[k] = totalScore;
		    for (int g = 0; g < 7; g++) {
			_genNames[k][g] = _namesHS[indHS][g];
		    }
		}
	    }
	}
    }
    static void addHighScore(int level, int score) {
	// Drops the lowest entry (index 0), shifts the rest down and puts the new score and name at
	// index 4.
	for (int i = 1; i < _scoresHS[level].length; i++) {
	    _scoresHS[level][i - 1] = _scoresHS[level][i];
	    for (int j = 0; j < 7; j++)
		_namesHS[level * 5 + i - 1][j] = _namesHS[level * 5 + i][j];
	}
	_scoresHS[level][4] = score;
	for (int j = 0; j < 7; j++) {
	    _namesHS[level * 5 + 4][j] = _gamerName[j];
	}
    }


    static void InitTables() {
	// Resets the level flags to false.
	for(int i = 0; i < _allCampaignsMenuGrayed.length ; i++){
		_allCampaignsMenuGrayed[i] = false;
	}
    }

    public static final SDKString replace(SDKString source, String oldString, SDKString replacement) 
	{
	    // Replaces every occurrence of oldString; with none it returns the source unchanged.
	    String s = source.toString();
	    String replacement2 = replacement.toString();
	    if (s == null) 
		{
		    return null;
		}
	    int start = 0;
	    int i;
	    if ((i = s.indexOf(oldString, start)) != -1) 
		{
		    char[] input = s.toCharArray();
		    char[] replacementChars = replacement2.toCharArray();

		    int oLength = oldString.length();

		    // Copies the text before each match, then the replacement, then the tail.
		    StringBuffer buffer = new StringBuffer(input.length);

		    buffer.append(input, start, i - start).append(replacementChars);

		    start = i + oLength;
		    int j = start;

		    while ((i = s.indexOf(oldString, start)) > 0) 
			{
			    buffer.append(input, j, i - j).append(replacementChars);

			    start = i + oLength;
			    j = start;
			}

		    buffer.append(input, j, input.length - j);

		    char[] dto = buffer.toString().toCharArray();

		    return new SDKString(dto, 0, dto.length);
		} 
	    else 
		{
		    return source;
		}
	}

    static void InitObjectives() {
	
	
	
	// Primary objective texts are consecutive ids, one per level.
	_primaryObjec = SDKUtils.getString(STR_KLINGON1_OBJ_PRIMARY + _currLevel, null);

	_secObjec = SDKUtils.getString(_objectives[_currLevel * 2]._sdata[1], null);
	SDKString[] values = new SDKString[2];
	values[0] = new SDKString("" + _objectives[_currLevel * 2]._bdata[1]);
	values[1] = new SDKString("" + _objectives[_currLevel * 2]._bdata[2]);
	// The "\0" marker in each secondary text is filled with that objective's _bdata[1].
	_secObjec = replace(_secObjec, "\\0", values[0]);
	
	_thirdObjec = SDKUtils.getString(_objectives[_currLevel * 2 + 1]._sdata[1], null);
	SDKString[] values2 = new SDKString[2];
	values2[0] = new SDKString("" + _objectives[_currLevel * 2 + 1]._bdata[1]);
	values2[1] = new SDKString("" + _objectives[_currLevel * 2 + 1]._bdata[2]);
	_thirdObjec = replace(_thirdObjec, "\\0", values2[0]);
    }

	// Save operations


	//Mission Info / Savegame


	//Score (Highscore)

	static boolean _achievementChain;
    static int _achievementMenuX;
	static int _achievementMenuY;

    static void EraseSaves()
    {
        // Resets every saved field to its default: scores, names, upgrades, level flags,
        // checkpoints, achievements, credits and deaths.
        for ( int i = 0; i < 8; i++ )
            for ( int j = 0; j < _scoresHS[i].length; j++ )
                _scoresHS[i][j] = 0;


        for ( int i = 0; i < _namesHS.length; i++ )
            for ( int j = 0; j < _namesHS[i].length; j++ )
                _namesHS[i][j] = 0;

		for ( int i = 0; i < _upgradeLevels.length; i++ )
			_upgradeLevels[i] = 0;


		for ( int i = 0; i < _allCampaignsMenuGrayed.length; i++ )
		{
			_allCampaignsMenuGrayed[i] = false;
		}

		// Scrolls the campaign list back to the top when the screen exists.
		if(_menuScreens[MENUSTATE.CAMPAIGN]!=null)
			_menuScreens[MENUSTATE.CAMPAIGN]._dy = 0;

		for ( int i = 0; i < _cpKFCursor.length; i++ )
			_cpKFCursor[i] = 0;

		for ( int i = 0; i < _objectivesCompleted.length; i++ )
			_objectivesCompleted[i] = 0;


		for ( int i = 0; i < _gamerName.length; i++ )
			_gamerName[i] = 0;

		_achievementPoints = 0;
		_achievementDestroy = 0;
		_achievementFail = 0;
		_achievementChain = false;
		_nextMissionInOrder = 0;
		_missionInOrderNumber = 0;
		_numberObjectsDestroyed = 0;

		_gameCompleted = false;

		for ( int i = 0; i < _cpLife.length; i++ )
			_cpLife[i] = 0;

		for ( int i = 0; i < _cpBombTypes.length; i++ )
			_cpBombTypes[i] = 0;

		for ( int i = 0; i < _cpBombs.length; i++ )
			_cpBombs[i] = 0;

		for ( int i = 0; i < _cpChainKill.length; i++ )
			_cpChainKill[i] = 0;

		for ( int i = 0; i < _cpScores.length; i++ )
			_cpScores[i] = 0;

		_lastLevelPlayed = 0;

		for ( int i = 0; i < _cpPlayTime.length; i++ )
			_cpPlayTime[i] = 0;


		for ( int i = 0; i < _cpObjectivesCounters.length; i++ )
			_cpObjectivesCounters[i] = 0;



		_credits = 0;

        _deaths = 0;


        _currLevel = 0;

		_achievementsMask = 0;
    }

	static void InitMissionAchievementsWatcher() {
		// Starting the first level of a campaign (level % 4 == 0) starts a new chain; any other
		// level that is not the expected one breaks it.
		if (_currLevel % 4 == 0) {
			_nextMissionInOrder = _currLevel;
			_missionInOrderNumber = 0;
		} else if (_currLevel != _nextMissionInOrder) {
			_missionInOrderNumber = -1;
		}
		_numberObjectsDestroyed = 0;
	}

	// Level


	public static void startLevel(boolean loadCP) throws IOException {
		// Sets up a run of _currLevel: score, weapons, chain tracking and timers, then either
		// restores the checkpoint or clears it along with the announcement bits and deaths, and
		// starts loading.
		_mbActive = false;
		_lastLevelPlayed = _currLevel;
		_score = 0;
		Entity._shipFire = true;
		Entity._shipPhaser = true;
		InitMissionAchievementsWatcher();
		_playTime = 0;
		_initPlayTime = currentTime();
		if (loadCP) {
			loadCheckpoint();
		} else {
			_cpKFCursor[_currLevel] = 0;
			// ~24 clears bits 3 and 4, so completed objectives are announced again.
			_objectivesCompleted[_currLevel] = (byte) (_objectivesCompleted[_currLevel] & ~24);
			_deaths = 0;
		}
		// Entering ST_LOADING resets the loader step and picks a tip.
		SetGameState(GAMESTATE.ST_LOADING);
	}

	public static void doContinue() throws IOException {
		// Continues from the last level played, using its checkpoint.
		_currLevel = _lastLevelPlayed;
		startLevel(true);
	}

	// Menu / frontend
    static void UpdateStarsBlink()
    {
		// Updates the menu stars that exist.
		for ( int i = 0; i < _menuStars.length; i++ )
			if ( _menuStars[i] != null )
				_menuStars[i].Update();

    }
    static SDKString _backgroundNumberString;

	static void PaintBackgroundWithNumber( int n ) {
		// Draws a menu background frame and a random number at its hotspot, changing the number
		// every 40 frames. A draw of 4827 shows as "482.7".
		_backgroundNumberFrame++;

		_sprites[ 11 ].DrawFrame( n, 0, 0, 0);
		int[] neutralHotSpots = _sprites[ 11 ].GetHotSpot( n, 0, 0, 0 );
		// The number is first made once the shared string exists, so its encoding can be copied.
		if ( _backgroundNumberString == null && _string != null ) {
			_backgroundNumberString = new SDKString( 5, _string.getEncoding() );
			int backgroundNumber = random( 1000, 9999 );
			_backgroundNumberString.setLength( 0 );
			_backgroundNumberString.append( backgroundNumber % 10000 / 10 );
			_backgroundNumberString.append( "." );
			_backgroundNumberString.append( backgroundNumber % 10 );
		}
		// Refresh the displayed number every 40 frames
		if ( _backgroundNumberFrame > 40 ) {
			_backgroundNumberFrame = 0;
			int backgroundNumber = random( 1000, 9999 );
			_backgroundNumberString.setLength( 0 );
			_backgroundNumberString.append( backgroundNumber % 10000 / 10 );
			_backgroundNumberString.append( "." );
			_backgroundNumberString.append( backgroundNumber % 10 );
		}
		SDKUtils.drawString( _backgroundNumberString, neutralHotSpots[ 0 ], neutralHotSpots[ 1 ], 0 );
	}


	static void AchievementMenuInit()
	{
		// Resets the achievements cursor to the first entry.
		_achievementMenuY = 0;
		_achievementMenuX = 0;
	}
	/**
	 * Draws three achievement stars 30 pixels apart, full or empty by mask bit, a cursor frame
	 * over the selected one, and its description below.
	 */
	static void PaintAchievementsMenu(SDKGraphics g, int yPos) {
		int xPos =0;
		int len = (3);
		// Centres the row as if each star were 20 pixels wide.
		int starX = (SCREEN_WIDTH - (len * 20)) >> 1;
		
		for ( int i = 0; i < len; i++ ) {
		    boolean obtained = (_achievementsMask & (1 << i)) != 0;
			int frameID = ( obtained ) ?  53 :  54  ;
			if(_sprites[SPRITE_MENU]!=null)
				_sprites[SPRITE_MENU].DrawFrame( frameID, xPos +  (starX +(i * 30 )), yPos +30, 0 );
		}
		if(_sprites[SPRITE_MENU]!=null)
			_sprites[SPRITE_MENU].DrawFrame( 52,  xPos+ (starX + (_achievementMenuY *30)),
					yPos + 30 * (_achievementMenuX+1), 0 );

		// Three entries exist, so only _achievementMenuX of 0 stays within the array.
		DrawWrappedString( _achievmentsMenu[_achievementMenuX*3 +_achievementMenuY], xPos + 30, yPos + 90 + 15,INFO_MENU_WIDTH - 20, 20);


	}
	static void FillRect( SDKGraphics g, int color, int x, int y, int width, int height )
	{
		// Strips the top byte, so colours with alpha bits set still draw as solid colours.
		g.setColor(color & (~0xff000000));
		g.fillRect(x, y, width, height);
	}
    

	// MATH UTILS
	// 48-bit linear congruential generator
	static public final int randomInt() {
		// Multiplies and adds, then keeps 48 bits; the result is bits 16 to 47.
		_randomSeed = _randomSeed * 25214903917L + 11;
		_randomSeed &= (65535l << 32) | 0xffffffffl;
		return (int)(_randomSeed >>> 16);
	}

	public static final int random(int x) {
		// Returns 0 for x = 0, otherwise the absolute value modulo x.
		if (x == 0) {
			return 0;
		}
		return Math.abs(randomInt()) % x;
	}

	public static final int random(int x, int y) {
		// Both ends are included: random(271, 273) is 271 plus 0, 1 or 2.
		return x + random(y - x + 1);
	}


	 public static short[] ReadShortArray(SDKInputStream is, int size, short[] array, int as) throws IOException {
		// Allocates the array when none is given, then reads size shorts into it.
		if (array == null)
			array = new short[size];
		for (int i = 0; i < size; i++)
			array[i] = is.readShort();
		return array;
	}

	 public static byte[] ReadByteArray(SDKInputStream is, int size, byte[] array, int as) throws IOException {
		// Allocates the array when none is given, then reads size bytes into it.
		if (array == null)
			array = new byte[size];
		for (int i = 0; i < size; i++)
			array[i] = (byte) is.read();
		return array;
	}
	 
	// Fills the array by copying the already filled prefix in doubling chunks
	public static void MemSet(int[] array,int value) {
		// With 7 elements: set [0], copy 1 to [1], 2 to [2..3], then 3 to [4..6].
		int len = array.length;
		if (len > 0)
			array[0] = value;
		for (int i = 1; i < len; i += i) {
			System.arraycopy(array, 0, array, i, ((len - i) < i)
					? (len - i)
					: i);
		}
	}
	
	public static void MemSet(byte[] array,byte value) {
		int len = array.length;
		if (len > 0)
			array[0] = value;
		for (int i = 1; i < len; i += i) {
			System.arraycopy(array, 0, array, i, ((len - i) < i)
					? (len - i)
					: i);
		}
	}

    public static int Cos(int angle)
    {
        // Negative angles are mirrored, since cosine is even, and angles above 360 are reduced
        // modulo 360.
        if(angle < 0) angle = -angle % 360;
        else if(angle > 360) angle %= 360;
        // Each quadrant is folded back into 0 to 90: Cos(120) = -table[60], Cos(200) = -table[20],
        // Cos(300) = table[60].
        if(angle <= 90)
            return _cosTable[angle];
        if(angle <= 180)
            return -_cosTable[180 - angle];
        if(angle <= 270)
            return -_cosTable[angle - 180];
        else
            return _cosTable[360 - angle];
    }

    public static int Sin(int angle)
    {
        // Negative angles are wrapped into 0 to 360; the table is then read as sine through the
        // 90-degree shift: Sin(30) = table[60], Sin(200) = -table[70].
        if(angle < 0)
        {
            angle %= 360;
            angle = 360 + angle;
        } else
        if(angle > 360)
            angle %= 360;
        if(angle <= 90)
            return _cosTable[90 - angle];
        if(angle <= 180)
            return _cosTable[angle - 90];
        if(angle <= 270)
            return -_cosTable[270 - angle];
        else
            return -_cosTable[angle - 270];
    }

	 // Shift-based approximation of the vector length
	 public static int Distance(int x, int y)
    {
        // Works on absolute values: about 246/256 of the larger plus 102/256 of the smaller.
        // Distance(30, 40) gives (9840 + 3060) >> 8 = 50.
        int x2 = x;
        if(x2 < 0)
            x2 = -x2;
        int y2 = y;
        if(y2 < 0)
            y2 = -y2;
        int min = x2;
        int max = y2;
        if(min > max)
        {
            min = y2;
            max = x2;
        }
        return (((max << 8) + (max << 3) - (max << 4) - (max << 1) + (min << 7) - (min << 5) + (min << 3) - (min << 1)) >> 8);
    }

    public static void rewindSaveBuffer() {
        // Moves the cursor back to the start of the buffer.
        _pos = 0;
    }

    public static void putIntSaveBuffer(int val) {
        // Writes little-endian, low byte first; when fewer than 5 bytes remain it prints a warning
        // and writes nothing.
        if (_pos + 4 >= _realData.length) {
            System.out.println("int BUFFER_SIZE too small!" + _pos);
            return;
        }
        for (int i = 0; i < 4; i++) {
            _realData[_pos++] = (byte) (val & 0xFF);
            val >>= 8;
        }

    }

    public static void putBoolSaveBuffer(boolean val) {
        // A boolean takes one byte, 1 or 0.
        if (_pos >= _realData.length) {
            System.out.println("bool BUFFER_SIZE too small!");
            return;
        }
        _realData[_pos++] = (byte) (val ? 1 : 0);

    }

    public static void putShortSaveBuffer(short val) {
        // Writes 2 bytes, low byte first.
        if (_pos + 2 >= _realData.length) {
            System.out.println("short BUFFER_SIZE too small!" + _pos);
            return;
        }
        for (int i = 0; i < 2; i++) {
            _realData[_pos++] = (byte) (val & 0xFF);
            val >>= 8;
        }

    }

    public static void putLongSaveBuffer(long val) {
        // Writes 8 bytes, low byte first.
        if (_pos + 8 >= _realData.length) {
            System.out.println("long BUFFER_SIZE too small!" + _pos);
            return;
        }
        for (int i = 0; i < 8; i++) {
            _realData[_pos++] = (byte) (val & 0xFF);
            val >>= 8;
        }

    }


    public static void putByteSaveBuffer(byte val) {
        // Writes one byte unchanged.
        if (_pos >= _realData.length) {
            System.out.println("int BUFFER_SIZE too small!" + _pos);
            return;
        }
        _realData[_pos++] = val;

    }

    public static int getIntSaveBuffer() {
        int ret = 0;
        int tmp;
        // Reads back what putIntSaveBuffer wrote, using the same bound; near the end it returns 0
        // without moving the cursor.
        if (_pos + 4 >= _realData.length) {
            return 0;
        }
        for (int i = 0; i < 4; i++) {
            tmp = (_realData[_pos++] & 0xFF) << (i * 8);
            ret += tmp;
        }
        return ret;
    }

    public static long getLongSaveBuffer() {
        long ret = 0;
        long tmp;
        // Rebuilds a long from 8 bytes, low byte first.
        if (_pos + 8 >= _realData.length) {
            return 0;
        }
        for (int i = 0; i < 8; i++) {
            tmp = (long) (_realData[_pos++] & 0xFF) << (i * 8);
            ret += tmp;
        }
        return ret;
    }

    public static boolean getBoolSaveBuffer() {
        if (_pos >= _realData.length) {
            return false;
        }
        // Only the byte 1 reads as true.
        return (_realData[_pos++] == 1);
    }

    public static short getShortSaveBuffer() {
        int ret = 0;
        int tmp;
        // Rebuilds 2 bytes, low first, as a signed short.
        if (_pos + 2 >= _realData.length) {
            return 0;
        }
        for (int i = 0; i < 2; i++) {
            tmp = (_realData[_pos++] & 0xFF) << (i * 8);
            ret += tmp;
        }
        return (short) ret;
    }

    public static byte getByteSaveBuffer() {
        // Returns one byte, or 0 at the end.
        if (_pos >= _realData.length) {
            return 0;
        }
        return _realData[_pos++];
    }

    private static void showData() {
        // Prints the whole buffer to the console.
        System.out.println("DATA-->");
        for (int i = 0; i < _realData.length; i++) {
            System.out.print(" " + _realData[i]);
        }
        System.out.println("");
        System.out.println("<--DATA");
    }

    public static void saveRMS() {
        // Writes every saved field in a fixed order that loadRMS reads back unchanged: 931 bytes
        // in all (for example, 160 for scores, 280 for names, 160 for bomb types), then saves the
        // whole buffer.
        _pos = 0;
        putIntSaveBuffer(_currentLang);
        putIntSaveBuffer(_credits);
        for (int i = 0; i < _upgradeLevels.length; i++) {
            putIntSaveBuffer(_upgradeLevels[i]);
        }
        for (int i = 0; i < _allCampaignsMenuGrayed.length; i++) {
            putBoolSaveBuffer(_allCampaignsMenuGrayed[i]);
        }
        putBoolSaveBuffer(_sound);
        putBoolSaveBuffer(_vibration);
        putBoolSaveBuffer(_autofire);
        putBoolSaveBuffer(_gameCompleted);
        for (int i = 0; i < _cpKFCursor.length; i++) {
            putIntSaveBuffer(_cpKFCursor[i]);
        }
        for (int i = 0; i < _objectivesCompleted.length; i++) {
            putByteSaveBuffer(_objectivesCompleted[i]);
        }
        for (int i = 0; i < _scoresHS.length; i++) {
            for (int j = 0; j < _scoresHS[i].length; j++) {
                putIntSaveBuffer(_scoresHS[i][j]);
            }
        }
        for (int i = 0; i < _namesHS.length; i++) {
            for (int j = 0; j < _namesHS[i].length; j++) {
                putByteSaveBuffer(_namesHS[i][j]);
            }
        }
        putIntSaveBuffer(_achievementPoints);
        putIntSaveBuffer(_achievementDestroy);
        putIntSaveBuffer(_achievementFail);
        putIntSaveBuffer(_nextMissionInOrder);
        // The in-order counter is saved as one byte, so -1 survives the round trip.
        putByteSaveBuffer((byte) _missionInOrderNumber);
        putIntSaveBuffer(_numberObjectsDestroyed);
        putBoolSaveBuffer(_achievementChain);
        for (int i = 0; i < _cpLife.length; i++) {
            putIntSaveBuffer(_cpLife[i]);
        }
        for (int i = 0; i < _cpBombTypes.length; i++) {
            putIntSaveBuffer(_cpBombTypes[i]);
        }
        for (int i = 0; i < _cpBombs.length; i++) {
            putIntSaveBuffer(_cpBombs[i]);
        }
        for (int i = 0; i < _cpChainKill.length; i++) {
            putIntSaveBuffer(_cpChainKill[i]);
        }
        for (int i = 0; i < _cpScores.length; i++) {
            putIntSaveBuffer(_cpScores[i]);
        }
        putIntSaveBuffer(_lastLevelPlayed);
        for (int i = 0; i < _cpPlayTime.length; i++) {
            putLongSaveBuffer(_cpPlayTime[i]);
        }
        for (int i = 0; i < _cpObjectivesCounters.length; i++) {
            putShortSaveBuffer(_cpObjectivesCounters[i]);
        }
        putIntSaveBuffer(_deaths);
        putByteSaveBuffer(_achievementsMask); 

        SDKUtils.saveRecord(_ID, _realData);

    }

    public static void loadRMS() {
        // With no record the defaults from EraseSaves stay.
        if (SDKUtils.isRecordEmpty(_ID)) {
            return;
        }
        byte[] aux = SDKUtils.loadRecord(_ID);
        // Copies the record into the buffer, then reads the fields in the order saveRMS wrote
        // them.
        System.arraycopy(aux, 0, _realData, 0, aux.length);
        _pos = 0;
        _currentLang = getIntSaveBuffer();
        _currentLang = 0;
        _credits = getIntSaveBuffer();
        for (int i = 0; i < _upgradeLevels.length; i++) {
            _upgradeLevels[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _allCampaignsMenuGrayed.length; i++) {
            _allCampaignsMenuGrayed[i] = getBoolSaveBuffer();
        }
        // The saved sound option is applied to the sound manager at once.
        setSound(getBoolSaveBuffer());
        _vibration = getBoolSaveBuffer();
        _autofire = getBoolSaveBuffer();
        _gameCompleted = getBoolSaveBuffer();
        for (int i = 0; i < _cpKFCursor.length; i++) {
            _cpKFCursor[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _objectivesCompleted.length; i++) {
            _objectivesCompleted[i] = getByteSaveBuffer();
        }
        for (int i = 0; i < _scoresHS.length; i++) {
            for (int j = 0; j < _scoresHS[i].length; j++) {
                _scoresHS[i][j] = getIntSaveBuffer();
            }
        }
        for (int i = 0; i < _namesHS.length; i++) {
            for (int j = 0; j < _namesHS[i].length; j++) {
                _namesHS[i][j] = getByteSaveBuffer();
            }
        }

        _achievementPoints = getIntSaveBuffer();
        _achievementDestroy = getIntSaveBuffer();
        _achievementFail = getIntSaveBuffer();
        _nextMissionInOrder = getIntSaveBuffer();
        _missionInOrderNumber = getByteSaveBuffer();
        _numberObjectsDestroyed = getIntSaveBuffer();
        _achievementChain = getBoolSaveBuffer();
        for (int i = 0; i < _cpLife.length; i++) {
            _cpLife[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _cpBombTypes.length; i++) {
            _cpBombTypes[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _cpBombs.length; i++) {
            _cpBombs[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _cpChainKill.length; i++) {
            _cpChainKill[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _cpScores.length; i++) {
            _cpScores[i] = getIntSaveBuffer();
        }
        _lastLevelPlayed = getIntSaveBuffer();
        for (int i = 0; i < _cpPlayTime.length; i++) {
            _cpPlayTime[i] = getLongSaveBuffer();
        }
        for (int i = 0; i < _cpObjectivesCounters.length; i++) {
            _cpObjectivesCounters[i] = getShortSaveBuffer();
        }
        _deaths = getIntSaveBuffer();
        _achievementsMask = getByteSaveBuffer();

    }

    public static void saveCheckpoint() {
        // Records the current keyframe, shield, chain, bombs, time, bomb types, score and
        // objective counters for this level.
        _cpKFCursor[_currLevel] = _kfCursor;
        _cpLife[_currLevel] = _ship._sdata[0];
        _cpChainKill[_currLevel] = Entity._chainKill;
        _cpBombs[_currLevel] = Entity._bombs;
        _cpPlayTime[_currLevel] = _playTime;
        // Each level keeps its bomb types in a block of 5 slots
        for (int i = _currLevel * 5, j = 0; j < _cpBombs[_currLevel]; ++j,++i) {
            // Bomb types fill the level's block of 5 slots, one slot per bomb held.
            _cpBombTypes[i] = Entity._bombTypes[j];
        }
        _cpScores[_currLevel] = _score;
        _cpObjectivesCounters[_currLevel * 2] = _objectives[_currLevel * 2]._sdata[0];
        _cpObjectivesCounters[_currLevel * 2 + 1] = _objectives[_currLevel * 2 + 1]._sdata[0];

    }

    public static void loadCheckpoint() {
        // Restores what saveCheckpoint recorded; the shield is restored only when it is above 0.
        _kfCursor = _cpKFCursor[_currLevel];
        if (_cpLife[_currLevel] > 0) {
            _ship._sdata[0] = (short) _cpLife[_currLevel];
        }
        Entity._chainKill = _cpChainKill[_currLevel];
        Entity._bombs = _cpBombs[_currLevel];
        _playTime = _cpPlayTime[_currLevel];
        for (int i = _currLevel * 5, j = 0; j < _cpBombs[_currLevel]; ++j,++i) {
            Entity._bombTypes[j] = _cpBombTypes[i];
        }
        _score = _cpScores[_currLevel];
        // Objective counters come back so progress toward them continues.
        _objectives[_currLevel * 2]._sdata[0] = _cpObjectivesCounters[_currLevel * 2];
        _objectives[_currLevel * 2 + 1]._sdata[0] = _cpObjectivesCounters[_currLevel * 2 + 1];
    }



    public static void updateScore(Entity e) {
        // Only enemies score. Points are 100 times the class multiplier in _bdata[12], doubled in
        // levels 4 and up, and multiplied by the chain when it is above 1.
        if (e._type != ENTITY_ENEMY) {
            return;
        }
        int mult = 1;
        Entity ec = GetClass(e._bdata[4] & 0xFF);
        if(ec!=null) {
            mult = ec._bdata[12];
        }
        if (_currLevel >= 4) {
            mult *= 2;
        }
        // Multiplier 3 in level 5 becomes 6; with a chain of 4 that is 24, so 2400 points.
        int toScore = (Entity._chainKill > 1) ? Entity._chainKill * mult : mult;
        _score += toScore * 100;


    }
    public static int _lineOfsCounter;
    static SDKString _endGameString;

    public static void spawnBomb() {
        // No bomb drops while the ship is destroyed (state 2 or 3).
        if (_ship._state == 2 || _ship._state == 3) // if the ship is in "non normal state", don't allow using a bomb
        {
            return;
        }
        // Bombs work as a stack: the count drops first and the type at the new top is used.
        --Entity._bombs;
        
        // update action
        if (Entity._bombTypes[Entity._bombs] == 1) {
            // Type 1 is the EMP: 80 frames of invulnerability, the flash, a stun around the ship,
            // and counts against the two matching objectives.
            makeShipInvulnerable(80);
            startBombLightningEffect();
            empStun(true);
            
            updateDontUseEMPObjective();
            updateDontUseSpecialWeponObjective();
        } else if (Entity._bombTypes[Entity._bombs] == 2) {
            // Type 2 is the mega-bomb: its entity, 250 frames of invulnerability, and both ship
            // values in _bdata[5] and _bdata[6] raised by 5.
            _mbActive = true;
            Entity megaBomb = new Entity(ENTITY_MEGABOMB);
            AddEntity(megaBomb);
            makeShipInvulnerable(250);
            _ship._bdata[5] += 5;
            _ship._bdata[6] += 5;
            
            updateDontUseSpecialWeponObjective();
        }
        else if (Entity._bombTypes[Entity._bombs] == 15) {
            // Type 15 ejects the warp core: its entity, ship state 6 and a message.
            Entity warpCore = new Entity(ENTITY_WARP_CORE);
            AddEntity(warpCore);
            _ship._state = 6;
            startMessage(STR_EJECTING, 0, 100, 4);
        }
    }

    public static boolean isPowerUpClassActive(int type) {
        // additional power - up behaviour
        if (type == 5 && _upgradeLevels[1] == 3) {
            // The top torpedo upgrade makes homing permanent, except while type 4 is active, since
            // 4 and 5 are an incompatible pair.
            if (!isPowerUpClassActive(4)) {
                return true;
            }
        }
        // The top phaser upgrade makes type 6 permanent.
        if (type == 6 && _upgradeLevels[2] == 3) {
            return true;
        }
        // Otherwise a type is active while any class of that type has lifetime left.
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            // active while its lifetime is above 0
            if (_powerUpClasses[i]._bdata[5] == type && _powerUpClasses[i]._sdata[2] > 0) {
                return true;
            }
        }
        return false;
    }

    public static int getPowerUpMultiplyer(int type) {
        // Returns the _bdata[11] value of the first active class of the type, or 0.
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._bdata[5] == type && _powerUpClasses[i]._sdata[2] > 0) {
                return _powerUpClasses[i]._bdata[11];
            }
        }
        return 0;
    }

    public static boolean isPowerUpClassSpecial(int type) {
        // Types 9 and 11 lose lifetime by damage taken rather than by time.
        if (type == 9 || type == 11) {
            return true;
        }
        return false;
    }

    public static void checkPowerUpsRules(int pClass) {
        // Picking a type switches off its active partner in any pair; type 4 belongs to three
        // pairs, so it can switch off 5, 9 or 8.
        for (int i = 0; i < _powerupsIncompatibilities.length; ++i) { // is pClass in the incompatibilities array?
            int type1 = _powerupsIncompatibilities[i][0];
            int type2 = _powerupsIncompatibilities[i][1];

            // check both dirrections
            if (pClass == type1 && isPowerUpClassActive(type2)) {
                // Deactivating sets the partner's lifetime and multiplier to 0.
                deactivatePowerUpClass(type2);
            } else if (pClass == type2 && isPowerUpClassActive(type1)) {
                deactivatePowerUpClass(type1);
            }
        }
    }

    public static void deactivatePowerUpClasses() {
        // Sets every class's lifetime and multiplier to 0.
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            _powerUpClasses[i]._sdata[2] = 0; // set lifetime to 0
            _powerUpClasses[i]._bdata[11] = 0;
        }
    }

    public static void deactivatePowerUpClass(int type) {
        // Sets the lifetime and multiplier of every class of one type to 0.
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._bdata[5] == type) {
                _powerUpClasses[i]._sdata[2] = 0;
                _powerUpClasses[i]._bdata[11] = 0;
            }
        }
    }

    public static void updatePowerUpSpecialClasses(int damage) {
        // Special classes lose the damage in whole units: 0x0500 removes 5.
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._sdata[2] > 0 && isPowerUpClassSpecial(_powerUpClasses[i]._bdata[5])) {
                _powerUpClasses[i]._sdata[2] = (short) (_powerUpClasses[i]._sdata[2] - (damage >> 8));
            }
        }
    }

    public static void updatePowerUpClasses() {
        // Timed classes lose one unit of lifetime per frame.
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._sdata[2] > 0 && !isPowerUpClassSpecial(_powerUpClasses[i]._bdata[5])) {
                --_powerUpClasses[i]._sdata[2];
            }
        }
    }

    public static void paintPowerUpsHudIcons(SDKGraphics g) {
        // Stacks an icon for each active class upward from HUD_POWER_UPS_Y, one frame height
        // apart, over a background frame.
        int y = HUD_POWER_UPS_Y;
        // RectFrame fills XSprite._rect with frame 6's bounds, which set the row size.
        _sprites[SPRITE_POWERUPS].RectFrame(6, 0, 0, 0);
        int fh = (XSprite._rect[3] - XSprite._rect[1]);
        int fw = (XSprite._rect[2] - XSprite._rect[0]);
        Entity pclass;
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            pclass = _powerUpClasses[i];
            if (pclass._sdata[2] > 0) {
                // The background frame is drawn first, so a blinking slot still shows it.
                _sprites[SPRITE_POWERUPS].DrawFrame(6, SCREEN_WIDTH, y, 0, 34);
                // blinking
                if (!isPowerUpClassSpecial(pclass._bdata[5]) && pclass._sdata[2] < 100 && pclass._sdata[2] % 15 < 7) {
                    // Timed classes with under 100 frames left hide on frames where lifetime % 15
                    // < 7; special classes with under 2 left blink on the frame counter instead.
                    y -= fh;
                    continue;
                } else if (isPowerUpClassSpecial(pclass._bdata[5]) && pclass._sdata[2] < 2 && (_frames % 15 < 7)) {
                    y -= fh;
                    continue;
                }

                int anim = pclass._bdata[7];
                int frame = pclass._bdata[6];
                // A frame of -1 takes the first frame of the class animation.
                if (frame == -1) {
                    frame = _sprites[pclass._sprite].GetAnimFrameId(anim, 0);
                }
                // A multiplier above 1 on a special class uses the next frame.
                if (isPowerUpClassSpecial(pclass._bdata[5]) && getPowerUpMultiplyer(pclass._bdata[5]) > 1) {
                    ++frame;
                }
                _sprites[pclass._sprite].DrawFrame(frame, SCREEN_WIDTH - (fw / 2), y - (fh / 2), 0, 17);
                y -= fh;
            }
        }
    }

    public static void makeShipInvulnerable(int time) {
        // Sets the lifetime only on invulnerability classes (type 3) that are inactive, so an
        // active one is not extended.
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._bdata[5] == 3 && _powerUpClasses[i]._sdata[2] <= 0) {
                _powerUpClasses[i]._sdata[2] = (short) time;
            }
        }
    }

    static void clearMenu() {
        // Drops all menu screens and registered entities and makes fresh arrays.
        _menuScreens = null;
        _regEntities = null;
        _mainMenuState = 0;
        _currScreen = null;
        _nrRegEntities = 0;
        System.gc();
        _menuScreens = new Entity[18];
        _regEntities = new Entity[35];
    }

    static void addStateToBackChain(int state) {
        // Pushes onto a ring of five; when full it wraps and writes slot 0 next.
        if (bChainPointer < 5) {
            backChain[bChainPointer++] = state;
        } else {
            backChain[0] = state;
            bChainPointer = 1;
        }
    }

    static int getStateFromBackChain() {
        // Pops, wrapping from 0 back to 4. With the pointer at 2, it returns slot 1.
        --bChainPointer;
        if (bChainPointer < 0) {
            bChainPointer = 4;
        }
        return backChain[bChainPointer];
    }

    static boolean isLastStateInBackChain(int state) {
        // Peeks at the top without moving the pointer.
        int p = bChainPointer - 1;
        if (p < 0) {
            p = 4;
        }
        return backChain[p] == state;
    }
    
    static void menuGoBack() {
        // Passing back = true keeps the returning state off the chain.
        setMenuState(getStateFromBackChain(), true);
    }

    static void registerEntity(Entity e) {
        // Appends with no check; 35 slots exist.
        _regEntities[_nrRegEntities++] = e;
    }

    static void notifyRegEntities(int action, int state, int group) throws IOException {
        // Sends a key action to the current screen and its children. The loop stops as soon as an
        // action changes the menu state, leaves MAIN_MENU or changes the screen group.
        int i;
        // Action codes come from UpdateMainMenu: 0 and 7 for up (new and held), 1 and 8 for down,
        // 2 and 3 for masks 2052 and 8200, 4 for select, 5 and 6 for the soft keys.
        for (i = 0; i < _nrRegEntities; ++i) { // we must test constant value of _mainMenuState, every time, because some entity's action could change it to anithing
            if (state != _mainMenuState) {
                return;
            }
            if (_nGameState != GAMESTATE.MAIN_MENU) {
                return;
            }
            if (group != _menuScreens[state]._bdata[2]) {
                return;
            }
            // Only the screen entity and entities whose _ref is that screen get the action.
            if (_regEntities[i] != _menuScreens[state] && _regEntities[i]._ref != _menuScreens[state]) {
                continue;
            }
            _regEntities[i].processAction(action, state);
        }
    }

    static void enableMoreGames(boolean enable) {
        // Hides or shows main menu item 5 by flag bit 4, moving every later item by the item
        // height in _sdata[1]; the flag check means repeated calls do nothing.
        Entity mainMenu = _menuScreens[MENUSTATE.MAIN]._children[1];
        if (!enable && ((mainMenu._children[5]._bdata[0]) & 4) == 0) {
            for (int j = 6; j < mainMenu._children.length; ++j) {
                mainMenu._children[j]._pos_y -= mainMenu._sdata[1];
            }
            mainMenu._children[5]._bdata[0] = (byte) (mainMenu._children[5]._bdata[0] | 4);
        }
        else if (enable && ((mainMenu._children[5]._bdata[0]) & 4) != 0) {
            for (int j = 6; j < mainMenu._children.length; ++j) {
                mainMenu._children[j]._pos_y += mainMenu._sdata[1];
            }
            mainMenu._children[5]._bdata[0] = (byte) (mainMenu._children[5]._bdata[0] & ~4);
        }
    }

    static void enableContinue(boolean enable) {
        // Same as enableMoreGames for item 1, the continue entry; items from 2 on move.
        Entity mainMenu = _menuScreens[MENUSTATE.MAIN]._children[1];
        if (!enable && ((mainMenu._children[1]._bdata[0]) & 4) == 0) {
            for (int j = 2; j < mainMenu._children.length; ++j) {
                mainMenu._children[j]._pos_y -= mainMenu._sdata[1];
            }
            mainMenu._children[1]._bdata[0] = (byte) (mainMenu._children[1]._bdata[0] | 4);
        }
        else if (enable && ((mainMenu._children[1]._bdata[0]) & 4) != 0) {
            for (int j = 2; j < mainMenu._children.length; ++j) {
                mainMenu._children[j]._pos_y += mainMenu._sdata[1];
            }
            mainMenu._children[1]._bdata[0] = (byte) (mainMenu._children[1]._bdata[0] & ~4);
        }
    }

    static void setAutofire(boolean enable) {
        // Same pattern for item 2 of list 6 on the options screen.
        Entity optionMenu = _menuScreens[MENUSTATE.OPTIONS]._children[6];
        if (!enable && (optionMenu._children[2]._bdata[0] & 4) == 0) {
            for (int j = 3; j < optionMenu._children.length; ++j) {
                optionMenu._children[j]._pos_y -= optionMenu._sdata[1];
            }
            optionMenu._children[2]._bdata[0] = (byte) (optionMenu._children[2]._bdata[0] | 4);
        } else if (enable && (optionMenu._children[2]._bdata[0] & 4) != 0) {
            for (int j = 3; j < optionMenu._children.length; ++j) {
                optionMenu._children[j]._pos_y += optionMenu._sdata[1];
            }
            optionMenu._children[2]._bdata[0] = (byte) (optionMenu._children[2]._bdata[0] & ~4);
        }
    }

    static void initString() {
        // Wraps each scroll text on the current screen into _strOffsets at the child's width from
        // _sdata[2]; with several, the last one stays.
        for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
            if (_menuScreens[_mainMenuState]._children[i]._type != ENTITY_SCROLL_TEXT) {
                continue;
            }
            _string = SDKUtils.getString(_menuScreens[_mainMenuState]._children[i]._sdata[0], _string);
            System.out.println(" -- " + _string.toString());
            _strOffsets = SDKUtils.wrapString(_string, _strOffsets, _menuScreens[_mainMenuState]._children[i]._sdata[2], (short) 124);
        }
    }

    static void initAboutString() {
        // Reads the version property and falls back to "" when it is missing.
        String versionNumber = null;
        try {
            versionNumber = SDKMIDlet.getAppProp("MIDlet-Version").trim();
        } catch (Exception e) {
            versionNumber = "";
        }
        // Builds the about text from every scroll text on the screen, with the version filled in,
        // and wraps the whole of it.
        _contentString.setLength(0);
        for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
            if (_menuScreens[_mainMenuState]._children[i]._type != ENTITY_SCROLL_TEXT) {
                continue;
            }
            
            SDKString temp = SDKUtils.getString(_menuScreens[_mainMenuState]._children[i]._sdata[0], null);

            // replace with version number
            temp = temp.replaceFirst(versionNumber);

            _contentString.append(temp);

            _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, _menuScreens[_mainMenuState]._children[i]._sdata[2], (short) 124);
        }
    }

    static void initEndGameString() {
        // Copies the end-game text and wraps it at 180 pixels.
        _endGameString = new SDKString(100, _string.getEncoding());
        _string = SDKUtils.getString(STR_ENDGAME, _string);
        _endGameString.setLength(0);
        _endGameString.append(_string);
        _endGameStrOffsets = SDKUtils.wrapString(_endGameString, null, 180, (short) 124);
        SDKUtils.setFont(_fontGrey);
    }

    static void initAchievementsString(int width) {
        // Builds the three objective sections, indented and separated by "||". After each of the
        // first two it wraps the text so far and records the line count in _lineOffsets, which
        // then holds where each section starts.
        _lineOfsCounter = -1;
        _contentString.setLength(0);
        _lineOffsets[++_lineOfsCounter] = (short) 1;
        _contentString.append("    ");
        _contentString.append(_primaryObjec);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _contentString.append(_secObjec);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _contentString.append(_thirdObjec);
        _contentString.append("|");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
    }

    static void initHelpString(int width) {
        // Builds the help text the same way from ten sections; the lines added after phaser and
        // reflect add a blank line, and ten counts fit in the 14 slots.
        _lineOfsCounter = -1;
        _string = SDKUtils.getString(STR_HELP_TEXT, _string);
        _contentString.setLength(0);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_INVINCIBILITY_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_SPEED_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_TORPEDO_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_PHASER_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("|||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_SURVIVOR_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_WIGMEN_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_HOMING_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_CHAIN_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_REFLECT_SHIELD_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("|||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(STR_HELP_EMP_POWERUP, _string);
        _contentString.append(_string);
        _contentString.append("|");
        _string = SDKUtils.getString(STR_HELP_BOMBS_POWERUP, _string);
        _contentString.append(_string);
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
    }

    static void initAchievements() {
        // Builds the objectives text at each scroll text's width.
        for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
            if (_menuScreens[_mainMenuState]._children[i]._type != ENTITY_SCROLL_TEXT) {
                continue;
            }
            initAchievementsString(_menuScreens[_mainMenuState]._children[i]._sdata[2]);
        }
    }

    static void setMenuState(int state, boolean back) {
        // Cleans up the screen being left: disarms cheats, resets markers, or scrolls the options
        // list to the top when going from the in-game menu to options.
        switch (_mainMenuState) {
            case MENUSTATE.MAIN: {
                _currentCheat = null;
                break;
            }
            case MENUSTATE.UPGRADES: {
                _currentCheat = null;
                break;
            }
            case MENUSTATE.CAMPAIGN: {
                _currentCheat = null;
                break;
            }
            case MENUSTATE.MISSION_COMPLETE: {
                for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
                    Entity child = _menuScreens[_mainMenuState]._children[i];
                    if (child._type != ENTITY_MARKER) {
                        continue;
                    }
                    child._z_order = 0;
                }
                break;
            }
            case MENUSTATE.GAME_ACHIEVEMENTS: {
                for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
                    Entity child = _menuScreens[_mainMenuState]._children[i];
                    if (child._type != ENTITY_MARKER) {
                        continue;
                    }
                    child._z_order = 0;
                }
                break;
            }
            case MENUSTATE.GAME_MENU: {
                if (state != MENUSTATE.OPTIONS) {
                    break;
                }
                for (int i = 0; i < _menuScreens[state]._children.length; ++i) {
                    Entity e = _menuScreens[state]._children[i];
                    if (e._type != ENTITY_MENU_LIST) {
                        continue;
                    }
                    e._dy = 0;
                }
                break;
            }
        }
        // Going forward pushes the old state; going back does not.
        if (!back) {
            addStateToBackChain(_mainMenuState);
        }
        // Returning to MAIN from sound selection, the in-game menu or the failure screen, or from
        // options after the sound was toggled, plays the theme in an endless loop.
        if (state == MENUSTATE.MAIN && (_mainMenuState == MENUSTATE.SOUND_SELECTION
                || _mainMenuState == MENUSTATE.GAME_MENU || _mainMenuState == MENUSTATE.MISSION_FAILED
                || _mainMenuState == MENUSTATE.OPTIONS && sound_was_toggled)) {
            _soundManager.setCurrentLoop(-1);
            playSound(Res.SND_THEME);
            _soundManager.setCurrentLoop(1);

            if (_sound && sound_was_toggled) {
                sound_was_toggled = false;
            }
        }
        _mainMenuState = state;
        // Sets up the new screen: arms a cheat, builds its wrapped text or fixes list positions.
        switch (_mainMenuState) {
            case MENUSTATE.MAIN: {
                _currentCheat = _cheatShowMessages;
                // Continue is shown when level 1 is marked or the current level has a checkpoint.
                enableContinue(_allCampaignsMenuGrayed[1] || _cpKFCursor[_currLevel] > 0);
                enableMoreGames(isXjoy);
                break;
            }
            case MENUSTATE.HELP: {
                for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
                    if (_menuScreens[_mainMenuState]._children[i]._type != ENTITY_SCROLL_TEXT) {
                        continue;
                    }
                    initHelpString(_menuScreens[_mainMenuState]._children[i]._sdata[2]);
                }
                break;
            }
            case MENUSTATE.ABOUT: {
                initAboutString();
                break;
            }
            case MENUSTATE.OPTIONS: {
                initString();
                break;
            }
            case MENUSTATE.UPGRADES: {
                _cheatKeyLevel = 0;
                _currentCheat = _cheatGiveStars;
                initString();
                for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
                    if (_menuScreens[_mainMenuState]._children[i]._type != ENTITY_MENU_LIST) {
                        continue;
                    }
                    _indexSubMenu = _menuScreens[_mainMenuState]._children[i]._dy;
                }
                _tempUpgradeLevel = 0;
                break;
            }
            case MENUSTATE.CAMPAIGN: {
                _cheatKeyLevel = 0;
                _currentCheat = _cheatEnableLevels;
                _allCampaignsMenuGrayed[0] = true;
                int aux = _currLevel;
                // Builds the objective text for the level selected in the list, then restores
                // _currLevel.
                _currLevel = _menuScreens[_mainMenuState]._dy;
                InitObjectives();
                initAchievements();
                _currLevel = aux;
                break;
            }
            case MENUSTATE.GAME_MENU: {
                _currentCheat = _cheatGodMode;
                break;
            }
            case MENUSTATE.GAME_ACHIEVEMENTS: {
                _menuScreens[MENUSTATE.GAME_ACHIEVEMENTS]._dy = 0;
                _menuScreens[MENUSTATE.GAME_ACHIEVEMENTS]._dx = -1;
                _menuScreens[MENUSTATE.GAME_ACHIEVEMENTS]._z_order = 0;
                InitObjectives();
                break;
            }
            case MENUSTATE.AUTOFIRE: {
                initString();
                break;
            }
            case MENUSTATE.HIGH_SCORES: {
                buildGeneralHighScore();
                break;
            }
            case MENUSTATE.END_LEVEL: {
                initEndGameString();
                break;
            }
            // The GAME state leaves the menus for play.
            case MENUSTATE.GAME: {
                SetGameState(GAMESTATE.ST_PLAY);
                break;
            }
        }
    }
    
    
    
    /**
     * Maps at most one key per frame to a notify action, checking in the order up, down, masks
     * 2052 and 8200, select and soft keys; a new press comes before a held key. Then it updates
     * the screen.
     */
    public static void UpdateMainMenu() throws IOException {
    	
    	// Nothing runs while the menu is paused.
    	if(isMainMenuPause){
    		return;
    	}
    	
    	// State and group are read once, so notifyRegEntities can tell when an action changes
    	// them.
    	int state_ = _mainMenuState, group_ = _menuScreens[state_]._bdata[2];
        
        if(SDKCanvas.isNewKeyPressed(513))
        {
            notifyRegEntities(0, state_, group_);
        }
        else if(SDKCanvas.isKeyPressed(513))
        {
            notifyRegEntities(7, state_, group_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(32770))
        {
            notifyRegEntities(1, state_, group_);
        }
        else if(SDKCanvas.isKeyPressed(32770))
        {
            notifyRegEntities(8, state_, group_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(2052))
        {
            notifyRegEntities(2, state_, group_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(8200))
        {
            notifyRegEntities(3, state_, group_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(4112) || is5)
        {	
        	is5=false;
        	notifyRegEntities(4, state_, group_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(32) || isLsk)
        {
        	isLsk = false;
            notifyRegEntities(5, state_, group_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(64) || isRsk)
        {
        	isRsk = false;
            notifyRegEntities(6, state_, group_);
        }
        
        
        switch(_mainMenuState)
        {
            default:
                if(_menuScreens[_mainMenuState] != null)
                    _menuScreens[_mainMenuState].Update();
                break;
        }
    }
    
    void drawMenuEntities(SDKGraphics g) {
    	
    	
        // Clears to black, draws the first _bdata[1] children, then the screen itself.
        g.setColor(0x00000000);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        
        // An out-of-range state draws only the black screen.
        if(_mainMenuState < 0 || _mainMenuState >= _menuScreens.length)
            return;
        
        Entity  _current_ = _menuScreens[_mainMenuState];        
        
        for(int i = 0; i < _current_._bdata[1]; i++)
        	_current_._children[i].Draw(g);
        
        _current_.Draw(g);
        
        switch(_mainMenuState)
        {
            default:
                break;

            case MENUSTATE.ACHIEVEMENTS:
                PaintAchievementsMenu(g, 35);
                break;
        }

        
    }
    
    /**
     * Flags 1 and 3 align to the right edge: px = -5 and width 40 on a 240-pixel screen give 195.
     * Flags 0, 2 and 4 use px as is, and any other flag gives 0.
     */
    static int getAnchorX(int flags, int px, int width) {
        int res = 0;
        switch(flags)
        {
            case 0:
            case 2:
            case 4:
                res = px;
                break;

            case 1:
            case 3:
                res = SCREEN_WIDTH + (px - width);
                break;
        }
        return res;
    }

    /**
     * Flags 2 and 3 align to the bottom edge in the same way; flags 0, 1 and 4 use py.
     */
    static int getAnchorY(int flags, int py, int height) {
        int res = 0;
        switch(flags)
        {
            case 0:
            case 1:
            case 4:
                res = py;
                break;

            case 2:
            case 3:
                res = SCREEN_HEIGHT - height + py;
                break;
        }
        return res;
    }
    public static String url_xjoy;
    public static String activation_str;
    public static void showForm() {
        // Opens the payment form unless it has already been paid; success starts the current level
        // fresh, and either result clears isInXjoy.
        isInXjoy=true;
    	if(!xJoyPay.getPayStat())
	    	xJoyPay.Pay(Display.getDisplay(SDKConfig.getMidlet()), SDKCanvas.getInstance(), -6, -7, activation_str, new BreakGame() {
		    			
		    			
						public void unsuccessfulGame() {						    
							System.out.println("unsuccessful");
							isInXjoy = false;
						}
						public void succeedGame() {
							System.out.println("succeed");
							// An exception from startLevel is dropped.
							try {
								startLevel(false);
							} catch (Exception e) {}
							isInXjoy = false;
						}
					}, url_xjoy, false, SCREEN_WIDTH, SCREEN_HEIGHT, -1, -2);
    }
    
    public static void initXjoyText() {
        // Reads the text resource line by line: the first line is skipped, then the purchase link,
        // the activation text, the more-games link and four display texts.
        try {
        	char [] txt_;
            // Before the start flag is set, openResource returns null; each readLine then returns
            // "x".
            InputStream is2 = openResource("".getClass(), "/xjoy.txt");
            // the first line is skipped
            readLine(is2);
        	url_xjoy = readLine(is2);
        	activation_str = readLine(is2);
        	url_gmg = readLine(is2);
        	
        	txt_ = readLine(is2).toCharArray();
        	txt_gmg = new SDKString(txt_,0,txt_.length);
        	
        	txt_ = readLine(is2).toCharArray();
        	txt_exit0 = new SDKString(txt_,0,txt_.length);
        	
        	txt_ = readLine(is2).toCharArray();
        	txt_exit1 = new SDKString(txt_,0,txt_.length);
        	
        	txt_ = readLine(is2).toCharArray();
        	txt_exit2 = new SDKString(txt_,0,txt_.length);
        	
        	
        } catch (Exception e) { 
        	System.out.println(" error: initXjoyText"); 
        }

    }
    
    
    /**
     * Reads the next line from the specified UTF8 encoded InputStream<br/>
     * Assumes the line is a UTF8 encoded string.<br/>
     * @param is - the InputStream to read from
     * @return the next (decoded) line in the input stream, null at the end of the stream, "x" if reading fails
     * @throws IOException declared only; read errors are caught
     */
    public static String readLine(InputStream is) throws IOException {
		// Reads bytes up to a newline or the end, dropping every '\r'.
		try{
			int b = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((b = is.read()) != -1 && '\n' != b) {
				if (b != '\r') { // '\r' is skipped
					baos.write(b); // write the entire line in a stream
				}
			}
			String result;
			baos.close();
			byte[] textBytes = baos.toByteArray();
			// An empty line gives "" unless the stream ended, which gives null.
			if (textBytes.length > 0) {
				//unmarshall the UTF8 encoded string from the ByteArrayOutputStream to a Java string
				result = convertFromUTF8(textBytes);
			} else {
				result = (b == -1) ? null : "";
			}
			baos = null;
			return result;
		}catch(Exception e){
			// Any failure, including a null stream, returns "x".
			return "x";
		}
	}

    /**
     * Converts an UTF8 encoded byte array to a string.
     * 
     * @param utf8 byte[] the UTF8 encoded byte array 
     * @return String the decoded string, or null if the array is null or cannot be decoded
     */
    public static String convertFromUTF8(byte[] utf8) {
    	if (utf8 == null) return null;
    	try {
    		int len = utf8.length;
    	    // readUTF needs a 2-byte big-endian length first, so one is added in front.
    	    byte[] newUtf8 = new byte[len+2];
    	    newUtf8[0] = (byte)(len >>> 8);
    	    newUtf8[1] = (byte)(len);
    	    System.arraycopy(utf8, 0, newUtf8, 2, len);
    	    ByteArrayInputStream bis = new ByteArrayInputStream(newUtf8);
    	    DataInputStream dis = new DataInputStream(bis);
    	    return dis.readUTF();
    	} catch (Exception e) {
    		return null;
    	}
    }
    
    
    public static void platform(String url) {
		try {
			// Asks the platform to open the link, then exits; failures are ignored.
			SDKConfig.getMidlet().platformRequest(url);
			SDKMIDlet.exit();
		} catch (Exception e) {
		}
	}
    

    /**
     * Next _BB entry for paint to transform; it stops at 20.
     */
    private int decodeIndex = 0;

    /**
     * 64 ms per frame with a limit of 2048 gives 32 shown frames before the splash loop ends.
     */
    private int frameDelay;
    private long runLimit;
    /**
     * Goes up by frameDelay for each shown frame; the isChecksum methods also subtract it.
     */
    private static long elapsedTime;
	private static MIDlet midlet;    
    private Image splashImage;
    
    /**
     * Must match the first byte of the table for decryptData to accept it.
     */
    private byte versionTag = 2;
    /**
     * RC4 state with its two indices, and SHA-1 state with its block buffer, used only by
     * decryptData.
     */
    private final byte[] rc4State = new byte[256];
    private int rc4I;
    private int rc4J;
    private int sha1H0;
    private int sha1H1;
    private int sha1H2;
    private int sha1H3;
    private int sha1H4;
    private long sha1ByteCount;
    private int sha1BufferLength;
    private byte[] sha1Buffer;
    private int[] sha1W;
    
    
    
    public void run() {
		// While the canvas is not shown the loop keeps polling without adding time.
		while( elapsedTime < runLimit ) {
			if ( isShown() ) {
				long startTime = System.currentTimeMillis();
				// Calls the no-argument update(), which does nothing, then paints and waits for
				// the paint to finish.
				update(); 
				repaint(); 
				serviceRepaints();
				
				int elapsed = (int) (System.currentTimeMillis() - startTime), delta = frameDelay; 
				
			
				// Sleeps for what is left of the frame; every shown frame adds frameDelay either
				// way.
				if ( elapsed < delta ) {
					try {
						Thread.sleep( delta - elapsed );
					}
					catch ( Exception e ) {
					}
					
					elapsedTime += frameDelay;
				} else {
					elapsedTime += frameDelay;
				}
			}
		}

		// Must run before shutdown. openResource, currentTime, currentDisplayable and paint all
		// stay inert until _s is at least 1.
		markStarted();
		// Errors while handing over are ignored.
		try {
			shutdown();
		} catch ( Exception e ) {

		}
	}
	
	public void start() {
		// start the game thread
		(new Thread(this)).start();
	}
    
	
	/**
	 * Starts the splash: sets the timing, unpacks the resources, then goes full screen and makes
	 * this canvas current.
	 */
	public GameImpl( MIDlet dlet, int w ) {			
		frameDelay = 64;
		runLimit = 2048L;
		elapsedTime = 0L;
		midlet = dlet;
		loadResources();
		setFullScreenMode(true);
		Display.getDisplay(midlet).setCurrent(this);
	}
	
	/**
	 * Does nothing; the splash loop only paints.
	 */
	private void update() {}
	
	public void paint(Graphics graphics) {
		
		// While the start flag is 0 it transforms one _BB entry per paint and draws the splash
		// image centred on black.
		if(_s < 1)		
		{		
			
			if(decodeIndex < 20) {
				_BB[decodeIndex] = decodeString(_BB[decodeIndex]);
				decodeIndex++;
			}
			
			graphics.setColor(0);
			graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
			graphics.setColor(0xffffff);
			
			if ( splashImage != null ) {
				graphics.drawImage( splashImage, this.getWidth()/2, this.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER );
			}
		}
	}
	
	
	/**
	 * Each isChecksum method compares a stored constant with hashString of one _BB entry minus
	 * elapsedTime; both the entry and elapsedTime change during the splash, so the answer depends
	 * on when it is called.
	 */
	private static long checkSum5 = -126577053;
	private static int checkSum10 = 19546;
	private static long checkSum13 = 541156400;
	public static boolean isChecksum13Invalid() {
		return checkSum13 != (hashString(_BB[13]) - elapsedTime);
	}
	
	public static boolean isChecksum5Invalid() {
		return checkSum5 != (hashString(_BB[5]) - elapsedTime);
	}
	
	public static boolean isChecksum10Invalid() {
		return checkSum10 != (hashString(_BB[10]) - elapsedTime);
	}
	
	/**
	 * Asks the MIDlet to create the game canvas and start its loop; the cast assumes an SDKMIDlet.
	 */
	public void shutdown() throws Exception {	
		((SDKMIDlet) midlet).createGameCanvas();
		((SDKMIDlet) midlet).startGameLoop();
	}
	
    private static final int hashString(String s) {
        // Hashes the bytes from last to first, starting at 147: n = n * 147 XOR byte. A single "A"
        // (65) gives 21609 XOR 65 = 21544.
        byte abyte0[] = s.getBytes();
        int n = 147;

        try {
            int l = abyte0.length;          
            while(l-- > 0)
            {
                byte c = abyte0[l];               
                n = n * 147 ^ c;
            }

        }
        catch(Exception e) {}
        return n;
    }
	
	/**
	 * Returns 0 until the start flag is set, then the system time.
	 */
	public static long currentTime() {
		return _s < 1 ? 0 : System.currentTimeMillis() ;
	}
	
	/**
	 * Returns null until the start flag is set; with no class, it adds a leading "/" and loads
	 * through the String class.
	 */
	public static InputStream openResource( Class base, String resName) {
		
		if(_s < 1)
			return null;
		
		if ( base != null )
			return base.getResourceAsStream( resName );
		if ( !resName.startsWith("/") )
			resName = "/" + resName;
		return "".getClass().getResourceAsStream(resName);
	}
	
    /**
     * Subtracts 1 from each character, then XORs it with its index, 0, 1, 2 and so on; for
     * example, code 67 at index 1 becomes 66 XOR 1 = 67.
     */
    private String decodeString(String inputString) {
    	char[] inputChars = new char[inputString.length()];
    	inputString.getChars(0, inputString.length(), inputChars, 0);
    	int iValue = -1;
    	
        for(int i = 0; i < inputChars.length; i++) {
        	inputChars[i] = (char)((char) (inputChars[i] - 1) ^ ++iValue);
        }
        return new String(inputChars);
    }
    
    private void rc4Init(byte[] key) {
        // Key scheduling: the state starts as 0 to 255, then each slot is swapped with j = j +
        // S[i] + key[i % length], masked with 0xff so the signed bytes act as unsigned.
        for(int i = 0; i < 256; i++) rc4State[i] = (byte)i;
        int j = 0;
        for(int i = 0; i < 256; i++)
        {
            j = j + rc4State[i] + key[i % key.length] & 0xff;
            byte tmp = rc4State[i];
            rc4State[i] = rc4State[j];
            rc4State[j] = tmp;
        }
        rc4I = 0;
        rc4J = 0;
    }

    /**
     * XORs len bytes with the keystream, continuing from the saved indices, so consecutive calls
     * form one stream.
     */
    private void rc4Transform(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
        int i = rc4I;
        int j = rc4J;
        for(int k = 0; k < len; k++)
        {
            i = i + 1 & 0xff;
            j = j + rc4State[i] & 0xff;
            byte tmp = rc4State[i];
            rc4State[i] = rc4State[j];
            rc4State[j] = tmp;
            byte ks = rc4State[(rc4State[i] + rc4State[j]) & 0xff];
            dst[dstOff + k] = (byte)(src[srcOff + k] ^ ks);
        }
        rc4I = i;
        rc4J = j;
    }
    
    private final void sha1Init()
    {
        // Standard SHA-1 start values, a 64-byte block buffer and an 80-word schedule; this must
        // run before each new hash, since sha1Finish releases the buffers.
        sha1H0 = 0x67452301;
        sha1H1 = 0xefcdab89;
        sha1H2 = 0x98badcfe;
        sha1H3 = 0x10325476;
        sha1H4 = 0xc3d2e1f0;
        sha1ByteCount = 0;
        sha1BufferLength = 0;
        sha1H4 = 0xc3d2e1f0;
        sha1Buffer = new byte[64];
        sha1W = new int[80];
    }
    
    /**
     * Writes an int big-endian.
     */
    private static void writeInt(byte[] buf, int off, int value)
    {
        buf[off] = (byte)(value >>> 24);
        buf[off + 1] = (byte)(value >>> 16);
        buf[off + 2] = (byte)(value >>> 8);
        buf[off + 3] = (byte)value;
    }

    /**
     * Processes one 64-byte block: 16 words expanded to 80, four rounds of 20 steps, then adds the
     * result to the state and counts 512 bits.
     */
    private void sha1Block(byte[] in, int inOff)
    {
        int[] w = sha1W;
        int t;
        for(t = 0; t < 16; t++)
        {
            w[t] = in[inOff] << 24 | (in[inOff + 1] & 0xff) << 16 | (in[inOff + 2] & 0xff) << 8 | in[inOff + 3] & 0xff;
            inOff += 4;
        }
        for(t = 16; t < 80; t++)
        {
            int tmp = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = tmp << 1 | tmp >>> 31;
        }
        int a = sha1H0, b = sha1H1, c = sha1H2, d = sha1H3, e = sha1H4;
        for(t = 0; t < 20; t++)
        {
		            int tmp = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[t] + 0x5a827999;
            e = d;d = c;
            /* b = circular left shift by 30 bits */
            c = b << 30 | (b >>> (32 - 30)); b = a;
            a = tmp;
        }
        for(; t < 40; t++)
        {
            int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[t] + 0x6ed9eba1;
            e = d;d = c;
            /* b = circular left shift by 30 bits */
            c = b << 30 | (b >>> (32 - 30)); b = a;
            a = tmp;
        }
        for(; t < 60; t++)
        {
            int tmp = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[t] + 0x8f1bbcdc;
            e = d;d = c;
            /* b = circular left shift by 30 bits */
            c = b << 30 | (b >>> (32 - 30)); b = a;
            a = tmp;
        }
        for(; t < 80; t++)
        {
            int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[t] + 0xca62c1d6;
            e = d;d = c;
            /* b = circular left shift by 30 bits */
            c = b << 30 | (b >>> (32 - 30)); b = a;
            a = tmp;
        }
        sha1H0 = sha1H0 + a;
        sha1H1 = sha1H1 + b;
        sha1H2 = sha1H2 + c;
        sha1H3 = sha1H3 + d;
        sha1H4 = sha1H4 + e;
        // Counts bits, so bytes are multiplied by 8.
        sha1ByteCount += 64 * 8;
    }
    
    /**
     * Pads with 0x80 and zeros to 56 bytes, using an extra block when fewer than 8 bytes are free,
     * adds the 64-bit bit length big-endian, then writes the 20-byte digest.
     */
    private final void sha1Finish(byte[] digest, int digestOff)
    {
        byte[] buf = sha1Buffer;
        if(buf != null)
        {
            int len = sha1BufferLength;
            long bitLen = sha1ByteCount + (len << 3);
            buf[len++] = (byte)0x80;
            if(len > 56)
            {
                while(len < 64) buf[len++] = 0;
                sha1Block(buf, 0);
                len = 0;
            }
            while(len < 56) buf[len++] = 0;
            writeInt(buf, 56, (int)(bitLen >> 32));
            writeInt(buf, 60, (int)bitLen);
            sha1Block(buf, 0);
            sha1Buffer = null;
            sha1W = null;
        }
        writeInt(digest, digestOff, sha1H0);
        writeInt(digest, digestOff + 4, sha1H1);
        writeInt(digest, digestOff + 8, sha1H2);
        writeInt(digest, digestOff + 12, sha1H3);
        writeInt(digest, digestOff + 16, sha1H4);
    }

    private final byte[] sha1Digest()
    {
        byte[] digest = new byte[20];
        sha1Finish(digest, 0);
        return digest;
    }
    
    /**
     * Tops up a partial block first, hashes full blocks straight from the input, and buffers what
     * is left.
     */
    private final void sha1Update(byte[] in, int inOff, int len)
    {
        if(sha1BufferLength > 0)
        {
            int remaining = 64 - sha1BufferLength;
            if(len >= remaining)
            {
                System.arraycopy(in, inOff, sha1Buffer, sha1BufferLength, remaining);
                sha1Block(sha1Buffer, 0);
                sha1BufferLength = 0;
                inOff += remaining;
                len -= remaining;
            }
        }
        while(len >= 64)
        {
            sha1Block(in, inOff);
            inOff += 64;len -= 64;
        }
        System.arraycopy(in, inOff, sha1Buffer, sha1BufferLength, len);
        sha1BufferLength += len;
    }
    
    /**
     * Returns the display set on the MIDlet.
     * @return the current displayable on the display; null if there is none or the start loop has not finished yet
     */
    public static Displayable currentDisplayable() {
    	return Display.getDisplay(midlet).getCurrent() == null ? null : (_s < 1) ? null :  Display.getDisplay(midlet).getCurrent();
    }
    
    private void markStarted() {
    	_s++;
    }
    
    /**
     * Reads an int big-endian.
     */
    private static int readInt(byte[] data, int off)
    {
        return (data[off] & 0xff) << 24 | (data[off + 1] & 0xff) << 16 | (data[off + 2] & 0xff) << 8 | data[off + 3] & 0xff;
    }
    
    /**
     * Checks and decrypts the table. Byte 0 must match versionTag, and bytes 1 to 7 together with
     * the key seed RC4 through SHA-1. The decrypted text carries a SHA-1 check of the first 8
     * bytes plus its own body in its last 20 bytes. The body holds a length, a field that must be
     * -1, and the payload. 36 bytes are overhead: 8 header, 8 fields and 20 digest.
     */
    private byte[] decryptData(byte[] key, byte[] encrypted)
    {
        int encryptedLen = encrypted.length;
        if(encryptedLen < 36 || encrypted[0] != versionTag) throw new IllegalArgumentException();
        sha1Init();
        sha1Update(encrypted, 1, 7);
        sha1Update(key, 0, key.length);
        rc4Init(sha1Digest());
        // For the 1791-byte table: 1783 decrypted bytes, 1763 of them under the digest, and 1755
        // payload bytes copied.
        byte[] structureData = new byte[encryptedLen - 8];
        rc4Transform(encrypted, 8, structureData, 0, encryptedLen - 8);
        sha1Init();
        sha1Update(encrypted, 0, 8);
        sha1Update(structureData, 0, encryptedLen - 28);
        byte[] sha1 = sha1Digest();
        for(int k = 0; k < 20; k++)
            if(sha1[k] != structureData[encryptedLen - 28 + k]) throw new IllegalArgumentException();
        int origLen = readInt(structureData, 0);
        int magic = readInt(structureData, 4);
        byte[] origData = new byte[origLen];
        if(magic == -1)
        {
            System.arraycopy(structureData, 8, origData, 0, encryptedLen - 36);
            return origData;
        }
        // Every mismatch throws IllegalArgumentException.
        throw new IllegalArgumentException();
    }

    /**
     * Builds a 16-byte key from two 8-character strings passed through decodeString and decrypts
     * the table; any failure returns null.
     */
    private byte[] loadEncryptedData() {
       
       byte[] key = null;
        try {
        						 key = new byte[16];
        	System.arraycopy(decodeString("cd26a4a8").getBytes(), 0, key, 0, 8);
       		System.arraycopy(decodeString("f3gbgdf?").getBytes(), 0, key, 8, 8);
       		return decryptData(key,data);
        } catch (Exception e) {
        	return null;
        }
    }
    
    private void loadResources() {
        try
        {        
            data = loadEncryptedData();
            int idx=0;
         
            // The first 80 bytes give the 20 _BB entries, four bytes each.
            for ( int i = 0; i < _BB.length; i++, idx += 4 ) {
            	_BB[i] = ""+ ((((data[idx]&0xff) << 24)) | (((data[idx+1]&0xff) << 16)) | 
            					(((data[idx+2]&0xff)<<8)) | (data[idx+3]&0xff));
            }
            
            // The bytes after those 80 form the splash image.
            splashImage = Image.createImage(data, 80, data.length - 80);
            data = null;
            if ( splashImage == null )
            	midlet.notifyDestroyed();
        }
        catch ( Exception e ) {
        	data = null;
        	// If decryption failed, data is null, the exception is caught here, and the MIDlet is
        	// destroyed.
        	midlet.notifyDestroyed();
        }
    }
    
    /**
     * Draws text with a one-pixel black outline (four offset copies) and white text on top,
     * anchored top-left (20 = TOP | LEFT).
     */
    private static final void DrawEffect(Graphics graphics, String s, int x, int y) {
    	graphics.setColor(0);
    	graphics.drawString(s, x, y-1, 20);
    	graphics.drawString(s, x-1, y, 20);
    	graphics.drawString(s, x+1, y, 20);
    	graphics.drawString(s, x, y+1, 20);
    	graphics.setColor(0xffffff);
    	graphics.drawString(s, x, y, 20);
    }
}
