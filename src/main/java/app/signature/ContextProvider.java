package app.signature;

import android.content.Context;

public final class ContextProvider implements or.c_2 {
    public final as.a_2<Context> contextProvider;

    public ContextProvider(as.a_2<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        // The context is read on each call, so every get() yields a new generator.
        Context context = this.contextProvider.get();
        return new SignatureGeneratorImpl(context);
    }
}
