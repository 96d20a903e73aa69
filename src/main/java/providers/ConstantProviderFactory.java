package providers;

import zenvario.FelisZenvaRio;

import dagger.internal.Factory;

/**
 * Always returns the single FelisZenvaRio instance, so every get call yields the same object.
 */
public final class ConstantProviderFactory implements Factory {

    public ConstantProviderFactory() {
    }

    @Override
    public Object get() {
        return FelisZenvaRio.INSTANCE;
    }

    /**
     * Holds one shared factory, created when the holder class is first used.
     */
    public static final class InstanceHolder {
        public static final ConstantProviderFactory INSTANCE = new ConstantProviderFactory();
    }
}
