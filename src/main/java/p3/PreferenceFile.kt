package p3

/** The shared-preference files of the member data. */
enum class PreferenceFile(val fileName: String) {
    BrivaNor("com.torlanix.shared.preference")
}
