package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sustituto: la PhotoView de este paquete no se sirve. La misma vista con zoom se sirve con su paquete
 * anterior (com.github.chrisbanes.photoview:library:1.2.4), y esta clase le pasa el trabajo.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
