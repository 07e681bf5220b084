/*
 * A WebFragment subclass, in the external package, with no members.
 */
package app.web.external

import app.core.web.WebFragment

class ExternalWebFragment : WebFragment()
