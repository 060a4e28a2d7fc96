package com.dorvafen.chinese.keyboard.Setting

import android.os.Bundle
import android.preference.PreferenceActivity

import com.dorvafen.chinese.keyboard.R

class PreferenceAc_mystic : PreferenceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prediction, Sound and Key preview are kept in the default SharedPreferences.
        addPreferencesFromResource(R.xml.preferences)
    }
}
