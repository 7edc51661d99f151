/*
 * Holds a mutable item list and an inflater created from the given context.
 */
package app.ads.ui

import android.content.Context
import android.view.LayoutInflater
import e2.a_2

class InflatingListAdapter(
    var items: ArrayList<Any>,
    private val context: Context
) : a_2() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
}
