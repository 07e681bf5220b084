package app.cms.model

/** One blog entry (8): its picture or video with the link it opens, the module's headline and the article. */
class BlogItem(@JvmField val media: Media, @JvmField val headline: String?, @JvmField val article: Article) : CmsItem(8) {
    /**
     * Only mediaType is non-null; the link, index and image may be absent.
     */
    class Media(val linkUrl: String?, val itemIndex: Int?, val mediaType: String, val imageUrl: String?)

    class Article(val title: String?)
}
