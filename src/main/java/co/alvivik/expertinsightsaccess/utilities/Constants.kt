package co.alvivik.expertinsightsaccess.utilities

object Constants {
    /**
     * 0 logs requests and messages; 1 is the release build and logs nothing.
     */
    const val BUILD_MODE = 0

    // Tabs of MainActivity, in their order; the "tab_select" extra holds one of them.
    const val TAB_HOME = 0
    const val TAB_VIDEO = 1
    const val TAB_ARTICLE = 2
    const val TAB_JOURNAL = 3
    const val TAB_QUESTION = 4

    /**
     * The one server setting: when the system property is set, the service and the token request
     * both go to that address (a local stand-in server); otherwise to the hosted service.
     */
    private val serverUrl: String?
        get() = System.getProperty("expertinsights.server.url")

    val BASE_URL: String
        get() = serverUrl ?: "https://creator.zoho.com"

    val TOKEN_URL: String
        get() = (serverUrl ?: "https://accounts.zoho.com") +
                "/oauth/v2/token?refresh_token=YOUR_REFRESH_TOKEN&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=refresh_token"
}
