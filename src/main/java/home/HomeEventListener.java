/*
 * Empty marker interface; holders store it as their listener and cast it to HomeSectionAdapter.
 */
package home;

public interface HomeEventListener { }
