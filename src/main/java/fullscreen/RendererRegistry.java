/*
 * Static registry mapping request ids to renderer pairs, with a shared logger.
 */
package fullscreen;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RendererRegistry {
    public static Logger logger = LoggerFactory.getLogger("O7InvRen");
    /**
     * This is a plain HashMap; FullscreenRenderer only touches it after its UI-thread check.
     */
    public static Map<String, RendererPair> renderers = new HashMap();

    public RendererRegistry() {
    }
}
