package com.torlanix.data.model.brivanor;

/** The member display settings reply: its return code and message, and the settings. */
public class VIPMemberDisplaySettings {
    public String ReturnCode;
    /**
     * This is null when the reply has no settings. refreshData then shows no fields.
     */
    public VIPMemberDisplaySettingsData Data;
    public String Message;
}
