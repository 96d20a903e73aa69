/*
 * Captures a Boolean and, when given a Boolean consumer, passes both to one of three static SDK
 * helpers chosen by the selector: 0 for the banner view model, 1 for the core view model, and any
 * other value for the MRAID presenter.
 */
package ad.dispatch;

public final class BooleanConsumer implements com.smaato.sdk.core.util.fi.Consumer
{
    public final java.lang.Boolean value;
    public final int selector;

    public BooleanConsumer(java.lang.Boolean value, int selector)
    {
        this.selector = selector;
        this.value = value;
    }

    @java.lang.Override
    public final void accept(java.lang.Object consumer)
    {
        switch (selector) {
            case 0:
                // The cast to Consumer<Boolean> is unchecked, so at runtime only the Consumer type
                // is verified, not its type argument.
                com.smaato.sdk.banner.viewmodel.BannerViewModel.h(this.value, (com.smaato.sdk.core.util.fi.Consumer<java.lang.Boolean>) consumer); break;
            case 1:
                com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel.e(this.value, (com.smaato.sdk.core.util.fi.Consumer<java.lang.Boolean>) consumer); break;
            default:
                com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl.j(this.value, (com.smaato.sdk.core.util.fi.Consumer<java.lang.Boolean>) consumer);
        }
    }
}
