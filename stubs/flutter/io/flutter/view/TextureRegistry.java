// Stand-in for the Flutter embedding's TextureRegistry (not served): textures the Dart UI shows,
// each backed by a SurfaceTexture a player draws into.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
