// Stand-in for Google Mobile Ads' AdMob adapter class (an ad service, not served here): it only
// names whose network extras a request carries.
package com.google.ads.mediation.admob

class AdMobAdapter
