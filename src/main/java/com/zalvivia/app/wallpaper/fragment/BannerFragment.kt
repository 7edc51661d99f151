/*
 * Displays a banner layout that starts hidden and forwards each value of the view model's banner
 * LiveData to a FragmentCallback built for this fragment.
 */
package com.zalvivia.app.wallpaper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.viewmodel.BannerViewModel
import callbacks.FragmentCallback
import com.zalvivia.app.wallpaper.R

class BannerFragment : Fragment() {
    private val viewModel : BannerViewModel by activityViewModels()
    private lateinit var root : View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        root = inflater.inflate(R.layout.layout_banner, container, false)
        // Hidden until a banner is delivered
        root.visibility = View.GONE

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops deliveries and removes the observer once the
        // view is destroyed, and a recreated view registers a fresh observer.
        viewModel.banner.observe(viewLifecycleOwner, FragmentCallback(this, 2))
    }
}
