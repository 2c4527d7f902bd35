/*
 * Puts the stored access token on each outgoing request; AccessTokenAuthenticator replaces the
 * token when a request gets a 401.
 */
package co.alvivik.expertinsightsaccess.api

import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored access token with every request.
 */
class AuthInterceptor : Interceptor {
    /**
     * Reads the token anew for every request, so a token saved by the authenticator is used from
     * the next call on.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder()
            .header("Authorization", "Zoho-oauthtoken " + UserPreferences.fetchAccessToken())
            .build())
}
