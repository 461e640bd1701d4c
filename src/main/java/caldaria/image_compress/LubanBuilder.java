/*
 * Holds the settings for one compression run: JPEG output by default, a cache directory from the
 * constructor, gear 3, and size limits left at zero.
 */
package caldaria.image_compress;

import android.graphics.Bitmap;

import java.io.File;

class LubanBuilder {

  Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
  /**
   * 压缩缓存地址
   */
  File cacheDir;
  int gear = 3;

  int maxWidth;
  int maxHeight;
  int maxSize;

  LubanBuilder(File cacheDir) {
    this.cacheDir = cacheDir;
  }

}
