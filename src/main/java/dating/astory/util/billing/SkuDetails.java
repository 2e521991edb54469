package dating.astory.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of one product, read from the JSON the billing service returns for it. The price
 * is already formatted in the user's currency.
 */
public class SkuDetails {

    private final String mSku;
    private final String mPrice;

    SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        mSku = object.getString("productId");
        mPrice = object.optString("price");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
