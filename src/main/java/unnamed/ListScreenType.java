package unnamed;

public enum ListScreenType {
    CONVERSATION_LIST;

    ListScreenType() {
    }
}
