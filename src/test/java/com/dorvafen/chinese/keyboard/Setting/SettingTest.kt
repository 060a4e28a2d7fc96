/*
 * Robolectric tests that drive the Setting screen as a user would. Each test launches it, presses
 * a row with real touch events and checks the Intent the tap starts, then opens that Intent's
 * activity where there is one. The helpers idle the main looper so that posted layout, clicks and
 * dialog callbacks run before assertions. Preference choices are read back from the default
 * SharedPreferences.
 */
package com.dorvafen.chinese.keyboard.Setting

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorvafen.chinese.keyboard.R
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Share, rate and the exit dialog's neutral button must all produce this same link, so
     * changing it here covers three tests.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.dorvafen.chinese.keyboard"

    /**
     * The !! fails the test when the package has no launcher activity, and setup() runs create,
     * start and resume so the list is laid out.
     */
    private fun launch(): Setting {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Setting::class.java, intent).setup().get()
    }

    /**
     * Checking the component first makes a tap aimed at another class fail here, before any
     * activity is built from it.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Presses a row of the list with real touch events, held for [hold] before it is let go. */
    private fun tap(activity: Setting, position: Int, hold: Duration = Duration.ZERO): Intent? {
        // Scrolling and idling first lets the layout manager place the row; for a position off the
        // screen findViewByPosition would return null and the !! would fail.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.layoutManager!!.findViewByPosition(position)!!
        // Touches land at the row's centre in list coordinates, for example top 200 and height 100
        // give y 250. Both events share the down time, so the detector sees one gesture.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // A hold of two seconds lets the looper run the detector's pending long-press message, so
        // the up event ends a long press; with ZERO it is a plain tap.
        shadowOf(Looper.getMainLooper()).idleFor(hold)
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // This is null when nothing was started, which the long-press test relies on, and reading
        // it consumes the intent.
        return shadowOf(activity).nextStartedActivity
    }

    private fun clickPreference(activity: PreferenceActivity, key: String) {
        val list = activity.listView
        // Searches by key rather than by a fixed index; first throws NoSuchElementException when
        // no preference has that key.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Preference)?.key == key }
        // The click goes through the preference screen's own item handling, so a switch toggles
        // and a list preference opens its dialog as on a real tap.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startsOnSettingsListWithSevenRowsInOrder() {
        val list = launch().findViewById<RecyclerView>(R.id.recyclerview)
        // Each position is bound into a fresh holder rather than read from laid-out children, so
        // rows below the screen are checked too.
        val titles = (0 until list.adapter!!.itemCount).map { position ->
            val holder = list.adapter!!.createViewHolder(list, 0)
            list.adapter!!.bindViewHolder(holder, position)
            assertNotNull(holder.itemView.findViewById<ImageView>(R.id.icon).drawable)
            if (position == 0) assertEquals("Preview, Write your message", holder.itemView.findViewById<TextView>(R.id.text).text)
            holder.itemView.findViewById<TextView>(R.id.title).text.toString()
        }
        assertEquals(listOf("Test Keyboard", "Preferences", "Theme", "Change Keyboard", "Share App", "Rate Us", "Privacy Policy"), titles)
    }

    @Test
    fun testKeyboardRowOpensScreenToTypeIn() {
        val screen = open(TestKeyboard::class.java, tap(launch(), 0)!!)
        // The field is whatever view holds focus in the window reached through the ad view, so the
        // screen must focus it on start.
        val field = screen.findViewById<AdView>(R.id.addView_testing).rootView.findFocus() as EditText
        for (key in intArrayOf(KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I)) {
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        }
        assertEquals("hi", field.text.toString())
    }

    @Test
    fun preferencesRowOpensSwitchesThatAreKept() {
        val screen = open(PreferenceAc_mystic::class.java, tap(launch(), 1)!!)
        clickPreference(screen, "sound")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // One click turns sound on; prediction stays absent because a switch nobody touched writes
        // nothing.
        assertTrue(prefs.getBoolean("sound", false))
        assertFalse(prefs.contains("prediction"))
        val list = screen.listView
        // The last row of the preference list must carry an AdView with the id ad.
        assertNotNull(list.adapter.getView(list.adapter.count - 1, null, list).findViewById<AdView>(R.id.ad))
    }

    @Test
    fun themeRowOpensThemeChoiceThatIsKept() {
        val screen = open(Theme_Ac::class.java, tap(launch(), 2)!!)
        clickPreference(screen, "theme")
        val choices = (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView
        // Position 1 of the choice list must be the entry whose value is Dark.
        choices.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Dark", PreferenceManager.getDefaultSharedPreferences(app).getString("theme", null))
        // A fresh activity built without an intent must show the stored value as its summary, so
        // the choice is both saved and read back.
        val again = Robolectric.buildActivity(Theme_Ac::class.java).setup().get()
        assertEquals("Dark", (again.findPreference("theme") as ListPreference).summary)
    }

    @Test
    fun changeKeyboardRowOpensInputMethodSettings() {
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", tap(launch(), 3)!!.action)
    }

    @Test
    fun shareRowOffersTheStoreLinkAsText() {
        val chooser = tap(launch(), 4)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertEquals("Chinese Keyboard\n$store", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateAndPrivacyRowsViewTheirLinks() {
        val activity = launch()
        // Both taps run on one activity, and each read of nextStartedActivity consumes its intent,
        // so the second tap sees only its own.
        assertEquals(store, tap(activity, 5)!!.dataString)
        assertEquals("https://privacy.example/home", tap(activity, 6)!!.dataString)
    }

    @Test
    fun longPressOnRowOpensNothing() {
        assertNull(tap(launch(), 0, Duration.ofSeconds(2)))
    }

    @Test
    fun backAsksBeforeExit() {
        val activity = launch()
        // Each press reopens the dialog with onBackPressed and checks its title and ad before
        // clicking one button.
        fun press(button: Int) {
            activity.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Are you Sure you want to Exit?", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
            assertNotNull(dialog.findViewById<AdView>(R.id.adview_main_back))
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Neutral and negative must leave the activity open, so positive comes last, where
        // finishing is expected.
        press(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(store, shadowOf(activity).nextStartedActivity.dataString)
        press(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(activity.isFinishing)
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }
}
