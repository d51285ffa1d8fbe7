package com.brarelio.removeobject.Subfile;

/**
 * Receives the outcome of ImageProcessor.handleResult.
 */
public interface ImageProcessListener {
    /**
     * Called when the returned image cannot be used.
     */
    void showError(String message);

    /**
     * Called with a readable file path, its EXIF orientation value as a string, and the source
     * type that started the pick.
     */
    void onImageSelected(String path, String orient, int source);
}
