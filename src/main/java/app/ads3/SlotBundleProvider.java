/*
 * Implements Dagger's Factory for SlotBundle, keeping one provider per storage slot, twenty-six in
 * all, plus one for the impression tracker. Each get call pulls an instance from every provider
 * and passes them to a new SlotBundle. Providers are queried strictly in numeric order, slot01
 * through slot26 and then the tracker, so any provider side effects happen in that order. An
 * exception from one provider stops the remaining calls and builds no bundle. Only the final
 * constructor call departs from numeric order, to match SlotBundle's positional parameters.
 */
package app.ads3;

import ads.result.store.AdStorage;
import app.rtb.ImpressionTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SlotBundleProvider implements Factory {
    /**
     * Each provider field is final and named for the SlotBundle field it ends up filling, so
     * slotProvider20 supplies slot20 even though that value is passed fifteenth.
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
    public final Provider<AdStorage> slotProvider15;
    public final Provider<AdStorage> slotProvider16;
    public final Provider<AdStorage> slotProvider17;
    public final Provider<AdStorage> slotProvider18;
    public final Provider<AdStorage> slotProvider19;
    public final Provider<AdStorage> slotProvider20;
    public final Provider<AdStorage> slotProvider21;
    public final Provider<AdStorage> slotProvider22;
    public final Provider<AdStorage> slotProvider23;
    public final Provider<AdStorage> slotProvider24;
    public final Provider<AdStorage> slotProvider25;
    public final Provider<AdStorage> slotProvider26;
    /**
     * Supplies the ImpressionTracker given as SlotBundle's last constructor argument.
     */
    public final Provider<ImpressionTracker> configProvider;

    /**
     * Takes providers in plain numeric order, unlike SlotBundle's constructor, and stores all
     * twenty-seven as given. A null provider only fails later, with a NullPointerException when
     * get calls it.
     */
    public SlotBundleProvider(final Provider<AdStorage> slotProvider01,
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
                          final Provider<AdStorage> slotProvider15,
                          final Provider<AdStorage> slotProvider16,
                          final Provider<AdStorage> slotProvider17,
                          final Provider<AdStorage> slotProvider18,
                          final Provider<AdStorage> slotProvider19,
                          final Provider<AdStorage> slotProvider20,
                          final Provider<AdStorage> slotProvider21,
                          final Provider<AdStorage> slotProvider22,
                          final Provider<AdStorage> slotProvider23,
                          final Provider<AdStorage> slotProvider24,
                          final Provider<AdStorage> slotProvider25,
                          final Provider<AdStorage> slotProvider26,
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
        this.slotProvider15 = slotProvider15;
        this.slotProvider16 = slotProvider16;
        this.slotProvider17 = slotProvider17;
        this.slotProvider18 = slotProvider18;
        this.slotProvider19 = slotProvider19;
        this.slotProvider20 = slotProvider20;
        this.slotProvider21 = slotProvider21;
        this.slotProvider22 = slotProvider22;
        this.slotProvider23 = slotProvider23;
        this.slotProvider24 = slotProvider24;
        this.slotProvider25 = slotProvider25;
        this.slotProvider26 = slotProvider26;

        this.configProvider = configProvider;
    }


    /**
     * Returns Object because Factory is implemented raw. Each call builds a fresh SlotBundle from
     * fresh provider calls, and nothing is cached between calls here.
     */
    @Override
    public Object get() {
        // Reads run in numeric order. The locals keep the slot names so the reordered constructor
        // call below can be checked name by name.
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

        // Slots fifteen to twenty are read numerically here but passed as 20, 15, 16, 18, 17, 19.
        AdStorage slot15 = slotProvider15.get();
        AdStorage slot16 = slotProvider16.get();
        AdStorage slot17 = slotProvider17.get();
        AdStorage slot18 = slotProvider18.get();
        AdStorage slot19 = slotProvider19.get();
        AdStorage slot20 = slotProvider20.get();
        AdStorage slot21 = slotProvider21.get();
        AdStorage slot22 = slotProvider22.get();
        AdStorage slot23 = slotProvider23.get();
        AdStorage slot24 = slotProvider24.get();
        AdStorage slot25 = slotProvider25.get();
        AdStorage slot26 = slotProvider26.get();




        // Worked example for the call below: the local slot20, from slotProvider20, is argument
        // fifteen, matching SlotBundle's fifteenth parameter slot20. Likewise slot06 goes twelfth
        // and slot09 sixth, so every field receives its own provider's value. Moving a local to
        // its numeric position would swap storages, and since every argument has the type
        // AdStorage the compiler would not flag it.
        ImpressionTracker impressionTracker = configProvider.get();


        // Arguments follow SlotBundle's declared parameter order, which binds by position, not by name.
        return new SlotBundle(slot01, slot02, slot04, slot03, slot05, slot09, slot10, slot11, slot12, slot13, slot14, slot06, slot07, slot08, slot20, slot15, slot16, slot18, slot17, slot19, slot21, slot22, slot23, slot24, slot25, slot26, impressionTracker);



    }
}
