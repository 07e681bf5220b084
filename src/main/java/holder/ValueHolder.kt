package holder

/** A setting's value, read as getValue(). */
class ValueHolder(val value: Any)
