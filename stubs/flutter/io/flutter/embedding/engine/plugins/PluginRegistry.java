// Stand-in for the Flutter embedding's PluginRegistry (not served): the plugins attached to one
// engine.
package io.flutter.embedding.engine.plugins;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final List<FlutterPlugin> plugins = new ArrayList<>();

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /**
     * Attaches the plugin; a second plugin of the same class is ignored.
     */
    public void add(FlutterPlugin plugin) {
        for (FlutterPlugin p : plugins) {
            if (p.getClass() == plugin.getClass()) return;
        }
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
    }

    public void removeAll() {
        for (FlutterPlugin p : new ArrayList<>(plugins)) {
            plugins.remove(p);
            p.onDetachedFromEngine(binding);
        }
    }
}
