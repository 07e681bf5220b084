package app.core.base.config.member;

/**
 * Member areas that have their own scope id in the shop configuration.
 */
public enum MemberScope {
    /**
     * AppConfig.getScopeName lower-cases these names, e.g. Article gives "article".
     */
    LocationMember, Article, Video, Album, FacebookPage
}
