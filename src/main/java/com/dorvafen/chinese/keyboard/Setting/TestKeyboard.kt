/*
 * A screen for trying out the keyboard, with ads attached. It sets its layout, starts a banner
 * load, and loads an interstitial using the same ad unit string resource as the settings screen.
 */
package com.dorvafen.chinese.keyboard.Setting

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.dorvafen.chinese.keyboard.R

class TestKeyboard : AppCompatActivity() {
    internal lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_keyboard)
        val mAdView = findViewById<AdView>(R.id.addView_testing)
        // No listener is attached to this banner, so its visibility stays as the layout declares
        // whether or not an ad arrives.
        mAdView.loadAd(AdRequest.Builder().build())

        // The interstitial is only loaded here; nothing in this class shows it or attaches a
        // listener.
        mInterstitialAd = InterstitialAd(this)
        // set the ad unit ID
        mInterstitialAd.adUnitId = getString(R.string.interstitial);
        mInterstitialAd.loadAd(AdRequest.Builder().build())

    }
}
