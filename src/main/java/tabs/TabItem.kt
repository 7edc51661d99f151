package tabs

/** One tab of the main screen: its icon and title. */
data class TabItem(val icon: Int, val title: String)
