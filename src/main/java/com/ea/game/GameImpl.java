package com.ea.game;

import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKSoundManager;
import com.ea.sdk.SDKString;
import com.hyjy.lib.XJoyPay;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

/**
 * Canvas subclass that also runs as a Runnable. Almost all state below is static, so every
 * GameImpl instance shares one copy of it. The constants from the implemented interfaces are used
 * here without qualification.
 */
public class GameImpl extends Canvas implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable {

    public static int _scrollStartFrame = 0;

    private static String[] _BB = new String[20];

    static SDKString _debugStr = new SDKString(20, 1);

    public static boolean isMainMenuPause = false;

    public static boolean isInXjoy = false, isLsk = false, isRsk = false, is5 = false;

    /**
     * Fetched once, during class initialization, before any GameImpl instance exists.
     */
    public static SDKSoundManager _soundManager = SDKSoundManager.getManager();

    public static boolean _stunPaused = false;

    public static int[] _speed = new int[5];

    public static boolean _upOnce = false, _downOnce = false;

    public static int _accLevel = 0;

    public static short _envSpeed = 100;

    /**
     * Each cheat is four values drawn from 256, 1024 and 8192. The first two values alone tell the
     * four sequences apart (256 256, 256 1024, 1024 256, 1024 1024). Three of the four also end in
     * 256, 8192, so editing the leading pair could make two cheats identical.
     */
    public static final int[] _cheatEnableLevels = new int[]{
            256, 256, 1024, 1024
    };

    public static final int[] _cheatGiveStars = new int[]{
            256, 1024, 256, 8192
    };

    public static final int[] _cheatGodMode = new int[]{
            1024, 256, 256, 8192
    };

    public static final int[] _cheatShowMessages = new int[]{
            1024, 1024, 256, 8192
    };

    /**
     * Null at class load, so any read before something assigns it must allow null.
     */
    public static int[] _currentCheat = null;

    public static int _cheatKeyLevel = 0;

    private static byte[] _realData = new byte[1537];

    private static int _pos = 0;

    private static int _ID = 1;

    private static boolean _newGame = false;

    public static short[] _strOffsets = new short[113];

    public static short[] _endGameStrOffsets = new short[10];

    public static short[] _lineOffsets = new short[14];

    public static Entity _ship = new Entity(3);

    public static int[] _fontPalettes = new int[]{-1};

    /**
     * One image slot per palette, so this is one slot today. Static initializers run in textual
     * order, so _fontPalettes has to stay declared above this line.
     */
    public static SDKImage[] _fontImg = new SDKImage[_fontPalettes.length];

    /**
     * Resolved at class load. SIZE_SMALL is a size request, so the pixel height depends on the
     * device.
     */
    public static Font gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // Fills the packed data table
    static {
        // Sized so the assignments below fill it exactly: indices 0 through 1790 are each written
        // once. Adding an entry means raising this size too, or the store throws
        // ArrayIndexOutOfBoundsException.
        data = new byte[1791];
        _s = 0;
        Object unused = null;
        byte[] bs = new byte[1791];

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

    static int _loadingStep = 0;

    static int _playState = 2;

    static int _currLevel = 0;

    /**
     * Every _cp array below has eight slots, so a slot index must be within 0..7 for all of them.
     */
    static int[] _cpKFCursor = new int[8];

    static int[] _cpLife = new int[8];

    static int[] _cpChainKill = new int[8];

    static int[] _cpScores = new int[8];

    static int[] _cpBombs = new int[8];

    /**
     * Eight slots times five values each.
     */
    static int[] _cpBombTypes = new int[8 * 5];

    /**
     * Kept as long, like _playTime, so a stored time copies across without narrowing.
     */
    static long[] _cpPlayTime = new long[8];

    /**
     * Eight slots times two values each.
     */
    static short[] _cpObjectivesCounters = new short[8 * 2];

    /**
     * Both start null, so readers must handle the case where no entity has been assigned.
     */
    static Entity _mineCollision = null;
    static Entity _phaserMineCollision = null;

    static boolean _firePressed = false;

    public static boolean _reload = false;
    static int _bombEffectStartFrame = 0;

    static int _briefingDelayStartFrame = 0;
    static boolean _mbActive = false;
    static boolean _godModeEnabled = false;
    static boolean _displayMessagesEnabled = false;
    public static int _credits = 0;
    /**
     * SCREEN_WIDTH is read once at class initialization. Later changes elsewhere do not flow into
     * this field.
     */
    static int _distX2 = SCREEN_WIDTH;

    static int _lifeBlinkStartFrame = 0;
    static int _score = 0;
    static int _deaths = 0;
    static SDKString _scoreStr = new SDKString(10, 1);
    static SDKString _survivorStr = new SDKString(5, 1);

    static int _chainStartFrame = 0;

    static int _levelOverSubState = 0;

    static int[] _upgradeLevels = new int[4];

    /**
     * As a byte this ranges from -128 to 127.
     */
    static byte _tempUpgradeLevel = 0;

    static Entity _upgradeAnimation = new Entity(21);

    static boolean _recharge = false;
    static boolean _tractorPush = false;

    static SDKImage[] legalsImgs = new SDKImage[6];

    // current language being used (none selected by default)
    public static int _currentLang = -1;

    static SDKString _langStr = null;

    /**
     * Fixed at 50 slots.
     */
    static Entity[] _entities = new Entity[50];

    /**
     * 256 slots, so any index from 0 to 255 fits, which covers every unsigned byte value.
     */
    static Entity[] _classes = new Entity[256];

    /**
     * Same 256-slot range as _classes.
     */
    static Entity[] _paths = new Entity[256];

    static Entity[] _powerups = new Entity[16];

    static Entity[] _powerUpClasses = new Entity[20];

    static int _idxKF = 0;

    /**
     * Fixed at 50 slots, the same as _entities.
     */
    static Entity[] _keyframes = new Entity[50];

    static int[] _bullets = new int[350];

    static Entity[] _objectives = new Entity[16];

    /**
     * Eight entries, the same count as the _cp arrays.
     */
    static byte[] _objectivesCompleted = new byte[8];

    static int _numObjectives = 0;

    static int _numEnemies = 0;

    static int _numDestructible = 0;

    static int _numGroupLeaders = 0;

    static int _numTurrets = 0;

    static int _numHideki = 0;

    static int _numRomulanBOPs = 0;

    static int _numMines = 0;

    static int _numRomulanScouts = 0;
    /**
     * A byte holds eight bits. A mask that sets the top bit reads as negative once it is widened
     * to int.
     */
    static byte _achievementsMask = 0;

    static Entity[] _messages = new Entity[2];

    static XSprite[] _sprites = new XSprite[16];

    /**
     * Not sorted; position alone pairs each entry with the same index in _spriteImgs and _sprites.
     */
    static final int[] _spriteFiles = new int[]
            {
                    31,
                    35,
                    33,
                    42,
                    44,
                    50,
                    46,
                    56,
                    58,
                    48,
                    60,
                    16,
                    18,
                    62,
                    39,
                    37
            };

    /**
     * Parallel to _spriteFiles: at every index the value here is the one there plus one (31 and
     * 32, 16 and 17, 37 and 38). Both arrays have 16 entries, matching _sprites. Reordering one
     * array without the other breaks the pairing.
     */
    static final int[] _spriteImgs = new int[]
            {
                    32,
                    36,
                    34,
                    43,
                    45,
                    51,
                    47,
                    57,
                    59,
                    49,
                    61,
                    17,
                    19,
                    63,
                    40,
                    38
            };

    /**
     * The last four entries repeat the first four (26 to 29 twice), so each id sits at two
     * indices. A lookup by value finds the first occurrence only.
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
     * Length comes from _allCampaignsMenu, which keeps one flag per menu entry. It must stay below
     * that array for the same initialization-order reason.
     */
    static final boolean[] _allCampaignsMenuGrayed = new boolean[_allCampaignsMenu.length];

    /**
     * Four runs of three consecutive ids: 68 to 70, 72 to 74, 76 to 78 and 80 to 82. Ids 71, 75
     * and 79 are absent, so past index 2 an index is not the id minus 68. For example, index 3
     * holds 72.
     */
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
     * Three ids that are not consecutive (218, 220, 223), so they cannot be produced by adding an
     * offset to the first.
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
     * 40 rows is 8 * 5, one name row for every entry of _scoresHS. Each name is seven bytes wide,
     * the same as _gamerName and each row of _genNames.
     */
    static byte[][] _namesHS = new byte[40][7];

    /**
     * Five entries, the same count as one row of _scoresHS.
     */
    static int[] _genScore = new int[5];

    /**
     * Same seven-byte name width as _namesHS, so a row can be copied between the two without
     * truncation or padding.
     */
    static byte[][] _genNames = new byte[5][7];


    static SDKString _primaryObjec = new SDKString();

    static SDKString _secObjec = new SDKString();

    static SDKString _thirdObjec = new SDKString();

    static SDKString _time = new SDKString(20, 1);

    static int _indexSubMenu = -1;

    static int _upIndexWindow = -1;

    static int _loIndexWindow = -1;

    static int _upIndexObjectives = -1;

    static int _loIndexObjectives = -1;

    /**
     * Sound, vibration and autofire all start enabled each time the class loads.
     */
    static boolean _sound = true;

    static boolean _vibration = true;

    static boolean _autofire = true;

    static boolean _gameCompleted = false;

    /**
     * Play times are held as long, like _cpPlayTime, so values move between them without
     * narrowing.
     */
    static long _playTime = 0;

    static long _initPlayTime = 0;

    private static Entity[] _menuStars = new Entity[10];

    static int _achievementPoints = 0;
    static int _achievementDestroy = 0;
    static int _achievementFail = 0;

    static int _nextMissionInOrder = 1;
    static int _missionInOrderNumber = 0;


    static int _numberObjectsDestroyed = 0;

    private static boolean _popUpConfirmation = false;

    /**
     * Seven entries. Indices 0 and 1 hold the same value, and the order is not ascending: 15 sits
     * at index 4, ahead of 13 and 14.
     */
    public static final int[] SMALL_FACES = new int[]{
            10,
            10,
            11,
            12,
            15,
            13,
            14
    };

    /**
     * Seven entries, the same count as SMALL_FACES, and again indices 0 and 1 are equal.
     */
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
     * Seven bytes, matching one name row of the high-score tables.
     */
    static byte[] _gamerName = new byte[7];
    static int _lastLevelPlayed = 0;
    static SDKString _nameChar = new SDKString(1, 1);
    static int[] starOffsets = new int[5];

    static short _backgroundNumberFrame = 0;

    public static long _randomSeed = 0;

    /**
     * 91 entries, so both 0 and 90 are valid indices.
     */
    static int[] _cosTable = new int[91];

    /**
     * Each row is one pair of values. 4 appears in three rows, against 5, 9 and 8, and 9 also
     * pairs with 11. Every pair is listed once in one order only; for example, (5, 4) has no row
     * of its own.
     */
    public static int[][] _powerupsIncompatibilities = new int[][]{
            {4, 5},
            {4, 9},
            {4, 8},
            {9, 11}
    };

    static Entity[] _menuScreens = new Entity[18];


    /**
     * Fixed capacity of 35; nothing in this class grows the array.
     */
    static Entity[] _regEntities = new Entity[35];

    /**
     * Null until a screen is assigned.
     */
    static Entity _currScreen = null;

    static int _nrRegEntities = 0;

    /**
     * Five slots. bChainPointer must stay within 0..4 whenever it indexes this array, or the
     * access throws ArrayIndexOutOfBoundsException.
     */
    static int[] backChain = new int[5];

    static int bChainPointer = 0;

    /**
     * Ten values, all distinct, with 15 the largest.
     */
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

    static boolean sound_was_toggled = false;


    /**
     * Constructed during class initialization, so it exists before the first GameImpl instance.
     */
    public static XJoyPay xJoyPay = new XJoyPay(1);
    public static boolean isXjoy = false;
    public static boolean isShowGMG = false;
    public static boolean isShowExit = false;

}
