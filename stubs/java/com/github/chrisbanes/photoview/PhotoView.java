/*
 * Stand-in for the chrisbanes PhotoView library, which no registry serves: a plain ImageView
 * without pinch zoom. The app only declares a field of this type.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
