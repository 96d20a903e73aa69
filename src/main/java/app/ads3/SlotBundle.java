/*
 * Holds twenty-six AdStorage slots in public fields. The full constructor sets them all at once
 * and the empty one leaves them null; SlotBundleProvider builds instances from injected providers.
 */
package app.ads3;

import ads.result.store.AdStorage;
import app.rtb.ImpressionTracker;

public class SlotBundle {

    /**
     * Fields are public and mutable. Their declaration order follows the constructor's parameter
     * order, not the numeric slot names.
     */
    public AdStorage slot01;

    public AdStorage slot02;

    public AdStorage slot04;

    public AdStorage slot03;

   public AdStorage slot05;

   public AdStorage slot09;

   public AdStorage slot10;

   public AdStorage slot11;

   public AdStorage slot12;

   public AdStorage slot13;

   public AdStorage slot14;

   public AdStorage slot06;

   public AdStorage slot07;

   public AdStorage slot08;

   public AdStorage slot20;

   public AdStorage slot15;

   public AdStorage slot16;

   public AdStorage slot18;

   public AdStorage slot17;

   public AdStorage slot19;

   public AdStorage slot21;

   public AdStorage slot22;

   public AdStorage slot23;

   public AdStorage slot24;

   public AdStorage slot25;

   public AdStorage slot26;

    /**
     * Parameters bind by position in this irregular order: 01, 02, 04, 03, 05, then 09 to 14, 06
     * to 08, 20, 15, 16, 18, 17, 19, then 21 to 26, and finally the tracker. For example, the
     * fifteenth argument lands in slot20 and the sixteenth in slot15, so a caller passing slots
     * numerically would scramble them.
     */
    public SlotBundle(AdStorage slot01,
                          AdStorage slot02,
                          AdStorage slot04,
                          AdStorage slot03,
                          AdStorage slot05,

                          AdStorage slot09,
                          AdStorage slot10,
                          AdStorage slot11,
                          AdStorage slot12,
                          AdStorage slot13,
                          AdStorage slot14,

                          AdStorage slot06,
                          AdStorage slot07,
                          AdStorage slot08,
                          AdStorage slot20,
                          AdStorage slot15,

                          AdStorage slot16,
                          AdStorage slot18,
                          AdStorage slot17,
                          AdStorage slot19,
                          AdStorage slot21,

                          AdStorage slot22,
                          AdStorage slot23,
                          AdStorage slot24,
                          AdStorage slot25,
                          AdStorage slot26,

                          ImpressionTracker impressionTracker) {
        // Each field is assigned from its same-named parameter, so a field holds whatever was
        // passed at that name's position.
        this.slot01 = slot01;
        this.slot02 = slot02;
        this.slot04 = slot04;
        this.slot03 = slot03;
        this.slot05 = slot05;

        this.slot09 = slot09;
        this.slot10 = slot10;
        this.slot11 = slot11;
        this.slot12 = slot12;
        this.slot13 = slot13;

        this.slot14 = slot14;
        this.slot06 = slot06;
        this.slot07 = slot07;
        this.slot08 = slot08;
        this.slot20 = slot20;

        this.slot15 = slot15;
        this.slot16 = slot16;
        this.slot18 = slot18;
        this.slot17 = slot17;
        this.slot19 = slot19;

        this.slot21 = slot21;
        this.slot22 = slot22;
        this.slot23 = slot23;
        this.slot24 = slot24;
        this.slot25 = slot25;

        this.slot26 = slot26;
    }

    /**
     * Leaves every slot null.
     */
    public SlotBundle() {
    }
}
