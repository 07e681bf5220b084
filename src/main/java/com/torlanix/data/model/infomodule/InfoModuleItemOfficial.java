package com.torlanix.data.model.infomodule;

/**
 * An official info-module entry (article, video or album): its kind and id.
 */
public class InfoModuleItemOfficial {
    public String InfoModuleTypeDesc;
    /**
     * Primitive int, so an unset ModuleId reads 0, never null.
     */
    public int ModuleId;
    public String Title;
    public String PicUrl;
}
