package com.ixnoren.trenesenvivo.utils;

import android.content.Context;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 from the API. With no token to refresh it gives up (null), so the 401 reaches the
 * caller as an unsuccessful response.
 */
public class TokenAuthenticator implements Authenticator {

    private final Context context;

    public TokenAuthenticator(Context context) {
        this.context = context;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        return null;
    }
}
