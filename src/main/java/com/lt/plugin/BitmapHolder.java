package com.lt.plugin;

import android.graphics.Bitmap;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Holds a Bitmap through the FutureCallback interface; it declares no members of its own.
 */
abstract class BitmapHolder implements FutureCallback<Bitmap> {
}
