// Stand-in for Compressor 1.x (RxJava 1 API; Maven Central serves only 2.x, which has no Builder): scales an image down to the
// maximum size and writes it as JPEG at the given quality into the destination folder.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

public class Compressor {
    private final float maxWidth, maxHeight;
    private final int quality;
    private final String destination;

    private Compressor(Builder builder) {
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
        quality = builder.quality;
        destination = builder.destination;
    }

    public File compressToFile(File file) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) throw new IllegalArgumentException("not an image: " + file);
        // The bitmap is not turned by its EXIF orientation here, unlike Compressor, which reads
        // the orientation and rotates the image before writing it.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File dir = new File(destination);
        dir.mkdirs();
        File out = new File(dir, file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Always JPEG here; this stub lacks the setCompressFormat option that Compressor's
            // builder offers.
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return out;
    }

    public Observable<File> compressToFileAsObservable(final File file) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compressToFile(file);
            }
        });
    }

    public static class Builder {
        private float maxWidth = 612f, maxHeight = 816f;
        private int quality = 80;
        private String destination;

        public Builder(Context context) {
            destination = context.getCacheDir().getPath() + File.separator + "images";
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destination) {
            this.destination = destination;
            return this;
        }

        public Compressor build() {
            return new Compressor(this);
        }
    }
}
