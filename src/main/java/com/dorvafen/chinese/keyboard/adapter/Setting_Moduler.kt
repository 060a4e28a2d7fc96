/*
 * One settings row's detail text, title and icon resource, as Adapter_Setting shows them.
 */
package com.dorvafen.chinese.keyboard.adapter

class Setting_Moduler(val text: String, val title: String, val icon: Int)
