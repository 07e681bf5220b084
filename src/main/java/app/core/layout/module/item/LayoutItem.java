package app.core.layout.module.item;

/**
 * One item of the home list: its view type, the data it shows and the component (section) it
 * belongs to.
 */
public class LayoutItem {
    public int viewType;
    /**
     * content and config are created here, so the constructor can set their fields, and the
     * getters never return null.
     */
    public Content content = new Content();
    public Config config = new Config();

    /**
     * data may be any type. Each view holder casts it to what its view type expects.
     */
    public LayoutItem(int viewType, Object data, String componentName) {
        this.viewType = viewType;
        this.content.data = data;
        this.config.component.ComponentName = componentName;
    }

    public int getViewType() {
        return viewType;
    }

    public Content getContent() {
        return content;
    }

    public Config getConfig() {
        return config;
    }

    public static class Content {
        public Object data;

        public Object getData() {
            return data;
        }
    }

    public static class Config {
        public Component component = new Component();
    }

    public static class Component {
        public String ComponentName;
    }
}
