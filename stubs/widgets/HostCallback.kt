// Stand-ins for two unidentified library callback interfaces that app/wallpaper/ui/MultiHandler.kt
// implements without overriding anything of theirs; no job reaches them.
package widgets

interface HostCallback

interface ViewCallback
