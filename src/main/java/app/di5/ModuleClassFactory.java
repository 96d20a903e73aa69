/*
 * Adapts a module object to the ClassFactory interface: get() casts the stored module to one of
 * two module types, chosen by classId, and passes the DiConstructor to that type's static factory
 * method, returning whatever it produces.
 */
package app.di5;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;

public final class ModuleClassFactory implements ClassFactory {
    // selects which module's factory method get() delegates to
    public final int classId;
    public final Object module;

    public ModuleClassFactory(Object module, int classId) {
        this.classId = classId;
        this.module = module;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.classId) {
            case 0: {
                return CoreModuleInterface.w((CoreModuleInterface)this.module, diConstructor);
            }
            // Every classId other than 0, negatives included, lands here, so the cast throws
            // ClassCastException if module holds a non-null object of another type.
            default: {
                return RichMediaLightModuleInterface.k((RichMediaLightModuleInterface)this.module, diConstructor);
            }
        }
    }
}
