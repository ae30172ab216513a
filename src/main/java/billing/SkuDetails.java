/*
 * Wraps one item's details as raw JSON text plus a parsed JSONObject. The constructor throws
 * JSONException on malformed text, which QuerySkuDetailsRunnable reports as code 6. Equality needs
 * the exact class and identical JSON text. SkuDetailsResult pairs a response code with a details
 * list that is null on some failures.
 */
package billing;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
    public final String json;
    public final JSONObject jsonObject;

    public SkuDetails(String json)
            throws JSONException
    {
        this.json = json;
        // Parsing once at construction means malformed JSON is rejected here rather than when a
        // field is read later.
        this.jsonObject = new JSONObject(this.json);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        // The exact-class check means a subclass instance never equals a SkuDetails, even with the
        // same JSON.
        if ((other == null) || (other.getClass() != SkuDetails.class)) {
            return false;
        }
        SkuDetails skuDetails = (SkuDetails)other;

        return TextUtils.equals(this.json, skuDetails.json);
    }

    @Override
    public int hashCode()
    {
        return this.json.hashCode();
    }

    @Override
    public String toString()
    {
        return "SkuDetails: " + this.json;
    }

    public static class SkuDetailsResult
    {
        /**
         * Null after a binder failure, a missing bundle or list, or a parse failure; otherwise it
         * holds the details gathered so far.
         */
        public List<SkuDetails> skuDetails;
        public int responseCode;

        public SkuDetailsResult(int responseCode, List<SkuDetails> skuDetails)
        {
            this.skuDetails = skuDetails;
            this.responseCode = responseCode;
        }
    }
}
