package com.ea.game;

import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

/**
 * The slots in _bdata and _sdata mean different things for each _type. Most positions are 8-bit
 * fixed point.
 */
public class Entity implements Constants, IStringConstants, SpriteConstants {

    int _type;
    int _id;
    int _flags;
    int _pos_x, _pos_y, _z_order, _state;
    int _timer;
    byte[] _bdata;
    short[] _sdata;
    Entity _ref;
    Entity[] _children;
    /**
     * Created by the type-3 load alongside the first phaser, but not added to the entity list
     * there.
     */
    static Entity _secondPhaser, _thirdPhaser;
    Entity _target;

    /**
     * _spawnTime is the running level clock while loading: group (6) and ungrouped enemy (8)
     * delays add onto it, and a type-1 entry consumes it and zeroes it. _groupTime is the same
     * clock inside one group.
     */
    static int _spawnTime = 0, _groupTime = 0;
    int _sprite, _crt_anim, _crt_aframe, _crt_aframe_time;

    /**
     * Draws only in states 1 and 4. _bdata[0] picks the layout: 0 puts the face at top left, 1
     * draws a centred band, 3 draws the objective box, and any other value draws nothing.
     */
    void drawMessage(SDKGraphics g) {

        g.setColor(0x6898F8);

        if (_state == 1 || _state == 4) {
            int nFrame;
            switch (_bdata[0]) {
                case 0: {
                    nFrame = GameImpl.SMALL_FACES[_bdata[1]];
                    GameImpl._sprites[15].RectFrame(nFrame, 0, 0, 0);
                    // The face's bottom edge comes from RectFrame so the name sits right under it.
                    int nFaceBottom = XSprite._rect[3];
                    GameImpl._sprites[15].DrawFrame(nFrame, 0, 0, 0);

                    g.setColor(0x6898F8);
                    GameImpl.DrawString(getCharacterName(nFrame), 0, nFaceBottom, 0);

                    GameImpl._sprites[15].DrawFrame(3, 34, 5, 0);
                    _msgString = SDKUtils.getString(_sdata[1], _msgString);
                    // Wrapping is done once and cached. _msgOffsets[0] is the line count used for
                    // drawing and for placing the bottom frame.
                    if (_msgOffsets == null) {
                        // The wrap width leaves room for the 50-pixel left margin the text is
                        // drawn at.
                        _msgOffsets = SDKUtils.wrapString(_msgString, null, SCREEN_WIDTH - 50, (short) 95);
                    }
                    SDKUtils.drawWrappedString(_msgString, _msgOffsets, 1, _msgOffsets[0], 50, 12, 0);
                    // The bottom frame sits 10 below the text: with 3 lines of 14 pixels it is at
                    // 12 + 42 + 10 = 64.
                    GameImpl._sprites[15].DrawFrame(3, 34, 12 + (_msgOffsets[0] * SDKUtils.getLineSize()) + 10, 2);
                    break;
                }

                case 1: {
                    nFrame = GameImpl.SMALL_FACES[_bdata[1]];
                    GameImpl._sprites[15].RectFrame(nFrame, SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, 0);
                    int nHeight = (XSprite._rect[3] - XSprite._rect[1]);
                    // The band holds the face plus two text lines: a 40-pixel face with 14-pixel
                    // lines gives 68, placed at (SCREEN_HEIGHT - 68) / 2.
                    int height = nHeight + (SDKUtils.getLineSize() << 1);
                    int y = (SCREEN_HEIGHT - height) >> 1;

                    GameImpl.FillRect(g, 0x75000000, 0, y, SCREEN_WIDTH, height);
                    GameImpl._sprites[15].DrawFrame(nFrame, 15, y, 0);

                    g.setColor(0x6898F8);
                    GameImpl.DrawString(getCharacterName(nFrame), 15, y + nHeight, 0);

                    _msgString = SDKUtils.getString(_sdata[1], _msgString);

                    if (_msgOffsets == null) {
                        _msgOffsets = SDKUtils.wrapString(_msgString, null, SCREEN_WIDTH - 85, (short) 95);
                    }

                    // Text starts at 85, the same margin taken off the wrap width, which keeps it
                    // clear of the face drawn at 15.
                    SDKUtils.drawWrappedString(_msgString, _msgOffsets, 1, _msgOffsets[0], 85, SCREEN_HEIGHT >> 1, 6);
                    break;
                }

                case 3: {

                    SDKString str = null;

                    // Ids 0 and 1 pick the objective texts held by GameImpl; larger values are
                    // string ids.
                    if (_sdata[1] == 0) {
                        str = GameImpl._secObjec;
                    } else if (_sdata[1] == 1) {
                        str = GameImpl._thirdObjec;
                    } else {
                        str = SDKUtils.getString(_sdata[1], null);
                    }

                    if (_msgOffsets == null) {
                        _msgOffsets = SDKUtils.wrapString(str, null, Constants.MESSAGE.STAR_RECT_W, (short) 95);
                    }

                    // The star size is taken from the rect left by the most recent RectFrame call.
                    int fw = XSprite._rect[2] - XSprite._rect[0];
                    int fh = XSprite._rect[3] - XSprite._rect[1];

                    int texth = (_msgOffsets[0] * SDKUtils.getLineSize()) + 10;

                    // The box is 30 taller than the text, which starts 30 below the box top. Two
                    // lines of 14 give texth 38, a box from bottom - 68, and text at bottom - 38.
                    int recth = texth + 30;

                    int texty = Constants.MESSAGE.STAR_RECT_BOTTOM_Y - recth + 30;

                    GameImpl.FillRect(g, 0x75000000, 30, Constants.MESSAGE.STAR_RECT_BOTTOM_Y - recth, Constants.MESSAGE.STAR_RECT_W, recth);

                    int starY = Constants.MESSAGE.STAR_RECT_BOTTOM_Y - recth + fh / 2;

                    // Objectives 0 and 1 use title 292, and any other id uses 293.
                    int title = 292;

                    if (_sdata[1] > 1) {
                        title = 293;
                    }

                    GameImpl._string = SDKUtils.getString(title, GameImpl._string);

                    int tw = SDKUtils.getStringSize(GameImpl._string);

                    // title centred on the screen, shifted right by half the star frame
                    int startX = (SCREEN_WIDTH - (fw >> 1) - tw) >> 1;

                    g.setColor(0x6898F8);

                    SDKUtils.drawString(GameImpl._string, startX + (fw >> 1), starY - (fh >> 2), 0);

                    SDKUtils.drawWrappedString(str, _msgOffsets, 1, _msgOffsets[0], 30, texty, 0);
                    break;
                }

                default:
                    break;
            }
        }
    }
    /**
     * Shared by every entity, so only one message is laid out at a time. _msgOffsets must be reset
     * to null when the text changes, or the old wrapping is reused.
     */
    static short[] _msgOffsets = null;
    static SDKString _msgString = null;
    static Entity _message = null;

    /**
     * Puts the entity in state 1 with a fresh timer. When _bdata[5] is set, it also attaches a
     * phaser at z-order 2 that refers back to it.
     */
    void spawnEnemy() {
        _state = 1;
        _timer = 0;
        if (_bdata[5] != 0) {
            Entity phaser = new Entity(19);
            GameImpl.AddEntity(phaser);
            phaser._ref = this;
            phaser._z_order = 2;
        }
    }

    /**
     * Fills this entity from the stream according to _type. The reads follow the data layout
     * exactly, so reordering any of them misreads everything after it, including nested children
     * that load recursively.
     */
    Entity Load(SDKInputStream is) {
        try {
            switch (_type) {
                case 1: {
                    // Fields are read in stream order, which is why _sdata[1] comes before
                    // _sdata[0]. A positive value is turned from a delay into an absolute time by
                    // adding the clock, which then restarts at zero.
                    _sdata[1] = is.readShort();

                    if (_sdata[1] > 0) {
                        _sdata[1] += _spawnTime;
                    }

                    _sdata[0] = is.readShort();
                    _sdata[2] = is.readShort();
                    _sdata[3] = is.readShort();
                    _sdata[4] = is.readShort();
                    _sdata[5] = is.readShort();
                    _sdata[6] = is.readShort();
                    _bdata[0] = (byte) is.read();
                    _spawnTime = 0;
                    // Masked to 0..255 so a count above 127 does not turn negative.
                    int nNodes = is.read() & 0xFF;
                    _children = new Entity[nNodes];
                    break;
                }

                case 2: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    loadCollision(is);
                    break;
                }

                case 3: {
                    loadCollision(is);
                    // read() gives 0..255, so a doubled speed above 127 wraps when stored as a
                    // byte: 100 becomes 200, which is stored as -56.
                    int vx = is.read() * 2;
                    int vy = is.read() * 2;
                    _sprite = 0;
                    _bdata[5] = (byte) vx;
                    _bdata[6] = (byte) vy;
                    _bdata[8] = (byte) is.read();
                    GameImpl._shipBullet = GameImpl.GetClass(_bdata[8] & 0xFF);
                    // The byte is scaled by 256, so a stored 3 gives 768. The same value seeds
                    // _sdata[1].
                    _sdata[0] = (short) (is.read() << 8);
                    _sdata[1] = _sdata[0];
                    _bdata[7] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _sdata[2] = is.readShort();
                    // Only the first phaser joins the entity list; the second and third are held
                    // in the statics.
                    if (_bdata[9] != 0) {
                        Entity phaser = new Entity(19);
                        GameImpl.AddEntity(phaser);
                        phaser._ref = this;
                        phaser._z_order = 2;
                        _secondPhaser = new Entity(19);
                        _secondPhaser._ref = this;
                        _secondPhaser._z_order = 2;
                        _thirdPhaser = new Entity(19);
                        _thirdPhaser._ref = this;
                        _thirdPhaser._z_order = 2;
                    }

                    // Every ship gets a tractor entity with no target yet.
                    Entity tractor = new Entity(22);
                    GameImpl.AddEntity(tractor);
                    tractor._ref = this;
                    tractor._target = null;
                    tractor._z_order = 2;

                    // positions are stored in 8-bit fixed point
                    _pos_x = (SCREEN_WIDTH >> 1) << 8;
                    _pos_y = (SHIP_POS_Y) << 8;

                    SetCrtAnim(0);
                    break;
                }

                case 4: {
                    _id = is.readShort();
                    loadCollision(is);
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[7] = (byte) is.read();
                    _bdata[8] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _bdata[10] = (byte) is.read();
                    _sdata[0] = is.readShort();
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();
                    _bdata[11] = (byte) is.read();
                    _bdata[13] = (byte) is.read();
                    _bdata[12] = (byte) is.read();
                    break;
                }

                case 6: {
                    int nChildren = is.read();
                    _children = new Entity[nChildren];
                    _bdata[3] = (byte) nChildren;
                    _bdata[5] = (byte) is.read();
                    _sdata[3] = is.readShort();
                    _bdata[6] = (byte) is.read();
                    int dt = is.readShort();
                    _sdata[0] = (short) (dt + _spawnTime);
                    _spawnTime += dt;
                    _bdata[0] = (byte) is.read();
                    _bdata[4] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    _bdata[2] = (byte) is.read();
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();

                    // Resetting here makes each child's spawn time count from the group's own
                    // start; the level-wide _spawnTime has already been advanced by this group's
                    // delay.
                    _groupTime = 0;
                    for (int i = 0; i < nChildren; i++) {
                        Entity enemy = new Entity(is.read() & 0xFF);
                        // Children are also appended to the current keyframe in load order,
                        // advancing the shared _idxKF.
                        GameImpl._currKF._children[GameImpl._idxKF++] = enemy;
                        _children[i] = enemy;
                        // _ref must be set before Load, because a type-8 child chooses the group
                        // timeline over the level timeline by testing _ref for null.
                        enemy._ref = this;
                        enemy.Load(is);
                    }
                    break;
                }

                case 7: {
                    _id = is.readShort();
                    loadCollision(is);
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[7] = (byte) is.read();
                    _bdata[11] = (byte) is.read();
                    _sdata[0] = is.readShort();
                    _bdata[8] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _bdata[10] = (byte) is.read();
                    _bdata[12] = (byte) is.read();
                    _bdata[13] = (byte) is.read();
                    // This position is kept in whole units rather than shifted to fixed point, and
                    // the collision children below are offsets against it.
                    _pos_x = is.readShort();
                    _pos_y = is.readShort();

                    int nColl = is.read() & 0xFF;

                    // _bdata[0] is not read in this case, so the test uses whatever value it
                    // already holds.
                    if (_bdata[0] == 4 && nColl != 0) {
                        _children = new Entity[nColl];
                        for (int i = 0; i < nColl; i++) {
                            // Constructed as type 2, then retyped from the stream.
                            Entity coll = new Entity(2);
                            coll._type = is.read() & 0xFF;
                            coll._pos_x = is.readShort() - _pos_x;
                            coll._pos_y = is.readShort() - _pos_y;
                            coll.loadCollision(is);
                            _children[i] = coll;
                        }
                    }

                    _z_order = 0;
                    break;
                }

                case 8: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _bdata[4] = (byte) is.read();
                    _bdata[7] = (byte) is.read();
                    _sdata[11] = is.readShort();
                    _bdata[8] = (byte) is.read();
                    // Stored delays are halved, so a stored 30 becomes 15, and both clocks advance
                    // by the halved value.
                    int dt = is.readShort() / 2;
                    // spawn time is relative to the level, or to the group when this belongs to one
                    if (_ref == null) {
                        _sdata[10] = (short) (dt + _spawnTime);
                        _spawnTime += dt;
                    } else {
                        _sdata[10] = (short) (dt + _groupTime);
                        _groupTime += dt;
                    }
                    _bdata[2] = (byte) is.read();
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    _bdata[3] = (byte) is.read();
                    _sdata[13] = is.readShort();
                    _sdata[14] = is.readShort();
                    _sdata[15] = is.readShort();
                    _sdata[16] = (short) (is.readShort() * 2);

                    // Class values are copied only when the class exists. A class frame of -1 with
                    // an animation other than -1 switches this entity to that animation.
                    Entity eClass = GameImpl.GetClass(_bdata[4] & 0xFF);

                    if (eClass != null) {
                        _sdata[12] = eClass._sdata[0];
                        _bdata[11] = eClass._bdata[6];
                        _bdata[12] = eClass._bdata[7];
                        if (_bdata[11] == -1 && _bdata[12] != -1) {
                            SetCrtAnim(_bdata[12]);
                        }
                    }

                    // With no guns the case ends here, so _bdata[10] and _z_order keep whatever
                    // they held before.
                    int nGuns = is.read() & 0xFF;
                    if (nGuns == 0) {
                        break;
                    }

                    _children = new Entity[nGuns];

                    for (int i = 0; i < nGuns; i++) {
                        int type = is.read() & 0xFF;
                        Entity gun = new Entity(type);
                        GameImpl._currKF._children[GameImpl._idxKF++] = gun;
                        _children[i] = gun;
                        gun._ref = this;
                        gun.Load(is);
                    }

                    _bdata[10] = 0;

                    _z_order = 0;

                    break;
                }
                case 9: {
                    _id = is.readShort();
                    loadCollision(is);
                    _bdata[5] = (byte) is.read();
                    _sprite = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[7] = (byte) is.read();

                    _sdata[1] = is.readShort();

                    _bdata[8] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _bdata[10] = (byte) is.read();

                    _sdata[0] = is.readShort();

                    // A _bdata[5] of 13 also sets the shared survivor label to "+" followed by
                    // _sdata[1].
                    if (_bdata[5] == 13) {
                        GameImpl._survivorStr.setLength(0);
                        GameImpl._survivorStr.append("+");
                        GameImpl._survivorStr.append(_sdata[1]);
                    }
                    break;
                }

                case 10: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _bdata[0] = (byte) is.read();
                    _sdata[0] = (short) (is.readShort() / 2);
                    Entity eClass = GameImpl.GetClass(_bdata[0] & 0xFF);
                    int frame = eClass._bdata[6];
                    // A class frame of -1 means this entity takes the class sprite and animation.
                    if (frame == -1) {
                        int anim = eClass._bdata[7];
                        _sprite = eClass._sprite;
                        SetCrtAnim(anim);
                    }
                    break;
                }

                case 11: {
                    _id = is.readShort();
                    int n = is.read() & 0xFF;
                    int cursor = 0;
                    // Each element is a type short and a halved time, followed by two more shorts
                    // for type 0, four for type 1 and none otherwise. Two elements of types 0 and
                    // 1 fill ten slots and put the -1 at index 10, so _sdata must be long enough
                    // for that.
                    for (int i = 0; i < n; i++) {
                        int type = is.readShort();

                        _sdata[cursor++] = (short) type;
                        _sdata[cursor++] = (short) (is.readShort() / 2);

                        if (type == 0) {
                            _sdata[cursor++] = is.readShort();
                            _sdata[cursor++] = is.readShort();
                        } else if (type == 1) {
                            _sdata[cursor++] = is.readShort();
                            _sdata[cursor++] = is.readShort();
                            _sdata[cursor++] = is.readShort();
                            _sdata[cursor++] = is.readShort();
                        }
                    }
                    // terminates the element list
                    _sdata[cursor] = -1;
                    break;
                }

                case 14: {
                    _id = is.readShort();
                    _bdata[1] = (byte) is.read();
                    _bdata[0] = (byte) is.read();
                    _bdata[3] = (byte) is.read();
                    _bdata[2] = (byte) is.read();
                    _bdata[4] = (byte) is.read();
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[7] = (byte) is.read();
                    _sdata[0] = (short) (is.readShort() / 2);
                    break;
                }

                case 23: {
                    _bdata[0] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    _bdata[2] = (byte) is.read();
                    _sdata[1] = is.readShort();
                    break;
                }

                case 24:
                case 32: {
                    int nChildren = is.read();
                    _sdata[0] = is.readShort();
                    _sdata[1] = is.readShort();
                    _state = 0;

                    _z_order = 1;

                    _children = new Entity[nChildren];

                    for (int i = 0; i < nChildren; i++) {
                        // Pieces get no _ref and are not added to the entity list or the keyframe.
                        Entity piece = new Entity(is.read() & 0xFF);
                        _children[i] = piece;
                        piece.Load(is);
                    }
                    break;
                }

                case 25: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sprite = is.read();
                    _bdata[0] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    break;
                }

                case 30: {
                    _sdata[0] = is.readShort();
                    _sdata[1] = is.readShort();
                    _bdata[0] = (byte) is.read();
                    _sdata[2] = is.readShort();
                    _bdata[1] = (byte) is.read();

                    // Without autofire, messages 130 and 169 are swapped for 295 and 296; the
                    // break skips the second test once the first has matched.
                    if (!GameImpl._autofire) {
                        if (_sdata[1] == 130) {
                            _sdata[1] = 295;
                            break;
                        }
                        if (_sdata[1] == 169) {
                            _sdata[1] = 296;
                        }
                    }
                    break;
                }

                case 33: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    // Only the low byte of the short survives, sign-extended: 0x01FF is stored as
                    // -1.
                    _sdata[1] = (short) (byte) is.readShort();
                    _bdata[0] = (byte) is.read();
                    _sdata[0] = is.readShort();
                    // The position was read only to step past it; this entity always starts at
                    // 0,0.
                    _pos_x = 0;
                    _pos_y = 0;
                    break;
                }

                case 36: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();
                    break;
                }

                case 37: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sprite = is.read();
                    _bdata[0] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    break;
                }

                case 38: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _bdata[0] = (byte) is.read();
                    break;
                }

                case 40: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();
                    _sdata[3] = is.readShort();
                    _sdata[4] = is.readShort();
                    break;
                }

                case 41: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    // The starting position is kept in whole pixels in _sdata[14] and _sdata[15].
                    _sdata[14] = (short) (_pos_x >> 8);
                    _sdata[15] = (short) (_pos_y >> 8);
                    loadCollision(is);
                    _sdata[10] = is.readShort();
                    _sdata[11] = _sdata[10];
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _bdata[10] = (byte) is.read();
                    _bdata[11] = (byte) is.read();
                    _sdata[12] = is.readShort();
                    _sdata[13] = is.readShort();
                    _bdata[7] = 0;
                    _sprite = 8;
                    _flags = 2;
                    _z_order = 2;
                    SetCrtAnim(0);

                    int ncoll = is.read() & 0xFF;
                    if (_bdata[0] == 4 && ncoll != 0) {
                        _children = new Entity[ncoll];
                        for (int i = 0; i < ncoll; i++) {
                            int type = is.read() & 0xFF;
                            Entity child = new Entity(type);
                            // Load comes first because it sets the child's absolute position from
                            // the stream, which the next lines convert.
                            child.Load(is);
                            // child position becomes an offset from this entity, in whole pixels
                            child._pos_x = (child._pos_x - _pos_x) >> 8;
                            child._pos_y = (child._pos_y - _pos_y) >> 8;
                            _children[i] = child;
                            child._ref = this;
                            // Only type-43 children are also placed in the global entity list; the
                            // rest are reached only through _children.
                            if (type == 43) {
                                GameImpl.AddEntity(child);
                            }
                        }
                    }
                    break;
                }

                case 43: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sdata[0] = is.readShort();
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();
                    _sdata[3] = is.readShort();
                    _sdata[4] = is.readShort();
                    _sdata[5] = is.readShort();
                    break;
                }

                case 44: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    break;
                }

                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51: {
                    loadMenu(is);
                    break;
                }

                default:
                    break;
            }


        } catch (Exception e) {
            // A read failure is only logged, so the entity stays partly filled, is still counted
            // below and is still returned.
            Debug.CatchException(e, "Entity.Load");
        }

        // Enemies of class 2 are left out of the counts. Group leaders are those with a nonzero
        // _bdata[1], and classes 104 and 191 get their own counters.
        if (isEnemy() && (_bdata[4] & 0xFF) != 2) {
            GameImpl._numEnemies++;

            if (_bdata[1] != 0) {
                GameImpl._numGroupLeaders++;
            }

            if ((_bdata[4] & 0xFF) == 104) {
                GameImpl._numRomulanBOPs++;
            }

            if ((_bdata[4] & 0xFF) == 191) {
                GameImpl._numRomulanScouts++;
            }
        }

        return this;
    }

}
