package app.core

/** The time range a search covers; the view model keeps it fixed at the current week. */
enum class SearchState { CURRENT_WEEK }
