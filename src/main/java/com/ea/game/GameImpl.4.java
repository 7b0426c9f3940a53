package com.ea.game;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

import javax.microedition.lcdui.Canvas;

public class GameImpl extends Canvas implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable {
    public static short _envSpeed;
    public static int _nGameState;
    public static int _enemyDamage;
    public static int _wreckDamage;
    public static Entity _ship;
    public static int _currentLang;
    public static int _numLangsLoaded;
    static int _currLevel;
    static int[] _cpKFCursor;
    static boolean _mbActive;
    static boolean _displayMessagesEnabled;
    static int _shieldBoost1;
    static int _shieldBoost2;
    static int _shieldInc;
    static int _shieldInt;
    static int _phaser1;
    static int _phaser2;
    static int _phaser3;
    static int _bullet1;
    static int _bullet2;
    static int _bullet3;
    static int _tractor1;
    static SDKImage legalsImgs[];
    static SDKImage lastImg;
    static SDKString _langStr;
    static Entity _entities[];
    static int _nrEntities;
    static Entity _classes[];
    static Entity _paths[];
    static Entity _powerups[];
    static int _nrPowerups;
    static Entity _powerUpClasses[];
    static int _nrPowerUpClasses;
    static int _idxKF;
    static Entity _keyframes[];
    static int _numKF;
    static int _kfCursor;
    static Entity _currKF;

    public static SDKString _string;
    static Entity _menuScreens[];
    static Entity _currScreen;

    public static SDKString txt_gmg, txt_exit0, txt_exit1, txt_exit2;
    public static boolean isShowExit;

    void PaintLegals(SDKGraphics g) {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        // States 1 and 2 get a white background, the rest black.
        if (_nGameState == 2 || _nGameState == 1) {
            g.setColor(0xffffff);
        } else {
            g.setColor(0x000000);
        }
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        // The image is picked by _nGameState - 1, so the state must be at least 1 and within
        // legalsImgs.
        g.drawImage(legalsImgs[_nGameState - 1], SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, 3);

    }

    void PaintXjoyGMG(SDKGraphics g) {
        g.setColor(0x6898f8);
        // The image is loaded on the first paint and kept afterwards.
        if (lastImg == null) {
            lastImg = SDKInputStream.loadImageObject(4);
        }
        g.drawImage(lastImg, SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, 3);
        if (isShowExit) {
            SDKUtils.drawString(txt_exit0, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1) - 20, 17);
            SDKUtils.drawString(txt_exit1, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1), 17);
            SDKUtils.drawString(txt_exit2, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1) + 20, 17);
        } else {
            // txt_gmg is split after 10 characters over two lines, so it needs at least 10.
            SDKUtils.drawSubString(txt_gmg, 0, 10, SCREEN_WIDTH >> 1, 40, 17);
            SDKUtils.drawSubString(txt_gmg, 10, txt_gmg.length() - 10, SCREEN_WIDTH >> 1, 60, 17);
        }
        _string = SDKUtils.getString(232, _string);
        SDKUtils.drawString(_string, 2, SCREEN_HEIGHT - 2, 36);
        if (isShowExit) {
            _string = SDKUtils.getString(19, _string);
        } else {
            _string = SDKUtils.getString(30, _string);
        }
        SDKUtils.drawString(_string, SCREEN_WIDTH - 2, SCREEN_HEIGHT - 2, 40);
    }

    static void PaintLangSelection(SDKGraphics g) {
        _string = SDKUtils.getHeaderString(_currentLang, 0, _string);
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0x000000);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        {
            int mx = SCREEN_WIDTH >> 1;
            // The list is centred vertically at 20 px per row. For example, 4 languages on a 320
            // px screen start at (320 - 80) / 2 = 120.
            int my = (SCREEN_HEIGHT - _numLangsLoaded * 20) >> 1;
            for (int i = 0; i < _numLangsLoaded; i++) {
                SDKUtils.getHeaderString(i, 0, _string);
                if (i == _currentLang) {
                    {
                        // Allocated once and reused; the selected language is drawn with a leading
                        // "*".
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

    /**
     * Leaves the array null; ClearEntities must run before AddEntity is called again.
     */
    static void ReleaseEntities() {
        _entities = null;
        _nrEntities = 0;
    }

    static void ReleasePowerups() {
        _powerups = null;
        _nrPowerups = 0;
    }

    static void ClearEntities() {
        _entities = null;
        // 50 matches the limit in AddEntity.
        _entities = new Entity[50];
        _nrEntities = 0;
    }

    static void ClearPowerups() {
        _powerups = null;
        _nrPowerups = 0;
        // 16 matches the limit in AddPowerup.
        _powerups = new Entity[16];
    }

    /**
     * Reads records until the stream is empty; each record starts with a one-byte type. On an
     * exception the error is logged, and records read before it stay loaded.
     */
    static void LoadEntities(int entities) {
        try {
            SDKInputStream stream = new SDKInputStream(entities);
            while (stream.available() != 0) {
                Entity e;
                // Masked to 0..255 so type bytes above 127 can match labels such as 101.
                int entityType = stream.read() & 0xff;
                switch (entityType) {
                    case 0: {
                        // level-wide tuning values
                        _envSpeed = stream.readShort();
                        _enemyDamage = stream.readShort();
                        // One byte is read and discarded to keep the fields after it in place.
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
                    case 3: {
                        // The ship is reloaded in place; its timers and bullets are then reset and
                        // its state set to 1.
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
                        // This reset has to come after addKeyframe, which still reads _idxKF as
                        // the previous keyframe's count.
                        _idxKF = 0;
                        break;
                    }
                    case 4:
                    case 7:
                    case 14: {
                        Entity cls = new Entity(entityType);
                        cls.Load(stream);
                        AddClass(cls);
                        break;
                    }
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
                    case 45: {
                        Entity mscreen = new Entity(entityType);
                        // _currScreen is set before Load runs, so it already refers to the screen
                        // while it is being read.
                        _currScreen = mscreen;
                        mscreen.Load(stream);
                        // -1 marks a screen that is not indexed. Any other value is used as its
                        // slot in _menuScreens.
                        if (mscreen._bdata[0] != -1) {
                            _menuScreens[mscreen._bdata[0]] = mscreen;
                        }
                        break;
                    }
                    default: {
                        e = new Entity(entityType);
                        // Before the first keyframe, plain records go to the global entity list.
                        // After it, they become children of the latest keyframe.
                        if (_currKF == null) {
                            AddEntity(e);
                        } else {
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
     * Returns the new slot, or -1 when all 50 slots are used; in that case the entity is not
     * stored.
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
     * Registers the entity as a power-up class and in the class table by its id. Once 20 classes
     * exist, nothing is registered.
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

    static int AddPowerup(Entity entity) {
        if (_nrPowerups >= 16) {
            System.out.println("WARNING: TOO MANY powerups!");
            return -1;
        }
        _powerups[_nrPowerups++] = entity;
        return _nrPowerups - 1;
    }

    static void DeleteEntity(Entity entity) {
        for (int i = 0; i < _nrEntities; i++) {
            if (_entities[i] == entity) {
                _entities[i] = null;
                // Swap-remove: the last entity fills the hole, so order is not kept. Only the
                // first match is removed, and nothing happens if there is none.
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
     * Returns null for ids outside 0..255 as well as for empty slots.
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

    static void updateEntities() {
        for (int i = 0; i < _nrEntities; i++) {
            _entities[i].Update();
        }
        for (int i = 0; i < _nrPowerups; i++) {
            _powerups[i].Update();
        }
    }

    static void drawEntities(SDKGraphics g) {
        // Power-ups are drawn first, so entities appear over them. Type-30 entities are skipped.
        for (int i = 0; i < _nrPowerups; i++) {
            _powerups[i].Draw(g);
        }

        for (int i = 0; i < _nrEntities; i++) {
            if (_entities[i]._type != 30) {
                _entities[i].Draw(g);
            }
        }
    }

    static void startMessage(int text, int type, int duration, int face) {
        Entity message = new Entity(30);
        message._sdata[1] = (short) text;
        message._bdata[0] = (byte) type;
        message._bdata[1] = (byte) face;
        message._sdata[2] = (short) duration;
        // Type 0 replaces the given duration with 80 and uses sprite 15.
        if (type == 0) {
            message._sdata[2] = 80;
            message._sprite = 15;
        }
        // With messages disabled, the message starts in state 1.
        if (!_displayMessagesEnabled) {
            message._state = 1;
        }
        // Cached offsets and text are dropped so they are not used for the new message.
        Entity._msgOffsets = null;
        Entity._msgString = null;
        Entity._message = message;
    }

    /**
     * Running type-30 and type-21 entities in state 1 are moved to state 3, and the current
     * message is cleared.
     */
    static void stopMessages() {
        for (int i = 0; i < _nrEntities; i++) {
            if ((_entities[i]._type == 30
                    || _entities[i]._type == 21)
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
        // Squared distances are compared, which avoids a square root; a point on the rim counts.
        int dx = px - cx;
        int dy = py - cy;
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
        // Squared distance from the centre to the nearest point of the box; an axis adds to it
        // only when the centre lies outside that span. A box at (0,0) sized 10x10 and a centre at
        // (13,14) give 3*3 + 4*4 = 25, so a radius of 5 touches.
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
        // Circles collide when the centre distance is at most the sum of the radii.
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
        // Edges are inclusive: boxes that only share an edge (x1 + w1 == x2) count as colliding.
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
        // Inclusive on both ends, so the box spans x..x+w.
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

    static boolean collideShip(int xfp, int yfp, Entity coll) {
        // Positions arrive in 8.8 fixed point and are shifted down to pixels. The ship's
        // bdata[1..4] give its box offset and size.
        int x = xfp >> 8;
        int y = yfp >> 8;
        int x2 = _ship._bdata[1] + (_ship._pos_x >> 8);
        int y2 = _ship._bdata[2] + (_ship._pos_y >> 8);
        int w2 = _ship._bdata[3];
        int h2 = _ship._bdata[4];
        boolean result = false;
        if (coll._bdata[0] == 2) {
            // For a circle, bdata[3] is the diameter and the centre is the offset plus the radius.
            // With offset 4, diameter 10 and x 100: r = 5, cx = 109.
            int r = coll._bdata[3] >> 1;
            int cx = coll._bdata[1] + r + x;
            int cy = coll._bdata[2] + r + y;
            if (collBoxCircle(x2, y2, w2, h2, cx, cy, r)) {
                result = true;
                return result;
            }
        } else if (coll._bdata[0] == 3) {
            int x1 = coll._bdata[1] + x;
            int y1 = coll._bdata[2] + y;
            int w1 = coll._bdata[3] & 255;
            int h1 = coll._bdata[4] & 255;
            if (collBoxBox(x1, y1, w1, h1, x2, y2, w2, h2)) {
                result = true;
                return result;
            }
        } else if (coll._bdata[0] == 1) {
            if (collPointBox(x, y, x2, y2, w2, h2)) {
                result = true;
                return result;
            }
        } else if (coll._bdata[0] == 4) {
            for (int i = 0; i < coll._children.length; i++) {
                // Each child is tested from the parent's origin, shifted back to fixed point for
                // the recursive call.
                if (collideShip(x << 8, y << 8, coll._children[i])) {
                    result = true;
                    return result;
                }
            }
        }
        return result;
    }

    static boolean collide(int x1, int y1, Entity coll1, int x2, int y2, Entity coll2) {
        boolean result = false;
        // IF BOX && BOX
        if (coll1._bdata[0] == 3 && coll2._bdata[0] == 3) {
            int x11 = x1 + coll1._bdata[1];
            int y11 = y1 + coll1._bdata[2];
            // & 255 reads sizes as unsigned, so 128..255 do not turn negative.
            int w1 = coll1._bdata[3] & 255;
            int h1 = coll1._bdata[4] & 255;
            int x22 = x2 + coll2._bdata[1];
            int y22 = y2 + coll2._bdata[2];
            int w2 = coll2._bdata[3] & 255;
            int h2 = coll2._bdata[4] & 255;
            if (collBoxBox(x11, y11, w1, h1, x22, y22, w2, h2)) {
                result = true;
                return result;
            }

        }
        // IF BOX && CIRCLE
        else if (coll1._bdata[0] == 3 && coll2._bdata[0] == 2) {
            int x11 = x1 + coll1._bdata[1];
            int y11 = y1 + coll1._bdata[2];
            int w1 = coll1._bdata[3] & 255;
            int h1 = coll1._bdata[4] & 255;
            int r2 = (coll2._bdata[3] & 255) >> 1;
            int x22 = x2 + coll2._bdata[1] + r2;
            int y22 = y2 + coll2._bdata[2] + r2;
            if (collBoxCircle(x11, y11, w1, h1, x22, y22, r2)) {
                result = true;
                return result;
            }

        }
        // IF CIRCLE && BOX
        else if (coll1._bdata[0] == 2 && coll2._bdata[0] == 3) {
            return collide(x2, y2, coll2, x1, y1, coll1);
        }
        // IF CIRCLE && CIRCLE
        else if (coll1._bdata[0] == 2 && coll2._bdata[0] == 2) {
            int r1 = (coll1._bdata[3] & 255) >> 1;
            int x11 = x1 + coll1._bdata[1] + r1;
            int y11 = y1 + coll1._bdata[2] + r1;
            int r2 = (coll2._bdata[3] & 255) >> 1;
            int x22 = x2 + coll2._bdata[1] + r2;
            int y22 = y2 + coll2._bdata[2] + r2;
            if (collCircles(x11, y11, r1, x22, y22, r2)) {
                result = true;
                return result;
            }

        }
        // IF MULTI && BOX
        else if (coll1._bdata[0] == 4 && coll2._bdata[0] == 3) {
            for (int i = 0; i < coll1._children.length; i++) {
                Entity child = coll1._children[i];
                // Only children of _type 2 are tested, each at the parent position plus the
                // child's own position.
                if (child._type == 2 && collide(x1 + child._pos_x, y1 + child._pos_y, child, x2, y2,
                        coll2)) {
                    result = true;
                    return result;
                }
            }
        }
        // IF BOX && MULTI
        else if (coll1._bdata[0] == 3 && coll2._bdata[0] == 4) {
            return collide(x2, y2, coll2, x1, y1, coll1);
        }
        return result;
    }

    static Entity addKeyframe() {
        if (_numKF >= 50) {
            return null;
        }
        Entity keyframe = new Entity(1);
        if (_numKF > 0) {
            // Adding a keyframe fixes the previous one's child count from _idxKF, the number of
            // children read since that keyframe. paintKeyFrame and updateKeyframe visit only that
            // many children.
            _keyframes[_numKF - 1]._sdata[7] = (short) _idxKF;
        }
        _keyframes[_numKF++] = keyframe;
        _currKF = keyframe;
        return keyframe;
    }

    static void clearKeyframes() {
        _keyframes = null;
        // References are dropped before gc so the old keyframes can be reclaimed before the new
        // array is allocated.
        _currKF = null;
        System.gc();
        _keyframes = new Entity[50];
        _numKF = 0;
        _kfCursor = 0;
    }

    static void paintKeyFrame(SDKGraphics g) {
        // Only the first sdata[7] children are drawn. Null slots are skipped, and types 10 and 30
        // are not drawn.
        for (int i = 0; i < _currKF._sdata[7]; i++) {
            Entity e = _currKF._children[i];
            if (e == null) {
                continue;
            } else if (e._type != 10 && e._type != 30) {
                e.Draw(g);
            }
        }
    }

    static void updateKeyframe() {
        // sdata[2] == -1 turns fire off. A value of 0 or more is the tick on which fire turns on
        // and bullets reset. The announcement is shown only when fire was off and _mbActive is
        // false.
        if (_currKF._sdata[2] == -1 && Entity._shipFire) {
            Entity._shipFire = false;
        } else if (_currKF._sdata[2] >= 0 && _currKF._timer == _currKF._sdata[2]) {
            if (!Entity._shipFire && !_mbActive) {
                startMessage(121, 1, 80, 2);
            }
            _ship.resetBullets();
            Entity._shipFire = true;
        }
        // Same scheme for the phaser, driven by sdata[3].
        if (_currKF._sdata[3] == -1 && Entity._shipPhaser) {
            Entity._shipPhaser = false;
        } else if (_currKF._sdata[3] >= 0 && _currKF._timer == _currKF._sdata[3]) {
            if (!Entity._shipPhaser && !_mbActive) {
                startMessage(115, 1, 80, 2);
            }
            Entity._shipPhaser = true;
        }
        boolean allKilled = true;
        boolean shipyardFinished = true;
        boolean bossKilled = false;
        // The active message is updated once per tick, before the children.
        if (Entity._message != null) {
            Entity._message.Update();
        }
        for (int i = 0; i < _currKF._sdata[7]; i++) {
            Entity e = _currKF._children[i];
            if (e._type != 10 || e._type != 30 || e._state == 0) {
                e.Update();
            }
            if (e._type == 24) {
                // _idata[0] holds progress in 8.8 fixed point. The shipyard is finished once its
                // whole part reaches sdata[1].
                if (e._idata[0] >> 8 < e._sdata[1]) {
                    shipyardFinished = false;
                }
                // A shipyard still in state 0 is started here with its progress at 0.
                if (e._state == 0) {
                    e._state = 1;
                    e._idata[0] = 0;
                }
            } else {
                if (isEntityBoss(e)) {
                    // A boss linked to a type-6 entity (and with bdata[4] not 46) dies when that
                    // entity's bdata[3] drops to 0 or below. Any other boss dies on reaching state
                    // 3.
                    if (e._ref != null && e._ref._type == 6 && e._bdata[4] != 46) {
                        if (e._ref._bdata[3] <= 0) {
                            bossKilled = true;
                        }
                    } else if (e._state == 3) {
                        bossKilled = true;
                    }
                    if (bossKilled) {
                        // The break ends the scan, so children after the boss are not updated on
                        // this tick.
                        break;
                    }
                }
                if (e._type == 41 && e._state != 3) {
                    allKilled = false;
                } else {
                    if ((e._type == 36 || e._type == 40) && e._state != 3) {
                        allKilled = false;
                    }
                    if (e._type == 8) {
                        if (e._state != 3 && e._state != 5 && e._state != 2) {
                            allKilled = false;
                        }
                        // Spawns exactly once, on the tick equal to sdata[10] plus the ref's
                        // sdata[0] (0 with no ref). For example, 30 + 10 spawns at tick 40. Bit
                        // 0x2 of bdata[3] suppresses it.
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
        // Checked before the timer increments, so the next keyframe's start time (its sdata[1],
        // used only when positive) is compared with this tick's value.
        boolean spawnKF = _kfCursor < _numKF - 1 && _keyframes[_kfCursor + 1]._sdata[1] > 0 && _keyframes[_kfCursor + 1]._sdata[1] <= _currKF._timer;
        _currKF._timer++;
        // The boss's death advances on its own; otherwise all tracked enemies must be done, or the
        // next keyframe's time reached, and every shipyard must also have finished.
        if (bossKilled || ((allKilled || spawnKF) && shipyardFinished)) {
            // sdata[0] delays the switch: each tick that meets the condition uses one up. With 3,
            // the fourth such tick advances.
            if (_currKF._sdata[0] > 0) {
                _currKF._sdata[0]--;
                return;
            }
            if (_kfCursor < _numKF - 1) {
                _kfCursor++;
                _currKF = _keyframes[_kfCursor];
                if (_currKF._bdata[0] != 0) {
                    _mbActive = false;
                }
                // A checkpoint is saved only for keyframes with sdata[5] or sdata[6] set.
                if (_currKF._sdata[5] != 0 || _currKF._sdata[6] != 0) {
                    saveCheckpoint();
                }
                SetCamSpeed(_currKF._sdata[4]);
                updateReachKFShieldObjective();
                _currKF._timer = 0;
            } else {
                // Past the last keyframe, this level's checkpoint cursor goes back to 0 before the
                // level ends.
                _currKF._timer = 0;
                _cpKFCursor[_currLevel] = 0;
                endLevel();
            }
        }
    }

}
