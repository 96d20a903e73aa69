/*
 * Plugins use it to add a sibling plugin, giving its type and its button config.
 */
package ads.mediation;

import ads.adapter.AdPlugin;
import ads.core.ButtonConfig;
import ads.plugin.PluginType;

/**
 * Lets a plugin add another plugin of a given type to its session.
 */
public interface AdSettings {
    AdPlugin createAdapter(PluginType pluginType, ButtonConfig buttonConfig);
}
