/*
 * HashSet filled with the four variants NavidAdapterFactory supports; each construction yields its
 * own mutable copy.
 */
package app.ads.dispatch;

import java.util.HashSet;

import app.factory.FactoryImplementation;

public class SupportedTypesSet extends HashSet<FactoryImplementation> {
    public SupportedTypesSet(NavidAdapterFactory factory) {
        add(FactoryImplementation.S2S);
        add(FactoryImplementation.HB);
        add(FactoryImplementation.HB_LOADER);
        add(FactoryImplementation.HB_RENDERER);
    }
}
