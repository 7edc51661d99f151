/*
 * Returns the host activity's view model store for kind 0, its default creation extras for 1, or
 * its default factory otherwise. requireActivity throws when detached.
 */
package app.export.media

import com.zalvivia.app.wallpaper.fragment.BannerFragment

class FragmentOwnerProvider(private val fragment: BannerFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
