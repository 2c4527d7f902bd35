package co.alvivik.expertinsightsaccess.api

import co.alvivik.expertinsightsaccess.utilities.Constants
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by fetching a new access token, storing it and retrying the request once with it.
 */
class AccessTokenAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // A request that already failed after a retry is given up.
        if (response.priorResponse != null) return null
        val token = APIService.createCorService().fetchNewToken(Constants.TOKEN_URL).execute().body()?.accessToken
        if (token.isNullOrEmpty()) return null
        UserPreferences.saveAuthTokens(token)
        return response.request.newBuilder().header("Authorization", "Zoho-oauthtoken $token").build()
    }
}
