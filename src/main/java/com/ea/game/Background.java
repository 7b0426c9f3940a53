/*
 * Keeps the tile-map background in an off-screen image that is one tile larger than the screen in
 * each direction. The image is used as a ring buffer, so scrolling only redraws the newly exposed
 * tile rows and columns. Update compares the camera with the buffered window, moves the window
 * origin with wrap-around, and redraws strips through InvalidateTilesV/H and InvalidateTiles,
 * which call DrawTile. Paint then copies the buffer in up to four clipped pieces to undo the wrap.
 * Init must run before a tile set is loaded, and LoadTileMap must set the map size before Update.
 * The lighting part builds per-color palettes and a lookup table, and DrawLights uses them to
 * darken or brighten a buffer region.
 */
package com.ea.game;

import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

import java.io.IOException;

public class Background implements Constants {

	static SDKImage _imgBB;
	static SDKGraphics _gBB;

	static final int SV_W = SCREEN_WIDTH, SV_H = SCREEN_HEIGHT;

	static final int SV_X = 0, SV_Y = 0;

	static final int CDB_AX = 1, CDB_AY = 1;

	/**
	 * Tiles needed to cover the screen, rounded up, plus one spare; with a 240-pixel view that is
	 * 8 + 1 = 9 tiles, so CDB_W is 270.
	 */
	static final int CDB_TW = ((SV_W + 30 - 1)/ 30) + CDB_AX;
	static final int CDB_TH = ((SV_H + 30 - 1) / 30) + CDB_AY;
	
	static final int CDB_W = CDB_TW * 30, CDB_H = CDB_TH * 30;

	static final int DEBUG_LEVEL_CDB = 0;

	/**
	 * Camera top-left in map pixels; Update and Paint read it, and DrawLights overwrites it for a
	 * moment and then restores it.
	 */
	static int _nCamX;

	static int _nCamY;

	/**
	 * When true, the next Update discards the buffer and redraws every tile; Update also sets it
	 * when a jump is at least a whole buffer wide or tall. Its static default is false, so until
	 * it is set the first Update only redraws strips.
	 */
	static boolean _bResetCDB;

	/**
	 * Invariant: map column _CDB_view_tx is stored in buffer column _CDB_orig_tx, and later map
	 * columns follow it modulo CDB_TW; rows work the same way.
	 */
	private static int _CDB_view_tx, _CDB_view_ty; // pozitia in coordonate tile
												   // ale camerei virtuale..
	private static int _CDB_orig_tx, _CDB_orig_ty; // pozitia in coordonate tile
												   // a buffer-ului

	public static void Init()
	{
		_imgBB = SDKUtils.createImage(CDB_W, CDB_H);
		_gBB = _imgBB.getGraphics();
	}

	static void Update()
	{
		if (!_bResetCDB)
		{
			// Camera offset from the left edge of the buffered window; the window covers the view
			// while 0 <= dx <= CDB_W - SV_W.
			int dx = _nCamX - (_CDB_view_tx * 30);

			if (dx < 0)
			{
				// Columns to scroll left, rounded up: dx -1 gives 1, -30 gives 1, -31 gives 2.
				int dtx = (29 - dx) / 30;

				// A jump of a full buffer or more leaves nothing to reuse, so everything is
				// redrawn.
				if (dtx >= CDB_TW)
					_bResetCDB = true;
				else
				{
					_CDB_orig_tx -= dtx;
					_CDB_view_tx -= dtx;

					// The origin went below zero, so the new columns straddle the wrap. Buffer
					// columns 0..w-1 get the map columns just left of the old view, then the
					// origin wraps to the end and the other dtx - w columns are drawn there from
					// the new view column.
					if (_CDB_orig_tx < 0)
					{
						int w = dtx + _CDB_orig_tx;

						if (w != 0)
							InvalidateTilesV(0, w, _CDB_view_tx - _CDB_orig_tx);

						_CDB_orig_tx += CDB_TW;

						InvalidateTilesV(_CDB_orig_tx, dtx - w, _CDB_view_tx);
					}
					else
						InvalidateTilesV(_CDB_orig_tx, dtx, _CDB_view_tx);
				}
			}
			else if (dx > (CDB_W - SV_W))
			{
				int dtx = (dx - (CDB_W - SV_W) + 29) / 30;

				if (dtx >= CDB_TW)
					_bResetCDB = true;
				else
				{
					// The new columns replace the old leftmost ones; a non-negative result means
					// they wrap past the buffer end. Example: CDB_TW 9, orig 7, dtx 3 gives 1, so
					// buffer columns 7-8 get map view+9 and view+10, and column 0 gets view+11.
					int new_orig_tx = (_CDB_orig_tx + dtx - CDB_TW);

					if (new_orig_tx >= 0)
					{
						InvalidateTilesV(_CDB_orig_tx, CDB_TW - _CDB_orig_tx, _CDB_view_tx + CDB_TW);
						if (new_orig_tx != 0)
							InvalidateTilesV(0, new_orig_tx, _CDB_view_tx + CDB_TW + CDB_TW - _CDB_orig_tx);
						_CDB_orig_tx = new_orig_tx;
					}
					else
					{
						InvalidateTilesV(_CDB_orig_tx, dtx, _CDB_view_tx + CDB_TW);
						_CDB_orig_tx += dtx;
					}

					_CDB_view_tx += dtx;
				}
			}
		}

		if (!_bResetCDB)
		{
			// Same logic for rows. The horizontal pass runs first, so these row strips use the
			// already-updated column origin.
			int dy = _nCamY - (_CDB_view_ty * 30);

			if (dy < 0)
			{
				int dty = (29 - dy) / 30;

				if (dty >= CDB_TH)
					_bResetCDB = true;
				else
				{
					_CDB_orig_ty -= dty;
					_CDB_view_ty -= dty;

					if (_CDB_orig_ty < 0)
					{
						int h = dty + _CDB_orig_ty;

						if (h != 0)
							InvalidateTilesH(0, h, _CDB_view_ty - _CDB_orig_ty);

						_CDB_orig_ty += CDB_TH;

						InvalidateTilesH(_CDB_orig_ty, dty - h, _CDB_view_ty);
					}
					else
						InvalidateTilesH(_CDB_orig_ty, dty, _CDB_view_ty);
				}
			}
			else if (dy > (CDB_H - SV_H))
			{
				int dty = (dy - (CDB_H - SV_H) + 29) / 30;

				if (dty >= CDB_TH)
					_bResetCDB = true;
				else
				{
					int new_orig_ty = (_CDB_orig_ty + dty - CDB_TH);

					if (new_orig_ty >= 0)
					{
						InvalidateTilesH(_CDB_orig_ty, CDB_TH - _CDB_orig_ty, _CDB_view_ty + CDB_TH);
						if (new_orig_ty != 0)
							InvalidateTilesH(0, new_orig_ty, _CDB_view_ty + CDB_TH + CDB_TH - _CDB_orig_ty);
						_CDB_orig_ty = new_orig_ty;
					}
					else
					{
						InvalidateTilesH(_CDB_orig_ty, dty, _CDB_view_ty + CDB_TH);
						_CDB_orig_ty += dty;
					}

					_CDB_view_ty += dty;
				}
			}
		}

		if (_bResetCDB)
		{
			_bResetCDB = false;

			// Full rebuild: the window starts at the camera's tile, clamped so it does not run
			// past the map's right or bottom edge, and the origin returns to buffer tile 0.
			_CDB_view_tx = _nCamX / 30;

			if (_CDB_view_tx > (_map_tw - CDB_TW))
				_CDB_view_tx = (_map_tw - CDB_TW);

			_CDB_view_ty = _nCamY / 30;

			if (_CDB_view_ty > (_map_th - CDB_TH))
				_CDB_view_ty = (_map_th - CDB_TH);

			_CDB_orig_tx = _CDB_orig_ty = 0;

			InvalidateTiles(0, 0, CDB_TW, CDB_TH, _CDB_view_tx, _CDB_view_ty);
		}
	}

	/**
	 * Redraws the buffered tiles under a rectangle given in map pixels. The tile range is rounded
	 * outward and clipped to the buffered window, and the call returns early if nothing is left.
	 * The range is then turned into buffer columns and rows and split at the wrap into up to four
	 * blocks.
	 */
	static void Invalidate(int x, int y, int w, int h)
	{
		int tx1 = x / 30;
		int ty1 = y / 30;
		int tx2 = ((x + w - 1) / 30) + 1;
		int ty2 = ((y + h - 1) / 30) + 1;

		if (tx1 < _CDB_view_tx)
			tx1 = _CDB_view_tx;
		if (tx2 > (_CDB_view_tx + CDB_TW))
			tx2 = (_CDB_view_tx + CDB_TW);
		if ((tx2 - tx1) <= 0)
			return;

		if (ty1 < _CDB_view_ty)
			ty1 = _CDB_view_ty;
		if (ty2 > (_CDB_view_ty + CDB_TH))
			ty2 = (_CDB_view_ty + CDB_TH);
		if ((ty2 - ty1) <= 0)
			return;

		// cdb_tx1 is the buffer column of tx1 and may lie past the end. tw1 columns fit before the
		// wrap and tw2 continue at column 0 from map column tx2. Example: CDB_TW 10, orig 7, view
		// 20, tiles 21..25 give cdb_tx1 8, with map 21-22 in columns 8-9 and map 23-25 in columns
		// 0-2.
		int cdb_tx1 = tx1 + _CDB_orig_tx - _CDB_view_tx;
		int cdb_tx2 = cdb_tx1 - CDB_TW;

		if (cdb_tx2 < 0)
			cdb_tx2 = 0;

		int tw = tx2 - tx1;
		int tw1 = CDB_TW - cdb_tx1;

		if (tw1 > tw)
			tw1 = tw;

		int tw2 = tw - tw1;

		// If cdb_tx1 is already past the end, tw1 is negative and this clamp puts the whole run in
		// the wrapped part, with tx2 equal to tx1.
		if (tw2 > tw)
			tw2 = tw;

		tx2 = tx1 + tw - tw2;

		int cdb_ty1 = ty1 + _CDB_orig_ty - _CDB_view_ty;
		int cdb_ty2 = cdb_ty1 - CDB_TH;

		if (cdb_ty2 < 0)
			cdb_ty2 = 0;

		int th = ty2 - ty1;
		int th1 = CDB_TH - cdb_ty1;

		if (th1 > th)
			th1 = th;

		int th2 = th - th1;

		if (th2 > th)
			th2 = th;

		ty2 = ty1 + th - th2;

		if (tw1 > 0)
		{
			if (th1 > 0)
				InvalidateTiles(cdb_tx1, cdb_ty1, tw1, th1, tx1, ty1);

			if (th2 > 0)
				InvalidateTiles(cdb_tx1, cdb_ty2, tw1, th2, tx1, ty2);
		}

		if (tw2 > 0)
		{
			if (th1 > 0)
				InvalidateTiles(cdb_tx2, cdb_ty1, tw2, th1, tx2, ty1);

			if (th2 > 0)
				InvalidateTiles(cdb_tx2, cdb_ty2, tw2, th2, tx2, ty2);
		}
	}

	/**
	 * Redraws full-height buffer columns for one map column range. Because rows wrap too, buffer
	 * rows below _CDB_orig_ty hold the bottom of the window (map rows from view + CDB_TH - orig),
	 * and the rest hold its top.
	 */
	private static void InvalidateTilesV(int cdb_tx, int cdb_tw, int map_tx)
	{
		if (_CDB_orig_ty > 0)
		{
			InvalidateTiles(cdb_tx, 0, cdb_tw, _CDB_orig_ty, map_tx, _CDB_view_ty + CDB_TH - _CDB_orig_ty);
			InvalidateTiles(cdb_tx, _CDB_orig_ty, cdb_tw, CDB_TH - _CDB_orig_ty, map_tx, _CDB_view_ty);
		}
		else
			InvalidateTiles(cdb_tx, 0, cdb_tw, CDB_TH, map_tx, _CDB_view_ty);
	}

	/**
	 * Row counterpart of InvalidateTilesV; it splits a full-width strip at the column origin.
	 */
	private static void InvalidateTilesH(int cdb_ty, int cdb_th, int map_ty)
	{
		if (_CDB_orig_tx > 0)
		{
			InvalidateTiles(0, cdb_ty, _CDB_orig_tx, cdb_th, _CDB_view_tx + CDB_TW - _CDB_orig_tx, map_ty);
			InvalidateTiles(_CDB_orig_tx, cdb_ty, CDB_TW - _CDB_orig_tx, cdb_th, _CDB_view_tx, map_ty);
		}
		else
			InvalidateTiles(0, cdb_ty, CDB_TW, cdb_th, _CDB_view_tx, map_ty);
	}

	/**
	 * Draws a block of tiles into the back buffer. Buffer and map positions are passed separately
	 * because the wrap makes them differ, and the clip keeps drawing inside the block.
	 */
	private static void InvalidateTiles(int cdb_tx, int cdb_ty, int cdb_tw, int cdb_th, int map_tx, int map_ty)
	{
		int x1 = cdb_tx * 30, y1 = cdb_ty * 30;
		int w = cdb_tw * 30, h = cdb_th * 30;
		int map_x = map_tx * 30, map_y = map_ty * 30;

		_gBB.setClip(x1, y1, w, h);

		int x, y, x2, y2, tile_index;

		// Single columns and single rows, which scrolling produces, get simple loops; tile_index
		// steps by _map_tw per row and by 1 per column.
		if (cdb_tw == 1)
		{
			y2 = y1 + h;
			tile_index = map_tx + map_ty * _map_tw;

			for (y = y1; y < y2; y += 30)
			{
				DrawTile(tile_index, x1, y);
				tile_index += _map_tw;
			}
		}
		else if (cdb_th == 1)
		{
			x2 = x1 + w;
			tile_index = map_tx + map_ty * _map_tw;

			// A negative start index is wrapped once by the map size here; DrawTile wraps any
			// index still out of range.
			if (tile_index < 0)
				tile_index += _map_tw * _map_th;

			for (x = x1; x < x2; x += 30, tile_index++)
			{
				DrawTile(tile_index, x, y1);
			}
		}
		else
		{
			x2 = x1 + w;
			y2 = y1 + h;
			int tile_index_y = map_tx + map_ty * _map_tw;

			for (y = y1; y < y2; y += 30)
			{
				tile_index = tile_index_y;

				for (x = x1; x < x2; x += 30)
				{
					DrawTile(tile_index, x, y);
					tile_index++;
				}

				tile_index_y += _map_tw;
			}
		}
	}

	/**
	 * Draws the buffer so the camera pixel lands at the view origin; cdb_x is the camera's x
	 * inside the physical buffer. When the view runs past the buffer's right edge, w2 > 0 and the
	 * rest is drawn from a second copy CDB_W further right; height works alike. Example: SV_W 240,
	 * CDB_W 270, cdb_x 250 give ox1 -250, w1 20, w2 220 and ox2 20.
	 */
	static void Paint(SDKGraphics g)
	{
		int cdb_x = _nCamX - ((_CDB_view_tx - _CDB_orig_tx) * 30);
		int cdb_y = _nCamY - ((_CDB_view_ty - _CDB_orig_ty) * 30);

		int ox1 = SV_X - cdb_x;
		int oy1 = SV_Y - cdb_y;

		int w2 = (SV_X + SV_W) - (SV_X + CDB_W) - ox1;

		if (w2 > 0)
		{
			int w1 = (SV_X + CDB_W) - SV_X + ox1;
			int ox2 = ox1 + (SV_X + CDB_W);

			int h2 = (SV_Y + SV_H) - (SV_Y + CDB_H) - oy1;

			if (h2 > 0)
			{
				int h1 = (SV_Y + CDB_H) - SV_Y + oy1;
				int oy2 = oy1 + (SV_Y + CDB_H);

				g.setClip(SV_X, SV_Y, w1, h1);
				g.drawImage(_imgBB, ox1, oy1, 0);

				g.setClip(SV_X, oy2, w1, h2);
				g.drawImage(_imgBB, ox1, oy2, 0);

				g.setClip(ox2, SV_Y, w2, SV_H);
				g.drawImage(_imgBB, ox2, oy1, 0);

				g.setClip(ox2, oy2, w2, h2);
				g.drawImage(_imgBB, ox2, oy2, 0);
			}
			else
			{
				g.setClip(SV_X, SV_Y, w1, SV_H);
				g.drawImage(_imgBB, ox1, oy1, 0);

				g.setClip(ox2, SV_Y, w2, SV_H);
				g.drawImage(_imgBB, ox2, oy1, 0);
			}
		}
		else
		{

			int h2 = (SV_Y + SV_H) - (SV_Y + CDB_H) - oy1;

			if (h2 > 0)
			{
				int h1 = (SV_Y + CDB_H) - SV_Y + oy1;
				int oy2 = oy1 + (SV_Y + CDB_H);

				g.setClip(SV_X, SV_Y, SV_W, h1);
				g.drawImage(_imgBB, ox1, oy1, 0);

				g.setClip(SV_X, oy2, SV_W, h2);
				g.drawImage(_imgBB, ox1, oy2, 0);
			}
			else
			{
				g.setClip(SV_X, SV_Y, SV_W, SV_H);
				g.drawImage(_imgBB, ox1, oy1, 0);
			}

		}
		
		// Draws a doubled red square outline and the text in str5 at a fixed screen spot, over the
		// background.
		g.setClip(199, 139, 33, 33);
		g.setColor(0xFF0000);
		g.drawRect(200, 140, 30, 30);
		g.drawRect(201, 141, 30, 30);
		g.setColor(0x6898F8);
		SDKUtils.drawString(str5, 210, 145, 0);

	}
	public static String str = "5";
	public static SDKString str5 = new SDKString(str.toCharArray(), 0, 1);
	
	
	/**
	 * Indexed by the tile set number that LoadTileMap returns; each index pairs a sprite resource
	 * with its image resource.
	 */
	static int[] _tilesetSprites = {
			Res.SPR_TILES,
	};

	
	static int[] _tilesetSpriteGraphics = {
			Res.IMG_TILES
	};

	static XSprite _tiles;

	static int _nrTiles;

	/**
	 * Maps a map tile byte to a sprite frame; DrawTile skips negative entries.
	 */
	static short[] _tilePalette;

	/**
	 * Two bytes per map tile, row-major: tile number, then draw flags.
	 */
	static byte[] _map;

	static int _map_tw;

	static int _map_th;

	static int _map_size;

	static int _map_w, _map_h;

	static void ClearTileSet()
	{
		if (_tiles != null)
		{
			_tiles.Release();
			_tiles = null;
		}
	}

	/**
	 * Needs Init first, because it binds XSprite drawing to the back buffer. Exceptions are passed
	 * to Debug.CatchException and are not rethrown.
	 */
	static void LoadTileSet(int tileSet, int pal)
	{
		try
		{
			_tiles = new XSprite();

			SDKInputStream stream;

			stream = new SDKInputStream(_tilesetSprites[tileSet]);

			_tiles.Load(stream);
			stream.close();

			GameImpl.loadSpriteGraphics(_tiles, _tilesetSpriteGraphics[tileSet], pal);

			// A nonzero pal selects sprite palette 1; the value itself goes to loadSpriteGraphics.
			if (pal != 0)
				_tiles.SetCurrentPalette(1);

			XSprite.SetGraphics(_gBB);
		}
		catch (Exception e)
		{
			Debug.CatchException(e, "LoadTileSet");
		}
	}

	/**
	 * The index is reduced into [0, _map_size), so reads past either end of the map wrap around;
	 * tile byte 255 means empty.
	 */
	private static void DrawTile(int tile_index, int x, int y)
	{
		int tile;

		while(tile_index < 0)
			tile_index = (_map_size + tile_index);

		if (tile_index >= _map_size)
			tile_index %= _map_size;

		// Doubled because each map entry takes two bytes.
		tile_index <<= 1;

		if (tile_index >= 0 && tile_index < _map.length)
			tile = (_map[tile_index]) & 0xff;
		else
			return;

		if (tile == 255)
			return;

		tile = _tilePalette[tile];

		if (tile >= 0)
		{
			int flags = (_map[tile_index + 1]) & 0xff;

			int xx = x, yy = y;

			// Depending on the flag bits, the frame is drawn one tile right of or below the cell's
			// top-left; the flags also go to DrawFrame.
			if ((flags & 4) != 0)
			{
				if ((flags & 1) != 0)
					yy += 30;

				if ((flags & 1) == 0)
					xx += 30;
			}

			else
			{
				if ((flags & 1) != 0)
					xx += 30;

				if ((flags & 2) != 0)
					yy += 30;

			}

			XSprite.SetGraphics(_gBB);
			_tiles.DrawFrame(tile, xx, yy, flags);
		}
	}

	static void ClearTileMap()
	{
		_tilePalette = null;
		_map = null;
	}

	/**
	 * Stream layout: tile set byte, palette length byte, that many shorts, then width and height
	 * bytes (so at most 255 each), then width*height two-byte entries. Returns the tile set number
	 * for LoadTileSet, or 0 if reading throws.
	 */
	static int LoadTileMap(int tileMap)
	{
		try
		{
			SDKInputStream stream;

			stream = new SDKInputStream(tileMap);

			int tileSet = stream.read();

			_nrTiles = (stream.read()) & 0xff;

			_tilePalette = new short[_nrTiles];

			for (int i = 0; i < _nrTiles; i++)
				_tilePalette[i] = stream.readShort();

			_map_tw = stream.read();
			_map_tw &= 0xff;
			_map_th = stream.read();
			_map_th &= 0xff;
			_map_size = _map_tw * _map_th;
			_map_w = _map_tw * 30;
			_map_h = _map_th * 30;
			_map = GameImpl.ReadByteArray(stream, _map_size << 1, new byte[_map_size << 1], 0);

			stream.close();

			return tileSet;

		}
		catch (Exception e)
		{
			Debug.CatchException(e, "LoadTileMap");
		}

		return 0;
	}

	// 4 - Lights

	public static int[] _lightMap;

	public static int[] _rgbBuffer;

	public static int _nrLightColors;

	public static int[] _lightColors;

	public static byte[] _lightingTable;

	public static int[] _lightPal;

	public static int[][] _lightPals;

	public static int _nrLightsModule;

	public static short[] _lightsWidth;

	public static short[] _lightsHeight;
	
	public static short[] _lightsXo;

	public static short[] _lightsYo;

	public static short[] _lightsLineStart;

	public static short[] _lightsLineEnd;

	public static short[] _lightsLineOffset;

	public static int[] _lightsOffset;

	public static byte[] _lightsData;

	public static short _nrLights;

	public static short[] _lights;

	public static int _ambient;

	public static int _lightMapX;

	public static int _lightMapY;

	/**
	 * The 10800-pixel buffers set the largest block that DrawLights shades at once; _lights holds
	 * 128 records of six shorts.
	 */
	static void InitLights()
	{
		_rgbBuffer = new int[10800];
		_lightMap = new int[10800];
		InitLightingTable();
		_lightColors = new int[24];
		_lightPal = new int[256 * 24];
		_lightPals = new int[24][256];
		_nrLights = 0;
		_lights = new short[768];
		// equal ambient level on all three packed channels
		_ambient = (150 << 18) | (150 << 9) | 150;
	}

	static void GenerateLightsPallette()
	{
		int r, g, b;

		for (int indexColor = 0; indexColor < _nrLightColors; indexColor++)
		{
			r = (_lightColors[indexColor] >> 16) & 0xff;
			g = (_lightColors[indexColor] >> 8) & 0xff;
			b = (_lightColors[indexColor]) & 0xff;
			CreateLightPalette(indexColor, r, g, b);
		}
	}

	/**
	 * Appends a color only if it is not already present; once 24 colors are stored, new ones are
	 * ignored.
	 */
	static void AddColorToPal(int color)
	{
		int i = 0;

		for (i = 0; i < _nrLightColors && _lightColors[i] != color; i++)
		{
		}

		if (i == _nrLightColors && _nrLightColors < 24)
		{
			_lightColors[i] = color;
			_nrLightColors++;
		}
	}

	/**
	 * Indexed by 6-bit color * 64 + 6-bit light; the value is col*att/36, capped at 63. Light 36
	 * leaves a color unchanged and higher light brightens it. Example: col 32, att 37 gives
	 * 8288/252 = 32.
	 */
	private static void InitLightingTable()
	{
		_lightingTable = new byte[64 * 64];

		for (int col = 0; col < 64; col++)
			for (int att = 0; att < 64; att++)
			{
				int index = (col << 6) + att;

				int light = (col * att * 7) / (63 * 4);
				_lightingTable[index] = (byte) ((light > 63) ? 63 : light);
			}
	}

	/**
	 * Entry i is the color scaled by i/255, packed as 9-bit channels red<<18, green<<9, blue. The
	 * loop update runs after i++, so entry i matches i. The same values go to the flat table and
	 * to the per-color row, so colorIndex must be below 24.
	 */
	static void CreateLightPalette(int colorIndex, int r, int g, int b)
	{
		int r_light, g_light, b_light;

		int pal = colorIndex << 8;
		int i = 0;

		for (r_light = 0, g_light = 0, b_light = 0; i < 256; i++, r_light = r * i / 255, g_light = g * i / 255, b_light = b
				* i / 255)
		{
			_lightPal[pal + i] = (r_light << 18) | (g_light << 9) | b_light;
			_lightPals[colorIndex][i] = (r_light << 18) | (g_light << 9) | b_light;
		}
	}

	/**
	 * Reads blue, green, red byte triples, keeps each distinct color once, then rebuilds every
	 * palette.
	 */
	public static void loadColorSet(SDKInputStream stream) throws IOException
	{
		int r, g, b;
		_nrLightColors = 0;

		for (int i = 0; i < stream.getLength(); i += 3)
		{
			b = (stream.read()) & 0xff;
			g = (stream.read()) & 0xff;
			r = (stream.read()) & 0xff;
			AddColorToPal((r << 16) | (g << 8) | (b));
		}

		GenerateLightsPallette();
	}

	static void ReleaseLights()
	{
		_rgbBuffer = null;
		_lightMap = null;
		_lightingTable = null;
		_lightPal = null;

		_lightsWidth = null;
		_lightsHeight = null;
		_lightsXo = null;
		_lightsYo = null;
		_lightsLineStart = null;
		_lightsLineEnd = null;
		_lightsLineOffset = null;
		_lightsOffset = null;
		_lightsData = null;
		_lights = null;

		_lightColors = null;
	}

	/**
	 * Drops all lights and restores the default ambient of 150 per channel.
	 */
	static void CleanLights()
	{
		_nrLights = 0;
		_ambient = (150 << 18) | (150 << 9) | 150;
	}

	/**
	 * Reads the map offsets that DrawLights adds to light positions and skips the other shorts, 12
	 * bytes in all.
	 */
	static void LoadLightMapEntity(SDKInputStream stream) throws IOException
	{
		stream.readShort();
		_lightMapX = stream.readShort();
		_lightMapY = stream.readShort();
		stream.readShort();
		stream.readShort();
		stream.readShort();
	}

	/**
	 * Moves the stream past a light record of five shorts and four bytes.
	 */
	static void LoadLightEntity(SDKInputStream stream) throws IOException
	{
		int r, g, b, intensity;
		stream.readShort();
		stream.readShort();
		stream.readShort();
		stream.readShort();
		stream.readShort();

		r = (stream.read()) & 0xff;
		g = (stream.read()) & 0xff;
		b = (stream.read()) & 0xff;
		intensity = (stream.read()) & 0xff;

	}

	/**
	 * Blocks over 10800 pixels are split in half by width, recursively, until they fit the
	 * buffers. The light map is filled with ambient, and each light goes to XSprite.SetLight with
	 * _op 4 and the camera set to the block's map position. Both are restored before the pixels
	 * are read, shaded and written back.
	 */
	static void DrawLights(int cdb_x, int cdb_y, int cdb_w, int cdb_h, int map_x, int map_y)
	{
		if (cdb_w * cdb_h > 10800)
		{
			DrawLights(cdb_x, cdb_y, cdb_w >> 1, cdb_h, map_x, map_y);
			DrawLights(cdb_x + (cdb_w >> 1), cdb_y, cdb_w - (cdb_w >> 1), cdb_h, map_x + (cdb_w >> 1), map_y);
			return;
		}

		XSprite.SetBuffer(_rgbBuffer, cdb_w);
		XSprite.DecoderClip(0, 0, cdb_w, cdb_h);

		int old_op = XSprite._op;

		int currentCamX = 0;
		currentCamX = _nCamX;
		int currentCamY = _nCamY;

		XSprite._op = 4;
		_nCamX = map_x;
		_nCamY = map_y;
		GameImpl.MemSet(_lightMap, _ambient);

		XSprite.SetBuffer(_lightMap, cdb_w);

		// Each light record has six shorts: [1] id, [2]-[3] position, [4] light color index, and
		// [5] the second SetLight argument.
		for (int i = 0, lightsIndex = 0; i < _nrLights; i++, lightsIndex += 6)
		{
			int id = _lights[lightsIndex + 1];
			int x = _lights[lightsIndex + 2] - map_x + _lightMapX;
			int y = _lights[lightsIndex + 3] - map_y + _lightMapY;
			// Positions near the bottom of the map are moved up by one map height.
			while(y > _map_h - 200)
				y-=_map_h;
			
			XSprite.SetLight(_lightPals[_lights[lightsIndex + 4] & 0xFFFF], _lights[lightsIndex + 5] & 0xffff);

		}

		XSprite._op = old_op;

		_nCamX = currentCamX;
		_nCamY = currentCamY;

		_imgBB.getRGB(_rgbBuffer, 0, cdb_w, cdb_x, cdb_y, cdb_w, cdb_h);

		Shade(_rgbBuffer, _lightMap, cdb_w * cdb_h);
		_gBB.drawRGB(_rgbBuffer, 0, cdb_w, cdb_x, cdb_y, cdb_w, cdb_h, false);
	}

	/**
	 * Buffer pixels are 8-bit ARGB and the light map uses 9-bit channels. Each channel takes its
	 * top six bits (light >> 2), goes through the table, and the 6-bit result is written back to
	 * the high bits with alpha left at zero; black pixels are skipped. Example: red 0x80 under
	 * ambient 150 gives 32 and 37, then 32, which is 0x80 again.
	 */
	static void Shade(int[] rgbBuffer, int[] lightMap, int length)
	{
		int col, att;

		for (int index = 0; index < length; index++)
		{
			col = rgbBuffer[index];

			if (col != 0)
			{
				att = lightMap[index];

				rgbBuffer[index] = (_lightingTable[((col >> 18 & 63) << 6) + ((att >> 20) & 63)] << 18)
						| (_lightingTable[((col >> 10 & 0x3f) << 6) + ((att >> 11) & 63)] << 10)
						| (_lightingTable[((col >> 2 & 0x3f) << 6) + ((att >> 2) & 63)] << 2);
			}
		}
	}
}
