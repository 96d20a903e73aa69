/*
 * Creates, parses and validates interstitial creatives according to a type fixed at construction.
 * Type 0 creates the plain data holder and every other type creates the extended creative data.
 * Only type 1 reads the three button URLs from JSON and requires a non-empty button image URL.
 * Every other type uses the base parsing and validation only.
 */
package interstitial;

import app.checks.Preconditions;
import app.talbevio.TalbeVioCreativeData;
import app.news.AdFactory;
import app.promo.PromoCreativeData;

import org.json.JSONObject;

public class InterstitialAdVariant extends AdFactory {
    public final int type;

    public InterstitialAdVariant(int type) {
        super();
        this.type = type;
    }

    @Override
    public PromoCreativeData createCreative() {
        // Any type other than 0 and 1, such as 2, creates extended data but parses and validates
        // it like type 0.
        switch (type) {
            case 0:
                return new InterstitialDataHolder();
            default:
                return new TalbeVioCreativeData();
        }
    }

    @Override
    public void parseCreative(PromoCreativeData model, JSONObject json, int index) {
        switch (type) {
            case 1:
                super.parseCreative(model, json, index);
                TalbeVioCreativeData promoCreativeData = (TalbeVioCreativeData) model;

                // Missing keys do not throw here. validate checks only the button image URL, so
                // the impression and click URLs may be absent.
                String buttonImageUrl = json.optString("btIU");
                String gAdBImpressionUrl = json.optString("gBIU");
                String gAdBClickUrl = json.optString("gBCU");
                promoCreativeData.buttonImageUrl = buttonImageUrl;
                promoCreativeData.buttonImpressionUrl = gAdBImpressionUrl;
                promoCreativeData.buttonClickUrl = gAdBClickUrl;
                break;
            default:
                super.parseCreative(model, json, index);
        }
    }

    @Override
    public void validate(PromoCreativeData model) {
        switch (type) {
            case 1:
                super.validate(model);
                TalbeVioCreativeData creativeData = (TalbeVioCreativeData) model;
                Preconditions.checkNotEmpty(creativeData.buttonImageUrl, "buttonImageUrl must not be empty");
                break;
            default:
                super.validate(model);
        }
    }
}
