package com.torlanix.data.model.cms

/** The CMS module kinds, named as the CMS page query sends them in a module's id. */
enum class CmsModuleEnum {
    /**
     * A renamed constant no longer matches the name the query sends.
     */
    HeaderA,
    HeaderPX,
    HeaderB,
    BannerA,
    BannerB,
    BannerC,
    BannerD,
    BannerE,
    ProductA,
    ProductB,
    BlogA,
    BlogB,
    ActivityA,
    ActivityB,
    BoardA,
}
