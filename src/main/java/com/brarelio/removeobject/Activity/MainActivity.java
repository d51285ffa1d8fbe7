/*
 * Home screen that leads to picking an image, to the editing screen, to saved creations or to
 * tutorials, and shows banner and interstitial ads. A gallery tap records a source number in
 * AppData, sets the processing flag and opens the system image chooser. The picked Uri, or a path
 * handed back through the ImageProcessListener callbacks, starts TouchRetouchActivity for a
 * result. onActivityResult then clears the processing flag or, on RESULT_FIRST_USER from the
 * editor, passes that code up and closes this screen too. The hidden temp cache folder on external
 * storage is emptied in onDestroy.
 */
package com.brarelio.removeobject.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;
import com.brarelio.removeobject.Subfile.DebugLog;
import com.brarelio.removeobject.Subfile.ImageProcessListener;
import com.brarelio.removeobject.Subfile.ImageProcessor;

import java.io.File;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ImageProcessListener {
    /**
     * Request codes that tell onActivityResult which launched screen is returning; they only need
     * to differ from one another.
     */
    private static final int PICK_IMAGE_REQUEST = 301;
    private static final int EDIT_IMAGE_REQUEST = 302;
    private static final int CROP_IMAGE_REQUEST = 303;
    ImageView myCreationButton;
    LinearLayout galleryButtonFirst, galleryButtonSecond, galleryButtonThird, myCreationLayout, bannerContainer;
    View dividerView1, dividerView3, dividerView4;
    /**
     * True from a gallery tap until a pick or edit ends; while true the first gallery button is
     * disabled and back shows a busy toast.
     */
    private boolean processing = false;
    private ImageProcessor imageProcessor;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    /**
     * Looks the view up on every call, so the id must exist in activity_main.
     */
    private void setButtonEnabled(int id, boolean enabled) {
        View button = findViewById(id);
        button.setEnabled(enabled);
    }

    /**
     * Builds <external storage>/<APP_NAME>/.temp/.cache and returns it only when it already
     * exists, else null; it never creates the folder, so callers must check for null.
     */
    public static File getTempCacheDir() {
        File dir = new File(Environment.getExternalStorageDirectory().toString()
                + File.separator + TouchRetouchActivity.APP_NAME
                + File.separator + ".temp"
                + File.separator + ".cache"
        );
        if (dir.exists()) {
            return dir;
        }
        return null;
    }

    private void bindViews() {
        galleryButtonFirst = findViewById(R.id.GalleryBtn);
        galleryButtonFirst.setOnClickListener(this);

        galleryButtonSecond = findViewById(R.id.GalleryBtn1);
        galleryButtonSecond.setOnClickListener(this);

        galleryButtonThird = findViewById(R.id.GalleryBtn2);
        galleryButtonThird.setOnClickListener(this);

        myCreationLayout = findViewById(R.id.mycreationln);
        myCreationButton = findViewById(R.id.btn_mycreation);
        myCreationButton.setOnClickListener(this);
        myCreationLayout.setOnClickListener(this);
        findViewById(R.id.btn_tutorials).setOnClickListener(this);

        // This activity is registered as the processor's listener, which is how showError and
        // onImageSelected get called.
        imageProcessor = new ImageProcessor();
        imageProcessor.setListener(this);

        dividerView1 = findViewById(R.id.view1);
        dividerView3 = findViewById(R.id.view3);
        dividerView4 = findViewById(R.id.view4);
    }

    /**
     * Marks the screen busy before launching the chooser, so the first gallery button is already
     * disabled while the chooser is open.
     */
    private void startImageSelection() {
        beginProcessing();
        openImagePicker();
    }

    private Dialog createErrorDialog() {
        // Built by onCreateDialog for id 801; the OK button only dismisses it.
        return new AlertDialog.Builder(this).setTitle(getString(R.string.text_error)).setMessage(getString(R.string.text_sd_card_error)).setPositiveButton(getString(R.string.text_btn_ok), new DismissClickListener()).create();
    }

    private void endProcessing() {
        processing = false;
        enableGalleryButton();
    }

    /**
     * Only GalleryBtn is toggled by beginProcessing and endProcessing; GalleryBtn1 and GalleryBtn2
     * stay enabled either way.
     */
    private void enableGalleryButton() {
        setButtonEnabled(R.id.GalleryBtn, true);
    }

    private void beginProcessing() {
        processing = true;
        disableGalleryButton();
    }

    private void openImagePicker() {

        // Source numbers 1, 2 and 3 all open the same image chooser under PICK_IMAGE_REQUEST; any
        // other value opens nothing and leaves processing set.
        if (AppData.sourceType == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_source_title)), PICK_IMAGE_REQUEST);

        }
        if (AppData.sourceType == 2) {

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_source_title)), PICK_IMAGE_REQUEST);
        }
        if (AppData.sourceType == 3) {

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_source_title)), PICK_IMAGE_REQUEST);

        }
    }

    private void disableGalleryButton() {
        setButtonEnabled(R.id.GalleryBtn, false);
    }

    /**
     * Deletes only the direct entries of the cache folder. A subfolder that still holds files
     * fails to delete, and like any failed delete it is just logged while the loop moves on.
     */
    private void clearTempCache() {
        File dir = getTempCacheDir();
        if (dir != null) {
            File[] files = dir.listFiles();
            // listFiles gives null when the folder can't be read.
            if (files == null) {
                return;
            }
            DebugLog.log(TouchRetouchActivity.APP_NAME, "List of files to delete " + files.length);

            for (int i = 0; i < files.length; i++) {
                DebugLog.log(TouchRetouchActivity.APP_NAME, "File " + i + " " + files[i].getPath());

                boolean deleted = files[i].delete();
                if (!deleted) {
                    DebugLog.log(TouchRetouchActivity.APP_NAME, "File wasn't deleted : " + files[i].getPath());

                }
            }
        }
    }

    private void openMyCreation() {
        // With a loaded interstitial, MyCreation opens only after the ad is dismissed or reports
        // an error; otherwise it opens at once.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad audienceNetworkAd) {
                }

                @Override
                public void onInterstitialDismissed(Ad audienceNetworkAd) {
                    // The shown ad is destroyed and a new one requested before moving on, so a
                    // later tap can find a loaded ad again.
                    interstitialAd.destroy();
                    loadInterstitialAd();
                    startActivity(new Intent(MainActivity.this, MyCreation.class));
                }

                @Override
                public void onLoggingImpression(Ad audienceNetworkAd) {
                }

                @Override
                public void onAdClicked(Ad audienceNetworkAd) {
                }

                @Override
                public void onError(Ad audienceNetworkAd, AdError adError) {
                    startActivity(new Intent(MainActivity.this, MyCreation.class));
                }

                @Override
                public void onAdLoaded(Ad audienceNetworkAd) {
                }
            });
        } else {
            startActivity(new Intent(MainActivity.this, MyCreation.class));
        }
    }

    /**
     * Passes the picked content Uri to the editor as the Intent data, while openEditorWithImage
     * passes a path, orientation and source as extras instead.
     */
    public void openEditor(Uri uri) {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, TouchRetouchActivity.class);
        intent.setData(uri);

        startActivityForResult(intent, EDIT_IMAGE_REQUEST);
    }

    @Override
    public void showError(String message) {
        // Clearing the busy state first re-enables the gallery button so the user can try again.
        endProcessing();
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onImageSelected(String path, String orient, int source) {
        // Ends the busy state of the selection step, then openEditorWithImage starts a new one for
        // the editing step.
        endProcessing();
        openEditorWithImage(path, orient, source);
    }

    public void openEditorWithImage(String path, String orient, int source) {
        beginProcessing();
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, TouchRetouchActivity.class);
        intent.putExtra("picsource", source);
        intent.putExtra("picpath", path);
        intent.putExtra("picorient", orient);
        startActivityForResult(intent, EDIT_IMAGE_REQUEST);
    }

    void loadBannerAd() {
        // The banner is added to bannerContainer, so onCreate has to find that container before
        // calling this.
        bannerAd = new AdView(this, "YOUR_MAIN_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAd);
        // Load errors only reach the default handler; the container simply stays without an ad.
        bannerAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad audienceNetworkAd, AdError adError) {
                super.onError(audienceNetworkAd, adError);


            }
        });
        bannerAd.loadAd();
    }

    public void loadInterstitialAd() {
        // Replaces the field on each call; the placement id comes from the fb_interstitial string.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.log(TouchRetouchActivity.APP_NAME, "OnactivityResult firstPage");

        // Crop results go to the image processor, or end the busy state on cancel. A picked image
        // goes to the editor unless the pick failed. Editor results end the busy state on cancel,
        // or on RESULT_FIRST_USER forward that code and close this screen. Any other editor result
        // leaves processing as it is.
        switch (requestCode) {
            case CROP_IMAGE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    imageProcessor.handleResult(data);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    endProcessing();
                }
                break;
            case PICK_IMAGE_REQUEST:
                DebugLog.log(TouchRetouchActivity.APP_NAME, "PICK_IMAGE_REQUEST");
                if (resultCode == Activity.RESULT_OK) {
                    // data is read only on RESULT_OK, when the chooser has returned a Uri.
                    openEditor(data.getData());
                } else endProcessing();
                break;
            case EDIT_IMAGE_REQUEST:
                if (resultCode == TouchRetouchActivity.RESULT_CANCELED) {
                    DebugLog.log(TouchRetouchActivity.APP_NAME, "resultCode canceled");
                    endProcessing();
                }
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    DebugLog.log(TouchRetouchActivity.APP_NAME, "Finish Activity");
                    // Forwarding RESULT_FIRST_USER lets the activity that started this one react
                    // to it as well.
                    setResult(RESULT_FIRST_USER);
                    finish();
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Both branches finish; the busy case first shows a toast saying an image is being
        // processed.
        if (processing) {
            Toast toast = Toast.makeText(this, getString(R.string.text_processing_image), Toast.LENGTH_LONG);
            toast.show();


            finish();
        } else {

            finish();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The creation row and its button open creations the same way.
            case R.id.mycreationln:
            case R.id.btn_mycreation:
                openMyCreation();
                break;
            case R.id.btn_tutorials:
                startActivity(new Intent(this, TutorialsActivity.class));
                break;
            case R.id.GalleryBtn:
                // The source number is stored in AppData before the chooser opens, because
                // openImagePicker reads it from there.
                AppData.sourceType = 1;
                startImageSelection();
                break;
            case R.id.GalleryBtn1:
                AppData.sourceType = 2;
                startImageSelection();
                break;
            case R.id.GalleryBtn2:
                AppData.sourceType = 3;
                startImageSelection();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bindViews();
        // Registers a test device with the ad SDK before any ad is requested below.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Found here rather than in bindViews, and must come before loadBannerAd adds the banner
        // into it.
        bannerContainer = findViewById(R.id.banner_container);

        loadBannerAd();
        loadInterstitialAd();
        // The intro shows until its Get Started stores the flag.
        if (!getSharedPreferences("WIPE_OUT", MODE_PRIVATE).getBoolean("GET_STARTED", false)) {
            startActivity(new Intent(this, StartActivity.class));
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // 801 is the id under which the storage error dialog is shown; other ids get no
            // dialog.
            case 801:
                return createErrorDialog();
            default:
                return null;
        }

    }

    @Override
    protected void onDestroy() {
        // Ads are released before the cache is emptied and the activity is torn down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        clearTempCache();
        // System.gc only requests a collection; the runtime decides whether to run one.
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // On every resume the three gallery rows, the creation row and three dividers are made
        // visible again, before super.onResume runs.
        RelativeLayout galleryLayout = findViewById(R.id.galleryLayout);
        RelativeLayout galleryLayout1 = findViewById(R.id.galleryLayout1);
        RelativeLayout galleryLayout2 = findViewById(R.id.galleryLayout2);
        LinearLayout myCreationRow = findViewById(R.id.mycreationln);
        View divider1 = findViewById(R.id.view1);
        View divider2 = findViewById(R.id.view2);
        View divider3 = findViewById(R.id.view3);
        View divider4 = findViewById(R.id.view4);

        galleryLayout.setVisibility(View.VISIBLE);
        galleryLayout1.setVisibility(View.VISIBLE);
        galleryLayout2.setVisibility(View.VISIBLE);
        myCreationRow.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
        divider3.setVisibility(View.VISIBLE);
        divider4.setVisibility(View.VISIBLE);

        super.onResume();
    }

    /**
     * The empty handler is enough because an AlertDialog button dismisses the dialog after its
     * click.
     */
    class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // do nothing when the user clicks the button
        }
    }


}
