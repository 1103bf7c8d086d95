// Stand-in for ImagePicker's ImageItem (not served here): one picked image, by its path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * Only the path is filled in; the library's ImageItem also carries the name, size, dimensions,
     * MIME type and time added.
     */
    public String path;
}
