package com.torlanix.data.model.infomodule;

/** An article, video or album of the shop's info modules. */
public class InfoModuleItemOfficial {
}
