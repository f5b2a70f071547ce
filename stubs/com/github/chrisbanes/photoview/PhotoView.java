package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in: the PhotoView of this package name is not served. The same zoomable view is served under
 * its older package (com.github.chrisbanes.photoview:library:1.2.4), and this class hands on to it.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
