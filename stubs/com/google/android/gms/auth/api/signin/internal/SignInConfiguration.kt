// Stand-in for a Play services Auth internal (SignInConfiguration; play-services-auth is not served)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package com.google.android.gms.auth.api.signin.internal

import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class SignInConfiguration(@JvmField val callingPackage: String?, @JvmField val options: GoogleSignInOptions?)
