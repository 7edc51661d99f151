package app.actions

/** What the live wallpaper changer runs when one of its images fails to load. */
typealias ProgressListener = () -> Unit
