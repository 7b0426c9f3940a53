/*
 * Numbers the game's loadable resources from 0 to 67 with no gaps, covering tables, text, fonts,
 * images, sprites, sounds and world or level data. Each sprite entry is immediately followed by
 * its image entry, so a sprite's image is its id plus one: SPR_SHIP 31 pairs with IMG_SHIP 32.
 */
package com.ea.game;

public interface Res {
    public static final int COS_TABLE = 0;
    public static final int TEXT_HDR = 1;
    public static final int FNT_MAIN = 2;
    public static final int IMG_FONT = 3;
    public static final int IMG_LAST = 4;
    public static final int IMG_LOGO0 = 5;
    public static final int IMG_LOGO1 = 6;
    public static final int IMG_PARAMOUNT = 7;
    public static final int IMG_BAD_ROBOT = 8;
    public static final int IMG_CBS = 9;
    public static final int IMG_EA = 10;
    /**
     * Four more-games images at 11..14 come just before their header at 15.
     */
    public static final int MG_NFS_IMG = 11;
    public static final int MG_TET_IMG = 12;
    public static final int MG_SPR_IMG = 13;
    public static final int MG_LOG_IMG = 14;
    public static final int MOREGAMES_HDR = 15;
    /**
     * SPR_MENU 16 and IMG_MENU 17 are the first sprite-image pair; every SPR_ id below keeps the
     * +1 spacing to its IMG_ id.
     */
    public static final int SPR_MENU = 16;
    public static final int IMG_MENU = 17;
    public static final int SPR_POWERUPS = 18;
    public static final int IMG_POWERUPS = 19;
    public static final int OBJECTIVES = 20;
    public static final int WLD_MENU = 21;
    public static final int CLASSES = 22;
    /**
     * Five sound resources fill 23..27.
     */
    public static final int SND_THEME = 23;
    public static final int SND_COMPLETED = 24;
    public static final int SND_FAILED = 25;
    public static final int SND_POWERUP = 26;
    public static final int SND_STAR = 27;
    public static final int SPR_TILES = 28;
    public static final int IMG_TILES = 29;
    public static final int TLM_BG1 = 30;
    public static final int SPR_SHIP = 31;
    public static final int IMG_SHIP = 32;
    public static final int SPR_BULLETS = 33;
    public static final int IMG_BULLETS = 34;
    public static final int SPR_EXPLOSION = 35;
    public static final int IMG_EXPLOSION = 36;
    public static final int SPR_MESSAGE = 37;
    public static final int IMG_MESSAGE = 38;
    public static final int SPR_WRECK = 39;
    public static final int IMG_WRECK = 40;
    public static final int WLD_COMMON = 41;
    public static final int SPR_ENEMY = 42;
    public static final int IMG_ENEMY = 43;
    public static final int SPR_MINIBOSS = 44;
    public static final int IMG_MINIBOSS = 45;
    public static final int SPR_ASTEROID = 46;
    public static final int IMG_ASTEROID = 47;
    public static final int SPR_KHOTAK = 48;
    public static final int IMG_KHOTAK = 49;
    public static final int SPR_BOSS = 50;
    public static final int IMG_BOSS = 51;
    /**
     * Level worlds come in blocks of four consecutive ids, so level n of this block counted from 1
     * is 51 + n.
     */
    public static final int WLD_LEVEL11 = 52;
    public static final int WLD_LEVEL12 = 53;
    public static final int WLD_LEVEL13 = 54;
    public static final int WLD_LEVEL14 = 55;
    public static final int SPR_ROMULAN_BOP = 56;
    public static final int IMG_ROMULAN_BOP = 57;
    public static final int SPR_VALDORE = 58;
    public static final int IMG_VALDORE = 59;
    public static final int SPR_ROMULAN_SCOUT = 60;
    public static final int IMG_ROMULAN_SCOUT = 61;
    public static final int SPR_MINES = 62;
    public static final int IMG_MINES = 63;
    /**
     * The second level block fills 64..67, so level n is 63 + n; it ends the numbering at 67.
     */
    public static final int WLD_LEVEL31 = 64;
    public static final int WLD_LEVEL32 = 65;
    public static final int WLD_LEVEL33 = 66;
    public static final int WLD_LEVEL34 = 67;
}
