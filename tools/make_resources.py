#!/usr/bin/env python3
"""Writes the game's binary resources into src/main/resources/res/<id> (ids of com.ea.game.Res).

Layouts are the ones their readers fix (XSprite.Load, GameImpl.LoadEntities / Entity.Load,
GameImpl.UpdateOneTimeInit). Art is blank placeholder: flat colour boxes. Sounds are silent MIDI.
The text (res/1), /xjoy.txt and /mygame.properties are written by hand, not by this script.
Run: python3 tools/make_resources.py
"""
import math
import os
import struct
import zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "resources", "res")


def u8(v): return struct.pack(">B", v & 0xff)
def s8(v): return struct.pack(">B", v & 0xff)
def s16(v): return struct.pack(">h", v)
def s32(v): return struct.pack(">i", v)


def save(res_id, data):
    with open(os.path.join(OUT, str(res_id)), "wb") as f:
        f.write(data)


# ---------------------------------------------------------------- images

def png(w, h, boxes=(), bg=0x00000000):
    """RGBA PNG of w x h filled with bg; boxes are (x, y, w, h, argb, outline)."""
    px = [[bg] * w for _ in range(h)]
    for (bx, by, bw, bh, c, outline) in boxes:
        for y in range(by, by + bh):
            for x in range(bx, bx + bw):
                if not outline or x in (bx, bx + bw - 1) or y in (by, by + bh - 1):
                    px[y][x] = c
    raw = b"".join(b"\0" + b"".join(struct.pack(">BBBB", c >> 16 & 255, c >> 8 & 255, c & 255, c >> 24 & 255)
                                    for c in row) for row in px)

    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def plain_image(w, h, color):
    return png(w, h, [(0, 0, w, h, color, False), (0, 0, w, h, 0xff6898f8, True)])


# ---------------------------------------------------------------- sprites

class Sprite:
    """Frames of one module each (a flat box, or its outline), centred on the frame origin
    unless an offset is given; animations are lists of (frame, time)."""

    def __init__(self):
        self.modules = []      # (w, h, argb, outline)
        self.frames = []       # [(ox, oy, module, flags)]
        self.anims = []        # [(ox, oy, frame, time, flags)]

    def module(self, w, h, color, outline=False):
        key = (w, h, color, outline)
        if key not in self.modules:
            self.modules.append(key)
        return self.modules.index(key)

    def frame(self, idx, w, h, color, outline=False, ox=None, oy=None):
        while len(self.frames) <= idx:
            self.frames.append(None)
        m = self.module(w, h, color, outline)
        self.frames[idx] = [(-w // 2 if ox is None else ox, -h // 2 if oy is None else oy, m, 0)]

    def add_to_frame(self, idx, w, h, color, ox, oy):
        self.frames[idx].append((ox, oy, self.module(w, h, color), 0))

    def anim(self, idx, frames):
        while len(self.anims) <= idx:
            self.anims.append(None)
        self.anims[idx] = [(0, 0, f, t, 0) for (f, t) in frames]

    def build(self):
        filler = self.module(2, 2, 0xff404040)
        frames = [f or [(0, 0, filler, 0)] for f in self.frames]
        anims = [a or [(0, 0, 0, 0, 0)] for a in self.anims]
        # pack modules in rows; positions are bytes
        pos, x, y, row_h, width = [], 0, 0, 0, 0
        for (w, h, c, o) in self.modules:
            if x + w > 256:
                x, y, row_h = 0, y + row_h, 0
            assert x < 256 and y < 256, "atlas too big"
            pos.append((x, y))
            x, row_h, width = x + w, max(row_h, h), max(width, x + w)
        height = y + row_h
        d = u8(0) + s16(len(self.modules))
        d += bytes(p[0] for p in pos) + bytes(p[1] for p in pos)
        d += bytes(m[0] for m in self.modules) + bytes(m[1] for m in self.modules)
        d += s16(len(frames)) + bytes(len(f) for f in frames)
        fms = [fm for f in frames for fm in f]
        d += s16(len(fms)) + b"".join(s16(fm[0]) for fm in fms) + b"".join(s16(fm[1]) for fm in fms)
        d += bytes(fm[2] for fm in fms) + bytes(fm[3] for fm in fms)
        d += s16(len(anims)) + bytes(len(a) for a in anims)
        afs = [af for a in anims for af in a]
        d += s16(len(afs))
        for k in range(5):
            d += b"".join(s8(af[k]) if k in (0, 1, 4) else u8(af[k]) for af in afs)
        img = png(max(width, 1), max(height, 1),
                  [(p[0], p[1], m[0], m[1], m[2], m[3]) for p, m in zip(pos, self.modules)])
        return d, img


def save_sprite(spr_id, sprite):
    d, img = sprite.build()
    save(spr_id, d)
    save(spr_id + 1, img)


WHITE, BLUE, GREY, RED, GREEN, YELLOW = 0xffffffff, 0xff6898f8, 0xff808080, 0xffd04040, 0xff40c040, 0xffe0d040


def menu_sprite():
    s = Sprite()
    for f in range(74):
        s.frame(f, 4, 4, GREY)
    s.frame(5, 20, 20, GREEN)            # upgrade tier affordable
    s.frame(6, 20, 20, BLUE)             # upgrade tier owned
    s.frame(8, 20, 20, RED)              # upgrade tier too dear
    s.frame(9, 7, 7, WHITE)              # arrow
    s.frame(20, 24, 24, WHITE, True, 0, 0)   # upgrade cursor
    for f in range(21, 33):              # upgrade pictures
        s.frame(f, 40, 40, 0xff203060 + (f - 21) * 0x080808)
    s.frame(52, 24, 24, WHITE, True, -4, -4)  # achievement cursor
    s.frame(53, 16, 16, YELLOW, False, 0, 0)  # star achieved
    s.frame(54, 16, 16, GREY, True, 0, 0)     # star not achieved
    for step in range(5):                     # loading bar
        s.frame(64 + step, 40 * (step + 1), 6, BLUE)
    s.frame(70, 16, 2, BLUE, False, -16, -1)  # list bracket corner: reaches 16 px out
    s.add_to_frame(70, 2, 6, BLUE, -16, -1)
    s.frame(72, 8, 8, GREY, True, 0, 0)       # objective open
    s.frame(73, 8, 8, YELLOW, False, 0, 0)    # objective done
    for a in range(14):
        s.anim(a, [(21 + max(a - 2, 0), 0)])
    return s


def powerup_sprite():
    s = Sprite()
    colors = [0xff40c0c0, 0xffc040c0, 0xffc0c040, 0xff40c040, 0xff4080ff, 0xffff8040, 0xff808080,
              0xffffffff, 0xff80ff80, 0xffff80ff, 0xffffff80, 0xff80ffff, 0xffc08040, 0xff4040c0,
              0xffc04040, 0xff40c080]
    for f in range(16):
        s.frame(f, 12, 12, colors[f])
    s.frame(6, 16, 16, GREY, True)       # HUD slot
    for a in range(16):
        s.anim(a, [(a, 0)])
    return s


# ---------------------------------------------------------------- entity files (menus)

def screen(idx, right_label, left_label, children):
    return u8(45) + s8(len(children)) + s8(idx) + s16(right_label) + s16(left_label) + b"".join(children)


def marker(x, y, kind=0, anchor=0, mode=0, sprite=11, frame=0, anim=0, text=-1):
    return (u8(46) + s16(x - 20) + s16(y - 20) + s8(kind) + s8(anchor) + s8(mode) + s8(sprite)
            + s8(frame) + s8(anim) + s16(text))


def title(text, y=22):
    return marker(120, y, anchor=4, mode=4, text=text)


def menu_list(x, y, texts, step=22, align=2, group=0, hidden=0, label_x=0, height=200, flags=None):
    items = b"".join(u8(48) + s16(t) + s8(flags[i] if flags else 0) for i, t in enumerate(texts))
    return (u8(47) + s16(x - 20) + s16(y - 20) + s8(len(texts)) + s8(hidden) + s16(0) + s16(step - 9)
            + s16(0) + s16(label_x) + s16(height - 100) + s8(align) + s8(group) + s8(0) + items)


def frame_box(x, y, w, h):
    return u8(49) + s16(x - 20) + s16(y - 20) + s16(w - 10) + s16(h - 10)


def text_box(x, y, text, width, height, kind=0, content=0, group=0):
    return (u8(50) + s16(x - 20) + s16(y - 20) + s8(kind) + s16(text) + s16(width - 30) + s16(height - 60)
            + s8(0) + s8(content) + s8(group))


def panel(x, y, w, h, text, group):
    return u8(51) + s16(x - 20) + s16(y - 20) + s8(0) + s8(group) + s16(text) + s8(2) + s16(w - 40) + s16(h - 25)


BACK, SELECT, NEXT, EXIT, OK, YES, NO = 30, 21, 183, 19, 232, 3, 4


def wld_menu():
    yes_no = lambda y, group: menu_list(120, y, [YES, NO], step=20, group=group, hidden=1)
    s = []
    s.append(screen(0, EXIT, SELECT, [
        title(9),
        menu_list(120, 50, [10, 11, 12, 14, 15, 18, 13, 16, 17]),
        panel(30, 110, 180, 90, 20, 1),
        yes_no(140, 1)]))
    s.append(screen(1, -1, SELECT, [title(2), menu_list(120, 100, [YES, NO])]))
    # no markers here: drawing a marker empties _contentString, which these text boxes show
    s.append(screen(2, BACK, -1, [panel(5, 8, 230, 285, 16, 0), text_box(12, 35, 98, 216, 250, kind=2, content=1)]))
    s.append(screen(3, BACK, -1, [panel(5, 8, 230, 285, 17, 0), text_box(12, 35, 99, 216, 250)]))
    s.append(screen(4, BACK, -1, [title(15)]))
    s.append(screen(5, BACK, SELECT, [
        title(13),
        panel(20, 150, 200, 90, 229, 1),
        menu_list(120, 205, [OK], group=1, hidden=1),
        panel(20, 150, 200, 90, 97, 2),
        yes_no(185, 2),
        frame_box(20, 60, 200, 120),
        menu_list(30, 70, [84, 87, 88, 89, 184], align=0, label_x=180)]))
    s.append(screen(6, BACK, -1, [
        title(12),
        menu_list(20, 50, [67, 71, 75, 79], step=20, align=0),
        marker(190, 50, anchor=0, mode=1, anim=2, kind=3),
        marker(20, 145, mode=4, text=256),
        marker(-20, 145, kind=2, anchor=1),
        marker(20, 170, kind=4),
        marker(120, 175, mode=4, text=66),
        marker(-20, 175, kind=5, anchor=1),
        marker(20, 165, kind=6)]))
    s.append(screen(7, BACK, SELECT, [
        title(10),
        marker(120, 45, kind=16),
        marker(120, 70, kind=15),
        text_box(15, 100, 31, 210, 170, kind=1, content=1)]))
    s.append(screen(8, -1, NEXT, [
        title(182),
        marker(10, 80, kind=9),
        marker(10, 110, kind=11),
        marker(10, 140, kind=23),
        marker(120, 200, mode=4, anchor=4, text=264),
        marker(120, 220, kind=8)]))
    s.append(screen(9, BACK, SELECT, [
        title(185),
        menu_list(120, 80, [90, 13, EXIT]),
        panel(30, 150, 180, 90, 238, 1),
        yes_no(180, 1)]))
    s.append(screen(10, -1, NEXT, [
        marker(120, 70, kind=25),
        marker(10, 110, kind=26),
        marker(10, 160, kind=27),
        marker(10, 210, kind=28),
        marker(20, 270, kind=17)]))
    s.append(screen(11, BACK, 91, [title(59, 120)]))
    s.append(screen(12, YES, NO, [title(270, 120)]))
    s.append(screen(13, -1, OK, [title(62, 60), title(63, 100), marker(40, 150, kind=21)]))
    s.append(screen(14, BACK, -1, [title(14), marker(120, 45, kind=16), marker(120, 70, kind=22)]))
    s.append(screen(15, BACK, SELECT, [title(190), menu_list(120, 80, [92])]))
    s.append(screen(16, -1, NEXT, [title(235), marker(120, 80, kind=30)]))
    return b"".join(s)


# ---------------------------------------------------------------- objectives

def objective(kind, target, text, kf=0):
    return u8(23) + s8(kind) + s8(target) + s8(kf) + s16(text)


# Two secondary objectives per mission, [2 * mission] and [2 * mission + 1]: (kind, target, text
# id, keyframe). The text id also tells checkObjectives what to count.
OBJECTIVES = [
    (1, 2, 42, 0), (2, 0, 50, 0),      # mission 0: wrecks, all enemy ships
    (3, 4, 43, 0), (0, 50, 51, 0),     # mission 1: chain kill, destroy percentage
    (2, 0, 44, 0), (5, 0, 52, 0),      # mission 2: group leaders, dodge asteroids
    (0, 60, 45, 0), (6, 0, 53, 0),     # mission 3: destroy percentage, no EMP
    (0, 50, 46, 0), (2, 0, 54, 0),     # mission 4: Birds of Prey, all scouts
    (4, 50, 47, 1), (3, 4, 55, 0),     # mission 5: shield at keyframe 1, chain kill
    (0, 50, 48, 0), (1, 1, 56, 0),     # mission 6: mines, wrecks
    (5, 0, 49, 0), (6, 0, 57, 0),      # mission 7: avoid mines, no special weapons
]


# ---------------------------------------------------------------- game sprites

def game_sprite(w, h, color, frames=16, anims=8, anim_len=3, time=2):
    """Frames of one w x h box each (frame f a shade lighter than f - 1); animation a steps
    through anim_len frames from frame a."""
    s = Sprite()
    for f in range(frames):
        shade = min(f, 12) * 0x040404
        s.frame(f, w, h, (color + shade) | 0xff000000)
    for a in range(anims):
        s.anim(a, [((a + k) % frames, time) for k in range(anim_len)])
    return s


def ship_sprite():
    s = game_sprite(22, 26, 0xff80a0e0, frames=64, anims=20)
    for f in (38, 39, 40):
        s.frame(f, 12, 12, 0xff80a0e0)          # wingmen
    s.frame(15, 40, 40, 0xff7f8fff, True)       # invulnerability shield
    s.frame(50, 44, 30, 0xff7f8fff, True)       # reflective shield
    return s


def explosion_sprite():
    s = Sprite()
    for f in range(10):
        s.frame(f, 8 + 2 * f, 8 + 2 * f, 0xffff8020 + (f * 0x000800))
    for a in range(4):
        s.anim(a, [(f, 2) for f in range(6)])
    return s


def bullet_sprite():
    s = game_sprite(4, 4, 0xffc0c0c0, frames=32, anims=16, anim_len=2, time=1)
    s.frame(0, 3, 9, 0xffffff60)                # torpedo
    s.frame(1, 5, 11, 0xff60ffff)               # quantum torpedo
    s.frame(2, 5, 5, 0xffff4040)                # enemy shot
    s.frame(3, 7, 7, 0xffff40ff)                # boss shot
    return s


def tile_sprite():
    s = Sprite()
    colors = [0xff000010, 0xff000818, 0xff081020, 0xff000010]
    for f, c in enumerate(colors):
        s.frame(f, 30, 30, c, False, 0, 0)
    s.add_to_frame(3, 2, 2, 0xffc0c0c0, 14, 14)  # a star
    return s


def tile_map():
    w, h = 9, 24
    cells = b""
    for y in range(h):
        for x in range(w):
            cells += u8((x * 7 + y * 5) % 4) + u8(0)
    return u8(0) + u8(4) + b"".join(s16(f) for f in range(4)) + u8(w) + u8(h) + cells


def message_sprite():
    s = game_sprite(32, 32, 0xff405080, frames=16, anims=4)
    s.frame(3, 180, 2, BLUE, False, 0, 0)        # message rule
    for f in range(4, 10):
        s.frame(f, 60, 60, 0xff405080 + f * 0x080808, False, 0, 0)   # big faces
    for f in range(10, 16):
        s.frame(f, 32, 32, 0xff405080 + f * 0x080808, False, 0, 0)   # small faces
    return s


def save_game_sprites():
    save_sprite(28, tile_sprite())
    save(30, tile_map())
    save_sprite(31, ship_sprite())
    save_sprite(33, bullet_sprite())
    save_sprite(35, explosion_sprite())
    save_sprite(37, message_sprite())
    save_sprite(39, game_sprite(20, 20, 0xff606060, frames=9, anims=4, anim_len=9))   # wreck
    save_sprite(42, game_sprite(22, 22, 0xff40a040, frames=13))                       # enemy
    save_sprite(44, game_sprite(44, 32, 0xff50b050, frames=13))                       # mini boss
    save_sprite(46, game_sprite(20, 20, 0xff806040, frames=13))                       # asteroid
    save_sprite(48, game_sprite(30, 26, 0xff60c060, frames=13))                       # Khotak
    save_sprite(50, game_sprite(84, 54, 0xff308030, frames=13))                       # boss
    save_sprite(56, game_sprite(26, 22, 0xff40a0a0, frames=13))                       # Bird of Prey
    save_sprite(58, game_sprite(96, 60, 0xff308080, frames=4, anims=2))               # Valdore
    save_sprite(60, game_sprite(18, 18, 0xff60c0c0, frames=5, anims=4, anim_len=4))   # scout
    save_sprite(62, game_sprite(12, 12, 0xffc04040, frames=4, anims=4, anim_len=2))   # mines


# ---------------------------------------------------------------- classes and worlds

def coll_box(x, y, w, h):
    return s8(3) + s8(x) + s8(y) + u8(w) + u8(h)


def coll_circle(x, y, d):
    return s8(2) + s8(x) + s8(y) + u8(d) + s8(0)


def bullet_class(cid, damage, speed, delay, frame=0, aimed=0, count=1, a1=270, a2=270, burst=1, spacing=0,
                 size=6):
    return (u8(4) + s16(cid) + coll_circle(-size // 2, -size // 2, size) + s8(0) + s8(frame) + s8(-1)
            + s8(damage) + s8(aimed) + s8(count) + s16(a1) + s16(a2) + s16(delay) + s8(speed) + s8(burst)
            + s8(spacing))


def enemy_class(cid, sprite, w, h, life, score=1, ram=1, circle=False):
    coll = coll_circle(-w // 2, -h // 2, w) if circle else coll_box(-w // 2, -h // 2, w, h)
    return (u8(7) + s16(cid) + coll + s8(sprite) + s8(0) + s8(-1) + s8(0) + s16(life) + s8(ram) + s8(0)
            + s8(0) + s8(score) + s8(0) + s16(0) + s16(0) + u8(0))


def powerup_class(cid, kind, frame, value, text, speed=120):
    return (u8(9) + s16(cid) + coll_box(-10, -10, 20, 20) + s8(kind) + s8(12) + s8(frame) + s8(-1)
            + s16(value) + s8(speed) + s8(0) + s8(0) + s16(text))


def phaser_class(cid, damage, time, range1=110, range2=70):
    return (u8(14) + s16(cid) + s8(damage) + s8(time) + s8(24) + s8(64) + u8(range2) + u8(range1) + s8(40)
            + s8(0) + s16(0))


# class ids
SHIP_TORPEDO, SHIP_TORPEDO2, SHIP_TORPEDO3, SHIP_TORPEDO4, QUANTUM = 1, 3, 4, 5, 15
ENEMY_SHOT, ENEMY_SPREAD, BOSS_SHOT = 6, 7, 8
ASTEROID, FIGHTER, MINI_BOSS, KHOTAK, FLAGSHIP, BIRD_OF_PREY, SCOUT = 2, 10, 11, 12, 20, 104, 191
SURVIVOR, SHIELD, EMP, MEGABOMB, WARP_CORE, INVINCIBLE, QUANTUM_PU = 24, 30, 31, 32, 33, 34, 35
HOMING, CHAIN, DEFLECTOR, WINGMEN, MULTI_TORPEDO, MULTI_PHASER, SPEED = 36, 37, 38, 39, 40, 41, 42
PHASER, PHASER1, PHASER2, PHASER3 = 60, 61, 62, 63


def classes():
    c = [bullet_class(SHIP_TORPEDO, 10, 7, 8),
         bullet_class(SHIP_TORPEDO2, 10, 7, 8, count=2, a1=265, a2=275),
         bullet_class(SHIP_TORPEDO3, 10, 7, 8, count=3, a1=260, a2=280),
         bullet_class(SHIP_TORPEDO4, 20, 8, 8, count=3, a1=260, a2=280),
         bullet_class(QUANTUM, 30, 8, 10, frame=1),
         bullet_class(ENEMY_SHOT, 1, 3, 45, frame=2, aimed=1),
         bullet_class(ENEMY_SPREAD, 1, 3, 55, frame=2, count=3, a1=60, a2=120),
         bullet_class(BOSS_SHOT, 2, 4, 40, frame=3, aimed=1, burst=3, spacing=6),
         enemy_class(ASTEROID, 6, 20, 20, 30, ram=2, circle=True),
         enemy_class(FIGHTER, 3, 22, 22, 10),
         enemy_class(MINI_BOSS, 4, 44, 32, 150, score=5),
         enemy_class(KHOTAK, 9, 30, 26, 40, score=2),
         enemy_class(FLAGSHIP, 5, 84, 54, 400, score=10),
         enemy_class(BIRD_OF_PREY, 7, 26, 22, 15),
         enemy_class(SCOUT, 10, 18, 18, 10),
         phaser_class(PHASER, 6, 12),
         phaser_class(PHASER1, 6, 8),
         phaser_class(PHASER2, 9, 8),
         phaser_class(PHASER3, 12, 6)]
    c += [powerup_class(SURVIVOR, 13, 11, 500, 251),
          powerup_class(SHIELD, 0, 0, 3, 239),
          powerup_class(EMP, 1, 1, 0, 241),
          powerup_class(MEGABOMB, 2, 2, 0, 242),
          powerup_class(WARP_CORE, 15, 15, 0, 243),
          powerup_class(INVINCIBLE, 3, 3, 200, 253),
          powerup_class(QUANTUM_PU, 4, 4, 300, 244),
          powerup_class(HOMING, 5, 5, 300, 252),
          powerup_class(CHAIN, 6, 7, 300, 245),
          powerup_class(DEFLECTOR, 7, 9, 300, 246),
          powerup_class(WINGMEN, 8, 12, 400, 254),
          powerup_class(MULTI_TORPEDO, 9, 13, 400, 247),
          powerup_class(MULTI_PHASER, 11, 14, 400, 249),
          powerup_class(SPEED, 14, 10, 400, 255)]
    return b"".join(c)


def path(pid, *segments):
    """Segments: ('line', frames, dx, dy) or ('curve', frames, cx, cy, dx, dy); times are stored
    doubled, as the reader halves them."""
    d = u8(11) + s16(pid) + u8(len(segments))
    for seg in segments:
        if seg[0] == 'line':
            d += s16(0) + s16(seg[1] * 2) + s16(seg[2]) + s16(seg[3])
        else:
            d += s16(1) + s16(seg[1] * 2) + b"".join(s16(v) for v in seg[2:])
    return d


DOWN, ZIGZAG, SWOOP_L, SWOOP_R, CROSS, HOVER, VALDORE_0, VALDORE_2, VALDORE_3 = 2, 3, 4, 5, 6, 7, 8, 9, 10


def wld_common():
    tuning = (u8(0) + s16(100) + s16(512) + u8(0) + u8(20) + u8(2) + u8(3) + u8(32) + u8(20)
              + u8(SHIP_TORPEDO2) + u8(SHIP_TORPEDO3) + u8(SHIP_TORPEDO4) + u8(PHASER1) + u8(PHASER2)
              + u8(PHASER3) + s16(90))
    ship = (u8(3) + coll_box(-10, -12, 20, 24) + u8(2) + u8(2) + s8(SHIP_TORPEDO) + u8(10) + s8(20)
            + s8(PHASER) + s16(50))
    paths = [path(DOWN, ('line', 240, 0, 420)),
             path(ZIGZAG, ('line', 50, 60, 100), ('line', 50, -60, 100), ('line', 50, 60, 100),
                  ('line', 50, -60, 120)),
             path(SWOOP_L, ('curve', 120, 0, 300, -200, 180), ('line', 60, -100, 0)),
             path(SWOOP_R, ('curve', 120, 0, 300, 200, 180), ('line', 60, 100, 0)),
             path(CROSS, ('line', 180, 320, 260)),
             path(HOVER, *([('line', 70, 0, 110)] + [('line', 60, 70, 0), ('line', 120, -140, 0),
                                                       ('line', 60, 70, 0)] * 6 + [('line', 120, 0, 340)])),
             path(VALDORE_0, ('line', 80, 60, 0), ('line', 160, -120, 0), ('line', 80, 60, 0)),
             path(VALDORE_2, ('line', 100, 0, 150)),
             # no curves for the Valdore: a curve step looks up its collision height as a class
             path(VALDORE_3, ('line', 60, 70, 40), ('line', 120, -140, 0), ('line', 60, 70, -40))]
    return tuning + ship + b"".join(paths)


# ---------------------------------------------------------------- levels

def keyframe(nodes, cam=2, fire=0, phaser=0, checkpoint=(0, 0), start=0, extra=0):
    return (u8(1) + s16(start) + s16(extra) + s16(fire) + s16(phaser) + s16(cam) + s16(checkpoint[0])
            + s16(checkpoint[1]) + s8(0) + u8(nodes))


def enemy(x, y, cls, path=0, delay=0, bullet=0, drop=0, leader=0, speed=0, first_shot=20, sec_path=0,
          cloak=0):
    return (u8(8) + s16(x) + s16(y) + s8(cls) + s8(path) + s16(cloak) + s8(sec_path) + s16(delay * 2)
            + s8(bullet) + s8(0) + s8(drop) + s8(leader) + s8(0) + s16(first_shot) + s16(0) + s16(0)
            + s16(speed // 2) + u8(0))


def group(members, path, delay=0, bullet=0, drop=0, cloak=0, sec_path=0):
    return (u8(6) + u8(len(members)) + s8(path) + s16(cloak) + s8(sec_path) + s16(delay) + s8(bullet)
            + s8(drop) + s8(0) + s8(0) + s16(0) + s16(0) + b"".join(members))


def powerup(x, y, cls, time):
    return u8(10) + s16(x) + s16(y) + s8(cls) + s16(time * 2)


def message(tick, text, face=2, duration=60, layout=0):
    return u8(30) + s16(tick) + s16(text) + s8(layout) + s16(duration) + s8(face)


def mine(x, y, speed=160, homing=1024):
    return u8(36) + s16(x) + s16(y) + s16(speed // 2) + s16(homing)


def valdore(x, y, life, paths=(VALDORE_0, VALDORE_2, VALDORE_3), mines=2):
    hull = u8(2) + s16(x) + s16(y) + coll_box(-40, -24, 80, 48)
    wing = u8(2) + s16(x) + s16(y + 20) + coll_box(-48, -6, 96, 12)
    return (u8(41) + s16(x) + s16(y) + s8(4) + s8(-48) + s8(-30) + u8(96) + u8(60) + s16(life) + s8(mines)
            + s8(0) + s8(paths[0]) + s8(paths[1]) + s8(paths[2]) + s16(0) + s16(0) + u8(2) + wing + hull)


def wave(cls, path, xs, y=-20, delay=0, gap=10, bullet=ENEMY_SHOT, drop=0, leader=False, sec_path=0):
    """A group flying one path, a member every gap frames; the first may lead."""
    members = [enemy(x, y, cls, delay=0 if i == 0 else gap, leader=1 if leader and i == 0 else 0,
                     sec_path=sec_path) for i, x in enumerate(xs)]
    # a group's own second path would be taken again at the end of every path: members keep theirs
    return group(members, path, delay=delay, bullet=bullet, drop=drop)


def level(frames):
    """frames: lists of (node count, records) per keyframe, the keyframe record from keyframe()."""
    return b"".join(kf + b"".join(records) for kf, records in frames)


def klingon_level(n):
    intro = [message(5, 102 + n),
             wave(FIGHTER, ZIGZAG, [60, 90, 120], drop=SHIELD, leader=True),
             powerup(120, -10, EMP if n != 3 else MEGABOMB, 40)]
    middle = [wave(FIGHTER, SWOOP_L, [200, 200, 200, 200], delay=10, leader=True, drop=MULTI_TORPEDO),
              wave(FIGHTER, SWOOP_R, [40, 40, 40], delay=60),
              enemy(120, -20, KHOTAK if n else FIGHTER, path=DOWN, delay=80, bullet=ENEMY_SPREAD,
                    drop=INVINCIBLE),
              powerup(60, -10, [SPEED, HOMING, QUANTUM_PU, DEFLECTOR][n], 90)]
    if n == 2:
        middle += [enemy(x, -20, ASTEROID, speed=300, delay=20 * i) for i, x in enumerate([30, 150, 90, 200, 60])]
    finale = [message(5, [123, 131, 135, 138][n], face=3)]
    if n == 3:
        finale += [enemy(120, -40, FLAGSHIP, path=HOVER, bullet=BOSS_SHOT, drop=WARP_CORE, first_shot=60),
                   wave(MINI_BOSS, CROSS, [-30], delay=120, bullet=ENEMY_SPREAD)]
    elif n > 0:
        finale += [enemy(120, -30, MINI_BOSS, path=HOVER, bullet=ENEMY_SPREAD, drop=WINGMEN)]
    else:
        finale += [wave(FIGHTER, DOWN, [40, 80, 160, 200], bullet=ENEMY_SHOT, leader=True)]
    return level([(keyframe(12), intro), (keyframe(16, checkpoint=(120, 250)), middle),
                  (keyframe(12, cam=3), finale)])


def romulan_level(n):
    intro = [message(5, 110 + min(n, 2)),
             wave(BIRD_OF_PREY, ZIGZAG, [60, 90, 120], drop=SHIELD, leader=True),
             mine(60, -10), mine(180, -40),
             powerup(120, -10, EMP, 40)]
    middle = [wave(BIRD_OF_PREY, SWOOP_R, [40, 40, 40, 40], delay=10, leader=True, drop=MULTI_PHASER),
              wave(SCOUT, SWOOP_L, [200, 200], delay=50, bullet=0, sec_path=DOWN),
              mine(100, -60), mine(140, -120),
              powerup(180, -10, [CHAIN, SPEED, HOMING, DEFLECTOR][n], 80)]
    finale = [message(5, [167, 171, 175, 175][n], face=4)]
    if n >= 2:
        finale += [valdore(120, 70, 300 + 100 * (n - 2))]
    else:
        finale += [wave(BIRD_OF_PREY, DOWN, [40, 80, 160, 200], bullet=ENEMY_SPREAD, leader=True, drop=WARP_CORE),
                   wave(SCOUT, CROSS, [-20, -20], delay=40, bullet=0, sec_path=DOWN)]
    return level([(keyframe(12), intro), (keyframe(16, checkpoint=(120, 250)), middle),
                  (keyframe(12, cam=3), finale)])


# ---------------------------------------------------------------- sounds

def silent_midi():
    track = b"\x00\xff\x51\x03\x07\xa1\x20" + b"\x60\xff\x2f\x00"
    return (b"MThd" + struct.pack(">IHHH", 6, 0, 1, 96) + b"MTrk" + struct.pack(">I", len(track)) + track)


def main():
    os.makedirs(OUT, exist_ok=True)
    save(0, b"".join(s32(int(round(65536 * math.cos(math.radians(d))))) for d in range(91)))
    save(4, plain_image(240, 320, 0xff101830))
    for res_id in range(5, 11):
        save(res_id, plain_image(160, 80, 0xff202840))
    for res_id in range(11, 15):
        save(res_id, plain_image(60, 60, 0xff202840))
    save(15, b"NFS\nTET\nSPR\nLOG\n")
    save_sprite(16, menu_sprite())
    save_sprite(18, powerup_sprite())
    save(20, b"".join(objective(*o) for o in OBJECTIVES))
    save(21, wld_menu())
    save(22, classes())
    save(41, wld_common())
    save_game_sprites()
    for n in range(4):
        save(52 + n, klingon_level(n))
        save(64 + n, romulan_level(n))
    for res_id in range(23, 28):
        save(res_id, silent_midi())


if __name__ == "__main__":
    main()
