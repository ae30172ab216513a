/*
 * Holds one purchase as its raw JSON text and signature. The constructor parses the JSON only to
 * reject malformed data, so a Purchase always wraps parsable text. Two purchases are equal when
 * both strings match, and the hash uses only the JSON, which keeps equal objects hashing alike.
 */
package billing;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
    public final String json;
    public final String signature;

    @Override
    public boolean equals(Object other)
    {
        boolean bool = true;
        if (this == other) {
            return true;
        }
        // instanceof also accepts subclasses, unlike SkuDetails, which requires the exact class.
        if (!(other instanceof Purchase)) {
            return false;
        }
        Purchase p = (Purchase)other;
        // TextUtils.equals treats two nulls as equal, so a null signature compares without
        // throwing.
        if ((!TextUtils.equals(this.json, p.json)) || (!TextUtils.equals(this.signature, p.signature))) {
            bool = false;
        }
        return bool;
    }

    @Override
    public int hashCode()
    {
        return this.json.hashCode();
    }

    @Override
    public String toString()
    {
        return "Purchase. Json: " + this.json;
    }

    public Purchase(String json, String signature)
            throws JSONException
    {
        this.json = json;
        this.signature = signature;
        // throws if the purchase data is not valid JSON
        new JSONObject(this.json);
    }
}
