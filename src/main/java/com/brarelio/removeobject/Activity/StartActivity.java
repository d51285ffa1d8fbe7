/*
 * Intro pager of three looping videos with captions and a dot indicator; getStarted stores a
 * "GET_STARTED" flag in the "WIPE_OUT" preferences and closes the screen. onResume rebuilds the
 * caption list and a new adapter each time the screen comes back. The adapter reads the captions
 * by the same position it uses for the video ids, so the two lists must stay in the same order and
 * length.
 */
package com.brarelio.removeobject.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.brarelio.removeobject.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity {
    IntroPagerAdapter pagerAdapter;
    List<String> pageTitles;
    DotsIndicator dotsIndicator;
    ViewPager viewPager;

    /**
     * Takes a View so it can serve as a click handler; apply() writes the flag asynchronously, and
     * finish() returns to the screen that started this one.
     */
    public void getStarted(View v) {
        SharedPreferences sharedPref = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("GET_STARTED", true);
        editor.apply();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        dotsIndicator = findViewById(R.id.dots_indicator);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The captions must be in place before setAdapter, since instantiateItem reads
        // pageTitles.get(position) for each page.
        pageTitles = new ArrayList<>();
        pageTitles.add(getResources().getString(R.string.objectRemoval));
        pageTitles.add(getResources().getString(R.string.objectQuick));
        pageTitles.add(getResources().getString(R.string.objectClone));
        pagerAdapter = new IntroPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        dotsIndicator.setViewPager(viewPager);
        super.onResume();
    }

    class IntroPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        /**
         * The page count comes from this array, so pageTitles needs at least as many entries; with
         * 3 ids and only 2 titles, page 2 would throw IndexOutOfBoundsException.
         */
        int[] videoResIds = {
                R.raw.remove, R.raw.quick, R.raw.clone
        };

        public IntroPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.videoResIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = inflater.inflate(R.layout.pager_item, container, false);

            final VideoView videoView  = itemView.findViewById(R.id.videoView);
            TextView textView = itemView.findViewById(R.id.textView);

            // Builds an android.resource URI from the package name and the raw resource id, then
            // starts playback at once; looping is switched on when the player reports it is
            // prepared.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + this.videoResIds[position]));
            videoView.start();

            videoView.setOnPreparedListener(new VideoPreparedListener());

            textView.setText(pageTitles.get(position));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the root view of pager_item is a LinearLayout; any other root type
            // makes this method and isViewFromObject throw ClassCastException.
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        }
    }
}
