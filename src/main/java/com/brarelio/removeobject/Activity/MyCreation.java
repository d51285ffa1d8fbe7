/*
 * Gallery of saved images. onCreate clears the shared static path list, fills it from the app's
 * folder on external storage and shows it in a grid through CreationAdapter. Tapping a cell opens
 * that image in a full-screen translucent dialog. Back leads to MoreApps, behind an interstitial
 * when one is loaded, and both ads are released in onDestroy.
 */
package com.brarelio.removeobject.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.brarelio.removeobject.adapter.CreationAdapter;

import java.io.File;
import java.util.ArrayList;

public class MyCreation extends AppCompatActivity {
    private GridView gv_MyCreation;
    private ImageView iv_Back;
    CreationAdapter creationAdapter;
    /**
     * Static and shared with the adapter; it holds the file paths shown, in grid order, and is
     * refilled on each onCreate.
     */
    public static ArrayList<String> al_CreationPath = new ArrayList<String>();
    private String title = "My Creation";
    /**
     * Position of the last tapped cell, read back at once to pick the path to display.
     */
    public static int selectedIndex;
    LinearLayout banner_container_my_creation;

    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    boolean clicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        gv_MyCreation = findViewById(R.id.lv_my_creation);
        // The adapter is given the list object itself, so the clear and fill that follow are what
        // it shows; clearing first drops paths left from an earlier visit.
        creationAdapter = new CreationAdapter(MyCreation.this, al_CreationPath);
        al_CreationPath.clear();
        // The folder is <external storage>/<AppData.folderName>/ and is listed one level deep
        // only.
        loadCreations(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppData.folderName + "/"));
        gv_MyCreation.setAdapter(creationAdapter);
        gv_MyCreation.setOnItemClickListener(new CreationItemClickListener());

        iv_Back = findViewById(R.id.Iv_back_creation);
        iv_Back.setOnClickListener(new BackClickListener());


        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        banner_container_my_creation = findViewById(R.id.banner_container);
        loadBannerAd();
        loadInterstitialAd();

    }


    private void loadCreations(File root) {
        File[] filesAndFolders = root.listFiles();

        if (filesAndFolders != null) {
            // Walks the listing from its last entry to its first, so the grid shows entries in
            // reverse of listFiles order.
            for (int i = filesAndFolders.length - 1; i >= 0; i--) {

                String name = filesAndFolders[i].toString();
                File saveImageFile = new File(name);
                Log.d("" + saveImageFile.length(), "" + saveImageFile.length());

                // Files of 1024 bytes or less are skipped as invalid. For example, an 800-byte
                // file is left out, while a 50 000-byte "a.png" is added. The check only logs and
                // deletes nothing.
                if (saveImageFile.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    // The extension test is a substring match on the whole path, so ".jpg", ".png"
                    // or ".jpeg" anywhere in it counts.
                    if (saveImageFile.toString().contains(".jpg") || saveImageFile.toString().contains(".png") || saveImageFile.toString().contains(".jpeg"))
                        al_CreationPath.add(name);
                }
                System.out.println(name);
            }
        } else {
            // listFiles returned null, so the folder is missing or unreadable and the list stays
            // empty.
            System.out.println("Empty Folder");
        }
    }

    private void openMoreAppsAfterAd() {
        // With a loaded interstitial, MoreApps opens after the ad closes or reports an error;
        // otherwise it opens at once.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad audienceNetworkAd) {
                }

                @Override
                public void onInterstitialDismissed(Ad audienceNetworkAd) {
                    // The shown ad is destroyed and a new one requested before MoreApps starts.
                    interstitialAd.destroy();
                    loadInterstitialAd();
                    startActivity(new Intent(MyCreation.this, MoreApps.class));
                }

                @Override
                public void onLoggingImpression(Ad audienceNetworkAd) {
                }

                @Override
                public void onAdClicked(Ad audienceNetworkAd) {
                }

                @Override
                public void onError(Ad audienceNetworkAd, AdError adError) {
                    startActivity(new Intent(MyCreation.this, MoreApps.class));
                }

                @Override
                public void onAdLoaded(Ad audienceNetworkAd) {
                }
            });
        } else {
            startActivity(new Intent(MyCreation.this, MoreApps.class));
        }
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key never finishes this screen directly; it always leads to MoreApps.
        openMoreAppsAfterAd();
    }

    void loadBannerAd() {
        // The banner goes into the container that onCreate finds just before calling this.
        bannerAdView = new AdView(this, "YOUR_CREATION_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        banner_container_my_creation.addView(bannerAdView);

        bannerAdView.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad audienceNetworkAd, AdError adError) {
                super.onError(audienceNetworkAd, adError);


            }
        });


        bannerAdView.loadAd();
    }

    public void loadInterstitialAd() {
        // Uses the fb_interstitial2 placement string, not the home screen's.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAd.loadAd();
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            // The back image finishes directly, skipping the ad-and-MoreApps path that the system
            // back key takes.
            finish();
        }

    }
    class CreationItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long id) {
            selectedIndex = itemPosition;

            // Theme_Translucent lets the screen behind show around the image.
            Dialog dialog = new Dialog(MyCreation.this, android.R.style.Theme_Translucent);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The viewer takes the full display size.
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.activity_full_screen_view);
            dialog.getWindow().setLayout(width, height);

            // Touching outside the dialog's content closes it.
            dialog.setCanceledOnTouchOutside(true);

            ImageView iv_FullImage = dialog.findViewById(R.id.iv_image);
            iv_FullImage.setImageURI(Uri.parse(al_CreationPath.get(selectedIndex)));
            dialog.show();
        }
    }
}
