// Stand-ins for Firebase In-App Messaging Display internals (the shown message's display with its
// campaign and callbacks, and the callback that holds it) that app/wallpaper/ui/MultiHandler.kt
// names; no job reaches them.
package inapp;

public class MessageDisplay {
    public Message currentMessage;
    public Object callbacks;

    public static class Message {
        public CampaignMetadata campaignMetadata;
    }

    public static class CampaignMetadata {
        public String campaignName;
    }
}
