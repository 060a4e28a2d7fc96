package com.dorvafen.chinese.keyboard.Setting

import android.os.Bundle
import android.preference.PreferenceActivity

import com.dorvafen.chinese.keyboard.R

class Theme_Ac : PreferenceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chosen keyboard theme is kept in the default SharedPreferences under "theme".
        addPreferencesFromResource(R.xml.theme)
    }
}
