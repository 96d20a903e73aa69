/*
 * Implements Dagger's Factory for AdBundle, keeping one provider per storage slot plus one for the
 * impression tracker. Each get call asks every provider for an instance and wraps the results in a
 * new AdBundle. Providers are queried in numeric slot order and then the tracker, all before the
 * constructor runs, so an exception from any provider leaves no bundle built. The only reordering
 * happens in the constructor call.
 */
package app.ads3;

import ads.result.store.AdStorage;
import app.rtb.ImpressionTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class BundleProvider implements Factory {

    /**
     * Provider fields are final and numbered by the slot they fill. slotProvider03 feeds
     * AdBundle.slot03 even though AdBundle declares slot04 first.
     */
    public final Provider<AdStorage> slotProvider01;

    public final Provider<AdStorage> slotProvider02;

    public final Provider<AdStorage> slotProvider03;

    public final Provider<AdStorage> slotProvider04;

    public final Provider<AdStorage> slotProvider05;

    public final Provider<AdStorage> slotProvider06;

    public final Provider<AdStorage> slotProvider07;

   public final Provider<AdStorage> slotProvider08;

   public final Provider<AdStorage> slotProvider09;

   public final Provider<AdStorage> slotProvider10;

   public final Provider<AdStorage> slotProvider11;

   public final Provider<AdStorage> slotProvider12;

   public final Provider<AdStorage> slotProvider13;

   public final Provider<AdStorage> slotProvider14;


   /**
    * Supplies the tracker that ends up in AdBundle.configProvider.
    */
   public final Provider<ImpressionTracker> configProvider;



    /**
     * Unlike AdBundle's constructor, this one takes providers in plain numeric order, so callers
     * pass slotProvider03 third and slotProvider04 fourth.
     */
    public BundleProvider(final Provider<AdStorage> slotProvider01,
                          final Provider<AdStorage> slotProvider02,
                          final Provider<AdStorage> slotProvider03,
                          final Provider<AdStorage> slotProvider04,
                          final Provider<AdStorage> slotProvider05,

                          final Provider<AdStorage> slotProvider06,
                          final Provider<AdStorage> slotProvider07,
                          final Provider<AdStorage> slotProvider08,
                          final Provider<AdStorage> slotProvider09,
                          final Provider<AdStorage> slotProvider10,

                          final Provider<AdStorage> slotProvider11,
                          final Provider<AdStorage> slotProvider12,
                          final Provider<AdStorage> slotProvider13,
                          final Provider<AdStorage> slotProvider14,
                          final Provider<ImpressionTracker> configProvider) {
        this.slotProvider01 = slotProvider01;
        this.slotProvider02 = slotProvider02;
        this.slotProvider03 = slotProvider03;
        this.slotProvider04 = slotProvider04;
        this.slotProvider05 = slotProvider05;

        this.slotProvider06 = slotProvider06;
        this.slotProvider07 = slotProvider07;
        this.slotProvider08 = slotProvider08;
        this.slotProvider09 = slotProvider09;
        this.slotProvider10 = slotProvider10;

        this.slotProvider11 = slotProvider11;
        this.slotProvider12 = slotProvider12;
        this.slotProvider13 = slotProvider13;
        this.slotProvider14 = slotProvider14;

        this.configProvider = configProvider;
    }


    /**
     * Returns Object because Factory is implemented raw. Each call constructs a fresh AdBundle
     * from whatever the providers return.
     */
    @Override
    public Object get() {


        AdStorage slot01 = slotProvider01.get();
        AdStorage slot02 = slotProvider02.get();
        AdStorage slot03 = slotProvider03.get();
        AdStorage slot04 = slotProvider04.get();
        AdStorage slot05 = slotProvider05.get();

        AdStorage slot06 = slotProvider06.get();
        AdStorage slot07 = slotProvider07.get();
        AdStorage slot08 = slotProvider08.get();
        AdStorage slot09 = slotProvider09.get();
        AdStorage slot10 = slotProvider10.get();

        AdStorage slot11 = slotProvider11.get();
        AdStorage slot12 = slotProvider12.get();
        AdStorage slot13 = slotProvider13.get();
        AdStorage slot14 = slotProvider14.get();


        // Worked example for the positional call below: the local slot03, from slotProvider03, is
        // the fourth argument, which AdBundle names slot03, so field slot03 ends up holding it.
        ImpressionTracker impressionTracker = configProvider.get();


        // Arguments follow AdBundle's own declared parameter order, which binds by position.
        return new AdBundle(slot01, slot02, slot04, slot03, slot05, slot06, slot07, slot08, slot09, slot10, slot11, slot12, slot13, slot14, impressionTracker);



    }
}
