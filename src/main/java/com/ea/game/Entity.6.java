package com.ea.game;

import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKUtils;

public class Entity implements Constants, IStringConstants, SpriteConstants {

    // properties...
    int _type;
    int _flags;
    int _pos_x;
    int _pos_y;
    int _state;
    int _timer;
    byte[] _bdata;
    short[] _sdata;
    Entity _ref;
    Entity[] _children;
    
    /**
     * Shared by all entities. The power-up drawing reads it to pick a banked frame.
     */
    static int _shipSteer = 0;

    // sprite and current animation state
    int _sprite;
    int _crt_anim;
    int _crt_aframe;
    int _crt_aframe_time;
    
    void drawEngine(SDKGraphics g, int frame, int anim) {
        // up to two hotspot pairs, a pair of 10000 ends the list
        GameImpl._sprites[_sprite].GetHotSpots(frame, 0, 0, 0);
        // At most two pairs are read. Flip flags 1 and 2 mirror the offsets in x and y.
        for (int i = 0; i < 4 && (XSprite._hotSpots[i] != 10000 || XSprite._hotSpots[i + 1] != 10000); i += 2) {
            int x = XSprite._hotSpots[i];
            int y = XSprite._hotSpots[i + 1];
            if ((_flags & 1) != 0) x = - x;
            if ((_flags & 2) != 0) y = - y;
            int len = GameImpl._sprites[2].GetAnimLength(anim);
            
            GameImpl._sprites[2].DrawAnimFrame(
                anim, 
                _timer % len, 
                (_pos_x >> 8) + x, (_pos_y >> 8) + y, 
                0);
        }
    }

    void drawEnemy(SDKGraphics g) {
        int classId =  _bdata[4]&0xff;
        Entity classGO = GameImpl.GetClass(classId);

        // The else branch keeps drawing the normal sprite in states 1, 4 and 6. It does the same
        // in state 2 for the first 40 ticks of classes 35, 46 and 146, and the first 90 ticks of
        // class 230.
        if (_state != 1 && 
            _state != 6 && 
            _state != 4 &&
            (_state != 2 || (classId != 35 && classId != 46 && classId != 146 || _timer > 40)) &&
            (_state != 2 || (classId != 230 || _timer > 90))) {
            if (_state == 2 || _state == 5) {
                if (classId == 32) {
                    GameImpl._sprites[5].DrawFrame(_bdata[11], _pos_x>>8, _pos_y>>8, 0);
                } else if (_sprite == classGO._bdata[5] && (classGO._bdata[9] & 1) != 0) {
                    GameImpl._sprites[_sprite].DrawFrame(_crt_aframe, _pos_x>>8, _pos_y>>8, _flags);
                } else {
                    DrawCrtAnim(g);
                }
            } else if (_state == 7) {
                drawCloakEffect(g);
            } else if (_state == 8) {
                DrawCrtAnim(g);
            }
        } else {
            if (classId == 191) {
                drawRomulanScout(g);
                return ;
            }
            // The sprite is reset to the class sprite on every draw in these states.
            _sprite = classGO._bdata[5];
            int frame = _bdata[11];
            if ((classGO._bdata[9] & 1) != 0) {
                GameImpl._sprites[_sprite].DrawFrame(_crt_aframe, _pos_x>>8, _pos_y>>8, _flags);
            } else if (frame != -1) {
                GameImpl._sprites[_sprite].DrawFrame(frame, _pos_x>>8, _pos_y>>8, _flags);
            } else {
                if (_bdata[12] != -1) {
                    DrawCrtAnim(g);
                }
            }
            // Restores palette 0 on the shared sprite so later draws do not inherit another
            // palette.
            GameImpl._sprites[_sprite].SetCurrentPalette(0);

            if (classId == 46 && (_state == 1 || _state == 6)) {
                int maxLife = classGO._sdata[0];
                g.setColor(0xFFFFFF);
                drawLife(g, maxLife, _sdata[12]);
                boolean critical = _sdata[12] < 4 * maxLife / 10;
                Entity shield = _children[0];
                Entity sClass = GameImpl.GetClass(shield._bdata[4]&0xff);
                int maxShield = sClass._sdata[0];
                critical = shield._sdata[12] < 4 * maxShield / 10;
                g.setColor(0xFF0000);
                for (int i = 0; i < 10; i ++) {
                    // Ten dots, 6 px apart. Dot i is lit while i*max/10 is below the current
                    // shield, so max 50 and shield 23 light dots 0 to 4.
                    if (i * maxShield / 10 < shield._sdata[12]) {
                        g.fillRect(BOSS_DOT_X, 83 + i * 6, 5, 2);
                    }
                }
                
            }
        }
    }

    void Draw(SDKGraphics g) {
        Object o = null;
        
        if (GameImpl._a1()) {
            return ;
        }
        
        // Blanks the screen and draws string 1 centred (anchor 17 is HCENTER|TOP) above the
        // loading bar. The entity is still drawn afterwards.
        if (fix_failed) {
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.setColor(0);
            g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.setColor(0x6898f8);
            GameImpl.DrawString(1, SCREEN_WIDTH >> 1, LOADING_BAR_Y - 15, 17);
            
        }

        g.setColor(0x6898f8);

        switch (_type) {
            case 3:
                drawShip(g);
                break;

            case 8:
                drawEnemy(g);
                break;

            case 10:
                if (_state == 1) {
                    int x = _pos_x >> 8;
                    int y = _pos_y >> 8;

                    Entity classGO = GameImpl.GetClass(_bdata[0]&0xff);

                    // Only classes of type 9 are drawn. A frame of -1 means the current animation
                    // is used instead.
                    if (classGO._type != 9)
                        return;

                    int frame = classGO._bdata[6];
                    if (frame != -1) {
                        GameImpl._sprites[classGO._sprite].DrawFrame(frame, x, y, 0);
                    } else {
                        DrawCrtAnim(g);
                    }
                }
                break;

            case 12: {
                XSprite sprite = GameImpl._sprites[_sprite];
                // Addition binds tighter than the shift, so the ship position plus this offset is
                // summed in 8.8 fixed point before converting to pixels.
                int posX = GameImpl._ship._pos_x + _pos_x >> 8;
                int posY = GameImpl._ship._pos_y + _pos_y >> 8;
                sprite.DrawAnimFrame(_crt_anim, _crt_aframe, posX, posY, _flags & 0x07);
                break;
            }

            case 15:
            case 16:
            case 17:
            case 21:
                DrawCrtAnim(g);
                break;

            case 19:
                drawPhaser(g);
                break;

            case 22:
            case 39:
                drawTractor(g);
                break;

            case 24:
            case 32:
                if (_state != 1)
                    break;
                // draw only the pieces that are vertically on screen
                for (int i = 0; i < _children.length; i++) {
                    Entity piece = _children[i];
                    if (piece._type == 25) {
                        int frame = piece._bdata[0];
                        int flags = piece._bdata[1];
                        GameImpl._sprites[piece._sprite].RectFrame(frame, piece._pos_x >> 8, piece._pos_y >> 8, flags);
                        // RectFrame fills XSprite._rect with the frame bounds. Pieces wholly above
                        // or below the screen are skipped.
                        if (XSprite._rect[3] >= 0 && XSprite._rect[1] <= SCREEN_HEIGHT) {
                            GameImpl._sprites[piece._sprite].DrawFrame(frame, piece._pos_x >> 8, piece._pos_y >> 8, flags);
                        }
                    }
                }
                break;

            case 30:
                drawMessage(g);
                break;

            case 33:
                if (_state != 1) return;
                DrawCrtAnim(g);
                break;
                
            case 35:
                if (_timer <= 10) {
                    // Lowers only the alpha byte as the timer runs. Timer 0 gives 0xFF, 5 gives
                    // 0xD0 and 10 gives 0xA0, while the red tint stays fixed.
                    int blink = 0xFFFF2929 - ((_timer * 0x5F / 10) << 24);
                    GameImpl.FillRect(g, blink, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                }
                break;
                
            case 36:
                if (_state == 0 || _state == 3)
                    break;
                if (_state == 1) {
                    // blink with the period stored in _bdata[0]
                    if (_bdata[0] > 0 && _timer % _bdata[0] <= _bdata[0] / 2) {
                        GameImpl._sprites[13].DrawFrame(1, _pos_x >> 8, _pos_y >> 8, 0);
                    } else {
                        GameImpl._sprites[13].DrawFrame(0, _pos_x >> 8, _pos_y >> 8, 0);
                    }
                }
                else if (_state == 4) {
                    GameImpl._sprites[13].DrawFrame(1, _pos_x >> 8, _pos_y >> 8, 0);
                }
                else if (_state == 2) {
                    DrawCrtAnim(g);
                }
                else if (_state == 6) {
                    GameImpl._sprites[13].DrawFrame(0, _pos_x >> 8, _pos_y >> 8, 0);
                }
                break;

            case 37:
                GameImpl._sprites[_sprite].DrawFrame(_bdata[0], _pos_x >> 8, _pos_y >> 8, 0);
                break;
                
            case 40:
                if (_state == 0 || _state == 3) break;
                
                if (_state == 1 || _state == 6) {
                    GameImpl._sprites[_sprite].DrawAnimFrame(3, 0, (_pos_x >> 8), (_pos_y >> 8), 0);
                } 
                else if (_state == 8 || _state == 4 || _state == 2) 
                    DrawCrtAnim(g);
                break;
                
            case 41:  
                if (_state == 3) break;

                if (_state == 2) {
                    GameImpl._sprites[8].DrawFrame(0, _pos_x >> 8, _pos_y >> 8, 0);
                }
                else if (_state != 0 && _state != 7) {
                    // Flag 2 is used when _bdata[7] is 0 or 1, otherwise no flag.
                    int flip = (_bdata[7] != 0 && _bdata[7] != 1) ? 0 : 2;
                    GameImpl._sprites[8].DrawFrame(0, _pos_x >> 8, _pos_y >> 8, flip);
                }
                
                if (_state != 0) {
                    g.setColor(0xFFFFFF);
                    drawLife(g, _sdata[11], _sdata[10]);
                }
                break;
                
            case 42: {
                int sx = GameImpl._ship._pos_x >> 8;
                int sy = (GameImpl._ship._pos_y >> 8) - 20;
                break;
            }
                
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                DrawMenu(g);
                break;
                
            case 100:
                if (!GameImpl.isPowerUpClassActive(8)) {
                    _pos_y += 800;
                    // Without power-up 8 the item falls 800 units (3.125 px) each draw. Once past
                    // the bottom it is parked 10 px below the screen and not drawn.
                    if (_pos_y > SCREEN_HEIGHT << 8) {
                        _pos_y = ((SCREEN_HEIGHT + 10) << 8);
                        break;
                    }
                }
                
                // Steer between -1 and 1 uses frame 38, below -1 uses 39, above 1 uses 40.
                if (_shipSteer <= 1 && _shipSteer >= -1) {
                    GameImpl._sprites[_sprite].DrawFrame(38, _pos_x >> 8, _pos_y >> 8, 0);
                }
                else if (_shipSteer < -1) {
                    GameImpl._sprites[_sprite].DrawFrame(39, _pos_x >> 8, _pos_y >> 8, 0);
                }
                else if (_shipSteer > 1) {
                    GameImpl._sprites[_sprite].DrawFrame(40, _pos_x >> 8, _pos_y >> 8, 0);
                }
                break;

            case 103: 
                
                GameImpl._scoreStr.setLength(0);
                GameImpl._scoreStr.append("X");
                GameImpl._scoreStr.append(_bdata[0]); 
                // A count of 2 is shifted right by the width of string 101. Zero or negative
                // counts draw nothing.
                if (_bdata[0] == 2) {
                    int sz2 = SDKUtils.getStringSize(SDKUtils.getString(101, null));
                    SDKUtils.drawString(GameImpl._scoreStr, (_pos_x >> 8) + 13 + sz2, (_pos_y >> 8) - 0, 17);
                }
                else if (_bdata[0] > 0) {
                    SDKUtils.drawString(GameImpl._scoreStr, (_pos_x >> 8) + 13, (_pos_y >> 8) - 0, 17);
                }
                
                break;
                
            case 104: {
                GameImpl._sprites[2].RectFrame(GameImpl._sprites[2].GetAnimFrameId(_sdata[5], 0), 0, 0, 0);
                
                int x = _pos_x >> 8;
                int y = _pos_y >> 8;
                int xt = _sdata[3];
                int yt = _sdata[4];
                int w = Math.abs(x - xt);
                int h = Math.abs(y - yt);
                int aux;
                // draw along the longer axis, starting from the smaller coordinate
                if (h > w) {
                    if (yt < y) {
                        aux = yt; yt = y; y =  aux;
                    }
                    g.setColor(0x00FF00);
                    g.drawLine(x, y, x, y + h);                    
                }
                else {
                    if (xt < x) {
                        aux = xt; xt = x; x =  aux;
                    }
                    g.setColor(0x00FF00);
                    g.drawLine(x, y, x + w, y);
                }
                break;
            }
                
            case 106: {
                int survivorText = _sdata[0];
                // -2 selects the survivor text buffer instead of a string id.
                if (survivorText == -2) {
                    SDKUtils.drawString((GameImpl._survivorStr), _pos_x >> 8, _pos_y >> 8, 17);
                }
                else {
                    GameImpl.DrawString(_sdata[0], _pos_x >> 8, _pos_y >> 8, 17);
                }
                break;
            }

            default:
                break;
        }
    }

    public static boolean fix_failed = false;

    public void drawRomulanScout(SDKGraphics g) {
        if (_state == 1 || _state == 6 || _state == 4) {

            int dx = 0;
            switch (_sdata[2]) {
                case 0: 
                    dx = _sdata[3];
                    break;
                case 1: 
                    int _n = _sdata[9];
                    int k = (_n - _sdata[0]);
                    int nn = _n * _n;
                    int kk = (k << 1);
                    // Step k of n along a quadratic curve through _sdata[3], _sdata[5] and
                    // _sdata[7], in 8.8 fixed point: B((k+1)/n) - B(k/n) expanded over n². For n=4
                    // and k=0 the weights are -7, 6 and 1, which sum to zero. Only the sign of dx
                    // is used, to pick the frame.
                    dx = (((_sdata[3] * (kk - (_n << 1) + 1)) + (_sdata[5] * (_n - kk - 1 << 1)) + (_sdata[7] * (kk + 1))) << 8) / nn;
                    break;
            }

            int frame = 0;
            // Frame 0 is level, 1 and 2 bank one way, 3 and 4 the other. A direction change resets
            // the tick count, so the in-between frame (frame-1) shows for the first 5 ticks.
            _crt_aframe_time ++;

            if (dx < 0) {
                if (_crt_aframe > 2 || _crt_aframe == 0) 
                    _crt_aframe_time = 0;
                frame = 2;
            } 
            else if (dx > 0) {
                if (_crt_aframe <= 2) 
                    _crt_aframe_time = 0;
                frame = 4;                
            }

            if (_crt_aframe_time < 5 && frame != 0) frame--;

            _crt_aframe = frame;

            // draw ship ...

            int bClass = _bdata[2] & 0xFF;
            // With no class of its own, the class is taken from a referencing entity of type 6.
            // Any nonzero class selects palette 1.
            if (bClass == 0) {
                if (_ref!= null && _ref._type == 6) {
                    bClass = _ref._bdata[0]; 
                }
            }
            
            
            if (bClass != 0) 
                GameImpl._sprites[_sprite].SetCurrentPalette(1);
            else 
                GameImpl._sprites[_sprite].SetCurrentPalette(0);

            GameImpl._sprites[10].DrawFrame(frame, _pos_x >> 8, _pos_y >> 8, 0);
        }
    }
    
    public void drawCloakEffect(SDKGraphics g) {
        // Flickers for 30 ticks: on 2 of every 4 ticks before tick 15, then 4 of every 8. After
        // tick 30 nothing is drawn.
        if (_timer < 30 && (
                    (_timer < 15 && (_timer & 0x02) != 0) || 
                    (_timer >= 15 && (_timer & 0x04) != 0))) {
            
            DrawCrtAnim(g);
        }
    }
    
    public void drawTractor(SDKGraphics g) {
        // The beam is hidden while the owner is in state 0, 2 or 3. The two lines run from 25 px
        // above the owner to points 15 px apart at the target.
        if (_ref._state == 2 ||
            _ref._state == 3 ||
            _ref._state == 0)
            return;
        
        if (_target != null) {
            int sx = _ref._pos_x >> 8;
            int sy = (_ref._pos_y >> 8) - 25;
            int tx = (_target._pos_x >> 8) - 7;
            int ty = (_target._pos_y >> 8);
            
            g.setColor(0x0000FF);
            g.drawLine(sx, sy, tx, ty);
            g.drawLine(sx, sy, tx + 15, ty);
        }  
    }
    
    // variables for phaser ...
    int _t = 0;
    int _sweep = 0;
    Entity _target;
    static boolean _shipPhaser = true;    
    static Entity _secondPhaser;    
    static Entity _thirdPhaser;    
    
    public void drawPhaser(SDKGraphics g) {
        if (_ref._state == 2 ||
            _ref._state == 3 ||
            _ref._state == 0 ||
            _ref._state == 6 || 
            _ref._state == 5) 
            return;
            
        // Drops the target so the beam does not resume on it afterwards.
        if (GameImpl._mbActive) {
            _target = null;
            return;
        }
        
        boolean shipPhaser = _ref._type == 3;
        // The static switch hides only phasers owned by the ship (type 3).
        if (shipPhaser && _shipPhaser == false) return;
        
        if (_target != null) {
            int sx = _ref._pos_x >> 8;
            int sy = _ref._pos_y >> 8;
            if (_target._type == 8)
                sy -= 25;
        
            int tx = _target._pos_x >> 8;
            int ty = _target._pos_y >> 8;
            int tx1 = tx;
            int ty1 = ty;
            int r;
            if (_target._type == 8) {
                Entity classGO = GameImpl.GetClass(_target._bdata[4]&0xff);
                // The sweep radius is half of byte 3 of the enemy class. Types 36 and 40 use a
                // fixed 3 px.
                r = classGO._bdata[3] >> 1;
            }
            else if (_target._type == 36 || _target._type == 40) {
                r = 3;
            }
            else {
                r = _target._bdata[3] >> 1;
            }
                
            int bx = tx + (-r);
            int bw = r << 1;
            
            // _t grows the beam towards the target, then _sweep moves it across the target
            if (_t < 256) {
                int dx = (tx - sx);
                int dy = (ty - sy);
                tx1 = sx + (dx * _t >> 8);
                ty1 = sy + (dy * _t >> 8);
            } 
            else {
                tx1 = bx + (bw * _sweep >> 8);
                if (_state == 2) {
                    // Moves this entity onto the beam tip so its hit animation plays there.
                    _pos_x = tx1 << 8;
                    _pos_y = ty1 << 8;
                    DrawCrtAnim(g);
                }
            }
        
            if (shipPhaser) {
                g.setColor(0xFF0000);
                // The ship's beam shows only in states 1 and 2. Other owners' beams always show.
                if (_state == 2 || _state == 1)
                    g.drawLine(sx, sy, tx1, ty1);
            }
            else {
                g.setColor(0x00FF00);
                g.drawLine(sx, sy, tx1, ty1);
            }

            // Chains a second beam from the current tip to the target's own target, using the same
            // sweep and radius rules.
            if (_shipPhaser && _state == 2 && GameImpl.isPowerUpClassActive(6) && _target._target != null) {
                Entity target = _target._target;
                tx = target._pos_x >> 8;
                ty = target._pos_y >> 8;
                if (target._type == 8) {
                    Entity classGO = GameImpl.GetClass(target._bdata[4]&0xff);
                    r = classGO._bdata[3] >> 1;
                }
                else if (target._type == 36 || target._type == 40) {
                    r = 3;
                }
                else {
                    r = target._bdata[3] >> 1;
                }

                bx = tx + (-r);
                bw = r << 1;
                tx = bx + (bw * _sweep >> 8);
                g.drawLine(tx1, ty1, tx, ty);
                _pos_x = tx << 8;
                _pos_y = ty << 8;
                DrawCrtAnim(g);
            }
        }                
    }
    
    public void drawShip(SDKGraphics g) {
        if (_state == 1 || _state == 4 || _state == 6) {
            DrawCrtAnim(g);
            
            int x0 = _pos_x >> 8;
            int y0 = _pos_y >> 8;
            // The shield box is the hit box from _bdata[1..4] padded 7 px on each side, with one
            // extra pixel left, so a width of 20 gives 34.
            int x = x0 + _bdata[1] - 7 - 1;
            int y = y0 + _bdata[2] - 7;
            int w = _bdata[3] + 14;
            int h = _bdata[4] + 14;
            
            if (GameImpl.isPowerUpClassActive(3)) {
                g.setColor(0x7F8FFF);
                g.drawArc(x, y, w, h, 0, 360);
            }
            if (GameImpl.isPowerUpClassActive(7)) {
                g.setColor(0x7F8FFF);
                // Three arcs 1 px apart, from 10 to 170 degrees, make a 3 px band over the top
                // half.
                g.drawArc(x - 5, y, w + 10, h >> 1, 10, 160);
                g.drawArc(x - 5, y + 1, w + 10, h >> 1, 10, 160);
                g.drawArc(x - 5, y + 2, w + 10, h >> 1, 10, 160);
            }
            
            GameImpl.wingman_left.Draw(g);
            GameImpl.wingman_right.Draw(g);
            
            // extra phasers, one per power-up level
            if (GameImpl.isPowerUpClassActive(11)) {
                // Multiplier 1 adds the second phaser and 2 adds both. Any other value draws
                // neither.
                int m = GameImpl.getPowerUpMultiplyer(11);
                if (m == 1) {
                    _secondPhaser.Draw(g);
                }
                else if (m == 2) {
                    _secondPhaser.Draw(g);
                    _thirdPhaser.Draw(g);
                }
            }            
        }
        else if (_state == 2 && !IsCrtAnimEnded()) {
            DrawCrtAnim(g);
        }
    }
    
    /**
     * Maps portrait frames to string ids 257 to 262, two frames per name. Any other frame gives 0.
     */
    int getCharacterName(int frame) {
        switch (frame) {
            case 4: case 10: return 257;
            case 5: case 11: return 258; 
            case 6: case 12: return 259;
            case 7: case 15: return 260;
            case 8: case 13: return 261;
            case 9: case 14: return 262;
        }        
        return 0;
    }

}
