// Stand-in for a Firebase In-App Messaging Display internal (the timer callback's hold on the
// display) that app/wallpaper/ui/MultiHandler.kt names; no job reaches it.
package inapp;

public class DisplayController {
    public Object display;
}
