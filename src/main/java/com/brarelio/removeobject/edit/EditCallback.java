/*
 * Contract for making a screen take its current sticker out of edit mode.
 */
package com.brarelio.removeobject.edit;

/**
 * Lets a screen drop the current sticker out of edit mode.
 */
public interface EditCallback {
    void exitEditMode();
}
