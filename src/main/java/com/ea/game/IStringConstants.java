/*
 * Gives a fixed integer identifier to each text entry, plus a few chunk numbers. Text indices run
 * from 0 to 321 with no gaps, and MAX_STRING_ARRAY_SIZE is one past the last, so an array of that
 * length has a slot for each. CHUNK_HDR, CHUNK_BASE and CHUNK_MG are declared right before the
 * first index of the group they head. Chunk numbers and text indices reuse the small values 0, 1
 * and 2, but they are separate numbering schemes, so an equal value does not name the same thing.
 */
package com.ea.game;

public interface IStringConstants {
    /**
     * CHUNK_HDR and LANGUAGE_NAME_DISPLAYED are both 0 but belong to different schemes, so one
     * must not stand in for the other.
     */
    public static final int CHUNK_HDR = 0;
    public static final int LANGUAGE_NAME_DISPLAYED = 0;
    /**
     * CHUNK_BASE equals STR_LOADING; the group it heads runs from 1 to 296.
     */
    public static final int CHUNK_BASE = 1;
    public static final int STR_LOADING = 1;
    public static final int STR_ENABLE_SOUNDS = 2;
    public static final int STR_YES = 3;
    public static final int STR_NO = 4;
    public static final int STR_EA_SPLASH = 5;
    public static final int STR_PARAMOUNT_SPLASH = 6;
    public static final int STR_LEGAL = 7;
    public static final int STR_PRESS_ANY_KEY = 8;
    public static final int STR_MAIN_MENU = 9;
    /**
     * STR_CAMPAIGN through STR_EXIT fill 10..19 with no gaps, so the nth of them counted from 0 is
     * 10 + n; n = 3 gives 13, STR_OPTIONS.
     */
    public static final int STR_CAMPAIGN = 10;
    public static final int STR_CONTINUE = 11;
    public static final int STR_UPGRADES = 12;
    public static final int STR_OPTIONS = 13;
    public static final int STR_HIGH_SCORES = 14;
    public static final int STR_ACHIEVEMENTS = 15;
    public static final int STR_HELP = 16;
    public static final int STR_ABOUT = 17;
    public static final int STR_MORE_GAMES = 18;
    public static final int STR_EXIT = 19;
    public static final int STR_EXIT_CONFIRM = 20;
    public static final int STR_SELECT = 21;
    public static final int STR_NEW_GAME_CONFIRM = 22;
    /**
     * Campaign titles sit at 23..25 in Klingon, Cardassian, Romulan order, so campaign c counted
     * from 0 is 23 + c.
     */
    public static final int STR_CAMPAIGN_KLINGON = 23;
    public static final int STR_CAMPAIGN_CARDASSIAN = 24;
    public static final int STR_CAMPAIGN_ROMULAN = 25;
    /**
     * Mission labels fill 26..29, so mission m counted from 1 is 25 + m.
     */
    public static final int STR_MISSION1 = 26;
    public static final int STR_MISSION2 = 27;
    public static final int STR_MISSION3 = 28;
    public static final int STR_MISSION4 = 29;
    public static final int STR_BACK = 30;
    public static final int STR_MISSION_OBJ = 31;
    public static final int STR_PRIMARY = 32;
    public static final int STR_SECONDARY = 33;
    /**
     * Primary objectives take eight slots, Klingon missions 1-4 then Romulan 1-4, so Romulan
     * mission m is 37 + m (m = 2 gives 39). The block holds no Cardassian entries.
     */
    public static final int STR_KLINGON1_OBJ_PRIMARY = 34;
    public static final int STR_KLINGON2_OBJ_PRIMARY = 35;
    public static final int STR_KLINGON3_OBJ_PRIMARY = 36;
    public static final int STR_KLINGON4_OBJ_PRIMARY = 37;
    public static final int STR_ROMULAN1_OBJ_PRIMARY = 38;
    public static final int STR_ROMULAN2_OBJ_PRIMARY = 39;
    public static final int STR_ROMULAN3_OBJ_PRIMARY = 40;
    public static final int STR_ROMULAN4_OBJ_PRIMARY = 41;
    /**
     * Same eight-slot layout as the primary block, shifted by 8: KLINGON3 is 36 + 8 = 44.
     */
    public static final int STR_KLINGON1_OBJ_SECONDARY = 42;
    public static final int STR_KLINGON2_OBJ_SECONDARY = 43;
    public static final int STR_KLINGON3_OBJ_SECONDARY = 44;
    public static final int STR_KLINGON4_OBJ_SECONDARY = 45;
    public static final int STR_ROMULAN1_OBJ_SECONDARY = 46;
    public static final int STR_ROMULAN2_OBJ_SECONDARY = 47;
    public static final int STR_ROMULAN3_OBJ_SECONDARY = 48;
    public static final int STR_ROMULAN4_OBJ_SECONDARY = 49;
    /**
     * The layout repeats once more, 16 past the primary block: ROMULAN4 is 41 + 16 = 57.
     */
    public static final int STR_KLINGON1_OBJ_SECONDARY2 = 50;
    public static final int STR_KLINGON2_OBJ_SECONDARY2 = 51;
    public static final int STR_KLINGON3_OBJ_SECONDARY2 = 52;
    public static final int STR_KLINGON4_OBJ_SECONDARY2 = 53;
    public static final int STR_ROMULAN1_OBJ_SECONDARY2 = 54;
    public static final int STR_ROMULAN2_OBJ_SECONDARY2 = 55;
    public static final int STR_ROMULAN3_OBJ_SECONDARY2 = 56;
    public static final int STR_ROMULAN4_OBJ_SECONDARY2 = 57;
    public static final int STR_MISS_ACOMP = 58;
    public static final int STR_MISS_FAILED = 59;
    public static final int STR_TIME = 60;
    public static final int STR_SCORE = 61;
    public static final int STR_NEW_HIGH_SCORE = 62;
    public static final int STR_ENTER_NAME = 63;
    public static final int STR_REMAINING = 64;
    public static final int STR_LEVEL = 65;
    public static final int STR_COST_TO_UPGRADE = 66;
    /**
     * Four upgrade groups each take four consecutive slots, a title then three levels: shield at
     * 67, torpedoes at 71, phaser at 75, tractor beam at 79. Level n of group g counted from 0 is
     * 67 + 4g + n, so torpedo level 2 is 67 + 4 + 2 = 73.
     */
    public static final int STR_SHIELD = 67;
    public static final int STR_SHIELD_UPGRADE1 = 68;
    public static final int STR_SHIELD_UPGRADE2 = 69;
    public static final int STR_SHIELD_UPGRADE3 = 70;
    public static final int STR_TORPEDOES = 71;
    public static final int STR_TORPEDO_UPGRADE1 = 72;
    public static final int STR_TORPEDO_UPGRADE2 = 73;
    public static final int STR_TORPEDO_UPGRADE3 = 74;
    public static final int STR_PHASER_MENU = 75;
    public static final int STR_PHASER_UPGRADE1 = 76;
    public static final int STR_PHASER_UPGRADE2 = 77;
    public static final int STR_PHASER_UPGRADE3 = 78;
    public static final int STR_TRACTOR_BEAM = 79;
    public static final int STR_BEAM_UPGRADE1 = 80;
    public static final int STR_BEAM_UPGRADE2 = 81;
    public static final int STR_BEAM_UPGRADE3 = 82;
    public static final int STR_PRESS_OK = 83;
    public static final int STR_SOUND = 84;
    public static final int STR_ON = 85;
    public static final int STR_OFF = 86;
    public static final int STR_VIBRATION = 87;
    public static final int STR_AUTOFIRE = 88;
    public static final int STR_LANGUAGE = 89;
    public static final int STR_RESET_MISSION = 90;
    public static final int STR_RETRY_MISSION = 91;
    /**
     * Five language names at 92..96, so language l counted from 0 is 92 + l.
     */
    public static final int STR_LANG_EN = 92;
    public static final int STR_LANG_FR = 93;
    public static final int STR_LANG_IT = 94;
    public static final int STR_LANG_GE = 95;
    public static final int STR_LANG_SP = 96;
    public static final int STR_RESET_CONFIRM = 97;
    public static final int STR_HELP_TEXT = 98;
    public static final int STR_ABOUT_INFO = 99;
    public static final int STR_ENGAGE = 100;
    public static final int STR_CHAIN_KILL = 101;
    public static final int STR_KLINGON1_MISSION_START = 102;
    public static final int STR_KLINGON2_MISSION_START = 103;
    public static final int STR_KLINGON3_MISSION_START = 104;
    public static final int STR_KLINGON4_MISSION_START = 105;
    public static final int STR_CARDASSIAN1_MISSION_START = 106;
    public static final int STR_CARDASSIAN2_MISSION_START = 107;
    public static final int STR_CARDASSIAN3_MISSION_START1 = 108;
    public static final int STR_CARDASSIAN4_MISSION_START1 = 109;
    public static final int STR_ROMULAN1_MISSION_START = 110;
    public static final int STR_ROMULAN2_MISSION_START = 111;
    public static final int STR_ROMULAN3_MISSION_START1 = 112;
    public static final int STR_KLINGON1_MISSION_START2 = 113;
    /**
     * From here to 178, in-mission messages are grouped by campaign and mission, so each mission's
     * lines form one unbroken run, Klingon 1 taking 113..128.
     */
    public static final int STR_KLINGON1_SHIELDS_ACTIVE = 114;
    public static final int STR_KLINGON1_PHASER_ONLINE = 115;
    public static final int STR_KLINGON1_BOP = 116;
    public static final int STR_KLINGON1_WRECK_TUTORIAL0 = 117;
    public static final int STR_KLINGON1_WRECK_TUTORIAL = 118;
    public static final int STR_KLINGON1_BEAM_ACTIVE = 119;
    public static final int STR_KLINGON1_ENERGY_BONUS = 120;
    public static final int STR_KLINGON1_TORPEDOES_ACTIVE = 121;
    public static final int STR_KLINGON1_BOP_LEADERS = 122;
    public static final int STR_KLINGON1_MISSION_END = 123;
    public static final int STR_KLINGON1_MISSION_MEGABOMB = 124;
    public static final int STR_KLINGON1_MISSION_AFTERMATH1 = 125;
    public static final int STR_KLINGON1_MISSION_AFTERMATH2 = 126;
    public static final int STR_KLINGON1_MISSION_AFTERMATH3 = 127;
    public static final int STR_KLINGON1_REPORT = 128;
    public static final int STR_KLINGON2_EMP_TUTORIAL1 = 129;
    public static final int STR_KLINGON2_EMP_TUTORIAL2 = 130;
    public static final int STR_KLINGON2_KHOTAK = 131;
    public static final int STR_KLINGON2_KTINGA1 = 132;
    public static final int STR_KLINGON2_KTINGA2 = 133;
    public static final int STR_KLINGON2_MISSION_END = 134;
    public static final int STR_KLINGON3_KTINGA = 135;
    public static final int STR_KLINGON3_MORE_KTINGAS = 136;
    public static final int STR_KLINGON3_MISSION_END = 137;
    public static final int STR_KLINGON4_VORCHA1 = 138;
    public static final int STR_KLINGON4_VORCHA2 = 139;
    public static final int STR_KLINGON4_EMP_REMINDER = 140;
    public static final int STR_KLINGON4_MISSION_END = 141;
    public static final int STR_CARDASSIAN1_ENERGYGATE1 = 142;
    public static final int STR_CARDASSIAN1_ENERGYGATE2 = 143;
    public static final int STR_CARDASSIAN1_HIDEKI = 144;
    public static final int STR_CARDASSIAN1_MISSION_END = 145;
    public static final int STR_CARDASSIAN2_GENERATOR = 146;
    public static final int STR_CARDASSIAN2_DOCKEDKELDON = 147;
    public static final int STR_CARDASSIAN2_TRIGGER = 148;
    public static final int STR_CARDASSIAN2_NUKE1 = 149;
    public static final int STR_CARDASSIAN2_NUKE2 = 150;
    public static final int STR_CARDASSIAN2_MISSION_END1 = 151;
    public static final int STR_CARDASSIAN2_MISSION_END2 = 152;
    public static final int STR_CARDASSIAN2_MISSION_END3 = 153;
    public static final int STR_CARDASSIAN2_MISSION_END4 = 154;
    public static final int STR_CARDASSIAN3_MISSION_START2 = 155;
    public static final int STR_CARDASSIAN3_MISSION_START3 = 156;
    public static final int STR_CARDASSIAN3_MISSION_END = 157;
    public static final int STR_CARDASSIAN4_MISSION_START2 = 158;
    public static final int STR_CARDASSIAN4_MEGABOMB1 = 159;
    public static final int STR_CARDASSIAN4_MEGABOMB2 = 160;
    public static final int STR_CARDASSIAN4_MISSION_END = 161;
    public static final int STR_ROMULAN1_CLOAKING1 = 162;
    public static final int STR_ROMULAN1_CLOAKING2 = 163;
    public static final int STR_ROMULAN1_MINES = 164;
    public static final int STR_ROMULAN1_MINES2 = 165;
    public static final int STR_ROMULAN1_MINES3 = 166;
    public static final int STR_ROMULAN1_MISSION_END = 167;
    public static final int STR_ROMULAN2_SHIELDBOOST1 = 168;
    public static final int STR_ROMULAN2_SHIELDBOOST2 = 169;
    public static final int STR_ROMULAN2_SCOUTS1 = 170;
    public static final int STR_ROMULAN2_MISSION_END1 = 171;
    /**
     * The ROMULAN2B entries, 172..174, directly follow the Romulan 2 lines and share their stretch
     * of numbers.
     */
    public static final int STR_ROMULAN2B_MISSION_START = 172;
    public static final int STR_ROMULAN2B_HIT_ENEMIES1 = 173;
    public static final int STR_ROMULAN2B_MISSION_END = 174;
    public static final int STR_ROMULAN3_VALDORE = 175;
    public static final int STR_ROMULAN3_VALDORE_RUNS = 176;
    public static final int STR_ROMULAN3_MISSION_END = 177;
    public static final int STR_ROMULAN3_MISSION_END2 = 178;
    public static final int STR_TEST = 179;
    public static final int STR_PRESS = 180;
    public static final int STR_LEVEL_OVER = 181;
    public static final int STR_LEVEL_COMPLETE = 182;
    public static final int STR_NEXT = 183;
    public static final int STR_ERASE = 184;
    public static final int STR_GAME_MENU = 185;
    public static final int STR_MOVE_AND_NAV = 186;
    public static final int STR_WEAPONS = 187;
    public static final int STR_POWER_UPS = 188;
    public static final int STR_SPECIAL_EVEN = 189;
    public static final int STR_LANG = 190;
    public static final int STR_PREV_SCORE = 191;
    public static final int STR_MISS_RATING = 192;
    /**
     * STR_PRIMARY_OBJ13 stands alone at 193, and the eight numbered secondary objectives follow at
     * 194..201, so objective k counted from 1 is 193 + k.
     */
    public static final int STR_PRIMARY_OBJ13 = 193;
    public static final int STR_SECONDARY_OBJ1 = 194;
    public static final int STR_SECONDARY_OBJ2 = 195;
    public static final int STR_SECONDARY_OBJ3 = 196;
    public static final int STR_SECONDARY_OBJ4 = 197;
    public static final int STR_SECONDARY_OBJ5 = 198;
    public static final int STR_SECONDARY_OBJ6 = 199;
    public static final int STR_SECONDARY_OBJ7 = 200;
    public static final int STR_SECONDARY_OBJ8 = 201;
    /**
     * Sixteen enemy and object names fill 202..217.
     */
    public static final int STR_BOP = 202;
    public static final int STR_BOP_LEADER = 203;
    public static final int STR_KHOTAK = 204;
    public static final int STR_KTINGA = 205;
    public static final int STR_VORCHA = 206;
    public static final int STR_HIDEKI = 207;
    public static final int STR_HIDEKI_GEN = 208;
    public static final int STR_ENERGY_GATE = 209;
    public static final int STR_CARD_TURRET = 210;
    public static final int STR_SWITCH = 211;
    public static final int STR_ST_KELDON = 212;
    public static final int STR_KELDON_BOSS = 213;
    public static final int STR_ROM_TURRET = 214;
    public static final int STR_ROM_BOP = 215;
    public static final int STR_SHALIMAR = 216;
    public static final int STR_VALDORE = 217;
    /**
     * Achievement labels form three triples at 218, 221 and 224, each in Klingon, Cardassian,
     * Romulan order, followed by the chain-kill one at 227. Campaign c of kind k, both counted
     * from 0, is 218 + 3k + c, so the Romulan all-kill label is 218 + 6 + 2 = 226.
     */
    public static final int STR_ACHIEV_KLING = 218;
    public static final int STR_ACHIEV_CARDA = 219;
    public static final int STR_ACHIEV_ROMU = 220;
    public static final int STR_ACHIEV_KLING_POINTS = 221;
    public static final int STR_ACHIEV_CARDA_POINTS = 222;
    public static final int STR_ACHIEV_ROMU_POINTS = 223;
    public static final int STR_ACHIEV_KLING_ALL = 224;
    public static final int STR_ACHIEV_CARDA_ALL = 225;
    public static final int STR_ACHIEV_ROMU_ALL = 226;
    public static final int STR_ACHIEV_CHAINKILL = 227;
    public static final int STR_MENU = 228;
    public static final int STR_AUTOFIRE_WARNING = 229;
    public static final int STR_WARNING1 = 230;
    public static final int STR_WARNING2 = 231;
    public static final int STR_OK = 232;
    public static final int STR_NAME_MENU = 233;
    public static final int STR_CHARACTERS = 234;
    public static final int STR_CONGRATULATIONS = 235;
    public static final int STR_YOU_HAVE_HS = 236;
    public static final int STR_SOUND_SELECTION = 237;
    public static final int STR_ARE_YOU_SURE = 238;
    /**
     * Seventeen power-up names at 239..255 carry the POWERUP_ prefix, yet they are plain text
     * indices in the same numbering as the STR_ entries.
     */
    public static final int POWERUP_LIFE = 239;
    public static final int POWERUP_GROUP = 240;
    public static final int POWERUP_EMP = 241;
    public static final int POWERUP_MEGABOMB = 242;
    public static final int POWERUP_WARPCORE = 243;
    public static final int POWERUP_QUANTUMTORPEDO = 244;
    public static final int POWERUP_CHAINPHASER = 245;
    public static final int POWERUP_DEFLECTORSHIELD = 246;
    public static final int POWERUP_X2TORPEDOES = 247;
    public static final int POWERUP_X3TORPEDOES = 248;
    public static final int POWERUP_X2PHASERS = 249;
    public static final int POWERUP_X3PHASERS = 250;
    public static final int POWERUP_SURVIVORS = 251;
    public static final int POWERUP_HOMINGTORPEDOES = 252;
    public static final int POWERUP_INVINCIBILITY = 253;
    public static final int POWERUP_WINGMEN = 254;
    public static final int POWERUP_SPEED = 255;
    public static final int STARS_ACHIEVED = 256;
    /**
     * Six character names fill 257..262.
     */
    public static final int STR_SPOCK = 257;
    public static final int STR_SULU = 258;
    public static final int STR_KIRK = 259;
    public static final int STR_SCOTTY = 260;
    public static final int STR_CHEKOV = 261;
    public static final int STR_UHURA = 262;
    public static final int STR_STAR_ACHIEVED = 263;
    public static final int STR_TOTAL_SCORE = 264;
    public static final int STR_TOTAL_BONUS = 265;
    public static final int STR_DEATHS = 266;
    public static final int STR_BONUS = 267;
    public static final int STR_MANUAL_MULTIPLIER = 268;
    public static final int STR_EJECTING = 269;
    public static final int STR_ENABLE_AUTOFIRE = 270;
    /**
     * Loading texts span 271..273, with one entry between BEGIN and END.
     */
    public static final int STR_LOADING_BEGIN = 271;
    public static final int STR_LOADING_1 = 272;
    public static final int STR_LOADING_END = 273;
    /**
     * Fifteen power-up help entries fill 274..288. Their order differs from the POWERUP_ block at
     * 239, so no fixed offset turns a power-up name index into its help index.
     */
    public static final int STR_HELP_INVINCIBILITY_POWERUP = 274;
    public static final int STR_HELP_SPEED_POWERUP = 275;
    public static final int STR_HELP_TORPEDO_POWERUP = 276;
    public static final int STR_HELP_PHASER_POWERUP = 277;
    public static final int STR_HELP_SURVIVOR_POWERUP = 278;
    public static final int STR_HELP_WIGMEN_POWERUP = 279;
    public static final int STR_HELP_HOMING_POWERUP = 280;
    public static final int STR_HELP_QUANTUM_POWERUP = 281;
    public static final int STR_HELP_CHAIN_POWERUP = 282;
    public static final int STR_HELP_REFLECT_SHIELD_POWERUP = 283;
    public static final int STR_HELP_CRASH_POWERUP = 284;
    public static final int STR_HELP_BOMBS_POWERUP = 285;
    public static final int STR_HELP_EMP_POWERUP = 286;
    public static final int STR_HELP_PHASE_CANON_POWERUP = 287;
    public static final int STR_HELP_WARP_CORE_POWERUP = 288;
    public static final int STR_GENERAL_SCORES = 289;
    public static final int STR_MISS = 290;
    public static final int STR_ACOMP = 291;
    public static final int STR_OBJ_COMPLETED = 292;
    public static final int STR_ACH_COMPLETED = 293;
    public static final int STR_ENDGAME = 294;
    /**
     * These two sit at the end of the base group, 295 and 296, not beside
     * STR_KLINGON2_EMP_TUTORIAL2 (130) or STR_ROMULAN2_SHIELDBOOST2 (169), so a range such as
     * 129..134 leaves them out.
     */
    public static final int STR_KLINGON2_EMP_TUTORIAL2_1 = 295;
    public static final int STR_ROMULAN2_SHIELDBOOST2_1 = 296;
    /**
     * CHUNK_MG is 2, and the MG_ entries from 297 to 321 make up its group.
     */
    public static final int CHUNK_MG = 2;
    /**
     * Three titles each take a name, category and tag, in that order, across 297..305. Field f of
     * title t, both counted from 0, is 297 + 3t + f, so the NFS tag is 297 + 3 + 2 = 302.
     */
    public static final int MG_NAME_TET = 297;
    public static final int MG_CTG_TET = 298;
    public static final int MG_TAG_TET = 299;
    public static final int MG_NAME_NFS = 300;
    public static final int MG_CTG_NFS = 301;
    public static final int MG_TAG_NFS = 302;
    public static final int MG_NAME_SPR = 303;
    public static final int MG_CTG_SPR = 304;
    public static final int MG_TAG_SPR = 305;
    /**
     * Shared labels, buttons and titles for this group fill 306..316.
     */
    public static final int MG_STATIC = 306;
    public static final int MG_GENERIC = 307;
    public static final int MG_GENERIC_BTN = 308;
    public static final int MG_GENERIC_NAME = 309;
    public static final int MG_CONFIRM = 310;
    public static final int MG_SELECT = 311;
    public static final int MG_BACK = 312;
    public static final int MG_YES = 313;
    public static final int MG_NO = 314;
    public static final int MG_TITLE = 315;
    public static final int MG_BUY = 316;
    /**
     * Five further names fill 317..321 with no category or tag entries after them.
     */
    public static final int MG_NAME_F08 = 317;
    public static final int MG_NAME_MHN = 318;
    public static final int MG_NAME_SM2 = 319;
    public static final int MG_NAME_MONOWW = 320;
    public static final int MG_NAME_SPORE1 = 321;
    /**
     * One more than the highest index, 321, so an array of this size covers every entry in both
     * groups.
     */
    public static final int MAX_STRING_ARRAY_SIZE = 322;
    public static final int NUM_CHUNKS = 2;
}
