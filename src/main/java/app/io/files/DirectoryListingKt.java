/*
 * Lists the entries of a directory that match a glob pattern and returns them as a list. The
 * directory stream is closed whether or not reading fails. The $default variant uses "*" when the
 * caller omitted the glob.
 */
package app.io.files;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class DirectoryListingKt extends PathsBase {

    public static final List<Path> listGlob(Path dir, String glob) throws IOException {
        Intrinsics.checkNotNullParameter(dir, "<this>");
        Intrinsics.checkNotNullParameter(glob, "glob");
        // The stream is opened before the try, so an IOException here propagates with nothing yet
        // open to close.
        DirectoryStream<Path> entries = Files.newDirectoryStream(dir, glob);
        List<Path> list;
        try {
            Intrinsics.checkNotNull(entries);
            list = CollectionsKt.toList(entries);
        } catch (Throwable error) {
            try {
                // Rethrows the original error; closeFinally attaches any failure from closing to
                // it as suppressed instead of replacing it.
                throw error;
            } finally {
                CloseableKt.closeFinally(entries, error);
            }
        }
        CloseableKt.closeFinally(entries, null);
        return list;
    }

    public static List listGlob$default(Path dir, String glob, int defaultsMask, Object unused) throws IOException {
        // Bit 0 set means the glob was omitted, so "*" lists every entry. For example,
        // defaultsMask = 1 ignores glob.
        return listGlob(dir, (defaultsMask & 1) != 0 ? "*" : glob);
    }
}
