/*
 * Builds a fragment from a previous fragment and a CMS object id.
 */
package app.cms;

import androidx.fragment.app.Fragment;

public interface FragmentFactory {
    Fragment createFragment(Fragment oldFragment, int cmsObjectId);
}
