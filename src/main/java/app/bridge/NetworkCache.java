package app.bridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NetworkCache {
    private final File dir;

    public NetworkCache(File dir) {
        this.dir = dir;
    }

    /** The cache directory, made when missing. */
    public File cacheDir() {
        dir.mkdirs();
        return dir;
    }

    /** The url's word characters, then ".temp" for a temporary file, then the suffix. */
    public static String fileName(String url, FileExtension extension, boolean temp) {
        return url.replaceAll("\\W", "") + (temp ? ".temp" : "") + extension.suffix;
    }

    public File writeTempCacheFile(String url, InputStream in, FileExtension extension) throws IOException {
        File file = new File(cacheDir(), fileName(url, extension, true));
        try (OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }
}
