package app.io.files;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public abstract class PathsKt extends DirectoryListingKt {

    /**
     * Passes through unchanged. Bit 0 of defaultsMask selects the default glob.
     */
    public static List listGlob$default(Path dir, String glob, int defaultsMask, Object unused) throws IOException {
        return DirectoryListingKt.listGlob$default(dir, glob, defaultsMask, unused);
    }
}
