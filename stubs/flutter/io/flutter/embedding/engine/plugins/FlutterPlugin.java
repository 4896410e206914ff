// Stand-in for the Flutter embedding's FlutterPlugin (not served): a plugin the engine attaches
// (FlutterEngine.getPlugins().add) and detaches when it is destroyed.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final BinaryMessenger binaryMessenger;
        private final TextureRegistry textureRegistry;

        public FlutterPluginBinding(BinaryMessenger binaryMessenger, TextureRegistry textureRegistry) {
            this.binaryMessenger = binaryMessenger;
            this.textureRegistry = textureRegistry;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public TextureRegistry getTextureRegistry() {
            return textureRegistry;
        }
    }
}
