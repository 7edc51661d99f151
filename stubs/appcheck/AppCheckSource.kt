// Stand-in for a Firebase App Check interop internal (InteropAppCheckTokenProvider) that
// app/firebase/functions/AppCheckTokenHandler.kt names; App Check interop is not served and no job reaches it.
package appcheck

interface AppCheckSource
