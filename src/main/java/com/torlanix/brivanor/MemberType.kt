package com.torlanix.brivanor

/** The member types the member area tells apart, by the name the login keeps. */
enum class MemberType(private val typeName: String) {
    Normal("Normal"),
    Vip("Vip");

    /**
     * This gives the name the login keeps, which here equals the constant's name.
     */
    fun getName(): String = typeName
}
