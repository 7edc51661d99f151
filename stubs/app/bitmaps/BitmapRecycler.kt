// Stand-in for a Glide internal (BitmapPool) that app/measurement/SwitchingFactory.kt names;
// no job reaches it.
package app.bitmaps

interface BitmapRecycler
