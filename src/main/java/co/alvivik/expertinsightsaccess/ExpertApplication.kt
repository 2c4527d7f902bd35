/*
 * Starts the app process. onCreate first records the instance behind the static
 * applicationContext() accessor. It then sets up preferences, time-zone data, the Calligraphy
 * interceptor for ViewPump, OneSignal push handling with a notification-opened handler, and a
 * process lifecycle observer.
 */
package co.alvivik.expertinsightsaccess

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import co.alvivik.expertinsightsaccess.utilities.ExpertNotificationOpenedHandler
import co.alvivik.expertinsightsaccess.utilities.ForegroundBackgroundListener
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import com.jakewharton.threetenabp.AndroidThreeTen
import com.onesignal.OneSignal
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

class ExpertApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before every other step, so applicationContext() works from here on; calling it
        // before onCreate throws, because instance is lateinit.
        instance = this
        UserPreferences.init(this)
        AndroidThreeTen.init(this)
        // BaseActivity wraps each activity context in ViewPumpContextWrapper, which is how this
        // interceptor reaches inflated views.
        ViewPump.init(ViewPump.builder().addInterceptor(CalligraphyInterceptor(CalligraphyConfig.Builder().build())).build())
        OneSignal.startInit(this).setNotificationOpenedHandler(ExpertNotificationOpenedHandler()).init()
        // Refreshes the settings and the member each time the app comes to the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundBackgroundListener())
    }

    companion object {
        private lateinit var instance: ExpertApplication

        fun applicationContext(): Context = instance.applicationContext
    }
}
