/*
 * Holds fourteen AdStorage slots and one ImpressionTracker in public fields. The full constructor
 * sets them all at once and the empty one leaves them null; BundleProvider builds instances from
 * injected providers.
 */
package app.ads3;

import ads.result.store.AdStorage;
import app.rtb.ImpressionTracker;

public class AdBundle {

    /**
     * All fields are public and not final, so any holder of the bundle can replace a slot after
     * construction.
     */
    public AdStorage slot01;

    public AdStorage slot02;

    public AdStorage slot04;

    public AdStorage slot03;

   public AdStorage slot05;

   public AdStorage slot06;

   public AdStorage slot07;

   public AdStorage slot08;

   public AdStorage slot09;

   public AdStorage slot10;

   public AdStorage slot11;

   public AdStorage slot12;

   public AdStorage slot13;

   public AdStorage slot14;

   public ImpressionTracker configProvider;


    /**
     * Arguments bind by position in this declared order, where slot04 comes before slot03. A
     * caller passing them in numeric order would store the third storage in slot04 and the fourth
     * in slot03.
     */
    public AdBundle(AdStorage slot01,
                          AdStorage slot02,
                          AdStorage slot04,
                          AdStorage slot03,
                          AdStorage slot05,

                          AdStorage slot06,
                          AdStorage slot07,
                          AdStorage slot08,
                          AdStorage slot09,
                          AdStorage slot10,

                          AdStorage slot11,
                          AdStorage slot12,
                          AdStorage slot13,
                          AdStorage slot14,

                          ImpressionTracker impressionTracker) {
        this.slot01 = slot01;
        this.slot02 = slot02;
        this.slot04 = slot04;
        this.slot03 = slot03;
        this.slot05 = slot05;

        this.slot06 = slot06;
        this.slot07 = slot07;
        this.slot08 = slot08;
        this.slot09 = slot09;
        this.slot10 = slot10;

        this.slot11 = slot11;
        this.slot12 = slot12;
        this.slot13 = slot13;
        this.slot14 = slot14;

        this.configProvider = impressionTracker;
    }

    /**
     * Leaves every slot and the tracker null.
     */
    public AdBundle() {
    }
}
