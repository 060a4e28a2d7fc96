/*
 * Shows a list of Setting_Moduler entries as RecyclerView rows. onCreateViewHolder inflates
 * setting_row, and MyViewHolder looks up its icon and two text views once per row.
 * onBindViewHolder then copies the entry at a position into those views. The list is read by
 * index, so its size is the row count, and nothing watches it for changes.
 */
package com.dorvafen.chinese.keyboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvafen.chinese.keyboard.R

class Adapter_Setting(private val list: List<Setting_Moduler>) :
    RecyclerView.Adapter<Adapter_Setting.MyViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val title: TextView = view.findViewById(R.id.title)
        val text: TextView = view.findViewById(R.id.text)
    }

    /**
     * Passing parent with attachToRoot false lets the row's layout params resolve against the
     * RecyclerView, which attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.setting_row, parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val moduler = list[position]
        holder.icon.setImageResource(moduler.icon)
        holder.title.text = moduler.title
        holder.text.text = moduler.text
    }

    override fun getItemCount() = list.size
}
