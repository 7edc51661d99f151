// Stand-in for an obfuscated Firebase Storage internal (a task snapshot type)
// that app/ads/MultiListener.kt names; no job reaches it.
package com.google.firebase.storage

class o_2
