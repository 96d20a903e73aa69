/*
 * Turns one sample of presentation-graphics subtitle data into bitmap cues. decode first inflates
 * zlib input into a second buffer when needed. It then walks the bytes as segments, each a type
 * byte, a two-byte length and a payload. Window, palette and bitmap segments accumulate in one
 * shared CueBuilder, and a 0x80 segment asks it to build one cue and then clears it. The builder
 * is also reset at the start of every decode, so nothing carries over between samples.
 */
package app.pgs;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

import subtitle.SimpleSubtitleDecoder;
import subtitle.Subtitle;
import subtitle.SubtitleDecoderException;
import subtitle.TextCue;

import util.ParsableByteArray;
import util.Util;

public final class PgsDecoder extends SimpleSubtitleDecoder {
    /**
     * Scratch destination for inflated output, reused on every compressed sample.
     */
    public final ParsableByteArray buffer;
    public final ParsableByteArray inputBuffer;
    public final CueBuilder cueBuilder;
    /**
     * Created on the first compressed sample and kept for later ones.
     */
    @Nullable
    public Inflater inflater;

    public PgsDecoder() {
        super("PgsDecoder");
        this.buffer = new ParsableByteArray();
        this.inputBuffer = new ParsableByteArray();
        this.cueBuilder = new CueBuilder();
    }

    @Override
    public Subtitle decode(byte[] data, int size, boolean reset) throws SubtitleDecoderException {
        // inputBuffer is pointed at the caller's array in place, and only the first size bytes are
        // parsed.
        inputBuffer.data = data;
        inputBuffer.limit = size;
        inputBuffer.position = 0;
        // A leading 0x78 byte marks zlib-compressed input.
        if (inputBuffer.bytesLeft() > 0 && inputBuffer.peekUnsignedByte() == 120) {
            if (inflater == null) {
                inflater = new Inflater();
            }
            // When inflation reports false, inputBuffer stays on the original bytes and they are
            // parsed as they are.
            if (Util.inflate(inputBuffer, buffer, inflater)) {
                inputBuffer.reset(buffer.data, buffer.limit);
            }
        }
        cueBuilder.reset();
        List<TextCue> cues = new ArrayList<>();
        // Three bytes is the smallest segment header, so one or two trailing bytes are ignored.
        while (inputBuffer.bytesLeft() >= 3) {
            TextCue cue = decodeNextSubtitle(inputBuffer, cueBuilder);
            if (cue != null) {
                cues.add(cue);
            }
        }
        return new PgsSubtitle(Collections.unmodifiableList(cues));
    }

    @Nullable
    private static TextCue decodeNextSubtitle(ParsableByteArray buffer, CueBuilder cueBuilder) {
        int limit = buffer.limit;
        int type = buffer.readUnsignedByte();
        int segmentLength = buffer.readUnsignedShort();
        // The header has already been read, so a segment starting at 0 with length 19 has its
        // payload at 3..21 and nextStart 22.
        int nextStart = buffer.position + segmentLength;
        TextCue cue = null;
        // A length running past the limit ends the walk: moving to the limit makes decode's loop
        // stop, and no cue is returned.
        if (nextStart > limit) {
            buffer.setPosition(limit);
            return null;
        }
        // Unknown segment types are not parsed; they are simply stepped over.
        switch (type) {
            case 0x16:
                cueBuilder.parseWindowSegment(buffer, segmentLength);
                break;
            case 0x14:
                cueBuilder.parsePaletteSegment(buffer, segmentLength);
                break;
            case 0x15:
                cueBuilder.parseBitmapSegment(buffer, segmentLength);
                break;
            case 0x80:
                cue = cueBuilder.build();
                cueBuilder.reset();
                break;
        }
        // Always moving to nextStart keeps the walk aligned even when a parser returns early or
        // reads fewer bytes than the length.
        buffer.setPosition(nextStart);
        return cue;
    }
    /**
     * Collects window geometry, a 256-entry palette and run-length bitmap bytes between builds;
     * decodeNextSubtitle drives it and resets it after each build.
     */
    public static final class CueBuilder {
        public int windowX;
        public int windowY;
        public int windowWidth;
        public int windowHeight;
        public int bitmapWidth;
        public int bitmapHeight;
        public final ParsableByteArray bitmapData;
        /**
         * ARGB colours indexed by the palette byte used in the bitmap data.
         */
        public final int[] colors;
        public boolean colorsSet;
        public CueBuilder() {
            this.bitmapData = new ParsableByteArray();
            this.colors = new int[256];
        }
        /**
         * Bitmap bytes may span several segments. One with the 0x80 flag in its fourth byte sizes
         * bitmapData and sets the dimensions, and each segment then appends at bitmapData.position
         * until limit is reached.
         */
        public void parseBitmapSegment(ParsableByteArray buffer, int segmentLength) {
            if (segmentLength < 4) {
                return;
            }
            buffer.skipBytes(3); 
            
            boolean isFirst = (buffer.readUnsignedByte() & 0x80) != 0;
            int remaining = segmentLength - 4;

            if (isFirst) {
                if (remaining < 7) {
                    return;
                }
                // 24-bit total that includes the 4 width and height bytes: bytes 00 01 04 give
                // 260, leaving 256 data bytes.
                int totalLength = (buffer.readUnsignedByte() << 16) | buffer.readUnsignedShort();
                if (totalLength < 4) {
                    return;
                }
                bitmapWidth = buffer.readUnsignedShort();
                bitmapHeight = buffer.readUnsignedShort();
                int newLimit = totalLength - 4;
                // The existing array is reused when it is large enough; otherwise an array of
                // exactly newLimit bytes is allocated.
                bitmapData.reset(bitmapData.data != null && bitmapData.data.length >= newLimit
                        ? bitmapData.data : new byte[newLimit], newLimit);
                remaining -= 7;
            }

            int wp = bitmapData.position;
            int rp = bitmapData.limit;
            if (wp < rp && remaining > 0) {
                // Copies no more than this segment still holds and no more than bitmapData still
                // lacks.
                int bytesToRead = Math.min(remaining, rp - wp);
                buffer.readBytes(bitmapData.data, wp, bytesToRead);
                bitmapData.setPosition(wp + bytesToRead);
            }
        }
        public void parseWindowSegment(ParsableByteArray buffer, int segmentLength) {
            // Needs 2+2+11+2+2 = 19 bytes; a shorter segment leaves the previous window values in
            // place.
            if (segmentLength < 19) {
                return;
            }
            windowWidth = buffer.readUnsignedShort();
            windowHeight = buffer.readUnsignedShort();
            buffer.skipBytes(11); 
            windowX = buffer.readUnsignedShort();
            windowY = buffer.readUnsignedShort();
        }
        public void parsePaletteSegment(ParsableByteArray buffer, int segmentLength) {
            // The payload is 2 header bytes plus 5-byte entries, so length mod 5 must be 2; a
            // length of 12 gives 12/5 = 2 entries.
            if (segmentLength % 5 != 2) {
                return;
            }
            buffer.skipBytes(2); 

            // Every index not listed in this segment becomes 0, which is fully transparent.
            Arrays.fill(colors, 0);
            int count = segmentLength / 5;
            for (int i = 0; i < count; i++) {
                int index = buffer.readUnsignedByte();
                int y = buffer.readUnsignedByte();
                int cr = buffer.readUnsignedByte();
                int cb = buffer.readUnsignedByte();
                int alpha = buffer.readUnsignedByte();

                int crUnsigned = cr - 128;
                int cbUnsigned = cb - 128;

                // Converts YCrCb to RGB; y, cr and cb all 128 give grey 128,128,128. Each channel
                // is clamped to 0..255 before alpha is packed into the top byte.
                int r = (int)(y + 1.402 * crUnsigned);
                int g = (int)(y - 0.34414 * cbUnsigned - 0.71414 * crUnsigned);
                int b = (int)(y + 1.772 * cbUnsigned);

                colors[index] = (alpha << 24)
                        | (Util.clamp(r, 0, 255) << 16)
                        | (Util.clamp(g, 0, 255) << 8)
                        | Util.clamp(b, 0, 255);
            }
            colorsSet = true;
        }
        public void reset() {
            windowWidth = 0;
            windowHeight = 0;
            windowX = 0;
            windowY = 0;
            bitmapWidth = 0;
            bitmapHeight = 0;
            // Palette entries are kept, but clearing colorsSet means build needs a fresh palette
            // segment before it produces a cue again.
            bitmapData.setLimit(0);
            colorsSet = false;
        }
        @Nullable
        public TextCue build() {
            // Returns null unless the window, bitmap dimensions, a completely filled bitmapData
            // (position equal to limit) and a palette are all present.
            if (windowWidth == 0 || windowHeight == 0 || bitmapWidth == 0 || bitmapHeight == 0
                    || bitmapData.limit == 0 || bitmapData.position != bitmapData.limit || !colorsSet) {
                return null;
            }
            // The product is taken in long, so 65535 by 65535 is detected as too large instead of
            // wrapping.
            long pixelCount = (long) this.bitmapWidth * this.bitmapHeight;
            if (pixelCount > Integer.MAX_VALUE) {
                return null;
            }
            bitmapData.setPosition(0);
            int[] pixels = new int[(int) pixelCount];
            // A nonzero byte is one pixel of that palette index. After a 0 byte, a flag of 0 adds
            // nothing. Otherwise bit 0x40 selects a 6-bit or 14-bit length and bit 0x80 selects
            // transparent or a following palette index: 00 85 07 gives 5 pixels of colours[7].
            for (int pi = 0, pLen = pixels.length; pi < pLen;) {
                int colorIndex0 = bitmapData.readUnsignedByte();
                if (colorIndex0 != 0) {
                    pixels[pi++] = colors[colorIndex0];
                } else {
                    int switchBits = bitmapData.readUnsignedByte();
                    if (switchBits != 0) {
                        int runLength;
                        if ((switchBits & 0x40) == 0) {
                            runLength = switchBits & 0x3F;
                        } else {
                            runLength = ((switchBits & 0x3F) << 8) | bitmapData.readUnsignedByte();
                        }
                        int color;
                        if ((switchBits & 0x80) == 0) {
                            color = 0;
                        } else {
                            int colorIndex = bitmapData.readUnsignedByte();
                            color = colors[colorIndex];
                        }
                        // Runs are clamped to the pixels that remain. Line ends (00 00) do not
                        // advance pi, so rows are not padded.
                        runLength = Math.min(runLength, pLen - pi);
                        Arrays.fill(pixels, pi, pi += runLength, color);
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            // Position and size are fractions of the window: windowX 480 of width 1920 gives 0.25,
            // and a 960-wide bitmap spans 0.5.
            return new TextCue(null, null, null, bitmap,
                    windowY / (float) windowHeight, 0, 0,
                    windowX / (float) windowWidth, 0,
                    Integer.MIN_VALUE,
                    -3.4028235E38F, bitmapWidth / (float) windowWidth, bitmapHeight / (float) windowHeight,
                    false, -16777216, Integer.MIN_VALUE,
                    0.0F, null);
        }

    }
}
