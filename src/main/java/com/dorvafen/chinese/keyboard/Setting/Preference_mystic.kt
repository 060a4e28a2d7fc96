/*
 * A settings-list row that shows a banner ad instead of the standard preference view. onCreateView
 * inflates its own layout, passes it to BannerAdmob to start the ad load, and returns the layout.
 * When an ad loads, the listener switches the banner from GONE to VISIBLE.
 */
package com.dorvafen.chinese.keyboard.Setting

import android.content.Context
import android.preference.Preference
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.dorvafen.chinese.keyboard.R

class Preference_mystic : Preference {
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onCreateView(parent: ViewGroup): View {
        // The view built by the superclass is discarded, and the inflated layout below is returned
        // instead.
        super.onCreateView(parent)
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With no root given, the attach flag has no effect, so the layout's own root view comes
        // back unattached, ready to be returned as the row.
        val layout = inflater.inflate(R.layout.ad_lyout_mystic, null, true)
        BannerAdmob(layout)
        return layout
    }

    fun BannerAdmob(v: View): View {
        // The layout must contain an AdView with id ad, or the loadAd call on the next line fails.
        val adView = v.findViewById<AdView>(R.id.ad)
        adView.loadAd(AdRequest.Builder().build())
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
            }

            override fun onAdLoaded() {
                // Show the banner once an ad is available
                if (adView.visibility == View.GONE) {
                    adView.visibility = View.VISIBLE
                }
            }
        }
        // onCreateView ignores this return value and uses the whole layout, so returning the
        // banner here only matters to other callers.
        return adView
    }
}
