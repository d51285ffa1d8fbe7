/*
 * Plays a tutorial video bundled as a raw resource in a looping VideoView, with a back image that
 * closes the screen. setupVideo runs once from onCreate, after setContentView, because it looks up
 * both views by id in that layout.
 */
package com.brarelio.removeobject.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.brarelio.removeobject.R;

public class ClonetTutorialsActivity extends AppCompatActivity implements View.OnClickListener {
    VideoView tutorialVideo;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clonet_tutorials);

        setupVideo();
    }

    private void setupVideo() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        tutorialVideo = findViewById(R.id.videoView);
        // The android.resource scheme, followed by the package name and the raw resource id, lets
        // VideoView read the clone video from the app's own resources.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.clone);
        tutorialVideo.setVideoURI(uri);
        tutorialVideo.start();

        // Looping is switched on in onPrepared, once the MediaPlayer behind the view exists.
        tutorialVideo.setOnPreparedListener(new VideoLoopListener());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back id is handled; any other id falls through with no action.
        switch (id) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    class VideoLoopListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.setLooping(true);
        }
    }
}
