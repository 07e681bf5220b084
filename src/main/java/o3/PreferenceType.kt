package o3

enum class PreferenceType { String, Long }
