/*
 * A web screen that adds no members to WebFragment's behaviour.
 */
package app.member.web

import app.core.web.WebFragment

class MemberWebFragment : WebFragment()
