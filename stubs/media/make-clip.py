# Writes the stand-in's recording clip (stubs/media/flight-6102.mp4): one second of a 440 Hz tone as
# 16-bit mono PCM ('sowt') in an MP4, which ExoPlayer plays without a codec. Run from the repo root:
# python3 stubs/media/make-clip.py
import math
import struct


def box(kind, *parts):
    body = b"".join(parts)
    return struct.pack(">I4s", 8 + len(body), kind) + body


def full(kind, version_flags, *parts):
    return box(kind, struct.pack(">I", version_flags), *parts)


RATE, SECONDS = 8000, 1
samples = RATE * SECONDS
pcm = b"".join(struct.pack("<h", int(8000 * math.sin(2 * math.pi * 440 * i / RATE))) for i in range(samples))

ftyp = box(b"ftyp", b"isom", struct.pack(">I", 512), b"isommp41")
matrix = struct.pack(">9I", 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)


def moov(mdat_offset):
    mvhd = full(b"mvhd", 0, struct.pack(">IIII", 0, 0, RATE, samples), struct.pack(">IH", 0x10000, 0x100),
                bytes(10), matrix, bytes(24), struct.pack(">I", 2))
    tkhd = full(b"tkhd", 7, struct.pack(">IIIII", 0, 0, 1, 0, samples), bytes(8), struct.pack(">HHHH", 0, 0, 0x100, 0),
                matrix, struct.pack(">II", 0, 0))
    mdhd = full(b"mdhd", 0, struct.pack(">IIII", 0, 0, RATE, samples), struct.pack(">HH", 0x55C4, 0))
    hdlr = full(b"hdlr", 0, struct.pack(">I4s", 0, b"soun"), bytes(12), b"SoundHandler\0")
    sowt = box(b"sowt", bytes(6), struct.pack(">H", 1), struct.pack(">HHI", 0, 0, 0),
               struct.pack(">HHHH", 1, 16, 0, 0), struct.pack(">I", RATE << 16))
    stbl = box(b"stbl",
               full(b"stsd", 0, struct.pack(">I", 1), sowt),
               full(b"stts", 0, struct.pack(">III", 1, samples, 1)),
               full(b"stsc", 0, struct.pack(">IIII", 1, 1, samples, 1)),
               full(b"stsz", 0, struct.pack(">II", 2, samples)),
               full(b"stco", 0, struct.pack(">II", 1, mdat_offset)))
    minf = box(b"minf", full(b"smhd", 0, bytes(4)), box(b"dinf", full(b"dref", 0, struct.pack(">I", 1), full(b"url ", 1))), stbl)
    return box(b"moov", mvhd, box(b"trak", tkhd, box(b"mdia", mdhd, hdlr, minf)))


size = len(moov(0))
with open("stubs/media/flight-6102.mp4", "wb") as out:
    out.write(ftyp + moov(len(ftyp) + size + 8) + box(b"mdat", pcm))
