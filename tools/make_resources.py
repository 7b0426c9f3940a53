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
def s8(v): return struct.pack(">b", v)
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
    for res_id in range(23, 28):
        save(res_id, silent_midi())


if __name__ == "__main__":
    main()
