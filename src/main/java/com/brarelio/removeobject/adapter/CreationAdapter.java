/*
 * Backs a grid of saved images. Each cell is a plain ImageView of fixed height, reused when the
 * grid passes one back, and filled with a thumbnail decoded from the path at that position. The
 * list of paths is shared with the caller, and positions double as item ids.
 */
package com.brarelio.removeobject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter for the saved images. It keeps the caller's list object, so changes to that list
 * show after notifyDataSetChanged or the next layout.
 */
public class CreationAdapter extends BaseAdapter {
    /** Thumbnails are sampled down no further than this many pixels per side. */
    private static final int THUMB_SIZE = 256;
    private static final int TILE_DP = 120;

    private final Context context;
    private final ArrayList<String> paths;
    private final int tileSize;

    public CreationAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        // Converts TILE_DP to pixels: at density 2.0 a tile is 240 pixels tall.
        this.tileSize = (int) (context.getResources().getDisplayMetrics().density * TILE_DP);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled view already has its layout params and scale type, so only its bitmap is
        // replaced.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, tileSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(decodeThumbnail(paths.get(position)));
        return imageView;
    }

    /**
     * Decodes the file scaled down by a power of two while both sides stay at least THUMB_SIZE.
     * Returns null when the file cannot be decoded, which leaves the tile empty.
     */
    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass finds the size without decoding any pixels.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Example: for 4000 x 3000 the factor grows to 8 and decodes 500 x 375, because the next
        // step would make the long side 250, below 256.
        while (options.outWidth / (sampleSize * 2) >= THUMB_SIZE
                && options.outHeight / (sampleSize * 2) >= THUMB_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
