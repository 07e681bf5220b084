package app.core.content.data.model;

/** A piece of content a list shows. */
public interface ContentModel {
}
