/*
 * Edits a shared bitmap with three seek bars and returns it through AppData. Every bar change
 * rebuilds one colour filter from all three positions and sets it on the view only, so the bitmap
 * itself stays untouched while previewing. Done bakes that same filter into a fresh bitmap, so the
 * result always matches the last preview.
 */
package com.brarelio.removeobject.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;

/**
 * Brightness, contrast and saturation of AppData.adjustBitmap. The bars preview on the image as a
 * colour filter; Done draws the bitmap through the same filter into a new one, hands it back in
 * AppData.adjustBitmap and returns RESULT_OK. Back leaves AppData.adjustBitmap as it was.
 */
public class AdjustActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView adjustImage;
    SeekBar brightnessBar, contrastBar, saturationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        bindViews();
    }

    private void bindViews() {
        findViewById(R.id.adjust_back).setOnClickListener(this);
        findViewById(R.id.adjust_done).setOnClickListener(this);
        adjustImage = findViewById(R.id.adjust_image);
        // AppData.adjustBitmap must be set before this screen starts, because both the preview and
        // Done read it.
        adjustImage.setImageBitmap(AppData.adjustBitmap);
        // One shared listener is enough because it ignores which bar moved and rereads all three.
        SeekBar.OnSeekBarChangeListener listener = new PreviewChangeListener();
        brightnessBar = findViewById(R.id.seek_brightness);
        brightnessBar.setOnSeekBarChangeListener(listener);
        contrastBar = findViewById(R.id.seek_contrast);
        contrastBar.setOnSeekBarChangeListener(listener);
        saturationBar = findViewById(R.id.seek_saturation);
        saturationBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Each bar runs 0..200 with 100 for no change: brightness adds -100..100 to each channel,
     * contrast scales 0..2 round mid-grey, saturation 0 (grey) to 2.
     */
    private ColorMatrixColorFilter buildFilter() {
        float contrast = contrastBar.getProgress() / 100f;
        // Contrast scales around 128, so the offset adds 128 * (1 - contrast) to keep mid-grey
        // fixed. Example: contrast bar 150 and brightness bar 100 give contrast 1.5 and offset
        // -64, so 128 maps to 128 * 1.5 - 64 = 128 while 200 maps to 236.
        float offset = brightnessBar.getProgress() - 100 + 128 * (1 - contrast);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturationBar.getProgress() / 100f);
        // postConcat applies this scale and offset after the saturation step, so greying happens
        // before contrast and brightness.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.adjust_done) {
            Bitmap source = AppData.adjustBitmap;
            // Drawing into a new bitmap of the same size leaves the source bitmap's pixels
            // unchanged; only the reference in AppData is replaced.
            Bitmap adjusted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(buildFilter());
            new Canvas(adjusted).drawBitmap(source, 0, 0, paint);
            AppData.adjustBitmap = adjusted;
            setResult(RESULT_OK);
            finish();
        } else {
            onBackPressed();
        }
    }

    class PreviewChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            adjustImage.setColorFilter(buildFilter());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
