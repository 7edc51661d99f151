// Stand-in for obfuscated In-App Messaging (action, button and text models) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package f7

class m_2(val text: String?, val hexColor: String?)

class d_2(val text: m_2, val buttonHexColor: String?)

class a_2(val actionUrl: String?, val button: d_2?)
