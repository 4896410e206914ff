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

    /**
     * Lists directory entries matching glob. All entries are copied into the list before the
     * stream is closed, so the result remains usable afterward.
     */
    public static final List<Path> listGlob(Path $this$listGlob, String glob) throws IOException {
        Intrinsics.checkNotNullParameter($this$listGlob, "<this>");
        Intrinsics.checkNotNullParameter(glob, "glob");
        DirectoryStream<Path> it = Files.newDirectoryStream($this$listGlob, glob);
        List<Path> list;
        try {
            DirectoryStream<Path> entries = it;
            Intrinsics.checkNotNull(entries);
            list = CollectionsKt.toList(entries);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(it, error);
            }
        }
        CloseableKt.closeFinally(it, null);
        return list;
    }

    public static List listGlob$default(Path path, String str, int i, Object obj) throws IOException {
        // Bit 0 set means the glob was omitted, so "*" lists every entry. For example, i = 1
        // ignores str.
        return listGlob(path, (i & 1) != 0 ? "*" : str);
    }
}
