/*
 * Mutable title plus a flag, compared by value as a data class.
 */
package amazing.app.karaoke2018.entity

data class CategoryTitle(var title: String, var hasMore: Boolean)
