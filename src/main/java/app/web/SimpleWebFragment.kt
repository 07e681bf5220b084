/*
 * Extends WebFragment with nothing added or overridden in the class.
 */
package app.web

import app.core.web.WebFragment

class SimpleWebFragment : WebFragment()
