/*
 * Holds a GWDataParser and a GWConfigurationParser and declares ParseCallback.
 * IxbeNiaConfigParseTask uses ParseCallback to return its GWData and GWConfiguration pair, or null
 * when the JSON cannot be parsed.
 */
package ixbenia;

import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.data.GWData;
import com.ixtenix.ixbenia.data.GWDataParser;

import gwconfig.GWConfigurationParser;

public class IxbeNiaParams {

    public interface ParseCallback {
        void onResult(androidx.core.util.Pair<GWData, GWConfiguration> data);

    }

    public final GWDataParser dataSource;
    public final GWConfigurationParser options;


    public IxbeNiaParams(GWDataParser dataSource, GWConfigurationParser options) {
        this.dataSource = dataSource;
        this.options = options;
    }

}
