/*
 * Immutable header state for a conversation: texts, optional image, option menu items, nullable
 * colours and the end-conversation menu state.
 */
package unnamed

data class ConversationHeaderState(
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val accessibilityTitle: String,
    val optionMenuItems: MenuItemList,
    val backgroundColor: Int?,
    val statusBarColor: Int?,
    val titleColor: Int?,
    val backButtonColor: Int?,
    val optionButtonColor: Int?,
    val optionMenuBackgroundColor: Int?,
    val optionMenuItemColor: Int?,
    val optionMenuTitleColor: Int?,
    val endConversationMenuState: EndConversationMenuState
)
