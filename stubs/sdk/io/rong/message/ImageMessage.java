// Stand-in for the RongCloud IM SDK (not served here): an image message's content.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private Uri imageUri;

    public static ImageMessage obtain(Uri imageUri) {
        ImageMessage message = new ImageMessage();
        message.imageUri = imageUri;
        return message;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
