package app.member

/** A member's kind as the member data names it: the member area's MemberType. */
typealias MemberKind = com.torlanix.brivanor.MemberType
