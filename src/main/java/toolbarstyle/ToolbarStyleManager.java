package toolbarstyle;

/** Holds the styler that toolbars are given. */
public class ToolbarStyleManager {
    private static final ToolbarStyleManager instance = new ToolbarStyleManager();

    /**
     * Public and typed as Object, so it can be replaced; readers must cast.
     */
    public Object styler = new ToolbarStyler();

    public static ToolbarStyleManager getInstance() {
        return instance;
    }
}
