package util

import android.content.Context
import android.view.LayoutInflater

/** The context's layout inflater. */
fun layoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

/** The context's layout inflater, as a property of the context. */
val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)
