package co.alvivik.expertinsightsaccess.utilities

/**
 * The entries of R.array.home_btn_array chosen in AppSetupFragment for the two home buttons.
 */
object AppType {
    var LT_HOME_BTN: String = ""
    var RT_HOME_BTN: String = ""
}
