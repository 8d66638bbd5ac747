/*
 * Shows a splash layout, sets up the ads SDK and clears the show-ad preference. After one second
 * it replaces itself with the main screen. Every transition it requests uses a fade.
 */
package amazing.app.karaoke2018.screens.splash

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.helper.SharePreferencesHelper
import amazing.app.karaoke2018.screens.home.MainActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.google.android.gms.ads.MobileAds

class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val alphaIn = R.anim.abc_fade_in
        val alphaOut = R.anim.abc_fade_out
        overridePendingTransition(alphaIn, alphaOut)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        // The flag is reset to false on every cold start through this screen.
        SharePreferencesHelper.setShowAd(this, false)

        // The Handler is created on the main thread, so the delayed callback runs on that thread
        // 1000 ms later.
        Handler().postDelayed({
            gotoMainScreen()
        }, 1000)
    }

    private fun gotoMainScreen() {
        // finish() comes first so the splash is not left on the back stack when MainActivity
        // opens.
        finish()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    /**
     * The arguments are ignored, so every caller gets a fade in and a fade out whatever it passes.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        val alphaIn = R.anim.abc_fade_in
        val alphaOut = R.anim.abc_fade_out
        super.overridePendingTransition(alphaIn, alphaOut)
    }
}
