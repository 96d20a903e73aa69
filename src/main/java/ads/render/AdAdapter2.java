/*
 * Called with each new view so that it can wire its clients in.
 */
package ads.render;

import ads.content.AdContent2;

/**
 * Told of each view pushed on a session's view stack, so it can attach its clients to it.
 */
public interface AdAdapter2 {
    void attachClients(AdContent2 adContent);
}
