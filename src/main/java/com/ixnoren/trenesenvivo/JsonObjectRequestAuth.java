package com.ixnoren.trenesenvivo;

import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * The JSON request of the older API calls. Those calls need no token here (no token source or header
 * exists in the app), so it is sent as a plain JsonObjectRequest.
 */
public class JsonObjectRequestAuth extends JsonObjectRequest {

    public JsonObjectRequestAuth(int method, String url, @Nullable JSONObject jsonRequest,
                                 Response.Listener<JSONObject> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
