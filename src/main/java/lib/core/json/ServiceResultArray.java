/*
 * Builds a JSON array from the inner objects of the added ServiceResults, so it prints as an array
 * of JSON objects.
 */
package lib.core.json;

import org.json.JSONArray;

public class ServiceResultArray {
    final JSONArray array = new JSONArray();

    public ServiceResultArray put(ServiceResult value) {
        array.put(value.json);
        return this;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
