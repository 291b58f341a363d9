/*
 * Wraps an org.json JSONObject and turns every JSONException from parsing, reading or writing into
 * the checked ServiceResultException, so callers catch one type. getObject wraps the nested object
 * in a new ServiceResult over that same object. put unwraps ServiceResult and ServiceResultArray
 * values to their inner JSON, so nesting builds plain JSON rather than storing the wrappers.
 */
package lib.core.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ServiceResult {
    /**
     * Package-private so put and ServiceResultArray can reach the raw object.
     */
    final JSONObject json;

    public ServiceResult() {
        json = new JSONObject();
    }

    /**
     * Text that is not a JSON object, such as "[1]" or "", is rethrown as ServiceResultException.
     */
    public ServiceResult(String text) throws ServiceResultException {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new ServiceResultException(e);
        }
    }

    ServiceResult(JSONObject json) {
        this.json = json;
    }

    /**
     * A missing key throws here; opt below returns null instead.
     */
    public Object get(String key) throws ServiceResultException {
        try {
            return json.get(key);
        } catch (JSONException e) {
            throw new ServiceResultException(e);
        }
    }

    /**
     * JSONObject.getInt also converts numeric strings such as "7", and throws for a missing or
     * non-numeric value.
     */
    public int getInt(String key) throws ServiceResultException {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new ServiceResultException(e);
        }
    }

    public long getLong(String key) throws ServiceResultException {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            throw new ServiceResultException(e);
        }
    }

    public String getString(String key) throws ServiceResultException {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new ServiceResultException(e);
        }
    }

    public ServiceResult getObject(String key) throws ServiceResultException {
        try {
            return new ServiceResult(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new ServiceResultException(e);
        }
    }

    public Object opt(String key) {
        return json.opt(key);
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    public ServiceResult put(String key, Object value) throws ServiceResultException {
        // Unwraps the wrappers so the parent holds their JSONObject or JSONArray and nests it as
        // JSON.
        if (value instanceof ServiceResult) {
            value = ((ServiceResult) value).json;
        } else if (value instanceof ServiceResultArray) {
            value = ((ServiceResultArray) value).array;
        }
        try {
            // JSONObject.put rejects a null key or a NaN or infinite number; that rejection
            // surfaces as ServiceResultException.
            json.put(key, value);
        } catch (JSONException e) {
            throw new ServiceResultException(e);
        }
        return this;
    }

    /**
     * An int is always a valid JSON number, but put still declares JSONException.
     */
    public ServiceResult putInt(String key, int value) throws ServiceResultException {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new ServiceResultException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
