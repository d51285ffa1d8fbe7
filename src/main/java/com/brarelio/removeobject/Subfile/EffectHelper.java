/*
 * Holds fixed colour matrices and small matrix builders. Each public method passes one matrix to
 * apply, which sets a new ColorMatrixColorFilter on the given view. Only the view's drawing
 * changes; the pixels of the bitmap it shows stay as they were.
 */
package com.brarelio.removeobject.Subfile;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for the edit screen. Each effect replaces the view's colour filter, so effects do
 * not stack; applyOriginal removes the filter. Matrices are 4x5 ColorMatrix arrays, with offsets
 * in the 0..255 range.
 */
public class EffectHelper {
    /**
     * The SEPIA rows sum to about 1.35, 1.20 and 0.94, so white becomes 255, 255 and about 239
     * after red and green clip.
     */
    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0};
    private static final float[] VINTAGE = {
            0.50f, 0.45f, 0.10f, 0, 40,
            0.30f, 0.55f, 0.10f, 0, 30,
            0.20f, 0.30f, 0.30f, 0, 20,
            0, 0, 0, 1, 0};
    private static final float[] POLAROID = {
            1.438f, -0.062f, -0.062f, 0, -8,
            -0.122f, 1.378f, -0.122f, 0, 13,
            -0.016f, -0.016f, 1.483f, 0, -5,
            0, 0, 0, 1, 0};
    /**
     * All three rows are equal, so the result is grey. The weights sum to 1.58 with an offset of
     * -100, so white rises to about 303 and clips to 255, while 128 falls to about 102, pushing
     * tones apart.
     */
    private static final float[] HARD_MONO = {
            0.48f, 0.94f, 0.16f, 0, -100,
            0.48f, 0.94f, 0.16f, 0, -100,
            0.48f, 0.94f, 0.16f, 0, -100,
            0, 0, 0, 1, 0};
    /**
     * Red output takes the input's blue and blue output takes red; green and alpha pass through.
     */
    private static final float[] SWAP_RED_BLUE = {
            0, 0, 1, 0, 0,
            0, 1, 0, 0, 0,
            1, 0, 0, 0, 0,
            0, 0, 0, 1, 0};

    private EffectHelper() {
    }

    /** Removes any effect. */
    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Greyscale. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0f));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        apply(view, SEPIA);
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself: 0 turns into 255, and 200 turns into 55.
        apply(view, channels(-1f, -1f, -1f, 255f, 255f, 255f));
    }

    /** Warm. */
    public static void applyEffect4(ImageView view) {
        apply(view, channels(1.2f, 1.05f, 0.8f, 10f, 0f, 0f));
    }

    /** Cool. */
    public static void applyEffect5(ImageView view) {
        apply(view, channels(0.8f, 1.0f, 1.2f, 0f, 5f, 15f));
    }

    /** Faded: lower contrast, lifted blacks. */
    public static void applyEffect6(ImageView view) {
        // 0.7 * c + 60 maps 0 to 60 and 255 to about 239, squeezing the range.
        apply(view, channels(0.7f, 0.7f, 0.7f, 60f, 60f, 60f));
    }

    /** High contrast. */
    public static void applyEffect7(ImageView view) {
        // 1.6 * c - 77 keeps 128 near 128 (127.8), while 50 falls to 3 and 200 rises past 255 and
        // clips.
        apply(view, channels(1.6f, 1.6f, 1.6f, -77f, -77f, -77f));
    }

    /** Brighter. */
    public static void applyEffect8(ImageView view) {
        // Adding 50 clips every value above 205 to 255.
        apply(view, channels(1f, 1f, 1f, 50f, 50f, 50f));
    }

    /** Darker. */
    public static void applyEffect9(ImageView view) {
        // With no offset, black stays black and white drops to 153.
        apply(view, channels(0.6f, 0.6f, 0.6f, 0f, 0f, 0f));
    }

    /** Red tint. */
    public static void applyEffect10(ImageView view) {
        apply(view, channels(1f, 0.85f, 0.85f, 60f, 0f, 0f));
    }

    /** Green tint. */
    public static void applyEffect11(ImageView view) {
        apply(view, channels(0.85f, 1f, 0.85f, 0f, 60f, 0f));
    }

    /** Blue tint. */
    public static void applyEffect12(ImageView view) {
        apply(view, channels(0.85f, 0.85f, 1f, 0f, 0f, 60f));
    }

    /** Vintage: faded sepia. */
    public static void applyEffect13(ImageView view) {
        apply(view, VINTAGE);
    }

    /** Polaroid-like. */
    public static void applyEffect14(ImageView view) {
        apply(view, POLAROID);
    }

    /** Vivid: stronger saturation. */
    public static void applyEffect15(ImageView view) {
        apply(view, saturation(2f));
    }

    /** Muted: weaker saturation. */
    public static void applyEffect16(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /** Black and white with strong contrast. */
    public static void applyEffect17(ImageView view) {
        apply(view, HARD_MONO);
    }

    /** Swaps the red and blue channels. */
    public static void applyEffect18(ImageView view) {
        apply(view, SWAP_RED_BLUE);
    }

    /** Purple tint. */
    public static void applyEffect19(ImageView view) {
        apply(view, channels(1f, 0.75f, 1f, 40f, 0f, 50f));
    }

    /** Cross process: yellow highlights, teal shadows. */
    public static void applyEffect20(ImageView view) {
        apply(view, channels(1.3f, 1.15f, 0.7f, -20f, 0f, 40f));
    }

    /** Golden tint. */
    public static void applyEffect21(ImageView view) {
        apply(view, channels(1.1f, 1f, 0.6f, 40f, 30f, 0f));
    }

    /** Night: dark and blue. */
    public static void applyEffect22(ImageView view) {
        apply(view, channels(0.4f, 0.5f, 0.8f, 0f, 0f, 20f));
    }

    private static void apply(ImageView view, float[] matrix) {
        // Every call builds a new filter object.
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Per-channel scale and offset, alpha unchanged. */
    private static float[] channels(float r, float g, float b, float rOffset, float gOffset, float bOffset) {
        return new float[]{
                r, 0, 0, 0, rOffset,
                0, g, 0, 0, gOffset,
                0, 0, b, 0, bOffset,
                0, 0, 0, 1, 0};
    }

    /**
     * setSaturation mixes each colour toward its grey: 0 gives grey, 1 leaves colour as it is, and
     * values above 1 strengthen it. A fresh ColorMatrix per call means each returned array belongs
     * to one call.
     */
    private static float[] saturation(float value) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(value);
        return colorMatrix.getArray();
    }
}
