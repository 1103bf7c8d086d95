// Stand-in for ImagePicker's CropImageView (not served here): only its crop-frame shapes; pictures are not cropped.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        /**
         * Only RECTANGLE is offered here; the library's Style also has CIRCLE.
         */
        RECTANGLE
    }
}
