/*
 * Builds 4x5 colour matrices and installs each one on an ImageView as a ColorMatrixColorFilter,
 * replacing whatever filter was there, so effects never stack. Most effects come from two helpers:
 * saturation for grey-level changes, and scale for per-channel gain plus one shared offset.
 * Compound effects join the two with postConcat, which applies the added matrix after the first.
 * Offsets are in 0–255 units, and results are clamped to that range.
 */
package dynamic.technosys.happybirthdayphotoblender;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects. Each sets a colour filter on the photo view, in place of any
 * filter it had; effect 0 gives the original back.
 */
public class ImageEffects {

    /** Original: no filter. */
    public static void applyEffect0(ImageView img) {
        img.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView img) {
        apply(img, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView img) {
        // The photo is greyed first and tinted after, because postConcat runs the scale after the
        // desaturation: R, G and B start equal and end in the ratio 1 : 0.9 : 0.7.
        ColorMatrix matrix = saturation(0);
        matrix.postConcat(scale(1f, 0.9f, 0.7f, 0));
        apply(img, matrix);
    }

    /** Negative. */
    public static void applyEffect3(ImageView img) {
        // Each channel becomes 255 minus itself, so 200, 100, 50 turns into 55, 155, 205.
        apply(img, scale(-1f, -1f, -1f, 255));
    }

    /** Red tint. */
    public static void applyEffect4(ImageView img) {
        apply(img, scale(1.4f, 0.8f, 0.8f, 0));
    }

    /** Green tint. */
    public static void applyEffect5(ImageView img) {
        apply(img, scale(0.8f, 1.4f, 0.8f, 0));
    }

    /** Blue tint. */
    public static void applyEffect6(ImageView img) {
        apply(img, scale(0.8f, 0.8f, 1.4f, 0));
    }

    /** High contrast. */
    public static void applyEffect7(ImageView img) {
        // The offset keeps mid grey nearly in place while spreading other values apart: 128 × 1.6
        // − 76 ≈ 129, but 200 × 1.6 − 76 = 244.
        apply(img, scale(1.6f, 1.6f, 1.6f, -76));
    }

    /** Low contrast. */
    public static void applyEffect8(ImageView img) {
        // 128 × 0.5 + 64 = 128 keeps mid grey in place, while 0 maps to 64 and 255 to about 191.
        apply(img, scale(0.5f, 0.5f, 0.5f, 64));
    }

    /** Vivid: doubled saturation. */
    public static void applyEffect9(ImageView img) {
        apply(img, saturation(2));
    }

    /** Faded: less than half the saturation. */
    public static void applyEffect10(ImageView img) {
        apply(img, saturation(0.4f));
    }

    /** Warm. */
    public static void applyEffect11(ImageView img) {
        apply(img, scale(1.2f, 1f, 0.7f, 10));
    }

    /** Cool. */
    public static void applyEffect12(ImageView img) {
        apply(img, scale(0.7f, 1f, 1.2f, 10));
    }

    /** Red and blue swapped. */
    public static void applyEffect13(ImageView img) {
        // The rows give R' = B, G' = G and B' = R, and leave alpha unchanged.
        apply(img, new ColorMatrix(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
                1, 0, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    /** Hue turned round the blue axis. */
    public static void applyEffect14(ImageView img) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(2, 90);
        apply(img, matrix);
    }

    /** Brighter. */
    public static void applyEffect15(ImageView img) {
        apply(img, scale(1f, 1f, 1f, 60));
    }

    /** Darker. */
    public static void applyEffect16(ImageView img) {
        apply(img, scale(0.6f, 0.6f, 0.6f, 0));
    }

    /** Vintage: faded warm grey. */
    public static void applyEffect17(ImageView img) {
        ColorMatrix matrix = saturation(0.2f);
        matrix.postConcat(scale(0.9f, 0.8f, 0.6f, 40));
        apply(img, matrix);
    }

    /** Hard black and white. */
    public static void applyEffect18(ImageView img) {
        ColorMatrix matrix = saturation(0);
        // After desaturating, 3 × v − 255 sends grey values up to 85 to black and values from 170
        // up to white.
        matrix.postConcat(scale(3f, 3f, 3f, -255));
        apply(img, matrix);
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** Scales each colour channel and adds the same offset to each. */
    private static ColorMatrix scale(float red, float green, float blue, float offset) {
        // There are four rows of five, for R, G, B and A; the fifth column is the offset, and the
        // alpha row passes alpha through unchanged. For example, the brighter effect (offset 60)
        // turns 200 into 260, which clamps to 255.
        return new ColorMatrix(new float[]{red, 0, 0, 0, offset, 0, green, 0, 0, offset,
                0, 0, blue, 0, offset, 0, 0, 0, 1, 0});
    }

    private static void apply(ImageView img, ColorMatrix matrix) {
        img.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
