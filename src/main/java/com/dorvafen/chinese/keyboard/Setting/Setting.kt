/*
 * The keyboard's main settings screen: a one-column list of seven entries, plus a bottom banner,
 * an interstitial and an exit dialog with its own banner. onCreate loads the ads, attaches the
 * adapter, fills the list, and then registers a touch handler that maps each tapped position to an
 * action. For the first four entries, a loaded interstitial is shown first, and its close listener
 * opens the target and requests the next ad; if no ad is loaded, the target opens at once. Back
 * opens a confirmation dialog instead of leaving directly.
 */
package com.dorvafen.chinese.keyboard.Setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.dorvafen.chinese.keyboard.R
import com.dorvafen.chinese.keyboard.adapter.Adapter_Setting
import com.dorvafen.chinese.keyboard.adapter.RecyclerTouchListener
import com.dorvafen.chinese.keyboard.adapter.Setting_Moduler

class Setting : AppCompatActivity() {
    private var mAdapter: Adapter_Setting? = null
    internal lateinit var adRequest: AdRequest
    /**
     * The adapter is given this list directly, so rows appear only after prepareSettingList fills
     * it and notifies the adapter.
     */
    private val settingList = ArrayList<Setting_Moduler>()
    private var recyclerView: RecyclerView? = null
    internal var adView: AdView? = null
    internal lateinit var addView: AdView
    internal var mmadview: AdView? = null
    /**
     * The settings list's click handler shows this interstitial, and it is reloaded there from
     * onAdClosed.
     */
    internal lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        // The interstitial is requested once here; after that, only onAdClosed in the click
        // handler asks for another.
        mInterstitialAd = InterstitialAd(this)
        // set the ad unit ID
        mInterstitialAd.adUnitId = getString(R.string.interstitial);
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // This field request is kept for the banner in the exit dialog. The bottom banner gets a
        // request of its own.
        adRequest = AdRequest.Builder().build()
        addView = findViewById(R.id.addView)
        addView.loadAd(AdRequest.Builder().build())
        addView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                addView.visibility = View.VISIBLE
            }
        }
        recyclerView = findViewById(R.id.recyclerview)
        mAdapter = Adapter_Setting(settingList)
        // A grid with a span count of 1 lays the rows out as a single full-width column.
        recyclerView!!.layoutManager = GridLayoutManager(applicationContext, 1)
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.adapter = mAdapter
        // The list is filled after the adapter is attached, which is why prepareSettingList ends
        // with notifyDataSetChanged.
        prepareSettingList()
        // Taps reach onClick with the tapped position, and long presses do nothing.
        recyclerView!!.addOnItemTouchListener(
            RecyclerTouchListener(
                applicationContext,
                recyclerView!!,
                object : RecyclerTouchListener.ClickListener {
                    override fun onClick(view: View, position: Int) {
                        // Positions follow the order prepareSettingList adds items: 0 test keyboard,
                        // 1 preferences, 2 theme, 3 system keyboard settings, 4 share, 5 rate, 6
                        // privacy policy. Reordering that list means reordering these branches.
                        when (position) {
                            0 -> {
                                // Branches 0 to 3 share one pattern: if an ad is ready it is shown
                                // and the target waits for the ad to close; if not, the target
                                // starts now and no new ad is requested.
                                if (mInterstitialAd.isLoaded) {
                                    mInterstitialAd.show();
                                } else {
                                    val intent = Intent(this@Setting, TestKeyboard::class.java)
                                    startActivity(intent)
                                }
                                // The listener is set right after show() in the same tap and
                                // replaces the one from any earlier tap, so closing the ad opens
                                // this entry's target and requests a fresh interstitial.
                                mInterstitialAd.setAdListener(object : AdListener() {
                                    override fun onAdClosed() {
                                        super.onAdClosed()
                                        mInterstitialAd.loadAd(AdRequest.Builder().build())
                                        val intent = Intent(this@Setting, TestKeyboard::class.java)
                                        startActivity(intent)
                                    }
                                })
                            }
                            1 -> {
                                if (mInterstitialAd.isLoaded) {
                                    mInterstitialAd.show();
                                } else {
                                    // This entry and entry 3 start their screens with
                                    // FLAG_ACTIVITY_NEW_TASK, while entries 0 and 2 start theirs
                                    // plainly.
                                    val intent = Intent(this@Setting, PreferenceAc_mystic::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(intent)
                                }
                                mInterstitialAd.setAdListener(object : AdListener() {
                                    override fun onAdClosed() {
                                        super.onAdClosed()
                                        mInterstitialAd.loadAd(AdRequest.Builder().build())
                                        val intent = Intent(this@Setting, PreferenceAc_mystic::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        startActivity(intent)
                                    }
                                })
                            }
                            2 -> {
                                if (mInterstitialAd.isLoaded) {
                                    mInterstitialAd.show();
                                } else {
                                    val i = Intent(this@Setting, Theme_Ac::class.java)
                                    startActivity(i)
                                }
                                mInterstitialAd.setAdListener(object : AdListener() {
                                    override fun onAdClosed() {
                                        super.onAdClosed()
                                        mInterstitialAd.loadAd(AdRequest.Builder().build())
                                        val i = Intent(this@Setting, Theme_Ac::class.java)
                                        startActivity(i)
                                    }
                                })

                            }
                            3 -> {
                                if (mInterstitialAd.isLoaded) {
                                    mInterstitialAd.show();
                                } else {
                                    // This action string opens the system screen where input
                                    // methods are enabled and chosen, the same value as
                                    // Settings.ACTION_INPUT_METHOD_SETTINGS.
                                    val intent = Intent("android.settings.INPUT_METHOD_SETTINGS")
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(intent)
                                }
                                mInterstitialAd.setAdListener(object : AdListener() {
                                    override fun onAdClosed() {
                                        super.onAdClosed()
                                        mInterstitialAd.loadAd(AdRequest.Builder().build())
                                        val intent = Intent("android.settings.INPUT_METHOD_SETTINGS")
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        startActivity(intent)
                                    }
                                })

                            }
                            4 -> {
                                // The shared text is built from this app's own packageName, so the
                                // store link always matches the installed application id.
                                val shareIntent = ShareCompat.IntentBuilder.from(this@Setting)
                                    .setType("text/plain")
                                    .setText("Chinese Keyboard\nhttps://play.google.com/store/apps/details?id=$packageName")
                                startActivity(Intent.createChooser(shareIntent.intent, "Share App!"))
                            }
                            // Opens the same store listing that is shared above, using whichever
                            // app handles the web link.
                            5 -> startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                )
                            )
                            6 -> {
                                // Opens the privacy policy page in whatever app handles the URL,
                                // usually a browser.
                                val openURL = Intent(Intent.ACTION_VIEW)
                                openURL.data =
                                    Uri.parse("https://privacy.example/home")
                                startActivity(openURL)
                            }
                        }
                    }

                    override fun onLongClick(view: View, position: Int) {}
                })
        )
    }

    /**
     * Appends the seven rows in the order the click handler expects, each made from two strings
     * and an icon. mAdapter must already be set or the final !! throws. The list is never cleared,
     * so a second call would add seven duplicate rows; onCreate calls it once.
     */
    private fun prepareSettingList() {
        var moduler = Setting_Moduler("Preview, Write your message", "Test Keyboard", R.drawable.ic_gears)
        settingList.add(moduler)
        moduler = Setting_Moduler("Prediction, Sound, KeyPreview", "Preferences", R.drawable.ic_preference)
        settingList.add(moduler)
        moduler = Setting_Moduler("Customize / Change Keyboard Theme", "Theme", R.drawable.ic_rgb)
        settingList.add(moduler)
        moduler = Setting_Moduler("You can change your keyboard from here", "Change Keyboard", R.drawable.ic_enable)
        settingList.add(moduler)
        moduler = Setting_Moduler("Share App with Friends", "Share App", R.drawable.ic_share)
        settingList.add(moduler)
        moduler = Setting_Moduler("Rate our Effort", "Rate Us", R.drawable.ic_star)
        settingList.add(moduler)
        moduler = Setting_Moduler("Read Privacy Policy of Chinese Keyboard", "Privacy Policy", R.drawable.ic_locked)
        settingList.add(moduler)
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Back only opens the exit dialog, and the activity finishes only if the user confirms.
     */
    override fun onBackPressed() {
        exit()
    }

    /**
     * The dialog's banner uses the adRequest field, which is lateinit, so this must run after
     * onCreate has assigned it.
     */
    internal fun exit() {
        val dialog = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        dialog.setTitle("Are you Sure you want to Exit?")
        val v = inflater.inflate(R.layout.backad, null)
        // The backad layout must contain an AdView with id adview_main_back for this load to work.
        val mainTop = v.findViewById<AdView>(R.id.adview_main_back)
        mainTop.loadAd(adRequest)
        dialog.setView(v)
        // Yes finishes the activity, No just closes the dialog, and Rate Us opens the store page
        // while leaving this screen open.
        dialog.setPositiveButton("Yes") { dialog, which -> finish() }.setNegativeButton("No") { dialog, which -> }
            .setNeutralButton("Rate Us") { dialog, which ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                startActivity(intent)
            }
        dialog.create()
        // Builder.show() creates and shows its own dialog, so the dialog from the create() call
        // above is not the one displayed.
        dialog.show()
    }
}
