package search;

/** A dropdown's content, told when the dropdown opens and when it has closed. */
public interface DropdownContent {
    void onExpanded();

    void onCollapsed();
}
