/*
 * Singleton Kotlin Function0 whose invoke always returns null; ItemClickListener passes it to
 * VideoGallery.open.
 */
package ixbenia.ui2;

import kotlin.jvm.functions.Function0;

public final class NullSupplier
    implements Function0 {

    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object invoke() {

        int viewType = BaseGameItemViewHolder.VIEW_TYPE;

        return null;
    }
}
