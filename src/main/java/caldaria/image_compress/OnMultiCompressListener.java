/*
 * Callback for compressing several images, which delivers all the result files together in one
 * list on success.
 */
package caldaria.image_compress;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
  /** 压缩开始前调用 */
  void onStart();

  /** 压缩成功后调用，返回压缩后的图片文件 */
  void onSuccess(List<File> files);

  /** 当压缩过程出现问题时调用 */
  void onError(Throwable e);
}
