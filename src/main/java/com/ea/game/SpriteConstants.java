/*
 * Shared int constants that name frame indices (F_ prefix) and animation indices (A_ prefix, each
 * with a paired _LENGTH value) for the ship, explosions, bullets, enemies, wrecks, boss gun,
 * mines, menus, message portraits, scout, valdore and power-ups. They hold no state and no
 * methods; a class that implements the interface can use every name unqualified. Numbering
 * restarts inside each group, so a value means nothing without knowing which group it came from.
 * These are compile-time constants that Java copies into the classes that use them, so after
 * changing a value, recompile every class that reads it.
 */
package com.ea.game;

/**
 * Fields declared in an interface are implicitly public, static and final, so the repeated
 * modifiers below change nothing.
 */
public interface SpriteConstants {

	// Ship Frame Constants.
	public static final int	F_SHIP_INVULNERABILITY_SHIELD	= 15;
	/**
	 * Ship frame numbers are sparse (15, 38 to 40, 50), and the frames between them have no name
	 * here; the wingman frames are numbered separately from the A_SHIP_WINGMAN animations further
	 * down.
	 */
	public static final int	F_SHIP_WINGMAN					= 38;
	public static final int	F_SHIP_WINGMAN_LEFT				= 39;
	public static final int	F_SHIP_WINGMAN_RIGHT			= 40;
	public static final int	F_SHIP_REFLECTIVE_SHIELD		= 50;

	// Ship Animation Constants.
	public static final int	A_SHIP_IDLE					= 0;
	public static final int	A_SHIP_IDLE_LENGTH			= 3;
	/**
	 * Ship animation indices go up by one per animation, whatever the length of the one before;
	 * for example A_SHIP_SHIELD is 3 with length 3, yet A_SHIP_RIPPLE is 4, not 6.
	 */
	public static final int	A_SHIP_SHIELD				= 3;
	public static final int	A_SHIP_SHIELD_LENGTH		= 3;
	public static final int	A_SHIP_RIPPLE				= 4;
	public static final int	A_SHIP_RIPPLE_LENGTH		= 4;
	public static final int	A_SHIP_WARP					= 5;
	public static final int	A_SHIP_WARP_LENGTH			= 3;

	/**
	 * The four left animations (6 to 9) and four right animations (10 to 13) are consecutive, so a
	 * step number from 1 to 4 maps to A_SHIP_LEFT1 + step - 1 or A_SHIP_RIGHT1 + step - 1;
	 * inserting a constant between them would break that arithmetic.
	 */
	public static final int	A_SHIP_LEFT1				= 6;
	public static final int	A_SHIP_LEFT1_LENGTH			= 3;
	public static final int	A_SHIP_LEFT2				= 7;
	public static final int	A_SHIP_LEFT2_LENGTH			= 3;
	public static final int	A_SHIP_LEFT3				= 8;
	public static final int	A_SHIP_LEFT3_LENGTH			= 3;
	public static final int	A_SHIP_LEFT4				= 9;
	public static final int	A_SHIP_LEFT4_LENGTH			= 3;

	public static final int	A_SHIP_RIGHT1				= 10;
	public static final int	A_SHIP_RIGHT1_LENGTH		= 3;
	public static final int	A_SHIP_RIGHT2				= 11;
	public static final int	A_SHIP_RIGHT2_LENGTH		= 3;
	public static final int	A_SHIP_RIGHT3				= 12;
	public static final int	A_SHIP_RIGHT3_LENGTH		= 3;
	public static final int	A_SHIP_RIGHT4				= 13;
	public static final int	A_SHIP_RIGHT4_LENGTH		= 3;

	/**
	 * The two wingman animations are two long, shorter than the three used by the other ship
	 * animations.
	 */
	public static final int	A_SHIP_WINGMANLEFT			= 14;
	public static final int	A_SHIP_WINGMANLEFT_LENGTH	= 2;
	public static final int	A_SHIP_WINGMANRIGHT			= 15;
	public static final int	A_SHIP_WINGMANRIGHT_LENGTH	= 2;

	/**
	 * The speed animations continue the ship numbering after the wingman ones, from 16 to 18, with
	 * the right variant before the left one.
	 */
	public static final int	A_SHIP_RIGHT4SPEED			= 16;
	public static final int	A_SHIP_RIGHT4SPEED_LENGTH	= 3;
	public static final int	A_SHIP_LEFT4SPEED			= 17;
	public static final int	A_SHIP_LEFT4SPEED_LENGTH	= 3;
	public static final int	A_SHIP_UP_SPEED				= 18;
	public static final int	A_SHIP_UP_SPEED_LENGTH		= 3;

	/**
	 * The value 0 here overlaps A_SHIP_IDLE, so explosion indices form their own group.
	 */
	public static final int	A_EXPLOSION_MEDIUM				= 0;
	public static final int	A_EXPLOSION_MEDIUM_LENGTH		= 10;

	// Bullet Animation.
	public static final int	A_BULLETS_TORPEDO_RED			= 0;
	/**
	 * The three torpedo colours use indices 0 to 2, and each is four long.
	 */
	public static final int	A_BULLETS_TORPEDO_RED_LENGTH	= 4;
	public static final int	A_BULLETS_TORPEDO_GREEN			= 1;
	public static final int	A_BULLETS_TORPEDO_GREEN_LENGTH	= 4;
	public static final int	A_BULLETS_TORPEDO_BLUE			= 2;
	public static final int	A_BULLETS_TORPEDO_BLUE_LENGTH	= 4;

	// Enemy Frame Constants.
	public static final int	F_ENEMY_VERTICAL_DOWN	= 0;
	/**
	 * Enemy frames 0 to 12 are symmetric around F_ENEMY_HORIZONTAL at 6: index i and index 12 - i
	 * have the same numeric suffix with DOWN and UP swapped, as with F_ENEMY_DOWN_7 at 1 and
	 * F_ENEMY_UP_7 at 11. Suffixes go up by 15 from 7 to 67 on the way to the middle.
	 */
	public static final int	F_ENEMY_DOWN_7			= 1;
	public static final int	F_ENEMY_DOWN_22			= 2;
	public static final int	F_ENEMY_DOWN_37			= 3;
	public static final int	F_ENEMY_DOWN_52			= 4;
	public static final int	F_ENEMY_DOWN_67			= 5;
	public static final int	F_ENEMY_HORIZONTAL		= 6;
	public static final int	F_ENEMY_UP_67			= 7;
	public static final int	F_ENEMY_UP_52			= 8;
	public static final int	F_ENEMY_UP_37			= 9;
	public static final int	F_ENEMY_UP_22			= 10;
	public static final int	F_ENEMY_UP_7			= 11;
	public static final int	F_ENEMY_VERTICAL_UP		= 12;

	// Enemy wrecks
	public static final int	A_WRECK_ROTATE				= 0;
	/**
	 * The wreck rotation is the only wreck animation named here and runs nine long.
	 */
	public static final int	A_WRECK_ROTATE_LENGTH		= 9;

	/**
	 * The boss gun has one named frame, 11, and animations 2 and 3; indices 0 and 1 have no name
	 * in this group.
	 */
	public static final int	F_BOSS_GUN		= 11;
	public static final int	A_BOSS_GUN_OPEN	= 2;
	public static final int	A_BOSS_GUN_OPEN_LENGTH = 4;
	public static final int	A_BOSS_GUN_FIRE	= 3;
	public static final int	A_BOSS_GUN_FIRE_LENGTH = 4;	
	
	/**
	 * The two mine frames 0 and 1 are numbered separately from the four mine animations, which
	 * also start at 0.
	 */
	public static final int	F_MINES_MINE_OFF	= 0;
	public static final int	F_MINES_MINE_ON		= 1;
	public static final int	A_MINES_MINE1			= 0;
	public static final int	A_MINES_MINE1_LENGTH	= 2;
	public static final int	A_MINES_MINE2			= 1;
	public static final int	A_MINES_MINE2_LENGTH	= 2;
	public static final int	A_MINES_PHASER_MINE			= 2;
	public static final int	A_MINES_PHASER_MINE_LENGTH	= 4;
	public static final int	A_MINES_PHASER_MINE2			= 3;
	public static final int	A_MINES_PHASER_MINE2_LENGTH	= 2;
	
	/**
	 * Menu frames run without a gap from 0 to 58, then jump to 63, leaving 59 to 62 unnamed.
	 */
	public static final int	F_MENU_MAIN_MENU				= 0;
	public static final int	F_MENU_ACHIEVEMENT				= 1;
	public static final int	F_MENU_ACHIEVEMENT_SMALL		= 2;
	public static final int	F_MENU_UPGRADE_SHIP				= 3;
	public static final int	F_MENU_UPGRADE_BOX				= 4;
	public static final int	F_MENU_UPGRADE_BUTTON			= 5;
	public static final int	F_MENU_UPGRADE_BUTTON_2			= 6;
	public static final int	F_MENU_UPGRADE_BUTTON_DELETE	= 7;
	public static final int	F_MENU_UPGRADE_BUTTON_LOCKED	= 8;
	public static final int	F_MENU_UPGRADE_ARROW			= 9;
	public static final int	F_MENU_TORPEDO_WEAK				= 10;
	public static final int	F_MENU_TORPEDO_STRONG			= 11;
	public static final int	F_MENU_PHASER_WEAK				= 12;
	public static final int	F_MENU_PHASER_STRONG			= 13;
	public static final int	F_MENU_SHIELD_WEAK				= 14;
	public static final int	F_MENU_SHIELD_STRONG			= 15;
	public static final int	F_MENU_SHIELD_REGEN				= 16;
	public static final int	F_MENU_SHIELD_REGEN_STRONG		= 17;
	public static final int	F_MENU_TRACTOR_BEAM				= 18;
	public static final int	F_MENU_BACK_NEXT_BUTTON			= 19;
	public static final int	F_MENU_BUTTON_SELECTION			= 20;
	public static final int	F_MENU_SHIELD_NORMAL			= 21;
	public static final int	F_MENU_TORPEDO_NORMAL			= 22;
	public static final int	F_MENU_TORPEDO_NORMAL1			= 23;
	public static final int	F_MENU_PHASER_NORMAL			= 24;
	public static final int	F_MENU_PHASER_NORMAL1			= 25;
	/**
	 * From 26 to 45, upgrade frames come in pairs with BLUE on the even index and RED on the odd
	 * one after it; the same pattern holds for 48/49, 50/51 and 56/57.
	 */
	public static final int F_MENU_SHIELD_UP_1_BLUE			= 26;
	public static final int F_MENU_SHIELD_UP_1_RED			= 27;
	public static final int F_MENU_SHIELD_UP_2_BLUE			= 28;
	public static final int F_MENU_SHIELD_UP_2_RED			= 29;
	public static final int F_MENU_SHIELD_UP_3_BLUE			= 30;
	public static final int F_MENU_SHIELD_UP_3_RED			= 31;
	public static final int F_MENU_TORPEDO_UP1_BLUE			= 32;
	public static final int F_MENU_TORPEDO_UP1_RED			= 33;
	public static final int F_MENU_TORPEDO_UP2_BLUE			= 34;
	public static final int F_MENU_TORPEDO_UP2_RED			= 35;
	public static final int F_MENU_TORPEDO_UP3_BLUE			= 36;
	public static final int F_MENU_TORPEDO_UP3_RED			= 37;
	public static final int F_MENU_PHASER_UP_1_BLUE			= 38;
	public static final int F_MENU_PHASER_UP_1_RED			= 39;
	public static final int F_MENU_PHASER_UP_2_BLUE			= 40;
	public static final int F_MENU_PHASER_UP_2_RED			= 41;
	public static final int F_MENU_PHASER_UP_3_BLUE			= 42;
	public static final int F_MENU_PHASER_UP_3_RED			= 43;
	public static final int F_MENU_TRACTOR_BEAM_ATTRACT_BLUE = 44;
	public static final int F_MENU_TRACTOR_BEAM_ATTRACT_RED	= 45;
	public static final int F_MENU_CONTINUE					= 46;
	public static final int F_MENU_SELECTION_SMALL			= 47;
	public static final int F_MENU_TRACTOR_BEAM_PUSH_BLUE	= 48;
	public static final int F_MENU_TRACTOR_BEAM_PUSH_RED	= 49;
	public static final int F_MENU_TRACTOR_BEAM_FREEZE_BLUE	= 50;
	public static final int F_MENU_TRACTOR_BEAM_FREEZE_RED	= 51;
	public static final int F_MENU_STAR_SELECTION			= 52;
	public static final int F_MENU_STAR						= 53;
	public static final int F_MENU_STAR_EMPTY				= 54;
	public static final int F_MENU_HIGHLIGHTED_FRAME		= 55;
	public static final int F_MENU_DOUBLE_PHASER_BLUE		= 56;
	public static final int F_MENU_DOUBLE_PHASER_RED		= 57;
	public static final int F_MENU_GENERIC_GRAPHIC		 	= 58;
	public static final int F_MENU_SELECTION_NAME		 	= 63;
	/**
	 * The six loading-bar frames 64 to 69 are consecutive, which matches A_MENU_LOADING_BAR_LENGTH
	 * of 6.
	 */
	public static final int	F_MENU_LOADING_BAR1		 		= 64;
	public static final int	F_MENU_LOADING_BAR2		 		= 65;
	public static final int	F_MENU_LOADING_BAR3		 		= 66;
	public static final int	F_MENU_LOADING_BAR4		 		= 67;
	public static final int	F_MENU_LOADING_BAR5		 		= 68;
	public static final int	F_MENU_LOADING_BAR6		 		= 69;
	public static final int	F_MENU_SELECTION_ITEM		 	= 70;
	public static final int	F_MENU_BULLSEYE		 			= 71;
	public static final int	F_MENU_NON_SHINY_STAR		 	= 72;
	public static final int	F_MENU_SHINY_STAR		 		= 73;
	
	/**
	 * Menu animation indices 0 to 17 are consecutive; all up to A_MENU_TRACTOR_BEAM_FREEZE are two
	 * long, and the later ones are longer.
	 */
	public static final int	A_MENU_TORPEDO_NORMAL			= 0;
	public static final int	A_MENU_TORPEDO_NORMAL_LENGTH	= 2;
	public static final int	A_MENU_PHASER_NORMAL			= 1;
	public static final int	A_MENU_PHASER_NORMAL_LENGTH		= 2;
	public static final int A_MENU_SHIELD_UP_1				= 2;
	public static final int A_MENU_SHIELD_UP_1_LENGTH		= 2;
	public static final int A_MENU_SHIELD_UP_2				= 3;
	public static final int A_MENU_SHIELD_UP_2_LENGTH		= 2;
	public static final int A_MENU_SHIELD_UP_3				= 4;
	public static final int A_MENU_SHIELD_UP_3_LENGTH		= 2;
	public static final int A_MENU_TORPEDO_UP1				= 5;
	public static final int A_MENU_TORPEDO_UP1_LENGTH		= 2;
	public static final int A_MENU_TORPEDO_UP2				= 6;
	public static final int A_MENU_TORPEDO_UP2_LENGTH		= 2;
	public static final int A_MENU_TORPEDO_UP3				= 7;
	public static final int A_MENU_TORPEDO_UP3_LENGTH		= 2;
	public static final int A_MENU_PHASER_UP_1				= 8;
	public static final int A_MENU_PHASER_UP_1_LENGTH		= 2;
	public static final int A_MENU_PHASER_UP_2				= 9;
	public static final int A_MENU_PHASER_UP_2_LENGTH		= 2;
	public static final int A_MENU_DOUBLE_PHASER			= 10;
	public static final int A_MENU_DOUBLE_PHASER_LENGTH		= 2;
	public static final int A_MENU_TRACTOR_BEAM_ATTRACT		= 11;
	public static final int A_MENU_TRACTOR_BEAM_ATTRACT_LENGTH = 2;
	public static final int A_MENU_TRACTOR_BEAM_PUSH		= 12;
	public static final int A_MENU_TRACTOR_BEAM_PUSH_LENGTH	= 2;
	public static final int A_MENU_TRACTOR_BEAM_FREEZE		= 13;
	public static final int A_MENU_TRACTOR_BEAM_FREEZE_LENGTH = 2;
	/**
	 * A length of 6 here, against 2 for most menu animations.
	 */
	public static final int A_MENU_LOADING_BAR			    = 14;
	public static final int A_MENU_LOADING_BAR_LENGTH	    = 6;
	/**
	 * The two star animations are each five long, and stripes are four.
	 */
	public static final int A_MENU_SHINY_STAR				= 15;
	public static final int A_MENU_SHINY_STAR_LENGTH		= 5;
	public static final int	A_MENU_STRIPES				 	= 16;
	public static final int	A_MENU_STRIPES_LENGTH		 	= 4;
	public static final int	A_MENU_STAR				 		= 17;
	public static final int	A_MENU_STAR_LENGTH		 		= 5;

	/**
	 * Message frames start at 3, so indices 0 to 2 are unnamed in this group; large portraits take
	 * 4 to 9 and small ones 10 to 15.
	 */
	public static final int F_MESSAGES_BAR					= 3;
	public static final int	F_MESSAGES_SPOCK_LARGE			= 4;
	public static final int	F_MESSAGES_SULU_LARGE			= 5;
	public static final int	F_MESSAGES_KIRK_LARGE			= 6;
	/**
	 * The portrait order differs between the large and small runs: adding 6 to a large frame gives
	 * the small frame only for the first three (for example 4 to 10), while
	 * F_MESSAGES_SCOTTY_LARGE is 7 and F_MESSAGES_SCOTTY_SMALL is 15.
	 */
	public static final int F_MESSAGES_SCOTTY_LARGE			= 7;
	public static final int F_MESSAGES_CHEKOV_LARGE			= 8;
	public static final int	F_MESSAGES_UHURA_LARGE			= 9;
	public static final int	F_MESSAGES_SPOCK_SMALL			= 10;
	public static final int F_MESSAGES_SULU_SMALL			= 11;
	public static final int F_MESSAGES_KIRK_SMALL			= 12;
	public static final int F_MESSAGES_CHEKOV_SMALL			= 13;
	public static final int F_MESSAGES_UHURA_SMALL			= 14;
	public static final int F_MESSAGES_SCOTTY_SMALL			= 15;
	
	/**
	 * The scout fire animation is index 2 and, at eleven, the longest length in the file.
	 */
	public static final int	A_SCOUT_FIRE				= 2;
	public static final int	A_SCOUT_FIRE_LENGTH			= 11;

	/**
	 * Valdore has one frame and a one-long animation, both at index 0.
	 */
	public static final int F_VALDORE_NORMAL				= 0;
	
	public static final int	A_VALDORE_NORMAL				= 0;
	public static final int	A_VALDORE_NORMAL_LENGTH			= 1;
	
	/**
	 * Power-up frames run from 0 to 11, then skip to 14, 15 and 19; 12, 13 and 16 to 18 are
	 * unnamed.
	 */
	public static final int	F_POWERUPS_CHAIN_PHASER			= 0;
	public static final int F_POWERUPS_HOMING	  			= 1;
	public static final int F_POWERUPS_SPEED				= 2;
	public static final int F_POWERUPS_INVINCIBILITY		= 3;
	public static final int F_POWERUPS_WINGMAN				= 4;
	public static final int F_POWERUPS_DEFLECTIVE_SHIELD	= 5;
	public static final int	F_POWERUPS_FRAME			 	= 6;
	public static final int	F_POWERUPS_TORPEDOESN		 	= 7;
	public static final int	F_POWERUPS_TORPEDOESNE		 	= 8;
	public static final int	F_POWERUPS_PHASERN			 	= 9;
	public static final int	F_POWERUPS_PHASERNE			 	= 10;
	public static final int	F_POWERUPS_EMP					= 11;
	public static final int	F_POWERUPS_FRAME_ORANGE		 	= 14;
	public static final int	F_POWERUPS_SURVIVOR				= 15;
	public static final int	F_POWERUPS_CHAIN_KILL		 	= 19;
	
	/**
	 * The first six power-up animations (0 to 5) share the index of the same-named frame, for
	 * example homing is 1 in both groups.
	 */
	public static final int	A_POWERUPS_CHAIN_PHASER				= 0;
	public static final int	A_POWERUPS_CHAIN_PHASER_LENGTH		= 1;
	public static final int	A_POWERUPS_HOMING	  				= 1;
	public static final int	A_POWERUPS_HOMING_LENGTH			= 1;
	public static final int	A_POWERUPS_SPEED					= 2;
	public static final int	A_POWERUPS_SPEED_LENGTH				= 1;
	public static final int	A_POWERUPS_INVINCIBILITY			= 3;
	public static final int	A_POWERUPS_INVINCIBILITY_LENGTH		= 1;
	public static final int	A_POWERUPS_WINGMAN					= 4;
	public static final int	A_POWERUPS_WINGMAN_LENGTH			= 1;
	public static final int	A_POWERUPS_DEFLECTIVE				= 5;
	public static final int	A_POWERUPS_DEFLECTIVE_LENGTH		= 1;
	/**
	 * From index 6 on, animation and frame numbers drift apart: A_POWERUPS_X2_TORPEDOES is 6 while
	 * F_POWERUPS_FRAME is 6, and A_POWERUPS_EMP is 10 against F_POWERUPS_EMP at 11.
	 */
	public static final int	A_POWERUPS_X2_TORPEDOES			 	= 6;
	public static final int	A_POWERUPS_X2_TORPEDOES_LENGTH		= 1;
	public static final int	A_POWERUPS_X3_TORPEDOES			 	= 7;
	public static final int	A_POWERUPS_X3_TORPEDOES_LENGTH		= 1;
	public static final int	A_POWERUPS_X2_PHASERS			 	= 8;
	public static final int	A_POWERUPS_X2_PHASERS_LENGTH		= 1;
	public static final int	A_POWERUPS_X3_PHASERS			 	= 9;
	public static final int	A_POWERUPS_X3_PHASERS_LENGTH		= 1;
	public static final int	A_POWERUPS_EMP						= 10;
	public static final int	A_POWERUPS_EMP_LENGTH				= 1;
	/**
	 * The two life animations, 11 and 12, have no frame constant of their own.
	 */
	public static final int	A_POWERUPS_LIFE1					= 11;
	public static final int	A_POWERUPS_LIFE1_LENGTH				= 1;
	public static final int	A_POWERUPS_LIFE2					= 12;
	public static final int	A_POWERUPS_LIFE2_LENGTH				= 1;
	/**
	 * Every power-up animation is one long except survivor, at eight, and chain kill, at three.
	 */
	public static final int	A_POWERUPS_SURVIVOR					= 13;
	public static final int	A_POWERUPS_SURVIVOR_LENGTH			= 8;
	public static final int	A_POWERUPS_CHAIN_KILL		 		= 14;
	public static final int	A_POWERUPS_CHAIN_KILL_LENGTH		= 3;
}
