// Stand-in for navigation-fragment-ktx 2.3.5's Fragment.findNavController() (the registry serves navigation-fragment,
// -runtime and -common 2.3.5 but not the -ktx artifact); it calls the real NavHostFragment as the -ktx one does.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
