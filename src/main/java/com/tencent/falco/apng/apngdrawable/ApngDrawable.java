/*
 * decode walks the PNG chunks and rebuilds each animation frame as a standalone PNG that
 * BitmapFactory decodes. It then composites the frames onto a full-size canvas following each
 * frame's blend and dispose codes, storing a copy of the canvas per frame. During play, start and
 * run send message 0 to the invalidation handler and post this Runnable after the current frame's
 * delay; run advances current, and draw paints that stored bitmap. start, stop and run share
 * running, current and played.
 */
package com.tencent.falco.apng.apngdrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

/**
 * An animated PNG: its frames composed onto the full canvas once, then shown in turn with their
 * delays. start() plays it numPlays times (0: for ever); stop() ends the play.
 */
public class ApngDrawable extends Drawable implements Animatable, Runnable {
    /**
     * The standard eight-byte PNG signature; decode checks it, and decodeFrame writes it at the
     * start of each rebuilt frame.
     */
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /**
     * One full-canvas composite per fcTL in file order; delays holds the matching delay in
     * milliseconds at the same index.
     */
    private final Bitmap[] frames;
    private final int[] delays;
    /**
     * The acTL play count; run stops only when it is above 0.
     */
    private final int numPlays;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ApngInvalidationHandler invalidationHandler = new ApngInvalidationHandler(this);
    private ApngPlayListener playListener;
    private int current;
    private int played;
    private boolean running;

    private ApngDrawable(Bitmap[] frames, int[] delays, int numPlays) {
        this.frames = frames;
        this.delays = delays;
        this.numPlays = numPlays;
    }

    public void setPlayListener(ApngPlayListener listener) {
        playListener = listener;
    }

    public int getNumFrames() {
        return frames.length;
    }

    @Override
    public void start() {
        // A repeated start is ignored, so a second chain of delayed posts never begins.
        if (running) {
            return;
        }
        running = true;
        current = 0;
        played = 0;
        invalidationHandler.sendEmptyMessage(0);
        if (playListener != null) {
            playListener.onAnimationStart(this);
        }
        // decode never builds a drawable without frames, so delays[0] exists.
        invalidationHandler.postDelayed(this, delays[0]);
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Cancels the pending advance; current is left as it is, so draw keeps showing the frame
        // the play stopped on.
        invalidationHandler.removeCallbacks(this);
        if (playListener != null) {
            playListener.onAnimationEnd(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** The next frame; after the last one, the next play or the end. */
    @Override
    public void run() {
        if (!running) {
            return;
        }
        // Example with 3 frames and numPlays 2: it shows 0, 1, 2, then played becomes 1 and play
        // returns to 0 with a repeat callback. After frame 2 again, played becomes 2 and stop
        // leaves frame 2 showing.
        if (current + 1 < frames.length) {
            current++;
        } else {
            played++;
            if (numPlays > 0 && played >= numPlays) {
                stop();
                return;
            }
            current = 0;
            if (playListener != null) {
                playListener.onAnimationRepeat(this);
            }
        }
        invalidationHandler.sendEmptyMessage(0);
        invalidationHandler.postDelayed(this, delays[current]);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle scales the whole frame into the bounds.
        canvas.drawBitmap(frames[current], null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Every frame is a copy of the full-size canvas, so frame 0 gives the canvas size.
        return frames[0].getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames[0].getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** One frame's control (fcTL) and its image data. */
    private static final class Frame {
        /**
         * dispose and blend hold the fcTL codes as the APNG format defines them: dispose 0 none, 1
         * clear to background, 2 restore previous; blend 0 replace, 1 draw over.
         */
        int width, height, x, y, delayMs, dispose, blend;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    /**
     * Decodes an animated PNG (PNG with an acTL chunk before its image data); null for a still
     * PNG or bytes that are no PNG.
     */
    public static ApngDrawable decode(byte[] png) {
        if (png == null || png.length < SIGNATURE.length
                || !Arrays.equals(Arrays.copyOf(png, SIGNATURE.length), SIGNATURE)) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(png);
        in.position(SIGNATURE.length);
        byte[] ihdr = null;
        ByteArrayOutputStream shared = new ByteArrayOutputStream();
        List<Frame> frameList = new ArrayList<>();
        Frame frame = null;
        boolean animated = false;
        boolean imageDataSeen = false;
        int numPlays = 0;
        // A chunk needs at least 12 bytes: length, type and CRC.
        while (in.remaining() >= 12) {
            int length = in.getInt();
            byte[] typeBytes = new byte[4];
            in.get(typeBytes);
            String type = new String(typeBytes);
            // The data plus its 4-byte CRC must fit in what is left; a length of 2^31 or more
            // reads as negative and is also rejected.
            if (length < 0 || length > in.remaining() - 4) {
                return null;
            }
            byte[] data = new byte[length];
            in.get(data);
            // The CRC is read past but not checked.
            in.getInt();
            ByteBuffer d = ByteBuffer.wrap(data);
            switch (type) {
                case "IHDR":
                    ihdr = data;
                    break;
                case "acTL":
                    // An acTL after the first IDAT leaves animated false, so decode returns null.
                    animated = !imageDataSeen;
                    // The frame count is skipped; frames are counted from the fcTL chunks instead.
                    d.getInt();
                    numPlays = d.getInt();
                    break;
                case "fcTL":
                    // Skips the sequence number.
                    d.getInt();
                    frame = new Frame();
                    frame.width = d.getInt();
                    frame.height = d.getInt();
                    frame.x = d.getInt();
                    frame.y = d.getInt();
                    int num = d.getShort() & 0xffff;
                    int den = d.getShort() & 0xffff;
                    // The delay is num/den seconds, with den 0 read as 100. Example: num 1 and den
                    // 30 give 1000/30 = 33 ms, and num 0 is raised to the 10 ms floor.
                    frame.delayMs = Math.max(10, num * 1000 / (den == 0 ? 100 : den));
                    frame.dispose = d.get();
                    frame.blend = d.get();
                    frameList.add(frame);
                    break;
                case "IDAT":
                    imageDataSeen = true;
                    // IDAT data that comes before any fcTL is a default image outside the
                    // animation and is dropped.
                    if (frame != null) {
                        frame.data.write(data, 0, data.length);
                    }
                    break;
                case "fdAT":
                    if (frame != null) {
                        // Drops fdAT's leading 4-byte sequence number; the rest is image data like
                        // IDAT.
                        frame.data.write(data, 4, data.length - 4);
                    }
                    break;
                case "IEND":
                    break;
                default:
                    // Other chunks before the first IDAT, such as PLTE or tRNS, are copied into
                    // every rebuilt frame; those after it are dropped.
                    if (!imageDataSeen) {
                        writeChunk(shared, type, data);
                    }
                    break;
            }
        }
        // Returns null for a still PNG, an acTL after the image data, a missing IHDR or no fcTL.
        if (!animated || ihdr == null || frameList.isEmpty()) {
            return null;
        }
        // In IHDR, width is at offset 0 and height at offset 4, both big-endian.
        int width = ByteBuffer.wrap(ihdr).getInt(0);
        int height = ByteBuffer.wrap(ihdr).getInt(4);
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint clear = new Paint();
        clear.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Bitmap[] frames = new Bitmap[frameList.size()];
        int[] delays = new int[frameList.size()];
        for (int i = 0; i < frames.length; i++) {
            Frame f = frameList.get(i);
            // One frame that BitmapFactory cannot decode fails the whole decode.
            Bitmap image = decodeFrame(ihdr, shared.toByteArray(), f);
            if (image == null) {
                return null;
            }
            Rect region = new Rect(f.x, f.y, f.x + f.width, f.y + f.height);
            // For dispose 2, snapshots the canvas before drawing, so it can be restored once the
            // frame is stored.
            Bitmap before = f.dispose == 2 ? canvasBitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
            if (f.blend == 0) {
                // Blend 0 clears the region first, so the frame's transparent pixels replace what
                // was there instead of blending with it.
                canvas.drawRect(region, clear);
            }
            canvas.drawBitmap(image, f.x, f.y, null);
            // An immutable copy, so drawing the later frames does not change this stored one.
            frames[i] = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
            delays[i] = f.delayMs;
            // Dispose 1 clears only the frame's region; dispose 2 wipes the whole canvas and
            // redraws the snapshot; dispose 0 keeps the canvas as it is.
            if (f.dispose == 1) {
                canvas.drawRect(region, clear);
            } else if (before != null) {
                canvas.drawRect(new Rect(0, 0, width, height), clear);
                canvas.drawBitmap(before, 0, 0, null);
            }
        }
        return new ApngDrawable(frames, delays, numPlays);
    }

    /** One frame as a still PNG of its own size: IHDR, the shared chunks, its data as IDAT, IEND. */
    private static Bitmap decodeFrame(byte[] ihdr, byte[] shared, Frame f) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SIGNATURE, 0, SIGNATURE.length);
        // Clones IHDR, so the shared header keeps the canvas size; only width and height change,
        // and bit depth, colour type and the other fields stay.
        byte[] header = ihdr.clone();
        ByteBuffer.wrap(header).putInt(0, f.width).putInt(4, f.height);
        writeChunk(out, "IHDR", header);
        out.write(shared, 0, shared.length);
        writeChunk(out, "IDAT", f.data.toByteArray());
        writeChunk(out, "IEND", new byte[0]);
        byte[] png = out.toByteArray();
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) {
        // The chunk layout is a 4-byte big-endian length, the type, the data, then a CRC-32 over
        // the type and data.
        ByteBuffer head = ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes());
        out.write(head.array(), 0, 8);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        // The cast keeps the low 32 bits of the CRC value, which is all of it.
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
