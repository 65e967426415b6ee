package com.lt.plugin;

import android.graphics.Bitmap;

import com.l.a.h0.r;

/**
 * Holds a Bitmap through the r interface; it declares no members of its own.
 */
class BitmapHolder implements r<Bitmap> {
}
