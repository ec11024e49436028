// Stand-in for the Matisse image picker (com.zhihu.matisse): pickable types.
package com.zhihu.matisse;

public enum MimeType {
    /**
     * Only two types here; Matisse's MimeType also lists further image and video types.
     */
    JPEG("image/jpeg"), PNG("image/png");

    final String type;

    MimeType(String type) {
        this.type = type;
    }
}
