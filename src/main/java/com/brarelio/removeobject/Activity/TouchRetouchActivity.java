/*
 * Loads a photo and keeps three bitmaps in step: photo holds the image, mask collects red strokes,
 * and shown is what the ImageView draws. All edits write into the pixels array, a row-major copy
 * of photo indexed y * width + x. refresh pushes that array back into photo and redraws shown, so
 * it must follow every edit. The touch listener maps view points into bitmap coordinates and then
 * either draws into the mask or copies pixels for cloning. Removal fills the masked pixels from
 * their surroundings and then clears the mask. The photo is written to a cache JPEG only after the
 * save dialog returns OK.
 */
package com.brarelio.removeobject.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;
import com.brarelio.removeobject.Subfile.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Retouch editor. The tool follows AppData.sourceType: 1 Object Removal (mark, then Remove),
 * 2 Quick Repair (each stroke is removed when the finger lifts), 3 Clone (tap a source, then
 * paint copies of it). Save offers Save (to Image_Edit) or Send (to ShareActivity).
 */
public class TouchRetouchActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String APP_NAME = "Remove Object";
    private static final int SAVE_REQUEST = 401;
    private static final int MAX_SIZE = 1024;
    ImageView backButton, saveButton, imageView;
    TextView titleText;
    Button removeButton;
    /** The photo, the marks over it (opaque where marked) and what the view shows. */
    private Bitmap photo, mask, shown;
    private Canvas maskCanvas, shownCanvas;
    private final Paint brushPaint = new Paint();
    private final Paint overlayPaint = new Paint();
    private int[] pixels;
    private int width, height, brushSize;
    private float lastX, lastY;
    /** Clone source (-1 until tapped) and the offset from the current drag to it. */
    private int sourceX = -1, sourceY, offsetX, offsetY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_retouch);
        bindViews();
        photo = loadPhoto();
        // Without the return, the method would go on to read the size of a null photo.
        if (photo == null) {
            Toast.makeText(this, getString(R.string.text_image_error), Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        width = photo.getWidth();
        height = photo.getHeight();
        // The whole image is held as an int array so fills and clones can read and write single
        // pixels; a 1024 x 768 photo needs 786,432 entries.
        pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shownCanvas = new Canvas(shown);
        // Marks are opaque in the mask so they never add up; they show translucent over the photo.
        brushSize = Math.max(4, Math.max(width, height) / 25);
        brushPaint.setColor(Color.RED);
        // brushSize is one 25th of the longest side and never below 4. A 1000 x 750 photo gets a
        // 40 pixel brush, and a 50 x 50 photo gets 4 instead of 2.
        brushPaint.setStrokeWidth(brushSize);
        // Round caps make the zero-length line drawn on touch-down show as a dot.
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        overlayPaint.setAlpha(110);
        imageView.setImageBitmap(shown);
        refresh();
    }

    private void bindViews() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        removeButton = findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(this);
        removeButton.setVisibility(AppData.sourceType == 1 ? View.VISIBLE : View.GONE);
        titleText = findViewById(R.id.title);
        titleText.setText(AppData.sourceType == 2 ? R.string.objectQuick
                : AppData.sourceType == 3 ? R.string.objectClone : R.string.objectRemoval);
        imageView = findViewById(R.id.retouch_image);
        imageView.setOnTouchListener(new StrokeTouchListener());
    }

    /**
     * Reads the Intent's data Uri, else the "picpath" file turned by "picorient", scaled down so
     * its longest side is at most MAX_SIZE. Returns a mutable copy, or null when it can't be read.
     */
    private Bitmap loadPhoto() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size, so the sample factor is chosen before any pixels
        // are allocated.
        options.inJustDecodeBounds = true;
        decode(options);
        options.inSampleSize = 1;
        // Doubles the factor until the longest side fits. A 4000 x 3000 image tries 1 and 2, then
        // stops at 4 and decodes at about 1000 x 750. When the size can't be read, the loop
        // doesn't run and the full decode then returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(options);
        if (bitmap == null) {
            return null;
        }
        String orient = getIntent().getStringExtra("picorient");
        Matrix matrix = new Matrix();
        // Orientation values 6, 3 and 8 turn the image 90, 180 and 270 degrees; any other value,
        // including a missing extra, leaves it unrotated.
        matrix.postRotate("6".equals(orient) ? 90 : "3".equals(orient) ? 180 : "8".equals(orient) ? 270 : 0);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The copy is a mutable ARGB_8888 bitmap because refresh writes pixels back into it with
        // setPixels.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    private Bitmap decode(BitmapFactory.Options options) {
        Uri uri = getIntent().getData();
        // Each call opens a fresh stream, because the bounds pass has already consumed the first
        // one.
        try {
            InputStream in = uri != null ? getContentResolver().openInputStream(uri)
                    : new FileInputStream(getIntent().getStringExtra("picpath"));
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            DebugLog.log(APP_NAME, "Can't read the photo: " + e);
            return null;
        }
    }

    /** Draws the photo with the marks over it into the shown bitmap. */
    private void refresh() {
        // pixels is the working image; copying it into photo first keeps photo current both for
        // drawing and for writeToCache.
        photo.setPixels(pixels, 0, width, 0, 0, width, height);
        shownCanvas.drawBitmap(photo, 0, 0, null);
        // The mask is drawn over the photo with overlayPaint, so the opaque red marks blend in at
        // alpha 110 of 255.
        shownCanvas.drawBitmap(mask, 0, 0, overlayPaint);
        imageView.invalidate();
    }

    /**
     * Fills every marked pixel from the outside in: each pass gives the marked pixels that touch
     * known ones the average of their known 8-neighbours, until none is left. Then clears the marks.
     */
    private void removeMarked() {
        int[] marks = new int[width * height];
        mask.getPixels(marks, 0, width, 0, 0, width, height);
        boolean[] unknown = new boolean[marks.length];
        int[] todo = new int[marks.length];
        int count = 0;
        // Any non-zero mask pixel counts as marked, whatever its colour.
        for (int i = 0; i < marks.length; i++) {
            if (marks[i] != 0) {
                unknown[i] = true;
                todo[count++] = i;
            }
        }
        // done and values hold the pixels filled in one pass. They are written only after the
        // pass, so pixels filled in the same pass don't feed each other and the result doesn't
        // depend on scan order.
        int[] done = new int[count];
        int[] values = new int[count];
        while (count > 0) {
            int filled = 0, kept = 0;
            for (int t = 0; t < count; t++) {
                // i is the row-major index, so i % width and i / width recover the column and the
                // row.
                int i = todo[t], x = i % width, y = i / width, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx, ny = y + dy, k = ny * width + nx;
                        // Neighbours outside the image or still marked are skipped; the centre
                        // pixel is itself unknown, so it never counts.
                        if (nx >= 0 && ny >= 0 && nx < width && ny < height && !unknown[k]) {
                            r += Color.red(pixels[k]);
                            g += Color.green(pixels[k]);
                            b += Color.blue(pixels[k]);
                            n++;
                        }
                    }
                }
                // Example: a marked band three pixels wide fills its two edge columns in the first
                // pass and its middle column in the second. Color.rgb makes each filled pixel
                // opaque.
                if (n > 0) {
                    values[filled] = Color.rgb(r / n, g / n, b / n);
                    done[filled++] = i;
                } else {
                    todo[kept++] = i;
                }
            }
            // A pass that fills nothing means the remaining marks touch no known pixel, as when
            // the whole image is marked; those pixels keep their old colour.
            if (filled == 0) {
                break;
            }
            for (int d = 0; d < filled; d++) {
                pixels[done[d]] = values[d];
                unknown[done[d]] = false;
            }
            count = kept;
        }
        // The marks are cleared even when the loop stopped early.
        mask.eraseColor(Color.TRANSPARENT);
        refresh();
    }

    /** Copies the pixels around (x, y) from the clone source offset. */
    private void paintClone(int x, int y) {
        // Only pixels inside the circle of this radius around (x, y) are copied, and only where
        // both target and source lie inside the image.
        int radius = brushSize / 2;
        for (int j = y - radius; j <= y + radius; j++) {
            for (int i = x - radius; i <= x + radius; i++) {
                // The source is the target plus the offset: with offset (-200, -20), a drag at
                // (310, 125) copies from (110, 105).
                int si = i + offsetX, sj = j + offsetY;
                if ((i - x) * (i - x) + (j - y) * (j - y) <= radius * radius && i >= 0 && j >= 0
                        && i < width && j < height && si >= 0 && sj >= 0 && si < width && sj < height) {
                    pixels[j * width + i] = pixels[sj * width + si];
                }
            }
        }
        refresh();
    }

    /** Writes the photo as a JPEG into the temp cache folder; returns it, or null on failure. */
    private File writeToCache() {
        // If the folder can't be created, opening the stream fails and the method returns null.
        File dir = new File(Environment.getExternalStorageDirectory(), APP_NAME + "/.temp/.cache");
        dir.mkdirs();
        // The timestamp in the name makes each save a new file.
        File file = new File(dir, "retouch_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            return file;
        } catch (IOException e) {
            DebugLog.log(APP_NAME, "Can't write " + file + ": " + e);
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the save dialog writes anything; a cancel leaves the user on this
        // screen.
        if (requestCode != SAVE_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        File file = writeToCache();
        if (file == null) {
            return;
        }
        // Index 0 reopens the written file in Image_Edit through its Uri. Any other index hands
        // the photo bitmap itself, not a copy, and the file path to ShareActivity.
        if (DialogSaveSendActivity.selectedIndex == 0) {
            AppData.selectedImageUri = Uri.fromFile(file).toString();
            startActivity(new Intent(this, Image_Edit.class));
        } else {
            AppData.savedBitmap = photo;
            AppData.savedImagePath = file.getPath();
            startActivity(new Intent(this, ShareActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Home re-enables its entry on a cancelled edit.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.save:
                Intent intent = new Intent(this, DialogSaveSendActivity.class);
                // The dialog receives its choices as a string list built from the save_items
                // array.
                intent.putStringArrayListExtra("save_items",
                        new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.save_items))));
                startActivityForResult(intent, SAVE_REQUEST);
                break;
            case R.id.btn_remove:
                removeMarked();
                break;
            default:
                break;
        }
    }

    /**
     * Maps each touch from view to bitmap coordinates, then marks (tools 1 and 2) or clones
     * (tool 3).
     */
    class StrokeTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Inverting the image matrix undoes the view's scale and translation, so the point
            // ends up in bitmap pixels.
            Matrix inverse = new Matrix();
            imageView.getImageMatrix().invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            int action = event.getActionMasked();
            if (AppData.sourceType == 3) {
                // The first touch-down with no source set only picks the source. Moves in that
                // same touch keep the offset at 0 and copy pixels onto themselves.
                if (action == MotionEvent.ACTION_DOWN && sourceX < 0) {
                    sourceX = (int) point[0];
                    sourceY = (int) point[1];
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Each later touch-down fixes the offset from where the finger lands to the
                    // source, so the copied area moves with the finger for the rest of that
                    // stroke.
                    offsetX = sourceX - (int) point[0];
                    offsetY = sourceY - (int) point[1];
                } else if (action == MotionEvent.ACTION_MOVE) {
                    paintClone((int) point[0], (int) point[1]);
                }
                return true;
            }
            // Resetting the last point on touch-down keeps a new stroke from joining the previous
            // one.
            if (action == MotionEvent.ACTION_DOWN) {
                lastX = point[0];
                lastY = point[1];
            }
            maskCanvas.drawLine(lastX, lastY, point[0], point[1], brushPaint);
            lastX = point[0];
            lastY = point[1];
            // Quick Repair removes the marks on lift. Object Removal only refreshes and keeps the
            // marks until Remove is pressed.
            if (action == MotionEvent.ACTION_UP && AppData.sourceType == 2) {
                removeMarked();
            } else {
                refresh();
            }
            return true;
        }
    }
}
