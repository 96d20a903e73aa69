/*
 * Adapts a module object to the ClassFactory interface for three module types. get() switches on
 * classId, casts the stored module to the matching type and calls that type's static factory with
 * the given DiConstructor. Only 0 and 1 have explicit cases, and every other value goes to the
 * third type.
 */
package app.di5;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;

public final class MultiModuleClassFactory implements ClassFactory {
    // selects which module's factory method get() delegates to
    public final int classId;
    public final Object module;

    public MultiModuleClassFactory(Object module, int classId) {
        this.classId = classId;
        this.module = module;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.classId) {
            case 0: {
                return CoreModuleInterface.C((CoreModuleInterface)this.module, diConstructor);
            }
            case 1: {
                return RewardedAdsModuleInterface.b((RewardedAdsModuleInterface)this.module, diConstructor);
            }
            // Reached for any classId besides 0 and 1; the cast throws ClassCastException if
            // module holds a non-null object of another type.
            default: {
                return RichMediaLightModuleInterface.m((RichMediaLightModuleInterface)this.module, diConstructor);
            }
        }
    }
}
