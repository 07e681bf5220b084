/*
 * A WebFragment subclass with no body of its own.
 */
package app.web

import app.core.web.WebFragment

class MemberPageWebFragment : WebFragment()
