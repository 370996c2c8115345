// Stand-in for com.cesards's CropImageView (not served): a plain image view usable from a layout.
package com.cesards.cropimageview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
