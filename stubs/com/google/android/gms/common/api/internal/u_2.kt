// Stand-in for obfuscated Play services (api internal) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package com.google.android.gms.common.api.internal

interface u_2
