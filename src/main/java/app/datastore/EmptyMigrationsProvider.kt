/*
 * Migration factory that ignores the context and returns no migrations.
 */
package app.datastore

import android.content.Context

object EmptyMigrationsProvider : (Context) -> List<Nothing> {
    override fun invoke(context: Context): List<Nothing> = emptyList()
}
