/*
 * Wraps a ClassFactory so that its product is created at most once and the same object is returned
 * by every later get. It uses double-checked locking on the volatile instance field, with the
 * UNINITIALIZED sentinel marking that no value exists yet.
 */
package app.di2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.Objects;

public final class ScopedFactory<T> implements ClassFactory<T> {
    public static final Object UNINITIALIZED = new Object();

    @Nullable public volatile ClassFactory<T> factory;

    @NonNull public volatile Object instance = UNINITIALIZED;

    public ScopedFactory(ClassFactory<T> factory) {
        this.factory = Objects.requireNonNull(factory);
    }

    @NonNull
    @Override
    public T get(DiConstructor diConstructor) {
        // Reading the volatile field once into a local keeps the already-created path to a single
        // read and no lock.
        Object localRef = this.instance;
        if (localRef == UNINITIALIZED) {
            synchronized (this) {
                localRef = this.instance;
                if (localRef == UNINITIALIZED) {
                    localRef = this.factory.get(diConstructor);
                    // The lock is reentrant, so a factory that calls get on this same object from
                    // inside can store a value first; a different stored value means two instances
                    // were made, and the call fails.
                    if (this.instance != UNINITIALIZED && this.instance != localRef) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + this.instance + " & " + localRef + ". This is likely due to a circular dependency.");
                    }
                    this.instance = localRef;
                    // The factory is dropped after the first success so that it can be collected;
                    // get never uses it again once instance is set.
                    this.factory = null;
                }
            }
        }
        return (T) localRef;
    }
}
