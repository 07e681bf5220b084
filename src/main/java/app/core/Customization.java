package app.core;

import androidx.fragment.app.Fragment;

/**
 * What the host program changes in the shop's screens: a decorator may wrap the home tab.
 */
public class Customization {
    /**
     * Starts null until the host program sets it.
     */
    public HomeFragmentDecorator homeFragmentDecorator;

    public interface HomeFragmentDecorator {
        Fragment decorate(Fragment homeFragment, int tabId);
    }
}
