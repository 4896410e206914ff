/*
 * Wraps a non-empty string id and, on API 29 and above, a platform LocusId built from it. Equality
 * and hashing use only the string id.
 */
package app.shortcut;

import android.content.LocusId;
import android.os.Build;

import androidx.annotation.Nullable;

import androidx.core.util.Preconditions;

public final class ShortcutLocusId {
    public final String id;
    public final LocusId locusId;

    public ShortcutLocusId(String id) {
        this.id = Preconditions.checkStringNotEmpty(id, "id cannot be empty");
        // Below API 29 the platform LocusId class is unavailable, so locusId stays null and
        // getLocusId returns null.
        this.locusId = Build.VERSION.SDK_INT >= 29 ? LocusIdApi.create(id) : null;
    }

    public static ShortcutLocusId fromLocusId(LocusId locusId) {
        Preconditions.checkNotNull(locusId, "locusId cannot be null");
        // Calls the API 29 LocusId.getId, so this factory is usable only where a LocusId can
        // exist; an empty id fails with the same message as the constructor.
        return new ShortcutLocusId(Preconditions.checkStringNotEmpty(LocusIdApi.getId(locusId), "id cannot be empty"));
    }

    @Override
    public String toString() {
        return "LocusIdCompat[" + getIdDescription() + "]";
    }

    public final String getIdDescription() {
        // Reports only the length, so id "abc" gives "3_chars" and toString prints
        // LocusIdCompat[3_chars] without the id itself.
        return this.id.length() + "_chars";
    }

    @Override
    public int hashCode() {
        return 31 + (id == null ? 0 : id.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ShortcutLocusId other = (ShortcutLocusId) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    public LocusId getLocusId() {
        return this.locusId;
    }

    public static abstract class LocusIdApi {
        public static LocusId create(String str) {
            return new LocusId(str);
        }

        public static String getId(LocusId locusId) {
            return locusId.getId();
        }
    }
}
