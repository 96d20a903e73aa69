/*
 * Plugin kinds, each tied to a short name. matchesName compares names ignoring letter case, so
 * "MRAID" matches MRAID_PLUGIN.
 */
package ads.plugin;

public enum PluginType {

    MRAID_PLUGIN("mraid")
    , VAST_PLUGIN("video")
    , OM_PLUGIN("omsdk")
    , COMPLIANCE_PLUGIN("compliance");


    public String pluginName;

    PluginType(String name) {
        this.pluginName = name;
    }

    public boolean matchesName(String name) {
        return this.pluginName.equalsIgnoreCase(name);
    }
}
