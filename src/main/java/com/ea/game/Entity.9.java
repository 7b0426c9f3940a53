package com.ea.game;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

import java.io.IOException;

public class Entity implements Constants, IStringConstants, SpriteConstants {
    int _type;
    int _pos_x;
    int _pos_y;
    int _z_order;
    byte       _bdata[]; // byte data
    short      _sdata[]; // short data
    Entity _ref;
    Entity[] _children;
    int _dx;
    int _dy;
    private int entityType;
    int _sprite;

    /**
     * Draws the extra parts of a menu marker chosen by _bdata[0]. The checks are separate ifs
     * rather than a switch, so a kind that changes _bdata[0] would also run later blocks in the
     * same call. Text is drawn in 0x6898F8 unless a block changes the colour.
     */
    public void DrawCustomMarker (SDKGraphics g) {
        g.setColor(0x6898F8);

        GameImpl._contentString.setLength(0);

        if (_bdata[0] == 1) {
            if (GameImpl._backgroundNumberString == null) {
                GameImpl._backgroundNumberString = new SDKString(5, GameImpl._string.getEncoding());
                GameImpl._backgroundNumberFrame = 40;
            }

            // The counter starts at 40, so the first call already goes past 40 and builds a
            // number. After that a new number comes every 41 calls. For example, 4827 becomes
            // "482" + "." + "7", giving "482.7".
            if (++GameImpl._backgroundNumberFrame > 40) {
                GameImpl._backgroundNumberFrame = 0;
                final int newNumber = GameImpl.random(1000, 9999);
                GameImpl._backgroundNumberString.setLength(0);
                GameImpl._backgroundNumberString.append(( (newNumber % 10000) / 10));
                GameImpl._backgroundNumberString.append(".");
                GameImpl._backgroundNumberString.append((newNumber % 10));
            }
        }

        if (_bdata[0] == 3 && GameImpl._mainMenuState == 6) {
            // Only while _mainMenuState is 6. This picks the animation for the selected upgrade,
            // three per submenu from index 2. For example, submenu 1 at level 2 gives 2 + 3 + 2 =
            // 7.
            _bdata[5] = (byte)(2 + (GameImpl._indexSubMenu * 3) + GameImpl._tempUpgradeLevel);
        }

        if (_bdata[0] == 2) {
            GameImpl._contentString.setLength(0);
            GameImpl._contentString.append(GameImpl._credits);

            final int h = SDKUtils.getLineSize();
            final int w = SDKUtils.getStringSize (GameImpl._contentString);
            final int nx = GameImpl.getAnchorX(_bdata[1], _pos_x, w);
            final int ny = GameImpl.getAnchorY(_bdata[1], _pos_y, h);
            final int anchor = getAnchor (_bdata[1]);
            SDKUtils.drawString(GameImpl._contentString, nx, ny - 5, anchor | 0x10);
        }

        if (_bdata[0] == 4) {
            for (int i = 0; i < 3; i++) {
                int frame;
                // Owned levels use frame 6, affordable ones frame 5 and the rest frame 8. The
                // cells are 24 px apart.
                if (GameImpl._upgradeLevels[GameImpl._indexSubMenu] > i)
                    frame = 6;
                else
                    frame = (GameImpl._credits >= getUpgradeCost(i, GameImpl._indexSubMenu)) ? 5 : 8;

                GameImpl._sprites[11].DrawFrame(frame, _pos_x + 24 * i, _pos_y, 0, 0);
            }
            // The cursor sits on the cell of _tempUpgradeLevel, 2 px left and 3 px above it.
            GameImpl._sprites[11].DrawFrame(20, _pos_x + 24 * GameImpl._tempUpgradeLevel - 1 - 1, _pos_y - 3, 0, 0);
        }

        if (_bdata[0] == 5)
        {
            int cost = getUpgradeCost(GameImpl._tempUpgradeLevel, GameImpl._indexSubMenu);
            // Clamped so a negative cost is shown as 0.
            if (cost < 0)
                cost = 0;

            GameImpl._contentString.setLength(0);
            GameImpl._contentString.append(cost);

            final int h = SDKUtils.getLineSize();
            final int w = SDKUtils.getStringSize (GameImpl._contentString);
            final int nx = GameImpl.getAnchorX(_bdata[1], _pos_x, w);
            final int ny = GameImpl.getAnchorY(_bdata[1], _pos_y, h);
            final int anchor = getAnchor(_bdata[1]);
            SDKUtils.drawString(GameImpl._contentString, nx, ny - 5, anchor | 0x10);
        }

        if (_bdata[0] == 6)
        {
            // Three messages per submenu, indexed submenu * 3 + level, the same layout as the
            // animation index above without its offset of 2.
            GameImpl._string = SDKUtils.getString(GameImpl._upgradeMenuMessages[GameImpl._indexSubMenu * 3 + GameImpl._tempUpgradeLevel], GameImpl._string);
            final int h = SDKUtils.getLineSize();
            final int w = SDKUtils.getStringSize (GameImpl._string);
            final int nx = GameImpl.getAnchorX(_bdata[1], _pos_x, w);
            final int ny = GameImpl.getAnchorY(_bdata[1], _pos_y, h);
            final int anchor = getAnchor(_bdata[1]);

            short[] offsets = SDKUtils.wrapString(GameImpl._string, null, 190, (short)124);
            SDKUtils.drawWrappedString(GameImpl._string, offsets, 1, offsets[0], nx, ny + 40, anchor | 0x10);
        }

        if (_bdata[0] == 8)
        {
            // Score
            GameImpl._contentString.setLength(0);
            // Ten zeros, filled from the right, give a zero-padded score. For example, 4521
            // becomes "0000004521". A zero or negative total stays all zeros. A positive int has
            // at most 10 digits, so j never goes below 0.
            GameImpl._contentString.append("0000000000");

            int i = _ref._z_order;
            int j = 10;

            while (i > 0) {
                GameImpl._contentString.setCharAt(--j, (new Integer(i % 10)).toString().charAt(0));
                i /= 10;
            }

            SDKUtils.drawString(GameImpl._contentString, _pos_x, _pos_y, 17);
        }

        if (_bdata[0] == 9)
        {
            // Score
            initUpdateAnimation(0);
            GameImpl._string = SDKUtils.getString(60, GameImpl._string);
            // _z_order is the horizontal slide offset set by initUpdateAnimation. The text rests
            // at _pos_x when it is -1, and only then is the row's value shown and counted.
            SDKUtils.drawString(GameImpl._string, _pos_x + _z_order + 1, _pos_y, 0);

            // This raises the screen total to at least the score and never lowers it, so running
            // it on every frame adds nothing twice.
            if (_z_order == -1 && _ref._z_order < GameImpl._score)
                _ref._z_order = GameImpl._score;

            if (_z_order == -1) {
                GameImpl._contentString.setLength(0);
                GameImpl._contentString.append(GameImpl._score);
                SDKUtils.drawString(GameImpl._contentString, SCREEN_WIDTH - 40, _pos_y, 24);
            }
        }

        if (_bdata[0] == 11)
        {
            // Delays 0, 50 and 100 in the score rows make them arrive one after another. Each row
            // raises _ref._z_order to its own running total.
            initUpdateAnimation(50);

            GameImpl._contentString.setLength(0);
            GameImpl._string = SDKUtils.getString(266, GameImpl._string);
            GameImpl._contentString.append(GameImpl._string);
            GameImpl._contentString.append(" ");
            GameImpl._contentString.append(GameImpl._deaths);
            GameImpl._contentString.append(":");
            SDKUtils.drawString(GameImpl._contentString, _pos_x + _z_order + 1, _pos_y, 0);

            // The bonus is 100000 - deaths * 10000. For example, 3 deaths gives 70000. More than
            // 10 deaths makes it negative.
            if (_z_order == -1 && _ref._z_order < (GameImpl._score + 100000 - GameImpl._deaths * 10000))
            {
                _ref._z_order = GameImpl._score + 100000 - GameImpl._deaths * 10000;
            }

            if (_z_order == -1)
            {
                GameImpl._contentString.setLength(0);
                GameImpl._contentString.append(100000 - GameImpl._deaths * 10000);
                SDKUtils.drawString(GameImpl._contentString, SCREEN_WIDTH - 40, _pos_y, 24);
            }
        }

        if (_bdata[0] == 12)
        {
            // Score
            GameImpl._contentString.setLength(0);
            GameImpl._string = SDKUtils.getString(61, null);
            GameImpl._contentString.append(GameImpl._string);
            GameImpl._contentString.append(":  ");
            GameImpl._contentString.append(GameImpl._score);
            SDKUtils.drawString(GameImpl._contentString, _pos_x, _pos_y, 24);
        }

        if (_bdata[0] == 15)
        {
            final SDKString mission = SDKUtils.getString(GameImpl._allCampaignsMenu[_ref._dy], null);
            SDKUtils.drawString(mission, _pos_x, _pos_y, 17);
            final int len = SDKUtils.getStringSize(mission);

            if (_ref._dy > 0)
                GameImpl._sprites[11].DrawFrame(9, _pos_x - 8 - (len >> 1), _pos_y + 5, 1);
            // _ref._dy < 7 keeps the index within 0..7. The right arrow shows only when the next
            // entry's flag in _allCampaignsMenuGrayed is set.
            if (_ref._dy < 7 && GameImpl._allCampaignsMenuGrayed[_ref._dy + 1])
                GameImpl._sprites[11].DrawFrame(9, _pos_x + 8 + (len >> 1), _pos_y + 5, 0);
        }

        if (_bdata[0] == 16)
        {
            // Selections 0..3 use string 23, 4..7 use 25, and 8 or more use 289.
            int str = (_ref._dy > 3) ? 25:23;
            str = (_ref._dy >= 8) ? 289:str;

            GameImpl._string = SDKUtils.getString(str, GameImpl._string);
            SDKUtils.drawString(GameImpl._string, _pos_x, _pos_y, 17);
        }

        if (_bdata[0] == 17) {
            int count = 0;
            for (int i = 0; i < 3; i++) {
                // Counts how many of the three objective bits (1, 2, 4) are set for the current
                // level.
                if ((GameImpl._objectivesCompleted[GameImpl._currLevel] & (1<<i)) != 0)
                    count++;
            }

            GameImpl._contentString.setLength(0);
            GameImpl._string = SDKUtils.getString(263, GameImpl._string);
            GameImpl._contentString.append(GameImpl._string);
            GameImpl._contentString.append(" ");
            GameImpl._contentString.append(count);

            g.setColor(0);
            // A black band 30 px tall goes behind the text, then the marker colour is set back for
            // the drawString.
            g.fillRect(0, _pos_y - 14, SCREEN_WIDTH, 30);

            g.setColor(0x6898F8);
            SDKUtils.drawString(GameImpl._contentString, _pos_x, _pos_y - 12, 0);
        }

        if (_bdata[0] == 18 && ((GameImpl._objectivesCompleted[GameImpl._currLevel] & 1) != 0))
            _bdata[4] = 0x35;

        if (_bdata[0] == 19 && ((GameImpl._objectivesCompleted[GameImpl._currLevel] & 2) != 0))
            _bdata[4] = 0x35;

        if (_bdata[0] == 20 && ((GameImpl._objectivesCompleted[GameImpl._currLevel] & 4) != 0))
            _bdata[4] = 0x35;

        if (_bdata[0] == 21)
        {
            if (_ref._dy > 0)
                GameImpl._sprites[11].DrawFrame(9, _pos_x - 8, _pos_y + 10, 1);

            if (_ref._dy < 6)
                GameImpl._sprites[11].DrawFrame(9, _pos_x + 143, _pos_y + 10, 0);

            // The name has 7 slots, 20 px apart. The cursor follows _ref._dy, and the arrows hide
            // at slots 0 and 6.
            int x = _pos_x + 9;
            x += _ref._dy * 20;

            GameImpl._sprites[11].DrawFrame(9, x, _pos_y + 20, 4);
            GameImpl._sprites[11].DrawFrame(9, x, _pos_y - 5, 5);

            for (int i = 0; i < 7; i++) {
                GameImpl._nameChar.setLength(1);
                // Each name entry is an index into string 234.
                GameImpl._nameChar.setCharAt(0, SDKUtils.getString(234, null).charAt(GameImpl._gamerName[i]));
                SDKUtils.drawString(GameImpl._nameChar, _pos_x + 6 + 20*i, _pos_y + 1 - 3, 20);
            }
        }

        if (_bdata[0] == 22)
        {
            // Selection 8 shows the general table. Its loop stops one short of _genScore.length,
            // so the last entry is never drawn.
            if ((_ref._dy == 8))
            {
                int y = _pos_y + 13;
                int x = _pos_x - 70;

                for (int i = 0; i < (GameImpl._genScore.length - 1); i++)
                {
                    GameImpl._contentString.setLength(0);
                    GameImpl._contentString.append(i + 1);
                    GameImpl._contentString.append(".");
                    SDKUtils.drawString(GameImpl._contentString, x, y, 0x14);

                    GameImpl._contentString.setLength(7);
                    final SDKString chars = SDKUtils.getString(234, null);

                    for (int j = 0; j < 7; j++) {
                        GameImpl._contentString.setCharAt(j, chars.charAt(GameImpl._genNames[i][j]));
                    }
                    SDKUtils.drawString(GameImpl._contentString, x + 10, y, 0x14);

                    GameImpl._contentString.setLength(0);
                    GameImpl._contentString.append(GameImpl._genScore[i]);
                    SDKUtils.drawString(GameImpl._contentString, _pos_x + 70, y, 24);

                    y += 20;
                }
            }
            else
            {
                int str = 26 + _ref._dy % 4;
                GameImpl._string = SDKUtils.getString(str, GameImpl._string);
                SDKUtils.drawString(GameImpl._string, _pos_x, _pos_y + 5, 17);
                GameImpl._sprites[11].DrawFrame(9, _pos_x - 40 - 10, _pos_y + 5, 1);
                GameImpl._sprites[11].DrawFrame(9, _pos_x + 40 + 10, _pos_y + 5, 0);

                int y = _pos_y + 13 + 15;
                int x = _pos_x - 70;

                // i runs from 4 to 1, so entry 4 is ranked 1st and index 0 is never shown. Names
                // are grouped 5 per table, at 5 * _ref._dy + i.
                for (int i = 4; i > 0; i--)
                {
                    g.setColor(0x6898F8);
                    GameImpl._contentString.setLength(0);
                    GameImpl._contentString.append(5 - i);
                    GameImpl._contentString.append(".");
                    SDKUtils.drawString(GameImpl._contentString, x, y, 0x14);

                    GameImpl._contentString.setLength(0);
                    for (int j = 0; j < 7; j++) {
                        GameImpl._contentString.append(new Character(SDKUtils.getString(234, null).charAt(GameImpl._namesHS[5 * _ref._dy + i][j])).toString());
                    }

                    SDKUtils.drawString(GameImpl._contentString, x + 10, y, 0x14);

                    GameImpl._contentString.setLength(0);
                    GameImpl._contentString.append(GameImpl._scoresHS[_ref._dy][i]);
                    SDKUtils.drawString(GameImpl._contentString, _pos_x + 70, y, 24);

                    y += 20;
                }
            }
        }

        if (_bdata[0] == 23)
        {
            initUpdateAnimation(100);

            GameImpl._string = SDKUtils.getString(268, GameImpl._string);
            short[] offsets = SDKUtils.wrapString(GameImpl._string, null, 170, (short)124);
            SDKUtils.drawWrappedString(GameImpl._string, offsets, 1, offsets[0], _pos_x + _z_order + 1, _pos_y, 0x14);

            // The total doubles only when autofire is off. For example, a score of 20000 with 2
            // deaths gives 2 * (20000 + 80000) = 200000.
            if (_z_order == -1 && !GameImpl._autofire && _ref._z_order  < 2*(GameImpl._score + 100000 - GameImpl._deaths * 10000))
                _ref._z_order = 2*(GameImpl._score + 100000 - GameImpl._deaths * 10000);

            if (_z_order == -1)
            {
                GameImpl._contentString.setLength(0);
                GameImpl._contentString.append(GameImpl._autofire ? "0":"x2");

                SDKUtils.drawString(GameImpl._contentString, SCREEN_WIDTH - 40 , _pos_y, 24);
            }
        }

        if (_bdata[0] == 25)
        {
            GameImpl._contentString.setLength(0);
            GameImpl._string = SDKUtils.getString(290, GameImpl._string);
            GameImpl._contentString.append(GameImpl._string);
            GameImpl._contentString.append("|");

            GameImpl._string = SDKUtils.getString(291, GameImpl._string);
            GameImpl._contentString.append(GameImpl._string);
            short[] offsets = SDKUtils.wrapString(GameImpl._contentString, null, 160, (short)124);
            SDKUtils.drawWrappedString(GameImpl._contentString, offsets, 1, offsets[0], _pos_x, _pos_y - 20, 0x11);

            // The font change stays in effect for everything drawn afterwards.
            SDKUtils.setFont(GameImpl._fontGrey);

            // _ref._dy holds x in 8.8 fixed point. Each frame adds 3000/256, about 11.7 px,
            // shrinking a black cover from the left until x passes SCREEN_WIDTH. _ref._dx cycles
            // 0..3 meanwhile.
            if ((_ref._dy >> 8) <= SCREEN_WIDTH)
            {
                _ref._dy += 3000;

                g.setColor(0);
                g.fillRect((_ref._dy >> 8) , 0 , SCREEN_WIDTH - (_ref._dy >> 8), 50);

                _ref._dx = (_ref._dx + 1) % 4;
            }
        }

        if ((_bdata[0] == 26) || (_bdata[0] == 27) || (_bdata[0] == 28))
        {
            final SDKString localStr = (_bdata[0] == 26) ? GameImpl._primaryObjec : (_bdata[0] == 27) ? GameImpl._secObjec : GameImpl._thirdObjec;
            final int mask = (_bdata[0] == 26) ? 1 : (_bdata[0] == 27) ? 2:4;
            final short[] offsets = SDKUtils.wrapString(localStr, null, 180, (short)124);
            // Objectives 26, 27 and 28 start their slide after 0, 50 and 100.
            initUpdateAnimation(50 * (_bdata[0] - 26));
            SDKUtils.drawWrappedString(localStr, offsets, 1, offsets[0], _pos_x + _z_order + 20, _pos_y - 10, 20);

            if (_z_order == -1) {
                if ((GameImpl._objectivesCompleted[GameImpl._currLevel] & mask) != 0)
                    GameImpl._sprites[11].DrawFrame(53, _pos_x, _pos_y, 0);
                else
                    GameImpl._sprites[11].DrawFrame(54, _pos_x, _pos_y, 0);
            }
        }

        if (_bdata[0] == 30)
        {
            // EndGameScreen
            SDKUtils.drawWrappedString(GameImpl._endGameString, GameImpl._endGameStrOffsets, 1, GameImpl._endGameStrOffsets[0], _pos_x, _pos_y, 17);
            SDKUtils.setFont(GameImpl._fontGrey);
        }
    }

    // Entity actions only for menus
    public void loadMenu(final SDKInputStream dis) throws IOException {
        // The read order in each case is the file layout for that type. Reordering reads shifts
        // every later field.
        switch (_type) {
            case 45:
                _bdata[1] = (byte) dis.read();
                _bdata[0] = (byte) dis.read();
                _sdata[0] = dis.readShort();
                _sdata[1] = dis.readShort();
                _bdata[2] = 0;

                GameImpl.registerEntity(this);
                // A count of 128 or more reads back as a negative byte, so no children are made.
                if (_bdata[1] <= 0)
                    break;

                // The entity is registered before its children load.
                _children = new Entity[_bdata[1]];

                for (int i = 0; i < _bdata[1]; i++) {
                    entityType = ((int) dis.read()) & 0xff;
                    _children[i] = new Entity(entityType);
                    _children[i].Load(dis);
                }
                break;

            case 46:
                // Positions are shifted by 20 and truncated to short.
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _bdata[0] = (byte) dis.read();
                _bdata[1] = (byte) dis.read();
                _bdata[2] = (byte) dis.read();
                _bdata[3] = (byte) dis.read();
                _bdata[4] = (byte) dis.read();
                _bdata[5] = (byte) dis.read();
                _sdata[0] = dis.readShort();
                _sprite = _bdata[3];

                if (_bdata[2] == 1) // if entity is for animation set it
                    SetCrtAnim( _bdata[5]);
                // Markers read screen state (_dy, _z_order, _dx) through _ref, so it must be the
                // screen being loaded.
                _ref = GameImpl._currScreen;

                if (_bdata[0] == 15) {
                    // A campaign selector resets the screen's selection to the first entry.
                    _ref._dy = 0;
                    GameImpl.registerEntity(this);
                }
                break;

            case 47:
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _bdata[0] = (byte) dis.read();
                _bdata[4] = (byte) dis.read();
                _sdata[0] = dis.readShort();
                _sdata[1] = (short) (dis.readShort() + 9);
                _sdata[2] = dis.readShort();
                _sdata[3] = (short) (dis.readShort() + 0);
                _sdata[4] = (short) (dis.readShort() + 100);

                _bdata[3] = (byte) dis.read();
                _bdata[2] = (byte) dis.read();
                _bdata[1] = (byte) dis.read();

                // For position
                _dx = _pos_x;
                _dy = 0;

                // Alignment 1 moves the anchor right by the full width _sdata[3], and 2 by half of
                // it.
                if (_bdata[3] == 1)
                    _dx += _sdata[3];
                if (_bdata[3] == 2)
                    _dx += _sdata[3] / 2;
                if (_bdata[0] <= 0)
                    break;
                _children = new Entity[_bdata[0]];

                for (int i = 0; i < _bdata[0]; i++) {
                    entityType = ((int) dis.read()) & 0xff;
                    _children[i] = new Entity(entityType);
                    _children[i].Load(dis);

                    // Positions are set after Load so they override what the child read. With
                    // _sdata[0] > 0, each child starts further left. For example, _sdata[0] = 10
                    // and i = 2 gives _dx - 2560 - 1024.
                    if (_sdata[0] > 0)
                        _children[i]._pos_x = _dx - (_sdata[0] << 8) - i * 2 * 256;
                    else
                        _children[i]._pos_x = _dx;

                    // Rows are stacked _sdata[1] apart, and that value already has 9 added.
                    _children[i]._pos_y = _pos_y + i * _sdata[1];
                }
                _ref = GameImpl._currScreen;
                GameImpl.registerEntity(this);
                break;

            case 48:
                _sdata[0] = dis.readShort();
                _bdata[0] = (byte) dis.read();
                break;

            case 49:
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _sdata[0] = (short) (dis.readShort() + 10);
                _sdata[1] = (short) (dis.readShort() + 10);
                break;

            case 50:
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _bdata[0] = (byte) dis.read();
                _sdata[0] = dis.readShort();
                _sdata[2] = (short) (dis.readShort() + 30);
                _sdata[3] = (short) (dis.readShort() + 60);
                _bdata[1] = (byte) dis.read();
                _bdata[2] = (byte) dis.read();
                _bdata[3] = (byte) dis.read();
                _sdata[1] = 0;
                _ref = GameImpl._currScreen;

                GameImpl.registerEntity(this);
                break;

            case 51:
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _bdata[0] = (byte) dis.read();
                _bdata[1] = (byte) dis.read();
                _sdata[2] = dis.readShort();
                _bdata[2] = (byte) dis.read();
                _sdata[0] = (short) (dis.readShort() + 40);
                _sdata[1] = (short) (dis.readShort() + 25);
                _ref = GameImpl._currScreen;

                break;
        }
    }
}
