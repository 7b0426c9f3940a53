/*
 * Holds the game's shared numeric settings as interface constants, which an implementing class can
 * use without qualification. Most values are literals, so javac copies them into the classes that
 * use them. The screen size, and everything computed from it, is instead read from
 * SDKAutoConstants when the interface is first initialised. The nested interfaces give named slot
 * positions within the records of each entity kind. Each slot set is numbered on its own and
 * usually ends with a SIZE entry giving its length, so code that walks a record depends on these
 * numbers staying in step. Further tables list the type codes, state codes, bit masks and menu ids
 * that the rest of the game switches on.
 */
package com.ea.game;

import com.ea.sdk.SDKAutoConstants;

public interface Constants
{
	/**
	 * Number of fractional bits for the values below that are written with a FRAC_BITS shift.
	 * Shifting left by 8 multiplies by 256, so 50 << FRAC_BITS is 12800 and one whole unit is 256.
	 * Changing it rescales only the constants written with this shift, not the plain literals
	 * elsewhere.
	 */
	int FRAC_BITS                                       = 8;
	int DIST_W                                          = 30;
	int DIST_AMP                                        = 10;
	/**
	 * Eight digits can show values up to 99,999,999. DEATH_SCORE_PENALTY (10000), FIXED_BONUS
	 * (100000) and ACHIEVEMENT_ROMULAN_SCORE (200000) all fit well inside that width.
	 */
	int SCORE_DIGITS                                    = 8;

	/**
	 * The zone ids run from 0 to 8, and EXPLOSION_ZONE_NR (9) is their count rather than another
	 * zone. A loop over zones therefore runs while the index is below EXPLOSION_ZONE_NR, and a
	 * table of zones needs 9 entries.
	 */
	int EXPLOSION_ZONE0                                 = 0;
	int EXPLOSION_ZONE1                                 = 1;
	int EXPLOSION_ZONE2                                 = 2;
	int EXPLOSION_ZONE3                                 = 3;
	int EXPLOSION_ZONE4                                 = 4;
	int EXPLOSION_ZONE5                                 = 5;
	int EXPLOSION_ZONE6                                 = 6;
	int EXPLOSION_ZONE7                                 = 7;
	int EXPLOSION_ZONE8                                 = 8;
	int EXPLOSION_ZONE_NR                               = 9;

	int ANIM_BK_COLOR                                   = 0x55000000;
	int ANIM_ENGAGE_X                                   = 60;
	int ANIM_ENGAGE_Y_OFFSET                            = 31;
	int ANIM_ENGAGE_W_OFFSET                            = 20;
	int ANIM_ENGAGE_H_OFFSET                            = 25;

	int CHAIN_KILL_X_OFFSET1                            = 2;
	int CHAIN_KILL_Y_OFFSET1                            = 4;
	int CHAIN_KILL_X_OFFSET2                            = 13;
	int CHAIN_KILL_Y_OFFSET2                            = 0;

	int STANDARD_SHIP_INV_TIME                          = 10;
	/**
	 * Read from SDKAutoConstants when the interface is initialised, so this is not a compile-time
	 * constant and javac does not inline it. Each constant built on it, such as LOADING_BAR_Y,
	 * INFO_MENU_WIDTH, SCORE_X, SHIP_POS_Y and the nested TIMER.POS_Y, is likewise computed once
	 * at run time from whatever size SDKAutoConstants returns.
	 */
	int SCREEN_WIDTH                                    = SDKAutoConstants.getScreenWidth();
	int SCREEN_HEIGHT                                   = SDKAutoConstants.getScreenHeight();
	/**
	 * A literal boolean is a compile-time constant, so any branch in another class that tests it
	 * is decided when that class is compiled. Flipping it therefore needs the using classes
	 * rebuilt, and the same holds for CUSTOM_TILES, LOG_ENABLED and USE_SMALL_DECODER.
	 */
	boolean SWAP_SOFT_KEYS                              = true;

    int TILE_W                                          = 30;
	int TILE_H                                          = 30;
	/**
	 * Integer division: 30 / 2 gives 15. An odd tile size would round down, so a TILE_W of 31
	 * would also give 15.
	 */
	int TILE_HALF_W                                     = Constants.TILE_W / 2;
	int TILE_HALF_H                                     = Constants.TILE_H / 2;

	int COLLISION_TILE_W                                = 10;
	int COLLISION_TILE_H                                = 10;
	int COLLISION_TILES_RATIO_X                         = 4;
	int COLLISION_TILES_RATIO_Y                         = 4;

	boolean CUSTOM_TILES                                = false; // whether to use
																			// tiles instead of
																			// sprites
	int RGB_BUFFER_SIZE                                 = 10800;
	int MAX_DECOR_MOVEMENT                              = 4;

	int STUN_TIME                                       = 30; // the amount of time
																			// a ship is stunned
																			// after a very big
																			// hit
	int PUSH_DELAY_TIME                                 = 10; // time between phaser
																			// pushes

	int EMP_BOMB_BLINK_TIME                             = 10; // number of frames
																			// between visibility
																			// alternations

	boolean LOG_ENABLED                                 = true;

	/**
	 * These match the sizes of Java's short, int and long in bytes. Reading one int and then one
	 * long from a byte stream therefore advances 4 + 8 = 12 bytes.
	 */
	int SHORT_BYTE_SIZE                                 = 2;
	int INT_BYTE_SIZE                                   = 4;
	int LONG_BYTE_SIZE                                  = 8;

	int HIDEKI_TIME_UNTIL_ATTACK                        = 15; // number of frames
																			//until the attack
																			//starts
	int MAX_LIFE                                        = 10;
	int BUFFER_SIZE                                     = 1537;
	int MAX_STARS                                       = 70;
	int MAX_KEYFRAMES                                   = 50;
	int SND_VIBRATOR_TIME                               = 300;
	/**
	 * 50 << 8 = 12800, which is 50 whole units at FRAC_BITS precision.
	 */
	int EXPLOSION_X_OFFSET                              = 50 << Constants.FRAC_BITS;

	int NUM_LEGALS                                      = 6;
	int LEGALS_TIME                                     = 3000;

	/**
	 * The named steps cover indices 0 to 3, but both step counts are 5. Index 4 is therefore a
	 * valid step with no name in this table.
	 */
	int LOADING_STEP1                                   = 0;
	int LOADING_STEP2                                   = 1;
	int LOADING_STEP3                                   = 2;
	int LOADING_STEP4                                   = 3;
	int MAIN_LOADING_NUM_STEPS                          = 5;
	int ST_LOADING_NUM_STEPS                            = 5;
	int LOADING_BAR_HEIGHT                              = 15;
	int LOADING_BAR_X                                   = 10;
	/**
	 * On a 320-pixel-high screen this is 320 - 15 - 10 = 295. The bar then fills rows 295 to 309
	 * and leaves a 10-pixel gap below it.
	 */
	int LOADING_BAR_Y                                   = Constants.SCREEN_HEIGHT
																																																																																																																								- Constants.LOADING_BAR_HEIGHT
																																																																																																																								- 10;
	int LOADING_TEXT_MARGIN                             = 15;
	/**
	 * Equals Integer.MIN_VALUE (-2147483648). Negating it or passing it to Math.abs gives the same
	 * value back, so a value that may hold NIL must be compared with NIL before any sign or
	 * arithmetic step is applied to it.
	 */
	int NIL                                             = 0x80000000;
	boolean USE_SMALL_DECODER                           = false;

	/**
	 * Read as percentages, 75 turns a speed of 400 into 400 * 75 / 100 = 300, and 0 turns any
	 * speed into zero.
	 */
	int SHIP_ACCELERATION_PERCENT                       = 75;
	int SHIP_DECELERATION_PERCENT                       = 0;
	int SHIP_ALEVEL1                                    = 3;
	int SHIP_ALEVEL2                                    = 8;

	int TIME_BETWEEN_EXPLOSIONS                         = 150;

	/**
	 * FLIP_X, FLIP_Y and ROT_90 are distinct bits (1, 2, 4), so they combine with the | operator.
	 * For example, FLIP_X | ROT_90 is 5, and a test with & picks out each bit on its own.
	 */
	int FLIP_X                                          = 1;
	int FLIP_Y                                          = 2;

	int ROT_90                                          = 4;

	int MAX_ENTITIES                                    = 50;
	int MAX_MESSAGES                                    = 2;
	/**
	 * 256 is MAX_UINT8 + 1, so each value an unsigned byte can hold, 0 to 255, maps to one of the
	 * MAX_CLASSES or MAX_PATHS slots.
	 */
	int MAX_CLASSES                                     = 256;
	int MAX_POWERUP_CLASSES                             = 20;

	int MAX_PATHS                                       = 256;

	int MAX_POWERUPS                                    = 16;

	// entity types
	int ENTITY_ENV                                      = 0; //env
	/**
	 * The type codes are not contiguous. The values 20, 26, 28 and 34 have no name here, and the
	 * list jumps from 51 to 100. Code that maps a type to behaviour must therefore match each
	 * value, not assume a dense range.
	 */
	int ENTITY_KEYFRAME                                 = 1; //keyframe
	int ENTITY_COLLISION                                = 2; //collision
	int ENTITY_SHIP                                     = 3; //ship
	int ENTITY_BULLET                                   = 4; //bullet
	int ENTITY_DECORATOR                                = 5; //decorator
	int ENTITY_GROUP                                    = 6; //group
	int ENTITY_ENEMY_CLASS                              = 7;//enemy class
	int ENTITY_ENEMY                                    = 8; //enemy
	int ENTITY_POWERUP_CLASS                            = 9; //powerup class
	int ENTITY_POWERUP                                  = 10; //powerup
	int ENTITY_PATH                                     = 11; //path
	int ENTITY_RIPPLE                                   = 12; //ripple
	int ENTITY_DECORATORS                               = 13; //decorators
	int ENTITY_PHASER_CLASS                             = 14; //phaser class
	int ENTITY_SMOKE                                    = 15; //smoke
	int ENTITY_SPARKS                                   = 16; //sparks
	int ENTITY_SHIELD                                   = 17; //shield
	int ENTITY_KELDON                                   = 18; //keldon
	int ENTITY_PHASER                                   = 19; //phaser
	int ENTITY_ANIM                                     = 21; //anim
	int ENTITY_TRACTOR                                  = 22; //tractor
	int ENTITY_OBJECTIVE                                = 23; //objective
	int ENTITY_SHIPYARD                                 = 24; //shipyard
	int ENTITY_SHIPYARD_PIECE                           = 25; //shipyard piece
	int ENTITY_TURRET                                   = 27; //turret
	int ENTITY_TIMER                                    = 29; //timer
	int ENTITY_MESSAGE                                  = 30; //message
	int ENTITY_HIDEKI_LAUNCHER                          = 31; //hideki launcher
	int ENTITY_SHIPYARD_BG                              = 32; //shipyard bg
	int ENTITY_BLAST                                    = 33; //blast
	int ENTITY_WARP_CORE                                = 35; //warp core
	int ENTITY_MINE                                     = 36; //mine
	int ENTITY_STATIC_DECORATOR                         = 37; //static decorator
	int ENTITY_BULLET_GEN                               = 38; //bullet gen
	int ENTITY_TRACTOR_EX                               = 39; //tractor ex
	int ENTITY_PHASER_MINE                              = 40; //phaser mine
	int ENTITY_VALDORE                                  = 41; //valdore
	int ENTITY_MEGABOMB                                 = 42; //megabomb
	int ENTITY_LASER_GEN                                = 43; //laser gen
	int ENTITY_SHIPYARD_EXPLOSION                       = 44; //shipyard explosion
	int ENTITY_MENU_SCREEN                              = 45; //menu screen
	int ENTITY_MARKER                                   = 46; //marker
	int ENTITY_MENU_LIST                                = 47; //menu list
	int ENTITY_MENU_ITEM                                = 48; //menu item
	int ENTITY_FRAME                                    = 49; //frame
	int ENTITY_SCROLL_TEXT                              = 50; //scroll text
	int ENTITY_POPUP_FRAME                              = 51; //popup frame
	/**
	 * Codes from 100 up form a second block. A table indexed directly by type code would need
	 * ENTITY_TEXT_MESSAGE + 1 = 107 entries, even though far fewer types are named.
	 */
	int ENTITY_WINGMAN                                  = 100; //wingman
	int ENTITY_LIGHT_MAP                                = 101; //light map
	int ENTITY_LIGHT                                    = 102; //light
	int ENTITY_CHAIN_KILL_MESSAGE                       = 103; //chain kill message
	int ENTITY_LASER                                    = 104; //laser
	int ENTITY_RADIAL_SHOCKWAVE                         = 105; //shockwave
	int ENTITY_TEXT_MESSAGE                             = 106; //text message

	int NR_REGIONS                                      = 3;

	int ENTITY_ZORDER_NORMAL                            = 0;
	int ENTITY_ZORDER_BACKGROUND                        = 1;
	int ENTITY_ZORDER_FOREGROUND                        = 2;
	int ENTITY_ZORDER_TOP                               = 3;

	/**
	 * The sprite ids are contiguous from 0 to 15, and NUM_SPRITES (16) is their count. A new
	 * sprite would take id 16 and raise NUM_SPRITES to 17.
	 */
	int SPRITE_SHIP                                     = 0;
	int SPRITE_EXPLOSION                                = 1;
	int SPRITE_BULLETS                                  = 2;
	int SPRITE_ENEMY                                    = 3;
	int SPRITE_MINIBOSS                                 = 4;
	int SPRITE_BOSS                                     = 5;
	int SPRITE_ASTEROID                                 = 6;
	int SPRITE_ROMULAN_BOP                              = 7;
	int SPRITE_VALDORE                                  = 8;
	int SPRITE_KHOTAK                                   = 9;
	int SPRITE_ROMULAN_SCOUT                            = 10;
	int SPRITE_MENU                                     = 11;
	int SPRITE_POWERUPS                                 = 12;
	int SPRITE_MINES                                    = 13;
	int SPRITE_WRECK                                    = 14;
	int SPRITE_MESSAGE                                  = 15;
	int NUM_SPRITES                                     = 16;

	// collision types

	int COL_NONE                                        = 0;
	/**
	 * Together with COL_NONE (0), the collision kinds run from 0 to 4, with COL_LIST as the
	 * highest.
	 */
	int COL_POINT                                       = 1;
	int COL_CIRCLE                                      = 2;
	int COL_BOX                                         = 3;
	int COL_LIST                                        = 4;

	// defining bullets

	int DRAW_LIMIT                                      = -50;

	int SHIP_LIMITX                                     = 20;
	int SHIP_LIMITY                                     = 50;
	/**
	 * These are in FRAC_BITS units, unlike the plain SHIP_LIMITX and SHIP_LIMITY above: 33 << 8 =
	 * 8448, 5 << 8 = 1280 and 7 << 8 = 1792.
	 */
	int SHIP_BULLETY                                    = 33 << Constants.FRAC_BITS;
	int SHIP_BULLET_X2                                  = 5 << Constants.FRAC_BITS;
	int SHIP_BULLET_X3                                  = 7 << Constants.FRAC_BITS;

	/**
	 * With 16 fractional bits, 1.0 is 1 << 16 = 65536. That is eight more bits of precision than
	 * FRAC_BITS gives, so moving a value from one scale to the other is a shift by 8.
	 */
	int TRIG_BITS                                       = 16;

	// steering
	int TAN1                                            = 34;
	int TAN2                                            = 106;
	int TAN3                                            = 196;
	int TAN4                                            = 333;
	int TAN5                                            = 618;
	int TAN6                                            = 1944;

	int STEER1                                          = 1;
	int STEER2                                          = 6;
	int STEER3                                          = 10;
	int STEER4                                          = 13;

	// valdore explosion timer
	int VALDORE_EXPLOSION_TIME                          = 100;
	int VALDORE_EXPLOSION_FREQ                          = 6;

	// once every 40 frames ...
	int EXPLOSION_TIME                                  = 40;

	// emp
	int MAX_BOMBS                                       = 5;

	int EMP_RANGE                                       = 60;

	// lights
	int LIGHT_ID_INDEX                                  = 0;
	/**
	 * Slot positions within one light record of LIGHT_SIZE (6) ints. A flat table of MAX_LIGHTS
	 * (128) such records needs 128 × 6 = 768 entries, and light n starts at n × 6.
	 */
	int LIGHT_FRAME_INDEX                               = 1;
	int LIGHT_X_INDEX                                   = 2;
	int LIGHT_Y_INDEX                                   = 3;
	int LIGHT_COLOR_INDEX                               = 4;
	int LIGHT_INTENSITY_INDEX                           = 5;
	int LIGHT_SIZE                                      = 6;
	int MAX_INTENSITY                                   = 255;
	/**
	 * 1 << 6 = 64, which is LIGHT_COLOR_DEPTH. MAX_LIGHT_COLOR (63) is the largest value that fits
	 * in those 6 bits.
	 */
	int LIGHT_COLOR_BITS                                = 6;
	/**
	 * Each R shift is the matching L shift plus 2 (20/18, 11/9, 2/0). Within each set the channels
	 * sit 9 bits apart, so the two sets stay aligned only if both are edited together.
	 */
	int RED_R_COLOR_SHIFT                               = 20;
	int GREEN_R_COLOR_SHIFT                             = 11;
	int BLUE_R_COLOR_SHIFT                              = 2;
	int MAX_LIGHT_COLORS                                = 24;
	int COLOR_DEPTH                                     = 256;
	int RED_L_COLOR_SHIFT                               = 18;
	int GREEN_L_COLOR_SHIFT                             = 9;
	int BLUE_L_COLOR_SHIFT                              = 0;
	int MAX_LIGHTS                                      = 128;
	int LIGHT_COLOR_DEPTH                               = 64;
	/**
	 * Used as a numerator and denominator, the pair scales by three quarters. Multiplying before
	 * dividing keeps precision: 7 * 3 / 4 gives 5, while 7 / 4 * 3 gives 3.
	 */
	int LIGHT_COEF_MULT                                 = 3;
	int LIGHT_COEF_DEMULT                               = 4;
	int MAX_LIGHT_COLOR                                 = 63;
	int OGOROB_888_MASK                                 = 66977535;
	int OGOROB_888_CLIP_MASK                            = 67240192;
	/**
	 * 1 << 8 = 256, which is COLOR_DEPTH. MAX_COLOR (255) equals MAX_INTENSITY and MAX_UINT8.
	 */
	int COLOR_BITS                                      = 8;
	int MAX_COLOR                                       = 255;

	int BOMB_EFFECT_NUM_FRAMES                          = 5;
	int WARP_CORE_NUM_FRAMES                            = 10;
	int BOMB_EFFECT_COLOR                               = -12205825;
	int WARP_CORE_COLOR                                 = -54999;
	int BOMB_EFFECT_ALPHA                               = 95;

	/**
	 * Declared short. The values 50, 80 and 200 are far below Short.MAX_VALUE (32767), and they
	 * widen to int in any arithmetic like every short does.
	 */
	short CENTER_MESSAGE_NUM_FRAMES                     = 50;
	short TOP_MESSAGE_NUM_FRAMES                        = 80;
	short TUTORIAL_MESSAGE_NUM_FRAMES                   = 200;
	int BRIEFING_DELAY_NUM_FRAMES                       = 20;
	int CLOAK_EFFECT_DURATION                           = 30;

	int LEVEL_OVER_STATE_CLOSE_SCREEN                   = 0;
	int LEVEL_OVER_STATE_OPEN_SCREEN                    = 1;
	int LEVEL_OVER_STATE_WARP                           = 2;
	int LEVEL_OVER_STATE_END                            = 3;

	int CS_FILL_STEPS                                   = 15;
	int CS_BLACK_STRIPE_H                               = 40;
	int CS_WARP_TIME                                    = 45;
	int CS_WARP_FREQ                                    = 3;
	int CS_WARP_SPEED_INC                               = 1536;
	/**
	 * With a 320-pixel-high screen this is (320 - 40 - 20) << 8 = 260 × 256 = 66560. It shifts by
	 * a literal 8 rather than by FRAC_BITS, so it agrees with the other fixed-point values only
	 * while FRAC_BITS is 8.
	 */
	int CS_CORE_POS_Y                                   = (Constants.SCREEN_HEIGHT - 40 - 20) << 8;
	int CS_CORE_SPEED                                   = 150;
	int CS_BLAST_SPEED                                  = 150;
	int CS_ENTERPRISE_DY                                = 60;

	int CLOAK_IMAGE_DIM                                 = 40;
	int CLOAK_FRAME_DIM                                 = 36;
	int CLOAK_TRANS_COLOR                               = -65281;
	int CLOAK_TRANS_FACTOR                              = 175;
	int CLOAK_TRANS_COLOR_REPLACE                       = 16711935;
	int CLOAK_EFFECT_AMP                                = 7;

	/**
	 * NUM_LEVELS (8) equals NUM_CAMPAIGNS (2) times NUM_MISSIONS_PER_CAMPAIGN (4), and
	 * LEVELS_PER_CAMPAIGN repeats that 4. Read that way, level 5 is campaign 5 / 4 = 1, mission 5
	 * % 4 = 1. These constants need to change together.
	 */
	int NUM_LEVELS                                      = 8;
	int LEVELS_PER_CAMPAIGN                             = 4;
	int RAMMING_VEL                                     = 1500;

	// upgrades
	int MAX_UPGRADE                                     = 3;
	/**
	 * The four upgrade kinds take indices 0 to 3. MAX_UPGRADE above is also 3, the same number as
	 * the last kind index and the number of cost levels, so one of these 3s cannot change without
	 * checking which meaning the using code relies on.
	 */
	int UPGRADE_SHIELD                                  = 0;
	int UPGRADE_BULLET                                  = 1;
	int UPGRADE_PHASER                                  = 2;
	int UPGRADE_TRACTOR                                 = 3;
	/**
	 * If each level is paid once, raising one upgrade from none to MAX_UPGRADE costs 1 + 2 + 3 =
	 * 6.
	 */
	int UPGRADE_LEVEL_1_COST                            = 1;
	int UPGRADE_LEVEL_2_COST                            = 2;
	int UPGRADE_LEVEL_3_COST                            = 3;

	/**
	 * MAX_BULLETS (50) times BULLET.SIZE (7) is 350, the value of SIZE_BULLETS. SIZE_BULLETS is a
	 * literal, so changing the bullet record or the bullet count means updating it by hand.
	 */
	int MAX_BULLETS                                     = 50;
	int SIZE_BULLETS                                    = 350;
	int SPEED_BOOST                                     = 5;
	int SPAWN_THRESHOLD                                 = -10;
	int MAX_NUM_OBJECTIVES                              = 16;

	/**
	 * Distinct bits that combine with the | operator. For example, MASK_PRI | MASK_SHOWN_SEC is 9,
	 * and each flag can be tested on its own with &.
	 */
	int MASK_PRI                                        = 1;
	int MASK_SEC                                        = 2;
	int MASK_THI                                        = 4;
	int MASK_SHOWN_SEC                                  = 8;
	int MASK_SHOWN_THI                                  = 16;

	// menu layout
	int NUMBER_OF_LINES                                 = 5;
	int MAX_NR_LINES_INFO_MENU                          = 12;
	int MAX_NR_LINES_INFO_MENU_OLD                      = 6;
	int NR_LINES_MENU_UPGRADE                           = 9;
	int V_OFFSET                                        = 35;
	int V_OFFSET_MENU                                   = 5;
	int V_OFFSET_MENU1                                  = 10;
	int V_SOFT_KEY_OFFSET                               = 2;
	int H_OFFSET                                        = 20;
	int H_OFFSET_MENU                                   = 5;
	int H_SOFT_KEY_OFFSET                               = 5;
	int H_OFFSET_UPGR_MENU                              = 5;
	int MENU_ITEM_OFFSET                                = 10;
	int SPACE_BETWEEN_LINES                             = 20;
	/**
	 * On a 240-pixel-wide screen this is 215. POPUP_MENU_WIDTH and SOUND_MENU_WIDTH subtract 20
	 * more, giving 195, and UPGRADE_MENU_WIDTH is 230.
	 */
	int INFO_MENU_WIDTH                                 = Constants.SCREEN_WIDTH - 25;
	int SLIDE_HORIZONTAL_OFFSET                         = 10;
	int UPGRADE_MENU_WIDTH                              = Constants.SCREEN_WIDTH - 10;
	int VOFFSET_BUTTON_BACKGROUND                       = 14;
	int HOFFSET_BUTTON_BACKGROUND                       = 47;
	int LEVEL_IMAGE_WIDTH                               = 60;
	int LEVEL_IMAGE_HEIGHT                              = 80;
	int ITEMS_SLIDE_SPEED                               = 70;

	int NUM_CAMPAIGNS                                   = 2;
	int NUM_MISSIONS_PER_CAMPAIGN                       = 4;
	int HS_ON_MISSION                                   = 5;
	int TIME_FINAL_SCREEN                               = 2000;

	// achievements
	int MASK_KLINGON_IN_ORDER                           = 1;
	/**
	 * With MASK_KLINGON_IN_ORDER (1) just above, the achievement masks are the bits 1, 2 and 4, so
	 * all three achievements fit in one int as 7.
	 */
	int MASK_ROMULAN_IN_ORDER                           = 2;
	int MASK_ROMULAN_SCORE                              = 4;
	int ACHIEVEMENT_ROMULAN_SCORE                       = 200000;
	int POP_UP_WINDOW_TIME                              = 3000;
	int NB_OF_STATISTICS                                = 3;
	int ACHIEVEMENT_CHAIN                               = 100;

	int NAME_CHARACTERS_NUMBER                          = 7;
	int NAME_CHARACTERS_WIDTH                           = 20;
	int MAX_NUMBER_MENU_STARS                           = 10;
	/**
	 * The two values differ only in sign, so negating one gives the other.
	 */
	int ARROW_ACTIVE                                    = 1;
	int ARROW_NOT_ACTIVE                                = -1;
	int MENU_MAIN_HIGH                                  = 100;
	int MENU_HIGH_SCORES_HEIGHT                         = 140;
	int MENU_NAME_HEIGHT                                = 100;
	int MENU_DEFAULT_HEIGHT                             = 120;
	int VOFFSET_CAMPAIGN_GRAPHICS                       = 60;
	int OPTIONS_MENU_LINE_CORRECTION                    = 140;
	int H_OFFSET_STATISTICS                             = 30;
	int CAMPAIGN_GRAPHICS_BORDER_CORRECTION             = 2;
	int POPUP_MENU_WIDTH                                = Constants.INFO_MENU_WIDTH - 20;
	int POPUP_MENU_HEIGHT                               = 100;
	int CAMPAIGN_ARROWS_VOFFSET                         = 100;
	int SOUND_MENU_WIDTH                                = Constants.INFO_MENU_WIDTH - 20;
	int SOUND_MENU_HEIGHT                               = 100;
	/**
	 * A flat store of BACK_PATH_DEPTH entries of BACK_PATH_NUM_VALUES ints each would hold 5 × 3 =
	 * 15 ints. BACKCHAIN_SIZE is the same depth of 5.
	 */
	int BACK_PATH_DEPTH                                 = 5;
	int BACK_PATH_NUM_VALUES                            = 3;
	int MENU_ALPHA_VALUE                                = 0xCC000000;
	int LANGUAGE_SELECT_SPACING                         = 20;

	/**
	 * As a numerator and denominator this is three quarters, so 100 becomes 75. DIST_ANGLE_RANGE
	 * (90) is a quarter of FULL_PERIOD (360).
	 */
	int DIST_RATIO_NOM                                  = 3;
	int DIST_RATIO_DEN                                  = 4;
	int DIST_ANGLE_RANGE                                = 90;

	/**
	 * An offset of -8 with a diameter of 16 spans -8 to +8 on each axis, centred on the mine's
	 * position. The phaser mine values below span -11 to +11 in the same way.
	 */
	int MINE_COL_X                                      = -8;
	int MINE_COL_Y                                      = -8;
	int MINE_COL_DIAM                                   = 16;
	int PHASER_MINE_COL_X                               = -11;
	int PHASER_MINE_COL_Y                               = -11;
	int PHASER_MINE_COL_DIAM                            = 22;

	int EMP_SHIP_DY                                     = 20;
	int EMP_INC                                         = 9;
	int BRIEFING_TIME                                   = 3000;

	// hud
	int CRITICAL_LIFE                                   = 4;
	int CRITICAL_BLINK_TIME                             = 16;
	int CRITICAL_BLING_FREQ                             = 4;
	int HUD_OFFSET                                      = 5;
	int SHIP_LIFE_DY                                    = 23;
	/**
	 * 320 - 40 = 280 on a 320-pixel-high screen.
	 */
	int HUD_POWER_UPS_Y                                 = Constants.SCREEN_HEIGHT - 40;
	int HUD_POWER_UPS_BLINKING_TIME                     = 100;
	int HUD_POWER_UPS_BLINKING_INTERVAL                 = 15;
	int HUD_POWER_UPS_BLINKING_ALPHA                    = 0x60FF0000;
	int HUD_POWER_UPS_BLINKING_MARGIN                   = 3;
	int SHIP_LIFE_SPACING                               = 5;
	int MENU_SK_DX                                      = 3;
	int MENU_SK_DY                                      = 2;
	int BOMBS_SPACING                                   = 13;
	int PRESS5_DY1                                      = 3;
	int PRESS5_DY2                                      = 12;
	/**
	 * 240 - 2 = 238 on a 240-pixel-wide screen, 2 pixels in from the right edge.
	 */
	int SCORE_X                                         = Constants.SCREEN_WIDTH - 2;
	int SCORE_Y                                         = 1;
	int CHAIN_KILL_Y                                    = 1;
	int CHAIN_KILL_DX                                   = 75;
	int CHAIN_KILL_DX1                                  = 79;
	int CHAIN_KILL_DX2                                  = 89;

	int CHEAT_KEYS                                      = 3;
	int CHEAT_CREDITS                                   = 35;
	int UPGRADE_GRAPHIC_WIDTH                           = 30;
	int STARS_LEN                                       = 2;
	int COLOR_DEC1                                      = 130;
	int COLOR_DEC2                                      = 30;
	int TARGET_MARGIN                                   = 10;
	int SURVIVOR_SCORE_BONUS                            = 1000;
	int SURVIVOR_STR_INDEX                              = -2;
	int FRAME_REDUCTION_FACTOR                          = 2;
	int SPEED_TRACTOR_PULL                              = 6;
	int SPEED_TRACTOR_PUSH                              = 16;
	/**
	 * Read as percentages, a 30-pixel box shrinks to 18 at COL_PERCENT and to 24 at SHIP_PERCENT.
	 */
	int COL_PERCENT                                     = 60;
	int SHIP_PERCENT                                    = 80;
	int MAX_DECORS                                      = 20;
	/**
	 * The two message speeds have the same magnitude and opposite signs, and the two times differ
	 * by a factor of two (20 and 40).
	 */
	int CHAIN_KILL_MESSAGE_SPEED                        = 512;
	int CHAIN_KILL_MESSAGE_TIME                         = 20;
	int POWERUP_MESSAGE_SPEED                           = -512;
	int POWERUP_MESSAGE_TIME                            = 40;

	// hideki
	int HIDEKI_PATH                                     = -1;
	int KAMIKAZE_PATH                                   = 1;
	int HIDEKI_POWERUP_FREQ                             = 3;
	int HIDEKI_RAND                                     = 100;
	int HIDEKI_VIX                                      = 1000;
	int HIDEKI_VIY                                      = 700;
	int MAX_PATH_SIZE                                   = 256;
	/**
	 * Each MIN/MAX pair bounds a range: VN runs from 700 to 1300, a span of 600, and W runs from
	 * 21 to 27, a span of 6. Keep MIN at or below MAX, or any range drawn between them comes out
	 * empty or reversed.
	 */
	int HIDEKI_VN_MIN                                   = 700;
	int HIDEKI_VN_MAX                                   = 1300;
	int HIDEKI_W_MIN                                    = 21;
	int HIDEKI_W_MAX                                    = 27;
	int HIDEKI_DEVIATION                                = 40;

	// damages
	int ENTERPRISE_DAMAGE                               = 10;
	int ENERGY_GATE_DAMAGE                              = 10;
	int BLAST_DAMAGE                                    = 100;
	int MINE_DAMAGE                                     = 128;
	int MEGABOMB_DAMAGE                                 = 50;
	int SHOCKWAVE_DAMAGE                                = 20;

	int DEFLECTIVE_RADIUS                               = 33;
	int DEFLECTIVE_DY                                   = 15;
	int HOMING_TORPEDOES_ADV_TIME                       = 1;
	/**
	 * Only the sign bit, the same value as NIL. A value with this flag set is negative, so the
	 * flag is tested with & rather than with a sign or range check. value & ~HOMING_TORPEDOES_MASK
	 * clears the flag and leaves the low 31 bits.
	 */
	int HOMING_TORPEDOES_MASK                           = 0x80000000;
	int SWITCH_FIRE_TIME                                = 100;
	int SWITCH_FIRE_ANGLE                               = 20;
	int SWITCH_FIRE_NUM_SPARKLES                        = 50;
	int SWITCH_OFFSET_Y                                 = 133;

	// mines
	int MINE_TRIGGER_RADIUS                             = 73;
	/**
	 * The radii grow in the order MINE_SPLASH_RADIUS 25, MINE_TRIGGER_RADIUS 73, MINE_ALERT_RADIUS
	 * 95 and PHASER_MINE_RADIUS 120.
	 */
	int MINE_ALERT_RADIUS                               = 95;
	int MINE_SPEED                                      = 512;
	int MINE_SPLASH_RADIUS                              = 25;
	int PHASER_MINE_RADIUS                              = 120;
	int PHASER_MINE_LASER_DURATION                      = 100;
	int PHASER_MINE_LASER_INTERVAL                      = 30;

	int LASER_DIM                                       = 1;
	int LASER_DAMAGE                                    = 10;

	// keldon
	int KELDON_SPEED                                    = 256;
	int KELDON_SPAWN_DX                                 = 5120;
	int KELDON_EXPLODE_FREQ                             = 8;

	// valdore
	int VALDORE_EXIT_SPEED                              = 512;
	int VALDORE_EXIT_Y                                  = -11776;

	int TRACTOR_TIME                                    = 10;
	/**
	 * The largest unsigned byte. A Java byte holding this bit pattern reads as -1, so it must be
	 * masked with & 0xFF before it is compared with this value.
	 */
	int MAX_UINT8                                       = 255;
	/**
	 * As a ratio this is nine tenths, so applying it step after step takes 1000 to 900, then 810,
	 * then 729.
	 */
	int PUSH_DEC_NOM                                    = 9;
	int PUSH_DEC_DEN                                    = 10;
	int SHOCKWAVE_SPEED                                 = 7;
	int IMPACT_VEL                                      = 1000;
	int VALDORE_MINE_DY                                 = 5120;
	int VALDORE_MINE_SPEED_Y                            = 256;
	int VALDORE_MINE_SPEED                              = 1024;
	int HIDEKI_DIST                                     = 20480;

	// bosses
	int BOSS_DESTRUCTION_FREQ                           = 4;
	int NUCLEAR_CORE_TIME                               = 90;
	int NUCLEAR_CORE_FACTOR                             = 9;
	int WRECK_EXP_FREQ                                  = 10;
	int WRECK_EXP_OFFSET                                = -10;
	int WRECK_EXP_DIM                                   = 20;
	int BOSS_STUNNED_TIME                               = 80;
	int SCORE_FACTOR                                    = 100;
	int WRECK_SPEED                                     = 500;
	int NUM_DAMAGED_GENERATORS                          = 4;
	int BOSS_ICON_X                                     = 4;
	int BOSS_ICON_Y                                     = 20;
	/**
	 * On a 240-pixel-wide screen BOSS_DOT_X is 219 and BOSS_LIFE_X below is 220.
	 */
	int BOSS_DOT_X                                      = Constants.SCREEN_WIDTH - 21;
	int BOSS_DOT_Y                                      = 11;
	int BOSS_LIFE_X                                     = Constants.SCREEN_WIDTH - 20;
	int BOSS_LIFE_Y                                     = 23;
	int BOSS_LIFE_SPACING                               = 6;
	int SHIELD_LIFE_Y                                   = 83;
	int ENERGY_GATE_DY                                  = 5;
	int KELDON_LASER_FREQ                               = 3;
	int KELDON_LASER_PIECES                             = 10;
	int KELDON_LASER_DY                                 = 60;

	// megabomb
	int MEGABOMB_THRESHOLD                              = -20;
	int MEGABOMB_DY                                     = 20;
	/**
	 * MB_W (40) is twice MB_HW (20), and MB_SW (10) is half of MB_HW. The three values only keep
	 * these ratios if they are edited together.
	 */
	int MB_HW                                           = 20;
	int MB_SW                                           = 10;
	int MB_W                                            = 40;
	int MB_FADE                                         = 10;
	int MB_DT                                           = 10;
	int MB_TIME_WARP                                    = 40;
	int MB_SPACE_WARP                                   = 15;
	int MB_AMP_SINUS                                    = 100;
	int MB_AMP_GRADIENT                                 = 250;
	int MB_INTERP_WHITE                                 = 200;
	int MB_INTERP_RED                                   = 600;
	/**
	 * One full period is 360, so 90 is a quarter period and 180 a half.
	 */
	int FULL_PERIOD                                     = 360;

	// cloak
	int CLOAK_DIV                                       = 36;
	/**
	 * CLOAK_DIV (36) equals CLOAK_FRAME_DIM (36).
	 */
	int CLOAK_SPACE_WARP                                = 10;

	// tractor and phaser
	int TRACTOR_SHIP_DY                                 = 25;
	int TRACTOR_W                                       = 15;
	int TRACTOR_INC                                     = 7;
	int PHASER_LINE_STEP                                = 2;
	int TRACTOR_LINE_STEP                               = 5;
	int PHASER_COLOR                                    = 0xFF0000;

	/**
	 * 320 - 50 = 270 on a 320-pixel-high screen.
	 */
	int SHIP_POS_Y                                      = Constants.SCREEN_HEIGHT - 50;
	int KELDON_POS_Y                                    = -100;
	int MSG_FILL_COLOR                                  = 0x75000000;
	int LOADING_BAR_DY                                  = 20;

	int FONT_GREY                                       = 0;
	int FONT_GOLD                                       = 1;

	int BACKGROUND_NUMBER_LENGTH                        = 5;
	int BACKGROUND_NUMBER_CHANGE_FRAME_NUMBER           = 40;

	// torpedo animations
	int ANIM_TORPEDO_BLUE                               = 25;
	int ANIM_PHOTON_BLUE                                = 29;
	int ANIM_TORPEDO_RED                                = 0;
	int ANIM_PHOTON_RED                                 = 30;
	int ANIM_TORPEDO_GREEN                              = 10;
	int ANIM_PHOTON_GREEN                               = 2;

	int ACHIEVEMENTS_MENU_STARS_PER_LINE                = 3;
	int ACHIEVEMENTS_MENU_STARS_LINES_NUMBER            = 1;
	int ACHIEVEMENTS_MENU_STAR_SIZE                     = 30;
	int ACHIEVEMENTS_MENU_MENU_HEIGHT                   = 100;
	int STARS_ACHIEVED_TEXT_LENGTH                      = 20;

	// header hotspots
	int HEADER_RANDOM_NUMBER_HOTSPOT                    = 0;
	int HEADER_TITLE_HOTSPOT                            = 1;
	int HEADER_BOX_TOP                                  = 2;
	int HEADER_BOX_BOTTOM                               = 3;
	int HEADER_BOX_RIGHT                                = 4;

	int POWERUP_LIFE_ID                                 = 8;
	int BLAST_DECEL_TIMER                               = 100;
	int BLAST_SPEED_FACTOR                              = 80;
	int WARP_CORE_TIME                                  = 100;

	/**
	 * Three names hold the same value. Editing one of them does not change the others.
	 */
	int MENU_LINE_COLOUR                                = 6854904;
	int MAIN_MENU_LINE_COLOUR                           = 6854904;
	int MENU_SELECTION_COLOUR                           = 6854904;
	int MENU_H_OFFSET                                   = 5;
	int MENU_V_OFFSET                                   = 5;
	int MENU_MAX_ENTITIES                               = 30;

	int HOMING_ACTIVE_TIME                              = 1000;
	int PHASER_LOOKUP_TIME                              = 40;
	int PHASER_PAUSE_TIME                               = 5;
	int HOMING_RADIUS                                   = 320;

	// wingman
	int WINGMAN_BULLET                                  = 3;
	int WINGMAN_H_OFFSET                                = 20;
	int WINGMAN_ANIM_SPEED                              = 800;

	int FIXED_BONUS                                     = 100000;
	int SCORE_LENGTH                                    = 300;

	// menu markers
	int MARKER_MISSIONS                                 = 15;
	/**
	 * The marker ids run from 15 to 28, skip 29, and end with MARKER_END_LEVEL at 30.
	 */
	int MARKER_CAMPAIGN_TITLE                           = 16;
	int MARKER_STARS_ACHIEVED_NO                        = 17;
	int MARKER_STAR1                                    = 18;
	int MARKER_STAR2                                    = 19;
	int MARKER_STAR3                                    = 20;
	int MARKER_NAME_ENTER                               = 21;
	int MARKER_MISSION_COUNTER                          = 22;
	int MARKER_MULTIPLIER                               = 23;
	int MARKER_MULTIPLIER1                              = 24;
	int MARKER_MISSION_ACOMP                            = 25;
	int MARKER_ACHIEVEMENT1                             = 26;
	int MARKER_ACHIEVEMENT2                             = 27;
	int MARKER_ACHIEVEMENT3                             = 28;
	int MARKER_END_LEVEL                                = 30;

	int BACKCHAIN_SIZE                                  = 5;
	/**
	 * A 240 by 320 reference size. The worked screen-relative numbers in these comments assume a
	 * screen of this size.
	 */
	int REF_WIDTH                                       = 240;
	int REF_HEIGHT                                      = 320;
	int SEL_RECT_W                                      = 44;
	int SEL_RECT_H                                      = 60;
	int WRAP_WIDTH                                      = 180;
	int ELLIPSE_INC                                     = 7;
	int HIGH_SCORES_DX                                  = 70;
	int HIGH_SCORES_DY                                  = 13;
	int HIGH_SCORES_DX2                                 = 10;
	int ACHIEVEMENTS_VOFFSET                            = 35;
	int WRAP_WIDTH_END                                  = 80;
	int DEATH_SCORE_PENALTY                             = 10000;

	interface TIMER
	{
		//holds the data part inside timer buffer
		int IS_NUM_SECONDS                                 = 0;
		int IS_SIZE                                        = 1;

		int POS_X                                          = 17;
		/**
		 * 320 - 6 = 314 on a 320-pixel-high screen. It is computed from SCREEN_HEIGHT at run time,
		 * like the outer fields that depend on it.
		 */
		int POS_Y                                          = Constants.SCREEN_HEIGHT - 6;
	}

	interface MESSAGE
	{
		//message types
		int TYPE_TOP                                       = 0;
		/**
		 * TYPE_TOP through TYPE_STAR take the values 0 to 3.
		 */
		int TYPE_CENTER                                    = 1;
		int TYPE_TUTORIAL                                  = 2;
		int TYPE_STAR                                      = 3;

		//message positions in pixels
		int TOP_X                                          = 50;
		int TOP_Y                                          = 12;
		int STAR_X                                         = 60;
		int OBJ_X                                          = 30;

		int STAR_TEXT_OFF_X                                = 0;
		int STAR_TEXT_OFF_Y                                = 30;
		/**
		 * On a 240 by 320 screen STAR_RECT_BOTTOM_Y is 300 and STAR_RECT_W is 180, which leaves 60
		 * pixels of width for margins.
		 */
		int STAR_RECT_BOTTOM_Y                             = Constants.SCREEN_HEIGHT - 20;
		int STAR_MARGIN                                    = 10;
		int STAR_RECT_W                                    = Constants.SCREEN_WIDTH - 60;

		int CENTER_X                                       = 85;
		int CENTER_NAME_X                                  = 15;

		int BAR_X                                          = 34;
		int BAR_Y                                          = 5;
		int BAR_OFFS_Y                                     = 10;
		int TUTORIAL_DY                                    = 33;

		/**
		 * The IS_ slots (0 to 2, IS_SIZE 3) and the IB_ slots (0 to 1, IB_SIZE 2) are numbered
		 * separately. IS_SPAWN and IB_TYPE both being 0 is therefore not a clash as long as each
		 * is read from its own run.
		 */
		int IS_SPAWN                                       = 0;
		int IS_TEXT                                        = 1;
		int IS_TIME                                        = 2;
		int IS_SIZE                                        = 3;

		//message buffer
		int IB_TYPE                                        = 0;
		int IB_FACE                                        = 1;
		int IB_SIZE                                        = 2;
	}

	interface KEYFRAME
	{
		/**
		 * Eight IS_ slots from 0 to 7 with IS_SIZE 8, and one IB_ slot. Adding a slot means
		 * raising the matching SIZE entry.
		 */
		int IS_FRAMES                                      = 0;
		int IS_SPAWN                                       = 1;
		int IS_TORPEDOES_TRIGGER                           = 2;
		int IS_PHASER_TRIGGER                              = 3;
		int IS_SCROLL                                      = 4;
		int IS_CPX                                         = 5;
		int IS_CPY                                         = 6;
		int IS_COUNT                                       = 7;
		int IS_SIZE                                        = 8;

		int IB_STOPMBOMB                                   = 0;
		int IB_SIZE                                        = 1;
	}

	interface LAYER
	{
		int IS_WIDTH                                       = 0;
		int IS_HEIGHT                                      = 1;
		int IS_SIZE                                        = 2;

		int IB_SPEED                                       = 0;
		int IB_SIZE                                        = 1;
	}

	/**
	 * Five collision slots, 0 to 4, with IB_SIZE 5. Many IB_ runs below leave indices 0 to 4 for
	 * this block and place their first own field at 5: BULLET_CLASS, ENEMY_CLASS, SHIP and
	 * POWERUP_CLASS (which also name slot 0 as their collision slot), plus TURRET, ENERGY_GATE,
	 * HIDEKI_LAUNCHER, SWITCH, KELDON and VALDORE. Growing this block would mean shifting all of
	 * those.
	 */
	interface COLL
	{
		int IB_COLTYPE                                     = 0;
		int IB_COLX                                        = 1;
		int IB_COLY                                        = 2;
		int IB_COL3                                        = 3;
		int IB_COL4                                        = 4;
		int IB_SIZE                                        = 5;
	}

	interface BULLET_CLASS
	{
		//holds the data part inside bullet buffer
		int IS_ANGLE1                                      = 0;
		/**
		 * The IS_ run holds three slots, 0 to 2, with IS_SIZE 3. The IB_ run uses 0 and then 5 to
		 * 13, with IB_SIZE 14.
		 */
		int IS_ANGLE2                                      = 1;
		int IS_INTERVAL                                    = 2;
		//bullet data size
		int IS_SIZE                                        = 3;

 		//bullet buffer contents
	    int IB_COLLISION                                   = 0;
	    int IB_SPRITE                                      = 5;
	    int IB_FRAME                                       = 6;
	    int IB_ANIM                                        = 7;
	    int IB_POWER                                       = 8;
	    int IB_GENERATOR                                   = 9;
	    int IB_COUNT                                       = 10;
	    int IB_SPEED                                       = 11;
	    int IB_BURST_INT                                   = 12;
	    int IB_BURST_NUM                                   = 13;
	    //bullet buffer size
	    int IB_SIZE                                        = 14;
	}

	interface ENEMY_CLASS
	{
		int IS_LIFE                                        = 0;
		int IS_SIZE                                        = 1;

		//enemy class buffer
		int IB_COLLISION                                   = 0;
		/**
		 * The IB_ fields run from 5 to 13 after the five collision slots, and IB_SIZE is 14.
		 */
		int IB_SPRITE                                      = 5;
		int IB_FRAME                                       = 6;
		int IB_ANIM                                        = 7;
		int IB_DAMAGE                                      = 8;
		int IB_ROTATE                                      = 9;
		int IB_WRECK                                       = 10;
		int IB_PAL                                         = 11;
		int IB_SCORE                                       = 12;
		int IB_USE_CLOAK                                   = 13;
		int IB_SIZE                                        = 14;
	}

	interface TRAJECTORY
	{
		/**
		 * Ten contiguous slots from 0 to 9. The length entry here is called SIZE, not IS_SIZE.
		 */
		int IS_FRAMES                              = 0;
		int IS_CURSOR               = 1;  // position of cursor in trajectory at any time.
        int IS_TRAJ                          = 2;          // trajectory type.
        int IS_X0                          = 3;
		int IS_Y0                 = 4;
        int IS_X1 = 5;
        int IS_Y1 = 6;
        int IS_X2 = 7;
        int IS_Y2 = 8;
        int IS_N = 9;
        int SIZE                                           = 10;
	}

	interface ENEMY
	{
		//entity enemy
		int LINE                                        = 0;
		int QBEZIER                                     = 1;
		/**
		 * Apart from LINE (0) and QBEZIER (1) above, the values in this list are not in any order
		 * and are not contiguous, so each one has to be matched individually.
		 */
		int BOP                                         = 4;
		int KHOTAK                                      = 131;
		int KTINGA                                      = 35;
		int VORCHA                                      = 46;
		int VORCHA_SHIELD                               = 143;
		int VORCHA_GUN                                  = 32;
		int BIG_ASTEROID                                = 2;
		int ROMULAN_BOP                                 = 104;
		int HIDEKI                                      = 85;
		int KELDON                                      = 146;
		int KELDON2                                     = 189;
		int NUCLEAR_CORE                                = 230;

		int ROMULAN_SCOUT                               = 191;
		int ROMULAN_SCOUT_TORPEDO                       = 36;
		int ROMULAN_VALDORE                             = 192;

		int ACTIVE_STATE_DURATION                       = 100;

		int BOSS_DAMAGED_GENERATOR                      = 4; // the id of the boss 'damaged-generator' enemy

		/**
		 * Declared byte. MASK_EXPLODE and MASK_SPATIAL have the same values (1 and 2) as
		 * MASK_ROTATE and MASK_ENGINE. A stored 1 cannot tell which pair it came from, so each
		 * pair needs its own flag field.
		 */
		byte BOSS_MODE_SHIELD_ON                       = 0; // shield is on and enemy is waiting for the generator pieces
		byte BOSS_MODE_SHIELD_OFF                       = 1; // shield is off and enemy is vulnerable to attack
		byte MASK_EXPLODE                                = 1;
		byte MASK_SPATIAL                                = 2;

		byte MASK_ROTATE                                 = 1;
		byte MASK_ENGINE                                 = 2;

		//holds the data part inside enemy buffer
		int IS_LIFE                                        = 12;
		/**
		 * IS_LIFE through IS_SPEED take 12 to 16, and IS_SIZE is 17. IS_SPAWN (10) and
		 * IS_TIME_BETWEEN_PATHS (11) sit just below them, where 10 equals TRAJECTORY.SIZE. IS_VIX
		 * through IS_DIR reuse 3 to 9, the same numbers as TRAJECTORY's IS_Y0 through IS_N.
		 */
		int IS_BDELAY                                      = 13;
		int IS_INIT_CLOAK_TIME                             = 14;
		int IS_CLOAK_DURATION                              = 15;
		int IS_SPEED                                       = 16;
		int IS_SIZE                                        = 17;

		//enemy buffer offset
		int IB_SHOOT                                       = 0;
		/**
		 * The IB_ run is contiguous from 0 to 12, with IB_SIZE 13.
		 */
		int IB_EXPLODE                                     = 1;
		int IB_BULLET                                      = 2;
		int IB_FLAGS                                       = 3;
		int IB_CLASS                                       = 4;
		int IB_PHASER                                      = 5;
		int IB_POWERUP                                     = 6;
		int IB_PATH                                        = 7;
		int IB_SECOND_PATH                                 = 8;
		int IB_SHIELD                                      = 9;
		int IB_BOSS_MODE                                   = 10;
		int IB_FRAME                                       = 11;
		int IB_ANIM                                        = 12;
		int IB_SIZE                                        = 13;
		int IS_SPAWN                                       = 10;
		int IS_TIME_BETWEEN_PATHS                          = 11;

		//enemy buffer contents
		int IS_VIX                                         = 3;
		int IS_VIY                                         = 4;
		int IS_DIR                                         = 9;
		int IS_VN                                          = 5;
		int IS_W                                           = 6;
		int IS_DEVIATION                                   = 7;
	}

	interface SHIP
	{
		//holds the data part inside ship buffer
		int IS_LIFE                                        = 0;
		/**
		 * The IS_ run takes 0 to 2 with IS_SIZE 3. The IB_ run uses 0 for collision, then 5 to 9,
		 * with IB_SIZE 10.
		 */
		int IS_MAXLIFE                                     = 1;
		int IS_TRACTOR                                     = 2;

		//ship buffer size
		int IS_SIZE                                        = 3;

		//ship buffer contents
		int IB_COLLISION                                   = 0;
		int IB_VX                                          = 5;
		int IB_VY                                          = 6;
		int IB_DAMAGE                                      = 7;
		int IB_BULLET                                      = 8;
		int IB_PHASER                                      = 9;

		int IB_SIZE                                        = 10;
	}

	interface PHASER_CLASS
	{
		//holds the data part inside phaser class buffer
		int IS_CTIME                                       = 0;
		//phaser class buffer size
		int IS_SIZE                                        = 1;

		//phaser class buffer contents
		int IB_INTERVAL                                    = 0;
		/**
		 * The IB_ run is contiguous from 0 to 7 with IB_SIZE 8. The IS_ run holds a single slot.
		 */
		int IB_POWER                                       = 1;
		int IB_GROW                                        = 2;
		int IB_SWEEP                                       = 3;
		int IB_MINR                                        = 4;
		int IB_MAXR                                        = 5;
		int IB_MAXD                                        = 6;
		int IB_COL                                         = 7;
		int IB_SIZE                                        = 8;
	}

	interface DECORATOR
	{
		//holds the data part inside decorator buffer
		int IS_SPEED                                       = 0;
		int IS_DELAY                                       = 1;
		int IS_SIZE                                        = 2;

		int IB_FRAME                                       = 0;
		int IB_SIZE                                        = 1; //decorator buffer size
	}

	interface DECORATORS
	{
		int IB_NUM                                         = 0;
		int IB_SIZE                                        = 1; //decorators buffer size
	}

	interface STATIC_DECORATOR
	{
		int IB_FRAME                                       = 0;
		int IB_PAL                                         = 1;
		int IB_SIZE                                        = 2;
	}

	interface GROUP
	{
		//holds the data part inside group buffer
		int IS_SPAWN                                       = 0;
		/**
		 * The IS_ run takes 0 to 3 with IS_SIZE 4, and the IB_ run below takes 0 to 6 with IB_SIZE
		 * 7.
		 */
		int IS_INIT_CLOAK_TIME                             = 1;
		int IS_CLOAK_DURATION                              = 2;
		int IS_TIME_BETWEEN_PATHS                          = 3;
		
		int IS_SIZE                                        = 4;

		//group buffer offset
		int IB_BULLET                                      = 0;
		int IB_SHOOTING                                    = 1;
		int IB_SHOOTERS                                    = 2;
		int IB_NUM                                         = 3;
		int IB_POWERUP                                     = 4;
		int IB_PATH                                        = 5;
		int IB_SECOND_PATH                                 = 6;

		//group buffer size
		int IB_SIZE                                        = 7;

		//possible shooting enumerations
		int SHOOT_NORMAL                                   = 0; //default
		/**
		 * SHOOT_NORMAL (0), SHOOT_HALF and SHOOT_PARTIAL are contiguous from 0 to 2. NO_CHAIN_KILL
		 * (-1) lies outside that range.
		 */
		int SHOOT_HALF                                     = 1;
		int SHOOT_PARTIAL                                  = 2;
	
		int NO_CHAIN_KILL                                  = -1;
	}

	interface ENTITYSTATE
	{
		/**
		 * The real states run from 0 to 8. ANY (-1) lies outside that range, so it can never be
		 * confused with a listed state.
		 */
		int PENDING                                        = 0;
		int ACTIVE                                         = 1;
		int DESTROYED                                      = 2;
		int KILLED                                         = 3;
		int HIT                                            = 4;
		int WRECK                                          = 5;
		int STUNNED                                        = 6;
		int CLOAKED                                        = 7;
		int BETWEEN_PATHS                                  = 8;
		int ANY                                            = -1;
	}

	//playing states
	interface PLAYSTATE
	{
		/**
		 * The five play states take the values 0 to 4.
		 */
		int PLAY                                           = 0;
		int LEVEL_OVER                                     = 1;
		int BRIEFING                                       = 2;
		int ENGAGE                                         = 3;
		int PAUSE                                          = 4;
	}

	//game states
	interface GAMESTATE
	{
		/**
		 * Each state is its predecessor plus one, except where + 2 leaves a gap. The values run
		 * from ONE_TIME_INIT 0 through UPGRADES 14; then OPTIONS_CLEAR_SAVE is 16 and MOREGAMES
		 * 17, EXIT is 19 and MAIN_MENU 20, so 15 and 18 have no name. Inserting a state shifts
		 * every later value.
		 */
		int /// states

		// general
		ONE_TIME_INIT                                      = 0,
		LOGO0_SCREEN                                       = ONE_TIME_INIT + 1,
		LOGO1_SCREEN                                       = LOGO0_SCREEN + 1,
		PARAMOUNT_SCREEN                                   = LOGO1_SCREEN + 1,
		BAD_ROBOT_SCREEN                                   = PARAMOUNT_SCREEN + 1,
		CBS_SCREEN                                         = BAD_ROBOT_SCREEN + 1,
		EA_SCREEN                                          = CBS_SCREEN + 1,
		LOADING_LANG_SELECT                                = EA_SCREEN + 1,
		LOADING_MAIN                                       = LOADING_LANG_SELECT + 1,
		LOADING_ENABLE_SOUNDS                              = LOADING_MAIN + 1,
		MENU                                               = LOADING_ENABLE_SOUNDS + 1,
		ST_LOADING                                         = MENU + 1,
		ST_PRESS_ANY_KEY                                   = ST_LOADING + 1,
		ST_PLAY                                            = ST_PRESS_ANY_KEY + 1,
		UPGRADES                                           = ST_PLAY + 1,
		OPTIONS_CLEAR_SAVE                                 = UPGRADES + 2,
		MOREGAMES                                          = OPTIONS_CLEAR_SAVE + 1,
		EXIT                                               = MOREGAMES + 2,
		MAIN_MENU                                          = EXIT + 1;
	}

	//menu states
	interface MENUSTATE
	{
		/**
		 * The menu states are contiguous from 0 to 17, and SIZE (18) is their count, so a table of
		 * menu states needs 18 entries.
		 */
		int MAIN                                           = 0;
		int SOUND_SELECTION                                = 1;
		int HELP                                           = 2;
		int ABOUT                                          = 3;
		int ACHIEVEMENTS                                   = 4;
		int OPTIONS                                        = 5;
		int UPGRADES                                       = 6;
		int CAMPAIGN                                       = 7;
		int MISSION_COMPLETE                               = 8;
		int GAME_MENU                                      = 9;
		int GAME_ACHIEVEMENTS                              = 10;
		int MISSION_FAILED                                 = 11;
		int AUTOFIRE                                       = 12;
		int NAME_ENTER                                     = 13;
		int HIGH_SCORES                                    = 14;
		int LANGUAGE                                       = 15;
		int END_LEVEL                                      = 16;
		int GAME                                           = 17;
		int SIZE                                           = 18;
		int MAX_REG_ENTITIES                               = 35;
	}

	interface BULLET
	{
		/**
		 * CLASS, X and Y are literals, but VX, VY, FRAME, OWNER and SIZE are defined through other
		 * names, each from a different anchor. Inserting a slot means recomputing each of these
		 * expressions by hand.
		 */
		int CLASS                                          = 0;
		int X                                              = 1;
		int Y                                              = 2;
		int VX                                             = CLASS + 3; //3
		int VY                                             = VX + 1; //4
		int FRAME                                          = X + 4;	//5
		int OWNER                                          = VY + 2; //6
		int SIZE                                           = VY + 3;// 7

		//possible generator types
		int GEN_FADE                                       = -1;
		/**
		 * The generator kinds are contiguous from GEN_FADE (-1) to GEN_PHASER (3).
		 */
		int GEN_BULLET                                     = 0;
		int GEN_AUTOTARGET                                 = 1;
		int GEN_HOMING                                     = 2;
		int GEN_PHASER                                     = 3;

		//possible bullet owners
		int SHIP                                           = 1;  // byte
		/**
		 * Together with SHIP (1), the owners are the distinct bits 1, 2, 4 and 8, so they combine
		 * with the | operator. For example, SHIP | DEFLECT is 9.
		 */
		int ENEMY                                          = 2;  // byte
		int QUANTUM                                        = 4;  // byte
		int DEFLECT                                        = 8;  // byte

		//bullet buffer timer
		int TIMER_BITS                                     = 16;  // short

		//possible bullet class
		int EMPTY                                          = -1;

		/**
		 * The fade classes are negative, like EMPTY (-1). They take -3 to -5 for the right group
		 * and -6 to -8 for the left group, each in blue, red, green order, and -2 has no name.
		 */
		int FADE_RIGHT_BLUE                                = -3;
		int FADE_RIGHT_RED                                 = -4;
		int FADE_RIGHT_GREEN                               = -5;

		int FADE_LEFT_BLUE                                 = -6;
		int FADE_LEFT_RED                                  = -7;
		int FADE_LEFT_GREEN                                = -8;

		// quantum torpedoes
		int QUANTUM_INITIAL                                = 15;
		int QUANTUM_SPLIT                                  = 38;
		int QUANTUM_TORPEDO                                = 16;

		int QUANTUM_TORPEDO_TIMER                          = 4;
	}

	interface BULLET_GEN
	{
		//bullet generator buffer
		int IB_BULLET                                      = 0;
		int IB_SIZE                                        = 1;
	}

	interface POWERUP
	{
		//powerup offsets
		int IS_SPAWN                                       = 0;
		//powerup sizes
		int IS_SIZE                                        = 1;

		/**
		 * IB_CLASS is defined through IS_SPAWN, so both are 0 even though they belong to different
		 * runs. IB_SIZE follows from IB_CLASS + 1.
		 */
		int IB_CLASS                                       = IS_SPAWN;
		int IB_SIZE                                        = IB_CLASS + 1;

		int MEGABOMB_TIME                                  = 250;
		int TEXT_DY                                        = 20;
	}

	interface POWERUP_CLASS
	{
		/**
		 * The name IB_COLLISON is spelled this way in code. The IB_ fields after it run from 5 to
		 * 11, with IB_SIZE 12.
		 */
		int IB_COLLISON                                    = 0;
		int IB_TYPE                                        = 5;
		int IB_FRAME                                       = 6;
		int IB_ANIM                                        = 7;
		int IB_SPEED                                       = 8;
		int IB_DIST                                        = 9;
		int IB_WAIT                                        = 10;
		int IB_MULTIPLYER                                  = 11;
		int IB_SIZE                                        = 12;

		int IS_MESSAGE                                     = 0;
		int IS_VALUE                                       = 1;
		int IS_FRAME_COUNTER                               = 2;
		int IS_SIZE                                        = 3;

		/**
		 * The type codes are not contiguous: 10 and 12 have no name here, and the list ends at
		 * TYPE_CONTROL (16).
		 */
		int TYPE_LIFE                                      = 0;
		int TYPE_EMP                                       = 1;
		int TYPE_MEGABOMB                                  = 2;
		int TYPE_INVULNERABILITY                           = 3;
		int TYPE_QUANTUM_TORPEDOES                         = 4;
		int TYPE_HOMING_TORPEDOES                          = 5;
		int TYPE_CHAIN_PHASER                              = 6;
		int TYPE_DEFLECTIVE                                = 7;
		int TYPE_WINGMAN                                   = 8;
		int TYPE_MULTI_TORPEDOES                           = 9;
		int TYPE_MULTI_PHASERS                             = 11;
		int TYPE_SURVIVOR                                  = 13;	//enterprise
		int TYPE_AGILITY                                   = 14;  //agility
		int TYPE_WARP_CORE                                 = 15;	//warp core
		int TYPE_CONTROL                                   = 16;	//control

		//index of this class in the ent_buffer
		int SURVIVOR_CLASS_ID                              = 24; 

		int MULTIPLY_LEV_ONE                               = 1;
		int MULTIPLY_LEV_TWO                               = 2;
		/**
		 * MULTIPLY_LEV_MAX is an alias for MULTIPLY_LEV_TWO, so raising the cap means adding a new
		 * level and pointing MULTIPLY_LEV_MAX at it.
		 */
		int MULTIPLY_LEV_MAX                               = MULTIPLY_LEV_TWO;
	}

	interface FACES
	{
		/**
		 * The seven face ids run from 0 to 6. The FRAME_ and MODULE_ values for each id are listed
		 * in the same name order, but their numbers are not in that order (MODULE_ jumps to 15 and
		 * back to 13), so each one has to be looked up by name.
		 */
		int SPOK                                           = 0;
		int SPOKY                                          = 1;
		int SULU                                           = 2;
		int KIRK                                           = 3;
		int SCOTTY                                         = 4;
		int CHEKOV                                         = 5;
		int UHURA                                          = 6;

		int FRAME_SPOK                                     = 0;
		int FRAME_SPOKY                                    = 4;
		int FRAME_SULU                                     = 5;
		int FRAME_KIRK                                     = 6;
		int FRAME_SCOTTY                                   = 7;
		int FRAME_CHEKOV                                   = 8;
		int FRAME_UHURA                                    = 9;

		int MODULE_SPOK                                    = 0;
		int MODULE_SPOKY                                   = 10;
		int MODULE_SULU                                    = 11;
		int MODULE_KIRK                                    = 12;
		int MODULE_SCOTTY                                  = 15;
		int MODULE_CHEKOV                                  = 13;
		int MODULE_UHURA                                   = 14;
	}

	interface KELDON
	{
		/**
		 * The four states take the values 0 to 3.
		 */
		int OFF                                            = 0;
		int ON1                                            = 1;
		int ON2                                            = 2;
		int APPROACHING                                    = 3;

		/**
		 * LEFT is 0 and RIGHT is 1 here. ENERGY_GATE below numbers them the other way round (RIGHT
		 * 0, LEFT 1), so values from the two interfaces must not be mixed.
		 */
		int LEFT                                           = 0;
		int RIGHT                                          = 1;

		//keldon buffer
		int IS_LIFE                                        = 0;
		int IS_MAXLIFE                                     = 1;
		int IS_T1                                          = 2;
		int IS_T2                                          = 3;
		int IS_T3                                          = 4;
		/**
		 * The IB_ run takes 5 to 10 with IB_SIZE 11. The IS_ run continues from IS_T3 (4) with
		 * IS_DMG1 at 5, up to IS_POSY at 10 and IS_SIZE 11. The two runs are numbered
		 * independently, even though they share the same numbers.
		 */
		int IB_LASER                                       = 5;
		int IB_GEN                                         = 6;
		int IB_SHIPS                                       = 7;
		int IB_BULLETH                                     = 8;
		int IB_PATHL                                       = 9;
		int IB_PATHR                                       = 10;
		int IB_SIZE                                        = 11;
		int IS_DMG1                                        = 5;
		int IS_DMG2                                        = 6;
		int IS_SHIPS                                       = 7;
		int IS_INTERVAL                                    = 8;
		int IS_BDELAY                                      = 9;
		int IS_POSY                                        = 10;
		int IS_SIZE                                        = 11;
	}

	interface TURRET
	{
		int IS_FRAME                                       = 0;
		int IS_SIZE                                        = 1;

		/**
		 * IB_LIFE through IB_BULLET take 5 to 7, with IB_SIZE 8.
		 */
		int IB_LIFE                                        = 5;
		int IB_ANIM                                        = 6;
		int IB_BULLET                                      = 7;
		int IB_SIZE                                        = 8;
	}

	interface OBJECTIVE
	{
		//objective buffer
		int IB_TYPE                                        = 0;
		int IB_PARAM1                                      = 1;
		int IB_PARAM2                                      = 2;
		int IB_SIZE                                        = 3;

		int IS_COUNTER                                     = 0;
		int IS_TEXT                                        = 1;
		int IS_SIZE                                        = 2;

		/**
		 * The objective kinds are contiguous from 0 to 6. MAX_NUM_OBJECTIVES, defined earlier,
		 * caps the count at 16.
		 */
		int TYPE_DESTROY_PERCENT                           = 0;
		int TYPE_DESTROY_USING_WRECKS                      = 1;
		int TYPE_DESTROY                                   = 2;
		int TYPE_CHAIN_KILL                                = 3;
		int TYPE_SHIELD_WHEN_REACHING_BOSS                 = 4;
		int TYPE_AVOID_DAMAGE                              = 5;
		int TYPE_DO_NOT_USE_WEPON                          = 6;
	}

	interface SHIPYARD
	{
		//shipyard buffer
		int IS_SPEED                                       = 0;
		int IS_HEIGHT                                      = 1;
		int IS_SIZE                                        = 2;

		int II_SCROLL                                      = 0;
		int II_SIZE                                        = 1;

		/**
		 * 60 / 15 gives four collision intervals within one collision period.
		 */
		int COLISION_TIME                                  = 60;
		int COLISION_INTERVAL_TIME                         = 15;
	}

	interface SHIPYARD_PIECE
	{
		int IB_FRAME                                       = 0;
		int IB_FLAGS                                       = 1;
		int IB_SIZE                                        = 2;
	}

	interface ENERGY_GATE
	{
		/**
		 * IB_LIFE1 through IB_OFFSET take 5 to 7, with IB_SIZE 8.
		 */
		int IB_LIFE1                                       = 5;
		int IB_LIFE2                                       = 6;
		int IB_OFFSET                                      = 7;
		int IB_SIZE                                        = 8;

		/**
		 * The reverse of KELDON's LEFT 0 and RIGHT 1.
		 */
		int RIGHT                                          = 0;
		int LEFT                                           = 1;
	}

	interface HIDEKI_LAUNCHER
	{
		/**
		 * The IB_ run takes 5 to 12 with IB_SIZE 13. The IS_ run takes 0 to 1 with IS_SIZE 2.
		 */
		int IB_FRAME                                       = 5;
		int IB_SHIPS                                       = 6;
		int IB_INTERVAL                                    = 7;
		int IB_BULLET                                      = 8;
		int IB_CLASS                                       = 9;
		int IB_CLASS_PHASER                                = 10;
		int IB_PHASER                                      = 11;
		int IB_POWERUP                                     = 12;
		int IB_SIZE                                        = 13;

		int IS_BDELAY                                      = 0;
		int IS_LIFE                                        = 1;
		int IS_SIZE                                        = 2;
	}

	interface BLAST
	{
		int IS_SPEED                                       = 0;
		int IS_HEIGHT                                      = 1;
		int IS_SIZE                                        = 2;

		int IB_DAMAGE                                      = 0;
		int IB_SIZE                                        = 1;
	}

	interface SWITCH
	{
		/**
		 * IB_ORIENTATION and IB_LIFE take 5 and 6, with IB_SIZE 7.
		 */
		int IB_ORIENTATION                                 = 5;
		int IB_LIFE                                        = 6;
		int IB_SIZE                                        = 7;

		int ORIENTATION_LEFT                               = 0;
		int ORIENTATION_RIGHT                              = 1;
	}

	interface CHAIN_KILL_MESSAGE
	{
		int IB_CHAIN                                       = 0;
		int IB_SIZE                                        = 1;
	}

	interface TEXT_MESSAGE
	{
		/**
		 * Alongside the IS_ run (0 to 2, IS_SIZE 3), a third run with II_ names takes 0 to 1 with
		 * II_SIZE 2.
		 */
		int IS_MESSAGE                                     = 0;
		int IS_SPEED                                       = 1;
		int IS_TIME                                        = 2;
		int IS_SIZE                                        = 3;

		int II_REF_POS_X                                   = 0;
		int II_REF_POS_Y                                   = 1;
		int II_SIZE                                        = 2;
	}

	interface LASER
	{
		/**
		 * LASER has three separate runs: IS_ from 0 to 5 (IS_SIZE 6), IB_ with 0 only (IB_SIZE 1),
		 * and II_ from 0 to 1 (II_SIZE 2). THICKNESS (10) equals LASER_GEN.THICK_WIDTH.
		 */
		int IS_DURATION                                    = 0;
		int IS_WIDTH                                       = 1;
		int IS_HEIGHT                                      = 2;
		int IS_TARGETX                                     = 3;
		int IS_TARGETY                                     = 4;
		int IS_FRAME                                       = 5;
		int IS_SIZE                                        = 6;

		int IB_DAMAGE                                      = 0;
		int IB_SIZE                                        = 1;

		int II_REF_POS_X                                   = 0;
		int II_REF_POS_Y                                   = 1;
		int II_SIZE                                        = 2;

		int THICKNESS                                      = 10;
	}

	interface LASER_GEN
	{
		/**
		 * IS_OFF, IS_THIN and IS_THICK are slot positions 0 to 2. The mode values THIN, THICK and
		 * OFF below are 101 to 103, so the two similarly named sets cannot be swapped for each
		 * other.
		 */
		int IS_OFF                                         = 0;
		int IS_THIN                                        = 1;
		int IS_THICK                                       = 2;
		int IS_DELAY                                       = 3;
		int IS_DAMAGE1                                     = 4;
		int IS_DAMAGE2                                     = 5;
		int IS_SIZE                                        = 6;

		int THIN                                           = 101;
		int THICK                                          = 102;
		int OFF                                            = 103;

		int THIN_WIDTH                                     = 5;
		int THICK_WIDTH                                    = 10;
	}

	interface VALDORE
	{
		/**
		 * The IB_ run takes 5 to 11 with IB_SIZE 12. The IS_ run starts at 10, the value of
		 * TRAJECTORY.SIZE, and runs to 15 with IS_SIZE 16.
		 */
		int IB_NUM_MINES                                   = 5;
		int IB_NUM_PHASER_MINES                            = 6;
		int IB_MODE                                        = 7;
		int IB_SUBSTATE                                    = 8;
		int IB_HUNTED_PATH                                 = 9;
		int IB_RET_PATH                                    = 10;
		int IB_HUNTING_PATH                                = 11;
		int IB_SIZE                                        = 12;

		int IS_LIFE                                        = 10;
		int IS_MAXLIFE                                     = 11;
		int IS_INITIAL_CLOAK_TIME                          = 12;
		int IS_CLOAK_ACTIVATION_TIME                       = 13;
		int IS_INITIAL_POS_X                               = 14;
		int IS_INITIAL_POS_Y                               = 15;
		int IS_SIZE                                        = 16;

		/**
		 * The four modes take the values 0 to 3. SUBSTATE_NONE (0) is the only substate named
		 * here.
		 */
		int MODE_HUNTED                                    = 0;
		int MODE_EXIT_SCREEN                               = 1;
		int MODE_RETURN_TO_SCREEN                          = 2;
		int MODE_HUNTING                                   = 3;

		int SUBSTATE_NONE                                  = 0;
	}

	interface MINE
	{
		/**
		 * Three small runs: II_ from 0 to 1, IS_ from 0 to 2, and a single IB_ slot. MAX_LIFE (30)
		 * is separate from the outer MAX_LIFE (10), and inside MINE the bare name refers to the
		 * nested one.
		 */
		int II_DX                                          = 0;
		int II_DY                                          = 1;
		int II_SIZE                                        = 2;

		int IS_LIFE                                        = 0;
		int IS_VY                                          = 1;
		int IS_SPEED                                       = 2;
		int IS_SIZE                                        = 3;

		int IB_BLINK_TIME                                  = 0;
		int IB_SIZE                                        = 1;

		int MAX_LIFE                                       = 30;
	}

	interface PHASER_MINE
	{
		/**
		 * Seven IS_ slots from 0 to 6, with IS_SIZE 7. ACTIVATION_TIME and MAX_LIFE are both 30.
		 */
		int IS_LIFE                                        = 0;
		int IS_VY                                          = 1;
		int IS_ACTIVATION_RANGE                            = 2;
		int IS_PHASER_INTERVAL                             = 3;
		int IS_PHASER_DURATION                             = 4;
		int IS_PHASER_ON_COUNTER                           = 5;
		int IS_PHASER_OFF_COUNTER                          = 6;
		int IS_SIZE                                        = 7;

		int MAX_LIFE                                       = 30;
		int ACTIVATION_TIME                                = 30;
		int PHASER_DURATION                                = 5;
	}

	interface RADIAL_SHOCKWAVE
	{
		int IS_TARGET_RANGE                                = 0;
		int IS_RANGE                                       = 1;
		int IS_SIZE                                        = 2;
	}

	interface WINGMAN
	{
		int IB_LEFT                                        = 0;
		int IB_SIZE                                        = 1;
	}

	// menu entities
	interface MENU_SCREEN
	{
		/**
		 * The IB_ run takes 0 to 2 with IB_SIZE 3. The IS_ run holds the two soft-key slots with
		 * IS_SIZE 2.
		 */
		int IB_SCREEN_ID                                   = 0;
		int IB_NUM_CHILDREN                                = 1;
		int IB_CURRENT_MENU                                = 2;
		int IB_SIZE                                        = 3;

		int IS_SOFTKEY_LEFT                                = 0;
		int IS_SOFTKEY_RIGHT                               = 1;
		int IS_SIZE                                        = 2;
	}

	interface MARKER
	{
		/**
		 * The IB_ run takes 0 to 5 with IB_SIZE 6, and there is one IS_ slot. The remaining values
		 * are pixel offsets and are not slot positions.
		 */
		int IB_ID                                          = 0;
		int IB_ANCHOR                                      = 1;
		int IB_FLAGS                                       = 2;
		int IB_SPRITE                                      = 3;
		int IB_FRAME                                       = 4;
		int IB_ANIM                                        = 5;
		int IB_SIZE                                        = 6;

		int IS_STRING                                      = 0;
		int IS_SIZE                                        = 1;

		int UPGRADE_ICON_WIDTH                             = 24;
		int H_OFFSET                                       = 1;
		int V_OFFSET                                       = 3;
		int UP_ARROW_Y_OFFSET                              = 5;
		int DOWN_ARROW_Y_OFFSET                            = 20;
		int MOVE_OFFSET                                    = 20;
		int ARROW_X_OFFSET                                 = 8;
		int HALF_LETTER                                    = 9;
		int NAME_WIDTH                                     = 143;
		int NAME_V_OFFSET                                  = 10;
		int MISSION_OFFSET                                 = 40;
		int MISSION_Y_OFFSET                               = 5;
	}

	interface MENU_LIST
	{
		/**
		 * Both runs are contiguous: IB_ from 0 to 4 and IS_ from 0 to 4, each with a SIZE of 5.
		 */
		int IB_NUM_CHILDREN                                = 0;
		int IB_FLAGS                                       = 1;
		int IB_PRIORITY                                    = 2;
		int IB_ALIGN                                       = 3;
		int IB_VISIBLE                                     = 4;
		int IB_SIZE                                        = 5;

		int IS_ANIM_X_OFFSET                               = 0;
		int IS_SPACING                                     = 1;
		int IS_ANIM_STEP                                   = 2;
		int IS_WIDTH                                       = 3;
		int IS_HEIGHT                                      = 4;
		int IS_SIZE                                        = 5;

		int V_OFFSET                                       = 2;
		int H_OFFSET                                       = 16;
		int H_ARROW_OFFSET                                 = 14;
	}

	interface ALIGN
	{
		/**
		 * LEFT 0, RIGHT 1, CENTER 2. FRAME_ALIGN below uses 2 for RIGHT and 1 for HCENTER, so
		 * values from these two interfaces are not interchangeable.
		 */
		int LEFT                                           = 0;
		int RIGHT                                          = 1;
		int CENTER                                         = 2;
	}

	interface MENU_ITEM
	{
		int IB_FLAGS                                       = 0;
		int IB_SIZE                                        = 1;

		int IS_TEXT                                        = 0;
		int IS_SIZE                                        = 1;

		/**
		 * Distinct bits, so an item can carry several flags at once. For example, FLAG_ON |
		 * FLAG_GRAYED is 9.
		 */
		int FLAG_ON                                        = 1;
		int FLAG_OFF                                       = 2;
		int FLAG_HIDDEN                                    = 4;
		int FLAG_GRAYED                                    = 8;
	}

	interface FRAME
	{
		/**
		 * IB_SIZE is 0, so a frame has no slots in that run and only the two IS_ slots.
		 */
		int IB_SIZE                                        = 0;

		int IS_WIDTH                                       = 0;
		int IS_HEIGHT                                      = 1;
		int IS_SIZE                                        = 2;

		int CUT_CORNER_SIZE                                = 10;
	}

	interface SCROLL_TEXT
	{
		/**
		 * The IB_ run takes 0 to 3 and the IS_ run takes 0 to 3, each with a SIZE of 4. ID_STARS
		 * and ID_POWERUPS are 1 and 2.
		 */
		int IB_ID                                          = 0;
		int IB_LEADING                                     = 1;
		int IB_FLAGS                                       = 2;
		int IB_PRIORITY                                    = 3;
		int IB_SIZE                                        = 4;

		int IS_TEXT                                        = 0;
		int IS_INDEX                                       = 1;
		int IS_WIDTH                                       = 2;
		int IS_HEIGHT                                      = 3;
		int IS_SIZE                                        = 4;

		int STAR_OFFSET_Y                                  = 3;
		int POWERUP_OFFSET_Y                               = 8;

		int ID_STARS                                       = 1;
		int ID_POWERUPS                                    = 2;
	}

	interface POPUP_FRAME
	{
		/**
		 * The IB_ run takes 0 to 2 and the IS_ run takes 0 to 2, each with a SIZE of 3.
		 */
		int IB_VISIBLE                                     = 0;
		int IB_PRIORITY                                    = 1;
		int IB_TEXT_ALIGN                                  = 2;
		int IB_SIZE                                        = 3;

		int IS_WIDTH                                       = 0;
		int IS_HEIGHT                                      = 1;
		int IS_TEXT                                        = 2;
		int IS_SIZE                                        = 3;

		int TEXT_H_OFFSET                                  = 10;
		int TEXT_V_OFFSET                                  = 5;
	}

	interface FRAME_ALIGN
	{
		/**
		 * The horizontal values 0 to 2 stay below 16, and the vertical values 16 and 32 sit above
		 * them, so an OR of one from each group keeps both parts apart.
		 */
		int LEFT                                           = 0;
		int HCENTER                                        = 1;
		int RIGHT                                          = 2;

		int TOP                                            = 0;
		int VCENTER                                        = 16;
		int BOTTOM                                         = 32;

		/**
		 * TOP_LEFT is 0, TOP_RIGHT 2, CENTER 17, BOTTOM_LEFT 32 and BOTTOM_RIGHT 34. Because TOP
		 * and LEFT are both 0, a bare 0 means TOP_LEFT.
		 */
		int TOP_LEFT                                       = TOP | LEFT;
		int TOP_RIGHT                                      = TOP | RIGHT;
		int CENTER                                         = VCENTER | HCENTER;
		int BOTTOM_LEFT                                    = BOTTOM | LEFT;
		int BOTTOM_RIGHT                                   = BOTTOM | RIGHT;
	}

	interface OperationMode
	{
		/**
		 * The five modes take the values 0 to 4.
		 */
		int DRAW                                           = 0;
		int DRAW_LIGHT                                     = 1;
		int COMPUTE_RECT                                   = 2;
		int DRAW_BUFFER                                    = 3;
		int ADD_LIGHT                                      = 4;
	}

	interface ANCHOR
	{
		/**
		 * These anchor ids are a plain sequence from 0 to 4 and are not bit combinations.
		 * ANCHOR.TOP_RIGHT is 1 while FRAME_ALIGN.TOP_RIGHT is 2, and CENTER is 4 here but 17
		 * there.
		 */
		int TOP_LEFT                                       = 0;
		int TOP_RIGHT                                      = 1;
		int BOTTOM_LEFT                                    = 2;
		int BOTTOM_RIGHT                                   = 3;
		int CENTER                                         = 4;
	}

	interface MENU_ACTIONS
	{
		/**
		 * The menu actions are contiguous from 0 to 8.
		 */
		int ACTION_UP                                      = 0;
		int ACTION_DOWN                                    = 1;
		int ACTION_LEFT                                    = 2;
		int ACTION_RIGHT                                   = 3;
		int ACTION_ENTER                                   = 4;
		int ACTION_BRIGHT                                  = 5;
		int ACTION_BLEFT                                   = 6;
		int ACTION_UP1                                     = 7;
        int ACTION_DOWN1                                   = 8;
	}

	interface RECT
	{
		/**
		 * Four slots, 0 to 3, so a rectangle array needs length 4, with the left/top pair at 0 and
		 * 1 and the right/bottom pair at 2 and 3.
		 */
		int LEFT                                           = 0;
		int TOP                                            = 1;
		int RIGHT                                          = 2;
		int BOTTOM                                         = 3;
	}
}
