package app.ui

import app.config.AppPreferences

/** Holds the preferences the home grid hands it. */
class ItemAdapter(val preferences: AppPreferences)
