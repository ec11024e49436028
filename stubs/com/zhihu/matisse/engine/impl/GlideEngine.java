// Stand-in for the Matisse image picker (com.zhihu.matisse): thumbnail loader choice; the device's gallery draws its own.
package com.zhihu.matisse.engine.impl;

/**
 * Empty here; Matisse's GlideEngine loads the thumbnails through Glide.
 */
public class GlideEngine {
}
