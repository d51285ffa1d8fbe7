/*
 * Lets the user decorate a picked image on a square frame, then save and share the result.
 * onCreate loads the image named by AppData.selectedImageUri into mainImage, finds the views, and
 * fills the effect thumbnails and the sticker list. onClick then routes each tap by view id to an
 * effect on mainImage, a panel change, the adjust screen or saving. Stickers are EditableView
 * children added to mainFrame, and editableView tracks the one in edit so a newly touched sticker
 * takes edit from the previous one. Saving takes the stickers out of edit, draws mainFrame into a
 * bitmap cropped to its visible pixels, writes a JPEG and opens ShareActivity, after an
 * interstitial ad when one has loaded. State reaches the adjust and share screens through static
 * AppData fields, not intent extras.
 */
package com.brarelio.removeobject.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;
import com.brarelio.removeobject.Subfile.EffectHelper;
import com.brarelio.removeobject.Subfile.HorizontalListView;
import com.brarelio.removeobject.edit.EditCallback;
import com.brarelio.removeobject.edit.EditableView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Image_Edit extends AppCompatActivity implements View.OnClickListener{

    Animation animation;
    LinearLayout effectLayout;
    FrameLayout mainFrame;
    ImageView mainImage;
    LinearLayout overlayLayout;
    HorizontalListView overlayList;
    SeekBar seekBar;

    Uri imageUri;
    ImageView backButton;
    private InterstitialAd interstitialAd;

    private ImageView effectOriginalThumb,effectThumb1,effectThumb2,effectThumb3,effectThumb4,effectThumb5,effectThumb6,
            effectThumb7,effectThumb8,effectThumb9,effectThumb10,effectThumb11,effectThumb12,effectThumb13,effectThumb14,
            effectThumb15,effectThumb16,effectThumb17,effectThumb18,effectThumb19,effectThumb20,effectThumb21,effectThumb22;
    LinearLayout effectButton;
    LinearLayout adjustLayout;
    FrameLayout bitmapFrame;
    ImageView frameView;
    ImageView saveButton;
    LinearLayout mcToolbar;
    GridView stickerGrid;
    LinearLayout stickerButton;
    LinearLayout stickerLayout;
    ImageView hlBackButton;
    /**
     * The sticker currently in edit. It is null until the first sticker is added, which is why
     * EditStateListener checks it, and only StickerEditListener.onEdit sets it.
     */
    private EditableView editableView;

    private int selectedIndex = -1;
    ArrayList<Object> items = new ArrayList<>();



    private Random random = new Random();
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Shared listener instances: editListener takes the current sticker out of edit, and
     * stickerEditListener hands edit to another sticker. Every added sticker gets this same
     * stickerEditListener.
     */
    EditCallback editListener = new EditStateListener();
    EditableView.OnEditListener stickerEditListener = new StickerEditListener();

    ArrayList<Object> stickerItems = new ArrayList<>();
    /**
     * Drawable ids for the sticker grid, in display order. StickerAdapter and StickerClickListener
     * both index it by grid position, so a tap adds the sticker shown in that cell.
     */
    ArrayList<Integer> stickerResIds = new ArrayList<>();
    int brushSize = 30;
    /**
     * Draws the view as it looks now into a bitmap of the view's own size, then trims it with
     * cropToContent. The view must already be laid out, because a zero width or height makes
     * Bitmap.createBitmap throw. The result is null when every drawn pixel is fully transparent.
     */
    private Bitmap captureView(View view) {
        Bitmap capturedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capturedBitmap);
        view.draw(canvas);
        return cropToContent(capturedBitmap);
    }

    /**
     * Writes bitmap as a quality-100 JPEG in AppData.folderName under external storage, named
     * after the current time to the second, and asks the media scanner to index it. Returns true
     * only when the file was written. A null bitmap fails at compress inside the try, so it ends
     * in the same toast and false as a write error.
     */
    private boolean saveBitmapToStorage(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File storage = Environment.getExternalStorageDirectory();
        File dir = new File(storage.getAbsolutePath() + "/" + AppData.folderName);
        // If the folder can't be made, opening the stream below throws and the catch branch
        // handles it.
        dir.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File imageFile = new File(dir, fileName);
        // AppData.savedImagePath is set before anything is written. If compress or the stream
        // fails, the partial file is deleted and false tells the caller to stay on this screen.
        AppData.savedImagePath = storage.getAbsolutePath() + "/" + AppData.folderName + "/" + fileName;
        Log.d("cache uri=", "file://" + AppData.savedImagePath);
        // try-with-resources closes the stream both on success and on the exception path, before
        // the catch block deletes the file.
        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            // compress reports a failed write by returning false, not by throwing.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                throw new IOException("JPEG not written");
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            imageFile.delete();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }
        // Both the scan-file broadcast and MediaScannerConnection are asked to index the new file
        // so it appears in galleries. ScanCompleteListener ignores the result.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(AppData.savedImagePath))));
        MediaScannerConnection.scanFile(this, new String[]{new File(AppData.savedImagePath).getPath()}, null, new ScanCompleteListener());
        return true;
    }

    /**
     * Completion callback for the scan started in saveBitmapToStorage. Nothing is done with the
     * path or uri it receives.
     */
    class ScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String s, Uri uri) {
        }
    }
    /**
     * Finds the toolbar, the panels and the sticker grid, and routes their taps to onClick.
     * mainFrame must already be set, so onCreate calls this only after finding it.
     */
    private void initMainViews() {
        bitmapFrame = findViewById(R.id.uritobitmap);
        effectButton = findViewById(R.id.effect);
        effectButton.setOnClickListener(this);
        adjustLayout = findViewById(R.id.ll_Adjust);
        adjustLayout.setOnClickListener(this);
        mcToolbar = findViewById(R.id.mc_tb);
        frameView = findViewById(R.id.frame);
        overlayLayout = findViewById(R.id.overlay_lin);
        overlayList = findViewById(R.id.over_hl);
        seekBar = findViewById(R.id.seek);
        effectLayout = findViewById(R.id.effect_lin);

        // A tap on the image area itself reaches onClick as R.id.FLmain and takes any sticker out
        // of edit.
        mainFrame.setOnClickListener(this);
        stickerGrid = findViewById(R.id.HLSticker);
        stickerLayout = findViewById(R.id.llMainSticker);
        stickerGrid.setAdapter(new StickerAdapter());
        stickerGrid.setOnItemClickListener(new StickerClickListener());
        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        hlBackButton = findViewById(R.id.HlBack);
        this.hlBackButton.setOnClickListener(this);

    }

    // Shows the interstitial first if one is loaded; the result is saved and shared afterwards
    private void shareAndFinish() {
        // isAdLoaded stays false until the loadAd started by loadInterstitialAd completes. A tap
        // on save right after the screen opens therefore goes straight to the else branch.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The listener is attached after show(). The capture, save and share run in onError or
            // onInterstitialDismissed, not at this point.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Edit mode is cleared before the capture so the picture is taken with no
                    // sticker in edit state. If saving fails, the method returns and the user
                    // stays on this screen.
                    editListener.exitEditMode();
                    AppData.savedBitmap = captureView(mainFrame);
                    if (!saveBitmapToStorage(AppData.savedBitmap)) {
                        return;
                    }
                    Intent intent = new Intent(Image_Edit.this,ShareActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // This callback also loads a fresh ad before finishing. Apart from that, it
                    // matches onError above.
                    interstitialAd.destroy();
                    // loadInterstitialAd puts a new instance in the interstitialAd field, so the
                    // destroyed one is no longer referenced.
                    loadInterstitialAd();
                    editListener.exitEditMode();
                    AppData.savedBitmap = captureView(mainFrame);
                    if (!saveBitmapToStorage(AppData.savedBitmap)) {
                        return;
                    }
                    Intent intent = new Intent(Image_Edit.this,ShareActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

            });

        } else {
            // With no ad ready, the same capture, save and share run at once.
            editListener.exitEditMode();
            AppData.savedBitmap = captureView(mainFrame);
            if (!saveBitmapToStorage(AppData.savedBitmap)) {
                return;
            }
            Intent intent = new Intent(Image_Edit.this, ShareActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The EditCallback the activity uses to leave sticker edit mode. It does nothing until some
     * sticker has been put in edit.
     */
    class EditStateListener implements EditCallback {
        EditStateListener() {
        }

        @Override
        public void exitEditMode() {
            if (Image_Edit.this.editableView != null) {
                Image_Edit.this.editableView.setInEdit(false);
            }
        }
    }

    /**
     * Makes the touched or newly added sticker the one in edit; the previous one leaves edit.
     */
    class StickerEditListener implements EditableView.OnEditListener {
        @Override
        public void onEdit(EditableView view) {
            // The old sticker leaves edit only when a different one arrives. A repeated onEdit for
            // the same view just sets it in edit again.
            if (view != Image_Edit.this.editableView) {
                editListener.exitEditMode();
            }
            Image_Edit.this.editableView = view;
            view.setInEdit(true);
        }
    }

    /**
     * Shows stickerResIds in order, one ImageView per cell.
     */
    class StickerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The list is read on every call, so the grid shows whatever stickerResIds holds when
            // it lays out. This is why the adapter can be attached before loadStickerResources
            // fills the list.
            return stickerResIds.size();
        }

        @Override
        public Object getItem(int position) {
            return stickerResIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one. The cell height is set to the
            // grid's column width, so each cell is square; for example, 120 px columns give
            // 120×120 cells.
            ImageView imageView = convertView == null ? new ImageView(Image_Edit.this) : (ImageView) convertView;
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stickerGrid.getColumnWidth()));
            imageView.setImageResource(stickerResIds.get(position));
            return imageView;
        }
    }

    /**
     * A tapped sticker is added onto mainFrame, a third of its width, centred, and put in edit.
     */
    class StickerClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EditableView sticker = new EditableView(Image_Edit.this);
            sticker.setImageResource(stickerResIds.get(position));
            sticker.setOnEditListener(stickerEditListener);
            // The sticker is a third of mainFrame's width. mainFrame is a square as wide as the
            // display, so a 1080 px wide display gives a 360×360 sticker.
            int size = mainFrame.getWidth() / 3;
            mainFrame.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            // Called directly so the new sticker takes edit from any current one without waiting
            // for a touch.
            stickerEditListener.onEdit(sticker);
        }
    }

    /**
     * Binds the 23 thumbnails (the original plus 22 effects) to onClick. Each thumbnail is passed
     * to the same EffectHelper method that onClick calls on mainImage for that id, and the sample
     * drawables are set afterwards.
     */
    private void initEffectViews() {

        effectOriginalThumb=findViewById(R.id.ef_original);
        effectOriginalThumb.setOnClickListener(this);
        effectThumb1=findViewById(R.id.ef1);
        effectThumb1.setOnClickListener(this);
        effectThumb2=findViewById(R.id.ef2);
        effectThumb2.setOnClickListener(this);
        effectThumb3=findViewById(R.id.ef3);
        effectThumb3.setOnClickListener(this);
        effectThumb4=findViewById(R.id.ef4);
        effectThumb4.setOnClickListener(this);
        effectThumb5=findViewById(R.id.ef5);
        effectThumb5.setOnClickListener(this);
        effectThumb6=findViewById(R.id.ef6);
        effectThumb6.setOnClickListener(this);
        effectThumb7=findViewById(R.id.ef7);
        effectThumb7.setOnClickListener(this);
        effectThumb8=findViewById(R.id.ef8);
        effectThumb8.setOnClickListener(this);
        effectThumb9=findViewById(R.id.ef9);
        effectThumb9.setOnClickListener(this);
        effectThumb10=findViewById(R.id.ef10);
        effectThumb10.setOnClickListener(this);
        effectThumb11=findViewById(R.id.ef11);
        effectThumb11.setOnClickListener(this);
        effectThumb12=findViewById(R.id.ef12);
        effectThumb12.setOnClickListener(this);
        effectThumb13=findViewById(R.id.ef13);
        effectThumb13.setOnClickListener(this);
        effectThumb14=findViewById(R.id.ef14);
        effectThumb14.setOnClickListener(this);
        effectThumb15=findViewById(R.id.ef15);
        effectThumb15.setOnClickListener(this);
        effectThumb16=findViewById(R.id.ef16);
        effectThumb16.setOnClickListener(this);
        effectThumb17=findViewById(R.id.ef17);
        effectThumb17.setOnClickListener(this);
        effectThumb18=findViewById(R.id.ef18);
        effectThumb18.setOnClickListener(this);
        effectThumb19=findViewById(R.id.ef19);
        effectThumb19.setOnClickListener(this);
        effectThumb20=findViewById(R.id.ef20);
        effectThumb20.setOnClickListener(this);
        effectThumb21=findViewById(R.id.ef21);
        effectThumb21.setOnClickListener(this);
        effectThumb22=findViewById(R.id.ef22);
        effectThumb22.setOnClickListener(this);

        EffectHelper.applyOriginal(effectOriginalThumb);
        EffectHelper.applyEffect1(effectThumb1);
        EffectHelper.applyEffect2(effectThumb2);
        EffectHelper.applyEffect3(effectThumb3);
        EffectHelper.applyEffect4(effectThumb4);
        EffectHelper.applyEffect5(effectThumb5);
        EffectHelper.applyEffect6(effectThumb6);
        EffectHelper.applyEffect7(effectThumb7);
        EffectHelper.applyEffect8(effectThumb8);
        EffectHelper.applyEffect9(effectThumb9);
        EffectHelper.applyEffect10(effectThumb10);
        EffectHelper.applyEffect11(effectThumb11);
        EffectHelper.applyEffect12(effectThumb12);
        EffectHelper.applyEffect13(effectThumb13);
        EffectHelper.applyEffect14(effectThumb14);
        EffectHelper.applyEffect15(effectThumb15);
        EffectHelper.applyEffect16(effectThumb16);
        EffectHelper.applyEffect17(effectThumb17);
        EffectHelper.applyEffect18(effectThumb18);
        EffectHelper.applyEffect19(effectThumb19);
        EffectHelper.applyEffect20(effectThumb20);
        EffectHelper.applyEffect21(effectThumb21);
        EffectHelper.applyEffect22(effectThumb22);

        effectOriginalThumb.setImageResource(R.drawable.pic01);
        effectThumb1.setImageResource(R.drawable.pic1);
        effectThumb2.setImageResource(R.drawable.pic2);
        effectThumb3.setImageResource(R.drawable.pic3);
        effectThumb4.setImageResource(R.drawable.pic4);
        effectThumb5.setImageResource(R.drawable.pic2);
        effectThumb6.setImageResource(R.drawable.pic3);
        effectThumb7.setImageResource(R.drawable.pic4);
        effectThumb8.setImageResource(R.drawable.pic5);
        effectThumb9.setImageResource(R.drawable.pic6);
        effectThumb10.setImageResource(R.drawable.pic7);
        effectThumb11.setImageResource(R.drawable.pic8);
        effectThumb12.setImageResource(R.drawable.pic9);
        effectThumb13.setImageResource(R.drawable.pic10);
        effectThumb14.setImageResource(R.drawable.pic11);
        effectThumb15.setImageResource(R.drawable.pic12);
        effectThumb16.setImageResource(R.drawable.pic13);
        effectThumb17.setImageResource(R.drawable.pic14);
        effectThumb18.setImageResource(R.drawable.pic15);
        effectThumb19.setImageResource(R.drawable.pic16);
        effectThumb20.setImageResource(R.drawable.pic17);
        effectThumb21.setImageResource(R.drawable.pic18);
        effectThumb22.setImageResource(R.drawable.pic19);

    }

    /**
     * Returns the smallest sub-bitmap holding every pixel whose alpha is above zero, or null when
     * there is none. For example, if the only visible pixels are at (10,20) and (30,45), the
     * bounds are x 10..30 and y 20..45, giving a 21×26 crop that starts at (10,20). Each pixel is
     * read with getPixel, so the time grows with width times height.
     */
    Bitmap cropToContent(Bitmap bmp) {
        int minX = bmp.getWidth();
        int minY = bmp.getHeight();
        int maxX = -1;
        int maxY = -1;

        // Iterate through every pixel


        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // getPixel returns packed ARGB, so shifting the top byte down and masking it gives
                // alpha, 0 to 255.
                int alpha = (bmp.getPixel(x, y) >> 24) & 0xff;
                if (alpha > 0) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }


        // Check if no content is found
        if (maxX < minX || maxY < minY) {
            return null;
        }


        // The +1 is there because both bounds are inclusive: minX 10 and maxX 30 span 21 columns.
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;
        return Bitmap.createBitmap(bmp, minX, minY, width, height);
    }

    /**
     * Fills stickerResIds, which sets the grid's contents and their order. It appends on every
     * run, so a second call would list each sticker twice. onCreate calls it once, after the grid
     * adapter is attached but before the first layout.
     */
    public void loadStickerResources() {
        this.stickerResIds.add(Integer.valueOf(R.drawable.love1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love15));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love16));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love17));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love18));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_17));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_18));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_19));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_20));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_21));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_22));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_23));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_24));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_25));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_26));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_27));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker02));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker04));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker05));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker06));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker07));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker08));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker09));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.text_sticker12));

    }

    /**
     * Creates a new ad object for the placement id in the string resource and starts loading it in
     * the background. shareAndFinish shows the ad only once isAdLoaded reports true. Each call
     * replaces the instance held in interstitialAd.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial4));
        interstitialAd.loadAd();
    }



    /**
     * Only request code 1, which the adjust launch in onClick uses, is handled here. mainImage is
     * then shown AppData.adjustBitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            return;
        }
        // The capture already carries the effect, so the effect filter is dropped, not applied twice.
        EffectHelper.applyOriginal(mainImage);
        mainImage.setImageBitmap(AppData.adjustBitmap);
    }

    /**
     * Applies a fade when leaving this screen. The header back button also comes here through
     * BackClickListener.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Routes each tap registered in initMainViews and initEffectViews by view id. Opening the
     * sticker or effect panel hides the other panels, and the adjust button hides all three.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.FLmain) {
            editListener.exitEditMode();
        }
        else if (id == R.id.HlBack) {
            // Hides the sticker panel with a slide-down and brings back the main toolbar that the
            // sticker button hid.
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            stickerLayout.setVisibility(View.GONE);
            stickerLayout.startAnimation(animation);
            mcToolbar.setVisibility(View.VISIBLE);
        }
        else if (id == R.id.sticker) {
            // Shows the sticker panel in place of the main toolbar, closing the other panels.
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            stickerLayout.setVisibility(View.VISIBLE);
            stickerLayout.startAnimation(animation);
            mcToolbar.setVisibility(View.GONE);
            effectLayout.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
        }
        else if (id == R.id.ll_Adjust) {
            // The frame is captured into AppData.adjustBitmap for the adjust screen, which comes
            // back with request code 1 to onActivityResult.
            AppData.adjustBitmap = captureView(bitmapFrame);
            startActivityForResult(new Intent(this, AdjustActivity.class), 1);
            overlayLayout.setVisibility(View.GONE);
            effectLayout.setVisibility(View.GONE);
            stickerLayout.setVisibility(View.GONE);
        }
        else if (id == R.id.save) {
            shareAndFinish();
        }
        else {
            // Effect thumbnails: each id applies its matching EffectHelper method to mainImage,
            // and ef_original applies applyOriginal.
            switch (id) {
                case R.id.ef1:
                    EffectHelper.applyEffect1(mainImage);
                    break;
                case R.id.ef10:
                    EffectHelper.applyEffect10(mainImage);
                    break;
                case R.id.ef11:
                    EffectHelper.applyEffect11(mainImage);
                    break;
                case R.id.ef12:
                    EffectHelper.applyEffect12(mainImage);
                    break;
                case R.id.ef13:
                    EffectHelper.applyEffect13(mainImage);
                    break;
                case R.id.ef14:
                    EffectHelper.applyEffect14(mainImage);
                    break;
                case R.id.ef15:
                    EffectHelper.applyEffect15(mainImage);
                    break;
                case R.id.ef16:
                    EffectHelper.applyEffect16(mainImage);
                    break;
                case R.id.ef17:
                    EffectHelper.applyEffect17(mainImage);
                    break;
                case R.id.ef18:
                    EffectHelper.applyEffect18(mainImage);
                    break;
                case R.id.ef19:
                    EffectHelper.applyEffect19(mainImage);
                    break;
                case R.id.ef2:
                    EffectHelper.applyEffect2(mainImage);
                    break;
                case R.id.ef20:
                    EffectHelper.applyEffect20(mainImage);
                    break;
                case R.id.ef21:
                    EffectHelper.applyEffect21(mainImage);
                    break;
                case R.id.ef22:
                    EffectHelper.applyEffect22(mainImage);
                    break;
                case R.id.ef3:
                    EffectHelper.applyEffect3(mainImage);
                    break;
                case R.id.ef4:
                    EffectHelper.applyEffect4(mainImage);
                    break;
                case R.id.ef5:
                    EffectHelper.applyEffect5(mainImage);
                    break;
                case R.id.ef6:
                    EffectHelper.applyEffect6(mainImage);
                    break;
                case R.id.ef7:
                    EffectHelper.applyEffect7(mainImage);
                    break;
                case R.id.ef8:
                    EffectHelper.applyEffect8(mainImage);
                    break;
                case R.id.ef9:
                    EffectHelper.applyEffect9(mainImage);
                    break;
                case R.id.ef_original:
                    EffectHelper.applyOriginal(mainImage);
                    break;
                // Toggles the effect panel. When hidden, it slides up, mcToolbar is made visible
                // in case the sticker panel had hidden it, and the sticker and overlay panels
                // close; otherwise it slides down.
                case R.id.effect:
                    if (effectLayout.getVisibility() == View.GONE) {
                        animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                        effectLayout.setVisibility(View.VISIBLE);
                        effectLayout.startAnimation(animation);
                        mcToolbar.setVisibility(View.VISIBLE);
                        stickerLayout.setVisibility(View.GONE);
                        overlayLayout.setVisibility(View.GONE);

                    } else {
                        animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                        effectLayout.setVisibility(View.GONE);
                        effectLayout.startAnimation(animation);

                    }
                    // Runs on both open and close, so any sticker in edit leaves it when the
                    // effect button is tapped.
                    editListener.exitEditMode();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The order matters here: mainFrame and mainImage are found before initMainViews, which
     * registers a listener on mainFrame. The image is set before the effect views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__edite);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        loadInterstitialAd();

        backButton= findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener());


        Display display = getWindowManager().getDefaultDisplay();
        mainFrame = findViewById(R.id.FLmain);
        mainImage = findViewById(R.id.main_image);
        // Makes mainFrame a centred square as wide as the display in pixels, so a 1080 px wide
        // display gives 1080×1080.
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), display.getWidth(), Gravity.CENTER));
        // The picked image arrives as a string in AppData.selectedImageUri and is parsed into a
        // Uri for mainImage.
        imageUri = Uri.parse(AppData.selectedImageUri);
        mainImage.setImageURI(imageUri);
        initMainViews();
        initEffectViews();
        loadStickerResources();


    }

    /**
     * Sends the header back button through onBackPressed so it gets the same fade and finish as
     * the system back key.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            Image_Edit.this.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad object that loadInterstitialAd created most recently.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
