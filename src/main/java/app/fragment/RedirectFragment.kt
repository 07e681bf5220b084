/*
 * A web screen that adds no members to WebFragment's behaviour.
 */
package app.fragment

import app.core.web.WebFragment

class RedirectFragment : WebFragment()
