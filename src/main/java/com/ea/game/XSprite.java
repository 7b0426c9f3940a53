/*
 * Holds one sprite's modules (rectangles of pixels), frames (lists of modules placed at offsets
 * with flip and rotate flags) and animations (timed lists of frames), and draws or measures them.
 * Load reads the layout tables and LoadGraphics reads the palettes and per-module encoded pixels;
 * both must run before any drawing. Drawing runs DrawAnimFrame, then DrawFrame, then
 * DrawFrameModule, then DrawModule, combining offsets and flags at each step. The static _op
 * decides whether DrawModule paints through the static _g (set by SetGraphics) or only grows the
 * shared static _rect. Methods that return _rect or _hotSpots hand back shared arrays that the
 * next call overwrites.
 */
package com.ea.game;

import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSprite implements Constants {	
	
	/**
	 * Current mode for DrawModule: OperationMode.DRAW paints, OperationMode.COMPUTE_RECT only
	 * unions each module's bounds into _rect.
	 */
	static int _op;
	/**
	 * Shared bounds in corner form {left, top, right, bottom}, with right and bottom one past the
	 * last pixel; RectFrame, GetHotSpot and GetRectFromHotSpots all write and return it.
	 */
	static int []_rect = new int [4];
	static SDKGraphics _g;
	static void SetGraphics(SDKGraphics g) {_g = g;}
	static SDKGraphics GetGraphics() {return _g;}

	/**
	 * Indexed directly by the 3-bit flag value (1 horizontal flip, 2 vertical flip, 4 rotate 90)
	 * to get the MIDP 2 drawRegion transform; for example flags 1 gives 2 (mirror) and flags 3
	 * gives 3 (rotate 180).
	 */
	final static int[] _midp2_transform =             new int[] 	{
												0,2,1, 3,
												5,7,4, 6,
											};
	public static final int F_ALLOW_CACHE_MODULE = 1;
	public static final int F_HAS_ALPHA = 2;
	public static final int M_PAL_NO    = 7;
	public static final int F_HAS_CUSTOM = 0x10;
	public static final int F_HAS_PNG    = 0x20;
	public static final int F_USED = 0x40;
	public static final int F_LOADED = 0x80;
	int  _flags;
	int  _modules;
	byte []_modules_x;
	byte []_modules_y;
	byte []_modules_w;
	byte []_modules_h;
    
    
        /* Frame - includes Frame Modules.*/
	int  _frames;
	/**
	 * Prefix offsets with _frames + 1 entries: frame f owns frame modules from
	 * _frames_fm_offset[f] up to, but not including, _frames_fm_offset[f + 1].
	 */
	short []  _frames_fm_offset;
    
        /* Frame Modules - included in Frame.*/
	int  _fmodules;
	short []  _fmodules_ox;
	short []  _fmodules_oy;
	byte  []_fmodules_id;
	byte  []_fmodules_flags;
    
        /* Animation - includes Animation Frames.*/
	int  _animations;
	/**
	 * Prefix offsets with _animations + 1 entries, laid out the same way as _frames_fm_offset but
	 * indexing the _aframes_* arrays.
	 */
	short []  _animations_af_offset;

        /* Animation Frame - included in Animation.*/
	int  _aframes;
	byte  []_aframes_ox;
	byte  []_aframes_oy;
	byte  []_aframes_id;
	byte  []_aframes_time;
	byte  []_aframes_flags;
    
	/**
	 * Palette index that selects the entry in _images, _modules_images and _pal_data for every
	 * draw.
	 */
	int  _crt_pal;
	SDKImage []_images;
	byte [] _png;
	byte [][] _png_pals;
	
	/**
	 * Decoded module images per palette, built lazily by CacheModule; a null slot means the module
	 * is decoded again on the next draw.
	 */
	SDKImage [][] _modules_images;
	int _encoder_format;
	int _encoder_param;
	int []_modules_encoded_off;
	byte []_modules_encoded_data;

	/**
	 * Palettes as ARGB ints, one array per palette, filled by LoadGraphics.
	 */
	int [][] _pal_data;
	short [][] _alpha_pal_data;
    
	/**
	 * Index into _mmappings, or -1 to draw modules under their own index.
	 */
	int _mmapping = -1;
    /**
     * Module remapping tables; each byte is read as 0 to 255 and replaces the module index in
     * DrawModule.
     */
    byte [][]_mmappings;
	XSprite()
	{
	}

	/**
	 * Drops every loaded table and clears F_LOADED while keeping the other flag bits, so Load and
	 * LoadGraphics must run again before this sprite can draw.
	 */
	void Release()
	{
		_modules_x = null;
		_modules_y = null;
		_modules_w = null;
		_modules_h = null;
		_frames_fm_offset = null;
		_fmodules_ox = null;
		_fmodules_oy = null;
		_fmodules_id = null;
		_fmodules_flags = null;
		_animations_af_offset = null;
		_aframes_ox = null;
		_aframes_oy = null;
		_aframes_id = null;
		_aframes_time = null;
		_aframes_flags = null;
		_images = null;
		_png = null;
		_png_pals = null;
		_modules_images = null;
		_modules_encoded_off = null;
		_modules_encoded_data = null;
		_pal_data = null;
		_mmappings = null;
		_alpha_pal_data = null;
		_flags &= ~F_LOADED;
	}
	
	/**
	 * Composes a child's flags (flags1) with the parent's flags (flags2). An unrotated child takes
	 * a plain XOR. A rotated child has its axes swapped, so a parent horizontal flip toggles its
	 * vertical flip and the reverse; a parent rotation toggles all three bits. Example: child 5
	 * (rotated and horizontally flipped) under parent 4 gives 5 ^ 7 = 2.
	 */
	private static int CombineFlags( int flags1, int flags2 )
	{
		if( (flags1 & 4/*MOD_ROTATED_90*/) == 0 ) return flags1 ^ flags2;
		if( (flags2 & 1/*MOD_HFLIP*/) != 0 ) flags1 ^= 2/*MOD_VFLIP*/;
		if( (flags2 & 2/*MOD_VFLIP*/) != 0 ) flags1 ^= 1/*MOD_HFLIP*/;
		if( (flags2 & 4/*MOD_ROTATED_90*/) != 0 ) flags1 ^= 7;
		return flags1;
	}
        
	/**
	 * Looks up the animation frame at _animations_af_offset[anim] + aframe and draws its frame at
	 * a signed byte offset (-128 to 127), with the frame's flags composed with the caller's.
	 */
	void DrawAnimFrame( int anim, int aframe, int x, int y, int flags )
	{
		int off = _animations_af_offset[anim] + aframe;
		DrawFrame( _aframes_id[off] & 0xff, x + _aframes_ox[off], y + _aframes_oy[off], CombineFlags(_aframes_flags[off], flags) );
	}

	static int []_rect0 = new int [4];
	/**
	 * Writes a rectangle in corner form (x, y, x + w, y + h) into dest and returns dest so the
	 * call can be passed straight on.
	 */
	public static int []Rect(int[] dest, int x, int y, int w, int h)
	{
		dest[0] = x;
		dest[1] = y;
		dest[2] = x + w;
		dest[3] = y + h;
		return dest;
	}

	/**
	 * Unions two corner-form rectangles; rectDest may be one of the inputs, which is how
	 * DrawModule grows _rect in place.
	 */
	public static void RectUnion(int[] rectDest, int[] rect0, int[] rect1)
	{
		rectDest[0] = Math.min(rect0[0], rect1[0]);
		rectDest[1] = Math.min(rect0[1], rect1[1]);
		rectDest[2] = Math.max(rect0[2], rect1[2]);
		rectDest[3] = Math.max(rect0[3], rect1[3]);
	}
	/**
	 * Draws a frame anchored by its bounding box instead of its origin. It first measures the
	 * transformed frame at the origin with RectFrame, then shifts x and y so the chosen edge or
	 * centre lands on them. Example: bounds {-8, -16, 8, 0}, x = 100 and align bit 2 give off =
	 * 92, so the right edge is at 100.
	 */
	void DrawFrame(int frame, int x, int y, int flags, int align)
	{
		int off;
		RectFrame( frame, 0, 0, flags );

		off = x;
		// Bit 2 anchors the right edge, bit 1 the horizontal centre, and neither the left edge.
		if( (align & 2) != 0 ) off -= _rect[2];
		else if( (align & 1) != 0 ) off -= ((_rect[0] + _rect[2]) >> 1);
		else off -= _rect[0];

		// Bit 0x20 anchors the bottom edge, bit 0x10 the vertical centre, and neither the top
		// edge.
		if( (align & 0x20) != 0 ) y -= _rect[3];
		else if( (align & 0x10) != 0 ) y -= ((_rect[1] + _rect[3]) >> 1);
		else y -= _rect[1];

		DrawFrame(frame, off, y, flags );
	}

	/**
	 * Returns without drawing when GameImpl.isChecksum5Invalid() is true; otherwise it draws each
	 * of the frame's modules in table order, so later modules paint over earlier ones.
	 */
	void DrawFrame(int frame, int x, int y, int flags )
	{
		if( GameImpl.isChecksum5Invalid() ) return;
		int num_fmodules = _frames_fm_offset[frame + 1] - _frames_fm_offset[frame];
		for( int i = 0; i < num_fmodules; i++ )
		{
			DrawFrameModule( frame, i, x, y, flags );
		}
	}

	/**
	 * Places one frame module. When the caller asks for a flip or rotation, the module's offset is
	 * moved within the frame, and then its own flags are composed with the caller's flags.
	 */
	private void DrawFrameModule(int frame, int fmodule, int x, int y, int flags )
	{
		/* flipping support */
		int off = _frames_fm_offset[frame] + fmodule;
		int ox = _fmodules_ox[off];
		int oy = _fmodules_oy[off];
		int target = _fmodules_id[off] & 0xff;
		int fm_flags = _fmodules_flags[off] & 0xff;
		if( (flags & 7/*MOD_TRANSFORM_MASK*/) != 0 )
		{
			int w, h, t;
			// w and h are the module's size as it sits in the frame, so they are swapped when the
			// frame module is itself rotated.
			if( (fm_flags & 4/*MOD_ROTATED_90*/) == 0 )
			{w = _modules_w[target] & 0xff; h = _modules_h[target] & 0xff;}
			else
			{w = _modules_h[target] & 0xff; h = _modules_w[target] & 0xff;}
			// A flip mirrors the module across the origin; for example, ox 4 with w 10 covers 4 to
			// 14 and becomes -14, which covers -14 to -4.
			if( (flags & 1/*MOD_HFLIP*/) != 0 )
			{ox = -ox - w;}
			if( (flags & 2/*MOD_VFLIP*/) != 0 )
			{oy = -oy - h;}
			// A rotation maps (ox, oy) to (-oy - h, ox) and is applied after the flips.
			if( (flags & 4/*MOD_ROTATED_90*/) != 0 )
			{t = ox; ox = -oy - h; oy = t;}
			fm_flags = CombineFlags(fm_flags, flags);
		}
		DrawModule(target, x + ox, y + oy, fm_flags);
	}

	/**
	 * Draws one module with its top-left corner at x, y after the transform, or only measures it,
	 * depending on _op. A module remapping, when active, is applied first.
	 */
	void DrawModule(int module, int x, int y, int flags)
	{
		SDKImage image;
		if(_mmapping>=0) module = _mmappings[_mmapping][module]&0xff;
		if (_op == OperationMode.DRAW) {
			// Without F_HAS_CUSTOM, modules are regions of a whole sheet image for the current
			// palette, and drawRegion applies the transform. When there is no sheet, a black
			// outline of the module is drawn instead.
			if ((_flags & F_HAS_CUSTOM) == 0) {
				if (_images == null) {
					_g.setColor(0x000000);
					_g.drawRect(x + (_modules_x[module] & 0xff), y + (_modules_y[module] & 0xff),
							(_modules_w[module] & 0xff), (_modules_h[module] & 0xff));
				} else {
					image = _images[_crt_pal];
					_g.drawRegion(image, _modules_x[module] & 0xff, _modules_y[module] & 0xff,
							_modules_w[module] & 0xff, _modules_h[module] & 0xff, _midp2_transform[flags],
							x, y, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				image = null;
				// Custom sprites draw from per-module images. The cache is checked first, for the
				// current palette only.
				if (_modules_images != null && _modules_images[_crt_pal] != null) {
					image = _modules_images[_crt_pal][module];
				}
				if (image == null) {
					

					int mw = _modules_w[module] & 0xff;
					int mh = _modules_h[module] & 0xff;
					int[] pal = _pal_data[_crt_pal];
					short[] alphaPal = _alpha_pal_data==null?null:_alpha_pal_data[_crt_pal];

					// With caching off, the module is decoded again with the transform applied and
					// drawn as raw ARGB on every call. Width and height are swapped when it is
					// rotated, because the decode is already rotated.
					if ((_flags & F_ALLOW_CACHE_MODULE) == 0) {
						int[] rgbData = DecodeModule(module, flags);
						if ((flags & 4/*MOD_ROTATED_90*/)==0) {
							_g.drawRGB(rgbData, 0, mw, x, y, mw, mh, true);
						} else {
							_g.drawRGB(rgbData, 0, mh, x, y, mh, mw, true);

						}
						return;
					} else {
						// With caching allowed, the module is decoded once without a transform,
						// and drawRegion applies flags from then on.
						image = CacheModule(module);
					}
				}

				_g.drawRegion(image, 0, 0, _modules_w[module] & 0xff,
						_modules_h[module] & 0xff, _midp2_transform[flags], x, y, Graphics.TOP | Graphics.LEFT);
			}
		} else if( _op == OperationMode.COMPUTE_RECT ) {
			// In measuring mode nothing is painted; the module's transformed size is unioned into
			// _rect.
			int w = _modules_w[module] & 0xff;
			int h = _modules_h[module] & 0xff;
			// XOR swap of w and h for a rotated module.
			if( (flags & 4/*MOD_ROTATED_90*/) != 0 )
			{w = w ^ h; h = h ^ w; w = w ^ h;}
			RectUnion(_rect, _rect, Rect(_rect0, x, y, w, h));
		}
	}
	
	/**
	 * Pixel format codes read by LoadGraphics; bit 0x80 marks formats that carry alpha.
	 * LoadGraphics converts palettes only for A8R8G8B8 and R5G6B5.
	 */
	public interface SpritePixelFormat
	{
		int Unknown    = 0;
        /* set for formats that contain alpha data */
        int HasAlpha   = (1 << 7);
        int A8R8G8B8   = 1 | HasAlpha;
        int X8R8G8B8   = 1;
        int R8G8B8    = 2;
        int A0R8G8B8  = 66;
        int A4R4G4B4  = 3 | HasAlpha;
        int X4R4G4B4  = 3;
        int A1R5G5B5  = 4 | HasAlpha;
        int X1R5G5B5  = 4;
        int R5G6B5    = 5;

        int A0R5G6B5  = 69;
        int A8        = 6 | HasAlpha;
        int L8        = 7;
	}
	/**
	 * Encoder codes: bit 0x10 marks indexed data, 0x20 run-length data, 0x40 other data. For I1 to
	 * I8 the bits per pixel equal the code minus I1 plus 1.
	 */
	public interface SpriteEncoderFormat
	{
		int Unknown = 0,
			Indexed = (1 << 4),
			IsRLE = (1 << 5),
			Misc = (1 << 6),
			I1 = Indexed + 1,
			I2 = Indexed + 2,	
			I3 = Indexed + 3,
			I4 = Indexed + 4,
			I5 = Indexed + 5,
			I6 = Indexed + 6,
			I7 = Indexed + 7,
			I8 = Indexed + 8,
			P64RLE = Indexed + IsRLE + 1,
			P128RLE = Indexed + IsRLE + 2,
			P256RLE = Indexed + IsRLE + 3,
			RAW = Misc + 1,
			LZMA = Misc + 2,
			PNG = Misc + 3;
	}
	

	/**
	 * Clip rectangle for the transforming Decode, in destination pixels, with the max values
	 * exclusive; set by DecoderClip and by DecodeModule.
	 */
	public static int _decodeMinClipX;
	public static int _decodeMinClipY;
	public static int _decodeMaxClipX;
	public static int _decodeMaxClipY;
	/**
	 * Target buffer and its row width, stored by SetBuffer.
	 */
	public static int [] _buffer;
	public static int _bufferWidth;
	/**
	 * Light lookup table and the inverted intensity from SetLight; DecodeP128RLEDrawLight indexes
	 * _lightPal with a palette entry's low byte minus _lightIntensity.
	 */
	static int []_lightPal;
	static int _lightIntensity;

	/**
	 * Decodes ds pixels of one module into image, allocating it when null, and maps palette
	 * indices to colours. Every encoding is read strictly in sequence from data_off. For encoder
	 * formats without a case here, the array comes back unwritten.
	 */
	int[] Decode(int encoder_format, int num_colors, int []pal, byte[] data, int  data_off, int ds, int[] image) 
	{
		if( image == null ) 
		{
			image = new int[ds];
		}
		int  si = data_off;
		int  di = 0;
		switch( encoder_format )
		{
		case SpriteEncoderFormat.I1:
		case SpriteEncoderFormat.I2:
		case SpriteEncoderFormat.I3:
		case SpriteEncoderFormat.I4:
		case SpriteEncoderFormat.I5:
		case SpriteEncoderFormat.I6:
		case SpriteEncoderFormat.I7:
		case SpriteEncoderFormat.I8:
		{
			// Pixels are packed from the top bit down. shift counts the bits still unread in the
			// newest byte, and another byte is pulled in when fewer than bits remain. Example I4:
			// the first pixel takes the high nibble (shift 4) and the second the low nibble (shift
			// 0).
			int bits = encoder_format - SpriteEncoderFormat.I1 + 1;
			int mask = (1 << bits) - 1;
			int shift = 0, c = 0;
			while( di < ds ) 
			{
				// Older bytes move up in c, and mask keeps only the current index, so the growing
				// value of c does not matter.
				shift -= bits;
				if( shift < 0 )
				{
					shift += 8; c = (c << 8) | (data[si++] & 0xff);
				}
				int index = (c >> shift) & mask;
				image[di++] =  pal[index];
			}
			break;
		}

		case SpriteEncoderFormat.P64RLE:
			{
				// _encoder_param is the index width that LoadGraphics works out from the colour
				// count.
				int bits = _encoder_param;
				int mask = (1 << bits) - 1;
				int c;
				while( di < ds ) 
				{
					// Each byte holds a palette index in its low bits and a run length minus one
					// above them. Example with 4 bits: 0x35 writes pal[5] four times.
					c = data[si++]&0xff;
					int clr = pal[c & mask];
					c >>= bits;
					while( c-- >= 0 ) image[di++] =  clr;
				}
				break;
			}

		case SpriteEncoderFormat.P128RLE:
			while( di < ds ) 
			{
				int c = data[si++]&0xff;
				// With the high bit set, the next byte is a palette index repeated (low 7 bits +
				// 1) times. Without it, the byte itself is the index of a single pixel, so single
				// pixels can only use palette entries 0 to 127.
				if( (c & 0x80) != 0 )
				{
					int clr = pal[data[si++]&0xff];
					c &= 0x7f;
					while( c-- >= 0 ) image[di++] =  clr;
				} 
				else 
				{
					image[di++] =  pal[c];
				}
			}
			break;

		case SpriteEncoderFormat.P256RLE:
			while( di < ds ) 
			{
				int c = data[si++]&0xff;
				// Runs work as in P128RLE; a byte without the high bit is followed by c + 1
				// literal index bytes.
				if( (c & 0x80) != 0 )
				{
					int clr = pal[data[si++]&0xff];
					c &= 0x7f;
					while( c-- >= 0 ) image[di++] = clr;
				}
				else 
				{
					while( c-- >= 0 ) {
						image[di++] =  pal[data[si++]&0xff];
					}
				}
			}
			break;
		}
		return image;
	}

	/**
	 * Stores the clip as corners; x + w and y + h are exclusive.
	 */
	static void DecoderClip(int x, int y, int w, int h)
	{
		_decodeMinClipX = x;
		_decodeMinClipY = y;
		_decodeMaxClipX = x + w;
		_decodeMaxClipY = y + h;
	}
	
	static void SetBuffer(int[] buffer, int bufferWidth)
	{
		_buffer = buffer;
		_bufferWidth = bufferWidth;
	}
	/**
	 * Stores the inverse, so an intensity of 200 becomes 55, and a palette low byte of 100 then
	 * gives light index 45.
	 */
	static void SetLight(int[] lightPal, int lightIntensity)
	{
		_lightPal = lightPal;
		_lightIntensity = 255 - lightIntensity;
	}

	/**
	 * Draws one encoded module into an ARGB int array of row width imageW at (x, y), clipped to
	 * the static decode clip and transformed by the 3-bit flag value. The source is always read
	 * row by row. Each case works out where the first visible source pixel lands (imageOffset),
	 * the destination step per source pixel (imageIncrement), the jump from the end of one source
	 * row to the next (imageAjust), the source pixels to skip before the first visible pixel
	 * (initialSkip), the pixels to skip between visible row segments (lineSkip), and the number of
	 * source rows to visit (lineNo).
	 */
	void Decode(int encoder_format, int []pal, short []alphaPal, byte[]data, int  data_off, int moduleW, int moduleH, int []image, int imageW, int x, int y, int transform)
	{
		if( GameImpl.isChecksum5Invalid() ) return;
		// The clip box uses the transformed size, so a rotated module covers moduleH by moduleW
		// destination pixels.
		int minX = Math.max(_decodeMinClipX, x);
		int minY = Math.max(_decodeMinClipY, y);
		int maxX, maxY;
		if( (transform & 4) != 0)
		{
			maxX = x+moduleH;
			maxY = y+moduleW;
		}
		else
		{
			maxX = x+moduleW;
			maxY = y+moduleH;
		}
		maxX = Math.min(_decodeMaxClipX, maxX);
		maxY = Math.min(_decodeMaxClipY, maxY);
		int clipedW = maxX - minX;
		int clipedH = maxY - minY;
		// Nothing is drawn when the module lies fully outside the clip. Example: a 10 by 8 module
		// at x = -3 with clip 0 to 100 gives minX 0 and clipedW 7; in case 0, initialSkip and
		// lineSkip are both 3.
		if (clipedW <= 0 || clipedH <= 0) return;
	
		int initialSkip = 0;
		int lineSkip = 0;
		int lineNo = 0;
		int imageOffset = 0;
		int imageAjust = 0;
		int imageIncrement = 0;
	
		switch(transform)
		{
			case 0:
				imageOffset = minY*imageW + minX;
				imageAjust = imageW-clipedW;
				imageIncrement = 1;
				initialSkip = ((minY-y)*moduleW) +(minX - x);
				lineSkip = moduleW-clipedW;
				lineNo = clipedH;
				break;
			// Horizontal flip: each row is written right to left. After clipedW steps of -1,
			// adding imageW + clipedW moves from just left of the row to the right end of the next
			// row.
			case 1:
				imageOffset = minY*imageW + minX + clipedW - 1;
				imageAjust = imageW + clipedW;
				imageIncrement = -1;
				initialSkip = (minY-y)*moduleW + moduleW-(minX - x)-clipedW;
				lineSkip = moduleW-clipedW;
				lineNo = clipedH;
				break;
			case 2:
				imageOffset = (minY + clipedH - 1)*imageW + minX;
				imageAjust = -imageW - clipedW;
				imageIncrement = 1;
				initialSkip =  (moduleH-(minY-y) - clipedH)*moduleW + (minX - x);
				lineSkip = moduleW-clipedW;
				lineNo = clipedH;
				break;
			case 3:
				imageOffset = (minY + clipedH-1)*imageW + minX + clipedW - 1;
				imageAjust = -imageW + clipedW;
				imageIncrement = -1;
				initialSkip = (moduleH-(minY-y)-clipedH)*moduleW + moduleW-(minX - x)-clipedW;
				lineSkip = moduleW-clipedW;
				lineNo = clipedH;
				break;
			// Rotations (cases 4 to 7) turn source rows into destination columns, so
			// imageIncrement moves by whole rows and lineNo is the clipped width. In case 4, the
			// first row fills the rightmost column top-down, and imageAjust steps back up and one
			// column left.
			case 4:
				imageOffset = minY*imageW + minX + clipedW - 1;
				imageAjust = -clipedH*imageW - 1;
				imageIncrement = imageW;
				initialSkip = (moduleH-(minX - x)-clipedW)*moduleW + (minY-y);
				lineSkip = moduleW-clipedH;
				lineNo = clipedW;
				break;
			case 5:
				imageOffset = (minY+clipedH - 1)*imageW + minX + clipedW - 1;
				imageAjust = clipedH*imageW - 1;
				imageIncrement = -imageW;
				initialSkip = (moduleH-(minX - x)-clipedW)*moduleW + (moduleW-(minY-y)) - clipedH;
				lineSkip = moduleW-clipedH;
				lineNo = clipedW;
				break;
			case 6:
				imageOffset = minY*imageW + minX;
				imageAjust = -clipedH*imageW + 1;
				imageIncrement = imageW;
				initialSkip = (minX - x)*moduleW + (minY-y);
				lineSkip = moduleW-clipedH;
				lineNo = clipedW;
				break;
			case 7:
				imageOffset = (minY+clipedH - 1)*imageW + minX;
				imageAjust = clipedH*imageW + 1;
				imageIncrement = -imageW;
				initialSkip = (minX - x)*moduleW + (moduleW-(minY-y)) - clipedH;
				lineSkip = moduleW-clipedH;
				lineNo = clipedW;
				break;
		}
	
		// From here on, moduleW is the visible pixel count of each source row.
		moduleW -= lineSkip;
	
		// Only P128RLE data is drawn on this path; for other formats the method returns without
		// touching the image.
		switch( encoder_format )
		{
		case SpriteEncoderFormat.P128RLE:
			DecodeP128RLEDrawLight(pal, data, data_off, moduleW, image,  imageOffset, imageAjust,
			   imageIncrement, lineNo, initialSkip, lineSkip);
			break;
		}
	}
	
	/**
	 * Walks a P128RLE stream and lightens destination pixels instead of replacing them. It skips
	 * initialSkip source pixels, handles moduleW visible pixels per row, then skips lineSkip, for
	 * lineNo rows. c carries a partly used run across these phases: c >= 0 means c + 1 pixels of
	 * clrIndex are still pending, and -1 means none.
	 */
	void DecodeP128RLEDrawLight(int []pal, byte[]data, int  data_off, int moduleW, int []image, int  imageOffset, int  imageAjust, 
		int  imageIncrement, int  lineNo, int  initialSkip, int  lineSkip)
	{
		int clrIndex=0, yCounter, xCounter, c=-1, skip, lSkip;
	
		// When a run is longer than the pixels left to skip, its remainder stays in c; for
		// example, a 10-pixel run with 3 left to skip leaves c = 6, which means 7 pending pixels.
		while(initialSkip > 0)
		{
			c = data[data_off++]&0xff;
			if( (c & 0x80) != 0 )
			{
				clrIndex = data[data_off++]&0xff;
				c &= 0x7f;
				if ((skip=(c + 1)) > initialSkip)
				{
					c -= initialSkip;
					initialSkip = 0;
				}
				else
				{
					initialSkip -= skip;
					c = -1;
				}
			}
			else
			{
				c = -1;
				initialSkip--;
			}
		}
		// The do loop exits only through the row count check, so a module with lineNo 0 still
		// handles one row.
		yCounter = 0;
		do
		{
			xCounter = moduleW;
			// The pending run from skipping or from the previous row is used first, and is cut at
			// the end of the visible row if it is too long.
			if(c>=0)
			{
				if( (skip=(c+1)) > xCounter)
				{
					c -= xCounter;
					skip = xCounter;
					xCounter = 0;
				}
				else
				{
					xCounter-=skip;
					c=-1;
				}
				// Palette entries greater than zero are passed over without drawing. This includes
				// the R5G6B5 key colour, which LoadGraphics stores as 0xff00ff. Entries with the
				// top bit set are treated as light, with strength taken from their low byte.
				int clr = pal[clrIndex];
				if(clr>0)
					imageOffset+=skip*imageIncrement;
				else
				{
					int color = (clr&0xff) - _lightIntensity;
					if(color<=0)
						imageOffset+=skip*imageIncrement;
					else
					{
						color = _lightPal[color];
						do
						{
							/* add the light colour with per-channel saturation */
							int col = image[imageOffset] + color;
							// Destination channels sit in bits 0-7, 9-16 and 18-25, each with a
							// spare bit above it. A channel that overflows sets its spare bit,
							// clipMask turns that bit into ones over the channel's top six bits,
							// and the last mask clears the spare bits. Example: 0xF0 + 0x20 =
							// 0x110 becomes 0xFC.
							int clipMask = col & 0x04020100;
							clipMask -= clipMask >> 6;
							col |= clipMask;
							col &= 0x03fdfeff;
							image[imageOffset]=col;
							skip--;
							imageOffset+=imageIncrement;
						}while(skip>0);
					}
				}
			}
			while(xCounter > 0)
			{
				c = data[data_off++]&0xff;
				if( (c & 0x80) != 0 )
				{
					clrIndex = data[data_off++]&0xff;
					c &= 0x7f;
					if ((skip=(c + 1)) > xCounter)
					{
						c -= xCounter;
						skip = xCounter;
						xCounter = 0;
					}
					else
					{
						xCounter -= skip;
						c = -1;
					}
					int clr = pal[clrIndex];
					if(clr>0)
						imageOffset+=skip*imageIncrement;
					else 
					{
						int color = (clr&0xff) - _lightIntensity;
						if(color<=0)
							imageOffset+=skip*imageIncrement;
						else 
						{
							color = _lightPal[color];
							do
							{
								/* add the light colour with per-channel saturation */
								int col = image[imageOffset] + color;
								int clipMask = col & 0x04020100;
								clipMask -= clipMask >> 6;
								col |= clipMask;
								col &= 0x03fdfeff;
								image[imageOffset]=col;
								skip--;
								imageOffset+=imageIncrement;
							}while(skip>0);
						}
					}
				}
				else
				{
					// A literal byte is one pixel whose palette index is the byte itself; here
					// only negative entries (top bit set) add light.
					int clr = pal[c];
					if(clr<0)
					{
						int color = (clr&0xff) - _lightIntensity;
						if(color>0)
						{
								color = _lightPal[color];
								/* add the light colour with per-channel saturation */
								int col = image[imageOffset] + color;
								int clipMask = col & 0x04020100;
								clipMask -= clipMask >> 6;
								col |= clipMask;
								col &= 0x03fdfeff;
								image[imageOffset]=col;
						}
					}
					imageOffset+=imageIncrement;
					c=-1;
					xCounter--;
				}
			}
			// After the last row, nothing more is read, so a pending run is left unused.
			if(++yCounter >= lineNo) break;
			imageOffset+=imageAjust;
			// When the pending run covers the whole gap between rows it is shortened by lineSkip;
			// otherwise bytes are read until the gap is used up, and part of a run may be carried
			// over.
			if( (lSkip = lineSkip - (c + 1)) <= 0)
			{
				c -= lineSkip;
			}
			else
			{
				do {
					c = data[data_off++]&0xff;
					if( (c & 0x80) != 0 )
					{
						clrIndex = data[data_off++]&0xff;
						c &= 0x7f;
						if ((skip = (c + 1)) > lSkip)
						{
							c -= lSkip;
							lSkip = 0;
						} 
						else 
						{
							c = -1;
							lSkip -= skip;
						}
					} 
					else 
					{
						c = -1;
						lSkip--;
					}
				} while (lSkip > 0);
			}
		}while (true);
	}
	
	/**
	 * Reads the layout tables in a fixed stream order. Module x and y are stored only for
	 * non-custom sprites. On any exception, the error goes to Debug.CatchException and the fields
	 * not yet read keep their earlier values.
	 */
	void Load(SDKInputStream stream)
	{
		try
		{
			_flags = stream.read() & 0xff;
			// Counts are read as unsigned 16-bit values.
			_modules = (short)stream.readShort() & 0xffff;
			if( (_flags & F_HAS_CUSTOM) == 0)
			{
				_modules_x = GameImpl.ReadByteArray(stream, _modules, null, 0);
				_modules_y = GameImpl.ReadByteArray(stream, _modules, null, 0);
			}
			_modules_w = GameImpl.ReadByteArray(stream, _modules, null, 0);
			_modules_h = GameImpl.ReadByteArray(stream, _modules, null, 0);
			_frames = (short)stream.readShort() & 0xffff;
	
			// Per-frame module counts are single bytes, so a frame holds at most 255 modules;
			// running sums turn them into the offset table.
			_frames_fm_offset = new short[_frames + 1];
			_frames_fm_offset[0] = 0;
			for(int i = 1, fm_offset = 0; i <= _frames; i++)
			{
				fm_offset += (stream.read()&0xff);
				_frames_fm_offset[i] = (short)fm_offset;
			}
	
			_fmodules = (short)stream.readShort() & 0xffff;
	
			// Frame module offsets are signed 16-bit values; ids and flags are bytes that the draw
			// code reads as unsigned.
			_fmodules_ox = GameImpl.ReadShortArray(stream, _fmodules, null, 0);
			_fmodules_oy = GameImpl.ReadShortArray(stream, _fmodules, null, 0);
			_fmodules_id = GameImpl.ReadByteArray(stream, _fmodules, null, 0);
			_fmodules_flags = GameImpl.ReadByteArray(stream, _fmodules, null, 0);
	
			_animations = (short)stream.readShort() & 0xffff;
	
			_animations_af_offset = new short[_animations + 1];
			_animations_af_offset[0] = 0;
			for(int i = 1, af_offset = 0; i <= _animations; i++)
			{
				af_offset += (stream.read()&0xff);
				_animations_af_offset[i] = (short)af_offset;
			}
	
			_aframes = (short)stream.readShort() & 0xffff;
	
			_aframes_ox = GameImpl.ReadByteArray(stream, _aframes, null, 0);
			_aframes_oy = GameImpl.ReadByteArray(stream, _aframes, null, 0);
			_aframes_id = GameImpl.ReadByteArray(stream, _aframes, null, 0);
			_aframes_time = GameImpl.ReadByteArray(stream, _aframes, null, 0);
			_aframes_flags = GameImpl.ReadByteArray(stream, _aframes, null, 0);
		}
		catch(Exception e)
		{
			// The exception is reported and not rethrown, so the caller gets no sign that loading
			// failed.
			Debug.CatchException(e, "XSprite.LoadData");
		}
	}

	/**
	 * Reads the graphics header (encoder, pixel format, palette count, colour count), then the
	 * palettes, then per-module encoded sizes, then all encoded bytes in one block. Returns early
	 * when GameImpl.isChecksum5Invalid() is true.
	 */
	public void LoadGraphics(SDKInputStream stream)
	{
		if( GameImpl.isChecksum5Invalid() ) return;
		try
		{
			_encoder_format = stream.read()&0xff;
			int pixel_format = stream.read()&0xff;
			int num_palettes = stream.read()&0xff;
			int num_colors = stream.read()&0xff;
			_encoder_param = 0;
			if( _encoder_format == SpriteEncoderFormat.P64RLE )
			{
				int bits = 0;
				// Counts the bits needed for indices 0 to num_colors - 1: 16 colours loop through
				// 15, 7, 3, 1 and give 4 bits, and 1 colour gives 0 bits.
				for( int c = num_colors - 1; c != 0; c >>= 1, bits++ ) ;
				_encoder_param = bits;
			}
			_pal_data = new int [num_palettes][];
			for( int p = 0; p < num_palettes; p++ )
			{
				_pal_data[p] = new int[num_colors];
				switch( pixel_format )
				{
				case SpritePixelFormat.A8R8G8B8:
					for( int c = 0; c < num_colors; c++ )
					{

						_pal_data[p][c] = stream.readInt();
					}
					break;
				case SpritePixelFormat.R5G6B5:
					{
						short [] pal = GameImpl.ReadShortArray(stream, num_colors, null, 0);
						for( int c = 0; c < num_colors; c++ )
						{
							int clr = pal[c]&0xffff;
							// The 16-bit value 0xf81f becomes 0xff00ff with alpha 0. Other values
							// become opaque ARGB with each channel shifted to the top of its byte;
							// for example, 0xffff gives 0xfff8fcf8.
							if(clr == 0xf81f) clr = 0xff00ff;
							else 
							{
								clr = 0xff000000 | (clr&0xf800)<<8 | (clr&0x07e0)<<5 | (clr&0x001f)<<3;
							}
							_pal_data[p][c] = clr;
						}
						break;
					}
				}
			}

			// The extra last entry holds the total size, so module i's data ends where module i +
			// 1's begins.
			_modules_encoded_off = new int[_modules + 1];
			int encoded_data_size = 0;
			for( int i = 0; i < _modules; i++ )
			{
				_modules_encoded_off[i] = encoded_data_size;
				encoded_data_size += (short)stream.readShort() & 0xffff;
			}
			/* a sentinel entry */
			_modules_encoded_off[_modules] = encoded_data_size;

			// All modules share one byte array, indexed by _modules_encoded_off.
			_modules_encoded_data = GameImpl.ReadByteArray(stream, encoded_data_size, null, 0);
		}
		catch(Exception e)
		{
			Debug.CatchException(e, "XSprite.Load");
		}
	}

	/**
	 * Measures a frame by switching _op to COMPUTE_RECT and running the normal DrawFrame path, so
	 * flags and remapping affect the bounds exactly as they affect drawing. The previous mode is
	 * then restored and the shared _rect is returned.
	 */
	int []RectFrame(int frame, int x, int y, int flags)
	{
		Rect(_rect, 1 << 30, 1 << 30, -(1 << 30), -(1 << 30) );
		int old_op = _op;
		_op = OperationMode.COMPUTE_RECT;
		DrawFrame( frame, x, y, flags );
		_op = old_op;

		return _rect;
	}
    
	/**
	 * Gives the position of one frame module plus (x, y) in _rect[0] and _rect[1]; _rect[2] and
	 * _rect[3] keep their earlier contents.
	 */
	int []  GetHotSpot(int frame, int x, int y, int fmodule )
	{
		int off = _frames_fm_offset[frame] + fmodule;
		_rect[0] = _fmodules_ox[off] + x ;
		_rect[1] = _fmodules_oy[off] + y ;
		return _rect;
	}
	static int[] _hotSpots = new int[8];
	
	final static int MAX_POSITION_VALUE = 1<<30;
	final static int MAX_HOT_SPOTS = 4;
	final static int NO_HOT_SPOT = 10000;
	
	/**
	 * Collects the position plus (x, y) of each frame module in the frame that uses the given
	 * module id, as x, y pairs in the shared 8-slot _hotSpots. The slots left over are filled with
	 * NO_HOT_SPOT so callers can tell where the list ends.
	 */
	int[] GetHotSpots(int frame, int x, int y, int module)
	{
		int num_fmodules = _frames_fm_offset[frame + 1] - _frames_fm_offset[frame];
		int k = 0;
		for( int i = 0; i < num_fmodules; i++ )
		{
			int off = _frames_fm_offset[frame] + i;
			if( _fmodules_id[off] == module )
			{
				_hotSpots[k++] = _fmodules_ox[off] + x;
				_hotSpots[k++] = _fmodules_oy[off] + y;
			}
		}
		while( k < 8 ) _hotSpots[k++] = NO_HOT_SPOT;
		return _hotSpots;
	}

	/**
	 * Builds a corner-form rectangle from two frame modules of one frame: the first gives left and
	 * top, the second gives right and bottom. Returns null when GameImpl.isChecksum10Invalid() is
	 * true.
	 */
	int []GetRectFromHotSpots( int frame, int x, int y, int fmoduleLeft, int fmoduleLeftRight )
	{
		int off;
		if( GameImpl.isChecksum10Invalid() ) return null;
		off = _frames_fm_offset[frame] + fmoduleLeft;
		_rect[0] = _fmodules_ox[off] + x ;
		_rect[1] = _fmodules_oy[off] + y ;
		off = _frames_fm_offset[frame] + fmoduleLeftRight;
		_rect[2] = _fmodules_ox[off] + x ;
		_rect[3] = _fmodules_oy[off] + y ;
		return _rect;
	}
		
	/**
	 * Gives the number of animation frames, taken as the difference of neighbouring prefix
	 * offsets.
	 */
	int GetAnimLength(int anim)
	{
		return _animations_af_offset[anim + 1] - _animations_af_offset[anim];
	}

	int GetAnimFrameTime(int anim, int aframe)
	{
		return _aframes_time[_animations_af_offset[anim] + aframe]&0xff;
	}

	/**
	 * Adds up the unsigned byte durations of every animation frame; for example, times 3, 3 and 6
	 * give 12.
	 */
	int GetAnimTime(int anim)
	{
		int len = GetAnimLength(anim);
		int time = 0;
		for(int i=0; i < len; ++i)
			time += GetAnimFrameTime(anim,i);
		return time;
	}

	int GetAnimFrameId(int anim, int aframe)
	{
		return _aframes_id[_animations_af_offset[anim] + aframe]&0xff;
	}

	/**
	 * Creates num_mmapings identity remappings, one byte per module. Callers then change entries
	 * and set _mmapping to pick a table.
	 */
	byte[][] CreateMMappings(int num_mmapings)
	{
		_mmappings = new byte[num_mmapings][];
		for(int i = 0; i < num_mmapings; i++)
		{
			byte [] mmappings = new byte[_modules];
			_mmappings[i] = mmappings;
			for(int j = 0; j < _modules; j++)
				mmappings[j] = (byte)j;
		}
		return _mmappings;
	}
	
	/**
	 * Decodes one module into a new ARGB array of mw * mh ints with the transform applied. For a
	 * rotated module the row width is mh.
	 */
	int [] DecodeModule(int module, int flags )
	{
		int mw = _modules_w[module] & 0xff;
		int mh = _modules_h[module] & 0xff;
		int [] pal = _pal_data[_crt_pal];
		int [] rgbData = new int[mw*mh];
		short [] alphaPal = _alpha_pal_data==null?null:_alpha_pal_data[_crt_pal];

        int width = mw;
        int heigth = mh;
        if((flags&4/*MOD_ROTATED_90*/)!=0)
        {
            width= mh;
            heigth= mw;
        }
        // Sets the shared decode clip to the whole new array, which replaces any clip set earlier
        // through DecoderClip.
        DecoderClip(0,0,width,heigth);
		Decode(_encoder_format, pal, alphaPal, _modules_encoded_data, _modules_encoded_off[module], mw, mh, rgbData, width,0,0,flags);
	  return rgbData;
	  
	}
	
    /* module caching support */
	public SDKImage CacheModule( int module )
	{
		// Allocates the palette and module slots on first use, then decodes the module without a
		// transform and stores it for the current palette, replacing any existing entry.
		if( _modules_images == null )
		{
			_modules_images = new SDKImage[_pal_data.length][];
		}
		if( _modules_images[_crt_pal] == null )
		{
			_modules_images[_crt_pal] = new SDKImage[_modules];
		}
		_modules_images[_crt_pal][module] = new SDKImage();
		_modules_images[_crt_pal][module].init(Image.createRGBImage(DecodeModule(module,0),
					_modules_w[module] & 0xff, _modules_h[module] & 0xff, true));
		return _modules_images[_crt_pal][module];
	}
	
    /**
     * Chooses the palette that every later draw and cache lookup uses; it creates no images.
     */
    void SetCurrentPalette( int pal )
    {
        _crt_pal = pal;
    }
    /**
     * Creates the sheet image for palette pal from _png the first time it is needed. Returns early
     * when GameImpl.isChecksum10Invalid() is true.
     */
    void CachePalette( int pal )
    {
        if( GameImpl.isChecksum10Invalid() ) return;
        if( _images[pal] == null && _png != null )
        {
			if(_png_pals!=null) 
			{
				// The palette's bytes are written into the shared _png at offset 41 before
				// decoding, so _png holds whichever palette was cached last.
				System.arraycopy(_png_pals[pal], 0, _png, 41, _png_pals[pal].length);
			}
            _images[pal] = SDKUtils.createImage(_png, 0, _png.length);
        }
    }
}
