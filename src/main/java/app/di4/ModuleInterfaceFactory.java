/*
 * Instance-bound counterpart of the index factories. It keeps a module object and an index, and
 * get passes both the module and the DiConstructor to one static method chosen by the index.
 */
package app.di4;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;

public final class ModuleInterfaceFactory implements ClassFactory {
    /**
     * Must be an instance of the module type that index selects, because get casts it; a mismatch
     * throws ClassCastException when get is called.
     */
    public final Object module;
    public final int index;

    public ModuleInterfaceFactory(Object module, int index) {
        this.index = index;
        this.module = module;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        switch (this.index) {
            case 0:
                return BannerModuleInterface.c((BannerModuleInterface) this.module, diConstructor);
            case 1:
                return CoreModuleInterface.t((CoreModuleInterface) this.module, diConstructor);
            case 2:
                return InterstitialModuleInterface.c((InterstitialModuleInterface) this.module, diConstructor);
            // Any index other than 0, 1 or 2 treats module as a RichMediaLightModuleInterface.
            default:
                return RichMediaLightModuleInterface.i((RichMediaLightModuleInterface) this.module, diConstructor);
        }
    }
}
