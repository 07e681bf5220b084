package app.core.api.model.startup;

import java.util.Map;

/** The shop's CMS settings; hasCms is null when the state is unknown. */
public class CmsConfigData {
    public Map<String, Object> configMap;
    public Map<String, Object> extraConfigMap;
    /**
     * Boolean, not boolean: null means unknown, so check before unboxing.
     */
    public Boolean hasCms;
}
