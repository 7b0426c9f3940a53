package com.ea.game;

/**
 * The data arrays are sized per _type. Types without a case leave _bdata, _sdata and _idata null.
 */
public class Entity implements Constants, IStringConstants, SpriteConstants {
	public static int _bombBlinkTime=-1;
	int _type;
	int _id;
	int _flags;
	int _pos_x;
	int _pos_y;
	int _z_order;
	int _state;
	int _timer;
	static int _decelTimer;
	public static int _phaserLookTimer;
	byte[] _bdata;
	short[] _sdata;
	int[] _idata;
	Entity _ref;
	Entity _shield;
	Entity[] _children;
	public static boolean _colShipYard;
	public static boolean _acolShipYard;
	public static boolean _blastCol;
	public static int _nrFrames;
	int _sprite;
	final static int[] phaserStates={1,6,4,8};
	final static int[] homingStates={1,6,4,8};
	final static int[] tractorExStates={1};
	final static int[] phaserTypes={8,27,2,31,40};
	final static int[] homingTypes={8,27,2,40,18,41};
	final static int[] tractorExTypes={8};
	final static int []tractorExClasses={35,146,189,191,36,192,46,230,32,143};
	Entity(int type) {
		_type=type;
		_state=0;
		// Integer.MIN_VALUE marks that no sprite is set. Types that never assign _sprite keep it.
		_sprite=Integer.MIN_VALUE;
		// allocate the per-type data buffers
		switch(_type){
		case 1:
			_bdata=new byte[1];
			_sdata=new short[8];
			break;
		case 2:
			_bdata=new byte[5];
			_state=1;
			break;
		case 3:
			_bdata=new byte[10];
			_sdata=new short[3];
			_sprite=0;
			break;
		case 4:
			_bdata=new byte[14];
			_sdata=new short[3];
			_sprite=2;
			break;
		case 6:
			_bdata=new byte[7];
			_sdata=new short[4];
			break;
		case 7:
			_bdata=new byte[14];
			_sdata=new short[1];
			break;
		case 8:
			_bdata=new byte[13];
			_sdata=new short[17];
			_sprite=1;
			break;
		case 9:
			_bdata=new byte[12];
			_sdata=new short[3];
			break;
		case 10:
			_bdata=new byte[1];
			_sdata=new short[1];
			break;
		case 11:
			_sdata=new short[256];
			break;
		case 14:
			_bdata=new byte[8];
			_sdata=new short[1];
			break;
		case 19:
			_sprite=2;
			break;
		case 22:
			_sprite=2;
			break;
		case 23:
			_bdata=new byte[3];
			_sdata=new short[2];
			break;
		case 24:
			_sdata=new short[2];
			_idata=new int[1];
			_z_order=1;
			break;
		case 25:
			_bdata=new byte[2];
			break;
		case 27:
			_bdata=new byte[8];
			_sdata=new short[1];
			break;
		case 30:
			_bdata=new byte[2];
			_sdata=new short[3];
			_z_order=3;
			break;
		case 31:
			_bdata=new byte[13];
			_sdata=new short[2];
			// Type 31 builds a linked type 6 companion and registers it at once. That child's
			// constructor also runs the counters below. Type 6 allocates 7 bytes, so index 1 is in
			// range.
			_ref=new Entity(6);
			_ref._ref=this; 
			_ref._bdata[1]=1;
			GameImpl.AddEntity(_ref);
			break;
		case 32:
			_sdata=new short[2];
			_idata=new int[1];
			_z_order=1;
			break;
		case 33:
		    _sdata=new short[2];
		    _bdata=new byte[1];
		    // A type 33 may only be built once GameImpl._ship exists. It moves the ship's y to
		    // SCREEN_HEIGHT scaled by 64.
		    GameImpl._ship._pos_y=SCREEN_HEIGHT<<6;
		    _sprite=2; 
		    _state=1;
		    break;
		case 36:
			_idata=new int[2];
			_sdata=new short[3];
			_bdata=new byte[1];
			_sdata[0]=30;
			_sdata[2]=512;
			_sprite=2; 
			_state=1;
		    SetCrtAnim(0);
			break;
		case 38:
			_bdata=new byte[1];
			break;
	    case 40:
	    	_sdata=new short[7];
	    	_sdata[0]=30;
	    	_sprite=13;
			_state=1;
	    	break;	    
		case 41:
			_bdata=new byte[12];
			_sdata=new short[16];
			_sprite=8;
			SetCrtAnim(0);
			_state=1;
			break;
		case 43:
			_sdata=new short[6];
			break;
		case 45:
			_bdata=new byte[3];
			_sdata=new short[2];
			break;
		case 46:
			_bdata=new byte[6];
			_sdata=new short[1];
			break;
		case 47:
			_bdata=new byte[5];
			_sdata=new short[5];
			break;
		case 48:
			_bdata=new byte[1];
			_sdata=new short[1];
			break;
		case 49:
			// This array is zero-length, so any _bdata index on type 49 throws.
			_bdata=new byte[0];
        	_sdata=new short[2];
        	break;
		case 50:
        	_bdata=new byte[4];
			_sdata=new short[4];
        	break;
		case 51:
			_bdata=new byte[3];
			_sdata=new short[3];
			break;
		case 100:
			_bdata=new byte[1];
			// This also depends on GameImpl._ship. If the ship is still null, _ref stays null.
			_ref=GameImpl._ship;
			// The start y is SCREEN_HEIGHT+10 scaled by 256. For example, a height of 320 gives
			// 330*256 = 84480.
			_pos_y=(SCREEN_HEIGHT+10)<<8;
			_sprite=0;
			break;
		case 103:
			_bdata=new byte[1];
			_z_order=3;
			break;
		case 104:
			_sprite=2;
			_bdata=new byte[1];
			_sdata=new short[6];
			_idata=new int[2];
			break;
		case 105:
			_sdata=new short[2];
			break;
		case 106:
			_sdata=new short[3];
			_idata=new int[2];
			_z_order=3;
			_timer=0;
			break;
		default:
			break;            	
		}
		// These counters only grow here. Each construction counts once, including the companion
		// made by type 31.
		if (isDestructible())
			GameImpl._numDestructible++;
		if (_type==27){
			GameImpl._numTurrets++;
		} else if (_type==31){
			GameImpl._numHideki++;
		} else if (_type==36||_type==40){
			GameImpl._numMines++;			
		}
	}
	public static int[] _bombTypes=new int[5];
	public static int _bombs;
	int _dx;
	int _dy;
}
