// Stand-in for an unidentified library parse result type
// that app/ads/MultiListener.kt names; no job reaches it.
package parser

class ParseResult
