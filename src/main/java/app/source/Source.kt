package app.source

/**
 * The value type held by [app.holder.SourceHolder]. Nothing in the app reads a member of it, so
 * it declares none.
 */
interface Source
