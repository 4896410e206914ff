package app.io.files;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public abstract class PathsKt extends DirectoryListingKt {

    /**
     * Passes through unchanged. Bit 0 of i selects the default glob.
     */
    public static List listGlob$default(Path path, String str, int i, Object obj) throws IOException {
        return DirectoryListingKt.listGlob$default(path, str, i, obj);
    }
}
